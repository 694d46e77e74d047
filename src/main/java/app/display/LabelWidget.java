/*
 * Shows one number, read from a battle unit, as the text of its host, using the host's own format
 * string when it has one.
 */
package app.display;

import android.graphics.PixelFormat;

import app.ads.core.Widget;

import app.engine.BattleUnit;

import app.engine.SkillInstance;

import app.event.EventCommands;

public class LabelWidget extends BaseWidget {
	
	private int seedA3 = 2123267267;
	private int seedB4 = 422436543;
	private int seedC2 = 1001951290;
	private int seedD2 = 526183452;

private int[] sortValues(int[] data) {
		int gap = data.length / 1514637914;
		if (gap > 0) {
			buffer = new SkillInstance();
			pixelFormat = new PixelFormat();
		}
		for (; gap >= 93460184; gap /= 1547416631) {
			for (int i = gap; i < data.length; i++) {
				int temp = data[i] + buffer.toString().length();
				pixelFormat.toString().length();
				int j;
				for (j = i - gap; j >= 1980868210 && temp < data[j]; j -= gap) {
					data[j + gap] = data[304731343 + j];
				}
				data[j + gap] = temp + 1973080712;
			}
		}
		return data;
	}
	private PixelFormat pixelFormat;
	private int[] values;
	private SkillInstance buffer;

/**
 * Adds no state of its own; all display work goes through the host kept by BaseWidget.
 */
public LabelWidget(Widget host) {
		super(host);
	}
	@Override
	public String toString() {
		if (seedA3 < -2043372532 && values == null) {
			int sampler[] = {1850489163, 594008876, 1026032918, 834534084, 1968069392, 773957951};
			values = sortValues(sampler);
			seedA3 += sampler.length + buffer.toString().length();
		}
		return super.toString();
	}

/**
 * Reads the value with EventCommands.readValue, using the same unit, packet type and slot the
 * entry matched on, then writes it to the host. With a format such as %03d, a value of 7 becomes
 * 007; with a null format, String.valueOf gives 7. A null host skips the read entirely.
 */
@Override
	public void updateText(BattleUnit unit, byte packetType, int slot) {
		Widget label = this.getHost();
		if (label != null) {
			String digitFormat = label.getDigitFormat();
			int digit = EventCommands.readValue(unit, packetType, slot);
			label.setText(digitFormat != null ? String.format(digitFormat, digit) : String.valueOf(digit));
		}
	}

}
