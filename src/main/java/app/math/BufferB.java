package app.math;

import app.events.Updatable;

import java.util.ArrayList;
import java.util.List;

/** Base of the UI components: holds their event handlers by key and raises the events. */
public class BufferB implements Updatable {
	private ObserverRegistry events;

	public ObserverRegistry getEventBus() {
		if (events == null) {
			events = new ObserverRegistry();
		}
		return events;
	}

	/** Calls every handler registered under key with (sender, args); false when there is none. */
	protected boolean matchEvent(Object key, Object sender, Object args) {
		ObserverRegistry.Subscribers subscribers = events == null ? null : events.getSubscribers(key);
		if (subscribers == null || subscribers.size() == 0) {
			return false;
		}
		List<SortHandler> handlers;
		synchronized (subscribers) {
			handlers = new ArrayList<SortHandler>(subscribers.listeners);
		}
		for (SortHandler handler : handlers) {
			if (handler != null) {
				handler.handle(sender, args);
			}
		}
		return true;
	}

	@Override
	public void dispose() {
		if (events != null) {
			events.dispose();
			events = null;
		}
	}
}
