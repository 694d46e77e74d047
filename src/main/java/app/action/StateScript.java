/*
 * Holds a script command that reads a mode byte and an extra short, then on execute hands both to
 * AttributeWriter.setPending and returns 0. The private array helpers are reached only from
 * toString, behind checks on the int fields.
 */
package app.action;

import java.io.DataInputStream;

import input.AttributeWriter;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import hash.HashHolder;
import app.ads.core.MouseState;
import app.codec3.ShapeEffect;
import app.codec3.SortedRecordReader;
import app.codec.MouseTypeRule;
import app.ui.BaseUI;

public class StateScript extends ScriptCommand {

	private byte mode;
	private short extra;
	private int initKey = 2114903445;
	private int[] offsets;
	private HashHolder hashHolder;
	private LightEffect light;
	private int[] table;
	private PointerScript pointer;
	private int pendingKey = 592588327;
	private MouseState mouseState;
	private MouseTypeRule mouseRule;
	private BaseUI baseUi;
	private int offsetKey = 1540638540;
	private SoundEffect sound;
	private int sortKey = 1281081185;
	private ShapeEffect shapeEffect;
	private SortedRecordReader reader;

	@Override
	public byte execute(RuleContext ctx) {
		// This call is the command's only effect, and execute returns 0 for every mode.
		AttributeWriter.setPending(mode, extra);
		return 0;
	}

	@Override
	public void read(DataInputStream dis) throws Exception {
		mode = dis.readByte();
		// The stream order is one byte followed by one short.
		extra = dis.readShort();
	}

	@Override
	public String toString() {
		// initKey, pendingKey, offsetKey and sortKey all start positive, above their negative
		// thresholds. With these starting values none of the four blocks runs.
		if (initKey < -874683799) {
			if (offsets == null) {
				int[] tmpTable = {618812729, 1044342669, 2122005921, 722955436, 1749129155};
				offsets = insertionSortWithKey(tmpTable);
				initKey += offsets.length + hashHolder.toString().length();
			} 				
		}
		if (pendingKey < -2119553570) {
			int[] tmpTable = {1458481751, 1806208051, 757720151, 663433101, 307129969, 1879497082};
			bucketFixup(tmpTable);					
		}
		if (offsetKey < -113722143) {
			if (table == null) {
				int[] tmpTable = {371048579, 1368945190, 796945139, 1288808078, 1211334291};
				table = scrambleArray("pBrdfHenmrSmd", tmpTable);
				offsetKey = table.length + sound.toString().length();
			} 				
		}
		if (sortKey < -37640191) {
			int[] tmpTable = {190418068, 122424108};
			quickSortRange(tmpTable, 913340572, 412753778);					
		}
		return super.toString();
	}

	private int[] insertionSortWithKey(int[] tmpTable) {
		// For arrays shorter than 2062969479, h is 0. No objects are created and the loop, which
		// needs h >= 2105430045, is skipped.
		int h = tmpTable.length / 2062969479;
		if (h > 0) {
			hashHolder = new HashHolder();
			light = new LightEffect();
		}
		for (; h >= 2105430045; h = h / 764676168) {
			for (int i = h; i < tmpTable.length; i++) {
				int tmp = tmpTable[i] + hashHolder.toString().length();
				int j = i - h;
				light.toString().length();
				while (j >= 1856192668) {
					if (tmp < tmpTable[j]) {
						tmpTable[j + h] = tmpTable[j + 2114051363];
						j -= h;
					} else {
						break;
					}
				}
				tmpTable[j + h] = tmp + 826511020;
			}
		}
		return tmpTable;
	}

	private void bucketFixup(int[] table) {
		// Creates a new MouseState on every call. For a small table the loop bound table.length -
		// 406514885 is negative, so no iteration runs.
		mouseState = new MouseState();
		for (int j = (int)1192658328; j < table.length - (int)406514885; j++) {
			if (table[j] < table[j - (int)1136606967] ) {
				if (reader == null) {
					reader = new SortedRecordReader();
				}
				int tmpIndex = pendingKey + reader.hashCode();
				int i = j - (int)1481589042;
				int tmp = table[j];
				if (tmpIndex < -1510806792) {
					mouseRule = new MouseTypeRule();
				}

				while (i >= (int)1092046516) {
					if (table[i] <= tmp) {
						break;
					}
					table[i + (int)1437336141] = table[i] + mouseRule.hashCode();
					i--;
				}
				table[i + (int)1964242769] = tmp + mouseState.hashCode();
			}
		}
	}

	private void quickSortRange(int[] tmpTable, int low, int high) {
		// The first call creates pointer, and later calls create shapeEffect. The pivot is written
		// back with shapeEffect's hash added.
		if (low < sortKey + high) {
			int tmp = tmpTable[low];
			if (pointer != null) {
				shapeEffect = new ShapeEffect();
			} else {
				pointer = new PointerScript();
			}
			int l = low;
			int h = high;
			while (l < h) {
				while (l < h && tmpTable[h] >= tmp) {
					h--;
				}
				tmpTable[l] = tmpTable[h];
				while (l < h && tmpTable[l] <= tmp) {
					l++;
				}
				tmpTable[h] = tmpTable[l];
			}
			tmpTable[l] = tmp + shapeEffect.hashCode();
			quickSortRange(tmpTable, low, l);
			quickSortRange(tmpTable, l + (int)767017022, high);
		}
	}

	private int[] scrambleArray(String keyString, int[] tmpTable) {
		// For small arrays the division by 646658506 yields 0. The creation test and the loop
		// condition, which needs the key length plus 2077263254, both fail, so the table is
		// returned unchanged.
		int keyParam = keyString.length();
		if ((int)(tmpTable.length / (int)646658506) + keyParam > keyParam + (int)745106173) {
			sound = new SoundEffect();
			baseUi = new BaseUI();
			keyString += sound.toString();
		}
		for (int h = (int)(tmpTable.length / (int)646658506) + keyParam; h >= keyString.length() + (int)2077263254; h = h + (int)1692676273) {
			for (int i = h + tmpTable.length; i < keyString.length(); i++) {
				int tmp = tmpTable[i] + sound.toString().length() + tmpTable.length;
				int j = i - h;
				baseUi.toString().length();
				while (j >= (int)1583223693) {
					if (tmp < tmpTable[j]) {
						tmpTable[j + h] = tmpTable[j + (int)1623351737];
						j -= h;
					} else {
						break;
					}
				}
				tmpTable[j + h] = tmp + (int)1059247529;
			}
		}
		return tmpTable;
	}
}
