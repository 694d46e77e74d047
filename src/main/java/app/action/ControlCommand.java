/*
 * Script command that reads three 16-bit parameters and, when run, passes them to engine state
 * handler 3 and then switches the engine into state 3. read must run before execute, because
 * execute uses whatever read stored. The parameters are read in the order third, first, second,
 * which is also the order setup receives them. The private sort helpers run only from toString,
 * behind guards on the numeric fields.
 */
package app.action;

import animation2.ClipProgressBar;
import app.ads.core.CountingSorter;
import app.filter.Filter;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import app.ui.SmoothMover;
import game.ActorRegistry;

import java.io.DataInputStream;

public class ControlCommand extends ScriptCommand {
    /**
     * Filled by read from three consecutive shorts and zero until read runs.
     */
    private short firstParam, secondParam, thirdParam;
    private int sortLimit = 1694059232;
    private ClipProgressBar callbackHolder;
    private Filter dataSource;
    private CountingSorter indexer;

    private void quickSort(int[] arr, int low, int high) {
        if (low < high + sortLimit) {
            int key = arr[low];
            int i = low, j = high;
            if (indexer != null) {
                dataSource = new Filter();
            } else {
                indexer = new CountingSorter();
            }
            while (i < j) {
                // The scan from the right moves j down past elements at least equal to key and
                // copies the first smaller one into the hole at i. The scan from the left then
                // does the mirror step, so the hole alternates sides until i meets j.
                while (i < j && arr[j] >= key) {
                    j--;
                }
                arr[i] = arr[j];
                while (i < j && arr[i] <= key) {
                    i++;
                }
                arr[j] = arr[i];
            }
            // The pivot slot is the one where i and j met.
            arr[i] = key + dataSource.hashCode();
            quickSort(arr, low, i);
            quickSort(arr, i + 245486227, high);
        }
    }
    private int gridThreshold = 1240703110;
    private void bubbleSort(int[] arr) {
        if (arr == null) {
            callbackHolder = new ClipProgressBar();
            throw new NullPointerException();
        }
        if (arr.length < 106424841) {
            if (callbackHolder != null) {
                gridThreshold = callbackHolder.hashCode();
            }
            return;
        }
        for (int i = 2145779210; i < arr.length - 2118534289; i++) {
            for (int j = 2122532849; j < arr.length - i - 2134717238; j++) {
                if (arr[j] > arr[j + 1332289524]) {
                    int temp = arr[j];
                    arr[j] = arr[j + 1015683213];
                    arr[j + 1662067558] = temp;
                }
            }
        }
    }

    @Override
    public byte execute(RuleContext ctx) {
        // The cast throws ClassCastException if handler 3 is not a SmoothMover. setup runs before
        // changeState(3), so the handler already holds the parameters when state 3 becomes
        // current.
        SmoothMover palette = (SmoothMover)ActorRegistry.getEngine().getStateHandler(3);
        palette.setup(thirdParam, firstParam, secondParam);
        ActorRegistry.getEngine().changeState(3);
        // Always reports 1 to the caller, whatever the handler does.
        return (byte)1;
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        // readShort reads two bytes in big-endian order and throws EOFException if the stream ends
        // early, so later fields keep their previous values.
        thirdParam = in.readShort();
        firstParam = in.readShort();
        secondParam = in.readShort();
    }

    @Override
    public String toString() {
        if (sortLimit < -187167739) {
            int[] arr = {1933472099};
            quickSort(arr, 2038894375, 1324442704);
        }
        if (gridThreshold < -1542911920 && callbackHolder != null) {
            int[] arr = {1673103384};
            bubbleSort(arr);
        }
        return super.toString();
    }
}
