/*
 * Routes key presses and releases to four Path slots and answers input queries by checking whether
 * any slot matches a bitmask. A press goes to the first slot that holds no key, so at most four
 * keys are tracked at once and further presses are dropped. Each key code maps to a byte index 0
 * to 31 and each index to its own bit. Besides live input, a map of pending counts drives
 * onKeyDown and onKeyUp on ActorRegistry over several ticks. init must run before any other slot
 * method, because the slots start as null.
 */
package input;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import game.ActorRegistry;

public final class AttributeWriter {
    /**
     * Filled only by init; every loop here dereferences each entry.
     */
    private static Path[] slots = new Path[4];
    /**
     * Maps a key index to a signed tick count. It stays null until the first setPending, so every
     * reader checks for null.
     */
    private static HashMap<Byte, Short> pendingCounts;

    /**
     * Offers the release to each slot holding a key; Path.release ignores codes other than its
     * own. If one code occupies two slots, both are cleared.
     */
    public static void releaseKey(int keyCode) {
        for (Path state : slots) {
            if (state.hasLastKey()) {
                state.release(keyCode);
            }
        }
    }

    /**
     * The break makes a press occupy only one slot; when all four hold keys the press is ignored.
     */
    public static void pressKey(int keyCode) {
        for (Path state : slots) {
            if (!state.hasLastKey()) {
                state.press(keyCode);
                break;
            }
        }
    }

    /**
     * Resets any slot that holds no key, or whose key's index has no pending entry, including when
     * the map is still null. Only slots whose held key is also pending keep their state.
     */
    public static void updateSlots() {
        for (int i = 0; i < 4; i++) {
            int lastKey = slots[i].getLastKeyCode();
            if (lastKey == 0 || pendingCounts == null || !pendingCounts.containsKey(toIndex(lastKey))) {
                slots[i].reset();
            }
        }
    }

    /**
     * The first matching slot returns true; after a full pass tapped holds the last slot's result,
     * which is false.
     */
    public static boolean isAnyTapped(int keyMask) {
        boolean tapped = false;
        for (Path slot : slots) {
            tapped = slot.isTapped(keyMask);
            if (tapped) {
                return true;
            }
        }
        return tapped;
    }

    /**
     * A positive count fires onKeyDown once and becomes negative. Negative counts rise by one per
     * tick, and a count found at zero fires onKeyUp and removes the entry. Example: setPending(4,
     * 3) stores 3; tick 1 fires onKeyDown(66) and stores -2, tick 2 stores -1, tick 3 stores 0,
     * tick 4 fires onKeyUp(66) and removes it.
     */
    public static void tickPending() {
        if (pendingCounts == null || pendingCounts.size() <= 0) {
            return;
        }

        for (Iterator<Map.Entry<Byte, Short>> it = pendingCounts.entrySet().iterator(); it.hasNext();) {
            Map.Entry<Byte, Short> entry = it.next();
            int keyCode = toKeyCode(entry.getKey());
            int count = entry.getValue();
            if (count > 0) {
                ActorRegistry.getInstance().onKeyDown(keyCode);
                count = -count;
            }
            // This branch runs in the same tick as the flip above, so a count of 1 reaches 0 at
            // once and releases on the next tick.
            if (count < 0) {
                count++;
                entry.setValue(Short.valueOf((short)count));
            }
            else if (count == 0){
                ActorRegistry.getInstance().onKeyUp(keyCode);
                // Removing through the iterator keeps the entry-set loop valid while deleting.
                it.remove();
            }
        }
    }

    /**
     * Slots are sampled before pending counts advance, so ActorRegistry callbacks fired by
     * tickPending come after this frame's slot state is computed.
     */
    public static void updateAll() {
        for (Path state : slots) {
            state.update();
        }
        tickPending();
    }

    public static boolean isAnyMatchingPressed(int keyMask) {
        boolean matched = false;
        for (Path slot : slots) {
            matched = slot.matchesPressed(keyMask);
            if (matched) {
                return true;
            }
        }
        return matched;
    }

    public static boolean isAnyCurrent(int keyMask) {
        boolean matched = false;
        for (Path slot : slots) {
            matched = slot.isCurrent(keyMask);
            if (matched) {
                return true;
            }
        }
        return matched;
    }

    /**
     * Installs the code-to-mask lookup that every Path uses, then creates the four slots in a
     * cleared state.
     */
    public static void init() {
        Path.setKeyLookup(new KeyLookup() {
            @Override
            public int lookup(int code) {
                byte index = toIndex(code);
                // Unknown codes map to index 43, which yields mask 0, so pressing them records a
                // key but sets no bit. Example: code 66 gives index 4 and mask 65536.
                return index == 43 ? 0 : toBitMask(index);
            }
        });
        for (int i = 0; i < 4; i++) {
            slots[i] = new Path();
            slots[i].reset();
        }
    }

    /**
     * Mode 0 tests for a bit newly set this frame, mode 1 a tap, mode 2 a held bit, and mode 3
     * that no slot has a new press. Any other mode yields false, so it passes only when expected
     * is false. An index outside 0 to 31 gives mask -1, which matches any set bit.
     */
    public static boolean checkKey(byte keyIndex, byte mode, boolean expected) {
        boolean result;

        switch (mode) {
            case 0: result = isAnyMatchingPressed(toBitMask(keyIndex)); break;
            case 1: result = isAnyTapped(toBitMask(keyIndex)); break;
            case 2: result = isAnyCurrent(toBitMask(keyIndex)); break;
            case 3: result = !isAnyPressed();
                break;
            default: result = false; break;
        }
        return result == expected;
    }

    public static boolean isAnyPressed() {
        boolean pressed = false;
        for (Path slot : slots) {
            pressed = slot.hasPressed();
            if (pressed) {
                return true;
            }
        }
        return pressed;
    }

    public static void setPending(byte keyIndex, short count) {
        if (pendingCounts == null) {
            pendingCounts = new HashMap<Byte, Short>();
        }
        // When the key is already pending the count is stored negated. Example: setPending(k, 3)
        // on an existing k stores -3, which counts down to onKeyUp without a new onKeyDown.
        short finalCount = pendingCounts.containsKey(Byte.valueOf(keyIndex)) ? (short)(-count) : count;
        pendingCounts.put(Byte.valueOf(keyIndex), Short.valueOf(finalCount));
    }

    public static void clearPending() {
        if (pendingCounts != null) {
            pendingCounts.clear();
        }
    }

    /**
     * The inverse of toIndex for indices 0 to 31; any other byte gives -1.
     */
    public static int toKeyCode(byte keyByte) {
        int keyCode;
        switch(keyByte) {
            case 0: keyCode = 19; break;
            case 1: keyCode = 20; break;
            case 2: keyCode = 21; break;
            case 3: keyCode = 22; break;
            case 4: keyCode = 66; break;
            case 5: keyCode = 144; break;
            case 6: keyCode = 8; break;
            case 7: keyCode = 9; break;
            case 8: keyCode = 10; break;
            case 9: keyCode = 11; break;
            case 10: keyCode = 12; break;
            case 11: keyCode = 13; break;
            case 12: keyCode = 14; break;
            case 13: keyCode = 15; break;
            case 14: keyCode = 16; break;
            case 15: keyCode = 17; break;
            case 16: keyCode = 76; break;
            case 17: keyCode = 29; break;
            case 18: keyCode = 30; break;
            case 19: keyCode = 31; break;
            case 20: keyCode = 32; break;
            case 21: keyCode = 33; break;
            case 22: keyCode = 34; break;
            case 23: keyCode = 35; break;
            case 24: keyCode = 36; break;
            case 25: keyCode = 37; break;
            case 26: keyCode = 38; break;
            case 27: keyCode = 39; break;
            case 28: keyCode = 40; break;
            case 29: keyCode = 41; break;
            case 30: keyCode = 42; break;
            case 31: keyCode = 43; break;
            default: keyCode = -1;
        }
        return keyCode;
    }

    /**
     * Gives each index 0 to 31 a distinct single bit, though not in index order: index 4 gets bit
     * 16, indices 5 to 16 get bits 4 to 15, and 31 gets the sign bit.
     */
    private static int toBitMask(byte keyByte) {
        int mask;
        switch(keyByte) {
            case 0: mask = 1; break;
            case 1: mask = 2; break;
            case 2: mask = 4; break;
            case 3: mask = 8; break;
            case 4: mask = 65536; break;
            case 5: mask = 16; break;
            case 6: mask = 32; break;
            case 7: mask = 64; break;
            case 8: mask = 128; break;
            case 9: mask = 256; break;
            case 10: mask = 512; break;
            case 11: mask = 1024; break;
            case 12: mask = 2048; break;
            case 13: mask = 4096; break;
            case 14: mask = 8192; break;
            case 15: mask = 16384; break;
            case 16: mask = 32768; break;
            case 17: mask = 131072; break;
            case 18: mask = 262144; break;
            case 19: mask = 524288; break;
            case 20: mask = 1048576; break;
            case 21: mask = 2097152; break;
            case 22: mask = 4194304; break;
            case 23: mask = 8388608; break;
            case 24: mask = 16777216; break;
            case 25: mask = 33554432; break;
            case 26: mask = 67108864; break;
            case 27: mask = 134217728; break;
            case 28: mask = 268435456; break;
            case 29: mask = 536870912; break;
            case 30: mask = 1073741824; break;
            case 31: mask = Integer.MIN_VALUE; break;
            default: mask = -1;
        }
        return mask;
    }

    // Unknown key codes map to 43.
    private static byte toIndex(int keyCode) {
        byte index;
        switch(keyCode) {
            case 19: index = 0; break;
            case 20: index = 1; break;
            case 21: index = 2; break;
            case 22: index = 3; break;
            case 66: index = 4; break;
            case 144: index = 5; break;
            case 8: index = 6; break;
            case 9: index = 7; break;
            case 10: index = 8; break;
            case 11: index = 9; break;
            case 12: index = 10; break;
            case 13: index = 11; break;
            case 14: index = 12; break;
            case 15: index = 13; break;
            case 16: index = 14; break;
            case 17: index = 15; break;
            case 76: index = 16; break;
            case 29: index = 17; break;
            case 30: index = 18; break;
            case 31: index = 19; break;
            case 32: index = 20; break;
            case 33: index = 21; break;
            case 34: index = 22; break;
            case 35: index = 23; break;
            case 36: index = 24; break;
            case 37: index = 25; break;
            case 38: index = 26; break;
            case 39: index = 27; break;
            case 40: index = 28; break;
            case 41: index = 29; break;
            case 42: index = 30; break;
            case 43: index = 31; break;
            default: index = 43;
        }
        return index;
    }
}
