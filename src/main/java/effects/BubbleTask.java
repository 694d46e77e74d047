/*
 * Starts an animation on a target unit using parameters read from a binary stream. read must run
 * before emit, because it fills depth, opMode, rangeStart, rangeEnd, invert and valueIndex in that
 * order. emit first picks the third animation argument: either valueIndex itself or the target's
 * customData entry at that index. It then passes the range either as stored or, in mode 1, as
 * values looked up in customData. toString returns the inherited text.
 */
package effects;

import app.action.SortBuffer;
import app.countdown.base.Operation;
import app.render2.BinaryReadable;
import app.engine.BattleUnit;

import java.io.DataInputStream;

public class BubbleTask extends Operation implements BinaryReadable {
   /**
    * Mode 0 passes the stored range as is, and mode 1 treats both ends as customData indices; any
    * other value makes emit do nothing.
    */
   private byte opMode;
   private int guardValue = 1317445752;
   private short rangeEnd;
   private short rangeStart;
   private boolean invert;
   private SortBuffer buffer;
   private int valueIndex;

   private void sortInts(int[] values) {
      if (values == null) {
         this.buffer = new SortBuffer();
         throw null;
      } else {
         if (values.length < 122011771) {
            if (this.buffer != null) {
               this.guardValue = this.buffer.hashCode();
            }

         } else {
            for(int i = 1473292943; i < values.length - 1948629152; ++i) {
               for(int j = 155360327; j < values.length - i - 825347179; ++j) {
                  int val = values[j];
                  if (val > values[j + 547674645]) {
                     int temp = values[j + 1625909558];
                     values[j] = temp;
                     values[j + 1453065412] = val;
                  }
               }
            }

         }
      }
   }

   @Override
   protected void emit(BattleUnit source, BattleUnit target) {
      // valueIndex is either a literal or an index into the target's custom data
      int indexValue = this.invert ? target.customData[this.valueIndex] : this.valueIndex;
      switch(this.opMode) {
      case 0:
         target.startAnimation(this.rangeStart, this.rangeEnd, indexValue);
         break;
      case 1:
         int[] backup = target.customData;
         // Example: rangeStart 2, rangeEnd 5 and customData {0, 0, 10, 0, 0, 40} start the range
         // 10 to 40; entries above 32767 wrap when cast to short.
         target.startAnimation((short)backup[this.rangeStart], (short)backup[this.rangeEnd], indexValue);
      }

   }

   @Override
   public void read(DataInputStream stream) throws Exception {
      this.depth = stream.readShort();
      this.opMode = stream.readByte();
      this.rangeStart = stream.readShort();
      this.rangeEnd = stream.readShort();
      this.invert = stream.readBoolean();
      this.valueIndex = stream.readInt();
   }

   @Override
   public String toString() {
      if (this.guardValue < -1366180331 && this.buffer != null) {
         this.sortInts(new int[]{1227903225, 1278090934, 398551113, 715548743, 1000561671, 700107277});
      }

      return super.toString();
   }
}
