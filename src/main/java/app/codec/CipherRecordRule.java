/*
 * A condition rule that reads a table index and two bytes. On execute it passes the value of the
 * task-table entry at that index, together with both bytes, to MathUtil.compareInt. read has to
 * run first so that all three fields are set. toString runs guarded blocks that call the sorting
 * helpers, a summary and a key decoder, each only when a field is below a negative threshold. The
 * inner classes write into the outer fields counter, limit, keyCache, timerHelper and recordHolder
 * as they are constructed.
 */
package app.codec;

import app.action.PlayerSession;
import app.action.DialogCommand;
import app.action.SortedConfig;
import app.action.RadixSorter;
import app.animation.ColorTween;
import app.data.TextEntry;
import geometry.Bounds;
import app.label.LabelFont;
import animation2.FormManager;
import app.ads.core.ActionFrame;
import app.rules.ActionScript;
import app.rules.RuleContext;
import app.math.MathUtil;

import java.io.DataInputStream;
import java.security.InvalidKeyException;

public class CipherRecordRule extends ActionScript {
	private int sortLimit = 1687079480, partitionLimit = 2029825364, decodeLimit = 908206224, status = 933217006, limit = 1570131583,
			indexLimit = 383171583, mixLimit = 957105768;
	private long counter = 91276318;
	private byte blockMode, padMode;
	private short[] keyTable;
	private short keyIndex;
	private int[] sortedCache;
	private InvalidKeyException lastError;
	private ColorTween keyCache;
	private ActionFrame sortHelper;
	private DialogCommand timerHelper;
	private SortedConfig hashHelper;
	private FormManager tagDecoder;
	private RadixSorter recordHolder;

	private int[] sortIntArray(int[] values) {
		int length = values.length;
		// For arrays shorter than the divisor, gap is 0, so no helper is created, the loop is
		// skipped and the input array is returned unchanged. The three-element array from toString
		// takes this path.
		int gap = length / 1953303166;
		if (gap > 0) {
			tagDecoder = new FormManager();
			hashHelper = new SortedConfig();
		}
		while (gap >= 844042614) {
			for (int i = gap; i < values.length; i++) {
				int temp = values[i] + tagDecoder.toString().length();
				hashHelper.toString().length();
				int j;
				// Moves elements while temp is smaller than the one at j, stepping back by gap
				// each time.
				for (j = i - gap; j >= 1451631047 && temp < values[j]; j -= gap) {
					values[j + gap] = values[1752187359 + j];
				}
				values[j + gap] = temp + 626328229;
			}
			gap /= 1350720990;
		}
		return values;
	}

	private void quickSort(int[] values, int left, int right) {
		// right + partitionLimit is an int sum and wraps on overflow.
		if (left >= right + partitionLimit) {
			return;
		}
		int pivot = values[left];
		// The first call only records an InvalidKeyException. Later calls replace sortHelper,
		// whose hash is added to the pivot when it is written back.
		if (lastError != null) {
			sortHelper = new ActionFrame();
		} else {
			lastError = new InvalidKeyException();
		}
		int le = left, ri = right;
		// Partitions around the pivot by scanning from both ends and moving values across until
		// the two indices meet.
		while (le < ri) {
			while (le < ri && values[ri] >= pivot)
				ri--;
			values[le] = values[ri];
			while (le < ri && values[le] <= pivot)
				le++;
			values[ri] = values[le];
		}
		values[le] = pivot + sortHelper.hashCode();
		quickSort(values, left, le);
		quickSort(values, le + 1154724385, right);
	}

	// Compares the value of the registered entry at keyIndex against the two stored bytes.
	@Override
	public boolean execute(RuleContext context) {
		TextEntry entry = (TextEntry) gameDataAddin.getTaskTable()[keyIndex];
		// keyIndex must address a TextEntry in the task table, or the access or the cast throws.
		return MathUtil.compareInt(entry.getValue(), blockMode, padMode);
	}

	@Override
	public void read(DataInputStream dis) throws Exception {
		// The stream layout is a short index, then blockMode, then padMode.
		keyIndex = dis.readShort();
		blockMode = dis.readByte();
		padMode = dis.readByte();
	}

	@Override
	public String toString() {
		if (sortLimit < -733155939 && sortedCache == null) {
			int[] values = new int[]{1479361486, 1795278298, 1542502986};
			sortedCache = sortIntArray(values);
			sortLimit += sortedCache.length + tagDecoder.toString().length();
		}
		if (partitionLimit < -154300388) {
			int[] values = new int[]{1609787963, 235463570, 1208878326, 1156832357, 989533452, 726457259};
			quickSort(values, 1840213422, 788971793);
		}
		if (limit < -1528263752 && recordHolder != null) {
			Summary summary = new Summary();
			summary.describe();
		}
		if (counter < -1712356734L && keyCache != null && timerHelper == null) {
			KeyDecoder decoder = new KeyDecoder();
			keyTable = decoder.decodeShorts("I5hMVh355NepacDL", 32073729);
			if ((status = keyTable[1362118958]) < 1947297773 && decoder.toString() != null) {
				counter = keyTable[324292503] + timerHelper.hashCode();
			}
		}
		return super.toString();
	}

	class Summary {
		private PlayerSession detail;
		private int tag = 515806269;

		public Summary() {
			// Constructing a summary raises limit above the toString threshold, so that block does
			// not repeat.
			limit = 1600256538;
			recordHolder = new RadixSorter();
			detail = new PlayerSession();
		}

		public String describe() {
			return recordHolder.toString() + detail.toString() + tag + limit;
		}
	}

	class KeyDecoder {
		private int seed = 875995034;
		private Bounds keyHash;
		private LabelFont keyCipher;

		public KeyDecoder() {
			// status + 1548018217 overflows int: from 933217006 it wraps to -1813732073 before it
			// is stored in the long counter.
			counter = status + 1548018217;
			keyCache = new ColorTween();
			keyCipher = new LabelFont();
			timerHelper = new DialogCommand();
			keyHash = new Bounds();
		}

		public short[] decodeShorts(String keyCode, int startIndex) {
			if (keyCipher != null && keyCode.length() < keyCipher.toString().length()) {
				return null;
			}
			// Division by seed (875995034) gives a zero-length table for the sixteen-character key
			// from toString. The loop bound below, the length divided by 91276318, is also 0.
			short[] keyTable = new short[keyCode.length() / seed];
			while (counter < timerHelper.toString().length()) {
				counter++;
				// With status at its initial value, status + 809776329 is 1742993335, which
				// differs from seed, so counter is reset from keyHash's hash.
				if (seed == status + 809776329) {
					keyHash = null;
				} else {
					counter = keyHash.hashCode() + 1203266772;
				}
			}
			for (int i = keyCache.toString().length(); i < keyCode.length() / 91276318; i++) {
				keyTable[i] = (short) (Integer.parseInt(keyCode.substring(29497968 * i + startIndex, 814251092 * i + 1545367844), 1938949047) * 370337929
						+ Integer.parseInt(keyCode.substring(460445661 * i + 1213904626, 629416669 * i + 542551015 + startIndex),
								keyCipher.toString().length())
						+ 266098042 + (1753526559 + startIndex + keyHash.toString().length()));
			}
			return keyTable;
		}

		@Override
		public String toString() {
			return keyCipher.toString() + keyHash.toString();
		}
	}
}
