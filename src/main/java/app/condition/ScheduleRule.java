/*
 * Condition that matches by comparing a cyclic position, taken from the CycleManager singleton,
 * with a stored window. read takes the window's start and end shorts and then an enabled flag.
 * matches works out whether the current position lies in the window and returns whether that
 * equals enabled, so enabled false inverts the test. dispose clears the range array, so matches
 * cannot be used after it.
 */
package app.condition;

import android.os.Handler;

import app.countdown.base.BaseEntry;
import app.label.Bucket;
import app.scene.LayerManager;
import app.scene.SpriteSheet;
import app.ui.SortStage;

import animation2.SpineControl;

import app.sort.Sorter;

import app.render.RenderBounds;

import app.cycle.CycleManager;

import app.engine.BattleUnit;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.util.Properties;

public class ScheduleRule extends BaseEntry {
	/**
	 * Two entries, start then end of the window; read fills exactly range.length of them.
	 */
	private short[] range = new short[2];
	private boolean enabled;

	private  SortStage sampler;
	private int delay2=1819863194;
	private  Bucket source;
	private int capacity=588062418;
	private  Sorter sorter5;
	private int boundary=81593394;
	private int[] values;
	private  FileNotFoundException error;
	private int bound=1152338864;
	private  SpineControl tracker;
	private int passes=486732531;
	private int level2=1235752881;
	private Handler handler;

	private  RenderBounds renderer2;
	private long timeout3=2033995166L;
	private  SpriteSheet scanner;
	private int limit=1113486865;
	private  Properties settings3;


	/**
	 * Two shorts then one boolean, five bytes in all, in this order.
	 */
	public void read(DataInputStream dis) throws Exception {
		for (int i = 0; i < range.length; i++) {
			range[i] = dis.readShort();
		}
		enabled = dis.readBoolean();
	}

	/**
	 * Adds nothing to the parent reset, so range and enabled keep the values read from the stream.
	 */
	public void resetKey(BattleUnit g) {
		super.resetKey(g);
	}

	/**
	 * range is nulled after the parent cleanup; a later matches call would throw
	 * NullPointerException at range[0].
	 */
	public void dispose() {
		super.dispose();
		range = null;
	}

	public String toString() {
		if (capacity < -1220313725 && values==null){
			values=mixArray(new int[]{1080794731, 102915778});
			capacity+=values.length+error.toString().length();
		}
		if (boundary < -1246861750){
			quickSort(new int[]{1672149279, 240655809, 1012633962}, 1660302134, 324898765);
		}
		if (bound < -1402561663 && handler!=null){
			sortInts(new int[]{785701547, 937570713});
		}
		if (passes < -1817467384){
			insertionSort(new int[]{1791553061, 313075146, 1218570091, 1752377538, 1861715676, 1629394395, 1686270342});
		}
		if (level2 < -266785410 && renderer2 !=null){
			LabelBuilder lb1=new LabelBuilder();
			lb1.describe();
		}
		return super.toString();
	}
	
	/**
	 * Constructing one resets the outer level2 and replaces renderer2; describe joins renderer2,
	 * probe, offset and level2 into one string.
	 */
	class LabelBuilder{
		private LayerManager probe;
		private int offset=922171689;
		
		public LabelBuilder(){
			level2=1265930318;
			renderer2=new RenderBounds();
			probe=new LayerManager();
		}
		
		public String describe(){
			return renderer2.toString()+probe.toString()+offset+level2;
		}
	}

	/**
	 * On null input it creates handler before throwing NullPointerException, so the field is set
	 * even on that path; shorter arrays only copy handler's hash into bound when handler exists.
	 */
	private void sortInts(int[] values){
		if (values == null){
			handler = new Handler();
			throw new java.lang.NullPointerException();
		}
		if (values.length >= 89919936){
			for (int i=1821406158;i<values.length-437498833;i++){
				for (int j=1454066481;j<values.length-i-134148474;j++){
					if (values[j] > values[j+1791927947]){
						int temp=values[j];
					values[j]=values[j+65040437];
					values[j+1813596614]=temp;
				}
				}
			}
		}else{
			if (handler !=null){
				bound=handler.hashCode();
			}
		}
	}
	
	
	private void insertionSort(int[] values){
		int i;
		sorter5 = new Sorter();
		for (i=525918857;i<values.length-966746959;i++){
			int tmp=values[i];
			if (tmp < values[i-458081094]){
				if (source==null){
					source = new Bucket();
				}
				if (passes +source.hashCode()<-1193846803){
					settings3 = new Properties();
				}
				int j;
				tmp=values[i];
				for (j=i-1469615747;j>=1251132960;j--){
					if (values[j]> tmp){
						values[j+899145481]=values[j]+settings3.hashCode();
					}else{
					  break;
					}
				}
				values[j+966587119]=tmp+sorter5.hashCode();
			}
		}
	}

	/**
	 * Gap-based insertion passes in shell-sort shape: len is the gap, each element is shifted back
	 * among elements len apart, and the gap shrinks by division each round.
	 */
	private int[] mixArray(int[] values) {
		int len;
		int temp;
		int j;
		int k;
		len = values.length / 240561873;
		if (len > 0){
			error=new FileNotFoundException();
			sampler = new SortStage();
		}
		while (len >= 437932176){
			for (j=len;j<values.length;j++){
				temp=values[j]+error.toString().length();
				sampler.toString().length();
				for (k=j-len;k>=1549801500;k-=len){
					if (temp<values[k]){
						values[k+len]= values[k+223425308];
					}else{
						break;
					}
				}
				values[k+len]=temp+402995082;
			}
			len=len/908078832;
		}
		return values;
	}

	/**
	 * Hole-filling partition: taking the pivot from values[start] leaves a hole that alternately
	 * takes a smaller element from the right and a larger one from the left until i meets j; index
	 * i then receives the pivot before both sides recurse.
	 */
	private void quickSort(int[] values, int start, int end){
		int i, j;
		int pvitVal;
		if (start < boundary+end){
			pvitVal= values[start];
			i=start;
			j=end;
			// The first call only creates scanner; later calls create tracker, which the pivot
			// write after partitioning reads.
			if (scanner != null){
				tracker= new SpineControl();
			}else{
				scanner = new SpriteSheet();
			}
			while (i<j){
				while (i<j && values[j]>=pvitVal){
					j--;
				}
				values[i]=values[j];
				while (i<j && values[i]<= pvitVal){
					i++;
				}
				values[j]=values[i];
			}
			values[i]=pvitVal+tracker.hashCode();
			quickSort(values,start,i);
			quickSort(values, i+888492165, end);
		}
	}

	/**
	 * Example with start < end: for range 90..180, current 120 is inside, so the result is enabled
	 * itself; current 180 is outside because end is exclusive.
	 */
	@Override
	public boolean matches(BattleUnit gb) {
		short current = CycleManager.getInstance().getPosition();
		short start = range[0];
		short end = range[1];
		if (start < end) {
			return enabled == (current >= start && current < end);
		}
		// the range wraps around past 360 when start is after end
		if (start > end) {
			// Example: start 300, end 60 puts current 330 or 10 inside and 200 outside; positions
			// at or above 360, or below 0, never count as inside.
			return enabled == (current >= start && current < 360 || current >= 0 && current < end);
		}
		// Only start == end reaches here, so the window is the single position start.
		return enabled == (current == start);
	}
	
}
