/*
 * Command that resolves one or more target units from the acting unit and passes each of them,
 * together with the acting unit, to the subclass hook emit. The target is found at the stored
 * depth. If nothing is found there, the acting unit itself becomes the target; otherwise the
 * target is whatever unit replaces the found child. When the target has a binding kind, the
 * command fans out to every unit in the acting unit's list for that kind. apply returns 0 in every
 * case, so Program.applyAll never stops after an Operation.
 */
package app.countdown.base;

import app.action.ListEntryCommand;
import app.codec3.BundleEffect;
import app.cursor.Cursor;
import app.engine.BattleUnit;
import app.engine2.BindingRegistry;
import app.rules.ScriptRunner;

import java.util.List;

public abstract class Operation extends Instruction
{
   /**
    * Depth used both when finding the child in apply and when caching a child in resetKey.
    */
   protected short depth;

   private int guardIndex = 841213276;

   private ScriptRunner guard;

   private ListEntryCommand payload2;

   private int countValue = 1666309109;

   private Cursor source;

   private long ticks = 1241880885;

   private int pad = 1960071886;

   private int hashValue = 1760215196;

   private int marker = 205561209;

   private int limit = 490523837;

   private short[] shortValues;

   @Override
   public int apply(BattleUnit unit)
   {
      // Lets the acting unit be registered before the child lookup that follows.
      this.onChildAdded(unit);
      BattleUnit child = this.findChild2(unit, this.depth);
      // Example: if findChild2 returns null, target is the acting unit itself. If it returns a
      // child C, target is unit.resolveReplacement(C) rather than C.
      BattleUnit target;
      if (child == null)
      {
         target = unit;
      }
      else
      {
         target = unit.resolveReplacement(child);
      }

      // A binding kind of -1 means the target stands alone, and it gets a single emit call in the
      // else branch.
      byte bindingKind = BindingRegistry.getBindingKind(target);
      if (bindingKind != -1)
      {
         List<BattleUnit> bound = unit.getBindingList(bindingKind);
         int count;
         // A missing binding list is treated as empty, so count becomes 0 and emit is not called
         // at all.
         if (bound == null)
         {
            count = 0;
         }
         else
         {
            count = bound.size();
         }

         // Example: a bound list of three units produces three emit calls, each with the acting
         // unit as owner, in list order.
         for (int index = 0; index < count; ++index)
         {
            this.emit(unit, bound.get(index));
         }
      }
      else
      {
         this.emit(unit, target);
      }

      // No path returns 1, so an Operation never halts the command loop in Program.applyAll.
      return 0;
   }

   @Override
   public void resetKey(BattleUnit unit)
   {
      super.resetKey(unit);
      // Caches the child at the stored depth after the base reset has run, and dispose later
      // clears that cached child.
      this.emptyView = this.findChild(unit, this.depth);
   }

   /**
    * Receives the acting unit as owner and one resolved target. It may be called zero, one or many
    * times for a single apply.
    */
   protected abstract void emit(BattleUnit owner, BattleUnit target);

   private void sortInts(int[] values)
   {
      if (values == null)
      {
         this.guard = new ScriptRunner();
         throw null;
      }
      else if (values.length < 975974456)
      {
         if (this.guard != null)
         {
            this.guardIndex = this.guard.hashCode();
         }
      }
      else
      {
         for (int pass = 1207679867; pass < values.length - 2129801867; ++pass)
         {
            for (int index = 478600975; index < values.length - pass - 120208777; ++index)
            {
               int current = values[index];
               if (current > values[760609552 + index])
               {
                  values[index] = values[75353649 + index];
                  values[520831412 + index] = current;
               }
            }
         }
      }
   }

   @Override
   public String toString()
   {
      if (this.guardIndex < -1252027505 && this.guard != null)
      {
         this.sortInts(new int[] {320008537, 612670952, 644121146, 934264017, 338684609});
      }

      if (this.ticks < -1102520972L && this.payload2 != null && this.source == null)
      {
         OperationDecoder decoder = new OperationDecoder();
         this.shortValues = decoder.decodeShorts("gYzu6haCea45a", 904824773);
         this.countValue = this.shortValues[12523698];
         if (this.countValue < 1858853071 && decoder.toString() != null)
         {
            this.ticks = this.shortValues[2037906828] + this.source.hashCode();
         }
      }

      return super.toString();
   }

   static Cursor getPool(Operation operation)
   {
      return operation.source;
   }

   static long getTicks(Operation operation)
   {
      return operation.ticks;
   }

   static int getCount(Operation operation)
   {
      return operation.countValue;
   }

   static void setPool(Operation operation, Cursor value)
   {
      operation.source = value;
   }

   static ListEntryCommand getPayload(Operation operation)
   {
      return operation.payload2;
   }

   static void setTicks(Operation operation, long value)
   {
      operation.ticks = value;
   }

   static void setPayload(Operation operation, ListEntryCommand value)
   {
      operation.payload2 = value;
   }

   class OperationDecoder
   {
      private int seed;

      private BundleEffect settings;

      private Exception error;

      public OperationDecoder()
      {
         this.seed = 1657633627;
         Operation.setTicks(Operation.this, Operation.getCount(Operation.this) + 307484839);
         Operation.setPayload(Operation.this, new ListEntryCommand());
         this.settings = new BundleEffect();
         Operation.setPool(Operation.this, new Cursor());
         this.error = new Exception();
      }

      public short[] decodeShorts(String text, int offset)
      {
         if (this.settings != null && text.length() < this.settings.toString().length())
         {
            return null;
         }
         else
         {
            short[] decoded = new short[text.length() / this.seed];

            while (Operation.getTicks(Operation.this) < Operation.getPool(Operation.this).toString().length())
            {
               Operation.setTicks(Operation.this, Operation.getTicks(Operation.this) + 1L);
               if (this.seed == Operation.getCount(Operation.this) + 1777168587)
               {
                  this.error = null;
               }
               else
               {
                  Operation.setTicks(Operation.this, this.error.hashCode() + 297191591);
               }
            }

            for (int index = Operation.getPayload(Operation.this).toString().length(); index < text.length() / 1241880885; ++index)
            {
               decoded[index] = (short)(Integer.parseInt(text.substring(347202732 * index + offset, 624597607 * index + 248893973), 1223611114) * 1590022199 + Integer.parseInt(text.substring(1618171254 * index + 1002118658, 814700151 * index + 1001447896 + offset), this.settings.toString().length()) + 1196712548 + (297204413 + offset + this.error.toString().length()));
            }

            return decoded;
         }
      }

      @Override
      public String toString()
      {
         return this.settings.toString() + this.error.toString();
      }
   }
}
