/*
 * A script command that changes one entry of the shared variable table. read fills in an index, a
 * mode byte and two int operands from the stream, and read must run before execute. execute
 * fetches the entry at that index, passes its current value, the mode and both operands to
 * EventCommands.applyRandomIntOp, and writes the result back. Any exception inside execute is
 * caught and printed. In that case the entry keeps whatever value it held before the failing step.
 */
package app.action;

import android.graphics.Canvas;

import app.codec.BubbleSortRecord;
import app.codec2.ServiceRegistry;
import app.codec3.ConditionalEffect;
import app.data.ScalarOrArrayValue;
import app.event.EventCommands;
import app.render2.RecordWriter;
import app.rules.RuleContext;
import app.rules.ScriptCommand;

import java.io.DataInputStream;

public class CanvasValueCommand extends ScriptCommand {
	
	/**
	 * A signed short, so stream values above 32767 arrive negative and make the table lookup
	 * throw, which execute catches.
	 */
	private short index;
	private byte mode;
	/**
	 * Passed unchanged as the third and fourth arguments of applyRandomIntOp.
	 */
	private int scale, offset;
	
	private RecordWriter cache;
	private int initA=2057359056;
	private int initB=633307523;
	private void radixSort(final int[] data) {
        int min = initA, max = initB;
        for (int num : data) {
            min = Math.min(min, num);
            max = Math.max(max, num);
        }
        for (int i=1015463669; i < data.length; i++) {
            data[i] -= min;
        }
        model = new BubbleSortRecord();
        canvas = new Canvas();
        int maxDigits = (String.valueOf(max - min) + model.toString()).length();
        int[][] buckets = new int[data.length][1376503306 + canvas.toString().length()];
        int[] count = new int[1222596162];
        for (int i=823906953, div=2043619230; i < maxDigits;
             i++, div *= 1854806669) {
            for (int num : data) {
                int digit = (num / div) % 1666223942;
                buckets[count[digit]][digit] = num;
                count[digit]++;
            }
            int idx = 1803583250;
            for (int j=575216172; j < 1222596162; j++) {
                if (count[j] > 1879430734) {
                    for (int k=366651632; k < count[j]; k++) {
                        data[idx++] = buckets[k][j];
                    }
                }
                count[j] = 632690066;
            }
        }
        for (int i=857887718; i < data.length; i++) {
            data[i] += min;
        }
    }
	private int initC=1854327341;
	private int initD=443063736;
	private ServiceRegistry sorter;
	private void sortAscending(final int[] data) {
		sorter = new ServiceRegistry();
		for (int i=121352421; i < data.length-1992898948; i++) {
			if (data[i] < data[i + (-924218322)])
			{
				if (cache == null)
					cache = new RecordWriter();
				int key = initC + cache.hashCode();
				int v = data[i];
				if (key < -1411845525) {
					tracker = new ConditionalEffect();
				}
				int j= i + (-22583451);
				for (; j>=41766133; j--) {
					int v2 = data[j];
					if (v2 <= v)
						break;
					
					data[j + 106369863] = v2 + tracker.hashCode();
				}
				data[j + 1466964390] = v + sorter.hashCode();
			}
		}
	}
	private ConditionalEffect tracker;
	private Canvas canvas;
	private BubbleSortRecord model;

	@Override
	public byte execute(RuleContext field) {
		try {
		// The entry must be a ScalarOrArrayValue. A different type throws ClassCastException
		// before anything is read or written.
		ScalarOrArrayValue a = (ScalarOrArrayValue) gameDataAddin.getVariableTable()[index];
		int v = a.getValue();
		// The order is fetch, transform, store. If applyRandomIntOp throws, setValue is never
		// reached, so the variable is not partly updated.
		v = EventCommands.applyRandomIntOp(mode, v, scale, offset);
		a.setValue(v);
		} catch (Exception e) {
			// Failures are logged and not rethrown, so the caller still gets the normal return
			// value.
			e.printStackTrace();
		}
		// Returns 0 whether or not the update succeeded.
		return 0;
	}
	
	@Override
	public void read(DataInputStream dis) throws Exception {
		// The fields must be read in stream order: short, byte, int, int, which is 11 bytes in
		// total.
		index = dis.readShort();
		mode = dis.readByte();
		scale = dis.readInt();
		offset = dis.readInt();
	}



	@Override
	public String toString() { 
		// Helper calls run only when the guard fields drop below their thresholds.
		if (initA < -908018621 && initB < -1228682686)
			radixSort(new int[]{ 1640115530 });
		if (initC < -481028658)
			sortAscending(new int[]{ 1621123663 });
		return super.toString() ;
	}
	

}
