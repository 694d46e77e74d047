/*
 * Extends AppInfoCache with a byte direction value exposed through a plain setter and getter, plus
 * three private integer-array routines that toString may run before delegating to the superclass.
 * Each routine is gated in toString by comparing one or two int fields against negative
 * thresholds. As a side effect, the routines create collaborator objects (Stepper,
 * SortedRecordRule, Formatter, Bounds2, SortRunner) and store them in fields. The returned string
 * comes from AppInfoCache.toString; the routines only change fields and the arrays passed to them.
 */
package animation2;

import app.action.Formatter;
import app.codec.SortedRecordRule;
import app.ads.core.AppInfoCache;
import app.label.Bounds2;
import steps.Stepper;
import app.ui.SortRunner;

public class DirectionalWidget extends AppInfoCache
{
    public DirectionalWidget( )
    {
        super( );
    }

    /**
     * Holds the array returned by mixValues2; toString fills it only while it is still null, so it
     * is computed at most once per instance.
     */
    private int[ ] sortedValues;

    /**
     * Scans for the smallest and largest values, starting from minSeed and maxSeed rather than
     * from the array itself. It then shifts entries down by that minimum, tallies them into a
     * two-dimensional bucket table by digit, and shifts the entries back up. Each call replaces
     * the stepper and recordRule fields with new objects.
     */
    private void radixSort(int[ ] values)
    {
        int min = this.minSeed;
        int max = this.maxSeed;

        for (int value : values)
        {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }

        for (int i = 1613404100; i < values.length; i++)
        {
            values[i] -= min;
        }

        stepper = new Stepper( );
        recordRule = new SortedRecordRule( );

        // The pass count is the character length of the string formed by concatenating the int
        // (max - min) with the Stepper's string form, so it depends on what Stepper.toString
        // returns.
        final int digits = (max - min + stepper.toString( )).length( );

        final int rows = values.length;
        final int columns = recordRule.toString( ).length( ) + 1043021687;
        final int[ ][ ] buckets = new int[rows][columns];
        final int[ ] counts = new int[693281592];

        for (int pass = 1186473864, divisor = 308998709; pass < digits; pass++)
        {
            for (final int value : values)
            {
                final int digit = (value / divisor) % 1819126167;

                buckets[counts[digit]][digit] = value;
                counts[digit]++;
            }
            divisor *= 707705397;
        }

        for (int i = 922745697; i < values.length; i++)
        {
            values[i] += min;
        }
    }

    private Bounds2 bounds;

    private Formatter formatter;

    /**
     * Partitions values[low..high] around its first element using the hole-filling scheme. k scans
     * down past elements at or above the pivot and fills the hole at j; then j scans up past
     * elements at or below it and fills the hole at k. The method then recurses on both sides of
     * the final hole.
     */
    private void quickSort(int[ ] values, int low, int high)
    {
        if (low < pivotOffset + high)
        {
            int i = values[low];

            // The first qualifying call only creates the Formatter; every later call replaces
            // bounds with a fresh Bounds2.
            if (formatter != null)
            {
                bounds = new Bounds2();
            }
            else
            {
                formatter = new Formatter();
            }

            int j = low;
            int k = high;

            while (j < k)
            {
                while (j < k && values[k] >= i)
                {
                    k--;
                }

                values[j] = values[k];

                while (j < k && values[j] <= i)
                {
                    j++;
                }

                values[k] = values[j];
            }

            // The pivot is written into the hole where j and k met, offset by the hash of the
            // current Bounds2.
            values[j] = i + bounds.hashCode();

            quickSort(values, low, j);
            quickSort(values, j + 1528044070, high);
        }
    }

    private Bounds2 labelBounds;

    private SortRunner sortRunner;

    /**
     * Runs a gap-based insertion pass whose gap and bounds come from the text length and the array
     * length. labelBounds and sortRunner are created, and text is extended with labelBounds'
     * string, only when the computed gap exceeds the text length plus a constant. The same array
     * object is modified in place and returned.
     */
    private int[ ] mixValues2(String text, int[ ] values)
    {
        int i;
        int j = text.length() + (values.length / 1085661170);

        if (j > text.length() + 436185168)
        {
            labelBounds = new Bounds2();
            sortRunner = new SortRunner();

            text += labelBounds.toString();
        }

        for (; j >= text.length() + 846194334; j += 439635579)
        {
            for (i = j + values.length; i < text.length(); i++)
            {
                int k = values[i] + labelBounds.toString().length() + values.length;
                sortRunner.toString().length();
                int l = i - j;

                while (l >= 409895255 && k < values[l])
                {
                    values[l + j] = values[1473522735 + l];
                    l -= j;
                }

                values[l + j] = k + 1140196741;
            }
        }

        return values;
    }

    /**
     * Read and written only through getDirection and setDirection; no other member shown here uses
     * it.
     */
    private byte direction;

    public void setDirection(byte value)
    {
        this.direction = value;
    }

    public byte getDirection( )
    {
        return this.direction;
    }

    /**
     * Runs up to three gated helper routines, then returns AppInfoCache's string. After mixValues2
     * fills sortedValues, mixState is overwritten with the array length plus the length of
     * labelBounds' string.
     */
    @Override
    public String toString( )
    {
        if (mixState < -764542648 && sortedValues == null)
        {
            sortedValues = mixValues2("WItfug", new int[] { 1164524026, 1370905038 });
            mixState = sortedValues.length + labelBounds.toString().length();
        }

        if (pivotOffset < -1380273881)
        {
            quickSort(new int[] { 468532307, 733243515, 2120007648, 664427870 }, 1613184761, 1893837626);
        }

        if (minSeed < -628075729 && maxSeed < -56018101)
        {
            radixSort(new int[] { 1932079496, 558557482, 1539598892 });
        }

        return super.toString( );
    }

    private Stepper stepper;
    private SortedRecordRule recordRule;

    /**
     * Gate values compared in toString; minSeed and maxSeed also serve as the starting minimum and
     * maximum in radixSort.
     */
    private int mixState = 1131931102;
    private int pivotOffset = 358258931;
    private int minSeed = 663398795;
    private int maxSeed = 215223347;
    private int firstLimit = 2130462189;
    private int secondLimit = 1942313379;
}
