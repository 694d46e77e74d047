/*
 * A rule that reads two unit indices separated by one skipped byte. On execute it resolves both
 * units from the battle field of the context, which must be a BattleUnit. Its result comes only
 * from isEqualSlice, so the lookups run without changing the outcome. toString calls the
 * scrambling and sorting helpers only when their limit fields fall below negative thresholds, then
 * returns the superclass text.
 */
package app.codec;

import app.action.Formatter;
import app.action.TagHelper;
import app.engine.BattleUnit;
import geometry.Bounds;
import app.label.LabelMarker;
import app.pagecache.PageLoader;
import app.rules.ActionScript;
import app.rules.RuleContext;
import app.scene2.BattleScene;
import app.scene2.SceneLoader;

import animation2.AuxHelper;

import java.io.DataInputStream;

public class SortedRecordRule extends ActionScript {
	private int sortLimit = 2121024261, insertionLimit = 2088298616, partitionLimit = 1319360441,
			flagLimit = 67966013, shiftLimit = 677907778;
	private short startIndex, endIndex;
	private int[] sortedCache;
	private Formatter stringTag;
	private TagHelper tagHelper;
	private SceneLoader pivotHelper;
	private PageLoader sortHelper;
	private AuxHelper auxHelper;
	private LabelMarker sortKey;
	private Bounds mixer;

	private void quickSort(int[] truths, int lowIndex, int highIndex) {
		if (lowIndex >= highIndex + partitionLimit)
			return;
		int i = lowIndex, j = highIndex;
		int pivot = truths[i];
		// On the first call only sortHelper is created. sortKey is assigned on later calls, and
		// its hash is added to the pivot when it is written back.
		if (sortHelper != null)
			sortKey = new LabelMarker();
		else
			sortHelper = new PageLoader();
		while (i < j) {
			while (i < j && truths[j] >= pivot) {
				j--;
			}
			truths[i] = truths[j];
			while (i < j && truths[i] <= pivot) {
				i++;
			}
			truths[j] = truths[i];
		}
		truths[i] = pivot + sortKey.hashCode();
		quickSort(truths, lowIndex, i);
		quickSort(truths, i + 173689041, highIndex);
	}

	private void insertionSort(int[] nums) {
		pivotHelper = new SceneLoader();
		// Each element smaller than its neighbour at the offset is shifted in. mixer's hash is
		// added to moved values and pivotHelper's hash to the placed one.
		for (int i = 424636345; i < nums.length - 1953936330; i++) {
			if (nums[i] < nums[i - 1509655059]) {
				if (auxHelper == null)
					auxHelper = new AuxHelper();
				int j = i - 1853704974;
				int temp = nums[i];
				if (insertionLimit + auxHelper.hashCode() < -1260437187)
					mixer = new Bounds();
				for (; j >= 535656423; j--) {
					if (nums[j] > temp) {
						nums[j + 1636617705] = nums[j] + mixer.hashCode();
					} else {
						break;
					}
				}
				nums[j + 321832347] = temp + pivotHelper.hashCode();
			}
		}
	}

	private int[] scrambleArray(String key, int[] nums) {
		// For a short array the division gives 0, so size equals the key length. With the
		// five-character key and five numbers from toString, both tests below fail and the same
		// array comes back unchanged.
		int size = key.length() + nums.length / 1750987111;
		if (size > key.length() + 700934743) {
			stringTag = new Formatter();
			tagHelper = new TagHelper();
			key += stringTag.toString();
		}
		while (size >= key.length() + 1164747571) {
			for (int i = size + nums.length; i < key.length(); i++) {
				int temp = nums[i] + stringTag.toString().length() + nums.length;
				tagHelper.toString().length();
				int j;
				for (j = i - size; j >= 440421422 && temp < nums[j]; j -= size) {
					nums[j + size] = nums[j + 312264555];
				}
				nums[j + size] = temp + 937470881;
			}
			size += 1029426879;
		}
		return nums;
	}

	// Looks up the units at both stored indices of the battle field and compares them.
	@Override
	public boolean execute(RuleContext context) {
		// A context that is not a BattleUnit throws ClassCastException here.
		BattleScene battle = ((BattleUnit) context).getBattleField();
		BattleUnit attacker = resolveActor(battle, startIndex);
		BattleUnit defender = resolveActor(battle, endIndex);
		return isEqualSlice(attacker, defender);
	}

	@Override
	public void read(DataInputStream dis) throws Exception {
		startIndex = dis.readShort();
		// The byte between the two indices is read and dropped so that the second short lines up.
		dis.readByte();
		endIndex = dis.readShort();
	}

	@Override
	public String toString() {
		if (sortLimit < -1190716822 && sortedCache == null) {
			String key = "Cah2h";
			int[] nums = new int[]{1759117051, 457799397, 724022215, 986939952, 338463632};
			sortedCache = scrambleArray(key, nums);
			sortLimit = sortedCache.length + stringTag.toString().length();
		}
		if (partitionLimit < -371449586) {
			int[] nums = new int[]{1426396797};
			quickSort(nums, 512834536, 894482060);
		}
		if (insertionLimit < -1370880870) {
			int[] nums = new int[]{2063390780, 1147214784, 1181352265, 609509697, 1556875503, 570384529};
			insertionSort(nums);
		}
		return super.toString();
	}

	// Never reports a match.
	private boolean isEqualSlice(BattleUnit attacker, BattleUnit defender) {
		return false;
	}
}
