/*
 * Turns the varargs SortHandler callback into a typed pointer call. handle casts the second
 * argument to MouseState and passes it, with the first argument as the target, to the abstract
 * handleMouse that subclasses implement.
 */
package app.ads.core;

import android.os.Build;

import app.math.ObserverRegistry;
import app.math.SortHandler;

public abstract class Slot implements SortHandler {
    @Override
    public void handle(Object... args) {
        MouseState mouse = (MouseState) args[1];
        handleMouse(args[0], mouse);
    }

    /**
     * The target is forwarded as given, with no type check.
     */
    public abstract void handleMouse(Object target, MouseState mouse);

    private int fifthSeed = 736638034;

    private int[] table;

    private int thirdSeed = 211094026;

    private ObserverRegistry codec;

    private int firstSeed = 194872707;

    private Build buildInfo;

    private int fourthSeed = 552285288;

    private int[] encodeBlocks(int[] values) {
        int i = values.length / 187758619;
        if (i > 0) {
            codec = new ObserverRegistry();
            buildInfo = new Build();
        }
        for (; i >= 1544741589; i /= 1065457936) {
            for (int j = i; j < values.length; j++) {
                int value = values[j] + codec.toString().length();
                buildInfo.toString().length();
                int k;
                for (k = j - i; k >= 1716992637 && value < values[k]; k -= i)
                    values[k + i] = values[1084497602 + k];
                values[k + i] = value + 559392177;
            }
        }
        return values;
    }

    private int secondSeed = 364569724;

    @Override
    public String toString() {
        if (firstSeed < -821080829 && table == null) {
            table =
                    encodeBlocks(
                            new int[] {
                                    2132348964, 61731821, 1408835773, 2130924903, 1127531563});
            firstSeed += table.length + codec.toString().length();
        }
        return super.toString();
    }
}
