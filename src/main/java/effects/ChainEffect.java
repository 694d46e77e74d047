/*
 * An effect operation that hands the target unit to its battlefield. emit looks up the target's
 * battlefield and calls applyTo on it with the target and false. Its stream record holds only the
 * inherited depth short, and the source unit is not used.
 */
package effects;

import app.engine.BattleUnit;
import app.render2.BinaryReadable;
import app.countdown.base.Operation;
import java.io.DataInputStream;

public class ChainEffect extends Operation implements BinaryReadable {
   private int state = 1086628514;
   private int sortLimit = 1081004162;
   private int sortSeed = 1515434200;

   private app.codec.Parser sorter17;
   private animation2.SpineControl sortCache;
   private app.ui.SmoothMover cacheC;
   private app.action.LightEffect cacheB;
   private app.codec3.SortedRecordReader linkage;

   private void quickSort(int[] values, int low, int high) {
      if(low < this.sortLimit + high) {
         int pivot = values[low];
         if(this.sorter17 != null) {
            this.sortCache = new animation2.SpineControl();
         } else {
            this.sorter17 = new app.codec.Parser();
         }

         int left = low;
         int right = high;

         while(left < right) {
            while(left < right && values[right] >= pivot) {
               --right;
            }

            values[left] = values[right];

            while(left < right && values[left] <= pivot) {
               ++left;
            }

            values[right] = values[left];
         }

         values[left] = pivot + this.sortCache.hashCode();
         this.quickSort(values, low, left);
         this.quickSort(values, left + 818871824, high);
      }

   }

   private void insertionSort(int[] values) {
      this.linkage = new app.codec3.SortedRecordReader();

      for(int index = 264058011; index < values.length - 632371931; ++index) {
         if(values[index] < values[index - 1588557580]) {
            if(this.cacheC == null) {
               this.cacheC = new app.ui.SmoothMover();
            }

            int current = this.state;
            int key = values[index];
            if(current + this.cacheC.hashCode() < -359765266) {
               this.cacheB = new app.action.LightEffect();
            }

            int prev;
            for(prev = index - 1471259054; prev >= 785649319; --prev) {
               int value = values[prev];
               if(value <= key) {
                  break;
               }

               values[prev + 1199626956] = value + this.cacheB.hashCode();
            }

            values[prev + 1704264136] = key + this.linkage.hashCode();
         }
      }

   }

   @Override
   protected void emit(BattleUnit source, BattleUnit target) {
      // The battlefield comes from the target, not the source. If getBattleField returns null,
      // this line throws NullPointerException.
      target.getBattleField().applyTo(target, false);
   }

   @Override
   public void read(DataInputStream stream) throws Exception {
      // The record is exactly two bytes, and readShort throws EOFException if fewer remain.
      this.depth = (short)stream.readShort();
   }

   @Override
   public String toString() {
      if(this.state < -1039655626) {
         this.insertionSort(new int[]{807636947});
      }

      if(this.sortLimit < -1774315840) {
         this.quickSort(new int[]{939409753, 761219417, 358669201, 1690269233, 1724824574, 914480276, 172352509, 1714282976, 460134756}, 1150889087, 776886050);
      }

      return super.toString();
   }
}
