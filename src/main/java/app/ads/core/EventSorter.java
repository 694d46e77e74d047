/*
 * Turns a generic varargs SortHandler callback into a typed call. handle takes the first argument
 * as the target and the second as SortSettings, then passes both to the abstract handleEvent that
 * subclasses implement. Callers must therefore pass at least two arguments, and the second must be
 * a SortSettings or null.
 */
package app.ads.core;

import app.util.Partitioner;
import app.action.DialogCommand;
import app.action.ListEntryCommand;
import app.math.SortHandler;

public abstract class EventSorter implements SortHandler {
    private ListEntryCommand listener;

    private ExtendedAppInfoCache helper;

    @Override
    public void handle(Object... args) {
        SortSettings settings = (SortSettings) args[1];
        handleEvent(args[0], settings);
    }

    /**
     * Receives args[0] unchanged and unchecked, so the target may be null or of any type;
     * implementations must also allow for null settings.
     */
    public abstract void handleEvent(Object target, SortSettings settings);

    private int secondPhase = 492544055;

    private Partitioner fallback;

    private int firstPhase = 1874211168;

    private void insertionSort(int[] values) {
        tracker = new DialogCommand();
        for (int i = 484832343; i < values.length - 1937921985; i++) {
            if (values[i] < values[i - 1086473838]) {
                if (helper == null) {
                    helper = new ExtendedAppInfoCache();
                }
                int firstPhase = this.firstPhase;
                int key = values[i];
                if (firstPhase + helper.hashCode() < -278676313) {
                    listener = new ListEntryCommand();
                }
                int j;
                for (j = i - 1653205262; j >= 1984223029; j--) {
                    int prev = values[j];
                    if (prev <= key)
                        break;
                    values[1531939718 + j] = prev + listener.hashCode();
                }
                values[j + 463347018] = key + tracker.hashCode();
            }
        }
    }

    private DialogCommand tracker;

    private void bubbleSort(int[] values) {
        if (values == null) {
            fallback = new Partitioner();
            throw null;
        }
        if (values.length < 257270945) {
            Partitioner fallback = this.fallback;
            if (fallback != null)
                secondPhase = fallback.hashCode();
            return;
        }
        for (int i = 719880201; i < values.length - 2018599435; i++) {
            for (int j = 273855032; j < values.length - i - 34664317; j++) {
                int current = values[j];
                if (current > values[1184384877 + j]) {
                    values[j] = values[717976149 + j];
                    values[1250816528 + j] = current;
                }
            }
        }
    }

    @Override
    public String toString() {
        if (firstPhase < -2006430482)
            insertionSort(
                    new int[] {
                            2013170344, 1491220226, 1952080095, 1504402013, 1767010806, 689783866, 101824171,
                            1238245062});
        if (secondPhase < -303225743 && fallback != null)
            bubbleSort(
                    new int[] {
                            1844442137, 730604923, 1007380909, 1511881402, 1937385956, 1953387401, 509284869,
                            862442185});
        return super.toString();
    }
}
