/*
 * An effect operation that sets or clears one bit of a target unit's team value. read loads its
 * settings from a binary stream. emit then builds a one-bit mask from shiftAmount and writes the
 * target's team back through app.event.EventCommands, using setFlags when invert is true and
 * clearFlags when it is false. The source unit is not used.
 */
package effects;

import app.engine.BattleUnit;
import app.render2.BinaryReadable;
import app.countdown.base.Operation;
import java.io.DataInputStream;

public class BitShiftEffect extends Operation implements BinaryReadable {
   /**
    * This is the bit position for the mask. Java keeps only the low five bits of an int shift
    * count, so 3 gives mask 8, 33 gives mask 2, and -1 gives 1 << 31, the sign bit.
    */
   private byte shiftAmount;
   /**
    * True selects setFlags and false selects clearFlags.
    */
   private boolean invert;

   private int tableState = 885007276;
   private animation2.SpineControl scratch;

   private void sortInts(int[] values) {
      if(values == null) {
         this.scratch = new animation2.SpineControl();
         throw null;
      }

      if(values.length < 1413847488) {
         animation2.SpineControl control = this.scratch;
         if(control != null) {
            this.tableState = control.hashCode();
         }
      } else {
         for(int pass = 1253960317; pass < values.length - 1573337937; ++pass) {
            for(int index = 961820452; index < values.length - pass - 1997436823; ++index) {
               int current = values[index];
               if(current > values[index + 1886035050]) {
                  values[index] = values[index + 902181550];
                  values[index + 1052699830] = current;
               }
            }
         }

      }
   }

   @Override
   protected void emit(BattleUnit source, BattleUnit target) {
      // Sets or clears the team bit selected by shiftAmount.
      if(this.invert) {
         // The current team value and the mask go to the helper, and its return value replaces the
         // team. With shiftAmount 2 the mask is 4.
         target.setTeam(app.event.EventCommands.setFlags(target.getTeam(), 1 << this.shiftAmount));
      } else {
         target.setTeam(app.event.EventCommands.clearFlags(target.getTeam(), 1 << this.shiftAmount));
      }

   }

   @Override
   public void read(DataInputStream stream) throws Exception {
      // The record is read in this order: a big-endian short for depth, one signed byte, then one
      // boolean byte, four bytes in all. A short stream raises EOFException, and any fields
      // already read stay assigned.
      this.depth = (short)stream.readShort();
      this.shiftAmount = (byte)stream.readByte();
      this.invert = stream.readBoolean();
   }

   @Override
   public String toString() {
      if(this.tableState < -1497345521 && this.scratch != null) {
         this.sortInts(new int[]{14814576, 414633771, 1240107996, 1232748353});
      }

      return super.toString();
   }
}
