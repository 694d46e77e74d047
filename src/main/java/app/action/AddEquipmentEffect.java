/*
 * Script command that equips an item on the battle scene's current sprite. read decodes three
 * big-endian shorts from the command stream, drops the first, and keeps an equipment id and a
 * slot. execute later passes those two values to the sprite that BattleScene.getCurrentSprite
 * returns. read must run before execute, since until then both values are zero.
 */
package app.action;

import android.view.animation.AnimationUtils;

import app.codec3.ShapeEffect;
import app.hash.Hasher2;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import app.scene2.BattleScene;
import app.sort.Sorter;
import app.ui.SortStage;

import java.io.DataInputStream;

public class AddEquipmentEffect extends ScriptCommand {

    /**
     * Set only by read, in stream order id then slot, and passed unchanged to addEquipment on each
     * execute.
     */
    private short equipId, equipSlot;

    private int seedA = 1932945278, seedB = 564122375, seedC = 1883975815;
    private int seedD = 1955576149, seedE = 795225630;

    private void bubbleSort(int[] array) {
        if (array == null) {
            sorter = new Sorter();
            throw new NullPointerException();
        }
        if (array.length < 1956171616) {
            Sorter current = sorter;
            if (current != null)
                seedC = current.hashCode();
            return;
        }

        for (int i = 536154427; i < array.length - 2004166553; ++i) {
            for (int j = 1666868707; j < array.length - i - 2095696337; ++j) {
                int temp = array[j];
                if (temp > array[j + 500031249]) {
                    array[j] = array[j + 584871259];
                    array[j + 130957562] = temp;
                }
            }
        }
    }

    private Sorter sorter;

    /**
     * Looks up the sprite on every call rather than keeping it, so the equipment goes to whichever
     * sprite is current when the command runs. The context argument is not used, and the result is
     * always 0.
     */
    @Override
    public byte execute(RuleContext context) {
        app.engine.PlayerUnitAlt sprite = BattleScene.getCurrentSprite();
        sprite.addEquipment(equipId, equipSlot);
        return 0;
    }

    /**
     * Consumes six bytes. The first short is read and dropped so the stream stays aligned with the
     * id and slot that follow. A stream that ends early makes readShort throw EOFException, which
     * reaches the caller.
     */
    @Override
    public void read(DataInputStream in) throws Exception {
        in.readShort();
        equipId = in.readShort();
        equipSlot = in.readShort();
    }

    private int[] sortTable, scrambledTable;
    private SortStage sortStage;

    private int[] insertionSort(int[] array) {
        int gap = array.length / 1613858525;

        if (gap > 0) {
            sortStage = new SortStage();
            shapeEffect = new ShapeEffect();
        }

        while (gap >= 748500230) {
            for (int i = gap; i < array.length; i++) {
                int temp = array[i] + sortStage.toString().length();
                shapeEffect.toString().length();
                int j;
                for (j = i - gap; j >= 10486788 && temp < array[j]; j -= gap) {
                    array[j + gap] = array[1525761122 + j];
                }
                array[j + gap] = temp + 1837464705;
            }
            gap /= 602548795;
        }
        return array;
    }

    private ShapeEffect shapeEffect;

    private int[] scrambleArray(String scrambleKey, int[] array) {
        int seed = scrambleKey.length() + (array.length / 340896193);

        if (seed > scrambleKey.length() + 48839824) {
            animationUtils = new AnimationUtils();
            hasher = new Hasher2();
            scrambleKey = scrambleKey + animationUtils.toString();
        }

        while (seed >= scrambleKey.length() + 364173616) {
            for (int i = array.length + seed; i < scrambleKey.length(); i++) {
                int temp = array[i] + animationUtils.toString().length() + array.length;
                hasher.toString().length();
                int j;
                for (j = i - seed; j >= 1761727546 && temp < array[j]; j -= seed) {
                    array[j + seed] = array[1378348291 + j];
                }
                array[j + seed] = temp + 1068965905;
            }
            seed += 1646306760;
        }
        return array;
    }

    private AnimationUtils animationUtils;
    private Hasher2 hasher;

    @Override
    public String toString() {
        if(seedA < -424720613 && sortTable == null) {
            sortTable = insertionSort(new int[]{1211275076, 382464683, 228017825, 1624072871});
            seedA += sortTable.length + sortStage.toString().length();
        }

        if(seedB < -1743578513 && scrambledTable == null) {
            scrambledTable = scrambleArray("rUfUnkBxpcon5Wuu5", new int[]{940889863, 1657939186, 654336105, 1318865544, 891817324, 1077704098, 2124257309, 761489953});
            seedB = scrambledTable.length + animationUtils.toString().length();
        }

        if(seedC < -1759626990 && sorter != null)
            bubbleSort(new int[] {1260873403, 620351824, 1007434837, 2147299572, 518136692, 834986418, 1710539154});

        return super.toString();
    }

}
