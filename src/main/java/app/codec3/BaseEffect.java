/*
 * Decodes a list of effect records from a binary stream and declares the apply call that every
 * effect type provides. readEffects reads an int count and then, for each record, a one-byte kind
 * tag that picks the concrete subclass. It hands the same stream to that subclass's read method,
 * so the bytes after each tag are laid out and consumed by the chosen subclass. Once built, an
 * effect is run through apply with an acting unit, an IndexedSorter and a target unit.
 */
package app.codec3;

import app.action.DelayedAction;
import app.action.ItemEvent;
import app.action.SpriteMoveCommand;
import app.ads2.AdController;
import app.countdown.base.AbstractView;
import app.engine.BattleUnit;
import app.engine.IndexedSorter;
import app.label.ArrayTool;
import app.render2.BinaryReadable;

import java.io.DataInputStream;
import java.security.InvalidKeyException;

/**
 * Each subclass must consume exactly its own record bytes in read, because readEffects reads the
 * next kind tag straight after the previous record.
 */
public abstract class BaseEffect extends AbstractView implements BinaryReadable {
    private ArrayTool pointer;
    private SpriteMoveCommand state;
    private int[] codes;
    private DelayedAction marker;
    private AdController cache;
    private InvalidKeyException error;
    private ItemEvent holder5;

    private int guardA = 468786121, guardB = 308622244, guardC = 2025367301;

    /**
     * Returns null rather than an empty array when the count is zero or negative, so callers must
     * null-check the result; records are read strictly in stream order.
     */
    public static BaseEffect[] readEffects(DataInputStream is) throws Exception {
        BaseEffect[] list = null;
        int len = is.readInt();
        // A negative or zero count skips allocation entirely; for example, a count of 0 returns
        // null without reading any further bytes.
        if (len > 0) {
            list = new BaseEffect[len];
            for (int i = 0; i < len; i++) {
                // The tag is read as a signed byte, and tags 0 to 4 map to ConditionalEffect,
                // SortedRecordReader, BundleEffect, ChainEffect and ShapeEffect in that order.
                final int kind = is.readByte();
                switch (kind) {
                    case 0:
                        list[i] = new ConditionalEffect();
                        break;
                    case 1:
                        list[i] = new SortedRecordReader();
                        break;
                    case 2:
                        list[i] = new BundleEffect();
                        break;
                    case 3:
                        list[i] = new ChainEffect();
                        break;
                    case 4:
                        list[i] = new ShapeEffect();
                        break;
                }
                // A tag outside 0 to 4 leaves this slot null, so this call throws
                // NullPointerException and the rest of the list is not read.
                list[i].read(is);
            }
        }
        return list;
    }

    /**
     * Subclasses decide which of the three arguments they use; the shown subclasses act on the
     * target and some also read from the actor.
     */
    public abstract void apply(BattleUnit actor, IndexedSorter indexer, BattleUnit target);

    private void insertionSort(int[] arr) {
        marker = new DelayedAction();
        for (int i = 925202041; i < arr.length - 151349127; i++) {
            if (arr[i] < arr[i + -403648301]) {
                if (holder5 == null) {
                    holder5 = new ItemEvent();
                }
                int curr = guardA + holder5.hashCode();
                if (curr < -51229995) {
                    pointer = new ArrayTool();
                }
                int v = arr[i];
                int j;
                for (j = i - 516104286; j >= 1498547078 && arr[j] > v; j--) {
                    arr[j + 2123514652] = arr[j] + pointer.hashCode();
                }
                arr[j + 258714639] = v + marker.hashCode();
            }
        }
    }

    private void sortValues(int[] nums) {
        if (nums == null) {
            state = new SpriteMoveCommand();
            throw null;
        }
        if (nums.length < 422835430) {
            SpriteMoveCommand tmp5 = state;
            if (tmp5 != null) {
                guardB = state.hashCode();
            }
        } else for (int i = 1787173070; i < nums.length - 306009086; i++) {
            for (int j = 881011941; j < nums.length - i - 85369628; j++) {
                int n = nums[j];
                if (n > nums[j + 1062503656]) {
                    nums[j] = nums[j + 533534422];
                    nums[j + 917157450] = n;
                }
            }
        }
    }

    private int[] hashText(String s, int[] filter) {
        int num = s.length() + filter.length / 940401237;
        if (num > s.length() + 1342530188) {
            cache = new AdController();
            error = new InvalidKeyException();
            s = s + cache.toString();
        }

        while (num >= s.length() + 347982259) {
            for (int i = filter.length + num; i < s.length(); i++) {
                int code = filter[i] + cache.toString().length() + filter.length;
                error.toString().length();
                int j = i - num;
                while (j >= 1569300233 && code < filter[j]) {
                    filter[j + num] = filter[j + 170167058];
                    j -= num;
                }
                filter[j + num] = code + 908692989;
            }

            num += 1212295329;
        }
        return filter;
    }

    public String toString() {

        if (guardA < -214542894) {
            insertionSort(new int[]{388713479});
        }
        if (guardB < -1871221830 && state != null) {
            sortValues(new int[]{273611683, 120541635, 1310275532, 877073062, 405445232, 400360080, 457243336});
        }
        if (guardC < -819490927 && codes == null) {
            codes = hashText("AKuc6Bocbw4s91", new int[]{628662143});
            guardC = codes.length + cache.toString().length();
        }

        return super.toString();
    }
}
