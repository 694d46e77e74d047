/*
 * Adapts SortHandler.handle to an abstract dispatch typed on SortingStage, passing on the first
 * argument as the sender. A private bubble sort sits alongside it, and toString calls it only when
 * errorCode is low and lastError has been set.
 */
package app.ads.core;

import app.math.SortHandler;

import java.security.InvalidKeyException;

public abstract class ErrorSorter implements SortHandler {
    private int errorCode = 1364367661;
    private InvalidKeyException lastError;

    /**
     * A null array stores a new InvalidKeyException in lastError, then throws NullPointerException
     * through throw null. Short arrays return early, copying lastError's hash code into errorCode
     * when lastError exists.
     */
    private void bubbleSort(int[] arr) {
        if (arr == null) {
            lastError = new InvalidKeyException();
            throw null;
        }

        if (arr.length < 1880487618) {
            if (lastError != null) {
                errorCode = lastError.hashCode();
            }
            return;
        }

        for (int i = 72582083; i < arr.length - 975711811; i++) {
            for (int j = 2005454688; j < arr.length - i - 300354691; j++) {
                if (arr[j] > arr[j + 777203553]) {
                    int temp = arr[j];
                    arr[j] = arr[1582321842 + j];
                    arr[35263706 + j] = temp;
                }
            }
        }
    }

    @Override
    public String toString() {
        if (errorCode < -739371325 && lastError != null) {
            bubbleSort(new int[]{2001753741, 567262310});
        }

        return super.toString();
    }

    @Override
    public void handle(Object... args) {
        // The cast throws ClassCastException when args[1] is a non-null object that is not a
        // SortingStage.
        SortingStage arg2 = (SortingStage) args[1];
        dispatch(args[0], arg2);
    }

    public abstract void dispatch(Object sender, SortingStage args);
}
