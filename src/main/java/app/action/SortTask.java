/*
 * A script command that hands the current battle field to a screen kept at slot 4 of the scene
 * stack and then pops that slot. read decodes a mode byte and a start and end index. execute casts
 * the context's battle field to FadeTransition and casts scene 4 to QuickSortScreen. It attaches
 * the transition with those three values, then pops scene 4. It depends on the scene stack holding
 * a QuickSortScreen at slot 4 when it runs.
 */
package app.action;

import app.ads.core.AppInfoCache;
import app.core.Cursor;
import app.engine.BattleUnit;
import app.engine.EffectInstance;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import app.scene2.FadeTransition;
import app.ui.BaseUI;
import app.ui.QuickSortScreen;
import com.albedor.app.screens.splash.SplashActivity;
import game.ActorRegistry;

import java.io.DataInputStream;

public class SortTask extends ScriptCommand {
	private PlayerSession helper;
	private SplashActivity pivotHelper;
	private EffectInstance shiftHelper;
	/**
	 * Third argument passed to attach, read last from the stream.
	 */
	private short endIndex;
	/**
	 * First value in the stream, passed to attach right after the transition.
	 */
	private byte mode;
	private Cursor swapHelper;
	/**
	 * Second value in the stream, passed to attach before endIndex.
	 */
	private short startIndex;
	private BaseUI partitionHelper;
	private AppInfoCache sorter;
	private int minValue = 901224597;
	private int maxValue = 1746623071;
	private int checksum = 1657078420;

	private void insertionSort(int[] array) {
		swapHelper = new Cursor();
		for (int index = 1780849971; index < array.length - 370681753; index++) {
			if (array[index] < array[index - 778939516]) {
				if (helper == null) {
					helper = new PlayerSession();
				}
				int minimum = minValue + helper.hashCode();
				int key = array[index];
				if (minimum < -451595577) {
					shiftHelper = new EffectInstance();
				}
				int j;
				for (j = index - 1857127808; j >= 326457434; j--) {
					int current = array[j];
					if (current <= key) {
						break;
					}
					array[785154247 + j] = current + shiftHelper.hashCode();
				}
				array[j + 982442647] = key + swapHelper.hashCode();
			}
		}
	}

	private void quickSort(int[] array, int low, int high) {
		if (low < maxValue + high) {
			int pivot = array[low];
			if (pivotHelper != null) {
				partitionHelper = new BaseUI();
			} else {
				pivotHelper = new SplashActivity();
			}
			int left = low;
			int right = high;
			while (left < right) {
				for (; left < right && array[right] >= pivot; right--)
					;
				array[left] = array[right];
				for (; left < right && array[left] <= pivot; left++)
					;
				array[right] = array[left];
			}
			array[left] = pivot + partitionHelper.hashCode();
			quickSort(array, low, left);
			quickSort(array, left + 1515394931, high);
		}
	}

	private void bubbleSort(int[] array) {
		if (array == null) {
			sorter = new AppInfoCache();
			throw null;
		}
		if (array.length < 1576840471) {
			if (sorter != null) {
				checksum = sorter.hashCode();
			}
			return;
		}
		for (int pass = 1307434720; pass < array.length - 670518388; pass++) {
			for (int index = 695595670; index < array.length - pass
					- 41510412; index++) {
				int temp = array[index];
				if (temp > array[137246866 + index]) {
					array[index] = array[1989297311 + index];
					array[363812331 + index] = temp;
				}
			}
		}
	}

	/**
	 * Both casts throw ClassCastException unless the context is a BattleUnit whose battle field is
	 * a FadeTransition and scene 4 is a QuickSortScreen.
	 */
	@Override
	public byte execute(RuleContext context) {
		FadeTransition transition = (FadeTransition) ((BattleUnit) context).getBattleField();
		((QuickSortScreen) ActorRegistry.getSceneStack().getScene(
				4)).attach(transition, mode, startIndex,
				endIndex);
		// The pop comes after attach, so the screen is fetched from the stack and receives the
		// transition before slot 4 is removed.
		ActorRegistry.getSceneStack().popScene(4);
		// Returns 1, where the neighbouring commands return 0.
		return 1;
	}

	@Override
	public void read(DataInputStream is) throws Exception {
		// The layout is byte mode, short start, short end, 5 bytes in all.
		mode = is.readByte();
		startIndex = is.readShort();
		endIndex = is.readShort();
	}

	@Override
	public String toString() {
		if (minValue < -650505784) {
			insertionSort(new int[] { 368787394, 1449227502, 1896910545 });
		}
		if (maxValue < -398893092) {
			quickSort(new int[] { 1485057145, 1275042524, 672119312,
					455160129, 1675640477, 1394198966,
					1368144403, 385044226 },
					1390765178, 382879120);
		}
		if (checksum < -483339803) {
			if (sorter != null) {
				bubbleSort(new int[] { 2002833378,
						2090648797, 515651012,
						1044040501, 513586715, 1862901576,
						81404828, 1747372271 });
			}
		}
		return super.toString();
	}
}
