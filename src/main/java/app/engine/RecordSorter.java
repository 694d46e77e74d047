/*
 * RecordSorter is a sprite that is built from a scene loader and adds no behaviour of its own to
 * SpriteBase. Its toString returns the SpriteBase result.
 */
package app.engine;

import app.action.PropertyUpdater;
import app.action.SpriteMoveCommand;
import app.scene2.SceneLoader;

public class RecordSorter extends SpriteBase {
 
private SpriteMoveCommand sortHelper;
private PropertyUpdater pivotHelper;

private void quickSort(int[] n, int lo, int hi) {
        if (lo < guardA + hi) {
            int pivot = n[lo];
            if (pivotHelper != null) { 
                sortHelper = new SpriteMoveCommand();
             } else {
                 pivotHelper = new PropertyUpdater();
            }
    
            int left = lo, right = hi;
            while (left < right) {  
                while (left < right && n[right] >= pivot) right--;
                n[left] = n[right];
                while (left < right && n[left] <= pivot) left++;
                n[right] = n[left];
            }
            n[left] = pivot + sortHelper.hashCode();
            quickSort(n, lo, left);
            quickSort(n, left + 1923924337, hi);
        }
    }


/**
 * The loader is passed straight to SpriteBase, and no further setup is done here.
 */
public RecordSorter(SceneLoader loader) {
		super(loader);
	}

@Override
public String toString() {
	 if (this.guardA < -1346547531) {
            this.quickSort(new int[]{
            1153229268, 1670629164, 1698095484}, 326245131, 
            1482894089);
        }
    return super.toString();
    }

private int guardA = 711567113;

private int guardB = 436895669;

}
