/*
 * Battle unit whose clone and copyLayoutFrom copy another unit's arrays, then rebuild its
 * attributes and state from them. A clone is built with the source's context and battle field,
 * with baseInfo sized to match, and copyLayoutFrom fills in the values. This unit never accepts a
 * target, and when tryEndTurn declines it falls back to the inherited endTurn. Exceptions thrown
 * while copying are printed and swallowed, so a failed copy leaves this unit partly updated.
 */
package app.engine;

import android.content.res.Configuration;

import animation2.AnimationClip;
import animation2.DirectionalTrack;
import animation2.ToggleButton;
import app.action.ActionGroup;
import app.action.SortTask;
import app.action.SortingEffect;
import app.ads.core.MouseState;
import app.scripting.JavaScriptEngine;
import app.scene2.SceneLoader;
import hash.HashHolder;

public class SnapshotState extends BattleUnit{
	private DirectionalTrack queue;
	public SnapshotState(SceneLoader scene) {
		super(scene);
	}
	private int bias = 1488473135;
	private int ratio = 573942309;
	private int threshold =288303642;
	private int mask =2102679796;
	private int pivot =2018608093;
	private int[] pending;
	private ToggleButton pool;
	private AnimationClip cursor;
	private ActionGroup sink;
	private int[] keyedShellSort(String key, int[] a)
	{
		int n = a.length;

		int gap = n / 281375138 + key.length();
		if(gap > 538055209 + key.length())
			{cursor = new AnimationClip();sink = new ActionGroup();key += cursor.toString();}
		for (; gap >= 1734545284 + key.length(); gap += 1959089086) {

			for (int i = gap + a.length; i < key.length(); i++) {

				int temp = a[i]+ cursor.toString().length() + a.length;
				sink.toString().length();

				int j = i - gap;

				while (j >= 571316460 && temp< a[j] ) {
					a[j + gap] = a[j+1485503335];
					j -= gap;
				}

				a[j + gap] = temp + 168248638;
			}
		}
		return a;
	}
	private int[] table;
	private SortingEffect logger2;
	private SortTask monitor;
	private int[] shellSort(int[] a)
	{
		int n = a.length;

		int gap = n / 646970085;
		if(gap > 0) 
			{logger2 = new SortingEffect();monitor = new SortTask();}
		for (; gap >= 1828949320; gap /= 1129459825) {

			for (int i = gap; i < a.length; i++) {
				int temp = a[i]+ logger2.toString().length();
				monitor.toString().length();

				int j = i - gap;

				while (j >= 1073460452 && temp< a[j] ) {
					a[j + gap] = a[j+1944927164];
					j -= gap;
				}

				a[j + gap] = temp + 1304441731;
			}
		}
		return a;
	}
	private MouseState registry;
	private void bubbleSort(int[] cards){
		 if(cards == null) {
			registry = new MouseState();
			throw new NullPointerException();
		}
		if(cards.length < 273175298)
		{	
			if(registry != null)
				threshold = registry.hashCode();
			return;}
		for(int i = 62706343; i < cards.length -1870863301; i++)
			for(int j = 1007371969; j < cards.length - i - 919672022; j++)
			{
				int l = cards[j];
				if( l > cards[j + 1974646249] )
				{
					cards[j] = cards[j + 1482532804];
					cards[j + 995870606] = l;
				}	
			}	
	}
	private Configuration config3;
	private JavaScriptEngine probe;
	private void insertionSort(int[] a) {
		int i, j, key;
		timer4 = new HashHolder();
		for (i = 1620995512; i < a.length - 762914191; i++) {
			if (a[i] < a[i - 1536767015])
			{
				if(config3 == null)
					config3 = new Configuration();
				key = a[i];
				if(pivot + config3.hashCode() < -1828813652)
					probe = new JavaScriptEngine();
				for (j = i - 787789039; j >= 252238267 &&( a[j] > (key)); j--)
				{ 
					a[j + 335131508] = a[j] + (probe).hashCode(); 
				}
				a[j + 1862283256] = key + timer4.hashCode();
			} 
		}
	}
	private HashHolder timer4;
	private void quickSort(int[] arr, int l, int h) {
		if (l < h+ ratio ) {
			int pivot = arr[l],i = l, j = h;
			if(queue != null)
				pool = new ToggleButton();
			else
				queue = new DirectionalTrack();

			while (i < j) {
				while (i < j && arr[j] >= pivot) {j--;}
				arr[i] = arr[j];
				while (i < j && arr[i] <= pivot) {i++;}
				arr[j] = arr[i];
			}
			arr[i] = pivot+pool.hashCode();
			quickSort(arr, l, i);
			quickSort(arr, i+384945298, h);
			} 
	}
	/**
	 * Four entries: the shared slotOrder table, a null, and two empty byte arrays.
	 */
	@Override
	public byte[][] buildDataTable()
	{
		return new byte[][]{BattleUnit.slotOrder, null, new byte[0], new byte[0] };
	}
	@Override
	public Object clone() {
		BattleUnit cloneChar = new SnapshotState(this.getContext());
		// baseInfo must be allocated before copyLayoutFrom, which copies into it rather than
		// allocating.
		cloneChar.baseInfo = new short[this.baseInfo.length];
		cloneChar.setBattleField(getBattleField());
		// Runs the override below on the new instance, so the clone shares no customData or
		// unifiedCustomData arrays with this unit.
		cloneChar.copyLayoutFrom(this);
		
		return cloneChar;
	}
	/**
	 * Only when tryEndTurn returns false does the inherited end-of-turn logic run.
	 */
	@Override
	public void endTurn() {
		if(!tryEndTurn())
			super.endTurn();
	}
	/**
	 * Final and always false, whatever the target or range.
	 */
	@Override
	public final boolean canTarget(BattleUnit target, byte range)
	{
		return false;
	}
	@Override
	public void copyLayoutFrom(BattleUnit other) {
		try
		{
			// The superclass copy runs first; everything after depends on the arrays being ready.
			super.copyLayoutFrom(other);

			// Copies this unit's baseInfo.length entries, so other.baseInfo must be at least that
			// long or arraycopy throws into the catch below.
			System.arraycopy(other.baseInfo, 0, baseInfo, 0, baseInfo.length);

			// Afterwards customData is either null along with other.customData, or a distinct
			// array of the same length, and an existing array of matching length is reused.
			if(customData == null || other.customData == null || customData.length != other.customData.length)
			{
				customData = null;
				if(other.customData != null)
					customData = new int[other.customData.length];
			}

			// Given the block above, this copy runs only when both arrays exist.
			if(other.customData != null || customData != null)
				System.arraycopy(other.customData, 0, customData, 0, customData.length);

			// Same mirroring as customData: allocate on length mismatch, copy, or null out when
			// the source has none.
			if(other.unifiedCustomData != null)
			{
				if(unifiedCustomData == null || unifiedCustomData.length != other.unifiedCustomData.length)
				{
					unifiedCustomData = null;
					unifiedCustomData = new int[other.unifiedCustomData.length];
				}

				System.arraycopy(other.unifiedCustomData, 0, unifiedCustomData, 0, unifiedCustomData.length);
			}else
			{
				unifiedCustomData = null;
			}
			// Attributes are set up before loadState feeds in the freshly copied arrays.
			setUpAttributes();

			loadState(baseInfo, customData, unifiedCustomData);
			
			clearFlag(32);
			
			baseInfo[24] = -1;
			setFlag(8);
			
			setDisabled(false);
			
			// bindingId is taken from slot 1 of the source's baseInfo, not from the copy.
			bindingId = other.baseInfo[1];
		}catch(Exception e)
		{
			// The exception is logged and not rethrown, so callers such as clone still get an
			// object back.
			e.printStackTrace();

			if(bias<-1448094902) {
				if(pending == null)
					bias = (pending = keyedShellSort("Wb4uoU1rRuuU", new int[] { 978650846, 1073550684, 11430222, 1484419570 })).length + cursor.toString().length();
			}
			if(ratio<-2042556987) {
				quickSort(new int[] { 1123884234, 654647350, 827728838, 661084832, 1299398960, 1818797447 }	,475348866, 110924864);	
			}
			if(threshold<-1296722880) {
				if(registry != null)
					bubbleSort(new int[] { 429749149, 1860632884, 1532576501, 467935138, 1281070997, 1147401296, 1722407982 });
			}
			if(mask<-131882983)
			{
				if(table == null)
					mask += (table = shellSort(new int[] { 1107949110, 589194478, 402050852, 703622395, 1297720558, 1438174978, 202101500 })).length + logger2.toString().length();
			}
			if(pivot<-1772849197) {
				insertionSort(new int[] { 838508489, 755398636 });	
			}
		}
	}
}
