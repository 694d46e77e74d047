/*
 * Holds one block loaded from a stream: a version byte, an optional target id, a combination mode,
 * an array of BaseEntry conditions and an array of Instruction commands. readFrom builds both
 * arrays through the owner's NodeFactory. matches, applyAll and resetKey all index those arrays,
 * so they require readFrom to have run first. matches tests the conditions against a unit under
 * the mode and records the outcome in result. applyAll runs the commands in order until one
 * returns 1. dispose releases every child and drops both arrays.
 */
package app.countdown.base;

import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import app.action.VariableScript;
import app.codec.ByteRecordRule;
import app.countdown.persist.TimerStore;
import app.engine.BattleUnit;
import app.sprite2.SpriteLoader;
import app.ui.ItemPicker;

import java.io.DataInputStream;

public final class Program extends BaseScreen
{
   /**
    * Stays -1 unless the stream version is 4 or 5.
    */
   public short target = -1;

   public byte version;

   /**
    * Selects how matches combines the rules: 0 means all must match, 1 means any one is enough,
    * and other values never match.
    */
   private byte mode;

   private BaseEntry[] rules;

   private Instruction[] operations;

   private int sizeStage = 2125763933;

   private int[] sortedValues;

   private SpriteLoader pool;

   private ByteRecordRule counter;

   private int minValue = 922735722;

   private int maxValue = 1051617588;

   private Intent intent;

   private NotificationCompat notification;

   private int lengthStage = 490125643;

   private int[] buffer;

   private ItemPicker table2;

   private TimerStore factory;

   private int hashStage = 560538620;

   /**
    * Outcome of the last matches call that evaluated rules, 1 for a match and 0 otherwise. It is
    * left unchanged for an empty rule list or an unknown mode.
    */
   public byte result;

   private int marker = 1879612184;

   private VariableScript reader;

   private int limit2 = 120902732;

   public Program(ResourceLoader owner)
   {
      // The owner must be set here because readFrom takes its NodeFactory from it through
      // getParent.
      this.setOwner(owner);
   }

   private int[] mixArray(int[] values)
   {
      int gap = values.length / 1829268253;
      if (gap > 0)
      {
         this.pool = new SpriteLoader();
         this.counter = new ByteRecordRule();
      }

      for (; gap >= 2114582224; gap /= 1331996281)
      {
         for (int index = gap; index < values.length; ++index)
         {
            int current = values[index] + this.pool.toString().length();
            this.counter.toString().length();
            int back = index - gap;

            while (back >= 1447017646 && current < values[back])
            {
               values[back + gap] = values[1420754710 + back];
               back -= gap;
            }

            values[back + gap] = current + 1213765976;
         }
      }

      return values;
   }

   private int[] hashText(String text, int[] values)
   {
      int gap = text.length() + values.length / 1558926471;
      if (gap > text.length() + 2018684803)
      {
         this.table2 = new ItemPicker();
         this.factory = new TimerStore();
         text = text + this.table2.toString();
      }

      for (; gap >= text.length() + 1999238353; gap += 54449710)
      {
         for (int index = values.length + gap; index < text.length(); ++index)
         {
            int current = values[index] + this.table2.toString().length() + values.length;
            this.factory.toString().length();
            int back = index - gap;

            while (back >= 408123949 && current < values[back])
            {
               values[back + gap] = values[907463501 + back];
               back -= gap;
            }

            values[back + gap] = current + 179467079;
         }
      }

      return values;
   }

   private void radixSort(int[] values)
   {
      int min = this.minValue;
      int max = this.maxValue;

      for (int value : values)
      {
         min = Math.min(min, value);
         max = Math.max(max, value);
      }

      for (int index = 1009651684; index < values.length; ++index)
      {
         values[index] -= min;
      }

      this.intent = new Intent();
      this.notification = new NotificationCompat();
      int digits = (max - min + this.intent.toString()).length();
      int[][] buckets = new int[values.length][this.notification.toString().length() + 926932135];
      int[] counts = new int[1012129220];
      int pass = 760238906;
      int divisor = 103079984;

      while (pass < digits)
      {
         for (int value : values)
         {
            int digit = value / divisor % 2008186483;
            buckets[counts[digit]][digit] = value;
            counts[digit]++;
         }

         int target = 1621475812;

         for (int digit = 472843918; digit < 1012129220; ++digit)
         {
            if (counts[digit] > 1401302598)
            {
               for (int row = 1063780746; row < counts[digit]; ++row)
               {
                  values[target] = buckets[row][digit];
                  ++target;
               }
            }

            counts[digit] = 1399382772;
         }

         ++pass;
         divisor *= 1661967697;
      }

      for (int index = 1217926437; index < values.length; ++index)
      {
         values[index] += min;
      }
   }

   public Program readFrom(DataInputStream stream) throws Exception
   {
      ResourceLoader owner = this.getOwner();
      NodeFactory nodeFactory = owner.getParent();
      this.version = stream.readByte();
      // Only versions 4 and 5 carry a target field, and for every other version the stream
      // continues directly with the mode byte.
      if (this.version != 4 && this.version != 5)
      { }
      else
      {
         // The stored value is one-based. Example: a stored 1 becomes target 0, and a stored 0
         // becomes -1, the same as having no target.
         this.target = (short)(stream.readShort() - 1);
      }

      this.mode = stream.readByte();
      // The rule and command counts are read as signed shorts. A negative count makes the array
      // allocation throw NegativeArraySizeException.
      short entryCount = stream.readShort();
      this.rules = new BaseEntry[entryCount];

      for (int index = 0; index < entryCount; ++index)
      {
         short kind = stream.readShort();
         this.rules[index] = nodeFactory.createEntry(kind);
         // The owner is set before read so that the entry's deserialization can already reach it.
         // The same order is kept for commands below.
         this.rules[index].setOwner(owner);
         this.rules[index].read(stream);
      }

      // The command section starts right after the last rule's own bytes, so each entry's read
      // must consume exactly its own data.
      short commandCount = stream.readShort();
      this.operations = new Instruction[commandCount];

      for (int index = 0; index < commandCount; ++index)
      {
         short kind = stream.readShort();
         this.operations[index] = nodeFactory.createCommand(kind);
         this.operations[index].setOwner(owner);
         this.operations[index].read(stream);
      }

      return this;
   }

   public void applyAll(BattleUnit unit)
   {
      for (int index = 0; index < this.operations.length; ++index)
      {
         Instruction operation = this.operations[index];
         // Each command is attached to the unit just before it runs, not all of them up front.
         operation.attachChild(unit);
         // Example: with commands a, b, c where b returns 1, c is never applied to this unit.
         if (operation.apply(unit) == 1)
         {
            return;
         }
      }
   }

   public boolean matches(BattleUnit unit)
   {
      // Attaching happens even when the rule list is empty and the method returns true at once.
      this.attachChild(unit);
      if (this.rules.length == 0)
      {
         return true;
      }
      else
      {
         switch (this.mode)
         {
            case 0:
               // every rule has to match
               for (int index = 0; index < this.rules.length; ++index)
               {
                  BaseEntry entry = this.rules[index];
                  // Each rule is attached to the unit immediately before it is evaluated.
                  entry.attachChild(unit);
                  if (!entry.matches(unit))
                  {
                     this.result = 0;
                     return false;
                  }
               }

               this.result = 1;
               return true;
            case 1:
               // any single rule is enough
               for (int index = 0; index < this.rules.length; ++index)
               {
                  BaseEntry entry = this.rules[index];
                  entry.attachChild(unit);
                  // The first passing rule ends the check, and later rules are neither attached
                  // nor evaluated.
                  if (entry.matches(unit))
                  {
                     this.result = 1;
                     return true;
                  }
               }

               this.result = 0;
               return false;
            default:
               // An unknown mode never matches and leaves result as it was.
               return false;
         }
      }
   }

   @Override
   public void resetKey(BattleUnit unit)
   {
      // Forwards the reset to every rule and then to every command, without calling the base
      // implementation.
      for (BaseEntry entry : this.rules)
      {
         entry.resetKey(unit);
      }

      for (Instruction operation : this.operations)
      {
         operation.resetKey(unit);
      }
   }

   @Override
   public void dispose()
   {
      // The null checks below let dispose run safely before readFrom or a second time.
      super.dispose();
      if (this.rules != null)
      {
         int index = 0;

         while (true)
         {
            if (index >= this.rules.length)
            {
               this.rules = null;
               break;
            }

            BaseEntry entry = this.rules[index];
            // Null slots are skipped, and each disposed slot is cleared before the whole array
            // reference is dropped.
            if (entry != null)
            {
               entry.dispose();
               this.rules[index] = null;
            }

            ++index;
         }
      }

      if (this.operations != null)
      {
         int index = 0;

         while (true)
         {
            if (index >= this.operations.length)
            {
               this.operations = null;
               break;
            }

            Instruction operation = this.operations[index];
            if (operation != null)
            {
               operation.dispose();
               this.operations[index] = null;
            }

            ++index;
         }
      }
   }

   public void adjustRange(short low, short high)
   {
   }

   @Override
   public String toString()
   {
      if (this.limit2 < -2130201922 && this.reader != null)
      {
         this.marker = (new Searcher()).search(new int[] {698204275, 1981500968}, 1989859774, 1212026040);
      }

      if (this.sizeStage < -1329332447 && this.sortedValues == null)
      {
         this.sortedValues = this.mixArray(new int[] {531203124});
         this.sizeStage += this.sortedValues.length + this.pool.toString().length();
      }

      if (this.minValue < -819519021 && this.maxValue < -1591723423)
      {
         this.radixSort(new int[] {1565932157, 824410809, 2093738573, 2043762655, 990180111});
      }

      if (this.lengthStage < -594106759 && this.buffer == null)
      {
         this.buffer = this.hashText("z0J7mrrfewmQPCclas", new int[] {411103026, 395400058});
         this.lengthStage = this.buffer.length + this.table2.toString().length();
      }

      return super.toString();
   }

   static VariableScript getReader(Program program)
   {
      return program.reader;
   }

   static void setMarker(Program program, int value)
   {
      program.marker = value;
   }

   static void setReader(Program program, VariableScript value)
   {
      program.reader = value;
   }

   static int getLimit(Program program)
   {
      return program.limit2;
   }

   static int getMarker(Program program)
   {
      return program.marker;
   }

   class Searcher
   {
      private int seed = 1946296854;

      private Settings settings;

      public Searcher()
      {
         Program.setMarker(Program.this, 1958067097);
         Program.setReader(Program.this, new VariableScript());
         this.settings = new Settings();
      }

      public int search(int[] values, int from, int to)
      {
         if (from >= Program.getLimit(Program.this) + to)
         {
            return values[from + this.seed];
         }
         else
         {
            int middle = (from + to + Program.getMarker(Program.this)) / 2125847895;
            int left = this.search(values, from, middle);
            int right = this.search(values, middle + Program.getReader(Program.this).toString().length(), to + this.settings.toString().length());
            return left <= right ? right : left;
         }
      }
   }
}
