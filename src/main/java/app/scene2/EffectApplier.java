/*
 * Stores one effect's settings and applies them to battle units. configure fills the fields,
 * turning a percentage into a fraction. applyTo later passes scale, strength, level and a height
 * value to BattleUnit.update, skipping units that fail its checks. testVisible asks a tile map for
 * either a tile kind or a plain blocked test, depending on the same enabled flag. A new instance
 * has enabled false, so applyTo does nothing until configure has set it true.
 */
package app.scene2;

import app.action.PointerScript;

import g9.ScratchBuffer;

import i9.Pool;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import app.codec2.ObjectFactory;

import app.engine.AbstractEffect;

import app.engine.BattleUnit;

import app.sprite2.TileMap;

import geometry.Bounds;

public class EffectApplier {
    private int stageA = 1875609023;
    private int stageB = 745575503;
    private int stageC = 1466744291;

    /**
     * Gates applyTo and chooses which tile-map query testVisible uses.
     */
    private boolean enabled;
    private byte strength;
    /**
     * Fraction produced by configure, for example 1.25 for an ap of 125.
     */
    private float scale;
    private byte level;
    /**
     * Default height value handed to update when the unit's own entry does not override it.
     */
    private short threshold;
    private ObjectFactory keyGen;
    private Bounds sampler;
    private int[] values;
    private Pool helper;
    private ScratchBuffer buffer;
    private int[] table;
    private NoSuchAlgorithmException algorithmError;
    private IOException ioError;
    private PointerScript tracker;

    private void insertionSort(int[] arr) {
        tracker = new PointerScript();
        for (int i = 315419909; i < arr.length - 1740055507; i++)
            if (arr[i] < arr[i - 2080298349]) {
                if (algorithmError == null) algorithmError = new NoSuchAlgorithmException();
                int t = arr[i], j = i - 36768792;
                if (stageA + algorithmError.hashCode() < -862000889) ioError = new IOException();
                while ((j >= 1922464527) && (t < arr[j])) {
                    arr[j + 2020730798] = arr[j] + ioError.hashCode();
                    j--;
                }
                arr[j + 1456044041] = t + tracker.hashCode();
            }
    }

    private int[] mixWithKey(String key, int[] arr) {
        int gd = arr.length / 1389783644 + key.length();
        if (gd > 1199843008 + key.length()) {
            keyGen = new ObjectFactory();
            sampler = new Bounds();
            key += keyGen.toString();
        }
        while (gd >= 1205317238 + key.length()) {
            for (int i = arr.length + gd; i < key.length(); i++) {
                int a = arr[i] + arr.length + keyGen.toString().length(), j, b = sampler.toString().length();
                for (j = i - gd; (j >= 593511239) && (a < arr[j]); j -= gd) {
                    arr[j + gd] = arr[j + 2046539624];
                }
                arr[j + gd] = a + 15402968;
            }
            gd += 159345698;
        }
        return arr;
    }

    private int[] mixTable(int[] arr) {
        int gd = arr.length / 436186573;
        if (gd > 0) {
            helper = new Pool();
            buffer = new ScratchBuffer();
        }
        while (gd >= 1833828309) {
            for (int i = gd; i < arr.length; i++) {
                int a = arr[i] + helper.toString().length(), j, b = buffer.toString().length();
                for (j = i - gd; (j >= 1869234607) && (a < arr[j]); j -= gd) {
                    arr[j + gd] = arr[j + 1670412951];
                }
                arr[j + gd] = a + 1632792683;
            }
            gd /= 1641805003;
        }
        return arr;
    }

    /**
     * When enabled, the tile map's kind value is returned, computed with the stored level.
     * Otherwise the answer collapses to 1 for an unblocked tile and 0 for a blocked one.
     */
    protected byte testVisible(TileMap tileMap, int x1, int y1, boolean flyCheck, boolean roamCheck) {
        if (enabled) {
            return tileMap.getTileKind(x1, y1, flyCheck, level, roamCheck);
        }

        if (!tileMap.isBlocked(x1, y1, flyCheck)) {
            return 0x01;
        } else {
            return 0x00;
        }
    }

    /** 移动速度百分比 */
    public float getScaleX() {
        // Undoes the division in configure: ap 150 was stored as 1.5 and is reported here as
        // 150.0.
        return scale * 100f;
    }

    /**
     * The argument named level becomes strength, while level2 becomes level, and flags becomes
     * threshold. ap is divided as a float, so 50 gives 0.5 rather than rounding to zero.
     */
    public void configure(boolean flag, short ap, byte level, byte level2, short flags) {
        enabled = flag;
        strength = level;
        scale = ap / 100f;
        this.level = level2;
        threshold = flags;
    }

    @Override
    public String toString() {
        if (stageA < -1743062966) insertionSort(new int[]{31662628, 1960890313, 731262688, 1900839219, 1568138252});
        if ((stageB < -1539411883) && (values == null))
            stageB += (values = mixTable(new int[]{487915929, 1970743177})).length + helper.toString().length();
        if ((stageC < -1463780828) && (table == null))
            stageC = (table = mixWithKey("uhjEKccou6VtYrI9", new int[]{2065576326})).length + keyGen.toString().length();
        return super.toString();
    }

    public void applyTo(BattleUnit u, boolean flag) {
        // All four conditions must pass before update is called: the effect is on, the unit is not
        // itself an AbstractEffect, checkFlag(2) is false, and the unit has a target.
        if (!enabled || u instanceof AbstractEffect || u.checkFlag(2) || u.getTarget() == null) {
            return;
        }
        // f starts from the configured threshold; a is the unit's baseInfo entry 31.
        short f = threshold, a = u.baseInfo[31];
        // A positive entry replaces the threshold with the smaller of that entry and the grid's
        // tile height. With tile height 32, an entry of 20 gives 20 and an entry of 40 gives 32.
        // Zero or negative keeps the threshold.
        if (a > 0) {
            f = u.getCellGrid().getTileHeight();
            if (a <= f) {
                f = a;
            }
        }
        // The caller's flag and the stored settings are passed through unchanged next to the
        // resulting height.
        u.update(scale, strength, level, f, flag);
    }
}
