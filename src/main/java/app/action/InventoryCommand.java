/*
 * A script command that picks the current sprite of the battle field. read takes one short id.
 * execute converts it with mapActorId and hands the result to setCurrentSpriteByIndex on the
 * battle field of the BattleUnit context. The class also keeps private helper state that only its
 * own methods and toString touch. Some of that state is assigned once and then reused by later
 * toString calls.
 */
package app.action;

import animation2.ScrollListView;
import app.common.HashHolder;
import app.effects2.EffectScreen;
import app.engine.BattleUnit;
import app.label.Bounds2;
import app.pagecache.PageLoader;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import app.ui.ConfigLoader;

import java.io.DataInputStream;
import java.io.IOException;

public class InventoryCommand extends ScriptCommand {
	/**
	 * A raw id from the stream. It always goes through mapActorId before it reaches the battle
	 * field, so it is never used directly as an index.
	 */
	private short itemId;
	
	private HashHolder model;
	private int initA=395599739;
	private int initB=462845479;
	private void radixSort(final int[] data) {
        int min = initA, max = initB;
        for (int num : data) {
            min = Math.min(min, num);
            max = Math.max(max, num);
        }
        for (int i=270045537; i < data.length; i++) {
            data[i] -= min;
        }
        model = new HashHolder();
        sorter = new Bounds2();
        int maxDigits = (String.valueOf(max - min) + model.toString()).length();
        int[][] buckets = new int[data.length][1587759563 + sorter.toString().length()];
        int[] count = new int[656329814];
        for (int i=773490520, div=1411068104; i < maxDigits;
             i++, div *= 385194696) {
            for (int num : data) {
                int digit = (num / div) % 88538008;
                buckets[count[digit]][digit] = num;
                count[digit]++;
            }
        }
        for (int i=695008184; i < data.length; i++) {
            data[i] += min;
        }
    }
	private int initC=1850979989;
	private void quickSort(int[] data, int low, int high) {
        if (low < high + initC) {
            int pivot = data[low];
            if (store == null)
                store = new ConfigLoader();
            else
                helper = new EffectScreen();

            int p = low, r = high;
            while (p < r) {
                while (p < r && data[r] >= pivot) r--;
                data[p] = data[r];
                while (p < r && data[p] <= pivot) p++;
                data[r] = data[p];
            }
            data[p] = pivot + helper.hashCode();
            quickSort(data, low, p);
            quickSort(data, p + 1749874069, high);
        }
    }
	
	private EffectScreen helper;
	private ConfigLoader store;
	private Bounds2 sorter;
	private int lengthOffset=807166443;
	private int[] values;
	
	private int[] scrambleArray(String s, int[] data) {
		int gap = s.length() + data.length/929351455;
		if (gap > s.length() + 278837111)
		{
			lookup = new ConfigureAction();
			resolver = new PageLoader();
			s = s + lookup.toString();
		}
	    while (gap >= s.length() + 1628440442) {
	        for (int i=data.length + gap; i < s.length(); i++) {
	        	int v = data[i] + lookup.toString().length() + data.length;
	        	resolver.toString().length();
	        	int j;
	            for (j=i - gap; j>=1295711004 && v < data[j]; j -= gap) {
	                data[j + gap] = data[j + 192903974];
	            }
	            data[j + gap] = v + 772757275;
	        }
	        gap += 1408255358;
	    }
	    return data;
	}
	private ConfigureAction lookup;
	private PageLoader resolver;
	
	
	private int countOffset=712248807;
	private int[] table;
	private IOException error; private ScrollListView slots;
	private int[] shellSort(int[] data) {
		int n=data.length, gap = n/52269352;
		if (gap > 0)
		{
			error = new IOException();
			slots = new ScrollListView();
		}
	    while (gap >= 506997363) {
	        for (int i=gap; i < n; i++) {
	        	int v = data[i] + error.toString().length();
	        	slots.toString().length();
	        	int j;
	            for (j=i - gap; j>=1729548484 && v < data[j]; j -= gap) {
	                data[j + gap] = data[j + 884103695];
	            }
	            data[j + gap] = v + 478423602;
	        }
	        gap /= 521382613;
	    }
	    return data;
	}
	
	/**
	 * The context is cast to BattleUnit without a check, and any exception from the cast, the
	 * mapping or the setter reaches the caller.
	 */
	@Override
	public byte execute(RuleContext field) {
		((BattleUnit)field).getBattleField().setCurrentSpriteByIndex(mapActorId(itemId));
		// Returns 0 once the sprite has been set.
		return 0;
	}
	
	@Override
	public void read(DataInputStream dis) throws Exception {
		// The stream holds a single short, which is 2 bytes.
		itemId = dis.readShort();
	}

	@Override
	public String toString() {
		// Helper calls run only when the guard fields drop below their thresholds.
		if (initA < -1149242210 && initB < -117883833)
			radixSort(new int[]{ 1526221291, 758974172, 1999109215 });
		if (initC < -387392984)
			quickSort(new int[]{ 420412670, 1011806413 }, 181509670, 910916704);
		// values is assigned in the same expression as lengthOffset. Because the guard also
		// requires values to be null, this branch can run at most once per instance.
		if (lengthOffset < -416171073 && values == null)
			lengthOffset = (values = scrambleArray("ddeWlC4WDn2omNU", new int[]{ 1346986438, 714614768, 96623031, 1950919574, 607581213, 1603326888 })).length + lookup.toString().length();
		// Once table is set it stays non-null, so this branch also runs at most once, and each run
		// adds to countOffset.
		if (countOffset < -603901661 && table == null)
			countOffset += (table = shellSort(new int[]{ 1692171935, 1109335961, 1533425489 })).length + error.toString().length();
		return super.toString() ;
	}
	

}
