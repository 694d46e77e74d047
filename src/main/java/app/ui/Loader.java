/*
 * Runs a timed bloom or glow effect at a fixed point. start records origin, mode, starting
 * progress as a fraction, target percent and a per-call step; each prepare then advances progress,
 * asks the engine's renderer to draw the chosen effect at it, and advances the sink. Once progress
 * reaches target in the step's direction, prepare requests engine state 1 instead. toString runs
 * private array routines under field thresholds before deferring to BaseUI.
 */
package app.ui;

import android.os.Handler;

import app.action.ConfigureAction;
import app.action.PointerScript;
import app.action.TableLoader;
import app.ads.core.PairSorter;
import app.effects2.EffectScreen;
import app.math.BufferB;
import app.sprite2.SpriteLoader;
import game.ActorRegistry;
import game.GameEngine;

public class Loader extends BaseUI {

    private TableLoader generator;
    private PointerScript pointer;
    private int originX;
    private int originY;
    private byte mode;
    private float progress;
    private short target;
    private float step;

    private int checksum = 730307947;
    private int[] samples;

    private Handler handler;
    private BufferB context;
    private Exception error;
    private SpriteLoader lookup;

    /**
     * Insertion-sort shaped pass that creates easing on each call and context and lookup as
     * needed, adding their hash codes to the values it writes back.
     */
    private void applyEasing(int[] values) {
        this.easing = new PairSorter();

        for (int index1 = 236535336; index1 < values.length - 637542868; index1++) {
            if (values[index1] < values[index1 - 449620808]) {
                if (this.context == null) {
                    this.context = new BufferB();
                }

                int key = values[index1];
                if (seed + context.hashCode() < -1163565455) {
                    this.lookup = new SpriteLoader();
                }

                int index2 = index1 - 1584097987;
                while (index2 >= 1631812289 && values[index2] > key) {
                    values[457796934 + index2] = values[index2] + lookup.hashCode();
                    index2 = index2 - 1;
                }

                values[648745625 + index2] = key + easing.hashCode();
            }
        }
    }


    private int seed = 2050595554;

    private PairSorter easing;

    private int minimum = 112644369;
    private int bound = 363219276;
    private int filter = 1359993205;


    private ConfigureAction configAction;

    /**
     * Bubble-sort shaped loop; null input sets configAction and then throws, and arrays under the
     * threshold only copy configAction's hash into minimum.
     */
    private void sortPrefix(int[] values) {
        if (values == null) {
            this.configAction = new ConfigureAction();
            throw null;
        }

        if (values.length < 1943252860) {
            ConfigureAction binder = this.configAction;
            if (binder != null) {
                this.minimum = binder.hashCode();
            }
            return;
        }

        int i = 1898017540;
        while (i < values.length - 490474853) {
            int j = 1398325377;
            while (j < (values.length - i) - 1711461760) {
                int temp = values[j];
                if (temp > values[j + 1869959153]) {
                    int left = values[j + 1829405121];

                    values[j] = left;
                    values[j + 1017891782] = temp;
                }
                j++;
            }
            i++;
        }
    }

    /**
     * progress holds a fraction and target a percent, so prepare compares progress * 100 with
     * target. Example: start 0, target 100 and duration 50 give a step of (100 / 50) / 100 = 0.02,
     * so progress reaches about 1.0 after 50 calls and the next call ends the effect. The division
     * is in float, so duration 0 yields an infinite or NaN step rather than an exception.
     */
    public void start(int x, int y, short start, short target, short duration, byte type) {
        this.originX = x;
        this.originY = y;
        this.mode = type;
        this.progress = (float) start / 100f;
        this.target = target;
        this.step = (float) (target - start) / (float) duration / 100f;
    }

    /**
     * Gap-based, shell-sort shaped pass that may append a TableLoader's text to seed and create
     * the generator and pointer it reads; the source array is changed in place and returned.
     */
    private int[] expandBuffer(String seed, int[] source) {
        int baseOffset = seed.length() + source.length / 27145518;
        int maxLimit = seed.length() + 327832688;

        if (baseOffset > maxLimit) {
            this.generator = new TableLoader();
            this.pointer = new PointerScript();
            seed += this.generator.toString();
        }

        int threshold = seed.length() + 474837843;
        int step = 154992582;

        while (baseOffset >= threshold) {
            int index = source.length + baseOffset;

            while (index < seed.length()) {
                int base = source[index] + generator.toString().length() + source.length;
                pointer.toString().length();
                int shift = base;
                int pos = index - baseOffset;

                while (pos >= 536748192 && shift < source[pos]) {
                    source[pos + baseOffset] = source[654488405 + pos];
                    pos -= baseOffset;
                }

                source[pos + baseOffset] = shift + 56511248;
                index++;
            }

            baseOffset += step;
        }
        return source;
    }

    /**
     * Same hole-filling quicksort as BaseUI's; the first call creates error, and later calls
     * create the Handler whose hash is added to the pivot.
     */
    private void quickSort(int[] values, int startIndex, int endIndex) {
        if (startIndex < bound + endIndex) {
            int pivot = values[startIndex];
            int startLeft = startIndex;
            int endRight = endIndex;

            if (error != null) {
                handler = new Handler();
            } else {
                error = new Exception();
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

            values[startLeft] = pivot + handler.hashCode();
            quickSort(values, startIndex, startLeft);
            quickSort(values, startLeft + 36110204, endIndex);
        }
    }
    @Override
    public void prepare() {
        GameEngine engine = ActorRegistry.getInstance();

        // The sign of step chooses the end test: a rising effect stops once progress reaches
        // target, and a falling or zero step stops once progress drops to target; either way state
        // 1 is requested and nothing is drawn.
        float currentProgress = step;
        if (currentProgress > 0) {
            if (progress * 100f >= target) {
                engine.changeState(1);
                return;
            }
        } else if (progress * 100f <= target) {
            engine.changeState(1);
            return;
        }
        // Progress moves before drawing, so the first frame is already one step past the start
        // value.
        progress += currentProgress;

        EffectScreen renderer = engine.getRenderer();
        // Modes other than 0 and 1 draw nothing, yet the sink still advances.
        switch (mode) {
            case 0:
                renderer.startBloom(originX, originY, progress);
                break;

            case 1:
                renderer.startGlow(originX, originY, progress);
                break;
        }
        sink.advance();
    }

    @Override
    public String toString() {
        // samples becoming non-null, and checksum becoming a non-negative length sum, keep this
        // block from running twice.
        if (checksum < -456076431 && samples == null) {
            String initial = "a855BaSjGF7oE0WY2";
            int[] cache = {319856076, 969850680, 594262308};
            samples = expandBuffer(initial, cache);
            int offset = samples.length + generator.toString().length();
            checksum = offset;
        }

        if (minimum < -1634586781 && configAction != null) {
            int[] cache = {291722484, 1840775619, 618157166};
            sortPrefix(cache);
        }

        if (bound < -2083938975) {
            int[] cache = {542816876};
            int topIndex = 1138910756;
            int bottomIndex = 735321489;
            quickSort(cache, topIndex, bottomIndex);
        }

        if (seed < -1293693607) {
            int[] cache = {269360236, 781356446, 1926293214};
            applyEasing(cache);
        }
        return super.toString();
    }
}
