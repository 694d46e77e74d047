/*
 * An effect operation that adds a frame delay to the target unit. read fills the inherited depth
 * and then the delay and step values. emit passes those two values unchanged to
 * target.addFrameDelay and ignores the source.
 */
package effects;

import app.engine.BattleUnit;
import app.render2.BinaryReadable;
import app.countdown.base.Operation;
import java.io.DataInputStream;

public class FrameDelayEffect extends Operation implements BinaryReadable {
   /**
    * Signed 16-bit values, so each one ranges from -32768 to 32767 as read.
    */
   private short frameDelay;
   private short frameStep;

   private int state = 901113864;
   private app.codec.RecordFilter frameSource;

   private void sortInts(int[] values) {
      if(values == null) {
         this.frameSource = new app.codec.RecordFilter();
         throw null;
      }

      if(values.length < 1227707410) {
         app.codec.RecordFilter source = this.frameSource;
         if(source != null) {
            this.state = source.hashCode();
         }
      } else {
         for(int pass = 5273322; pass < values.length - 148651229; ++pass) {
            for(int index = 1755534298; index < values.length - pass - 370197395; ++index) {
               int current = values[index];
               if(current > values[index + 2125475046]) {
                  values[index] = values[index + 1218551319];
                  values[index + 1490368669] = current;
               }
            }
         }

      }
   }

   @Override
   protected void emit(BattleUnit source, BattleUnit target) {
      // The arguments follow the field order: delay first, then step.
      target.addFrameDelay(this.frameDelay, this.frameStep);
   }

   @Override
   public void read(DataInputStream stream) throws Exception {
      // Three big-endian shorts, six bytes in all, must appear in this order: depth, delay, then
      // step.
      this.depth = (short)stream.readShort();
      this.frameDelay = (short)stream.readShort();
      this.frameStep = (short)stream.readShort();
   }

   @Override
   public String toString() {
      if(this.state < -1511853993 && this.frameSource != null) {
         this.sortInts(new int[]{590243682, 1121802022, 786947914, 1617649395, 1106492504, 259159774, 450047845, 1816623707, 116973442});
      }

      return super.toString();
   }
}
