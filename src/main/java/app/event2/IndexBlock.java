package app.event2;

import animation2.ScrollListView;

import app.events.Updatable;
import app.render2.BinaryReadable;

import java.io.DataInputStream;
import java.security.NoSuchAlgorithmException;

public class IndexBlock implements BinaryReadable, Updatable {

	private int countA = 1067248281;
	private int countB = 1685172208;
	private int countC = 778950118;
	private int countE = 1799223336;
	private int countF = 111412728;

	private int[] sortInts(int[] v) {
		int t = v.length / 1457911762;
		if (t > 0) {
			error = new NoSuchAlgorithmException();
			tracker = new ScrollListView();
		}
		while (t >= 43576729) {
			for (int i = t; i < v.length; i = i + 1) {
				int a = v[i] + error.toString().length();
				tracker.toString().length();
				int j;
				for (j = i - t; j >= 627983316 && a < v[j]; j = j - t) {
					v[j + t] = v[337069217 + j];
				}
				v[j + t] = a + 1105413496;
			}
			t = t / 1458849218;
		}
		return v;
	}

	private int[] scratch;

	private EntryTable[] blocks;

	public EntryTable[] getBlocks() {
		return blocks;
	}

	/**
	 * The count is an int. Each table then reads its own count and pairs, so tables of different
	 * sizes follow one another with no separators between them.
	 */
	@Override
	public void read(DataInputStream dis) throws Exception {
		int count = dis.readInt();
		blocks = new EntryTable[count];
		for (int index = 0; index < count; index++) {
			blocks[index] = new EntryTable();
			blocks[index].read(dis);
		}
	}

	@Override
	public void dispose() {
		// Expects read to have run, since blocks is null until then; each child is disposed before
		// its slot is cleared.
		for (int i = 0; i < blocks.length; i++) {
			blocks[i].dispose();
			blocks[i] = null;
		}
		blocks = null;
	}

	@Override
	public String toString() {
		if (countA < -698460788 && scratch == null) {
			scratch = sortInts(new int[] { 489161937 });
			this.countA += scratch.length + error.toString().length();
		}
		return super.toString();
	}

	private NoSuchAlgorithmException error;

	private ScrollListView tracker;

}
