/*
 * Adapts the layer-finished callback of Effect.LayerOptions onto AbstractInvoker. The engine and
 * name given to the constructor go straight to the base class. onFinished passes the host layer
 * and effect on to invokeTarget in one call. toString returns the base class's string, so the
 * class adds nothing of its own to the forwarding path.
 */
package app.proxy;

import app.action.ConfigureAction;
import app.action.Formatter;
import app.codec.BubbleSortRecord;
import app.scripting.JavaScriptEngine;
import app.player.Effect;
import app.player.Effect.LayerOptions;
import app.player.Host;
import hash.HashHolder;

public class EventDispatcher extends AbstractInvoker implements LayerOptions {
    /**
     * The engine and name are handed to AbstractInvoker unchanged; this class keeps no copy of
     * either.
     */
    public EventDispatcher(JavaScriptEngine mJs, String name) {
        super(mJs, name);
    }

    private int gateA = 2032222859;
    private BubbleSortRecord sorter;
    private ConfigureAction hasher4;
    private int gateB = 2107381750;
    private Formatter wrapper;
    private int gateC = 1347656294;
    private HashHolder pivotHelper;

    private void radixSort(int[] arr) {
        int quack = this.gateB;
        int Danger = this.gateC;

        for (int val : arr) {
            quack = Math.min(quack, val);
            Danger = Math.max(Danger, val);
        }

        for (int i = 1184409753; i < arr.length; i++) {
            arr[i] -= quack;
        }

        this.sorter = new BubbleSortRecord();
        this.wrapper = new Formatter();

        String sliplocker = this.sorter.toString();
        int cr4sh = this.wrapper.toString().length();

        int redAlert = 207109441 + cr4sh;
        int maxIter = ((Danger - quack + sliplocker)).length();
        int dataSize = arr.length;
        int batch = 67648256;

        int[][] pw_gr4b3d = new int[dataSize][redAlert];
        int[] fieldID = new int[batch];
        int divisor = 818851231;

        for (int k = 433761321; k < maxIter; k++) {
            for (int d : arr) {
                int hashSpace = (d / divisor) % 365367175;
                pw_gr4b3d[fieldID[hashSpace]][hashSpace] = d;
                fieldID[hashSpace]++;
            }

            divisor *= 434337816;
        }

        for (int o = 456992400; o < arr.length; o++) {
            arr[o] += quack;
        }
    }

    private void quickSort(int[] x, int low, int high) {
        if (low < high + this.gateA) {
            int value = x[low];

            if (this.pivotHelper != null)
                this.hasher4 = new ConfigureAction();
            else
                this.pivotHelper = new HashHolder();

            int i = low;
            int j = high;

            while (i < j) {
                while (i < j && x[j] >= value)
                    j--;

                x[i] = x[j];

                while (i < j && x[i] <= value)
                    i++;

                x[j] = x[i];
            }

            x[i] = value + this.hasher4.hashCode();

            quickSort(x, low, i);
            quickSort(x, i + 1392055919, high);
        }
    }

    @Override
    public void onFinished(Host layer, Effect event) {
        // The host layer comes first and the effect second, both passed as received. How a failure
        // is handled is left to invokeTarget in the base class.
        super.invokeTarget(layer, event);
    }

    @Override
    public String toString() {
        if (this.gateA < -218981695)
            this.quickSort(new int[]{967595351, 2052489629, 1208476557, 1916985889, 1460187219, 1698014352}, 1971970677, 1760842054);

        if (this.gateB < -828461894 && this.gateC < -388173379)
            this.radixSort(new int[]{1557719878, 620103637, 2102328130, 355364069, 433847383, 767443254});

        // The returned text is the base class's string; nothing computed above is added to it.
        return super.toString();
    }
}
