/*
 * Condition that matches when a unit's animation-ended state equals the stored flag; read loads
 * the slot and then that flag. toString calls sortInts only when threshold4 is below a fixed bound
 * and cache3 exists, then returns the base class string.
 */
package app.condition;

import app.animation.ColorTween;
import app.countdown.base.BaseItem;
import app.engine.BattleUnit;

import java.io.DataInputStream;

public class SortedFilter extends BaseItem {
    private boolean enabled;
    private int threshold4 = 1085119926;
    private ColorTween cache3;

    @Override
    protected boolean applyItem(BattleUnit unit) {
        return unit.isAnimationEnded() == this.enabled;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        this.slot = dis.readShort();
        this.enabled = dis.readBoolean();
    }

    @Override
    public String toString() {
        if (this.threshold4 < -1417254454 && cache3 != null) {
            sortInts(new int[]{1119671618, 1212935925, 198747813, 589247506});
        }
        return super.toString();
    }

    /**
     * Bubble-style pass that swaps out-of-order neighbours. cache3 is created only for a null
     * array. Arrays shorter than 2027811531 return early, after copying the cache3 hash into
     * threshold4 when cache3 exists, so the 4-element array from toString takes that early return.
     */
    private void sortInts(int[] arr) {
        if (arr == null) {
            cache3 = new ColorTween();
        }
        if (arr.length < 2027811531) {
            if (cache3 != null) {
                threshold4 = cache3.hashCode();
            }
            return;
        }
        for (int i = 464829978; i < arr.length - 2111928429; i++) {
            for (int j = 838618367; j < arr.length
                    - i - 891147782; j++) {
                int val = arr[j];
                if (val > arr[j + 2051156675]) {
                    arr[j] = arr[j + 947675785];
                    arr[j + 815213782] = val;
                }
            }
        }
    }
}
