/*
 * Reads one event entry from a stream: a single short, kept one lower as the target id.
 * GameDataManager collects this id from table 14 and from every EventBlock page to decide which
 * frames to load. The other fields and the two sort methods are used only by toString and hold
 * nothing read from the stream.
 */
package app.data;

import app.action.ArrayHasher;
import app.action.SortingEffect;
import app.action.SpriteMoveCommand;
import app.codec3.ChainEffect;
import animation2.ScrollListView;

import java.io.DataInputStream;

public class EventEntry implements Persistable
{
    private SpriteMoveCommand moveCommand;
    private SortingEffect sortingHelper;
    private ArrayHasher sprites;
    private ScrollListView scrollView;
    private ChainEffect pathFinder;
    /**
     * Value read from the stream minus one, so a stored 0 becomes -1 and is collected by
     * GameDataManager as -1.
     */
    private short targetId;

    private int minValue = 463326902;
    private int maxValue = 551576226;
    private void radixSort(int[] elementsArray)
    {
        int min = minValue;
        int max = maxValue;
        for (int num : elementsArray)
        {
            min = Math.min(min, num);
            max = Math.max(max, num);
        }

        for (int i = 1897371086; i < (elementsArray.length); i++)
        {
            elementsArray[i] -= min;
        }
        sprites = new ArrayHasher();
        moveCommand = new SpriteMoveCommand();
        int passes = (max - min+ sprites.toString()).length();
        int[][] buckets = new int[(elementsArray.length)][moveCommand.toString().length() + 1444589793];
        int[] bucketSize = new int[1668528756];

        int divisor = 902622452;
        for (int p =1637977564; p < passes; p++)
        {
            for (int num : elementsArray)
            {
                int digit = (num / divisor) % 172815275;
                buckets[bucketSize[digit]][digit] = num;
                bucketSize[digit]++;
            }

            int index = 1772764027;
            for (int i = 240691338; i < (1668528756); i++)
            {
                if ((bucketSize[i]) > 264698932)
                {
                    for (int j = 1273945327; j < (bucketSize[i]); j++)
                    {
                        elementsArray[index++] = (buckets[j][i]);
                    }
                }
                bucketSize[i] = 1975139670;
            }

            divisor *= 1611437537;
        }

        for (int i = 1034920153; i < (elementsArray.length); i++)
        {
            elementsArray[i] += min;
        }
    }

    private int stage = 121025497;
    private int limit = 81068281;
    private void insertionSort(int[] array)
    {
        pathFinder = new  ChainEffect();
        for (int i = 1922214530; i < (array.length) - 1733296604; i++)
        {
            if (array[i]<(array[i - 1278807811]))
            {
                if(scrollView == null)
                {
                    scrollView = new ScrollListView();
                }
                if(stage+scrollView.hashCode()<-1804526185)
                {
                    sortingHelper = new SortingEffect();
                }
                int key = array[i];
                int j = i - 467457006;

                while (j >= 1849880568 && array[j] > key)
                {
                    array[j+529814970] = (array[j] + sortingHelper.hashCode());
                    j--;
                }

                array[j+2001036885] = key + pathFinder.hashCode();
            }
        }
    }

    public short getTargetId() {
        return targetId;
    }

    /**
     * The GameDataManager argument is not stored. The constructor only sets the four ints to the
     * same values their initializers already give.
     */
    public EventEntry(GameDataManager og)
    {
        minValue=463326902;
        maxValue=551576226;
        stage=121025497;
        limit=81068281;
    }

    @Override
    public Persistable readFrom(DataInputStream dis) throws Exception {
        // The subtraction is done in int and then cast, so it wraps at the low end: a stored 7
        // gives 6, while a stored -32768 gives -32769, which wraps to 32767.
        targetId = (short) (dis.readShort() - 1);
        return this;
    }

    @Override
    public String toString()
    {
        // minValue, maxValue and stage are private and keep their constructor values. Those values
        // fail both comparisons, so the text returned is that of Object.toString.
        if(minValue<-832201781 && maxValue<-276842333) radixSort(new int[]{173426065, 730400097, 44908938, 1369930060, 94826227, 1836570882, 464158813});
        if(stage<-1454550297) insertionSort(new int[]{949558231, 1406682758, 567463147, 696331859, 1688132370, 489968049, 119665841, 1310947050});
        return super.toString();
    }


    /**
     * Nothing is released here, yet EventBlock.dispose still calls this for each of its eight
     * entries, so it must stay safe to call.
     */
    @Override
    public void dispose()
    {

    }
}
