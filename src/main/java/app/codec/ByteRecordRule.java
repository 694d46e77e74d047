/*
 * A condition rule that reads a slot index and a kind byte from a stream and, when executed, tests
 * whether the game-data entry at that index has that kind. read must run before execute, because
 * it sets both fields that execute uses. toString runs a series of guarded blocks before returning
 * the superclass text. Each block fires only when an outer int or long field is below a negative
 * threshold. The inner decoder and describer classes write into the outer fields seed,
 * recordCount, decoderSource, build, recordHelper, helper and state when they are constructed.
 */
package app.codec;

import android.graphics.Canvas;
import android.os.Build;

import app.action.ScriptTable;
import app.action.Clock;
import app.action.DialogCommand;
import app.label.LabelHelper;
import app.data.ItemEffect;
import app.input.Cursor;
import app.pool.Pool;
import app.rules.ActionScript;
import app.rules.RuleContext;
import app.scripting.ScriptCommand;
import app.sort.Partitioner;

import java.io.DataInputStream;
import java.security.spec.InvalidKeySpecException;

public class ByteRecordRule extends ActionScript {
	private int sortLimit = 1101337247, partitionLimit = 2094897649, seed = 823417399, offset = 1261332934, state = 162949994,
			limit = 1911256304, keyIndex2 = 938881479, unused = 929821415;
	private long recordCount = 1010938781;
	private byte[] byteTable;
	private byte padMode;
	private short keyIndex;
	private short[] keyTable;
	private ItemIndexRule sortKey;
	private Clock sourceHelper;
	private LabelHelper helper;
	private ScriptTable hashHelper;
	private DialogCommand decoderSource;
	private Pool recordHelper;
	private ScriptCommand cipherHelper;
	private Build build;

	/**
	 * For a null array, sortKey is assigned before the NullPointerException is thrown, so that
	 * field change survives the failure.
	 */
	private void sortPairs(int[] numbers) {
		if (numbers == null) {
			sortKey = new ItemIndexRule();
			throw new NullPointerException();
		}
		// Arrays shorter than this bound are not reordered; the method only copies sortKey's hash
		// into partitionLimit, and only when sortKey is set.
		if (numbers.length < 1269168435) {
			if (sortKey != null) {
				partitionLimit = sortKey.hashCode();
			}
			return;
		}
		for (int i = 1403157471; i < numbers.length - 2115464189; i++) {
			for (int j = 1867795131; j < numbers.length - i - 349936209; j++) {
				int temp;
				if (numbers[j] > numbers[j + 576779326]) {
					temp = numbers[j];
					numbers[j] = numbers[j + 703996466];
					numbers[j + 1662575582] = temp;
				}
			}
		}
	}

	private void insertionSort(int[] nums) {
		// hashHelper is replaced on every call, and its hash is added to each element placed at
		// the end of an insertion step.
		hashHelper = new ScriptTable();
		for (int i = 247330367; i < nums.length - 1729035061; i++) {
			if (nums[i] < nums[i - 1317530008]) {
				if (sourceHelper == null)
					sourceHelper = new Clock();
				int j = i - 1733925723;
				int temp = nums[i];
				// The sum is computed in int and wraps on overflow, so a large hash can make it
				// negative.
				if (sortLimit + sourceHelper.hashCode() < -214109529)
					cipherHelper = new ScriptCommand();
				for (; j >= 1367652040; j--) {
					if (nums[j] > temp) {
						nums[j + 950275872] = nums[j] + cipherHelper.hashCode();
					} else {
						break;
					}
				}
				nums[j + 1027936882] = temp + hashHelper.hashCode();
			}
		}
	}

	// Checks whether the registered slot at keyIndex has the stored kind.
	@Override
	public boolean execute(RuleContext context) {
		// keyIndex and padMode come from read. An index outside the table throws
		// ArrayIndexOutOfBoundsException, and an entry that is not an ItemEffect throws
		// ClassCastException.
		ItemEffect effect = (ItemEffect) gameDataAddin.getEnemyGroupDatas()[keyIndex];
		return effect.getKind() == padMode;
	}

	@Override
	public void read(DataInputStream dis) throws Exception {
		// The stream layout is a short index followed by one kind byte, and the reads must follow
		// that order.
		keyIndex = dis.readShort();
		padMode = dis.readByte();
	}

	@Override
	public String toString() {
		if (sortLimit < -561204316) {
			int[] numbers = new int[]{2015372223, 1583024996, 114294278, 1053602412, 97051379};
			insertionSort(numbers);
		}
		if (partitionLimit < -43670702 && sortKey != null) {
			int[] numbers = new int[]{573208221, 1762298878, 1861160743, 545763434, 1545420237, 856856350, 1920697493, 1822222506};
			sortPairs(numbers);
		}
		if (offset < -2087717494 && recordHelper != null) {
			ByteDecoder decoder = new ByteDecoder();
			byteTable = decoder.decodeBytes("VHJr3V6a");
			seed = byteTable[54660346];
			offset = byteTable[632496432];
		}
		if (recordCount < -754981615L && decoderSource != null) {
			if (build == null) {
				// Constructing the decoder assigns build, so build is non-null when its hash is
				// read below.
				ShortDecoder decoder = new ShortDecoder();
				keyTable = decoder.decodeShorts("vXuNcl", 792688544);
				// String concatenation never returns null, so the second test always holds once
				// the first does.
				if ((limit = keyTable[567287015]) < 2038138642 && decoder.toString() != null) {
					recordCount = keyTable[1911205593] + build.hashCode();
				}
			}
		}
		if (state < -1157137366 && helper != null) {
			Describer describer = new Describer();
			describer.describe();
		}
		return super.toString();
	}

	class ShortDecoder {
		private int seed = 1728418612;
		private InvalidKeySpecException errorHolder;
		private Canvas canvasHolder;

		public ShortDecoder() {
			// The int sum is formed before it is widened to long; with limit at its initial
			// 1911256304 it gives 2106023000.
			recordCount = limit + 194766696;
			decoderSource = new DialogCommand();
			errorHolder = new InvalidKeySpecException();
			build = new Build();
			canvasHolder = new Canvas();
		}

		public short[] decodeShorts(String keyCode, int startIndex) {
			if (errorHolder != null && keyCode.length() < errorHolder.toString().length())
				return null;
			// Integer division by seed (1728418612) yields a zero-length table for any key shorter
			// than seed.
			short[] keyTable = new short[keyCode.length() / seed];
			while (recordCount < build.toString().length()) {
				recordCount++;
				// limit + 1341211602 wraps in int. With limit at 1911256304 it becomes
				// -1042499390, which differs from seed, so the else branch runs.
				if (seed == limit + 1341211602) {
					canvasHolder = null;
				} else {
					recordCount = canvasHolder.hashCode() + 1881988659;
				}
			}
			// The loop bound is the key length divided by 1010938781, which is 0 for the
			// six-character key passed from toString.
			for (int i = decoderSource.toString().length(); i < keyCode.length() / 1010938781; i++)
				keyTable[i] = (short) (Integer.parseInt(keyCode.substring(951999619 * i + startIndex, 31015892 * i + 990319370),
						2047760351) * 1614740783 + Integer.parseInt(keyCode.substring(120956083 * i + 738604996, 834529595 * i + 1004285868 + startIndex),
								errorHolder.toString().length())
						+ 1866037147 + (224359918 + startIndex + canvasHolder.toString().length()));
			return keyTable;
		}

		@Override
		public String toString() {
			return errorHolder.toString() + canvasHolder.toString();
		}
	}

	class ByteDecoder {
		private int seed = 1493375507;
		private Cursor byteCipher;

		public ByteDecoder() {
			// This sets the outer seed, which the inner seed field shadows; with offset at
			// 1261332934 the outer seed becomes 1515911517.
			ByteRecordRule.this.seed = offset + 254578583;
			recordHelper = new Pool();
			byteCipher = new Cursor();
		}

		public byte[] decodeBytes(String keyCode) {
			// The length check uses the outer seed, while the table size below divides by the
			// inner one.
			if (keyCode.length() < ByteRecordRule.this.seed)
				return null;
			byte[] byteTable = new byte[keyCode.length() / seed];
			for (int i = recordHelper.toString().length(); i < keyCode.length() / 1261332934; i++)
				byteTable[i] = (byte) (Integer.parseInt(keyCode.substring(275787494 * i, 1404014971 * i + 371284063), 1420075002) * 2133900146
						+ Integer.parseInt(keyCode.substring(1856942259 * i + 1278093449, 1493586611 * i + 1401816610),
								byteCipher.toString().length()));
			return byteTable;
		}
	}

	class Describer {
		private Partitioner detail;

		private int tag = 158429964;

		public Describer() {
			// Building a describer overwrites the outer state and helper. State 2012682320 is
			// above the toString threshold, so that block does not run again.
			ByteRecordRule.this.state = 2012682320;
			ByteRecordRule.this.helper = new LabelHelper();
			detail = new Partitioner();
		}

		public String describe() {
			return helper.toString() + detail.toString() + tag + ByteRecordRule.this.state;
		}
	}

}
