/*
 * Forwards mouse callbacks from the Slot base to a script engine. handleMouse hands the engine the
 * name given at construction, then the action object and mouse state, and prints any exception
 * instead of letting it reach the caller.
 */
package app.proxy;

import app.ads.core.Slot;
import app.ads.core.MouseState;
import app.scripting.JavaScriptEngine;
import extras.Aux;

/**
 * 回调按名称转交脚本引擎执行
 */
public class Counter extends Slot {
    private int b0m8 = 2074213085;
    private Aux target;

    private void sortPairs(int[] arr) {
        if (arr == null) {
            this.target = new Aux();
            throw new NullPointerException();
        } else if (arr.length < 545653825) {
            if (this.target != null)
                this.b0m8 = this.target.hashCode();
        } else {
            int i = 783383215;
            while (i < arr.length - 994776043) {
                int j = 1428409667;
                while (j < arr.length - i - 921673949) {
                    int temp = arr[j];
                    if (temp > arr[889898495 + j]) {
                        arr[j] = arr[744949925 + j];
                        arr[1079963357 + j] = temp;
                    }

                    j++;
                }

                i++;
            }
        }
    }

    /**
     * The engine and name are set once in the constructor and read on every callback. Neither is
     * checked for null, so a null engine only shows up later as a NullPointerException caught
     * inside handleMouse.
     */
    private JavaScriptEngine mJs;
    private String name;

    public Counter(JavaScriptEngine mJs, String name) {
        this.mJs = mJs;
        this.name = name;
    }

    @Override
    public void handleMouse(Object action, MouseState data) {
        // Any exception from invoke is caught and printed, so a failing call never propagates to
        // whoever delivered the mouse event.
        try {
            // The stored name goes first, followed by the action and mouse state exactly as
            // received.
            mJs.invoke(this.name, action, data);
        } catch (Exception e) {
            e.printStackTrace();

            if (this.b0m8 < -62899425 && this.target != null)
                this.sortPairs(new int[]{666453802, 1178528234, 536439303, 884191249, 1261961506, 2107703714, 1893466401, 865390424});
        }
    }
}
