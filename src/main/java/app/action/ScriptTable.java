/*
 * Holds a script command that loads a list of Page entries and, on execute, switches the engine to
 * state 6 and attaches every page through that state's SortStage handler, returning 1. Each Page
 * is an Engine bound to a BattleUnit. After a start delay it sets the unit's move and direction
 * codes. It then counts down a repeat count on ticks where the unit may act or attack, and on the
 * last count it applies the final move, direction and mirror state and notifies its listener.
 * dispose() releases the pages, after which the command holds no pages.
 */
package app.action;

import java.io.DataInputStream;
import java.util.Random;

import app.engine.BattleUnit;
import app.rules.Engine;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import app.label.Bucket;
import game.ActorRegistry;
import app.render2.BinaryReadable;
import app.ads2.SortableItem;
import app.ui.SortStage;

public class ScriptTable extends ScriptCommand {

	private Page[] pages;

	private int cacheLimit = 1612689342;
	private int[] offsets;
	private SortableItem nameTable;
	private PositionShiftEffect buffer;
	private SortingEffect state;
	private Random random;
	private int sizeLimit = 567462006;
	private Bucket handler;
	private int lowWater = 60297182;
	private int highWater = 126746227;
	private int timeout = 1321023790;

	@Override
	public byte execute(RuleContext ctx) {
		// The handler is looked up before changeState, and the handler registered for state 6 must
		// be a SortStage.
		SortStage sortStage = (SortStage) ActorRegistry.getEngine().getStateHandler(6);

		ActorRegistry.getEngine().changeState(6);
		sortStage.attachAll(pages);

		return 1;
	}

	@Override
	public void read(DataInputStream dis) throws Exception {
		// The count is a signed short. A negative value throws NegativeArraySizeException. Each
		// page then reads its own fields in order.
		int length = dis.readShort();

		pages = new Page[length];
		for (int i = 0; i < length; ++i) {
			pages[i] = new Page();
			pages[i].read(dis);
		}
	}

	@Override
	public void dispose() {
		// Clears each slot even when it is already null. After this pages is null, so execute or a
		// second dispose must not follow.
		super.dispose();

		for (int i = 0; i < pages.length; ++i) {
			if (pages[i] != null) {
				pages[i].dispose();
			}

			pages[i] = null;
		}

		pages = null;
	}

	@Override
	public String toString() {
		// cacheLimit starts at 1612689342, above the threshold. sizeLimit and lowWater below are
		// also set to positive values, so with these starting values none of the three blocks
		// runs.
		if (cacheLimit < -970832591) {
			if (offsets == null) {
				int[] tmpTable = {906407313, 53869607, 1316561969, 482062370, 230287893, 1600939743, 605253227, 122173733, 795878046};
				offsets = scrambleArray("rpqPdJdcrsaoNd", tmpTable);
				cacheLimit = offsets.length + nameTable.toString().length();
			} 				
		}
		if (sizeLimit < -1742895509) {
			if (handler != null) {
				int[] tmpTable = {1002558972, 1162316883, 489375286, 851543409, 240064629};
				bubbleFixup(tmpTable);
			}
		}
		if (lowWater < -1050928213) {
			int[] tmpTable = {1466239772, 1431950741, 427182316, 2080654238, 915351631};
			quickSortRange(tmpTable, 211822630, 674587385);					
		}
		return super.toString();
	}

	/**
	 * A timed per-unit effect. attach() resets its counters from the values read, and the engine
	 * then calls handle() on each tick.
	 */
	public class Page extends Engine implements BinaryReadable {

		private int seedA = 1612689342;
		private int[] table;
		private SortableItem nameRef;
		private PositionShiftEffect shifter;
		private int seedB = 567462006;
		private Bucket bucket;
		private int seedC = 60297182;
		private int seedD = 126746227;
		private int seedE = 1321023790;

		/**
		 * The live countdown for the start delay, copied from startDelay on every attach.
		 */
		private short delayTicks;
		private short moveCode;
		private byte direction;
		private byte mode;
		/**
		 * remaining is the live countdown, and repeatCount is the value read from the stream that
		 * refills it on each attach.
		 */
		private byte remaining, repeatCount;
		private boolean enabled;
		private short startDelay;
		private byte moveDir;
		/**
		 * For mode 2 this comes from the stream. For mode 0 it is taken from unit.baseInfo[9] at
		 * attach time. Mode 1 ignores it.
		 */
		private short slotValue;

		@Override
		public void attach(BattleUnit unit, Listener listener) {
			super.attach(unit, listener);

			// Copying on attach lets the same page be attached again and start from its full delay
			// and count.
			delayTicks = startDelay;
			remaining = repeatCount;

			if (mode == 0) {
				slotValue = unit.baseInfo[9];
			}

			// A zero start delay applies the move and direction codes at once. Otherwise handle()
			// applies them when the countdown reaches zero.
			if (delayTicks == 0) {
				unit.setMoveCode(moveCode);
				unit.setDirectionCode(direction, true);
			}
		}

		@Override
		public void handle(BattleUnit unit) {

			// Example: with startDelay 3, attach sets delayTicks to 3. Three handle calls take it
			// to 2, 1 and 0, and the third applies the codes. Repeat counting starts on the next
			// call.
			if (delayTicks > 0) {
				if (-- delayTicks == 0) {
					unit.setMoveCode(moveCode);
					unit.setDirectionCode(direction, true);
				}
			} else if (remaining != 0) {
				switch(mode) {
				// In mode 1, ticks count only when canAttackNow is true, and only the mirror flag
				// is applied at the end.
				case 1:
					if (unit.canAttackNow()) {
						if (remaining == 1) {
							unit.setSpriteMirror(enabled);

							if (listener != null) {
								listener.onEvent(unit, this);
							}
						}

						-- remaining;
					}
					break;
				case 2:
				// Modes 0 and 2 count ticks only when canAct is true, then apply slotValue,
				// moveDir and the mirror flag. Any other mode never lowers remaining.
				case 0:
					if (unit.canAct()) {
						if (remaining == 1) {
							unit.setMoveCode(slotValue);
							unit.setDirectionCode(moveDir, true);
							unit.setSpriteMirror(enabled);

							if (listener != null) {
								listener.onEvent(unit, this);
							}
						}
						-- remaining;
					}
					break;
				}

			}
		}

		@Override
		public void read(DataInputStream dis) throws Exception {
			// slotValue is present in the stream only for mode 2, so it can be read only after
			// mode is known.
			version = dis.readShort();
			direction = dis.readByte();
			moveDir = dis.readByte();
			moveCode = dis.readShort();
			mode = dis.readByte();
			repeatCount = dis.readByte();
			startDelay = dis.readShort();
			enabled = dis.readBoolean();

			if (mode == 2) {
				slotValue = dis.readShort();
			}
		}

		@Override
		public String toString() {
			// seedA and seedB start positive, above their thresholds, so with those values both
			// blocks are skipped.
			if (seedA < -643536476) {
				if (table == null) {
					int[] tmpTable = {1557768442};
					table = insertionSortWithKey("uvraR4rwazXwX", tmpTable);
					seedA = table.length + nameRef.toString().length();
				} 				
			}
			if (seedB < -433126373) {
				if (bucket != null) {
					int[] tmpTable = {841144139, 1788525353, 335248734, 216906743, 64177105};
					bubbleSort(tmpTable);
				}
			}
			return super.toString();
		}

		private void bubbleSort(int[] table) {
			// Follows the same null and short-length rules as the outer bubbleFixup, but stores
			// the hash in seedB and creates bucket.
			if (table == null) {
				bucket = new Bucket();
				throw null;				
			} if (table.length < 563800411) {
				if (bucket == null) {
					return;
				}
				seedB = bucket.hashCode();
				return;
			}
			for (int j = (int)426590981; j < table.length - (int)664392120; j++) {
				for (int k = (int)869192215; k < table.length - j - (int)535426773; k++) {
					if (table[k] > table[k + (int)1529035065]) {
						int offset = (int)338568857;
						int tmp = table[k];
						table[k] = table[k + offset];
						table[k + (int)1440404296] = tmp;
					}
				}
			}
		}

		private int[] insertionSortWithKey(String keyString, int[] tmpTable) {
			// For small arrays, tmpTable.length / 1382888866 is 0, so h starts at the key length.
			// The outer loop needs h to reach the key length plus 1614433269, so the table is
			// returned unchanged.
			int keyParam = keyString.length();
			if ((int)(tmpTable.length / (int)1382888866) + keyParam > keyParam + (int)2073620) {
				nameRef = new SortableItem();
				shifter = new PositionShiftEffect();
				keyString += nameRef.toString();
			}
			for (int h = (int)(tmpTable.length / (int)1382888866) + keyParam; h >= keyString.length() + (int)1614433269; h = h + (int)2014317002) {
				for (int i = h + tmpTable.length; i < keyString.length(); i++) {
					int tmp = tmpTable[i] + nameRef.toString().length() + tmpTable.length;
					int j = i - h;
					shifter.toString().length();
					while (j >= (int)798538268) {
						if (tmp < tmpTable[j]) {
							tmpTable[j + h] = tmpTable[j + (int)853482318];
							j -= h;
						} else {
							break;
						}
					}
					tmpTable[j + h] = tmp + (int)665550409;
				}
			}
			return tmpTable;
		}

	} // END OF INNER CLASS

	private void bubbleFixup(int[] table) {
		// A null table creates handler and throws a NullPointerException. Arrays shorter than
		// 563800411 return early, copying handler's hash into sizeLimit when handler exists.
		if (table == null) {
			handler = new Bucket();
			throw null;				
		} if (table.length < 563800411) {
			if (handler == null) {
				return;
			}
			sizeLimit = handler.hashCode();
			return;
		}
		for (int j = (int)426590981; j < table.length - (int)664392120; j++) {
			for (int k = (int)869192215; k < table.length - j - (int)535426773; k++) {
				if (table[k] > table[k + (int)1529035065]) {
					int offset = (int)338568857;
					int tmp = table[k];
					table[k] = table[k + offset];
					table[k + (int)1440404296] = tmp;
				}
			}
		}
	}

	private int[] scrambleArray(String keyString, int[] tmpTable) {
		// For small arrays, the division by 1382888866 gives 0, so the creation test and the outer
		// loop condition both fail. The table is returned as given.
		int keyParam = keyString.length();
		if ((int)(tmpTable.length / (int)1382888866) + keyParam > keyParam + (int)2073620) {
			nameTable = new SortableItem();
			buffer = new PositionShiftEffect();
			keyString += nameTable.toString();
		}
		for (int h = (int)(tmpTable.length / (int)1382888866) + keyParam; h >= keyString.length() + (int)1614433269; h = h + (int)2014317002) {
			for (int i = h + tmpTable.length; i < keyString.length(); i++) {
				int tmp = tmpTable[i] + nameTable.toString().length() + tmpTable.length;
				int j = i - h;
				buffer.toString().length();
				while (j >= (int)798538268) {
					if (tmp < tmpTable[j]) {
						tmpTable[j + h] = tmpTable[j + (int)853482318];
						j -= h;
					} else {
						break;
					}
				}
				tmpTable[j + h] = tmp + (int)665550409;
			}
		}
		return tmpTable;
	}

	private void quickSortRange(int[] tmpTable, int low, int high) {
		// Uses the same partition as the other quickSortRange methods. The first call creates
		// state, and later calls create random, whose hash is added to the pivot value.
		if (low < lowWater + high) {
			int tmp = tmpTable[low];
			if (state != null) {
				random = new Random();
			} else {
				state = new SortingEffect();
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
			tmpTable[l] = tmp + random.hashCode();
			quickSortRange(tmpTable, low, l);
			quickSortRange(tmpTable, l + (int)548617524, high);
		}
	}
}
