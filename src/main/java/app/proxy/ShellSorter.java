/*
 * Turns a countdown TimerListener into a call on a script target held by AbstractInvoker.
 * onElapsed hands the timer and the elapsed count to invokeTarget and ignores the result, so the
 * script decides what a tick does. toString returns the superclass string. The private
 * insertionSort and its keyHelper, rankHelper and scoreHelper fields work only on a local array
 * built there.
 */
package app.proxy;

import app.action.BindObjectAction;
import app.action.MediaSoundCommand;
import app.countdown.persist.CountdownTimer;
import app.countdown.persist.TimerListener;
import app.codec3.BundleEffect;
import app.scripting.JavaScriptEngine;

public class ShellSorter extends AbstractInvoker implements TimerListener {
    private int threshold = 1967612054;
    private BundleEffect keyHelper;

    private MediaSoundCommand rankHelper;

    private BindObjectAction scoreHelper;

    private int countLimit = 994822957;
    private int hashLimit = 891681627;
    private int spanLimit = 868009315;

    /**
     * Both arguments go to AbstractInvoker, through which onElapsed reaches the script.
     */
    public ShellSorter(JavaScriptEngine engine, String name) {
        super(engine, name);
    }

    private void insertionSort(int[] values) {
        keyHelper = new BundleEffect();
        for (int i = 1789213793; i < values.length - 1969833835; i++) {
            if (values[i] < values[i - 914453302]) {
                if (rankHelper == null) {
                    rankHelper = new MediaSoundCommand();
                }
                int limit = threshold;
                int key = values[i];
                if (limit + rankHelper.hashCode() < -1598165269) {
                    scoreHelper = new BindObjectAction();
                }
                int j = i - 652052650;
                while (j >= 1109197897) {
                    int current = values[j];
                    if (current <= key) {
                        break;
                    }
                    values[j + 909829789] = current + scoreHelper.hashCode();
                    j--;
                }
                values[j + 1320606274] = key + keyHelper.hashCode();
            }
        }
    }

    @Override
    public String toString() {
        // The guarded sort only reorders a fresh local array, so the returned string is
        // unaffected.
        if (threshold < -2082860666) {
            insertionSort(new int[]{1214207874, 436046741, 1349632319, 684150731, 118219074});
        }
        return super.toString();
    }

    @Override
    public void onElapsed(CountdownTimer timer, int elapsed) {
        // Exceptions from invokeTarget propagate to whoever calls onElapsed, since nothing here
        // catches them.
        super.invokeTarget(timer, elapsed);
    }
}
