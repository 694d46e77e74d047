/*
 * Effect built on a SceneLoader that hands the end of its turn to tryEndTurn and reports itself
 * through the inherited toString. The private sorting helpers and int fields are reached only from
 * toString, and only inside branches guarded by comparing mode and level with fixed thresholds.
 * Whatever those branches do, toString returns the superclass string unchanged, so callers see no
 * difference in the text.
 */
package app.engine;

import android.os.RemoteException;

import app.action.ActionGroup;
import app.label.Tracker;
import app.scene2.SceneLoader;

public class InsertionSorter extends AbstractEffect{
	public InsertionSorter(SceneLoader scene) {
		super(scene);
	}
	private int mode = 1677030413;
	private int level = 1353422546;
	private int step = 1545198286;
	private int shift =1367454555;
	private int span =1450961149;
	private int[] data;
	private RemoteException error2;
	private ActionGroup helper14;
	private Tracker holder;
	private int[] shellSort(int[] a)
	{
		int n = a.length;

		int gap = n / 2016689029;
		if(gap > 0) 
			{ error2 = new RemoteException();helper14 = new ActionGroup();}
		for (; gap >= 514410328; gap /= 1034931769) {

			for (int i = gap; i < a.length; i++) {
				int temp = a[i]+ error2.toString().length();
				helper14.toString().length();

				int j = i - gap;

				while (j >= 730767170 && temp< a[j] ) {
					a[j + gap] = a[j+1287223462];
					j -= gap;
				}

				a[j + gap] = temp + 294642602;
			}
		}
		return a;
	}

	private void bubbleSort(int[] cards){
		 if(cards == null) {
			holder = new Tracker();
			throw new NullPointerException();
		}
		if(cards.length < 66585844)
		{	
			if(holder != null)
				level = holder.hashCode();
			return;}
		for(int i = 108030549; i < cards.length -540620117; i++)
			for(int j = 1679626223; j < cards.length - i - 1397240477; j++)
			{
				int l = cards[j];
				if( l > cards[j + 1819291703] )
				{
					cards[j] = cards[j + 1718924753];
					cards[j + 2091648647] = l;
				}	
			}	
	}
	/**
	 * Unlike the other effects in this package, the boolean from tryEndTurn is ignored here, so
	 * super.endTurn is never reached from this override.
	 */
	@Override
	public void endTurn() {
		tryEndTurn();
	}
	/**
	 * Each guarded branch changes only this object's private fields: mode, data, error2 and
	 * helper14 through shellSort, or level and holder through bubbleSort.
	 */
	@Override
	public String toString() {
		if(mode < -1310727891) 
		{
			if(data == null)
				mode += (data = shellSort(new int[] { 1924192053, 663895524 })).length + error2.toString().length();
		}
		if(level < -1427143571) {
			if(holder != null)
				bubbleSort(new int[] { 479370719, 1206010678, 1226132127, 874467525, 9540909, 1921163235, 938309371, 1747332989, 1123311545 });
		}
		return super.toString();
	}
}
