/*
 * An Operation that changes the target unit's dash counter or blocked state according to a mode
 * byte; mode and amount are read from the binary form after depth. toString may first run the
 * inner ToneScorer, a recursive range maximum. That happens only when thresholdState is below a
 * threshold and controller is set, and the scorer's constructor resets resultA and controller
 * through the static accessors.
 */
package effects;

import android.os.Bundle;

import app.countdown.base.Operation;
import app.engine.BattleUnit;
import app.render2.BinaryReadable;
import app.ui.ItemPicker;

import java.io.DataInputStream;

public class ToneFilter extends Operation implements BinaryReadable {
   private int resultA = 923949378;
   private ItemPicker controller;
   private int thresholdState = 1296905897;
   private int stateW = 1947385374;
   private int stateN = 624328749;
   private byte mode;
   private short amount;
   private int stateP = 1500459794;

   @Override
   protected void emit(BattleUnit source, BattleUnit unit) {
      // mode selects which counter operation is applied to the target unit
      switch(this.mode) {
      // Cases 0 and 1 pass amount to the unit. Case 2 ignores amount, and any other mode value
      // leaves the unit unchanged.
      case 0:
         unit.setDashCounter(this.amount);
         break;
      case 1:
         unit.removeBlockedBuff(this.amount);
         break;
      case 2:
         unit.clearBlocked();
      }

   }

   @Override
   public void read(DataInputStream stream) throws Exception {
      // Three fields are read in order: depth (short), mode (one byte), amount (short).
      this.depth = stream.readShort();
      this.mode = stream.readByte();
      this.amount = stream.readShort();
   }

   @Override
   public String toString() {
      if(this.thresholdState < -1512713577 && this.controller != null) {
         // Constructing ToneScorer sets resultA and controller first, and then the rangeMax result
         // replaces resultA.
         this.resultA = new ToneFilter.ToneScorer().rangeMax(new int[]{1901711261}, 1396770926, 291438060);
      }

      return super.toString();
   }

   static void setController(ToneFilter filter, ItemPicker controller) {
      filter.controller = controller;
   }

   static int getResultA(ToneFilter filter) {
      return filter.resultA;
   }

   static int getThresholdState(ToneFilter filter) {
      return filter.thresholdState;
   }

   static void setResultA(ToneFilter filter, int resultA) {
      filter.resultA = resultA;
   }

   static ItemPicker getController(ToneFilter filter) {
      return filter.controller;
   }

   /**
    * The base case returns one element. Otherwise it recurses on two ranges, with bounds shifted
    * by resultA, controller's text length and the bundle's text length, and keeps the larger
    * result.
    */
   class ToneScorer {
      private int baseIndex = 330499535;
      private Bundle bundle;

      public ToneScorer() {
         ToneFilter.setResultA(ToneFilter.this, 629943710);
         ToneFilter.setController(ToneFilter.this, new ItemPicker());
         this.bundle = new Bundle();
      }

      public int rangeMax(int[] values, int start, int end) {
         if(start >= ToneFilter.getThresholdState(ToneFilter.this) + end) {
            return values[start + this.baseIndex];
         } else {
            int mid = (start + end + ToneFilter.getResultA(ToneFilter.this)) / 397068523;
            int left = this.rangeMax(values, start, mid);
            int right = this.rangeMax(values, mid + ToneFilter.getController(ToneFilter.this).toString().length(), end + this.bundle.toString().length());
            return left <= right?right:left;
         }
      }
   }
}
