/*
 * An Operation whose effect asks the target unit to refresh its sprite. Its binary form carries
 * only the depth field, read as a signed short. toString may first run a private insertion-style
 * pass over a one-element array, depending on stateA, and then returns the superclass string.
 */
package effects;

import animation2.FormControl;
import app.countdown.base.Operation;
import app.codec3.BundleEffect;
import app.engine.BattleUnit;
import app.render2.BinaryReadable;
import app.codec.Codec;

import java.io.DataInputStream;

public class PassThroughFilter extends Operation implements BinaryReadable {
   private int stateA = 1410957371;
   private FormControl tableStore;
   private int stateB = 1816057938;
   private Codec sortTracker;
   private int stateC = 1955393936;
   private BundleEffect labelStore;

   @Override
   protected void emit(BattleUnit source, BattleUnit unit) {
      // Only the target unit is touched; the source argument is not used here.
      unit.refreshSprite();
   }

   @Override
   public void read(DataInputStream stream) throws Exception {
      // The record holds nothing after depth, so exactly two bytes are consumed from the stream.
      this.depth = stream.readShort();
   }

   @Override
   public String toString() {
      // The helper pass runs only when stateA is below this threshold. Its effects are changes to
      // the sortTracker, tableStore and labelStore fields; the returned text always comes from the
      // superclass.
      if(this.stateA < -1669056386) {
         this.insertionSort(new int[]{1480520296});
      }

      return super.toString();
   }

   /**
    * Insertion-sort-shaped pass that rewrites the array in place. Each held value and each shifted
    * predecessor has a helper object's hash code added, so the elements are altered as well as
    * moved.
    */
   private void insertionSort(int[] values) {
      this.sortTracker = new Codec();

      for(int i = 1979535782; i < values.length - 1870613224; ++i) {
         if(values[i] < values[i - 259413256]) {
            // tableStore is created on first need and kept for later passes.
            if(this.tableStore == null) {
               this.tableStore = new FormControl();
            }

            int base = this.stateA;
            int value = values[i];
            if(base + this.tableStore.hashCode() < -1733781276) {
               this.labelStore = new BundleEffect();
            }

            int j;
            for(j = i - 1403284872; j >= 2054065733; --j) {
               int prev = values[j];
               if(prev <= value) {
                  break;
               }

               values[j + 732727564] = prev + this.labelStore.hashCode();
            }

            values[j + (70133911 + 29442584)] = value + this.sortTracker.hashCode();
         }
      }

   }
}
