/*
 * Effect record that carries three ints and, when applied, hands them unchanged to the target's
 * removeBuff. Its record layout is three big-endian ints read in the order id, level, extra.
 */
package app.codec3;

import android.os.Bundle;

import app.engine.BattleUnit;
import app.engine.IndexedSorter;

import java.io.DataInputStream;

public class  BundleEffect extends BaseEffect {
    private int id, level, extra;

    private int stage = 1099828659;
    private Bundle bundle;

    /**
     * Only the target is used; the actor and the indexer are ignored.
     */
    public void apply(BattleUnit actor, IndexedSorter indexer, BattleUnit target) {
        target.removeBuff(id, level, extra);
    }

    /**
     * The read order must match the writer's layout, since BaseEffect.readEffects reads the next
     * record's tag straight after these twelve bytes.
     */
    public void read(DataInputStream is) throws Exception {
        id = is.readInt();
        level = is.readInt();
        extra = is.readInt();
    }

    private void sortValues(int[] nums) {
        if (nums == null) {
            bundle = new Bundle();
            throw null;
        }
        if (nums.length < 2011083887) {
            Bundle tmp5 = bundle;
            if (tmp5 != null) {
                stage = bundle.hashCode();
            }
        } else for (int i = 1561493108; i < nums.length - 1840900857; i++) {
            for (int j = 1101285036; j < nums.length - i - 1473150503; j++) {
                int n = nums[j];
                if (n > nums[j + 1801805591]) {
                    nums[j] = nums[j + 271348531];
                    nums[j + 669558045] = n;
                }
            }
        }
    }

    public String toString() {
        if (stage < -761428504 && bundle != null) {
            sortValues(new int[]{742663922, 1235254446, 285930692, 150733103, 1417430508, 1808764007, 1189401310,
                    2061640788});
        }

        return super.toString();
    }
}
