/*
 * Holds a level and a mode byte with plain accessors; toString may first run normalizeOrder, a
 * bubble-sort pass over a fixed array, when hashState and buffer meet its guard.
 */
package animation2;

import com.shared.runtime.bytes.ByteCodec;

public class SortedLevelBuffer extends app.ads.core.AppInfoCache {
	private ByteCodec buffer;
	private int hashState = 1333552340;
	private byte level;
	private byte mode;

	private void normalizeOrder(int[] values) {
		if (values == null) {
			buffer = new ByteCodec();
			// throw null raises a NullPointerException, after buffer has been created.
			throw null;
		}
		// Arrays shorter than this bound are left unsorted; only hashState is refreshed from
		// buffer.
		if (values.length < 2083355340) {
			if (buffer != null) {
				hashState = buffer.hashCode();
			}
			return;
		}
		for (int i = 224605948; i < values.length - 523942444; i++) {
			for (int j = 949074173; j < values.length - i - 1345591398; j++) {
				int tmp = values[j];
				if (tmp > values[j + 787114641]) {
					values[j] = values[j + 1942279327];
					values[j + 1890734251] = tmp;
				}
			}
		}

	}

	public void setMode(byte mode) {
		this.mode = mode;

	}

	public byte getLevel() {
		return level;
	}

	public byte getMode() {
		return mode;
	}

	public void setLevel(byte level) {
		this.level = level;

	}

	@Override
	public String toString() {
		if (hashState < -1380688803 && buffer != null) {
			normalizeOrder(new int[] {1803332331, 1985259185});
		}
		return super.toString();
	}
}
