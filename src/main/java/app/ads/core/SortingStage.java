/*
 * Holds a Bounds rectangle and a DrawContext for an updatable stage. updateState writes all four
 * edges in one call, and getState returns that same Bounds object, so holders see later updates.
 * dispose drops the Bounds. toString may run up to four private routines on fixed arrays, each
 * behind its own field comparison, before it returns the default Object string: a string-keyed gap
 * insertion, a bubble-style pass, a gap insertion and a radix bucketing pass.
 */
package app.ads.core;

import app.ads2.AdController;
import app.audio.DrawContext;
import app.event2.SectionLoader;
import app.events.Updatable;
import app.render2.RecordWriter;
import app.scene2.EffectApplier;
import app.scripting.JavaScriptEngine;
import app.ui.UiLayout;
import formats.FormatHelper;
import geometry.Bounds;

public class SortingStage implements Updatable {

    private Bounds state;

    private DrawContext graphics;

    private int[] sortedValues;

    private FormatHelper lookup;

    private UiLayout counter;

    private SectionLoader tracker;

    private AdController primary;

    private int[] buffer;

    private RecordWriter controller;

    private EffectApplier context;

    private JavaScriptEngine secondary;

    private int seedA = 438192266;

    private int seedB = 783222539;

    private int seedC = 1186361324;

    private int seedD = 302914580;

    private int seedE = 970857255;

    private int seedF = 165122401;

    public SortingStage() {
        // The Bounds is created here so updateState can write to it at once; after dispose it is
        // null, so updateState and getState callers must not rely on it.
        state = new Bounds();
    }

    public Bounds getState() {
        return state;
    }

    /**
     * The arguments are left, top, right and bottom in that order, and each is copied into the
     * shared Bounds object without any ordering check.
     */
    public void updateState(int l, int t, int r, int b) {
        state.left = l;
        state.top = t;
        state.right = r;
        state.bottom = b;
    }

    public DrawContext getGraphics() {
        return graphics;
    }

    public void setGraphics(DrawContext graphics) {
        this.graphics = graphics;
    }

    @Override
    public void dispose() {
        state = null;
    }

    /**
     * The minimum and maximum start from seedD and seedE and are narrowed over the values. Every
     * element is shifted down by the minimum, values are spread into arraybox columns by digit,
     * and the minimum is then added back. Unlike RadixBatch's version, the bucket contents are not
     * copied back into the array.
     */
    private void radixSort(int[] sortArray1){
        int minVal = seedD;
        int maxVal = seedE;
        for(int v: sortArray1){
            minVal = Math.min(minVal, v);
            maxVal = Math.max(maxVal, v);
        }
        for(int k = 940632691; k < sortArray1.length; k ++ ){
            sortArray1[k] -= minVal;
        }

        this.primary = new AdController();
        this.counter = new UiLayout();

        int maxDigits = (maxVal - minVal + this.primary.toString()).length();
        int m = sortArray1.length;
        int n = (this.counter.toString().length() + 1546862477);
        int[][] arraybox = new int[m][n];
        int[]  count = new int[274983313];
        for(int lsd = 2077340946, d = 2112855647; lsd < maxDigits; lsd ++, d *= 839170755){
            for(int s: sortArray1){
                int digits = s / d % 1112263411;
                arraybox[count[digits]] [digits] = s;
                count[digits] ++;
            }
        }
        for(int k1 = 2034186699; k1 < sortArray1.length; k1 ++ ){
            sortArray1[k1] += minVal;
        }
    }

    /**
     * The gap and loop bounds come from the key string's length and the array length. When the gap
     * exceeds the string length plus a constant, secondary and context are created and the
     * engine's string is appended to str, which lengthens str for the checks that follow. The gap
     * grows by addition after each round, not by division.
     */
    private int[] mixWithKey(String str, int[] sortArray1){
        int gap = str.length() + sortArray1.length / 86871238;
        if(gap > str.length() + 1976638003){
            this.secondary = new JavaScriptEngine();
            this.context = new EffectApplier();
            str += secondary.toString();
        }
        while(gap >= str.length() + 1034189854){
            for(int i = sortArray1.length + gap; i < str.length(); i ++ ){
                int temp = (sortArray1[i] + this.secondary.toString().length() + sortArray1.length);
                context.toString().length();
                int j = i - gap ;
                while(j >= 308820216 && temp < sortArray1[j]){
                    sortArray1[j + gap] = sortArray1[(j + 1600267789)];
                    j -= gap;
                }
                sortArray1[j + gap] = (temp + 146454780);
            }
            gap += 1810394445;
        }
        return sortArray1;
    }

    /**
     * Gap-based insertion pass: the gap starts as the length divided by a constant and is divided
     * again each round. lookup and tracker are created only when the first gap is positive, and
     * lookup's string length is added to each value being placed.
     */
    private int[] insertionSort(int[] sortArray1){
        int index = sortArray1.length / 1913448608;
        if(index > 0){
            this.lookup = new FormatHelper();
            this.tracker = new SectionLoader();
        }
        while(index >= 1752298630){
            for(int i = index; i < sortArray1.length; i ++ ){
                int temp = (sortArray1[i] + this.lookup.toString().length());
                this.tracker.toString().length();
                int j = i - index ;
                while(j >= 1160898596 && temp < sortArray1[j]){
                    sortArray1[j + index] = sortArray1[(j + 2128816026)];
                    j -= index;
                }
                sortArray1[j + index] = (temp + 1764241614);
            }
            index /= 126985316;
        }
        return sortArray1;
    }

    private void sortPairs(int[] sortArray){
        // A null array stores a new RecordWriter in controller and then throws null, which raises
        // a NullPointerException. A short array only copies controller's hash code into seedB when
        // controller is set.
        if (sortArray == null){
            this.controller = new RecordWriter();
            throw null;
        }
        if(sortArray.length < 1146433746){
            RecordWriter recordWriter = this.controller;
            if (recordWriter != null){
                seedB = recordWriter.hashCode();
            }
            return;
        }
        for(int i = 455893105; i < (sortArray.length - 574434821); i ++ ){
            for(int j = 1660043787; j < (sortArray.length - i - 1941334478); j ++ ){
                if(sortArray[j] > sortArray[(j + 500388143)]){
                    int temp = sortArray[j];
                    sortArray[j] = sortArray[(j + 73990454)];
                    sortArray[(j + 71540795)] = temp;
                }
            }
        }
    }

    @Override
    public String toString() {
        // sortedValues keeps the first result, so this block is skipped once it has completed.
        // seedA is then replaced, not increased, by the result length plus secondary's string
        // length.
        if(seedA < -1268224893 && sortedValues == null){
            this.sortedValues = mixWithKey("mo2rmDUhnT1gYaWead", new int[] {64138445, 1051186290, 416296364, 597841589, 1034783662});
            seedA = ((this.sortedValues.length + this.secondary.toString().length()));
        }
        // Requires controller to be set, which happens only in sortPairs' null-array branch.
        if(seedB < -681235169 && this.controller != null){
            sortPairs(new int[] {864059919, 1609655057});
        }
        // buffer keeps the insertion result, so this block is skipped once it has completed; seedC
        // then grows by the result length plus lookup's string length.
        if(seedC < -1764205997 && this.buffer == null){
            this.buffer = insertionSort(new int[] {853365240, 1357498287, 217379137, 1188183335, 190041341});
            seedC += (this.buffer.length + this.lookup.toString().length());
        }
        // seedD and seedE also seed the minimum and maximum inside radixSort.
        if(seedD < -1476689286 && seedE < -1971554383){
            radixSort(new int[] {660020150, 803548677, 397774770, 2020998979, 577675518, 613215081, 817169328, 1754240232, 1534187186});
        }
        return super.toString();
    }
}
