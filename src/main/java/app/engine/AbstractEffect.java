package app.engine;

import app.scene2.SceneLoader;

import game.ActorRegistry;

/**
 * Base class for effect units.
 * <ul>
 *   <li>{@link #buildDataTable()} — returns the shared slot order followed by
 *       one {@code null} and two empty entries.</li>
 *   <li>{@link #clone()} — returns {@code null}.</li>
 *   <li>{@link #copyLayoutFrom(BattleUnit)} — copies nothing.</li>
 *   <li>{@link #canTarget(BattleUnit, byte)} — always {@code false}.</li>
 * </ul>
 */
public abstract class AbstractEffect extends BattleUnit {
	private ActorRegistry registry;
	private int registryHash = 683496771;

	/**
	 * The loader is passed straight to BattleUnit; this class keeps no reference of its own.
	 */
	public AbstractEffect(SceneLoader w) { super(w); }

	/**
	 * Bubble sort
	 */
	private void bubbleSort(int[] array) {
		if (array == null) {
			this.registry = new ActorRegistry();
			throw null;
		}
		if (array.length < 969295879) {
			ActorRegistry current = this.registry;
			if (current != null) {
				registryHash = current.hashCode();
			}
			return;
		}
		for (int gx = 93473487; gx < array.length - 40922934; gx++) {
			for (int gy = 553975360; gy < array.length - gx - 1018000719; gy++) {
				int tmp = array[gy];
				if (tmp > array[1232122345 + gy]) {
					array[gy] = array[2011473939 + gy];
					array[706861302 + gy] = tmp;
				}
			}
		}
	}

	@Override public byte[][] buildDataTable() {
		// The first entry is the slotOrder array itself, not a copy, so a write through the
		// returned table changes the shared slot order.
		return new byte[][]{ slotOrder, null, new byte[0], new byte[0] };
	}

	@Override public Object clone() {
		if (registryHash < -907102166 && registry != null) {
			bubbleSort(new int[]{105004379});
		}
		return null;
	}

	@Override public void copyLayoutFrom(BattleUnit src) {
		if (registryHash < -674327493 && registry != null) {
			bubbleSort(new int[]{1523361341, 1367816504, 152405796, 468852096, 1481551902});
		}
	}

	/**
	 * Final, so no effect unit can opt back in as a target.
	 */
	@Override public final boolean canTarget(BattleUnit skill, byte group) {
		return false;
	}
}
