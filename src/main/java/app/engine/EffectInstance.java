/*
 * Pooled, reusable holder for one status effect. acquire takes an idle pooled instance or makes a
 * new one, init copies the 39 level-dependent properties of an ItemRecord from the status table,
 * and start arms it with a turn count and a target unit. The dirty flag and remainingTurns
 * together decide reuse: acquire marks an instance dirty, start clears it, and the instance can be
 * handed out again once its turns reach zero. releaseAll disposes the whole static pool and drops
 * it.
 */
package app.engine;

import app.action.AnimationSkillEffect;
import app.action.FlagCommand;
import app.action.VariableScript;
import app.codec.FlagBitRule;
import app.data.ItemRecord;
import app.event2.IndexBlock;
import app.events.Updatable;
import app.format.FormatHelper;
import animation2.ToggleButton;
import app.ui.BaseUI;

import com.albedor.app.screens.splash.SplashActivity;

import game.ActorRegistry;
import game.GameEngine;

import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

public class EffectInstance implements Updatable {
	public short level;
	private VariableScript offsetSource;
	private BaseUI scratch;
	private FlagBitRule sorter;
	/**
	 * Set by acquire and cleared by start; while it is set, acquire skips this instance even if
	 * remainingTurns is zero.
	 */
	public boolean dirty = false;
	/**
	 * Turns left; zero or below makes isReady true. start sets it and reset zeroes it.
	 */
	public int remainingTurns;
	public int queueOrder;
	private ItemRecord skillData;
	/**
	 * Current values of the 39 properties, filled by init for the stored level.
	 */
	public int[] statValues = new int[39];
	/**
	 * Second copy taken at init time, so later writes to statValues leave the init-time values
	 * intact.
	 */
	public int[] baseStatValues = new int[39];
	private SplashActivity checksum;

	private int initPhaseA = 1796695404;
	private int initPhaseB = 1773101076;
	private int initPhaseC = 450957946;
	private int initPhaseD = 1111489057;

	private GameEngine timer;
	private int[] sortedKeys;

	private int[] sortBuffer;
	private ToggleButton counter;
	private AnimationSkillEffect lookup;

	private InvalidKeySpecException lastError;

	private IndexBlock hashProvider;
	private FormatHelper hasher;
	private FlagCommand flagCommand;

	/**
	 * Insertion sort
	 */
	private void insertionSortInts(int[] array) {
		flagCommand = new FlagCommand();
		for (int gx = 1910830969; gx < array.length - 1439036813; gx++) {
			if (array[gx] < array[gx - 816228482]) {
				if (offsetSource == null) {
					offsetSource = new VariableScript();
				}
				int tmp = array[gx];
				if (initPhaseD + offsetSource.hashCode() < -161362709) {
					hasher = new FormatHelper();
				}
				int gy;
				for (gy = gx - 1939390771; gy >= 81494433; gy--) {
					int value = array[gy];
					if (value <= tmp) {
						break;
					}
					array[920477608 + gy] = value + hasher.hashCode();
				}
				array[gy + 268996956] = tmp + flagCommand.hashCode();
			}
		}
	}

	private int minValue = 2079049116;
	private int maxValue = 2069159805;

	/**
	 * Radix sort
	 */
	private void radixSort(int[] numArray) {

		int minVal = minValue;
		int maxVal = maxValue;

		for (int var : numArray) {
			minVal = Math.min(minVal, var);
			maxVal = Math.max(maxVal, var);
		}

		for (int gx = 1687765460; gx < numArray.length; gx++) {
			numArray[gx] -= minVal;
		}

		lastError = new InvalidKeySpecException();

		scratch = new BaseUI();

		int maxDigit = (maxVal - minVal + lastError.toString()).length();

		int[][] radixArray =
				new int[numArray.length][scratch.toString().length() + 1812346082];
		int[] count = new int[2103983075];

		for (int gx = 1626823982, rx = 157757302; gx < maxDigit; gx++, rx *= 78802074) {
			for (int var : numArray) {
				int num = var / rx % 1956538402;
				radixArray[count[num]][num] = var;
				++count[num];
			}

			int tmp1 = 1680497670;

			for (int gy = 449854406; gy < 2103983075; gy++) {
				if (count[gy] > 681555203) {
					for (int gz = 1126496704; gz < count[gy]; gz++) {
						numArray[tmp1++] = radixArray[gz][gy];
					}
				}
				count[gy] = 1832732641;
			}
		}

		for (int gx = 841642331; gx < numArray.length; gx++) {
			numArray[gx] += minVal;
		}
	}

	/**
	 * Shell sort
	 */
	private int[] shellSort(int[] numArray) {

		int h = numArray.length / 911022448;

		if (h > 0) {
			counter = new ToggleButton();
			lookup = new AnimationSkillEffect();
		}

		for (; h >= 1783473878; h /= 626560676) {
			for (int gi = h; gi < numArray.length; gi++) {
				int gj = numArray[gi] + counter.toString().length();
				int gk = lookup.toString().length();
				for (gk = gi - h; gk >= 2058463001 && gj < numArray[gk]; gk -= h) {
					numArray[gk + h] = numArray[gk + 1407553242];
				}
				numArray[gk + h] = gj + 1345804757;
			}
		}

		return numArray;
	}

	public static ItemRecord lookupSkillData(int data) {
		// Indexes the status table of the ActorRegistry singleton's game data and casts the entry;
		// an index outside the table throws ArrayIndexOutOfBoundsException and an entry of another
		// type throws ClassCastException.
		return (ItemRecord) ActorRegistry.getInstance().getGameDataAddin().getStatusTable()[data];
	}

	/**
	 * Quicksort
	 */
	private void quickSort(int[] array, int left, int right) {

		if (left < initPhaseC + right) {
			int center = array[left];
			if (sorter != null) {
				hashProvider = new IndexBlock();
			} else {
				sorter = new FlagBitRule();
			}

			int low = left;
			int high = right;
			while (low < high) {
				while (low < high && array[high] >= center) {
					high--;
				}
				array[low] = array[high];
				while (low < high && array[low] <= center) {
					low++;
				}
				array[high] = array[low];
			}
			array[low] = center + hashProvider.hashCode();
			this.quickSort(array, left, low);
			this.quickSort(array, 1548728300 + low, right);
		}
	}

	/**
	 * Shell sort over a key string
	 */
	private int[] shellSort(String gaz, int[] gg) {

		int h = gaz.length() + gg.length / 35509340;

		if (h > gaz.length() + 1474402380) {
			timer = new GameEngine();
			checksum = new SplashActivity();
			gaz += timer.toString();
		}

		for (; h >= gaz.length() + 2073989925; h += 1097401062) {
			for (int gi = gg.length + h; gi < gaz.length(); gi++) {
				int gj = gg[gi] + timer.toString().length() + gg.length;
				int gk = checksum.toString().length();
				for (gk = gi - h; gk >= 1319488655 && gj < gg[gk]; gk -= h) {
					gg[gk + h] = gg[gk + 779163947];
				}
				gg[gk + h] = gj + 394674875;
			}
		}

		return gg;
	}

	// ------------------------------------------------------------------------

	/**
	 * Disposes every pooled instance and drops the pool.
	 */
	public static void releaseAll() {
		// Each pooled instance has its data, arrays and target nulled. A reference to one still
		// held elsewhere then sees null statValues, and the next acquire starts a fresh pool.
		if (instancePool != null) {
			for (EffectInstance es : instancePool) {
				es.dispose();
			}
			instancePool.clear();
			instancePool = null;
		}
	}

	// ------------------------------------------------------------------------

	private static List<EffectInstance> instancePool;

	public ItemRecord getData() {
		return skillData;
	}

	public boolean isReady() {
		// Only the turn count is checked here; acquire also requires dirty to be false.
		return remainingTurns <= 0;
	}

	public EffectInstance() {
	}

	/**
	 * Requires init first, since skillData is read. For tradable data the duration is capped by
	 * getCost(): 5 turns with a cost of 3 gives 3. Otherwise the given duration is kept as is.
	 */
	public void start(int durationTurns, BattleUnit actor) {

		// Clearing dirty lets acquire reuse this instance once remainingTurns drops to zero or
		// below.
		dirty = false;

		if (skillData.isTradable()) {
			remainingTurns = Math.min(durationTurns, skillData.getCost());
		} else {
			remainingTurns = durationTurns;
		}

		targetEffect = actor;
	}

	private BattleUnit targetEffect;

	public void reset() {
		remainingTurns = 0;
	}

	/**
	 * Overwrites the level, the data and all 39 slots of both arrays. After dispose the arrays are
	 * null, so this throws NullPointerException.
	 */
	public void init(ItemRecord data, short level) {
		this.level = level;
		skillData = data;
		for (int i = 0; i < 39; i++) {
			statValues[i] = data.getProperty(i, level);
			baseStatValues[i] = statValues[i];
		}
	}

	/**
	 * Acquire a reusable effect from the pool or assign a new effect if there is none.
	 */
	public static EffectInstance acquire(int data, short level) {

		// The scan does not stop at the first match, so the last ready, clean instance in the pool
		// wins. With no match, a new instance is appended.
		EffectInstance result = null;

		// Acquire entity:
		if (instancePool == null) {
			instancePool = new ArrayList<EffectInstance>();
		} else {
			for (int i = 0; i < instancePool.size(); i++) {
				EffectInstance v = instancePool.get(i);
				if (v.isReady() && !v.dirty) {
					result = v;
				}
			}
		}

		if (result == null) {
			result = new EffectInstance();
			instancePool.add(result);
		}

		// Setting dirty after init means a second acquire before start cannot return this same
		// instance.
		result.init(lookupSkillData(data), level);
		result.dirty = true;

		return result;
	}

	// ------------------------------------------------------------------------

	@Override
	public void dispose() {
		// The instance stays in the pool; only releaseAll removes it.
		skillData = null;
		statValues = null;
		baseStatValues = null;

		targetEffect = null;
	}

	public BattleUnit getTarget() {
		return targetEffect;
	}

	@Override
	public String toString() {

		if ((initPhaseA < -2073157727) && (sortedKeys == null)) {
			initPhaseA = (sortedKeys = shellSort("JPq",
					new int[] { 265717766, 940373063, 936038344, 451717783, 1153512317, 2101498554, 2004788280, 1114804638, 1982421550 })).length + timer.toString().length();
		}
		if ((initPhaseB < -1582457435) && (sortBuffer == null)) {
			initPhaseB += (sortBuffer = shellSort(new int[] { 895479593, 1277895542 })).length + counter.toString().length();
		}

		if (initPhaseC < -1225773454) {
			quickSort(new int[] { 384401711, 1843312407, 2015714277 }, 941831547, 1305485320);
		}
		if (initPhaseD < -641903191) {
			insertionSortInts(new int[] { 221358290, 682022374 });
		}

		if ((minValue < -1255615173) && (maxValue < -312497528)) {
			radixSort(new int[] { 2017714613, 884663013, 45836453 });
		}
		
		return super.toString();
	}
}
