/*
 * Passes when a battle unit's touch test on the current pointer state matches an expected boolean.
 * The pointer state comes from the active ActorRegistry. execute rejects a missing state or any
 * mouse type other than 0 before it resolves the unit. read loads the unit selector and the
 * expected result. quickSort is reached only from toString, under the minSortLimit guard, and
 * through its own recursion.
 */
package app.codec;

import app.ads.core.MouseState;
import app.engine.BattleUnit;
import app.rules.ActionScript;
import app.rules.RuleContext;
import app.scene2.SceneLoader;
import app.action.SortedConfig;
import game.ActorRegistry;

import java.io.DataInputStream;

/**
 * 指针状态条件场景行为
 *
 * 模块: codec
 */
public class MouseTypeRule extends ActionScript {
	private int minSortLimit = 1661721358, sortThreshold = 550050381, sortLimit = 945909555;

	/**
	 * Actor selector handed to resolveActor.
	 */
	private short buttonIndex;
	/**
	 * Result that handleTouch must produce for the rule to pass.
	 */
	private boolean expectedState;
	private SortedConfig mouseHelper;
	private SceneLoader mirrorHelper;
	
	private void quickSort(int[] values, int left, int right) {
		if (left < minSortLimit + right) {
			int pivotValue = values[left];
			int scanLeft = left;
			int scanRight = right;
			if (mouseHelper != null) {
				mirrorHelper = new SceneLoader();
			} else {
				mouseHelper = new SortedConfig();
			}
			while (scanLeft < scanRight) {
				while (scanLeft < scanRight && values[scanRight] >= pivotValue)
					scanRight--;
				values[scanLeft] = values[scanRight];
				while (scanLeft < scanRight && values[scanLeft] <= pivotValue)
					scanLeft++;
				values[scanRight] = values[scanLeft];
			}
			values[scanLeft] = pivotValue + mirrorHelper.hashCode();
			quickSort(values, left, scanLeft);
			quickSort(values, scanLeft + 1113153443, right);
		}
	}

	@Override
	public boolean execute(RuleContext context) {
		MouseState mouseState = ActorRegistry.getActiveRegistry().getMouseState();
		// A null state returns before getMouseType is called. Any mouse type other than 0 also
		// fails without consulting the unit.
		if (mouseState == null || mouseState.getMouseType() != 0) {
			return false;
		}
		BattleUnit unit = resolveActor(((BattleUnit) context).getBattleField(), buttonIndex);
		// handleTouch runs only after the pointer checks pass. The rule is true when its result
		// equals expectedState, so expectedState false makes the rule pass on a miss.
		if (expectedState == unit.handleTouch(mouseState) ) {
			return true;
		}
		return false;
	}

	@Override
	public void read(DataInputStream dis) throws Exception {
		// The record is a short followed by a boolean, three bytes in all.
		buttonIndex = dis.readShort();
		expectedState = dis.readBoolean();
	}

	@Override
	public String toString() {
		if (minSortLimit < -157161224) {
			quickSort(new int[] { 1060868188, 191557252 }, 104784441, 1840782664);
		}
		return super.toString();
	}
}
