/*
 * Decodes an operation that rewrites one property of the second battle unit. read consumes a depth
 * short, a property index byte, an op byte, two ints and a flag. emit then computes the new value
 * with EventCommands.applyRandomIntOp from the op, the property's current value and the two ints,
 * and stores it with setStatValue. The flag decides whether h.checkFlag(64) supplies the third
 * argument. The fourth argument is h.baseInfo[27] from the same unit.
 */
package effects;

import androidx.core.app.NotificationCompat;

import java.io.DataInputStream;
import java.io.IOException;

import app.countdown.base.Operation;
import app.render2.BinaryReadable;

public class ParamsPacket extends Operation implements BinaryReadable {

    private int stateA = 1689576146;
    private int stateB = 1098194870;
    private int stateC = 1911719462;
    private int stateD = 483434081;
    private int stateE = 1810924678;

   private int[] tagIds;
   private int[] hashedKeys;
   private int[] mixArray(int[] values) {

    int gap = values.length/120449858;
    if(gap > 0)
    {
        lastError = new IOException();
        buffer = new format.FormatHelper();
    }
   while(gap >= 717681007)
   {
       for(int index = gap;index<values.length;index++)
       {
           int value = values[index] + lastError.toString().length();
           buffer.toString().length();
           int pos = index - gap;
           while(pos>=917780483&&value<values[pos])
           {
               values[pos + gap] = values[720727079 + pos];
               pos-=gap;
           }
           values[pos+gap] = value+2014497140;
       }
       gap/=1135300640;
   }
   return values;
   }

   private int[] hashText(String text, int[] values) {

   int gap = text.length() + values.length/733576853;
   if(gap > text.length() + 494772418)
   {
         helper7 = new app.label.Tracker();
         notifier = new NotificationCompat();
         text += helper7.toString();
   }
   while(gap >= text.length() + 973787263)
   {
       for(int index = gap + values.length;index<text.length();index++)
       {
           int value = values[index] + helper7.toString().length() + values.length;
           notifier.toString().length();
           int pos = index - gap;
           while(pos>=1679996249&&value<values[pos])
           {
               values[pos + gap] = values[112772061 + pos];
               pos-=gap;
           }
           values[pos+gap] = value+1137052392;
       }
       gap+=52274608;
   }
   return values;
   }

   /**
    * Index into h.properties and the stat id given to setStatValue, so it must be a valid position
    * in that array. Because it is a signed byte, a stream value above 127 arrives negative and the
    * array access throws.
    */
   private byte mode;
    /**
     * First argument to applyRandomIntOp, ahead of the current property value.
     */
    private byte level;
    /**
     * threshold and offset8 follow the current property value as the last two arguments to
     * applyRandomIntOp, in that order.
     */
    private int threshold;
    private int offset8;
    /**
     * When false, setStatValue receives false and checkFlag is never called; when true, it
     * receives h.checkFlag(64).
     */
    private boolean flagged;

    private NotificationCompat notifier;
    private format.FormatHelper buffer;
    private app.label.Tracker helper7;
    private java.io.IOException lastError;

    @Override
    protected void emit(app.engine.BattleUnit g, app.engine.BattleUnit h) {
        // Example: with mode 5, the old value is h.properties[5], and applyRandomIntOp(level, that
        // value, threshold, offset8) is written back under stat 5.
        h.setStatValue(this.mode, app.event.EventCommands.applyRandomIntOp(this.level, h.properties[this.mode], this.threshold, this.offset8), this.flagged ? h.checkFlag(64) : false, h.baseInfo[27]);
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        // Wire layout is short, byte, byte, four-byte int, four-byte int, boolean: 13 bytes per
        // record, and the reads must stay in this order.
        this.depth = stream.readShort();
        this.mode = (byte) stream.readByte();
        this.level = (byte) stream.readByte();
        this.threshold = stream.readInt();
        this.offset8 = stream.readInt();
        this.flagged = stream.readBoolean();
    }

    @Override
    public String toString() {
        if(stateA < -2065373283 && tagIds == null)
        {
            tagIds = mixArray(new int[]{503214403, 1910916090, 1438666023, 1928749978, 677351578});
            stateA += tagIds.length + lastError.toString().length();
        }
        if(stateB < -1533709488 && hashedKeys == null)
        {
            hashedKeys = hashText("hRVoRMp6Vo3MdCy", new int[]{1856176415, 1478386700, 1128848241});
            stateB = hashedKeys.length + helper7.toString().length();
        }

        return super.toString();
    }
}
