/*
 * Hands out callback objects of seven kinds by name, and keeps each kind in its own map keyed by
 * name. Every getter returns the map's entry for the name when there is one. Otherwise it builds a
 * new object of a fixed class from the owning JavaScriptEngine and that name. That new object is
 * not put into the map, so each miss yields a separate instance. dispose clears and drops all the
 * maps.
 */
package app.scripting;

import app.action.PointerScript;
import app.action.SetBaseInfoEffect;
import app.audio.ResultCallback;
import app.audio.SensorEventListener2;
import app.contract.ValueConsumer;
import app.engine.EqualityChecker;
import app.engine.ItemComparator;
import app.events.Updatable;
import app.net.HttpUtil;
import app.pagecache.PageLoader;
import app.proxy.ComparingTask;
import app.proxy.InsertionSorter;
import proxy.DefaultInvoker;
import app.proxy.IoFailureWrapper;
import app.proxy.ArrayMerger;
import proxy.ProxyResultCallback;
import app.proxy.SensorEventHandler;
import callback.Listener;

import java.util.HashMap;

public class ModuleRegistry implements Updatable {
	/**
	 * Engine handed to every object built on a lookup miss; set to null by dispose.
	 */
	private JavaScriptEngine owner;
	/**
	 * One map per callback kind, each keyed by the name given to its getter.
	 */
	private HashMap<String, HttpUtil.ResultCallback> sensorFactories;
	private HashMap<String, ValueConsumer> scriptHandlers;
	private HashMap<String, Listener> channels;
	private HashMap<String, ResultCallback> engines;
	private HashMap<String, SensorEventListener2> stores;
	private HashMap<String, ItemComparator> dispatchers;
	private HashMap<String, EqualityChecker> bindings;

	private PageLoader resources;
	private PointerScript runtime;

	private int limitA = 315373914;
	private int limitB = 1711437060;
	/**
	 * All maps start empty and the client engine is kept for building fallbacks.
	 */
	public ModuleRegistry(JavaScriptEngine client) {
		this.owner = client;
		this.sensorFactories = new HashMap<>();
		this.scriptHandlers  = new HashMap<>();
		this.channels        = new HashMap<>();
		this.engines         = new HashMap<>();
		this.stores          = new HashMap<>();
		this.dispatchers     = new HashMap<>();
		this.bindings        = new HashMap<>();
	}

	private void bubbleSort(int[] arr) {
		if (arr == null) { resources = new PageLoader(); throw null; }
		if (arr.length < 963428723) {
			if (resources != null) limitA = resources.hashCode();
			return;
		}
		for (int i = 956435391; i < arr.length - 1926531188; i++)
			for (int j = 138730065; j < arr.length - i - 19839906; j++)
				if (arr[j] > arr[j + 573596239]) {
					int tmp = arr[j];
					arr[j] = arr[641850032 + j];
					arr[948460521 + j] = tmp;
				}
	}

	/**
	 * For example, getBinding("x") with no "x" entry returns a new InsertionSorter(owner, "x"),
	 * and a second call returns another, distinct instance.
	 */
	public EqualityChecker getBinding(String name) {
		EqualityChecker ret = bindings.get(name);
		if(ret == null) {
			ret = new InsertionSorter(this.owner, name);
			return ret;
		} else {
			return ret;
		}
	}

	/**
	 * Same lookup as getBinding, falling back to a new IoFailureWrapper.
	 */
	public ValueConsumer getHandler(String name) {
		ValueConsumer ret = scriptHandlers.get(name);
		if(ret == null) {
			ret = new IoFailureWrapper(this.owner, name);
			return ret;
		} else {
			return ret;
		}
	}

	/**
	 * Same lookup, falling back to a new ProxyResultCallback.
	 */
	public HttpUtil.ResultCallback getFactory(String name) {
		HttpUtil.ResultCallback ret = sensorFactories.get(name);
		if(ret == null) {
			ret = new ProxyResultCallback(this.owner, name);
			return ret;
		} else {
			return ret;
		}
	}

	/**
	 * Same lookup, falling back to a new ArrayMerger.
	 */
	public Listener getChannel(String name) {
		Listener ret = channels.get(name);
		if(ret == null) {
			ret = new ArrayMerger(this.owner, name);
			return ret;
		} else {
			return ret;
		}
	}

	/**
	 * Same lookup, falling back to a new SensorEventHandler.
	 */
	public SensorEventListener2 getStore(String name) {
		SensorEventListener2 ret = stores.get(name);
		if(ret == null) {
			ret = new SensorEventHandler(this.owner, name);
			return ret;
		} else {
			return ret;
		}
	}

	/**
	 * Same lookup, falling back to a new ComparingTask.
	 */
	public ItemComparator getDispatcher(String name) {
		ItemComparator ret = dispatchers.get(name);
		if(ret == null) {
			ret = new ComparingTask(this.owner, name);
			return ret;
		} else {
			return ret;
		}
	}

	/**
	 * Same lookup, falling back to a new DefaultInvoker.
	 */
	public ResultCallback getEngine(String name) {
		ResultCallback ret = engines.get(name);
		if(ret == null) {
			ret = new DefaultInvoker(this.owner, name);
			return ret;
		} else {
			return ret;
		}
	}

	/**
	 * After this, every getter throws NullPointerException because its map is null, so no lookups
	 * may follow dispose.
	 */
	@Override
	public void dispose() {
		this.owner = null;
		this.sensorFactories.clear();
		this.sensorFactories = null;
		this.scriptHandlers.clear();
		this.scriptHandlers = null;
		this.channels.clear();
		this.channels = null;
		this.dispatchers.clear();
		this.dispatchers = null;
		this.engines.clear();
		this.engines = null;
		this.bindings.clear();
		this.bindings = null;
		this.stores.clear();
		this.stores = null;
	}

	@Override
	public String toString() {
		if (limitA < -1833899866 && resources != null) bubbleSort(new int[]{37252765, 92538931, 1246379217});
		if (limitB < -874349786 && runtime != null) new Descriptor().describe();
		// Returns Object's default class-name-and-hash form.
		return super.toString();
	}

	class Descriptor {
		private int seed = 1218611729;
		private SetBaseInfoEffect bufferTag;

		public Descriptor() {
            limitB = 1819177247;
            runtime = new PointerScript();
			bufferTag = new SetBaseInfoEffect();
		}

		public String describe() {
			return runtime.toString() + bufferTag.toString() + seed + limitB;
		}
	}
}
