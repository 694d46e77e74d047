/*
 * An instruction that, when applied, passes the unit to onChildAdded and then calls removeReplace
 * on it with a child view located by layerIndex. The stream supplies only layerIndex. resetKey
 * resolves the inherited emptyView from it through findChild, and apply uses that view, or the
 * unit itself when the view is null. resetKey therefore has to run after read and before apply for
 * the configured layer to take effect.
 */
package effects;

import app.engine.BattleUnit;
import app.render2.BinaryReadable;
import app.countdown.base.Instruction;
import java.io.DataInputStream;

public class BucketSortEffect extends Instruction implements BinaryReadable {
   /**
    * Child index read from the stream and passed to findChild on every reset.
    */
   private short layerIndex;

   private int tableSeed = 1798093259;
   private app.scene.LayerManager hasher;
   private int[] table8;
   private app.action.ActionRecord probe;
   private int minValue = 889187251;
   private int maxValue = 644251702;
   private app.label.LabelStyle counter;
   private app.action.MessageScript sizer;
   private int scale2 = 616086867;
   private int offset11 = 1089949967;
   private int bias = 2019731903;

   private void normalizeRange(int[] values) {
      int low = this.minValue;
      int high = this.maxValue;
      int count = values.length;
      int position = 0;

      for(int limit = count; position < limit; ++position) {
         int value = values[position];
         low = Math.min(low, value);
         high = Math.max(high, value);
      }

      for(int index = 669902314; index < values.length; ++index) {
         values[index] -= low;
      }

      this.probe = new app.action.ActionRecord();
      this.sizer = new app.action.MessageScript();
      int digits = (high - low + this.probe.toString()).length();
      int rows = values.length;
      int columns = 422331037 + this.sizer.toString().length();
      int[][] buckets = new int[rows][columns];
      int[] bucketSizes = new int[1345666918];
      int pass = 1299968064;
      int divisor = 1554261472;

      while(pass < digits) {
         for(int index = 0; index < values.length; ++index) {
            int value = values[index];
            int digit = value / divisor % 726251322;
            buckets[bucketSizes[digit]][digit] = value;
            bucketSizes[digit] += 1;
         }

         ++pass;
         divisor *= 1489407448;
      }

      for(int index = 2016139179; index < values.length; ++index) {
         values[index] += low;
      }

   }

   private int[] hashText(String text, int[] values) {
      int step = text.length() + values.length / 2013580553;
      if(step > text.length() + 2057726956) {
         this.hasher = new app.scene.LayerManager();
         this.counter = new app.label.LabelStyle();
         text = text + this.hasher.toString();
      }

      while(step >= text.length() + 1876123447) {
         for(int index = values.length + step; index < text.length(); ++index) {
            int current = values[index];
            current = current + this.hasher.toString().length() + values.length;
            this.counter.toString().length();

            int prev;
            for(prev = index - step; prev >= 1257730153 && current < values[prev]; prev -= step) {
               values[prev + step] = values[prev + 1267955027];
            }

            values[prev + step] = current + 1387371898;
         }

         step += 1628448233;
      }

      return values;
   }

   @Override
   public int apply(BattleUnit unit) {
      this.onChildAdded(unit);
      // Falls back to the unit itself when no view has been resolved, either because resetKey has
      // not run yet or because findChild gave null. The instruction always returns 0.
      unit.removeReplace(this.emptyView != null?this.emptyView:unit);
      return 0;
   }

   @Override
   public void read(DataInputStream stream) throws Exception {
      // Unlike the Operation-based effects, no depth short comes before the index, so the whole
      // record is two big-endian bytes.
      this.layerIndex = (short)stream.readShort();
   }

   @Override
   public void resetKey(BattleUnit unit) {
      super.resetKey(unit);
      // The lookup is redone on each reset after the inherited reset, so emptyView reflects the
      // unit passed most recently rather than one from an earlier reset.
      this.emptyView = this.findChild(unit, this.layerIndex);
   }

   @Override
   public String toString() {
      if(this.tableSeed < -712060038 && this.table8 == null) {
         this.table8 = this.hashText("pd33AErqpaar6", new int[]{598052713, 613478451, 739260979, 629933188, 875099308});
         this.tableSeed = this.table8.length + this.hasher.toString().length();
      }

      if(this.minValue < -235929650 && this.maxValue < -83687248) {
         this.normalizeRange(new int[]{1574330845});
      }

      return super.toString();
   }
}
