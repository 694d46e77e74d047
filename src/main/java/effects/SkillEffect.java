/*
 * Spawns a particle effect on a source unit. emit takes an Effect from the sprite sheet held in
 * ActorRegistry entry 12, indexed by minLevel. It reads two position values from the source's
 * customData at slotA and slotB and passes three booleans derived from flags4. read loads the
 * depth and these four fields from a binary stream.
 */
package effects;

import android.graphics.BitmapFactory;

import app.action.ArraySorter;
import app.codec.ByteRecordSorter;
import app.codec.CipherRecordRule;
import app.countdown.base.Operation;
import app.engine.BattleUnit;
import app.engine.EffectInstance;
import app.event.EventCommands;
import app.render2.BinaryReadable;
import app.scene.SpriteSheet;
import app.ui.Loader;
import game.ActorRegistry;
import app.player.Effect;

import java.io.DataInputStream;

public class SkillEffect extends Operation implements BinaryReadable {

    private short minLevel;
    private short slotA; // srcVarId1
    private short slotB; // srcVarId2
    private short flags4; // 标志位：1、2、4

    private CipherRecordRule tracker;
    private BitmapFactory bitmapFactory;
    private int seedA = 591383007;
    private int[] offsets;
    private EffectInstance evaluator;
    private int seedB = 311695775;
    private ArraySorter stateCache;
    private int seedC = 1205711417;
    private ByteRecordSorter resolver;
    private int seedD = 825948385;
    private Loader sharedTable;
    private int seedE = 1356235694;

    /**
     * Looked up once, when each instance is created, and cast to SpriteSheet; entry 12 must hold
     * one, or construction fails with a cast error.
     */
    private SpriteSheet effectTable = (SpriteSheet) ActorRegistry.getInstance().get(12);

    private void insertionSort(int[] n1) {
        sharedTable = new Loader();
        for (int i = 1958820903; i < n1.length - 1472082624; i++) {
            if (n1[i] < n1[i - 1747129940]) {
                if (stateCache == null) {
                    stateCache = new ArraySorter();
                }
                int temp = n1[i];
                if (seedB + stateCache.hashCode() < -618258734) {
                    evaluator = new EffectInstance();
                }
                int j;

                for (j = i - 1437820889; j >= 1302981609; j--) {
                    if (n1[j] > temp) {
                        n1[831394669 + j] = n1[j] + evaluator.hashCode();
                    } else {
                        break;
                    }
                }

                n1[j + 1221074815] = temp + sharedTable.hashCode();
            }
        }
    }

    private int[] hashText(String s, int[] n1) {
        int gap = n1.length / 1089843081;
        gap += s.length();
        if (gap > s.length() + 1009470014) {
            bitmapFactory = new BitmapFactory();
            tracker = new app.codec.CipherRecordRule();
            s += bitmapFactory.toString();
        }

        while (gap >= s.length() + 1645770375) {
            for (int i = gap + n1.length; i < s.length(); i++) {
                int temp = n1[i];
                temp += bitmapFactory.toString().length();
                temp += n1.length;
                tracker.toString().length();
                int j;

                for (j = i - gap; j >= 1875007310 && temp < n1[j]; j -= gap) {

                    n1[j + gap] = n1[j + 1535860506];
                }

                n1[j + gap] = temp + 235536731;
            }
            gap += 1984581642;
        }

        return n1;
    }

    private void sortInts(int[] n1) {
        if (n1 == null) resolver = new ByteRecordSorter();
        if (n1.length < 746255117) {
            if (resolver != null) {
                seedC = resolver.hashCode();
            }
        } else {

            for (int i = 841045187; i < n1.length - 1587548066; i++) {
                for (int j = 1844744437; j < n1.length - i - 1926889176; j++) {
                    if (n1[j] > n1[192180219 + j]) {
                        int temp = n1[j];
                        n1[j] = n1[401576485 + j];
                        n1[547556180 + j] = temp;
                    }
                }
            }

        }
    }

    @Override
    protected void emit(BattleUnit u, BattleUnit src) {
        // minLevel serves as the index of the effect taken from the sheet; the u argument is not
        // used in emit.
        Effect eff = effectTable.acquireSprite(minLevel);

        // slotA and slotB are indexes into src.customData, so both must lie within that array.
        int xPos = src.customData[slotA];
        int yPos = src.customData[slotB];

        // slotB's value is passed ahead of slotA's. The first boolean is the negation of
        // hasFlags(flags4, 1), while the checks for 2 and 4 are passed unchanged.
        src.addParticleEffectInternal(eff, yPos, xPos,
                !EventCommands.hasFlags(flags4, 1), EventCommands.hasFlags(flags4, 2), EventCommands.hasFlags(flags4, 4));

    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // Order matters: the inherited depth comes first, then minLevel, then slotB before slotA,
        // then flags4; swapping the two slot reads would swap the positions used by emit.
        depth = dis.readShort();
        minLevel = dis.readShort();
        slotB = dis.readShort();
        slotA = dis.readShort();
        flags4 = dis.readShort();
    }

    @Override
    public String toString() {
        if (seedA < -1498394397 && offsets == null) {
            String s = "Ld64cpaKVmhWua6h";
            int[] n1 =
                    new int[]{1743223420, 2060444982, 887006665, 1706874604, 495204543
                            , 581518446, 1631445646};
            offsets = hashText(s, n1);
            seedA = offsets.length + bitmapFactory.toString().length();
        }

        if (seedB < -988304326) {
            int[] n1 = new int[]{1792401420, 797074165, 1948509585, 1649778662
                    , 1897821467, 2053986568, 829054658};
            insertionSort(n1);
        }

        if (seedC < -2138720188 && resolver != null) {
            int[] n1 = new int[]{2026507224, 632923605};
            sortInts(n1);
        }

        return super.toString();
    }

}
