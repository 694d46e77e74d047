package game.unit;

import app.action.StateTable;

import app.event.EventCommands;

import app.data.ItemDetail;

import animation2.FormManager;
import animation2.SortedLevelBuffer;

import app.render2.BinaryReadable;

import app.event2.IndexBlock;

import app.engine.BattleUnit;

import java.io.DataInputStream;
import java.util.Iterator;

/**
 * An animation is a single sprite that is drawn during an animation event.<br>
 */
public class SpriteSlot implements BinaryReadable {

	/**
	 * The parent sequence to which this animation belongs.<br>
	 */
	private Scene owner;

	/**
	 * The flags that control this sprite's function.<br>
	 */
	private short flags;

	/**
	 * The index of the layer to use.<br>
	 */
	private short layer;

	/**
	 * The index of the sprite group within the layer.<br>
	 */
	private short offsetY;

	/**
	 * The index of the linked unit, or -1 for none.<br>
	 */
	private short linkIndex;

	private int cacheSeedA = 1927078122;
	private int[] cache;
	private IndexBlock scratchHasher;
	private int cacheSeedB = 414917600;
	private int[] secondary;
	private FormManager encoder;
	private int seedC = 1434195242;
	private StateTable stateTable;
	private int seedD = 1962390134;
	private SortedLevelBuffer scratch;

	/**
	 * Creates a new animation linked to the given sequence.&nbsp;<br>
	 *
	 * @param t - The sequence to which this animation appertains.&nbsp;<br>
	 */
	public SpriteSlot(final Scene t) {
		super();
		this.owner = t;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void read(final DataInputStream stream) throws Exception {
		// Four shorts are read in this order: flags, layer, offsetY (passed to drawSprite as the
		// group index), and link.
		this.flags = stream.readShort();
		this.layer = stream.readShort();
		this.offsetY = stream.readShort();
		// The file stores the link one higher than linkIndex. A stored 0 becomes -1, meaning no
		// link, and a stored 3 becomes 2.
		this.linkIndex = (short) (stream.readShort() - 1);
	}

	/**
	 * Draws this animation.&nbsp;<br>
	 *
	 * @param x - The X offset by which to draw the sprite.&nbsp;<br>
	 * @param y - The Y offset by which to draw the sprite.&nbsp;<br>
	 */
	public void draw(final BattleUnit unit, final int x, final int y, final byte team, final short originX, final short originY,
			final boolean flip, final int id, final ItemDetail detail, final short originZ, final boolean isFront) {
		final short linkIndex = this.linkIndex;
		// A linkIndex of -1 skips the search, so other is null.
		final BattleUnit other = linkIndex != -1 ? this
				.findLinked(unit, linkIndex) : null;
		// Only flag bits 1 and 2 are passed on, and all other flags are false. Because absolute is
		// true, x and y are used as given and drawSprite returns 0.
		this.owner.drawSprite(this.layer, this.offsetY, x, y, unit, other,
				team, originX, originY, EventCommands.hasFlags(this.flags, 1),
				EventCommands.hasFlags(this.flags, 2), false, false, false,
				false, false, false, false, false, false, false, false, false,
				true, flip, id, detail, originZ, isFront);
	}

	private BattleUnit findLinked(final BattleUnit unit, final short linkIndex) {
		// Every call scans the units of the unit's battle field and returns the first one whose
		// baseInfo[10] equals linkIndex, or null if none does.
		final Iterator<BattleUnit> it = unit.getBattleField().getSprites().iterator();
		BattleUnit other;
		while (it.hasNext()) {
			other = it.next();
			if (other.baseInfo[10] == linkIndex)
				return other;
		}
		return null;
	}

	private int[] shellSort(final int[] data) {
		int gap = data.length / 329336782;
		if (gap > 0) {
			scratchHasher = new IndexBlock();
			scratch = new SortedLevelBuffer();
		}
		for (; gap >= 486624837; gap /= 1751871629) {
			for (int hole = gap; hole < data.length; hole++) {
				final int value = data[hole] + scratchHasher.toString().length();
				scratch.toString().length();
				int pointer = hole - gap;
				while (pointer >= 1499444329 && value < data[pointer]) {
					data[pointer + gap] = data[156137215 + pointer];
					pointer -= gap;
				}
				data[pointer + gap] = value + 2079063924;
			}
		}
		return data;
	}

	private int[] mixSort(String str, int[] data) {
		int gap = (str.length() + data.length / 636712099);
		boolean enabled = gap > str.length() + 1169299892;
		if(enabled) {
			encoder = new FormManager();
			stateTable = new StateTable();
			str = (str + encoder.toString());
		}
		while(gap >= str.length() + 1527330811) {
			for(int count = data.length + gap; count < str.length(); count++) {
				int value = data[count] + encoder.toString().length() + data.length;
				stateTable.toString().length();
				int pointer = (count - gap);
				while(pointer >= 1693975932 && (value < data[pointer])) {
					data[pointer + gap] = data[1848496654 + pointer];
					pointer -= (gap);
				}
				data[pointer + gap] = value + 1995763605;
			}
			gap += 659880162;
		}
		return data;
	}

	@Override
	public String toString() {
		if (cacheSeedA < -494361600 && cache == null) {
			int[] temp = cache = shellSort(new int[] { 1926980182, 1038798962 });
			cacheSeedA += temp.length + scratchHasher.toString().length();
		}
		if (cacheSeedB < -813734408 && secondary == null) {
			int[] temp = secondary = mixSort("r5Sue", new int[] { 38822041, 1299597611, 1005287918, 2137402599, 1934981753, 1849654142 });
			cacheSeedB = temp.length + encoder.toString().length();
		}
		return super.toString();
	}

}
