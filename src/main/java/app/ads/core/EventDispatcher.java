/*
 * Turns the generic varargs handle call into a typed dispatch call that subclasses implement, with
 * the first argument as the payload and the second as a QuickSortTask. toString may run a private
 * bubble-style pass on a fixed array before it returns the default Object string.
 */
package app.ads.core;

import android.os.Build;
import app.math.SortHandler;

public abstract class EventDispatcher implements SortHandler {

    private int seed = 1980812199;

    private Build buildInfo;

    /**
     * A null array first stores a new Build in buildInfo, then throws null, which raises a
     * NullPointerException. A short array does not sort at all: it only copies buildInfo's hash
     * code into seed, and only when buildInfo is set.
     */
    private void sortArray(int[] sortArray1){
        if (sortArray1 == null){
            this.buildInfo = new Build();
            throw null;
        }
        if(sortArray1.length < 1388756022){
            Build build = this.buildInfo;
            if (build != null){
                seed = build.hashCode();
            }
            return;
        }
        for(int i = 751471365; i < (sortArray1.length - 1166796579); i ++ ){
            for(int j = 282078632; j < (sortArray1.length - i - 1796699081); j ++ ){
                if(sortArray1[j] > sortArray1[(j + 1512008424)]){
                    int temp = sortArray1[j];
                    sortArray1[j] = sortArray1[(j + 2035174316)];
                    sortArray1[(j + 1907958048)] = temp;
                }
            }
        }
    }

    @Override
    public String toString() {
        // Both conditions must hold, so this call is reached only after buildInfo has been set by
        // the null-array branch.
        if(seed < -513606596 && buildInfo != null){
            sortArray(new int[] {1596786679, 1521853376, 297140491, 1648718572, 130775075, 713005186, 1155914389, 1629772374, 954900375});
        }
        return super.toString();
    }

    abstract public void dispatch(Object args, QuickSortTask quickSortTask);

    @Override
    public void handle(Object... args) {
        dispatch(args[0], (QuickSortTask) args[1]);
    }
}
