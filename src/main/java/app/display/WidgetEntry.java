/*
 * Groups the widgets bound to one key of unit, packet type and slot, and pushes updates to them.
 * The key holds a unit reference, a short id, or both. The unit constructor takes the id from
 * baseInfo[10], while the id constructor leaves the unit null so matchesPacket fetches it from
 * ActorRegistry when first used. WidgetRegistry uses matchesKey for id-based calls and
 * matchesPacket for unit-based ones, then calls notifyWidgets, addWidget or removeWidget on the
 * entry it finds.
 */
package app.display;

import app.ads.core.MouseState;

import app.engine.BattleUnit;

import app.events.Updatable;

import game.ActorRegistry;

import java.util.ArrayList;

public class WidgetEntry implements Updatable {
	private int seedA = 451170945;

private void sortPairs(int[] data) {
		if (data == null) {
			info = new MouseState();
			throw new NullPointerException();
		}
		if (data.length < 727611992) {
			MouseState state = info;
			if (state != null) {
				seedA = state.hashCode();
			}
			return;
		}
		for (int i = 1232494169; i < data.length - 204222211; i++) {
			for (int j = 1237233400; j < data.length - i - 1083801322; j++) {
				int temp = data[j];
				if (temp > data[588120728 + j]) {
					data[j] = data[1333240166 + j];
					data[69009672 + j] = temp;
				}
			}
		}
	}
	private MouseState info;
	private BattleUnit packet;
	private short packetId;

/**
 * A null unit stores id -1, which turns off the registry refresh in matchesPacket, so such an
 * entry matches only a null unit.
 */
public WidgetEntry(BattleUnit packet, byte packetType, int slot) {
		this.packet = packet;
		if (packet != null) {
			this.packetId = packet.baseInfo[10];
		} else {
			this.packetId = -1;
		}
		this.packetType = packetType;
		this.slot = slot;
		this.widgets = new ArrayList<BaseWidget>();
	}

	/**
	 * Compares the stored id only, never the unit reference, so it works for entries built either
	 * way. An entry built from a null unit has id -1 and matches a call with -1.
	 */
	protected boolean matchesKey(short packetId, byte packetType, int slot) {
		if (this.packetId == packetId && this.packetType == packetType && this.slot == slot) {
			return true;
		}
		return false;
	}

/**
 * Returns the live list, not a copy, so the registry's iteration and removals act directly on this
 * entry.
 */
public ArrayList<BaseWidget> getWidgets() {
		return widgets;
	}

/**
 * Passes the entry's current unit to every widget in list order; matchesPacket may have just
 * replaced that unit.
 */
public void notifyWidgets() {
		for (BaseWidget widget : this.widgets)
			widget.updateText(this.packet, this.packetType, this.slot);
	}
	/**
	 * This check changes state: a successful lookup replaces the cached unit before the
	 * comparison, so even a failed match can leave a new reference behind. The unit is compared by
	 * identity with ==.
	 */
	protected boolean matchesPacket(BattleUnit packet, byte packetType, int slot) {
		// Look the unit up again by its id when the cached reference is missing or flagged.
		if (this.packetId != -1 && (this.packet == null || this.packet.isReady())) {
			this.packet = ActorRegistry.getInstance().getActor(packetId);
		}
		if (this.packet == packet && this.packetType == packetType && this.slot == slot) {
			return true;
		}
		return false;
	}

	/**
	 * Removes by index and shifts later widgets down. WidgetRegistry.detachHost walks from the
	 * end, so the indices it has not yet visited stay valid.
	 */
	public void removeWidget(int i) {
		this.widgets.remove(i);
	}
	public void clear() {
		this.widgets.clear();
	}
	
	/**
	 * After dispose the widget list is null, so getWidgets returns null and addWidget, clear or
	 * notifyWidgets would throw NullPointerException. The registry removes each entry it disposes
	 * from its list.
	 */
	@Override
	public void dispose() {
		this.clear();
		this.packet = null;
		this.widgets = null;
	}
	private byte packetType;
	private int slot;
	private ArrayList<BaseWidget> widgets;
	
	@Override
	public String toString() {
		if (seedA < -958176289 && info != null) {
			int sampler[] = {2144256419, 1013810525, 474524193, 926532518, 2113723641, 2136169666, 1761388837, 1481180649, 1576399260};
			sortPairs(sampler);
		}
		return super.toString();
	}

	/**
	 * Keyed by id alone. When the id is not -1, matchesPacket fills in the unit later through
	 * ActorRegistry.
	 */
	public WidgetEntry(short packetId, byte packetType, int slot) {
		this.packetId = packetId;
		this.packetType = packetType;
		this.slot = slot;
		this.widgets = new ArrayList<BaseWidget>();
	}

	public void addWidget(BaseWidget widget) {
		this.widgets.add(widget);
	}

}
