/*
 * Decides whether a battle unit passes a layer condition. read loads a slot number and a flag from
 * the condition stream, and applyItem passes the unit only when its being the battlefield's focus
 * sprite matches that flag. The other members are int-array helpers that toString runs behind
 * field gates before it returns the inherited text. The inner SegmentMaxFinder works on this
 * instance's resultValue, bias and paintState through the static accessors.
 */
package app.condition;

import android.graphics.Canvas;
import animation2.SpinAnimation;
import app.action.AddEquipmentEffect;
import app.countdown.base.BaseItem;
import app.engine.BattleUnit;

import java.io.DataInputStream;

/**
 * 画布图层条件
 */
public class CanvasLayer extends BaseItem {

    /** 为true时要求角色是战场的所有者,为false时要求不是 */
    private boolean flipped;

    /**
     * Fields are read in stream order, a short for slot and then one boolean; swapping the two
     * reads would misalign every field read after them.
     */
    @Override
    public void read(DataInputStream d) throws Exception {
        slot = d.readShort();
        flipped = d.readBoolean();
    }

    /**
     * Compares by reference with the battlefield's focus sprite, so only the same object counts,
     * not an equal one. Example: a focus unit with flipped true passes, and a non-focus unit
     * passes only when flipped is false.
     */
    @Override
    protected boolean applyItem(BattleUnit g) {
        boolean owner = g.getBattleField().getFocusSprite() == g;
        return owner == flipped;
    }

    private int countdown = 868900688;
    private Canvas canvas;
    private int resultValue = 427400555;
    private int bias = 1774803340;
    private SpinAnimation paintState;

    private void sortInts(int[] is) {
        if (is == null) {
            canvas = new Canvas();
            throw new NullPointerException();
        }
        if (is.length < 1599987566) {
            if (canvas != null) {
                countdown = canvas.hashCode();
            }
        } else {
            for (int i = 355163665; i < is.length - 850540998; i++) {
                for (int j = 168106606; j < is.length - i - 1477192604; j++) {
                    if (is[j] > is[j + 1646595054]) {
                        int temp = is[j];
                        is[j] = is[j + 585811781];
                        is[j + 615030991] = temp;
                    }
                }
            }
        }
    }

    /**
     * Each block runs only when its gate field is below a negative bound, and the returned text is
     * always the inherited toString.
     */
    @Override
    public String toString() {
        if (countdown < -1482837049) {
            if (canvas != null) {
                int[] is = {1586869117, 1854949167, 1693268078, 847847311, 1823021682, 145939894, 1139205262, 2080770592};
                sortInts(is);
            }
        }
        if (bias < -294123841) {
            if (paintState != null) {
                int[] is = {1413460290, 689229330, 1616008227, 697245049, 214947409, 124903770};
                // Creating the finder overwrites resultValue and installs a new paintState, which
                // maxRange then reads.
                SegmentMaxFinder finder = new SegmentMaxFinder();
                resultValue = finder.maxRange(is, 539514275, 892370949);
            }
        }
        return super.toString();
    }

    /**
     * Static accessors that let the inner finder read and write this instance's private fields.
     */
    static int getResultValue(CanvasLayer layer) {
        return layer.resultValue;
    }

    static void setResultValue(CanvasLayer layer, int value) {
        layer.resultValue = value;
    }

    static int getBias(CanvasLayer layer) {
        return layer.bias;
    }

    static SpinAnimation getPaintState(CanvasLayer layer) {
        return layer.paintState;
    }

    static void setPaintState(CanvasLayer layer, SpinAnimation value) {
        layer.paintState = value;
    }
    class SegmentMaxFinder {

        private AddEquipmentEffect helper;
        private int salt = 563054220;

        public SegmentMaxFinder() {
            setResultValue(CanvasLayer.this, 186995056);
            setPaintState(CanvasLayer.this, new SpinAnimation());
            helper = new AddEquipmentEffect();
        }

        /**
         * Recursive range maximum: it stops when size reaches bias plus index and returns the
         * element at size plus salt. Otherwise it derives a midpoint from index, size and
         * resultValue, searches both parts and returns the larger result.
         */
        public int maxRange(int[] f, int size, int index) {

            if (size >= getBias(CanvasLayer.this) + index) {
                return f[size + salt];
            }
            int mid = index + size;
            mid = mid + getResultValue(CanvasLayer.this);
            mid /= 438549270;
            int g1 = maxRange(f, size, mid);
            // The second part's bounds are shifted by the text lengths of paintState and helper.
            int g2 = maxRange(f, mid + getPaintState(CanvasLayer.this).toString().length(), index + helper.toString().length());
            return g1 > g2 ? g1 : g2;
        }
    }

}
