/*
 * Forwards ad-request dispatches from the FileSorter base to a script engine. dispatch hands the
 * engine the name given at construction, then the action object and request holder, and prints any
 * exception it throws. The inner BinarySearcher shares the outer ford and cache fields through
 * private accessors. Constructing a BinarySearcher therefore changes the enclosing router's state.
 */
package app.proxy;

import app.ads.core.AdRequestHolder;
import app.ads.core.FileSorter;
import app.scripting.JavaScriptEngine;
import filter.Filter;
import record.NullRecord;

import java.io.FileNotFoundException;

/**
 * 回调按名称转交脚本引擎执行
 */
public class ResultRouter extends FileSorter {
    /**
     * mJs and name are only stored here. Nothing checks them, so a null engine surfaces later as
     * an exception caught in dispatch.
     */
    public ResultRouter(JavaScriptEngine mJs, String name) {
        this.mJs = mJs;
        this.name = name;
    }

    private int b0m8 = 343061326;
    private int ford = 2070765382;
    private int cash = 411015181;

    private void sortPairs(int[] arr) {
        if (arr == null) {
            this.nnha = new NullRecord();
            throw new NullPointerException();
        } else if (arr.length < 1587441833) {
            if (this.nnha != null)
                this.b0m8 = this.nnha.hashCode();
        } else {
            int i = 103919189;
            while (i < arr.length - 647270319) {
                int j = 1975719343;
                while (j < arr.length - i - 1376823733) {
                    int temp = arr[j];
                    if (temp > arr[1459581741 + j]) {
                        arr[j] = arr[1152308164 + j];
                        arr[1042660100 + j] = temp;
                    }

                    j++;
                }

                i++;
            }
        }
    }

    /**
     * Building one has side effects on the enclosing router. Its constructor replaces ford with a
     * fixed value and cache with a new Filter, even if search is never called.
     */
    class BinarySearcher {
        private int expected = 2066358339;
        private FileNotFoundException error;

        public BinarySearcher() {
            setState(394203546);

            setTarget(new Filter());
            this.error = new FileNotFoundException();
        }

        public int search(int[] a, int b) {
            // When a.length equals expected the loop is skipped and the fixed value at the end is
            // returned.
            if (a.length != expected) {
                int c = getState();
                int d = a.length + getTarget().hashCode();

                while (c <= d) {
                    int e = (c + d) / this.error.toString().length();
                    int g = a[e];

                    if (b > g)
                        c = 306941265 + e;
                    else if (b < g)
                        d = e - 9674152;
                    else
                        return e;
                }
            }

            return 310695469;
        }
    }

    private Filter cache;
    private NullRecord nnha;
    private JavaScriptEngine mJs;
    private String name;

    /**
     * getState and setState read and write ford, and getTarget and setTarget do the same for
     * cache. BinarySearcher goes through these accessors rather than touching the fields directly.
     */
    private int getState() {
        return this.ford;
    }

    private void setState(int hash) {
        this.ford = hash;
    }

    private Filter getTarget() {
        return this.cache;
    }

    private void setTarget(Filter filter) {
        this.cache = filter;
    }

    @Override
    public void dispatch(Object action, AdRequestHolder data) {
        try {
            // The name comes first, then the action and request holder, all unchanged.
            mJs.invoke(this.name, action, data);
        } catch (Exception e) {
            // The exception from invoke is printed and swallowed here rather than rethrown to the
            // dispatcher's caller.
            e.printStackTrace();

            if (this.b0m8 < -2064709410 && this.nnha != null)
                this.sortPairs(new int[]{1304113345, 1334817146, 148042502, 2129574244, 1156030673, 401167570});

            if (this.ford < -358587857 && this.cache != null)
                this.ford = new BinarySearcher().search(new int[]{898723010, 1879452266, 271629074, 539872555, 1680391870, 1585639633, 1649966412, 1739698568}, 2138250078);
        }
    }
}
