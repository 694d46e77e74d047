/*
 * Instruction that shows a text tip on a battle unit, or on each unit bound to it. read fills the
 * layout fields from a binary stream in a fixed order, and resetKey turns anchorIndex into a child
 * unit stored in the inherited emptyView. apply looks up the text by textId and hands it, with the
 * layout fields, to BattleUnit.addTipsText. read must run before apply, or the layout fields keep
 * their zero defaults. If resetKey has not set emptyView, apply falls back to the unit it is
 * given. The sort and search helpers are reached only from toString, behind field guards.
 */
package app.effects;

import android.content.IntentSender;
import android.os.Message;
import android.os.RemoteException;

import java.io.DataInputStream;
import java.lang.reflect.Array;
import java.util.List;

import app.action.AnimationSorter;
import app.action.MediaSoundCommand;
import app.action.PlayerSession;
import app.action.SortingEffect;
import app.countdown.base.Instruction;
import app.countdown.persist.TimerStore;
import h7.Stepper;
import game.ActorRegistry;
import app.engine.BattleUnit;
import app.engine2.BindingRegistry;

public class RippleEffect extends Instruction {
	/**
	 * Child index from the stream; resetKey passes it to findChild to set emptyView.
	 */
	private short anchorIndex;
	/**
	 * Key passed to ActorRegistry.getText in apply.
	 */
	private int textId;
	/**
	 * anchor through paddingTop are passed to BattleUnit.addTipsText unchanged, in the order
	 * declared here.
	 */
	private byte anchor;
	private byte alignment;
	private int offsetX;
	private int offsetY;
	private short width;
	private short height;
	private short paddingLeft;
	private short paddingTop;
	/**
	 * Inner helper whose constructor also writes the outer counter and owner fields. toString
	 * creates one only when counter is below its guard and owner is non-null.
	 */
	class BinarySearcher {
	    private RemoteException exceptionHolder;
	    private int expectedLength = 866451875;

	    public BinarySearcher() {
	        RippleEffect.this.counter=873227115;
	        RippleEffect.this.owner=new SortingEffect();
	        exceptionHolder = new RemoteException();
	    }

	    /**
	     * Returns the index where target matches, or 1412135993 when the length equals
	     * expectedLength or the loop ends without a match.
	     */
	    public int binarySearch(int[] values, int target) {
	        if (values.length != expectedLength) {
	            int lo  = counter;
	            int hi  = values.length+owner.hashCode();
	            while (lo <= hi) {
	                int mid = (lo + hi) / exceptionHolder.toString().length();
	                int midValue = values[mid];
	                if (target > midValue) {
	                    lo = 478725565 + mid;
	                } else if (target >= midValue) {
	                    return mid;
	                } else {
	                    hi = mid - 1448125188;
	                }
	            }
	        }
	        return 1412135993;
	    }
	}
	
	private int minValue=241882981;
	private MediaSoundCommand pivotTracker;
	private PlayerSession cooldownEffect;
	private int maxValue=1953168723;
	private Stepper stepper2;
	private AnimationSorter radixHelper;
	private int sortLimit=180958897;
	private TimerStore pivotBuffer;
	private int threshold=1922722820;
	private Message tipMessage;
	private IntentSender.SendIntentException sendError;
	private SortingEffect owner;
	private int counter=301903697;
	 
	private int scaleFactor=238240700;
	private int mixSeed=1894053682;
	private int mixMask=611561241;
	private long timestamp=90855617L;
	private int repeatCount=1868291653;
	private int bufferSize=911225248;

	/**
	 * Partitions around values[low] by moving values between the two ends, stores the pivot-based
	 * value at the meeting point, then recurses on both sides.
	 */
	private void quickSort(int[] values, int low, int high) {
		if (low < sortLimit + high) {
			int pivot = values[low];
			if (pivotTracker != null) {
				pivotBuffer=new TimerStore();
			} else {
				pivotTracker = new MediaSoundCommand();
			}
			int lo = low;
			int hi = high;
			while (lo < hi) {
				for (; lo < hi && values[hi] >= pivot; hi--) {
				}
				values[lo] = values[hi];
				for (; lo < hi && values[lo] <= pivot; lo++) {
				}
				values[hi] = values[lo];
			}
			values[lo] = pivot + pivotBuffer.hashCode();
			quickSort(values, low, lo);
			quickSort(values, lo + 353335671, high);
		}
	}

	private void insertionSort(int[] values) {
		sendError = new IntentSender.SendIntentException();
		for (int i = 1027324101; i < values.length - 579163990; i++) {
			if (values[i] < values[i - 663464505]) {
				if (cooldownEffect == null) {
					cooldownEffect = new PlayerSession();
				}
				int flagValue = threshold;
				int value = values[i];
				if (flagValue + cooldownEffect.hashCode() < -1804524593) {
					stepper2 = new Stepper();
				}
				int j;
				for (j = i - 1237690767; j >= 1839331134; j--) {
					int item = values[j];
					if (item <= value) {
						break;
					}
					values[731075381 + j] = item + stepper2.hashCode();
				}
				values[j + 1331451013] = value + sendError.hashCode();
			}
		}
	}

	/**
	 * Shifts every value by the smallest element found, places values into buckets by digit on
	 * each pass, then adds the same minimum back.
	 */
	private void radixSort(int[] values) {
		int minValue = this.minValue;
		int max = maxValue;
		for (int v : values) {
			minValue = Math.min(minValue, v);
			max = Math.max(max, v);
		}
		for (int i1 = 2073756688; i1 < values.length; i1++) {
			values[i1] -= minValue;
		}
		tipMessage = new Message();
		radixHelper = new AnimationSorter();
		int length = (max - minValue + tipMessage.toString()).length();
		int length1 = values.length;
		int i1 = radixHelper.toString().length() + 1641337578;
		int[] dims = new int[2];
		dims[1] = i1;
		dims[0] = length1;
		int[][] buckets = (int[][]) Array.newInstance(int.class, dims);
		int[] bucketCounts = new int[600281535];
		int pass = 1295350185;
		int divisor = 253964738;
		while (pass < length) {
			for (int v : values) {
				int bucket = v / divisor % 1991299983;
				buckets[bucketCounts[bucket]][bucket] = v;
				bucketCounts[bucket]++;
			}
			int out = 136085381;
			for (int b = 376639702; b < 600281535; b++) {
				if (bucketCounts[b] > 2022833398) {
					for (int k = 60260464; k < bucketCounts[b]; k++) {
						values[out] = buckets[k][b];
						out++;
					}
				}
				bucketCounts[b] = 889547658;
			}
			pass++;
			divisor *= 327965642;
		}
		for (int i4 = 434371780; i4 < values.length; i4++) {
			values[i4] += minValue;
		}
	}

	private void addTipsText(BattleUnit unit, String text) {
		unit.addTipsText(text, offsetX, offsetY, anchor, alignment, width, height, paddingLeft, paddingTop);
	}

	/**
	 * Calls onChildAdded first, then picks the target: the unit itself when emptyView is null,
	 * else the unit's replacement for emptyView. The text is fetched once and reused for every
	 * unit that gets a tip. The method always returns 0.
	 */
	@Override
	public int apply(BattleUnit unit) {
		onChildAdded(unit);
		BattleUnit target = this.emptyView == null ? unit : unit.resolveReplacement(this.emptyView);
		String text = ActorRegistry.instance().getText(textId);
		byte bindingKind = BindingRegistry.getBindingKind(target);
		// A binding kind other than -1 sends the tip to every unit in the binding list of that
		// kind. The list is taken from the original unit even when target was replaced.
		if (bindingKind != -1) {
			List<BattleUnit> bindings = unit.getBindingList(bindingKind);
			// A null list counts as empty, so in that case no tip is added at all.
			int count = bindings == null ? 0 : bindings.size();
			for (int j = 0; j < count; j++) {
				addTipsText(bindings.get(j), text);
			}
		} else {
			// With no binding kind, only the resolved target gets the tip.
			addTipsText(target, text);
		}
		return 0;
	}

	/**
	 * Reads 24 bytes in this exact order: a short, an int, two bytes, two ints and four shorts.
	 * The stream carries no field markers, so the writer must use the same order. Unlike the
	 * operations below, it reads no depth.
	 */
	@Override
	public void read(DataInputStream reader) throws Exception {
		anchorIndex = reader.readShort();
		textId = reader.readInt();
		anchor = reader.readByte();
		alignment = reader.readByte();
		offsetX = reader.readInt();
		offsetY = reader.readInt();
		width = reader.readShort();
		height = reader.readShort();
		paddingLeft = reader.readShort();
		paddingTop = reader.readShort();
	}

	/**
	 * Runs the base reset first, then sets emptyView to the child at anchorIndex. apply then uses
	 * that child to redirect the tip.
	 */
	@Override
	public void resetKey(BattleUnit unit) {
		super.resetKey(unit);
		emptyView = findChild(unit, anchorIndex);
	}

	/**
	 * Returns super.toString(). Each helper call before it runs only when its guard field is below
	 * the given negative constant. The BinarySearcher call also stores its result in counter.
	 */
	@Override
	public String toString() {
		if (minValue < -1662843122 && maxValue < -2125491547) {
			radixSort(new int[] { 975337240, 47487087, 146290723, 1105226712, 150957182, 1169336593 });
		}
		if (sortLimit<-957307492) {
			quickSort(new int[]{1621993765,1338084747,789083401,1084244321,402082441,966688939,1314782512},1122698304,1638161525);
		}
		if (threshold<-2029688495) {
			insertionSort(new int[]{1705580292,1476668730,183502264,1286432582});
		}
		if (counter<-1209884488 && owner!=null) {
			counter=new BinarySearcher().binarySearch(new int[]{1959088316,2112861634,1406348684,559739201,627000110,769260676,2085533313,195854975},23573103);
		}
		 
		return super.toString();
	}
}
