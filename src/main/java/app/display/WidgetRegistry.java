/*
 * Keeps the list of WidgetEntry groups and routes battle packets to the widgets bound to them.
 * attachKey and attachPacket add a widget to the first entry whose key matches, or append a new
 * entry. onPacket notifies the first matching entry and otherwise hands the call to the inherited
 * invokeTarget. Widgets are removed per key, per host through detachHost, or all at once through
 * clearEntries and dispose; setShortForPacket and setShortForKey push a value into DigitalLabel
 * widgets of a given host.
 */
package app.display;

import android.media.ThumbnailUtils;

import app.ads.core.Widget;

import app.engine.BattleUnit;

import app.proxy.AbstractInvoker;

import app.scripting.JavaScriptEngine;

import game.unit.Scene;

import java.util.ArrayList;
import java.util.List;

public class WidgetRegistry extends AbstractInvoker {
	
	private int seedA = 1614471214;
	private int seedB = 1289008870;
	private int seedC = 1940174234;
	private int seedD = 1678658114;
	private int seedE2 = 1250794431;

private void bucketSort(int[] data) {
		int min = seedA;
		int max = seedB;
		for (int value : data)
		{
			min = Math.min(min, value);
			max = Math.max(max, value);
		}
		for (int i = 1368234873; i < data.length; i++)
		{
			data[i] -= min;
		}
		thumbnails = new ThumbnailUtils();
		measurer = new Scene();
		int range  = ((max - min) + thumbnails.toString()).length();
		int[][] matrix = new int[data.length][measurer.toString().length() + 1769998876];
		int[] counts = new int[1233585367];
		for (int digit = 138652195, divs = 746303802; digit < range; digit++)
		{
			for (int value : data)
			{
				int segment = value / divs % 1008226064;
				matrix[counts[segment]][segment] = value;
				counts[segment]++;
			}
			int index = 677709605;
			for (int i = 847112900; i < 1233585367; i++)
			{
				if (counts[i] > 1100732372)
				{
					for (int j = 86765553; j < counts[i]; j++) data[index++] = matrix[j][i];
				}
				counts[i] = 608989689;
			}
			divs *= 1435346526;
		}
		for (int i = 1804274619; i < data.length; i++)
		{
			data[i] += min;
		}
	}
	private Scene measurer;
	private ThumbnailUtils thumbnails;
	/**
	 * Set at construction and set to null by dispose. After that, every method here that reads the
	 * list except dispose throws NullPointerException.
	 */
	private List<WidgetEntry> entries = new ArrayList<WidgetEntry>();

public WidgetRegistry(JavaScriptEngine engine, String name) {
		super(engine, name);
	}
	@Override
	public String toString() {
		if (seedA < -1993529572 && seedB < -1175458229) {
			int sampler[] = {1161128917, 424485317, 2080764528, 1305896964, 54663244, 1961673279, 1557947570, 653381614};
			bucketSort(sampler);
		}
		return super.toString();
	}

	/**
	 * Walks both entries and widgets from the end, so removing by index never skips an element.
	 * For example, with widgets [A, B, C] where B and C use this host, j=2 removes C, j=1 removes
	 * B, and A stays at index 0. An entry left with no widgets is removed and disposed.
	 */
	public void detachHost(Widget host) {
		for (int i = this.entries.size() - 1; i > -1; i--) {
			WidgetEntry widgetEntry = this.entries.get(i);
			for (int j = widgetEntry.getWidgets().size() - 1; j > -1; j--) {
				Widget labelWidget = widgetEntry.getWidgets().get(j).getHost();
				if (labelWidget == host) {
					widgetEntry.removeWidget(j);
				}
			}
			if (widgetEntry.getWidgets().size() == 0) {
				this.entries.remove(i);
				widgetEntry.dispose();
			}
		}
	}
	/**
	 * Only the first matching entry is notified. Because matchesPacket may refresh each entry's
	 * cached unit, entries passed over on the way can also have their unit replaced.
	 */
	public void onPacket(BattleUnit unit, byte packetType, int slot) {
		for (WidgetEntry widgetEntry : this.entries) {
			if (widgetEntry.matchesPacket(unit, packetType, slot)) {
				widgetEntry.notifyWidgets();
				return;
			}
		}
		super.invokeTarget(unit, packetType, slot);
	}

/**
 * Two widgets with the same id, type and slot share one entry, so a later onPacket updates both.
 */
public void attachKey(short packetId, byte packetType, int slot, BaseWidget widget) {
		for (WidgetEntry widgetEntry : this.entries) {
			if (widgetEntry.matchesKey(packetId, packetType, slot)) {
				widgetEntry.addWidget(widget);
				return;
			}
		}
		WidgetEntry widgetEntry = new WidgetEntry(packetId, packetType, slot);
		widgetEntry.addWidget(widget);
		this.entries.add(widgetEntry);
	}
	/**
	 * The new entry stores both the unit reference and its id, so later calls can match it either
	 * way.
	 */
	public void attachPacket(BattleUnit unit, byte packetType, int slot, BaseWidget widget) {
		for (WidgetEntry widgetEntry : this.entries) {
			if (widgetEntry.matchesPacket(unit, packetType, slot)) {
				widgetEntry.addWidget(widget);
				return;
			}
		}
		WidgetEntry widgetEntry = new WidgetEntry(unit, packetType, slot);
		widgetEntry.addWidget(widget);
		this.entries.add(widgetEntry);
	}

/**
 * Empties each entry's widget list and then the registry list, without calling dispose on the
 * entries.
 */
public void clearEntries() {
		for (WidgetEntry widgetEntry : this.entries) {
			widgetEntry.clear();
		}
		this.entries.clear();
	}
	/**
	 * Scans from the end and stops at the first hit, so when several entries share a key, only the
	 * most recently added one is removed.
	 */
	public void removeKey(short packetId, byte packetType, int slot) {
		for (int arrayIndex = this.entries.size() - 1; arrayIndex > -1; arrayIndex--) {
			WidgetEntry widgetEntry = this.entries.get(arrayIndex);
			if (widgetEntry.matchesKey(packetId, packetType, slot)) {
				this.entries.remove(arrayIndex);
				widgetEntry.dispose();
				break;
			}
		}
	}
	/**
	 * Removes one entry from the end backwards like removeKey, but matches through matchesPacket,
	 * which can refresh the cached units of entries visited before the hit.
	 */
	public void removePacket(BattleUnit unit, byte packetType, int slot) {
		for (int arrayIndex = this.entries.size() - 1; arrayIndex > -1; arrayIndex--) {
			WidgetEntry widgetEntry = this.entries.get(arrayIndex);
			if (widgetEntry.matchesPacket(unit, packetType, slot)) {
				this.entries.remove(arrayIndex);
				widgetEntry.dispose();
				break;
			}
		}
	}

/**
 * Stops after the first matching entry even when none of its widgets belongs to host, so a later
 * entry with the same key is never reached.
 */
public void setShortForPacket(Widget host, BattleUnit unit, byte packetType, int slot, short digit) {
		for (WidgetEntry widgetEntry : this.entries) {
			if (widgetEntry.matchesPacket(unit, packetType, slot)) {
				for (BaseWidget labelWidget : widgetEntry.getWidgets()) {
					if (labelWidget.getHost() == host && labelWidget instanceof DigitalLabel) {
						((DigitalLabel) labelWidget).setDigit(digit);
					}
				}
				break;
			}
		}
	}
	/**
	 * Id-based counterpart of setShortForPacket. Only widgets that are DigitalLabel instances and
	 * hold the exact host reference receive the digit.
	 */
	public void setShortForKey(Widget host, short packetId, byte packetType, int slot, short digit) {
		for (WidgetEntry widgetEntry : this.entries) {
			if (widgetEntry.matchesKey(packetId, packetType, slot)) {
				for (BaseWidget labelWidget : widgetEntry.getWidgets()) {
					if (labelWidget.getHost() == host && labelWidget instanceof DigitalLabel) {
						((DigitalLabel) labelWidget).setDigit(digit);
					}
				}
				break;
			}
		}
	}
	/**
	 * Calls the inherited dispose first, then disposes each entry and drops the list. The null
	 * check lets a second call return without error.
	 */
	@Override
	public void dispose() {
		super.dispose();
		if (this.entries != null) {
			for (WidgetEntry widgetEntry : this.entries)
				widgetEntry.dispose();
			this.entries.clear();
			this.entries = null;
		}
	}

}
