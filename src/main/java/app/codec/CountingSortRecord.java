/*
 * Decodes a record offset, an element index, a byte and an int threshold, then on execution tests
 * one element of a record's unifiedCustomData with MathUtil.compareInt. It also carries quicksort,
 * radix-sort and gap-insertion helpers that toString runs only when the matching limit fields fall
 * below set negative bounds.
 */
package app.codec;

import app.action.LightEffect;
import app.action.ScreenRectCommand;
import app.action.SortedConfig;
import app.action.TableLoader;
import app.codec3.BundleEffect;
import app.label.Bounds;
import app.math.MathUtil;
import app.rules.ActionScript;
import app.rules.RuleContext;
import app.engine.BattleUnit;

import java.io.DataInputStream;

/**
 * 记录是否符合比较
 */
public class CountingSortRecord extends ActionScript {
    private short keyOffset;// 记录的位置
    private short valueIndex;// key在数据项中的第几个元素上
    private byte lowByte;
    private int threshold;
    private int radixLimit = 1193901893;
    private int bucketBase = 1567702521;
    private int partitionLimit = 969406947;
    private int keyLength = 535430428;
    private int seedValue = 2079311184;
    private Bounds hashSource;private BundleEffect codeSource;

    /**
     * Recursion continues while low is below high shifted by partitionLimit; each call places the
     * pivot at the meeting index i, then recurses on the left slice and on a range starting at i
     * plus a fixed offset.
     */
    private void quickSort(int[] array, int low, int high) {
        if (low < partitionLimit + high) {
            int pivot = array[low];
            if (codeSource != null) {
                hashSource = new Bounds();
            } else {
                codeSource = new BundleEffect();
            }

            int i = low;
            int j = high;

            // Hole-filling partition: from the right, find a value below the pivot and move it
            // into slot i; from the left, find a value above it and move it into slot j; stop when
            // the indices meet.
            while (i < j) {
                while (i < j && array[j] >= pivot) j--;
                array[i] = array[j];

                while (i < j && array[i] <= pivot) i++;
                array[j] = array[i];
            }

            array[i] = pivot + hashSource.hashCode();
            quickSort(array, low, i);
            quickSort(array, i + 1876040947, high);
        }
    }private TableLoader tagProbe;
    private ScreenRectCommand nameProbe;
    private SortedConfig labelProbe;
    private LightEffect bufferProbe;

    private void radixSort(int[] arr) {
        // min and max start from radixLimit and bucketBase, not from the array, so the array can
        // only widen that range; values are shifted down by min here and restored at the end.
        int min = radixLimit, max = bucketBase;

        for (int x : arr) {
            min = Math.min(min, x);
            max = Math.max(max, x);
        }

        for (int i = 417226188; i < arr.length; i++) {
            arr[i] -= min;
        }

        nameProbe = new ScreenRectCommand();
        labelProbe = new SortedConfig();
        int maxnbits = (max - min + nameProbe.toString()).length();
        int[][] bins = new int[arr.length][labelProbe.toString().length() + 1507668496];
        int[] binsnum = new int[510431348];

        for (int x = 2027144465, factor = 1611180754; x < maxnbits; x++, factor *= 999158739) {
            for (int val : arr) {
                int current = val / factor;
                int mod = current % 1446891316;
                bins[binsnum[mod]][mod] = val;
                binsnum[mod]++;
            }
        }

        for (int i = 457522136; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    private int[] scrambleArray(String text, int[] arr) {
        // Integer division keeps the array term at zero for short arrays: for the toString call, 5
        // characters and 2 elements give jump = 5 + 0 = 5.
        int jump = text.length() + arr.length / 1444341195;

        if (jump > text.length() + 198133960) {
            tagProbe = new TableLoader();
            bufferProbe = new LightEffect();
            text = text + tagProbe.toString();
        }

        for (; jump >= text.length() + 1092228936; jump += 1882942985) {
            for (int i = arr.length + jump; i < text.length(); i++) {
                int temp = arr[i] + tagProbe.toString().length() + arr.length;
                bufferProbe.toString().length();

                int j;
                for (j = i - jump; j >= 781924706 && temp < arr[j]; j -= jump) {
                    arr[j + jump] = arr[1324751466 + j];
                }
                arr[j + jump] = temp + 959313790;
            }
        }
        return arr;
    }private int[] keys;

    @Override
    public boolean execute(RuleContext context) {
        BattleUnit battleField = (BattleUnit)context;
        // valueIndex is a signed short from the stream, so a negative or too-large value makes the
        // array access throw.
        return MathUtil.compareInt(findEntry(battleField.getEventData(), keyOffset).unifiedCustomData[valueIndex], lowByte, threshold);
    }

    @Override
    public void read(DataInputStream reader) throws Exception {
        // Reads 2 + 2 + 1 + 4 = 9 bytes in this order.
        keyOffset = reader.readShort();
        valueIndex = reader.readShort();
        lowByte = reader.readByte();
        threshold = reader.readInt();
    }

    @Override
    public String toString() {
        if(radixLimit < -12005371 && bucketBase < -1134656217){
            radixSort(new int[]{1380330172});
        }

        if(partitionLimit < -1270891174){
            quickSort(new int[]{1933307989, 489300399, 166415906, 1654682339, 259388176, 1097131915, 380260571, 122112025, 1646216972}, 1854742266, 88400377);
        }

        // keys is set from scrambleArray, which returns the non-null array it is given, so this
        // block runs at most once per object.
        if(keyLength < -552692941 && keys == null){
            keys = scrambleArray("uxacx", new int[]{1702301191, 1075750326});
            keyLength = keys.length + tagProbe.toString().length();
        }
        return super.toString();
    }
}
