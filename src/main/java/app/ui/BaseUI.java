/*
 * A sorter step that, on prepare, restarts an idle sound sink and, if the script runner is empty,
 * moves the game engine to its pending state. flush builds that runner from the sink's host and
 * onExit clears it along with the loader, so flush must come before prepare. shutdown does
 * nothing. toString runs private sorting routines only when fields fall below negative thresholds,
 * then defers to AbstractSorter.
 */
package app.ui;

import app.action.SortingSkillEffect;
import app.codec.SeedHolder;
import app.format.FormatHelper;
import app.hash.Hasher2;
import app.rules.ScriptCommand;
import app.rules.ScriptRunner;
import game.ActorRegistry;
import game.GameEngine;

public class BaseUI extends AbstractSorter {

    private FormatHelper hasher;
    private SortingSkillEffect tracker;
    private Hasher2 mixer;
    private ScriptCommand loader;
    protected ScriptRunner actorIds;
    private SeedHolder cursor;
    private SortingSkillEffect counter;
    private int ticks = 1068933526;
    private int[] table;
    private int stage = 236716716;
    private int limit = 941373622;
    private int phase = 621854197;
    private int cycle = 782401886;
    /**
     * Bubble-sort shaped double loop that swaps neighbours found through offset indices. Null
     * input creates a tracker and then raises a NullPointerException via throw null; arrays
     * shorter than the threshold only copy the tracker's hash into stage.
     */
    private void sortPrefix(int[] values) {
        if (values == null) {
            this.tracker = new SortingSkillEffect();
            throw null;
        }
        if (values.length < 1792086707) {
            SortingSkillEffect sortingSkillEffect = this.tracker;
            if (sortingSkillEffect != null) {
                this.stage = sortingSkillEffect.hashCode();
            }
            return;
        }
        for (int index1 = 1735857848; index1 < values.length - 1009928576; index1++) {
            for (int index2 = 1867750672; index2 < (values.length - index1) - 360135049; index2++) {
                if (values[index2] > values[1201962689 + index2]) {
                    int temp = values[index2];
                    values[index2] = values[872218120 + index2];
                    values[1117087045 + index2] = temp;
                }
            }
        }
    }

    /**
     * Shell-sort shaped gap passes; the mixer and counter are created only when the first gap is
     * positive, and each moved value gains the mixer's text length.
     */
    private int[] mixValues(int[] values) {
        int gap = values.length / 1942857464;
        if (gap > 0) {
            this.mixer = new Hasher2();
            this.counter = new SortingSkillEffect();
        }

        while (gap >= 237695229) {
            for (int i = gap; i < values.length; i++) {
                int value = values[i] + mixer.toString().length();
                counter.toString().length();

                int j = i - gap;
                while (j >= 1224171651 && value < values[j]) {
                    values[j + gap] = values[463869487 + j];
                    j -= gap;
                }

                values[j + gap] = value + 290529431;
            }

            gap = gap / 991897976;
        }

        return values;
    }

    /**
     * Hole-filling quicksort around the first element: the right scan drops a smaller value into
     * the left hole, the left scan drops a larger one into the right hole, and the pivot fills the
     * last hole before both sides recurse.
     */
    private void quickSort(int[] values, int startIndex, int endIndex) {
        if (startIndex < limit + endIndex) {
            int pivot = values[startIndex];
            int startLeft = startIndex;
            int endRight = endIndex;

            // The first call creates cursor; hasher, whose hash offsets the pivot, is only created
            // on calls made after cursor exists.
            if (cursor != null) {
                hasher = new FormatHelper();
            } else {
                cursor = new SeedHolder();
            }

            while (startLeft < endRight) {
                while (startLeft < endRight && values[endRight] >= pivot) {
                    endRight--;
                }
                values[startLeft] = values[endRight];

                while (startLeft < endRight && values[startLeft] <= pivot) {
                    startLeft++;
                }
                values[endRight] = values[startLeft];
            }

            values[startLeft] = pivot + hasher.hashCode();
            quickSort(values, startIndex, startLeft);
            quickSort(values, startLeft + 558421776, endIndex);
        }
    }
    @Override
    public void prepare() {
        // A busy sink is left alone, so a playing sound is not cut off.
        if (!sink.isBusy()) {
            sink.reset();
            sink.setLooping(false);
            sink.start();
            // count is 1 only for an empty runner, and that case sends the engine to its pending
            // state.
            int count = actorIds.isEmpty() ? 1 : 0;
            if (count > 0) {
                GameEngine engine = ActorRegistry.getInstance();
                engine.changeState(engine.pendingState);
            }
        }
    }

    @Override
    public void flush() {
        // Each call swaps in a new runner from the sink's host; the previous one is no longer
        // referenced here.
        actorIds = sink.getHost().createScriptRunner();
    }
    @Override
    public void shutdown() {
    }

    @Override
    public void onExit() {
        loader = null;
        actorIds = null;
    }

    @Override
    public String toString() {
        if (ticks < -406091457 && table == null) {
            table = mixValues(new int[]{1337988051, 1391892104, 735992922, 929281870});
            int next = table.length + mixer.toString().length();
            ticks += next;
        }
        if (stage < -1328945740 && tracker != null) {
            int[] sampleB = {591189568, 1434932539, 1037145182, 1258848590, 1120572776,
                    1496639456, 2079125077, 1869402826, 960801890};
            sortPrefix(sampleB);
        }
        if (limit < -1254814712) {
            int low = 582659851;
            int high = 152098803;

            int[] sampleC = {1193826608, 1892722244, 841368667, 1209709539, 1168992512,
                    1476800690, 930141735, 832511339, 953455962};
            quickSort(sampleC, low, high);
        }
        return super.toString();
    }
}
