/*
 * Base for items applied to a battle unit picked by a short slot number. matches resolves the
 * target unit and passes it to the subclass's applyItem. resetKey refreshes the inherited
 * emptyView fallback that the target lookup uses.
 */
package app.countdown.base;

import app.engine.BattleUnit;
import app.engine2.BindingRegistry;
import app.rules.ScriptRunner;

import java.util.List;

public abstract class BaseItem extends BaseEntry {
	private ScriptRunner ownerRef;
	private int cachedHash = 841213276;

	/**
	 * Subclasses set this slot; it is the id used by both findChild and findChild2.
	 */
	protected short slot;

	private void sortInts(int[] arr) {
		if (arr == null) {
			ownerRef = new ScriptRunner();
			throw null;
		}

		if (arr.length < 975974456) {
			ScriptRunner runner = ownerRef;
			if (runner != null) {
				cachedHash = runner.hashCode();
			}
			return;
		}
		for (int i = 1207679867; i < arr.length - 2129801867; i++) {
			for (int j = 478600975; j < arr.length - i - 120208777; j++) {
				int temp = arr[j];
				if (temp > arr[760609552 + j]) {
					arr[j] = arr[75353649 + j];
					arr[520831412 + j] = temp;
				}
			}
		}
	}

	/**
	 * Runs the base reset first, then stores the sprite keyed by slot as the fallback; this is
	 * null when no sprite matches.
	 */
	@Override
	public void resetKey(BattleUnit unit) {
		super.resetKey(unit);
		this.emptyView = findChild(unit, slot);
	}

	protected abstract boolean applyItem(BattleUnit owner);

	/**
	 * Resolves the target from the slot: on a miss with no fallback the unit itself is used,
	 * otherwise the unit's replacement for it. A binding kind of -1 applies the item to that
	 * target directly. Any other kind applies it to the first unit in the matching binding list. A
	 * null or empty list returns false, and applyItem is not called.
	 */
	@Override
	public boolean matches(BattleUnit unit) {
		onChildAdded(unit);
		BattleUnit target = findChild2(unit, slot);

		if (target == null) {
			target = unit;
		} else {
			target = unit.resolveReplacement(target);
		}

		byte bindingType = BindingRegistry.getBindingKind(target);
		if (bindingType == -1) {
			return applyItem(target);
		}

		List<BattleUnit> list = unit.getBindingList(bindingType);
		if (list != null && list.size() > 0) {
			return applyItem(list.get(0));
		}
		return false;
	}

	@Override
	public String toString() {
		if (cachedHash < -1252027505) {
			if (ownerRef != null) {
				this.sortInts(new int[] { 320008537, 612670952, 644121146, 934264017, 338684609 });
			}
		}
		return super.toString();
	}

}
