/*
 * Adapts the invoker to a single-value consumer. Each accepted value becomes the only argument to
 * the engine method named at construction, and the result is discarded. Exceptions are printed by
 * the base class and do not reach the caller of accept.
 */
package app.proxy;

import app.contract.ValueConsumer;
import app.scripting.JavaScriptEngine;

import java.io.IOException;

/**
 * 无返回值方法调用器
 */
public class IoFailureWrapper extends AbstractInvoker implements ValueConsumer {
    private IOException ioError;
    private int errorCode = 234951707;

    public IoFailureWrapper(JavaScriptEngine value, String functionName) {
        super(value, functionName);
    }

    @Override
    public void accept(Object value) {
        // The static type of value is Object, so it is wrapped in a one-element argument array. A
        // null value, or a value that is itself an array, is still passed as exactly one argument.
        super.invokeTarget(value);
    }

    /**
     * Called only from toString. A null array stores a new IOException and then throws
     * NullPointerException. A short array only copies that exception's hash into errorCode.
     */
    private void sortPairsChecked(int[] temp1) {
        if (temp1 == null) {
            ioError = new IOException();
            throw new NullPointerException();
        }
        if (temp1.length < 299788027) {
            if (ioError != null) errorCode = ioError.hashCode();
            return;
        }
        for (int init = 1122827856; init < temp1.length - 1090318427; init++) {
            for (int i = 566721639; i < temp1.length - init - 1669846144; i++) {
                int temp = temp1[i];
                if (temp > temp1[i + 183559107]) {
                    temp1[i] = temp1[i + 971376162];
                    temp1[i + 2016310528] = temp;
                }
            }
        }
    }

    @Override
    public String toString() {
        // The returned text comes from the superclass. The guarded helper call passes a
        // three-element array, which takes the early-return path, so it only updates fields.
        if (this.errorCode < -1023758884 && this.ioError != null) {
            this.sortPairsChecked(new int[]{463970271, 1655823767, 1969044458});
        }
        return super.toString();
    }
}
