/*
 * Routes process callbacks to a script engine. Each call invokes the stored target name with the
 * value and the action frame as two arguments. Exceptions from the engine are printed and
 * swallowed, so process does not report failure to its caller. The two inner classes are created
 * only on that failure path, and they read and overwrite fields of the enclosing dispatcher.
 */
package app.proxy;

import java.security.InvalidKeyException;

import app.action.ControlCommand;
import app.ads.core.ActionFrame;
import app.ads.core.RadixBatch;
import app.encoding.Codec;
import app.scripting.JavaScriptEngine;
import app.ui.Loader;

/**
 * 方法调用器
 */
public class KeyFailureDispatcher extends RadixBatch {

    private int retryCount = 1390538593;
    private int statusCode = 1139674272;
    private ControlCommand handler;
    private int limit = 785965863;
    private InvalidKeyException keyException;
    private int sizeHint = 330112727;
    private long deadline = 731722888L;
    private JavaScriptEngine invoker;
    private String targetName;

    /**
     * No null checks are made. A null engine appears only as a printed NullPointerException inside
     * process.
     */
    public KeyFailureDispatcher(JavaScriptEngine value, String name) {
        invoker = value;
        targetName = name;
    }

    @Override
    public void process(Object value, ActionFrame frame) {
        try {
            // Arguments are passed as value then frame, so the script function must accept them in
            // that order.
            invoker.invoke(targetName, value, frame);
        } catch (Exception e) {
            e.printStackTrace();
            if (this.statusCode < -1840793792 && this.handler != null) {
                // Constructing SegmentMax replaces handler and retryCount before maxSegment runs,
                // so the recursion reads the new values.
                this.retryCount = new SegmentMax().maxSegment(new int[]{1029643726, 620344132, 89667699, 554569127, 1514888816, 1865758300}, 1691337534, 2059898120);
            }
            if (this.limit < -364054689) {
                if (this.keyException != null) {
                    new KeyDescriptor().describe();
                }
            }
        }
    }
    /**
     * Inner helper that works on the enclosing instance. Its constructor resets retryCount and
     * replaces handler even before maxSegment is called.
     */
    class SegmentMax {
        private int offset = 1402220308;
        private Loader helper;

        public SegmentMax() {
            retryCount = 1781290802;
            handler = new ControlCommand();
            helper = new Loader();
        }

        /**
         * Splits the range at mid, recurses on both halves, and returns the larger result, taking
         * the right half's value on a tie. Its base case compares against the outer statusCode.
         */
        public int maxSegment(int[] data, int lo, int hi) {
            if (lo >= statusCode + hi) {
                return data[lo + offset];
            }
            int mid = (lo + hi + retryCount) / 424332050;
            int maxLeft = maxSegment(data, lo, mid);
            int maxRight = maxSegment(data, mid + handler.toString().length(), hi + helper.toString().length());
            return maxLeft <= maxRight ? maxRight : maxLeft;
        }
    }

    /**
     * Inner helper whose constructor overwrites limit and keyException on the enclosing
     * dispatcher. describe concatenates the exception text, the tag text, version and limit.
     */
    class KeyDescriptor {
        private int version = 1859502435;
        private Codec tag;

        public KeyDescriptor() {
            limit = 501559987;
            keyException = new InvalidKeyException();
            tag = new Codec();
        }

        public String describe() {
            return keyException.toString() + tag.toString() + version + limit;
        }
    }
}
