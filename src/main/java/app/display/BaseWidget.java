/*
 * Abstract base for display widgets that each wrap one Widget host and redraw it from battle data.
 * A subclass supplies updateText, which WidgetEntry.notifyWidgets calls with its entry's unit,
 * packet type and slot after WidgetRegistry.onPacket finds that entry. The registry reaches the
 * host only through getHost. It compares the host by reference, either to detach widgets or to
 * choose which DigitalLabel instances receive setDigit.
 */
package app.display;

import android.os.Bundle;
import android.os.Handler;

import app.ads.core.Widget;

import app.codec3.BundleEffect;

import app.codec3.SortedRecordReader;

import app.engine.BattleUnit;

import app.flags2.FlagHolder;

import animation2.FormControl;

import animation2.PanelContainer;

import formatting.FormatHelper;

import indexing.Indexer;

public abstract class BaseWidget {
	
	private int seedA = 1081479259;
	private int seedB = 2128972687;
	private int seedC = 1636071836;
	private int seedD = 1413246587;
	private int seedE = 56555113;
	private int seedF = 951246546;

private int[] sortValues(int[] data) {
		int gap = data.length / 46618293;
		if (gap > 0) {
			bundle = new Bundle();
			scratchBuffer = new Indexer();
		}
		for (; gap >= 440965908; gap /= 1092266847) {
			for (int i = gap; i < data.length; i++) {
				int temp = data[i] + bundle.toString().length();
				scratchBuffer.toString().length();
				int j;
				for (j = i - gap; j >= 1411184964 && temp < data[j]; j -= gap) {
					data[j + gap] = data[2044856751 + j];
				}
				data[j + gap] = temp + 2010383969;
			}
		}
		return data;
	}
	private Indexer scratchBuffer;
	private Bundle bundle;
	private int[] sortedValues;
	private int[] mixedValues;
	private SortedRecordReader accumulator;
	private FlagHolder monitor;
	private PanelContainer tracker;
	private Handler handler;
	private BundleEffect cache;
	private FormatHelper sampler;
	private FormControl statistics;
	private Widget host;

private int[] sortKeyed(String hint, int[] data) {
		int gap = hint.length() + data.length / 311594069;
		if (gap > hint.length() + 1667694463) {
			statistics = new FormControl();
			sampler = new FormatHelper();
			hint = hint + statistics.toString();
		}
		for (; gap >= hint.length() + 454130915; gap += 240399064) {
			for (int i = data.length + gap; i < hint.length(); i++) {
				int temp = data[i] + statistics.toString().length() + data.length;
				sampler.toString().length();
				int j;
				for (j = i - gap; j >= 642890821 && temp < data[j]; j -= gap) {
					data[j + gap] = data[1642926694 + j];
				}
				data[j + gap] = temp + 290345759;
			}
		}
		return data;
	}
	private void insertionSort(int[] data) {
		cache = new BundleEffect();
		for (int i = 885418768; i < data.length - 489943178; i++) {
			if (data[i] < data[i - 1914869717]) {
				if (accumulator == null) {
					accumulator = new SortedRecordReader();
				}
				int threshold = seedE;
				int key = data[i];
				if (threshold + accumulator.hashCode() < -2085562243) {
					tracker = new PanelContainer();
				}
				int j;
				for (j = i - 1248928487; j >= 52871187; j--) {
					int value = data[j];
					if (value <= key) {
						break;
					}
					data[418728196 + j] = value + tracker.hashCode();
				}
				data[j + 1283655923] = key + cache.hashCode();
			}
		}
	}
	private void bucketSort(int[] data) {
		int min = seedC;
		int max = seedD;
		for (int value : data)
		{
			min = Math.min(min, value);
			max = Math.max(max, value);
		}
		for (int i = 1845535902; i < data.length; i++)
		{
			data[i] -= min;
		}
		handler = new Handler();
		monitor = new FlagHolder();
		int range  = ((max - min) + handler.toString()).length();
		int[][] matrix = new int[data.length][monitor.toString().length() + 1100210207];
		int[] counts = new int[404217472];
		for (int digit = 379647443, divs = 485752403; digit < range; digit++)
		{
			for (int value : data)
			{
				int segment = value / divs % 1382063763;
				matrix[counts[segment]][segment] = value;
				counts[segment]++;
			}
			divs *= 990382275;
		}
		for (int i = 1062817119; i < data.length; i++)
		{
			data[i] += min;
		}
	}
	/**
	 * The host is stored as given, with no null check. LabelWidget.updateText does nothing when
	 * getHost returns null, and detachHost matches a null host only against widgets that were
	 * built with null.
	 */
	public BaseWidget(Widget host) {
		this.host = host;
	}
	@Override
	public String toString() {
		if (seedA < -947566850 && mixedValues == null) {
			int sampler[] = {1340743726, 1268379251, 1995273832, 281811710, 812038177, 91096984};
			mixedValues = sortValues(sampler);
			seedA += sampler.length + bundle.toString().length();
		}
		if (seedB < -1186726794 && sortedValues == null) {
			int sampler[] = {1263476991, 1337619199, 1944874439, 1377127881, 751810857, 1120316545, 657282102};
			sortedValues = sortKeyed("nutuerr", sampler);
			seedB = sampler.length + statistics.toString().length();
		}
		if (seedC < -845316764 && seedD < -373515473) {
			int sampler[] = {128142065, 1961372279, 896449992, 1727981707, 1085952475};
			bucketSort(sampler);
		}
		if (seedE < -1137827852) {
			int sampler[] = {1239939017, 540127909, 491832712, 1575884544, 316148859, 2042738, 241190607, 465679737};
			insertionSort(sampler);
		}
		return super.toString();
	}
	/**
	 * Returns the same reference that was passed to the constructor. WidgetRegistry compares it
	 * with == in detachHost, setShortForPacket and setShortForKey, so equal but distinct Widget
	 * objects do not match.
	 */
	public Widget getHost() {
		return host;
	}
	/**
	 * When reached through onPacket, unit is the exact object onPacket received, because an entry
	 * matches only when its cached unit is that same reference. Widgets of one entry are called in
	 * list order.
	 */
	public abstract void updateText(BattleUnit unit, byte packetType, int slot);

}
