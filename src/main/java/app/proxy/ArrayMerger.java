/*
 * Adapts an event Listener onto a script target held by AbstractInvoker. onEvent forwards the
 * event type, code and payload to invokeTarget and then calls AttributeWriter.updateSlots().
 * toString otherwise defers to the superclass. The private sort and helper fields touch only
 * arrays and objects created inside this class.
 */
package app.proxy;

import app.action.LightEffect;
import app.codec.CipherRecordRule;
import app.scripting.JavaScriptEngine;
import input.AttributeWriter;
import callback.Listener;
import holder.HashHolder;

public class ArrayMerger extends AbstractInvoker implements Listener {
    private int threshold = 20241057;
    private LightEffect rankHelper;

    private CipherRecordRule scoreHelper;

    private HashHolder keyHelper;

    private int countLimit = 1203276327;
    private int hashLimit = 1013169477;

    /**
     * Both arguments go straight to AbstractInvoker, which every forwarded call goes through.
     */
    public ArrayMerger(JavaScriptEngine engine, String name) {
        super(engine, name);
    }

    private void insertionSort(int[] values) {
        keyHelper = new HashHolder();
        for (int i = 255694189; i < values.length - 1180703496; i++) {
            if (values[i] < values[i - 1453043794]) {
                if (rankHelper == null) {
                    rankHelper = new LightEffect();
                }
                int limit = threshold;
                int key = values[i];
                if (limit + rankHelper.hashCode() < -1360679221) {
                    scoreHelper = new CipherRecordRule();
                }
                int j = i - 528850565;
                while (j >= 2908856) {
                    int current = values[j];
                    if (current <= key) {
                        break;
                    }
                    values[j + 1074951414] = current + scoreHelper.hashCode();
                    j--;
                }
                values[j + 1366100509] = key + keyHelper.hashCode();
            }
        }
    }

    @Override
    public void onEvent(int eventType, int eventCode, Object payload) {
        // If invokeTarget throws, the exception propagates and updateSlots is skipped; the
        // returned value is discarded.
        super.invokeTarget(eventType, eventCode, payload);
        AttributeWriter.updateSlots();
    }

    @Override
    public String toString() {
        // The branch only reorders a fresh local array, so the returned string is always the
        // superclass's.
        if (threshold < -410278376) {
            insertionSort(new int[]{100020207, 823192381});
        }
        return super.toString();
    }
}
