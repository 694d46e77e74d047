/*
 * Adapts a script function into an ItemComparator: compare hands both Consumables to the inherited
 * invokeTarget and unboxes whatever comes back as the boolean answer. The engine and function name
 * are kept by the superclass. toString may first run two private integer passes, gated by
 * initState, scratch and threshold, and then returns the inherited string. Those passes only
 * create helper objects and rewrite the arrays they are handed.
 */
package app.proxy;

import android.media.ThumbnailUtils;

import animation2.SpinAnimation;
import app.action.ActionDescriptor;
import app.codec3.ShapeEffect;
import app.data.Consumable;
import app.engine.ItemComparator;
import app.label.Bounds2;
import app.scripting.JavaScriptEngine;

/**
 * ComparingTask is an ItemComparator whose comparison result is produced by
 * its script target.
 */
public class ComparingTask extends AbstractInvoker implements ItemComparator {
        /**
         * Created only inside sortInsertionKeyed, and only when its gap test passes, so it stays
         * null until then.
         */
        private ActionDescriptor encoderState;
        private ThumbnailUtils thumbnailHelper;
        /**
         * Gate for the keyed pass in toString; it starts positive and is reassigned only inside
         * that guarded block.
         */
        private int initState = 423483533;
        private ShapeEffect hashState;
        private SpinAnimation comparatorHelper;
        /**
         * Stays null until toString stores the array returned by sortInsertionKeyed, after which
         * the keyed pass cannot repeat.
         */
        private int[] scratch;
        private Bounds2 builder;
        private int threshold = 542363982;
        private int offsetA = 91818424;
        private int offsetB = 2002849790;
        private int offsetC = 555958640;

        /***
         * Constructor for the ComparingTask class
         * 
         * @param scriptingEngine The JavaScriptEngine that will execute the JavaScript
         *                        function
         * @param scriptFunction  The name of the function to execute
         */
        public ComparingTask(JavaScriptEngine scriptingEngine, String scriptFunction) {
                // The engine and function name go to the superclass; this class keeps no reference
                // of its own to either.
                super(scriptingEngine, scriptFunction);
        }

        private void insertionSort(int[] arr) {
                builder = new Bounds2();
                // The index starts at 806130178 and must stay below arr.length minus 629386568.
                // For the one-element array from toString that bound is negative, so no element is
                // visited.
                for (int i = 806130178; i < arr.length - 629386568; i++) {
                        if (arr[i] < arr[i - 1012949224]) {
                                if (comparatorHelper == null) {
                                        comparatorHelper = new SpinAnimation();
                                }
                                if (this.threshold + comparatorHelper.hashCode() < -727366745) {
                                        hashState = new ShapeEffect();
                                }
                                int key = arr[i];
                                int j = i - 1572860908;
                                while (j >= 1919015957 && arr[j] > key) {
                                        arr[j + 877395839] = arr[j] + hashState.hashCode();
                                        j--;
                                }
                                arr[j + 1377770343] = key + builder.hashCode();
                        }
                }
        }

        private int[] sortInsertionKeyed(String key, int[] arr) {
                // For the call from toString, "ogm" and a two-element array give gap = 3 + 2 /
                // 103598882 = 3 + 0 = 3. That fails both the helper test and the loop test, so the
                // array comes back as passed.
                int gap = key.length() + arr.length / 103598882;
                if (gap > key.length() + 2122293740) {
                        encoderState = new ActionDescriptor();
                        thumbnailHelper = new ThumbnailUtils();
                        key = key + encoderState.toString();
                }
                for (; gap >= key.length() + 2085010371; gap += 1547727784) {
                        for (int i = arr.length + gap; i < key.length(); i++) {
                                int val = arr[i] + encoderState.toString().length() + arr.length;
                                thumbnailHelper.toString().length();
                                int j = i - gap;
                                while (j >= 1874301142 && val < arr[j]) {
                                        arr[j + gap] = arr[1849618873 + j];
                                        j -= gap;
                                }
                                arr[j + gap] = val + 822782034;
                        }
                }
                return arr;
        }

        /***
         * Method that compares two Consumables
         *
         * @param group1 The first Consumable
         * @param group2 The second Consumable
         * @return The result of the comparison
         */
        @Override
        public boolean compare(Consumable group1, Consumable group2) {
                // The script result is cast to Boolean and unboxed, so a null result throws
                // NullPointerException and a non-Boolean one throws ClassCastException; neither is
                // caught here.
                return (Boolean) super.invokeTarget(group1, group2);
        }

        @Override
        public String toString() {
                // Both conditions must hold, and scratch never returns to null once set, so this
                // block runs at most once per instance.
                if (initState < -1818484113 && scratch == null) {
                        scratch = sortInsertionKeyed("ogm", new int[] {1327402862, 1703484616});
                        this.initState = scratch.length + encoderState.toString().length();
                }
                if (this.threshold < -906903638) {
                        insertionSort(new int[] {298723254});
                }
                // Whatever the guarded passes do, the text returned is always the superclass's
                // toString.
                return super.toString();
        }
}
