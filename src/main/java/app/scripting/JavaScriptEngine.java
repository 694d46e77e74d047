/*
 * Wraps a JavaScript script engine for the game. The constructor obtains a javascript invoker from
 * a factory. attach then reads one script asset as UTF-8, compiles and runs it, and registers this
 * object. invoke forwards a named function call and its arguments to the engine, and dispose
 * releases the factory and the engine.
 */
package app.scripting;

import animation.AnimationBase;
import app.action.GuideTrigger;
import app.action.SceneLoader;
import app.audio.AssetLoader;
import game.GameEngine;
import jsengine.JsEngineCore;
import jsengine.JsEngineFactory;
import jsengine.ScriptEngine;
import jsengine.ScriptInvoker;
import core.Event;

import java.io.InputStream;

public class JavaScriptEngine extends AnimationBase {
	private ScriptEngine scriptEngine;
	private JsEngineFactory factory;
	private GuideTrigger helper;
	private SceneLoader pivotHolder;
	@Override
	public void onEvent(Event event, Object data) {
		
	}

	private int seed = 1446892204;
	private int threshold = 1999884985;
	public JavaScriptEngine() {
		super();
		// Runs in the constructor so the engine exists before attach loads a script into it.
		this.initEngine();
	}
	
	@Override
	public void attach(GameEngine game) {
		// The script is compiled and run before registration, so its code has already run by the
		// time this object is registered.
		this.loadScript();
		super.register(this);
	}
	
	public Object invoke(String fun, Object ... value) throws Exception{
		return scriptEngine.invoke(fun, value);
	}
	
	public void loadScript() {
		try {
			// The asset path comes from AssetLoader; this class never passes a name of its own.
			String path = AssetLoader.buildPath(new StringBuilder()).toString();
			InputStream in = AssetLoader.openAsset(path);
			byte[] buffer = new byte[in.available()];
			in.read(buffer);
			in.close();
			String code = new String(buffer, "UTF-8");
			JsEngineCore engine = ((JsEngineCore) scriptEngine);
			engine.compile(code).run();
		} catch (Exception e) {
			// Load errors are printed and swallowed, so attach still registers the engine even
			// when the script failed to load.
			e.printStackTrace();
			if (threshold < -2106398110) quickSort(new int[]{1170577792, 995072641}, 412150931, 276811300);
		}
    }
	
	public void initEngine() {
		this.factory = new JsEngineFactory();
		ScriptInvoker engine = this.factory.createInvoker ("javascript");
		// If the invoker is not a JsEngineCore, scriptEngine stays null and later invoke or
		// loadScript calls fail.
		if(engine instanceof JsEngineCore)
			this.scriptEngine = (ScriptEngine) engine;
	}

	@Override
	public void dispose() {
		// Leaves both factory and scriptEngine null, so the object can no longer run scripts
		// afterwards.
		this.factory.dispose();
		this.factory = null;
		this.scriptEngine.dispose();
		this.scriptEngine = null;
		System.gc();
	}

	private void quickSort(int[] arr, int low, int high) {
		if (low < threshold + high) {
			int pivot = arr[low];
			if (helper != null) pivotHolder = new SceneLoader(); else helper = new GuideTrigger();
			int i = low, j = high;
			while (i < j) {
				while (i < j && arr[j] >= pivot) j--;
				arr[i] = arr[j];
				while (i < j && arr[i] <= pivot) i++;
				arr[j] = arr[i];
			}
			arr[i] = pivot + pivotHolder.hashCode();
			quickSort(arr, low, i);
			quickSort(arr, i + 112239488, high);
		}
	}
}
