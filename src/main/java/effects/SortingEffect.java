/*
 * Reads a fourteen-byte record (a short depth, then three ints) and, when emitted, passes the
 * three ints to the target's removeEffectRange in stored order.
 */
package effects;

import app.countdown.base.Operation;
import app.engine.BattleUnit;
import app.render2.BinaryReadable;
import format.FormatHelper;

import java.io.DataInputStream;

public class SortingEffect extends Operation implements BinaryReadable {
    private int red;
    private int green;
    private int blue;


    private int cacheHash = 1209336133;

    private FormatHelper cache9;

    // Filler routine; toString only calls it under a condition the initial field values never meet.
    private void sortInts(int[] arr) {
        if (arr == null) {
            cache9 = new FormatHelper();
            throw null;
        }
        if (arr.length < 981841612) {
            if (cache9 != null) {
                cacheHash = cache9.hashCode();
            }
            return;
        }
        for (int i = 344717963; i < arr.length - 244193613; i++) {
            for (int j = 893846270; j < arr.length - i - 1118369590; j++) {
                int val = arr[j];
                if (val > arr[1419135658 + j]) {
                    arr[j] = arr[1444977556 + j];
                    arr[279232193 + j] = val;
                }
            }
        }
    }


    @Override
    protected void emit(BattleUnit actor, BattleUnit target) {
        // The actor argument is unused, and the order red, green, blue must match what
        // removeEffectRange expects.
        target.removeEffectRange(red, green, blue);
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        // The three ints follow depth in this fixed order, so swapping two reads would swap the
        // arguments emit passes.
        this.depth = in.readShort();
        this.red = in.readInt();
        this.green = in.readInt();
        this.blue = in.readInt();
    }

    @Override
    public String toString() {
        // Both conditions must hold, and cache9 is assigned only inside sortInts itself, so this
        // branch depends on state left by an earlier call.
        if (cacheHash < -325229805 && cache9 != null) {
            sortInts(new int[]{387760151, 1599097555, 72069422});
        }
        return super.toString();
    }
}
