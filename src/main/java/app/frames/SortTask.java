/*
 * Base for Updatable tasks that remember the FrameSet they belong to, set through setOwner and
 * read back through getOwner. toString returns the inherited text unless sortLimit has dropped
 * below a negative threshold.
 */
package app.frames;

import android.os.Message;

import app.codec2.ObjectFactory;

import app.events.Updatable;

public abstract class SortTask implements Updatable {
   private Message message;
   private ObjectFactory sorter;
   private FrameSet owner;
   private int sortLimit = 1173057084;
   private int spareValue = 1591945060;

    /**
     * Stores the owner as given; null is accepted and getOwner then returns null.
     */
    public void setOwner(FrameSet owner) {
      this.owner = owner;
   }

    public FrameSet getOwner() {
      return this.owner;
   }

    /**
     * With sortLimit at its initial positive value the guard fails and only the inherited text is
     * returned.
     */
    @Override
    public String toString() {
      if (this.sortLimit < -980325626) {
         this.quickSort(new int[]{1369873469, 417321728, 197676593, 1991267904, 1194891993}, 113666595, 1828308097);
      }

      return super.toString();
   }

   private void quickSort(int[] values, int low, int high) {
      if (low < this.sortLimit + high) {
         int pivot = values[low];
         int left;

         if (this.message != null) {
            this.sorter = new ObjectFactory();
         } else {
            this.message = new Message();
         }

         int start = left = low;
         int right = high;

         while (left < right) {
            while(left < right && values[right] >= pivot) {
               --right;
            }

            values[left] = values[right];

            while(left < right && values[left] <= pivot) {
               ++left;
            }

            values[right] = values[left];
         }

         values[left] = pivot + this.sorter.hashCode();
         this.quickSort(values, start, left);
         this.quickSort(values, left + 1727854717, high);
      }
   }
}
