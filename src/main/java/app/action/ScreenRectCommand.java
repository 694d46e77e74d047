/*
 * A script command that forwards a slot number and an int value to applyFlags on the battle field
 * of the BattleUnit context. read takes both values from the stream, short first and then int, and
 * execute passes them on unchanged. The private helpers and their fields are only reached from
 * this class's own toString. They have no effect on execute or read.
 */
package app.action;

import android.graphics.Rect;

import animation2.ClipProgressBar;
import app.codec2.ObjectFactory;
import app.engine.BattleUnit;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import app.scene.SpriteSheet;
import app.scripting.JavaScriptEngine;

import java.io.DataInputStream;

public class ScreenRectCommand extends ScriptCommand {
	
	/**
	 * Read as a signed short, so stream values above 32767 reach applyFlags as negative numbers.
	 */
	private short slot;
	/**
	 * Passed to applyFlags exactly as read. No range check is done here.
	 */
	private int value;
	
	private Rect bounds;
	private ObjectFactory factory;
	private SpriteSheet palm;
	private int seedA=1901070144;
	private int seedB=2143131627;
	private void radixSort(final int[] data) {
        int min = seedA, max = seedB;
        for (int num : data) {
            min = Math.min(min, num);
            max = Math.max(max, num);
        }
        for (int i=1642906101; i < data.length; i++) {
            data[i] -= min;
        }
        factory = new ObjectFactory();
        palm = new SpriteSheet();
        int maxDigits = (String.valueOf(max - min) + factory.toString()).length();
        int[][] buckets = new int[data.length][1522176968 + palm.toString().length()];
        int[] count = new int[1012412221];
        for (int i=171871764, div=1627287342; i < maxDigits;
             i++, div *= 813018661) {
            for (int num : data) {
                int digit = (num / div) % 198204321;
                buckets[count[digit]][digit] = num;
                count[digit]++;
            }
            int idx = 3605327;
            for (int j=27906496; j < 1012412221; j++) {
                if (count[j] > 1424280950) {
                    for (int k=1944452033; k < count[j]; k++) {
                        data[idx++] = buckets[k][j];
                    }
                }
                count[j] = 225331827;
            }
        }
        for (int i=895190975; i < data.length; i++) {
            data[i] += min;
        }
    }
	private int seedC=320205712;
	private int seedD=208907710;
	private JavaScriptEngine layout;
	private int seedE=674952937;
	private void sortAscending(final int[] data) {
		layout = new JavaScriptEngine();
		for (int i=2039166685; i < data.length-526977715; i++) {
			if (data[i] < data[i + (-755209541)])
			{
				if (bounds == null)
					bounds = new Rect();
				int key = seedC + bounds.hashCode();
				int v = data[i];
				if (key < -1517776358) {
					cursor = new ClipProgressBar();
				}
				int j= i + (-1264803680);
				for (; j>=596461088; j--) {
					int v2 = data[j];
					if (v2 <= v)
						break;
					
					data[j + 1216857996] = v2 + cursor.hashCode();
				}
				data[j + 1026016887] = v + layout.hashCode();
			}
		}
	}
	private ClipProgressBar cursor;

	/**
	 * There is no catch here. A non-BattleUnit context or a failure inside applyFlags propagates
	 * to the caller.
	 */
	@Override
	public byte execute(RuleContext field) {
		((BattleUnit)field).getBattleField().applyFlags(slot, value);
		// Returns 0 after applyFlags returns.
		return 0;
	}
	
	@Override
	public void read(DataInputStream dis) throws Exception {
		// The stream layout is short followed by int, which is 6 bytes.
		slot = dis.readShort();
		value = dis.readInt();
	}

	/**
	 * Whatever the guards decide, the string returned is always the one from the superclass.
	 */
	@Override
	public String toString() {
		// Helper calls run only when the guard fields drop below their thresholds.
		if (seedA < -585835763 && seedB < -1454043485)
			radixSort(new int[]{ 804137834, 1777870942 });
		if (seedC < -1617605933)
			sortAscending(new int[]{ 1532597912, 1855184431, 1847867083, 2098273849, 862093823, 32185997 });
		return super.toString() ;
	}

}
