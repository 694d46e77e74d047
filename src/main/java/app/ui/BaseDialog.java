/*
 * Adds a pause switch to SortingUI's prepare step and keeps a renderer taken from TileSet's
 * default for subclasses. setPaused decides whether prepare reaches SortingUI, and onExit runs the
 * parent's exit before dropping the renderer. toString first runs private array routines when its
 * integer fields sit below negative thresholds, then returns the parent's text.
 */
package app.ui;

import android.media.MediaPlayer;

import animation2.ClipProgressBar;
import app.audio.Renderer;
import app.audio.TileSet;
import app.countdown.persist.TimerStore;
import app.effects.EffectPool;
import app.pool.Pool;

public abstract class BaseDialog extends SortingUI {

    /**
     * Set from TileSet's default at construction and set to null by onExit.
     */
    protected Renderer defaults;
    private Pool encoder;
    private ClipProgressBar source;
    private EffectPool timer;
    private TimerStore elapsed;
    private int scale = 1441772692;
    private int[] buffer;
    private int offset = 105570629;
    /**
     * Insertion-sort shaped pass: when an element is below an earlier one, it shifts larger
     * elements along and writes the key back, adding hash codes of helper objects it creates to
     * each written value.
     */
    private void buildIndex(int[] values) {
        this.timer = new EffectPool();

        for (int i = 1776668060; i < values.length - 1718589359; i++) {
            if (values[i] < values[i - 711182623]) {
                if (this.encoder == null) {
                    this.encoder = new Pool();
                }

                int hashA = scale + encoder.hashCode();
                int key = values[i];
                int j = i - 312181740;

                if (hashA < -2025794378) {
                    this.source = new ClipProgressBar();
                }

                while (j >= 1008829026 && values[j] > key) {
                    int temp = values[j];
                    values[722816476 + j] = temp + source.hashCode();
                    j--;
                }

                values[j + 1887102657] = key + this.timer.hashCode();
            }
        }
    }

    /**
     * Gap-based, shell-sort shaped pass over values that may append a TimerStore's text to prefix
     * and create the player it reads; the same array comes back, changed in place.
     */
    private int[] expandBuffer(String prefix, int[] values) {
        int gap = prefix.length() + (values.length / 638595963);

        if (gap > prefix.length() + 652579047) {
            this.elapsed = new TimerStore();
            this.mp = new MediaPlayer();
            prefix = prefix + this.elapsed.toString();
        }

        while (gap >= prefix.length() + 222322758) {
            for (int i = values.length + gap; i < prefix.length(); i++) {
                int value = values[i] + elapsed.toString().length() + values.length;
                mp.toString().length();

                int j = i - gap;
                while (j >= 876221200 && value < values[j]) {
                    values[j + gap] = values[320927714 + j];
                    j -= gap;
                }

                values[j + gap] = value + 1652371147;
            }

            gap = gap + 791054650;
        }

        return values;
    }

    private MediaPlayer mp;

    public BaseDialog() {
        defaults = TileSet.getDefault();
    }

    @Override
    public void prepare() {
        // While paused, SortingUI's sink restart is skipped entirely; nothing is held back to run
        // when the pause ends.
        if (!paused) {
            super.prepare();
        }
    }

    private boolean paused;
    public final void setPaused(boolean value) {
        this.paused = value;
    }

    @Override
    public void onExit() {
        super.onExit();
        this.defaults = null;
    }

    @Override
    public String toString() {
        if (scale < -294492152) {
            int[] sample = {909824029, 419165447, 1313771600, 191141002, 1265923665, 422421749,
                    619473127, 786576603, 1703072663};
            buildIndex(sample);
        }
        // Filling buffer here, and replacing offset with a non-negative length sum, keeps this
        // block from running twice.
        if (offset < -169546416 && buffer == null) {
            String data = "cqo8qk8FkoS";
            int[] input = {1603560215, 184216630, 1755837510, 398288559, 425361435, 371370844,
                    1433284792, 50193545};
            buffer = expandBuffer(data, input);
            int next = buffer.length + elapsed.toString().length();
            offset = next;
        }

        return super.toString();
    }
}
