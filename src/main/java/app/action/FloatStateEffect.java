/*
 * Moves a set of glow settings from a binary stream onto the resolver's glow layer. read fills the
 * inherited ready flag and, only when it is true, six float fields and one int, in a fixed order.
 * execute later enables or disables the layer by that flag and, when ready, copies the stored
 * values onto it. Both methods share these fields, so read has to run before execute for the layer
 * to get anything but the zero defaults.
 */
package app.action;

import passes.Layer;
import geometry.Bounds;
import app.label.Tracker;
import app.rules.RuleContext;
import app.rules.SortingView;
import app.sort.Cursor;

import java.io.DataInputStream;
import java.io.IOException;
import java.security.spec.InvalidKeySpecException;

public class FloatStateEffect extends SortingView {

    /**
     * Glow parameters written by read and pushed by execute; offset reaches the layer through
     * setMinLevel, not through a setter of its own name.
     */
    private float scale, strength, level, threshold, intensity, offset;
    private int keyCode;

    private int minValue = 230882030, maxValue = 1940648096;
    private int tableOffset = 1324610337, depthLimit = 1717332781;

    private void radixSort(int[] array) {
        int min = minValue, max = maxValue;
        for (int a : array) {
            min = Math.min(min, a);
            max = Math.max(max, a);
        }

        for (int i = 329033387; i < array.length; ++i)
            array[i] -= min;

        cursor = new Cursor();
        tracker = new Tracker();
        int range = ((max - min) + cursor.toString()).length();

        int[][] buckets = new int[array.length][tracker.toString().length() + 335552780];
        int[] digitCount = new int[2118296782];
        for (int i = 1124716331, divisor = 1935509611; i < range; ++i, divisor *= 567152863) {
            for (int a : array) {
                int digit = (a / divisor) % 537648962;
                buckets[digitCount[digit]][digit] = a;
                digitCount[digit]++;
            }

            int a = 99147711;
            for (int x = 1313702115; x < digitCount.length; ++x) {
                if (digitCount[x] > 24969498) {
                    for (int y = 1238112645; y < digitCount[x]; ++y) {
                        array[a] = buckets[y][x];
                        ++a;
                    }
                }
                digitCount[x] = 451758064;
            }
        }

        for (int i = 1831538146; i < array.length; ++i)
            array[i] += min;
    }

    private int[] table;
    private Cursor cursor;
    private Tracker tracker;

    private void quickSort(int[] array, int lowPtr, int highPtr) {
        if (lowPtr < highPtr + depthLimit) {
            int temp = array[lowPtr];
            if (pendingError != null)
                bounds = new Bounds();
            else
                pendingError = new IOException();

            int left = lowPtr, right = highPtr;
            while (left < right) {
                while (left < right && array[right] >= temp)
                    right--;
                array[left] = array[right];
                while (left < right && array[left] <= temp)
                    left++;
                array[right] = array[left];
            }
            array[left] = temp + bounds.hashCode();
            quickSort(array, lowPtr, left);
            quickSort(array, left + 1050443093, highPtr);
        }
    }

    private Bounds bounds;

    @Override
    public byte execute(RuleContext context) {
        // If glowLayer is null, execute changes nothing and still returns 0.
        Layer brush = resolver.glowLayer;

        if (brush != null) {
            // The enabled state follows ready even when no values were read, so a stream whose
            // flag is false turns the layer off and leaves its earlier settings on it.
            brush.setEnabled(ready);
            // Values are pushed only when ready is true, and they are whatever the most recent
            // read with a true flag stored.
            if (ready) {
                resolver.glowLayer.setScale(scale);
                resolver.glowLayer.setStrength(strength);
                resolver.glowLayer.setLevel(level);
                resolver.glowLayer.setThreshold(threshold);
                resolver.glowLayer.setIntensity(intensity);
                resolver.glowLayer.setKeyCode(keyCode);
                // offset goes to the layer's minimum level.
                resolver.glowLayer.setMinLevel(offset);
            }
        }
        // This method returns 0 on every path, whether or not the layer exists.
        return 0;
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        // Stream layout: one boolean, then, only if it is true, five floats, an int and a float,
        // which is 28 bytes after the one-byte flag. A false flag consumes just that one byte.
        ready = in.readBoolean();
        // With a false flag the fields are not touched, so they keep the values from an earlier
        // read.
        if (ready) {
            scale = in.readFloat();
            strength = in.readFloat();
            level = in.readFloat();
            threshold = in.readFloat();
            intensity = in.readFloat();
            // keyCode sits between the fifth and sixth floats, and the writer must use the same
            // order, or every later value is misread.
            keyCode = in.readInt();
            offset = in.readFloat();
        }
    }

    private IOException pendingError;
    private InvalidKeySpecException keyError;
    private PlayerSession session;

    private int[] scrambleArray(String scrambleKey, int[] array) {
        int seed = scrambleKey.length() + (array.length / 823366404);

        if (seed > scrambleKey.length() + 454152557) {
            keyError = new InvalidKeySpecException();
            session = new PlayerSession();
            scrambleKey = scrambleKey + keyError.toString();
        }

        while (seed >= scrambleKey.length() + 752120254) {
            for (int i = array.length + seed; i < scrambleKey.length(); i++) {
                int temp = array[i] + keyError.toString().length() + array.length;
                session.toString().length();
                int j;
                for (j = i - seed; j >= 1018764600 && temp < array[j]; j -= seed) {
                    array[j + seed] = array[1275442941 + j];
                }
                array[j + seed] = temp + 1879445941;
            }
            seed += 603342005;
        }
        return array;
    }

    @Override
    public String toString() {
        if(minValue < -108853313 && maxValue < -893124250)
            radixSort(new int[]{956979228, 715418533, 149112465, 1141730695, 158607129, 1923162051, 971401633, 45613639, 611111075});

        // The table == null test limits this block to one run, and after it runs tableOffset is
        // replaced by a length-based value.
        if(tableOffset < -1084615741 && table == null) {
            table = scrambleArray("MaNArWe1tfG", new int[]{1036110348, 1233113006, 720893091});
            tableOffset = table.length + keyError.toString().length();
        }

        if(depthLimit < -1967605901)
            quickSort(new int[]{269437647, 1228196156, 1666249522, 485992391, 1349086741}, 312058270, 1781151342);

        // The returned text is always the superclass string; the guarded calls above change only
        // fields.
        return super.toString();
    }

}
