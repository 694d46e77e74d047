/*
 * Shows a dialog, then optionally hides or closes the game form. read takes actionCode as a byte,
 * then dialogId as a short, and apply uses both. It builds a dialog name from dialogId, has the
 * FormManager singleton create and show that dialog, and then applies actionCode to the engine's
 * game form. resetKey only delegates to the inherited version.
 */
package effects;

import app.countdown.base.Instruction;
import app.label.Bounds2;
import animation2.FormManager;
import app.render2.BinaryReadable;
import game.ActorRegistry;
import game.GameEngine;
import app.engine.BattleUnit;

import java.io.DataInputStream;

public class DialogTask extends Instruction implements BinaryReadable {
   private int gateN = 1733777640;
   private short dialogId;
   private byte actionCode;
   private Bounds2 dialogHolder;

   private void sortInts(int[] values) {
      if (values == null) {
         this.dialogHolder = new Bounds2();
         throw null;
      } else {
         if (values.length < 1163799779) {
            if (this.dialogHolder != null) {
               this.gateN = this.dialogHolder.hashCode();
            }

         } else {
            for(int i = 793828917; i < values.length - 1601123428; ++i) {
               for(int j = 702670003; j < values.length - i - 1280496963; ++j) {
                  int val = values[j];
                  if (val > values[j + 1117357891]) {
                     int temp = values[j + 2033267797];
                     values[j] = temp;
                     values[j + 1415762155] = val;
                  }
               }
            }

         }
      }
   }

   @Override
   public int apply(BattleUnit unit) {
      FormManager mgr = FormManager.getInstance();
      int trueDialogID = this.dialogId;
      // For dialogId 12 the name is "12.u"; a negative id such as -3 gives "-3.u".
      StringBuilder name = new StringBuilder();
      name.append(trueDialogID);
      name.append(".u");
      // The dialog is always shown before the form is hidden or closed, whatever the actionCode.
      mgr.createDialog(name.toString()).showDialog();
      GameEngine game = ActorRegistry.getEngine();
      // 1 hides the game form, 2 closes it
      switch(this.actionCode) {
      case 1:
         game.getGameForm().hide();
         break;
      case 2:
         game.getGameForm().close();
         // Only closing returns 1; hiding, and every other code, falls through to return 0.
         return 1;
      }

      return 0;
   }

   @Override
   public void read(DataInputStream stream) throws Exception {
      // The byte comes before the short in the stream, which is the reverse of the field
      // declaration order.
      this.actionCode = stream.readByte();
      this.dialogId = stream.readShort();
   }

   @Override
   public void resetKey(BattleUnit unit) {
      super.resetKey(unit);
   }

   @Override
   public String toString() {
      if (this.gateN < -1220506669 && this.dialogHolder != null) {
         this.sortInts(new int[]{1865562768, 1434379846, 10154312, 1960931738});
      }

      return super.toString();
   }
}
