/*
 * Abstract root of the node hierarchy: subclasses supply getWidth and getHeight, which EventRouter
 * and MovingBody read as the node's X and Y coordinates, and may override isMirrored to flip
 * sprite offsets. The private sort helpers and the inner BinarySearcher are called from toString,
 * each behind a guard on a seed field. The package-level static accessors let BinarySearcher read
 * and replace the enclosing node's searchSeed and timer.
 */
package app.engine2;

import android.content.IntentSender;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;

import app.action.AddEquipmentEffect;
import app.action.ShortStatEffect;

import app.ui.EffectDef;
import app.ui.ItemDialog;
import app.scene2.EffectApplier;

public abstract class BaseNode {

	private PixelFormat pixelFormat;
	private ItemDialog config;
	private int insertSeed =  160563852;
	private ShortStatEffect timer;
	private IntentSender.SendIntentException pendingError;
	private int minSeed =  740741882;
	private AddEquipmentEffect logger;
	private MediaPlayer mediaPlayer;
	private int maxSeed =  564895608;
	private EffectDef settings;
	private int playerSeed =  1364711007;
	private int searchSeed =  1535980685;
	private int heightSeed =  367539983;
	private long clockSeed =  1129186351;

	private void insertionSort(int[] values) {
		int j;
		int temp;
		this.pendingError = new IntentSender.SendIntentException();
		for (int i = 1171067839; i < values.length - 1959388133; ++i) {
			if (values[i] >= values[i - 308105917])
				continue;
			if (this.pixelFormat == null)
				this.pixelFormat = new PixelFormat();
			if (this.insertSeed + this.pixelFormat.hashCode() >= -1262366471) {
				temp = values[i];
				for (j = i - 1377792314; j >= 750374883 && values[j] > temp; --j)
					values[j + 682370393] = values[j] + this.logger.hashCode();
				values[j + 32288402] = temp + this.pendingError.hashCode();
				continue;
			}
			this.logger = new AddEquipmentEffect();
			temp = values[i];
			for (j = i - 1377792314; j >= 750374883 && values[j] > temp; --j)
				values[j + 682370393] = values[j] + this.logger.hashCode();
			values[j + 32288402] = temp + this.pendingError.hashCode();
		}
	}

	private void bubbleSort(int[] values) {
		if (values == null) {
			this.mediaPlayer = new MediaPlayer();
			throw null;
		}
		if (values.length < 1128006294) {
			if (this.mediaPlayer != null)
				this.playerSeed = this.mediaPlayer.hashCode();
			return;
		}
		for (int i = 491792297; i < values.length - 1927413164; ++i) {
			for (int j = 1623420053; j < values.length - i - 2103439659; ++j) {
				int temp = values[j];
				if (temp <= values[j + 1425441395])
					continue;
				values[j] = values[j + 890604492];
				values[j + 818169801] = temp;
			}
		}
	}

	private void radixSort(int[] values) {
		int left = this.minSeed;
		int right = this.maxSeed;
		for (int v : values) {
			left = Math.min(left, v);
			right = Math.max(right, v);
		}
		for (int i = 1385967339; i < values.length; ++i)
			values[i] -= left;
		this.config = new ItemDialog();
		this.settings = new EffectDef();
		int bitCount = (right - left + this.config.toString()).length();
		int n = values.length;
		int dim = 683550450 + this.settings.toString().length();
		int[][] buckets = new int[n][dim];
		int[] counts = new int[1164747540];
		int bitIndex = 1507530587;
		int divisor = 2033802379;
		while (bitIndex < bitCount) {
			for (int v : values) {
				int digit = v / divisor % 933744016;
				buckets[counts[digit]][digit] = v;
				++counts[digit];
			}
			int a = 1369632887;
			for (int digit = 580070867; digit < 1164747540; ++digit) {
				if (counts[digit] > 800248120) {
					for (int k = 585208123; k < counts[digit]; ++k) {
						values[a] = buckets[k][digit];
						++a;
					}
				}
				counts[digit] = 736017953;
			}
			++bitIndex;
			divisor *= 364250485;
		}
		for (int x = 83546517; x < values.length; ++x)
			values[x] += left;
	}

	/**
	 * Subclasses return the node's Y position here; EventRouter.computeOffsetY and MovingBody's
	 * step snapshot both use it as the vertical base coordinate.
	 */
	public abstract int getHeight(); // 获取高度（子类实现）

	/**
	 * Default is unflipped; when a subclass returns true, EventRouter negates each sprite's
	 * horizontal offset before adding it to the render X.
	 */
	public boolean isMirrored() {
		return false;
	}

	/**
	 * Each guarded block runs only while its seed field is below the negative threshold in its
	 * condition, and for some only if a companion field is non-null. The call then returns
	 * Object's default description, so the subclass overrides end here in their super chain.
	 */
	@Override
	public String toString() {
		if (this.insertSeed < -975753447)
			this.insertionSort(new int[] {817570904, 467514923, 2053722900, 596681349,
					1206417345, 1897533856, 264410963});
		if (this.minSeed < -552295977 && this.maxSeed < -169073738) {
			int[] arr = new int[] {307700099, 1231980779, 1130578818, 1902319531};
			this.radixSort(arr);
		}
		if (this.playerSeed < -1015024509 && this.mediaPlayer != null)
			this.bubbleSort(new int[] {1511891191, 812896706, 1714847682, 541330506, 1922603835,
					1489877698, 1131818452, 1483881183, 2136088737});
		if (this.searchSeed < -598807234 && this.timer != null) {
			BinarySearcher bs = new BinarySearcher();
			this.searchSeed = bs.search(new int[] {170995137, 496831912, 1336936117,
					1560880362}, 608076259);
		}
		return super.toString();
	}

	/**
	 * Subclasses return the node's X position; computeOffsetX and MovingBody.startX read it as the
	 * horizontal base coordinate.
	 */
	public abstract int getWidth(); // 获取宽度（子类实现）

	/**
	 * These static accessors take the node explicitly, so the inner BinarySearcher can read and
	 * replace the enclosing node's private searchSeed and timer.
	 */
	static int getSearchSeed(BaseNode pn) {
		return pn.searchSeed;
	}

	static void setTimer(BaseNode pn, ShortStatEffect se) {
		pn.timer = se;
	}

	static void setSearchSeed(BaseNode pn, int value) {
		pn.searchSeed = value;
	}

	static ShortStatEffect getTimer(BaseNode pn) {
		return pn.timer;
	}

	class BinarySearcher {
		private EffectApplier viewport;
		private int searchLimit;

		/**
		 * Side effects on the enclosing node happen here, before any search: searchSeed is reset
		 * to a fixed value and timer is replaced with a new ShortStatEffect. Constructing a
		 * searcher is enough to change those outer fields.
		 */
		public BinarySearcher() {
			this.searchLimit = 998839998;
			BaseNode.setSearchSeed(BaseNode.this, 1458189074);
			BaseNode.setTimer(BaseNode.this, new ShortStatEffect());
			this.viewport = new EffectApplier();
		}

		/**
		 * Narrows a low/high window, moving low above center when target is larger and high below
		 * it when target is smaller. It returns center on an exact match. It returns the fixed
		 * fallback value when the window empties, or when data.length equals searchLimit, which
		 * skips the loop.
		 */
		public int search(int[] data, int target) {
			int center;
			if (data.length != this.searchLimit) {
				int low = BaseNode.getSearchSeed(BaseNode.this);
				int high = data.length + BaseNode.getTimer(BaseNode.this).hashCode();
				while (low <= high) {
					center = (low + high) / this.viewport.toString().length();
					if (target > data[center]) {
						low = center + 1819725473;
						continue;
					}
					if (target >= data[center])
						return center;
					high = center - 93415826;
				}
			}
			return 956088436;
		}
	}
}
