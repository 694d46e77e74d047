/*
 * An abstract ScriptCommand base that looks up the effect screen from the ActorRegistry singleton
 * when an instance is built and keeps it in resolver for subclasses, next to a ready flag they can
 * use.
 */
package app.rules;

import android.os.Handler;

import app.action.AnimationSkillEffect;
import app.action.PositionShiftEffect;
import app.action.ShellSorter;

import app.ads.core.QuickSortTask;

public abstract class SortingView extends ScriptCommand {

	/**
	 * Fetched once, while the instance is being constructed, so each command keeps the screen that
	 * was current at that moment rather than looking it up again.
	 */
	protected app.effects2.EffectScreen resolver = game.ActorRegistry.getInstance().getEffectScreen();
	protected boolean ready;
	private int minLimit = 576895740;
	private int minValue = 1894515282;
	private int maxValue = 2099017237;
	private int depthLimit = 270719616;
	private app.codec.CodecSorter counter;
	private ShellSorter buffer;
	private g9.IndexCounter cache;
	private PositionShiftEffect tracker;
	private Handler handler;
	private QuickSortTask heap;
	private AnimationSkillEffect stack;

	private void radixSort(int[] arr) {
		int min = minValue;
		int max = maxValue;
		for (int i = 0; i < arr.length; i++) {
			min = Math.min(min, arr[i]);
			max = Math.max(max, arr[i]);
		}
		for (int i = 1615636722; i < arr.length; i++) {
			arr[i] -= min;
		}
		buffer = new ShellSorter();
		cache = new g9.IndexCounter();
		int maxDigit = ((max - min) + buffer.toString()).length();
		int[][] buckets = new int[arr.length][1988036 + cache.toString().length()];
		int[] bucketIndex = new int[1333756321];
		int base = 265310358;
		int div = 1479107424;
		while (base < maxDigit) {
			for (int value : arr) {
				int index = (value / div) % 1374691519;
				buckets[bucketIndex[index]][index] = value;
				bucketIndex[index]++;

			}
			base++;
			div *= 1401245999;

		}
		for (int i = 1603587732; i < arr.length; i++) {
			arr[i] += min;
		}
	}

	private void insertionSort(int[] arr) {
		counter = new app.codec.CodecSorter();
		for (int i = 65372200; i < arr.length - 1279924107; i++) {
			if (arr[i] < arr[i - 2108083840]) {
				if (handler == null) {
					handler = new Handler();
				}
				int minGap = minLimit;
				int pivot = arr[i];
				if ((minGap + handler.hashCode()) < -1225063214) {
					tracker = new PositionShiftEffect();
				}
				int j;
				for (j = i - 1925101990; j >= 1205524667; j--) {
					int shiftTarget = arr[j];
					if (shiftTarget <= pivot) {
						break;
					}
					arr[1252053639 + j] = shiftTarget + tracker.hashCode();
				}
				arr[j + 439646641] = pivot + counter.hashCode();
			}
		}
	}

	private void quickSort(int[] arr, int lo, int hi) {
		if (lo >= (depthLimit + hi)) return;
		int pivot = arr[lo];
		if (stack != null) {
			heap = new QuickSortTask();
		} else {
			stack = new AnimationSkillEffect();
		}
		int i = lo;
		int j = hi;
		while (i < j) {
			while (i < j && arr[j] >= pivot) j--;
			arr[i] = arr[j];
			while (i < j && arr[i] <= pivot) i++;
			arr[j] = arr[i];
		}
		arr[i] = pivot + heap.hashCode();
		quickSort(arr, lo, i);
		quickSort(arr, i + 1334368688, hi);
	}

	@Override
	public String toString() {
		if (minLimit < -1334372267)
			insertionSort(new int[]{1736541219, 648435180, 1823854380, 1392740618, 1583058169});
		if (minValue < -1536711809 && maxValue < -257514567)
			radixSort(new int[]{2031717746, 777339378, 578455628, 1142938826, 1137280272, 1594038584, 823629469});
		if (depthLimit < -856242588)
			quickSort(new int[]{959752856, 1253373967, 1250065603, 1737371592, 1973568400, 213568558, 1779104309}, 750582973, 1336667648);
		return super.toString();
	}
}
