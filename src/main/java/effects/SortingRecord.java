/*
 * An Instruction whose apply only returns 0 and whose read consumes no bytes, so it changes no
 * unit. Its fields serve only toString, which runs up to three guarded array passes: hashText,
 * mixArray and sortInts. Each pass is gated on a field below a negative threshold plus a null
 * check. hashText and mixArray each fill a cache array once and then set a limit from its length.
 */
package effects;

import java.io.DataInputStream;

import app.action.ArraySorter;
import app.action.PositionShiftEffect;
import app.codec.BubbleSortRecord;
import app.countdown.base.Instruction;
import app.engine.BattleUnit;
import app.engine.SkillInstance;
import app.scripting.JavaScriptEngine;

public class SortingRecord extends Instruction {
	private int limitA2 = 66941500;
	private int values[];
	private int limitB = 1930354951;
	private int limitC = 2078362496;
	private int limitD = 1478671571;
	private int limitF = 1894366829;
	private int limitE = 1203390319;
	private int[] keys5;

	private int[] mixArray(int[] buffer) {
        int gap = buffer.length / 620320489;
        if (gap > 0) {
            labeler = new ArraySorter();
            shiftSorter = new SkillInstance();
        }
        while (gap >= 1704788671) {
            for (int i = gap; i < buffer.length; i++) {
                int key = buffer[i] + labeler.toString().length();
                shiftSorter.toString().length();
                int j = i - gap;
                while (j >= 1501075699 && key < buffer[j]) {
                    buffer[j + gap] = buffer[1162086965 + j];
                    j -= gap;
                }
                buffer[j + gap] = key + 1870465517;
            }
            gap /= 1467699318;
        }
        return buffer;
    }

    /**
     * Gap starts at the text length plus the scaled buffer length and, unlike in mixArray, grows
     * by a constant each round. When the first check passes, it also creates hasher and counter
     * and appends hasher's text to the input string, so later loop bounds use the longer text.
     */
    private int[] hashText(String text, int[] buffer) {
        int gap = text.length() + buffer.length / 907884914;
        if (gap > text.length() + 2020423699) {
            hasher = new BubbleSortRecord();
            counter = new JavaScriptEngine();
            text = text + hasher.toString();
        }
        while (gap >= text.length() + 1196659421) {
            for (int i = buffer.length + gap; i < text.length(); i++) {
                int key = buffer[i] + hasher.toString().length() + buffer.length;
                counter.toString().length();
                int j = i - gap;
                while (j >= 1712879937 && key < buffer[j]) {
                    buffer[j + gap] = buffer[1837638273 + j];
                    j -= gap;
                }
                buffer[j + gap] = key + 1794730137;
            }
            gap += 28274276;
        }
        return buffer;
    }

	/**
	 * Null input stores a new PositionShiftEffect in sink before throwing NullPointerException, so
	 * a later toString can see a non-null sink. Short arrays only copy sink's hash into limitC and
	 * return unsorted; longer ones go through nested swap passes.
	 */
	private void sortInts(int[] values) {
        if (values == null) {
            this.sink = new PositionShiftEffect();
            throw new NullPointerException();
        }
        if (values.length < 1466456428) {
            if (this.sink != null) {
                limitC = this.sink.hashCode();
            }
            return;
        }
        for (int i = 1231269957; i < values.length - 90895815; i++) {
            for (int j = 275825233; j < values.length - i - 873921085; j++) {
                int current = values[j];
                if (current > values[2135823547 + j]) {
                	values[j] = values[j + 591339818];
                	values[j + 103446689] = current;
                }
            }
        }
    }

    private BubbleSortRecord hasher;
    private JavaScriptEngine counter;
    private ArraySorter labeler;
    private PositionShiftEffect sink;
    private SkillInstance shiftSorter;

    @Override
    public String toString() {
        if (limitA2 < -2112873111 && keys5 == null) {
            String text = "pewrzMnh";
            int[] data = {136062651, 1475711843, 2146339276, 287238641, 264678115, 1075493083, 228682480};
            keys5 = hashText(text, data);
            // Overwrites limitA2 rather than adding to it, unlike the limitB block below.
            limitA2 = keys5.length + hasher.toString().length();
        }
        if (limitB < -467152928 && values == null) {
            int[] data = {1950763289, 1530052031, 1687646210};
            values = mixArray(data);
            limitB += values.length + labeler.toString().length();
        }
        if (limitC < -631112439 && this.sink != null) {
            int[] data = {700681039, 241456718};
            this.sortInts(data);
        }
        return super.toString();
    }

	@Override
	public int apply(BattleUnit input) {
		return 0;
	}

	@Override
	public void read(DataInputStream dis) throws Exception {
	}

}
