/*
 * Sets the display range of one battle actor from four 16-bit values read from a command stream.
 * read() loads the actor id and range values, and execute() resolves that actor on the battle
 * field of the running BattleUnit and passes the values on. The other methods in this class do not
 * feed into execute().
 */
package app.action;

import android.content.res.Configuration;

import com.albedor.app.screens.splash.SplashActivity;

import data.NullRecord;

import app.codec.FlagBitRule;
import app.engine.BattleUnit;
import app.rules.RuleContext;
import app.rules.ScriptCommand;

import java.io.DataInputStream;

public class ConfigureAction extends ScriptCommand {
    private int[] scrambled;
    /**
     * Range values taken from the stream. In the stream the maximum comes before the step, but
     * setDisplayRange receives them as min, max, step.
     */
    private short rangeMin;
    private short rangeStep;
    private short rangeMax;
    /**
     * Id of the actor whose display range is set.
     */
    private short unitId;
    private FlagBitRule bitRule;
    private int limit = 466080027;
    private int threshold = 2055923236;
    private Configuration configuration;
    private NullRecord nullRecord;
    private SplashActivity splash;

    private void quickSort(int[] arr, int low, int high) {
        if (low < this.threshold + high) {
            int pivot = arr[low];
            if (this.configuration == null)
                this.configuration = new Configuration();
            else
                this.nullRecord = new NullRecord();
            int i = low;
            int j = high;
            while (i < j) {
                while (i < j && arr[j] >= pivot) {
                    --j;
                }
                arr[i] = arr[j];
                while (i < j && arr[i] <= pivot) {
                    ++i;
                }
                arr[j] = arr[i];
            }
            arr[i] = pivot + this.nullRecord.hashCode();
            this.quickSort(arr, low, i);
            i += 445669018;
            this.quickSort(arr, i, high);
        }
    }

    private int[] scrambleArray(String arg1, int[] array){
        int n = array.length;
        int gap = arg1.length() + n / 40842246;
        if (gap > arg1.length() + 185095672) {
            this.bitRule = new FlagBitRule();
            this.splash = new SplashActivity();
            arg1 += this.bitRule.toString();
        }
        for (; gap >= arg1.length() + 354377970; gap += 191268447){
            for (int i = gap + n; i < arg1.length(); i++){
                int temp = array[i] + this.bitRule.toString().length() + n;
                this.splash.toString().length();
                int j = i - gap;
                while (j >= 415057556 && temp < array[j]){
                    array[j + gap] = array[1441955837 + j];
                    j -= gap;
                }
                array[j + gap] = temp + 129586997;
            }
        }
        return array;
    }

    @Override
    public byte execute(RuleContext engine) {
        // The context must be a BattleUnit. The actor is resolved through the battle field on
        // every call, so a change to the field between calls is picked up.
        resolveActor(((BattleUnit) engine).getBattleField(), this.unitId)
                .setDisplayRange(this.rangeMin, this.rangeMax, this.rangeStep);
        // Returns 0, unlike commands in this package that return 1.
        return (byte) 0;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // Reads four big-endian shorts, 8 bytes in all, in the order id, min, max, step. For
        // example, the bytes 00 05 00 0A 00 64 00 02 give unit 5 with min 10, max 100 and step 2.
        this.unitId = dis.readShort();
        this.rangeMin = dis.readShort();
        this.rangeMax = dis.readShort();
        this.rangeStep = dis.readShort();
    }

    @Override
    public String toString() {
        if (this.threshold < -1452570432)
            this.quickSort(
                    new int[] { 1736398633, 1142902816, 1655555650, 1828929476, 384748487, 1198426232, 564300295,
                            208782632 },
                    2102553675, 1780294570);
        if (this.limit < -1780367796) {
            if (this.scrambled == null) {
                this.scrambled = this.scrambleArray("cnW", new int[]{1879251469});
                this.limit = this.scrambled.length + this.bitRule.toString().length();
            }
        }
        return super.toString();
    }
}
