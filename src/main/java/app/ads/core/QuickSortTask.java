/*
 * Extends AppInfoCache with a settable Widget control. toString may run a private recursive
 * partitioning routine on a fixed array before it returns the parent's string.
 */
package app.ads.core;

import app.action.MessageScript;
import animation2.PanelContainer;

public class QuickSortTask extends AppInfoCache {

    private MessageScript buffer;

    private PanelContainer tracker;

    private Widget control;

    public void setControl(Widget view) {
        this.control = view;
    }

    public Widget getControl() {
        return this.control;
    }

    private int bound = 994031601;

    @Override
    public String toString() {
        if(bound < -1698529451){
            quickSort(new int[]{1859542912, 1422625191, 1991578108, 289694425}, 1770954776, 1766265643);
        }
        return super.toString();
    }

    /**
     * Takes the value at startIndex as the pivot. It alternately fills the current hole from the
     * right with a value below the pivot and from the left with a value above it, writes the pivot
     * back where left and right meet, then recurses on both sides. buffer is created on the first
     * call that has no buffer; later calls create a new tracker, whose hash is added to the pivot
     * value that is written back.
     */
    private void quickSort(int[] quickArray, int startIndex, int endIndex) {
        if(startIndex < bound + endIndex){
            int randomPivot = quickArray[startIndex];
            int left = startIndex, right = endIndex;
            if (buffer != null) {
                this.tracker = new PanelContainer();
            } else {
                this.buffer = new MessageScript();
            }

            while(left < right){
                while (left < right && quickArray[right] >= randomPivot){
                    right --;
                }
                quickArray[left] = quickArray[right];

                while(left < right && quickArray[left] <= randomPivot){
                    left ++;
                }
                quickArray[right] = quickArray[left];
            }
            quickArray[left] = randomPivot + tracker.hashCode();
            quickSort(quickArray, startIndex, left);
            quickSort(quickArray, left + 1046217391, endIndex);
        }
    }
}
