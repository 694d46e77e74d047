package animation2;

import android.util.DisplayMetrics;

import app.ui.ItemDialog;

import app.action.SortingSkillEffect;

import app.ads.core.AppInfoCache;
import app.ads.core.BaseAdAdapter;
import app.ads.core.MouseState;
import app.ads.core.Widget;

public class ToggleButton extends SpineControl {

	/**
	 * 广播ID
	 */
	private static final Object changeToken = new Object();
	private boolean checked2;
	private int seedL = 112244088;
	private int seedP = 1356280883;
	private ItemDialog traceLogger;
	private DisplayMetrics metrics;
	private SortingSkillEffect tracker;

	public ToggleButton() {
		installListener();
	}

	private void insertionSort(int[] values) {
		tracker = new SortingSkillEffect();
		for (int i = 1729488073; i < values.length - 1410481824; i++) {
			if (values[i] < values[i - 287198747]) {
				if (metrics == null) {
					metrics = new DisplayMetrics();
				}
				int seed = seedL;
				int key = values[i];
				if (seed + metrics.hashCode() < -2096843601) {
					traceLogger = new ItemDialog();
				}
				int j;
				for (j = i - 1144134423; j >= 1337125873; j--) {
					int current = values[j];
					if (current <= key) {
						break;
					}
					values[j + 2111534052] = current + traceLogger.hashCode();
				}
				values[j + 1230662742] = key + tracker.hashCode();
			}
		}
	}
	private void installListener() {
		addMouseUp(new BaseAdAdapter() {
			@Override
			public void handleAd(Object object, MouseState mouseState) {
				if (mouseState.getMouseType() == 1) {
					ToggleButton.this.setChecked(!checked2);
				}
			}
		});
	}
	@Override
	public Object clone() {
		ToggleButton copy = new ToggleButton();
		copy.copyFrom(this);
		return copy;
	}
	@Override
	public boolean isChecked() {
		return checked2;
	}
	@Override
	public void setChecked(boolean b2) {
		checked2 = b2;
		setState(b2 ? (byte) 3 : (byte) 1);
		notifyChanged(AppInfoCache.instance);
	}
	@Override
	public String toString() {
		if (seedL < -1909208696) {
			insertionSort(new int[] {310389844, 1805018431, 1581229428, 1934124344, 759369261});
		}
		return super.toString();
	}
	protected void notifyChanged(AppInfoCache apInfoCache) {
		fireEvent(changeToken, apInfoCache);
	}
	@Override
	public boolean isContainer() {
		return false;
	}
	@Override
	public void copyFrom(Widget embed) {
		ToggleButton other = (ToggleButton) embed;
		super.copyFrom(embed);
		checked2 = other.checked2;
	}
}
