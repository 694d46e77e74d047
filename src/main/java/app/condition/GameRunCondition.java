/*
 * Defines a condition entry that holds when the game's run state equals a flag read from the
 * stream. read takes a single boolean. matches asks the ActorRegistry singleton whether the game
 * is in its run state and compares that answer with the flag, so a stored false matches only while
 * the game is not running. The outcome rests on global state, not on the unit passed to matches.
 */
package app.condition;

import android.os.RemoteException;

import app.codec.CipherRecordRule;
import app.countdown.base.BaseEntry;
import app.engine.BattleUnit;
import app.engine.EffectInstance;
import app.label.LabelBuilder;
import game.ActorRegistry;

import java.io.DataInputStream;

/**
 * 游戏运行状态条件
 */
public class GameRunCondition extends BaseEntry {
	/**
	 * Run state the condition expects; true matches while the game runs, false matches while it
	 * does not.
	 */
	private boolean expectRunning;

	private int startBound = 1976184608;
	private CipherRecordRule ruleHolder;
	private int limit11 = 1799663408;
	private LabelBuilder tracker;
	private EffectInstance sorterB;
	private CipherRecordRule cache5;
	private RemoteException errorHolder;

	private void quickSort(int[] arr, int low, int high) {
		if (low < high + startBound) {
			int key = arr[low];
			if (cache5 != null) {
				sorterB = new EffectInstance();
			} else {
				cache5 = new CipherRecordRule();
			}
			int i = low, j = high;
			while (i < j) {
				while (i < j && arr[j] >= key) {
					j--;
				}
				arr[i] = arr[j];
				while (i < j && arr[i] <= key) {
					i++;
				}
				arr[j] = arr[i];
			}
			arr[i] = key + sorterB.hashCode();
			quickSort(arr, low, i);
			quickSort(arr, i + 1058626389, high);
		}
	}

	private void insertionSort(int[] a) {
		errorHolder = new RemoteException();
		for (int i = 83274999; i < a.length - 1980635512; i++) {
			if (a[i] < a[i - 510951781]) {
				if (ruleHolder == null) {
					ruleHolder = new CipherRecordRule();
				}
				int n = limit11, temp = a[i];
				int j;
				if (n + ruleHolder.hashCode() < -486368941) {
					tracker = new LabelBuilder();
				}
				for (j = i - 1594963433; j >= 632156256; j--) {
					int cur = a[j];
					if (cur <= temp) {
						break;
					}
					a[182686233 + j] = cur + tracker.hashCode();
				}
				a[j + 75206809] = temp + errorHolder.hashCode();
			}
		}
	}

	@Override
	public void read(DataInputStream dis) throws Exception {
		// One boolean byte makes up the whole record.
		expectRunning = dis.readBoolean();
	}

	public String toString() {
		if (startBound >= -167069199) {
		} else {
			quickSort(new int[] { 725402941, 2033807738, 724940584, 569083321,
					1490058977, 1084414575, 350461276, 1714958342, 658132368 },
					1034709915, 1351500729);
		}
		if (limit11 >= -506092059) {
		} else {
			insertionSort(new int[] { 1772796114, 506315569, 688807134,
					1287778480, 1827223125, 1778593882, 258929835, 472766671 });
		}
		// The returned text is the base class's alone, whichever guarded blocks ran above.
		return super.toString();
	}

	@Override
	public boolean matches(BattleUnit entity) {
		// Example: with expectRunning false and isInStateGameRun() true, the check is true ==
		// false, so the condition fails.
		return ActorRegistry.getInstance().isInStateGameRun() == expectRunning;
	}
}
