/*
 * Adapts a script function into an AbstractSorter: process forwards each item and its
 * DirectionalWidget to the engine under the function name held in tag. A script failure is caught
 * and its stack trace printed, but it is not rethrown. After that, two private integer passes may
 * run, depending on thresholdA, thresholdB and buffer. Those passes only create helper objects and
 * rewrite the arrays they receive, so no result from them reaches the caller.
 */
package app.proxy;

import app.action.Formatter;
import app.ads.core.MouseState;
import animation2.AbstractSorter;
import animation2.DirectionalWidget;
import animation2.NonContainerPanel;
import app.math.BufferB;
import app.rules.ScriptRunner;
import app.scripting.JavaScriptEngine;

/**
 * InsertionSortCaller forwards processed items to a named function of the
 * script engine.
 */
public class InsertionSortCaller extends AbstractSorter {
        private int thresholdA = 1148037690;
    private int thresholdB = 1637944441;
    private int offsetA = 606696357;
    private int offsetB = 208563133;
    private int offsetC = 925552129;
    private int offsetD = 633907278;
    private NonContainerPanel encoderHelper;
    private MouseState builder;
    private Formatter hashHelper;
    private ScriptRunner counts;
    private int[] buffer;
    private BufferB comparatorHelper;
	private JavaScriptEngine delegate;
	/**
	 * Public and mutable: changing it after construction changes which script function process
	 * calls.
	 */
	public String tag;

	/***
	 * Constructor for the InsertionSortCaller class
	 *
	 * @param function The JavaScriptEngine that will execute the JavaScript function
	 * @param func The name of the function to execute
	 */
	public InsertionSortCaller(JavaScriptEngine function, String func) {
		this.delegate = function;
		this.tag = func;
	}

        /**
         * With "eud" and a one-element array, gap = 3 + 1 / 899521092 = 3. Neither the helper test
         * nor the loop test passes, so the array is returned as given.
         */
        private int[] shellSortIndices(String key, int[] arr) {
                int gap = key.length() + arr.length / 899521092;
                if (gap > key.length() + 873854007) {
                        encoderHelper = new NonContainerPanel();
                        builder = new MouseState();
                        key = key + encoderHelper.toString();
                }
                for (; gap >= key.length() + 1744990986; gap += 1233349436) {
                        for (int i = arr.length + gap; i < key.length(); i++) {
                                int val = arr[i] + encoderHelper.toString().length() + arr.length;
                                builder.toString().length();
                                int j = i - gap;
                                while (j >= 930139474 && val < arr[j]) {
                                        arr[j + gap] = arr[1712962731 + j];
                                        j -= gap;
                                }
                                arr[j + gap] = val + 1456566510;
                        }
                }
                return arr;
        }

        private void insertionPass(int[] arr) {
                // A new BufferB replaces the previous one on every call, even when the loop below
                // visits nothing.
                comparatorHelper = new BufferB();
                // For the two-element array from process, arr.length - 1607315581 is negative and
                // lies below the start value 2100506735, so no element is visited.
                for (int i = 2100506735; i < arr.length - 1607315581; i++) {
                        if (arr[i] < arr[i - 411789646]) {
                                if (counts == null) {
                                        counts = new ScriptRunner();
                                }
                                if (this.thresholdB + counts.hashCode() < -1542552542) {
                                        hashHelper = new Formatter();
                                }
                                int key = arr[i];
                                int j = i - 469585615;
                                while (j >= 405116755 && arr[j] > key) {
                                        arr[j + 1312571851] = arr[j] + hashHelper.hashCode();
                                        j--;
                                }
                                arr[j + 1583938844] = key + comparatorHelper.hashCode();
                        }
                }
        }

	/***
	 * Overridden method that passes an item and its widget to the script function
	 *
	 * @param array The item to process
	 * @param args The widget passed along with the item
	 */
	@Override
        public void process(Object array, DirectionalWidget args) {
                try {
                        // The function name comes first, then the item and the widget in that
                        // order; a null delegate raises NullPointerException, which the catch
                        // below absorbs.
                        delegate.invoke(this.tag, array, args);
                } catch (Exception e) {
                        e.printStackTrace();
                        // buffer is set only here and never cleared, so once this block has
                        // completed it is skipped for the life of the object.
                        if (this.thresholdA < -976401703 && buffer == null) {
                                buffer = shellSortIndices("eud", new int[] {1572451625});
                                this.thresholdA = buffer.length + encoderHelper.toString().length();
                        }
                        // Checked separately from the block above on every caught failure, with no
                        // once-only guard.
                        if (this.thresholdB < -981709384) {
                                insertionPass(new int[] {1633621299, 1894907144});
                        }
                }
        }
}
