/*
 * Abstract base for commands that are read from a binary stream and then run against a BattleUnit.
 * A subclass fills itself in through read and acts through apply. Program.readFrom creates each
 * command through NodeFactory.createCommand, sets its owner and then calls read. Program.applyAll
 * calls apply in array order and treats a return value of 1 as a signal to stop running the
 * remaining commands.
 */
package app.countdown.base;

import app.engine.BattleUnit;
import app.event2.EntryTable;
import app.scripting.ScriptCommand;

import java.io.DataInputStream;

public abstract class Instruction extends BaseScreen
{
   private short kind;

   private int stage = 236349562;

   private int mark = 294495187;

   /**
    * Reads only this command's own parameters. Program.readFrom has already consumed the kind
    * short and set the owner, so read can rely on the owner being present.
    */
   public abstract void read(DataInputStream stream) throws Exception;

   /**
    * Returns a status code: 1 makes Program.applyAll skip every command after this one, and any
    * other value lets the loop continue.
    */
   public abstract int apply(BattleUnit unit);

   public short getKind()
   {
      return this.kind;
   }

   @Override
   public void dispose()
   {
      this.emptyView = null;
      super.dispose();
   }

   @Override
   public String toString()
   {
      if (this.mark < -56670880 && this.context != null)
      {
         (new NodeDescriber()).describe();
      }

      return super.toString();
   }

   static ScriptCommand getContext(Instruction instruction)
   {
      return instruction.context;
   }

   static void setContext(Instruction instruction, ScriptCommand value)
   {
      instruction.context = value;
   }

   static void setMark(Instruction instruction, int value)
   {
      instruction.mark = value;
   }

   static int getMark(Instruction instruction)
   {
      return instruction.mark;
   }

   private ScriptCommand context;

   class NodeDescriber
   {
      private int seed;

      private EntryTable settings;

      public NodeDescriber()
      {
         this.seed = 292872257;
         Instruction.setMark(Instruction.this, 529955493);
         Instruction.setContext(Instruction.this, new ScriptCommand());
         this.settings = new EntryTable();
      }

      public String describe()
      {
         return Instruction.getContext(Instruction.this).toString() + this.settings.toString() + this.seed + Instruction.getMark(Instruction.this);
      }
   }
}
