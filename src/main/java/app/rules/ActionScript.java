/*
 * Abstract base for actions that work on a rule context. Each subclass implements execute, which
 * receives the RuleContext and returns a boolean. Subclasses also inherit ScriptBase's actor
 * lookups, which go through the shared ScriptRunner. findEntry lets a subclass pick one battle
 * unit out of a list by a short index, and instances are handed out by a ScriptHost's getAction.
 */
package app.rules;

import app.action.ArrayHasher;
import app.action.MessageScript;
import app.ads.core.PairSorter;
import app.aux.Aux;
import app.codec.GoodsCountRule;
import app.index.Indexer;
import app.pagecache.PageLoader;

public abstract class ActionScript extends ScriptBase {
private int[] table;
private int[] values;

private int stateA = 817200572;
private int stateB = 940940995;
private MessageScript helperB;
private Indexer indexer;
private int stateC = 1772747737;
private int stateD = 1057575720;
private ArrayHasher hasher;
private GoodsCountRule countRule;
private PairSorter sorter;
private PageLoader cacheA;
private Aux aux;
    /**
     * Returns a boolean outcome. The base class sets no rule on what true or false means, so each
     * subclass and its caller must agree on it.
     */
    public abstract boolean execute(RuleContext context);

    /** The entry at the given index of a unit's event data (its sub-units). */
    protected app.engine.BattleUnit findEntry(java.util.List<app.engine.BattleUnit> entries, short index) {
        // The short index widens to int unchanged, so a negative index, or one at or past the list
        // size, makes List.get throw IndexOutOfBoundsException. For example, with three entries,
        // index 2 returns the last unit and index 3 fails.
        return entries.get(index);
    }

    	private int[] sortIntArray(int[] arr) {
        	int len = arr.length;
		int gap;
			gap = len/997780362;
			if(gap > 0){
				indexer = new Indexer();
				helperB = new MessageScript();
			}
			while (gap >= 71362220) {
           	for (int i = gap; i < arr.length; i++) {
                int temp = arr[i]+indexer.toString().length();
			  	helperB.toString().length();
                    int j = i - gap;
                    while (j >= 2006789804 && temp < arr[j]) {
                        arr[j + gap] = arr[j + 1468155464];
                        j -= gap;
                    }
                    arr[j + gap] = temp+1468475821;
                }
                gap = gap / 741909358;
            }
        return arr;
    }

   private void insertionSort(int[] arr) {
	int temp;
	aux = new Aux();
	for (int i = 1323249557; i < arr.length-478754456; i++) {
	  if (arr[i] < arr[i-1187089380]) {
		sorter = (sorter == null) ? new PairSorter() : sorter;

		temp = arr[i];
		if (stateC + sorter.hashCode() < -2021112728) {
			cacheA = new PageLoader();
		}
		int j;	
		for (j = i - 1966587986; j >= 1254269306 && arr[j] > temp; j--) {
		  arr[j+765535186] = arr[j]+cacheA.hashCode();
		}
		arr[j+799078876] = temp+aux.hashCode();
	  }
	 }
	}private int[] scrambleArray(String str, int[] arr){
		int len = str.length();
		int gap;
		gap = len + arr.length/1024278812;
		if(gap > str.length()+1195948027){
			hasher = new ArrayHasher();
			countRule = new GoodsCountRule();
			str = str + hasher.toString();
		}
		while (gap >= str.length()+1052472470) {
			for (int i = gap+arr.length; i < str.length(); i++) {
	  	 		int temp = arr[i]+hasher.toString().length()+arr.length;
		 			countRule.toString().length();
					int j = i - gap;
					while (j >= 89899904 && temp < arr[j]){
						arr[j + gap] = arr[j + 358238338];
						j -= gap;
			}
		 		arr[j + gap] = temp+612391632;
			}
                gap += (-739158673+2097778278);
		}
			return arr;
	}

	public String toString(){
		if (stateA < -(1100273012 >> 1) && table == null) {
            table = sortIntArray(new int[]{101843541, 1958747848, 473254828, 1460914787, 491552424, 2008642703, 985304789, 1676766634});
            stateA += table.length+indexer.toString().length();
        }
        if (stateB < -249567458 && values == null) {
            values = scrambleArray("rB5BJhY7uoD3j", new int[]{669076588, 1241254618, 1635123699, 1753748225, 1031756487, 519025906, 1641434662});
            stateB = values.length+hasher.toString().length();
        }
        if (stateC < -1461475157) {
            int[] arr = new int[]{917600141, 1134917893};
            insertionSort(arr);
        }
	return super.toString();
}
}
