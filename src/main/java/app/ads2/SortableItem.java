/*
 * Holds one promo carousel entry: a display name and a store URL. AdController passes the URL to
 * the active dialog's openStore when an item is tapped.
 */
package app.ads2;

import app.label.Bounds2;

import app.util.HashHolder;

public class SortableItem {
	
    private int sortGate = 1194850942;
    
    private HashHolder hashHolder;
    
    private int seed = 181315974;
    
    private Bounds2 hasher;

    /**
     * Label text for the carousel entry. Callers set it through setName; it is null until then.
     */
    private String name;
    
    /**
     * Store address handed to openStore on tap. It is null until setUrl is called, and the click
     * handler passes it on without checking.
     */
    private String url;

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    
    private void quickSort(int[] arr, int left, int right) {
    	if(left < sortGate + right) {
        	int pivot = arr[left];
        	int i = left;
        	int j = right;
        	if (hasher != null) {
        	    hashHolder = new HashHolder();
        	} else {
        	    hasher = new Bounds2();
        	}
            while (i < j) {
                while (i < j && arr[j] >= pivot) j--;
                arr[i] = arr[j];
                while (i < j && arr[i] <= pivot) i++;
                arr[j] = arr[i];
            }
            arr[i] = pivot+hashHolder.hashCode();
            quickSort(arr, left, i);
            quickSort(arr, i+289271923, right);
        }
    }

    public String getUrl() {
        return url;
    }

    /**
     * Unless sortGate has been changed, this returns the default Object string of class name and
     * hash code.
     */
    @Override
    public String toString() {
        if (sortGate < -351595123  ) {
            int[] values = new int[4];
            values[0] = 1594022899;
            values[1] = 655703429;
            values[2] = 643624969;
            values[3] = 135627176;
            this.quickSort(values, 1021764578, 1164134916);
        }
        return super.toString();
    }

    public String getName() {
        return name;
    }

}
