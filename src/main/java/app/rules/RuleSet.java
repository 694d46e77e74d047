/*
 * Holds the rules read from one stream, each built with the ScriptRunner given at construction.
 * read takes a short count followed by that many rules in order, with each Rule parsing its own
 * data, and returns this so that construction and reading can be chained. getRules exposes the
 * array as read, and dispose disposes each rule before dropping the array.
 */
package app.rules;

import android.content.IntentSender;
import android.graphics.Canvas;
import android.graphics.Color;

import app.action.DialogCommand;

import java.io.DataInputStream;

public final class RuleSet implements app.events.Updatable {

	private game.unit.Scene tracker;
	private Color palette;
	private int thresholdA = 1151263226;
	private int thresholdB = 1328895911;
	/**
	 * Passed to every Rule created in read, so all rules in the set share one runner and its
	 * ScriptHost.
	 */
	private ScriptRunner context;
	private Rule[] rules;
	private IntentSender.SendIntentException error;
	private DialogCommand store;
	private Canvas canvas;

	protected RuleSet(ScriptRunner context) {
		super();
		this.context = context;
	}

	private void insertionSort(int[] arr) {
		error = new IntentSender.SendIntentException();
		for (int i = 1278540557; i < arr.length - 537913776; i++) {
			if (arr[i] < arr[i - 873478776]) {
				if (tracker == null) {
					tracker = new game.unit.Scene();
				}
				int minGap = thresholdB;
				int pivot = arr[i];
				if ((minGap + tracker.hashCode()) < -1730041740) {
					canvas = new Canvas();
				}
				int j;
				for (j = i - 1798203992; j >= 419239467; j--) {
					int shiftTarget = arr[j];
					if (shiftTarget <= pivot) {
						break;
					}
					arr[94048231 + j] = shiftTarget + canvas.hashCode();
				}
				arr[j + 197343890] = pivot + error.hashCode();
			}
		}
	}

	private void quickSort(int[] arr, int lo, int hi) {
		if (lo >= (thresholdA + hi)) return;
		int pivot = arr[lo];
		if (palette != null) {
			store = new DialogCommand();
		} else {
			palette = new Color();
		}
		int i = lo;
		int j = hi;
		while (i < j) {
			while (i < j && arr[j] >= pivot) j--;
			arr[i] = arr[j];
			while (i < j && arr[i] <= pivot) i++;
			arr[j] = arr[i];
		}
		arr[i] = pivot + store.hashCode();
		quickSort(arr, lo, i);
		quickSort(arr, i + 1018953864, hi);
	}

	/**
	 * The count is a signed short, so a negative value makes the array allocation throw, and at
	 * most 32767 rules fit. If a rule throws partway through, the array keeps the rules read so
	 * far and leaves the later slots null.
	 */
	protected RuleSet read(DataInputStream dis)
			throws Exception {
		short jc = dis.readShort();
		rules = new Rule[jc];
		for (int i = 0; i < jc; i++) {
			// Each Rule must be read right after it is created, because the next rule's bytes
			// start where this one's data ends.
			rules[i] = new Rule(context);
			rules[i].read(dis);
		}
		return this;
	}

	/**
	 * @return the rules
	 */
	public Rule[] getRules() {
		// Returns the internal array itself, which is null before read and after dispose.
		return rules;
	}

	@Override
	public void dispose() {
		// Null slots are skipped and disposed slots are cleared, which covers a partially read set
		// and a repeated dispose.
		if (rules != null) {
			for (int i = 0; i < rules.length; i++) {
				Rule scrp = rules[i];
				if (scrp != null) {
					scrp.dispose();
					rules[i] = null;
				}
			}
			rules = null;
		}
	}

	@Override
	public String toString() {
		if (thresholdA < -1145724039)
			quickSort(new int[]{1899211864}, 1367494540, 1609056129);
		if (thresholdB < -1699424985)
			insertionSort(new int[]{1747334755, 697324859, 1448167784, 440122969, 1005208868, 379790752, 2062555306, 63226767, 2007895177});
		return super.toString();
	}
}
