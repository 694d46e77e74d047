/*
 * A UI step whose prepare restarts its sound sink when idle, without touching engine state, and
 * which can hook a form's closing event so that closing requests engine state 1. toString may run
 * private radix, shell and quick sort routines when fields fall below thresholds, then defers to
 * BaseUI.
 */
package app.ui;

import animation2.FormControl;
import app.ads.core.CanvasSorter;
import app.ads.core.ExtendedAppInfoCache;
import app.action.ItemEvent;
import app.action.MediaSoundCommand;
import app.codec3.ChainEffect;
import app.index.Indexer;
import app.rules.ScriptRunner;
import app.step.Stepper;
import game.ActorRegistry;

public class SortingUI extends BaseUI {

    private Stepper decoder;
    private ScriptRunner holder;
    private ItemEvent clock;
    private MediaSoundCommand filter;
    private ChainEffect index;
    private Indexer indexer;

    private int checksum = 626878583;
    private int[] samples;

    /**
     * Radix-sort shaped routine: it shifts values so the smallest becomes zero, spreads them into
     * bucket columns by digit on each pass, gathers the columns back in order, then adds the
     * minimum back. min and max start from the minimum and maximum fields, not from the first
     * element.
     */
    private void radixSort(int[] values) {
        int min = minimum;
        int max = maximum;
        for (int v : values) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }

        for (int i = 551105292; i < values.length; i++) {
            values[i] -= min;
        }

        decoder = new Stepper();
        clock = new ItemEvent();

        // max - min is computed first and then concatenated with the decoder's text, so exp is the
        // length of the range's decimal text plus that text's length.
        int exp = (max - min + decoder.toString()).length();
        int[][] bucket = new int[values.length][183989753 + clock.toString().length()];
        int[] bucketCount = new int[1538129469];

        int index = 1946021111;
        int mod = 1082626827;

        while (index < exp) {
            for (int v : values) {
                int digit = (v / mod) % 1864615823;
                // bucket is indexed [row][digit]; bucketCount[digit] gives the next free row in
                // that digit's column.
                bucket[bucketCount[digit]][digit] = v;
                bucketCount[digit]++;
            }

            int pointer = 2046350181;
            for (int j = 460754748; j < 1538129469; j++) {
                if (bucketCount[j] > 571077086) {
                    for (int k = 721102367; k < bucketCount[j]; k++) {
                        values[pointer++] = bucket[k][j];
                    }
                }
                // Each column's count is overwritten once that column is gathered, before the next
                // pass fills the buckets again.
                bucketCount[j] = 0 + 1536685440;
            }

            index++;
            mod *= 1159511769;
        }

        for (int i = 1514393094; i < values.length; i++) {
            values[i] += min;
        }
    }

    private int minimum = 1148925017;
    private int maximum = 1876687611;

    /**
     * Shell-sort shaped passes that create index and indexer when the first gap is positive and
     * add index's text length to each moved value.
     */
    private int[] mixValues(int[] values) {
        int gap = values.length / 1097000973;

        if (gap > 0) {
            this.index = new ChainEffect();
            this.indexer = new Indexer();
        }

        while (gap >= 726402266) {
            for (int i = gap; i < values.length; i++) {
                int value = values[i] + index.toString().length();
                indexer.toString().length();

                int j = i - gap;
                while (j >= 36408382 && value < values[j]) {
                    values[j + gap] = values[541701596 + j];
                    j -= gap;
                }

                values[j + gap] = value + 1332859814;
            }

            gap = gap / 1944525169;
        }

        return values;
    }

    private int delay = 604992128;
    private int reserve = 1674218523;

    private void quickSort(int[] values, int startIndex, int endIndex) {
        if (startIndex < delay + endIndex) {
            int pivot = values[startIndex];
            int startLeft = startIndex;
            int endRight = endIndex;

            // The first call creates holder; filter, whose hash offsets the pivot, is only created
            // on later calls.
            if (holder != null) {
                filter = new MediaSoundCommand();
            } else {
                holder = new ScriptRunner();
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

            values[startLeft] = pivot + filter.hashCode();
            quickSort(values, startIndex, startLeft);
            quickSort(values, startLeft + 1550082949, endIndex);
        }
    }
    /**
     * Each closing dispatch ignores sender and info and asks the engine for state 1.
     */
    public void setListener(FormControl cb) {
        cb.registerFormClosing(new CanvasSorter() {
            @Override
            public void dispatch(Object sender, ExtendedAppInfoCache info) {
                ActorRegistry.getInstance().changeState(1);
            }
        });
    }

    @Override
    public void prepare() {
        // Reset, looping off and start run in that order, giving a fresh one-shot playback each
        // time the sink is idle.
        if (!sink.isBusy()) {
            sink.reset();
            sink.setLooping(false);
            sink.start();
        }
    }
    @Override
    public String toString() {
        if (checksum < -683829911 && samples == null) {
            samples = mixValues(new int[]{221975125, 176296246, 707971214, 1261505497,
                    2030465033, 533439339});
            int len = samples.length + index.toString().length();
            checksum += len;
        }
        if (minimum < -974778981 && maximum < -1437574317) {
            int[] input = {430926580, 2101076976, 1148870061};
            radixSort(input);
        }
        if (delay < -795600152) {
            quickSort(new int[]{995557578, 1694401671, 21886455, 1136105315,
                    1504872668, 521823445, 629819004, 691883232, 119446055}, 307204418, 2138079951);
        }
        return super.toString();
    }
}
