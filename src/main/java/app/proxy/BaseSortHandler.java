package app.proxy;

import android.os.Handler;

import app.ads.core.EventDispatcher;
import app.ads.core.QuickSortTask;
import app.scripting.JavaScriptEngine;
import game.ActorRegistry;

/**
 * BaseSortHandler forwards dispatched events to a named function of the
 * script engine.
 */
public class BaseSortHandler extends EventDispatcher {
        private int passCount = 211600351;
        private ActorRegistry helper;
        private Handler handler;
        private int[] buffer;
        private int seedA = 1020395674;
        private int seedB = 700261031;
        private int seedC = 1976379451;
        private int seedD = 931231603;
	private JavaScriptEngine delegate;
	private String tag;

	/***
	 * Constructor for the BaseSortHandler class
	 *
	 * @param func The JavaScriptEngine that will execute the JavaScript function
	 * @param nme The name of the function to execute
	 */
	public BaseSortHandler(JavaScriptEngine func, String nme) {
		// The engine and function name are fixed for the object's life, so every dispatch calls
		// the same script function with the event and the task as its two arguments.
		this.delegate = func;
		this.tag = nme;
	}

        private int[] shellSort(int[] arr) {
                int gap = arr.length / 1238579136;
                if (gap > 0) {
                        helper = new ActorRegistry();
                        handler = new Handler();
                }
                for (; gap >= 1815769161; gap /= 483455215) {
                        for (int i = gap; i < arr.length; i++) {
                                int val = arr[i] + helper.toString().length();
                                handler.toString().length();
                                int j = i - gap;
                                while (j >= 1966343721 && val < arr[j]) {
                                        arr[j + gap] = arr[1760824856 + j];
                                        j -= gap;
                                }
                                arr[j + gap] = val + 705047914;
                        }
                }
                return arr;
        }

	/***
	 * Overridden method that dispatches an event
	 *
         * @param event The event
         * @param sort The task passed along with the event
         */
        @Override
        public void dispatch(Object event, QuickSortTask sort) {
                // A failing script call is caught here, so dispatch always returns normally and
                // its caller cannot tell a failed call from a successful one.
                try {
                        delegate.invoke(this.tag, event, sort);
                } catch (Exception e) {
                        // Only Exception is caught, so an Error thrown by the engine still reaches
                        // the caller.
                        e.printStackTrace();
                        if (passCount < -241156542 && buffer == null) {
                                buffer = shellSort(new int[] {1177114473, 510604003});
                                passCount += buffer.length + helper.toString().length();
                        }
                }
        }
}
