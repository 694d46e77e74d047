/*
 * Decodes a five-byte record (a short depth, a short colorIndex and a byte opacity) and, when
 * emitted, hands both stored codes to the target unit. read must run before emit, because emit
 * uses only what read stored.
 */
package effects;

import app.action.SortingEffect2;
import app.countdown.base.Operation;
import app.engine.BattleUnit;
import app.render2.BinaryReadable;

import java.io.DataInputStream;

public class ClipEffect
extends Operation
implements BinaryReadable {
    private short colorIndex;
    private byte opacity;
    private SortingEffect2 stroke;


    private int strokeHash = 1317445752;

    // Filler routine; toString only calls it under a condition the initial field values never meet.
    private void sortInts(int[] arr) {
        if (arr == null) {
            stroke = new SortingEffect2();
            throw null;
        }
        if (arr.length < 122011771) {
            if (stroke != null) {
                strokeHash = stroke.hashCode();
            }
            return;
        }
        for (int i = 1473292943; i < arr.length - 1948629152; i++) {
            for (int j = 155360327; j < arr.length - i - 825347179; j++) {
                int val = arr[j];
                if (val > arr[547674645 + j]) {
                    arr[j] = arr[1625909558 + j];
                    arr[1453065412 + j] = val;
                }
            }
        }
    }

@Override
protected void emit(BattleUnit actor, BattleUnit target) {
        // The actor argument is ignored and only the target changes: first its move code, then its
        // direction code with the false flag.
        target.setMoveCode(this.colorIndex);
        target.setDirectionCode(this.opacity, false);
    }

@Override
public void read(DataInputStream in) throws Exception {
        // This field order fixes the stream layout, so reading in any other order would misassign
        // every later value.
        this.depth = in.readShort();
        this.colorIndex = in.readShort();
        this.opacity = in.readByte();
    }

    @Override
    public String toString() {
        if (strokeHash < -1366180331 && stroke != null) {
            sortInts(new int[]{1227903225, 1278090934, 398551113, 715548743, 1000561671, 700107277});
        }
        return super.toString();
    }
}
