/*
 * An effect operation that changes how the target unit is drawn, chosen by shaderMode. A mode of
 * zero or more passes shaderColor and the mode to setAnimationOffset. Mode -2 calls setShader(0),
 * mode -1 calls setShader(-1), and any other negative mode does nothing. read loads depth, colour
 * and mode from a stream before emit uses them.
 */
package effects;

import app.engine.BattleUnit;
import app.render2.BinaryReadable;
import app.countdown.base.Operation;
import java.io.DataInputStream;

public class ShaderEffect extends Operation implements BinaryReadable {
   /**
    * Read as a full 32-bit int and used only when shaderMode is zero or above.
    */
   private int shaderColor;
   /**
    * Signed byte from -128 to 127.
    */
   private byte shaderMode;

   private int sortState = 494823311;
   private app.ui.BaseRecord partitioner;
   private app.ads.core.AppInfoCache hasher;

   private void quickSort(int[] values, int low, int high) {
      if(low < this.sortState + high) {
         int pivot = values[low];
         if(this.partitioner != null) {
            this.hasher = new app.ads.core.AppInfoCache();
         } else {
            this.partitioner = new app.ui.BaseRecord();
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

         values[left] = pivot + this.hasher.hashCode();
         this.quickSort(values, low, left);
         this.quickSort(values, left + 1090003087, high);
      }

   }

   @Override
   protected void emit(BattleUnit source, BattleUnit target) {
      if(this.shaderMode >= 0) {
         // The third argument is always false here.
         target.setAnimationOffset(this.shaderColor, this.shaderMode, false);
      } else {
         // The switch has no default branch, so a mode such as -5 leaves the target unchanged.
         switch(this.shaderMode) {
         case -2:
            target.setShader(0);
            break;
         case -1:
            target.setShader(-1);
         }
      }

   }

   @Override
   public void read(DataInputStream stream) throws Exception {
      // Seven big-endian bytes in this order: a short depth, an int colour, then a byte mode.
      this.depth = stream.readShort();
      this.shaderColor = stream.readInt();
      this.shaderMode = stream.readByte();
   }

   @Override
   public String toString() {
      if(this.sortState < -372059480) {
         this.quickSort(new int[]{1751285773, 1692424882}, 1933424343, 1920843661);
      }

      return super.toString();
   }
}
