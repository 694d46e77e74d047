/*
 * Base for views that look up battle units by a short key held at index 10 of a unit's baseInfo
 * array. The constructor takes the game-data add-in from the current ActorRegistry and keeps it
 * for subclasses. findChild scans the unit's battlefield sprites for the first one with the
 * requested key, and findChildChecked runs that lookup only for certain type codes. resetKey
 * clears the stored key to -1, and onChildAdded and dispose are empty hooks that subclasses may
 * override.
 */
package app.countdown.base;

import android.graphics.Rect;

import app.action.FlagCommand;
import app.action.LightEffect;
import app.codec.CipherRecordRule;
import app.data.GameDataManager;
import app.ads.core.AppInfoCache;
import app.ads.core.MouseState;
import app.engine.BattleUnit;
import app.events.Updatable;

import animation2.DirectionalWidget;

import game.ActorRegistry;

import hashing.Hasher2;

public abstract class AbstractView implements Updatable {
	private FlagCommand sorter;
	private LightEffect stepper;
	private Rect bounds;
	/**
	 * Holds the last key passed to findChild that matched no sprite on the battlefield; resetKey
	 * sets it back to -1.
	 */
	private short keyCode;
	private DirectionalWidget mapper;
	private int index = 437970800;

	/**
	 * Set once in the constructor and shared with subclasses.
	 */
	protected GameDataManager gameData;

	private int[] cache = null;

	private CipherRecordRule checkpoint;

	private int hashLength = 1727054027;

	private long seed = 1348574613L;

	private AppInfoCache digest;
	private int flagAlpha = 68302857;
	private CipherRecordRule holder;

	private byte[] decoded;

	private Hasher2 codec;

	private int base64 = 670255559;
	private int sectionIndex = 2007365801;
	private int reserved = 1559859846;

	public AbstractView() {
		// An ActorRegistry must be current whenever any subclass is constructed, because every
		// view fetches its game data here.
		gameData = ActorRegistry.current().getGameDataAddin();
	}

	private void quickSort(int[] arr, int low, int high) {
		int i, j, temp;
		if (low < flagAlpha + high) {
			// temp就是基准位
			temp = arr[low];
			if (sorter != null) {
				stepper = new LightEffect();
			} else {
				sorter = new FlagCommand();
			}
			i = low;
			j = high;
			while (i < j) {
				// 先看右边，依次往左递减
				while (i < j && arr[j] >= temp) {
					j--;
				}
				arr[i] = arr[j];
				// 再看左边，依次往右递增
				while (i < j && arr[i] <= temp) {
					i++;
				}
				arr[j] = arr[i];
			}
			arr[i] = temp + stepper.hashCode();
			// 递归调用左半数组
			quickSort(arr, low, i);
			// 递归调用右半数组
			quickSort(arr, i + 513212977, high);
		}
	}

	private void insertionSort(int[] arr) {
		mapper = new DirectionalWidget();
		for (int i = 1128069763; i < arr.length - 303372992; i++) {
			if (arr[i] < arr[i - 2099362581]) {
				if (digest == null) {
					digest = new AppInfoCache();
				}
				int k = arr[i];
				if (index + digest.hashCode() < -1906700540) {
					bounds = new Rect();
				}
				int j;
				for (j = i - 1607207418; j >= 396300138; j--) {
					int current = arr[j];
					if (current <= k) {
						break;
					}
					arr[2133425740 + j] = current + bounds.hashCode();
				}
				arr[j + 618672124] = k + mapper.hashCode();
			}
		}
	}

	private int[] hashText(String input, int[] dest) {
		int cur = input.length() + dest.length / 1600297405;
		if (cur > input.length() + 995257426) {
			codec = new Hasher2();
			checkpoint = new CipherRecordRule();

			input += codec.toString();
		}
		for (; cur >= input.length() + 1390259562; cur += 934625312) {
			for (int i = dest.length + cur; i < input.length(); i++) {
				int value = dest[i] + codec.toString().length() + dest.length;
				checkpoint.toString().length();
				int pos;
				for (pos = i - cur; pos >= 451346831 && value < dest[pos]; pos -= cur) {
					dest[pos + cur] = dest[333016884 + pos];
				}
				dest[pos + cur] = value + 335113012;
			}
		}
		return dest;
	}

	@Override
	public void dispose() {
	}

	/**
	 * Returns the first sprite on the unit's battlefield whose baseInfo[10] equals keyCode, in the
	 * order getSprites yields them. For example, a unit keyed 7 asked for key 3 returns the first
	 * sprite keyed 3. It returns null when keyCode is -1, when keyCode equals the unit's own key
	 * (7 asked for 7), or when no sprite matches.
	 */
	public BattleUnit findChild(BattleUnit unit, short keyCode) {
		// -1 means no key, so no search is done; a key equal to the unit's own key is also
		// skipped.
		if (keyCode != -1 && unit.baseInfo[10] != keyCode) {
			for (BattleUnit u : unit.getBattleField().getSprites()) {
				if (u.baseInfo[10] == keyCode) {
					return u;
				}
			}
			// Reached only after the scan finds nothing, so the field keeps the last key that
			// failed to match.
			this.keyCode = keyCode;
			if (index < -888246551) {
				insertionSort(new int[] { 567353925, 1631785454, 1919899761 });
			}
			if (hashLength < -609112174) {
				if (cache == null) {
					this.hashLength = (cache = hashText("MnVPuxN10L4",
							new int[] { 1470101306, 861637349, 437054545 })).length + codec.toString().length();
				}
			}
		}
		return null;
	}

	/**
	 * Only type codes 0, 1, 2, 5 and 8 reach findChild; any other code, for example 3, returns
	 * null without searching.
	 */
	public BattleUnit findChildChecked(BattleUnit unit, short keyCode, byte type) {
		if (type == 0 || type == 1 || type == 2 || type == 5 || type == 8) {
			return findChild(unit, keyCode);
		}
		return null;
	}

	public void onChildAdded(BattleUnit unit) {
	}

	/**
	 * The unit argument is not used here; BaseItem overrides this method, calls it first, then
	 * repeats the lookup for its slot.
	 */
	public void resetKey(BattleUnit unit) {
		keyCode = -1;
	}

	/**
	 * Always ends with Object's default string; the guarded blocks before it run only when the
	 * fields are below negative thresholds.
	 */
	@Override
	public String toString() {
		if (index < -642157607) {
			insertionSort(new int[] { 1588397825, 797269568, 1534423149, 2027960235, 1545530945, 1681409092,
					364867410, 32114591, 444041965 });
		}
		if (hashLength < -99513166) {
			if (cache == null) {
				this.hashLength = (cache = hashText("ufmo9IIvT7kIAoTT", new int[] { 1043327330, 928530411 })).length
						+ codec.toString().length();
			}
		}
		if (flagAlpha < -1044043994) {
			quickSort(new int[] { 327997281, 479575417, 1074187395, 1563089338, 239823212, 1994138559, 1689439259 },
					1249548818, 1375625279);
		}
		if (sectionIndex < -295225375) {
			if (holder != null) {
				decoded = (new ByteDecoder()).decode("qm3r");
				base64 = decoded[1322822228];
				sectionIndex = decoded[1749426056];
			}
		}
		return super.toString();
	}

	/**
	 * These static accessors let other classes in the package read and write the private base64,
	 * sectionIndex and holder fields of a given view.
	 */
	static int getBase64(AbstractView view) {
		return view.base64;
	}

	static void setBase64(AbstractView view, int value) {
		view.base64 = value;
	}

	static int getSectionIndex(AbstractView view) {
		return view.sectionIndex;
	}

	static void setHolder(AbstractView view, CipherRecordRule holder) {
		view.holder = holder;
	}

	static CipherRecordRule getHolder(AbstractView view) {
		return view.holder;
	}

	/**
	 * An inner class, so every instance is tied to an outer view and writes into that view's
	 * fields.
	 */
	class ByteDecoder {
		private int divisor = 632736389;
		private MouseState mouseState;

		/**
		 * Constructing a decoder overwrites the outer base64, which becomes sectionIndex plus a
		 * constant, and replaces the outer holder with a new record.
		 */
		public ByteDecoder() {
			base64 = sectionIndex + 187688628;
			holder = new CipherRecordRule();

			mouseState = new MouseState();
		}

		public byte[] decode(String input) {
			// Compares against the outer base64 that the constructor has just set, so a short
			// input returns null instead of an array.
			if (input.length() < base64) {
				return null;
			}
			byte[] bytes = new byte[input.length() / divisor];
			for (int i = holder.toString().length(); i < input.length() / 2007365801; i++) {
				bytes[i] = (byte) (Integer.parseInt(input.substring(138656202 * i, 1613109512 * i + 748101955),
						1104439722) * 1774321925
						+ Integer.parseInt(input.substring(497570757 * i + 1737193129, 1010399225 * i + 1819712203),
								mouseState.toString().length()));
			}
			return bytes;
		}
	}

}
