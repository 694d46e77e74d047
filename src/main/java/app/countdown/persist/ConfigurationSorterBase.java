package app.countdown.persist;

import animation.AnimationBase;

import app.proxy.ShellSorter;
import app.scripting.JavaScriptEngine;

import core.Event;

import game.GameEngine;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Timer manager module: holds the countdown timers by id (saved by TimerStore), ticks them and
 * hands each elapsed timer to its script listener, named after the timer.
 */
public class ConfigurationSorterBase extends AnimationBase {
	private static ConfigurationSorterBase instance;

	private Map<Integer, CountdownTimer> timers = new LinkedHashMap<Integer, CountdownTimer>();
	private JavaScriptEngine script;
	private TimerStore store;

	public ConfigurationSorterBase() {
		instance = this;
	}

	public static ConfigurationSorterBase getInstance() {
		if (instance == null) {
			instance = new ConfigurationSorterBase();
		}
		return instance;
	}

	@Override
	public void attach(GameEngine engine) {
		instance = this;
		super.register(this);
		store = new TimerStore();
	}

	@Override
	public void onEvent(Event source, Object data) {
		if (data instanceof JavaScriptEngine) {
			script = (JavaScriptEngine) data;
		}
	}

	public TimerListener getListener(String name) {
		return script == null || name == null ? null : new ShellSorter(script, name);
	}

	public CountdownTimer addTimer(int id, int seconds, boolean autoRestart, int value, long startedAt, String name) {
		CountdownTimer timer = new CountdownTimer(this, id, seconds, autoRestart, value, startedAt, name);
		CountdownTimer old = timers.put(id, timer);
		if (old != null) {
			old.dispose();
		}
		if (store != null) {
			store.save();
		}
		return timer;
	}

	public Map<Integer, CountdownTimer> getTimers() {
		return timers;
	}

	/** Ticks the running timers once a frame; an elapsed timer tells its listener. */
	public void update() {
		for (CountdownTimer timer : timers.values().toArray(new CountdownTimer[0])) {
			if (!timer.isStopped() && timer.tick() != 0) {
				timer.notifyListener();
				store.save();
			}
		}
	}

	public void reset() {
		Iterator<CountdownTimer> it = timers.values().iterator();
		while (it.hasNext()) {
			it.next().dispose();
		}
		timers.clear();
	}

	@Override
	public void dispose() {
		reset();
		script = null;
		store = null;
		if (instance == this) {
			instance = null;
		}
	}
}
