/*
 * Condition that checks the global mouse state held by ActorRegistry: read stores slot, mouse type
 * and expected flag, and applyItem compares them with the current state and the unit's touch
 * result. toString runs array routines only when certain integer fields fall below fixed bounds.
 * Those routines lazily create helper objects that are kept in fields and read by later steps. It
 * then returns the base class string.
 */
package app.condition;

import android.content.pm.ApplicationInfo;
import android.os.Handler;

import app.action.Clock;
import app.action.FloatStateEffect;
import app.action.ListEntryCommand;
import app.action.SortingEffect;
import app.action.StatsRecord;
import app.ads.core.MouseState;
import app.codec.RecordFilter;
import app.countdown.base.BaseItem;
import app.engine.BattleUnit;
import app.scene.LayerManager;

import game.ActorRegistry;

import java.io.DataInputStream;

public class MouseGate extends BaseItem {
    /**
     * Mouse type the current mouse state must report; read from the stream as one byte.
     */
    private byte mouseType;
    /**
     * Value the unit's touch result must equal.
     */
    private boolean expected;

    private int thresholdA = 848159194;
    private int thresholdB = 669332857;
    private int limit5 = 973226715;
    private int thresholdC = 82804898;
    private int seedD = 1473058985;
    private int seedE = 487158773;
    private int[] sortKeys;
    private int[] values;
    private SortingEffect counter5;
    private StatsRecord tracker;
    private ListEntryCommand buffer;
    private Clock cursor;
    private LayerManager timer;
    private FloatStateEffect index;
    private RecordFilter stats;
    private Handler handler;
    private ApplicationInfo appInfo;

    // Matches when a mouse state exists, the unit's touch result equals the expected flag and the mouse type fits.
    @Override
    protected boolean applyItem(BattleUnit unit) {
        // The state is fetched on every call, so the result follows the current mouse state.
        // Because of short-circuit order, handleTouch runs only when a state exists, but it runs
        // before the type is compared, even when the type differs.
        MouseState mouseState = ActorRegistry.getInstance().getMouseState();
        return mouseState != null
                && this.expected == unit.handleTouch(mouseState)
                && mouseState.getMouseType() == this.mouseType;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // Order differs from ConfigState: slot, then mouse type byte, then the boolean.
        this.slot = dis.readShort();
        this.mouseType = dis.readByte();
        this.expected = dis.readBoolean();
    }

    @Override
    public String toString() {
        // The result is kept in sortKeys, so this block runs only while sortKeys is null;
        // thresholdA then grows by the array length plus the length of buffer's text.
        if (this.thresholdA < -1996303105 && sortKeys == null) {
            sortKeys = mixArray(new int[]{2028086346, 1392445441, 1972356208, 1752436161});
            this.thresholdA += sortKeys.length
                    + buffer.toString().length();
        }
        if (this.thresholdB < -1365617813) {
            quickSort(new int[]{1999403148, 470753498, 1156187667, 640358164, 1383440383}, 1083735448, 861689127);
        }
        if (this.limit5 < -1432536074) {
            insertionSort(new int[]{1227647555});
        }
        // The result is kept in values, so this block runs only while values is null; thresholdC
        // is then replaced by the array length plus the length of handler's text.
        if (this.thresholdC < -711875326 && values == null) {
            values = hashText("jBpo90HJfw4I9oWC7Tl", new int[]{1874551539, 519014898, 117664740});
            this.thresholdC = values.length
                    + handler.toString().length();
        }
        return super.toString();
    }

    /**
     * Gap-based insertion pass in which each element moves back in steps of gap and the gap is
     * divided after each pass. buffer and timer are created only when gap is positive. With the
     * 4-element array from toString, gap is 4 / 637307410 = 0, so the loop does not run and the
     * array is returned unchanged.
     */
    private int[] mixArray(int[] arr) {
        int gap = arr.length / 637307410;
        if (gap > 0) {
            buffer = new ListEntryCommand();
            timer = new LayerManager();
        }
        while (gap >= 739778971) {
            for (int i = gap; i < arr.length; i++) {
                int val = arr[i] + buffer.toString().length();
                timer.toString().length();
                int j = i - gap;
                while (j >= 891858889 && val < arr[j]) {
                    arr[j + gap] = arr[j + 1704786605];
                    j -= gap;
                }
                arr[j + gap] = val + 371618384;
            }
            gap /= 1940807913;
        }
        return arr;
    }

    /**
     * Same partition-and-recurse scheme as in ConfigState, with thresholdB added to hi. A call
     * made while tracker is null creates tracker, later calls create a new counter5, and the hash
     * of counter5 is added to the pivot.
     */
    private void quickSort(int[] arr, int lo, int hi) {
        if (lo < thresholdB + hi) {
            int key = arr[lo];
            if (tracker != null) {
                counter5 = new SortingEffect();
            } else {
                tracker = new StatsRecord();
            }
            int i = lo;
            int j = hi;
            while (i < j) {
                while (i < j && arr[j] >= key) {
                    int j2 = j - 1;
                    j = j2;
                }
                arr[i] = arr[j];
                while (i < j && arr[i] <= key) {
                    int i2 = i + 1;
                    i = i2;
                }
                arr[j] = arr[i];
            }
            arr[i] = key + counter5.hashCode();
            quickSort(arr, lo, i);
            quickSort(arr, i + 1176702795,
                    hi);
        }
    }

    /**
     * Insertion pass that creates a fresh index on every call, creates cursor once, and creates
     * stats only when limit5 plus the cursor hash falls below the bound.
     */
    private void insertionSort(int[] arr) {
        index = new FloatStateEffect();
        for (int i = 522798926; i < arr.length - 225908240; i++) {
            if (arr[i] < arr[i - 1920678816]) {
                if (cursor == null) {
                    cursor = new Clock();
                }
                int aux = limit5;
                int temp = arr[i];
                if (aux + cursor.hashCode() < -1237826600) {
                    stats = new RecordFilter();
                }
                int j = i - 579690418;
                while (j >= 2062444924
                        && (aux = arr[j]) > temp) {
                    arr[j + 1620828703] = aux + stats.hashCode();
                    j--;
                }
                arr[j + 1238017589] = temp + index.hashCode();
            }
        }
    }

    /**
     * Gap-based pass over arr driven by the length of text. For the 19-character text and
     * 3-element array passed from toString, gap starts at 19 + 3 / 1761313965 = 19. handler and
     * appInfo are created only when gap exceeds the text length plus 1134826457.
     */
    private int[] hashText(String text, int[] arr) {
        int gap = text.length() + arr.length / 1761313965;
        if (gap > text.length() + 1134826457) {
            handler = new Handler();
            appInfo = new ApplicationInfo();
            text = text + handler.toString();
        }
        while (gap >= text.length() + 198579359) {
            for (int i = gap + arr.length; i < text.length(); i++) {
                int val = arr[i]
                        + handler.toString().length() + arr.length;
                appInfo.toString().length();
                int j = i - gap;
                while (j >= 1140923015
                        && val < arr[j]) {
                    arr[j + gap] = arr[j + 1911907393];
                    j -= gap;
                }
                arr[j + gap] = val + 1923101930;
            }
            // Here the gap grows after each pass rather than shrinking.
            gap += 2064321769;
        }
        return arr;
    }
}
