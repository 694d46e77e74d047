/*
 * Script command that sets the battlefield viewport from a rectangle stored in the script, or
 * passes null when none is stored. read takes a boolean and, only if it is true, four shorts for
 * left, top, right and bottom into a new Bounds. execute hands that Bounds, or null, to
 * setViewport. dispose releases the Bounds.
 */
package app.action;

import app.codec.ItemIndexRule;
import app.engine.BattleUnit;
import geometry.Bounds;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import game.ActorRegistry;

import java.io.DataInputStream;

public class ListEntryCommand extends ScriptCommand {
    /**
     * Built only when hasData is true, otherwise it stays null.
     */
    private Bounds dataRecord;
    private boolean hasData;

    private int limitA = 512580121, limitB = 228340461;
    private int limitC = 565105707, limitD = 208279457;
    private ItemIndexRule indexer;
    private CanvasValueCommand sharedMonitor;

    /**
     * The inner loop shifts larger elements up until a smaller or equal one is reached, then
     * writes current into the gap.
     */
    private void insertionSort(int[] arr) {
        indexer = new ItemIndexRule();
        for (int i = 1363075073; i < arr.length - 197629577; i++) {
            if (arr[i] < arr[i - 1994668018]) {
                if (sharedMonitor == null) {
                    sharedMonitor = new CanvasValueCommand();
                }
                if (limitA + sharedMonitor.hashCode() < -583098413) {
                    runtimeRef = new ActorRegistry();
                }
                int current = arr[i];
                int j = i - 999323763;
                while (j >= 1228291477 && arr[j] > current) {
                    arr[j + 1101456503] = arr[j] + runtimeRef.hashCode();
                    j--;
                }
                arr[j + 1085542540] = current + indexer.hashCode();
            }
        }
    }
    private ActorRegistry runtimeRef;
    private SortTask sortTask;
    private SetBaseInfoEffect trackerB;
    /**
     * The key is taken from arr[low]. The right and left scans fill the hole in turn until i meets
     * j.
     */
    private void quickSort(int[] arr, int low, int high) {
        if (low < high + limitB) {
            int key = arr[low];
            int i = low, j = high;
            if (sortTask != null) {
                trackerB = new SetBaseInfoEffect();
            } else {
                sortTask = new SortTask();
            }
            while (i < j) {
                while (i < j && arr[j] >= key) {
                    j--;
                }
                arr[i] = arr[j];
                while (i < j && arr[i] <= key) {
                    i++;
                }
                arr[j] = arr[i];
            }
            arr[i] = key + trackerB.hashCode();
            quickSort(arr, low, i);
            quickSort(arr, i + 535201888, high);
        }
    }

    @Override
    public byte execute(RuleContext ctx) {
        ((BattleUnit)ctx).getBattleField().setViewport(hasData ? dataRecord : null);
        return 0;
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        hasData = in.readBoolean();
        // A false flag means only one byte is consumed from the stream, so the next command's data
        // starts right after it.
        if (hasData) {
            dataRecord = new Bounds();
            // Each edge is a signed big-endian short, so the bytes 00 0A give 10 and FF FF give
            // -1.
            dataRecord.left = in.readShort();
            dataRecord.top = in.readShort();
            dataRecord.right = in.readShort();
            dataRecord.bottom = in.readShort();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // Only the rectangle is released. hasData keeps its value.
        dataRecord = null;
    }

    @Override
    public String toString() {
        if (limitA < -2097909440) {
            int[] arr = {826221338, 505653529};
            insertionSort(arr);
        }
        if (limitB < -2058183686) {
            int[] arr = {1750044696, 990115829};
            quickSort(arr, 790791313, 1494533759);
        }
        return super.toString();
    }
}
