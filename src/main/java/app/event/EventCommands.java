/*
 * Static helpers that event commands use to read and change game values. An operation code picks
 * add, set, subtract, min or max, with variants that draw random amounts, and a type code plus an
 * index picks the target: a BattleUnit stat array, a system variate, a task, a goods count or
 * equipment. readValue and applyIntOperation share the same type codes, so a command can read a
 * value, combine it with an amount and write it back. The flag helpers treat a short as 16
 * unsigned bits, and substitutePlayerName puts the player's name into text.
 */
package app.event;

import app.data.ScalarOrArrayValue;
import app.data.GameDataManager;
import app.data.TextEntry;
import app.data.Consumable;

import java.util.List;

import game.ActorRegistry;

import app.scene2.BattleScene;

import app.engine.PlayerUnitAlt;
import app.engine.BattleUnit;

public final class EventCommands {

    /**
     * Operation codes: 0 adds, 1 replaces l with r and 2 subtracts. Codes 3 and 6 both return the
     * smaller of l and r, and 4 and 5 the larger, so code 3 with l=8 and r=5 gives 5. Any other
     * code leaves l unchanged, and the sum and difference wrap on int overflow.
     */
    public static int applyIntOp(byte b, int l, int r) {
        switch (b) {
            case 0:
                return l + r;
            case 1:
                return r;
            case 2:
                return l - r;
            case 3:
                return (l > r) ? r : l;
            case 4:
                return (l < r) ? r : l;
            case 5:
                return (r > l) ? r : l;
            case 6:
                return (r < l) ? r : l;
        }
        return l;
    }

    /**
     * Same operation codes and results as applyIntOp, computed on doubles with no truncation.
     */
    public static double applyDoubleOp(byte f, double l, double r) {
        switch (f) {
            case 0:
                return l + r;
            case 1:
                return r;
            case 2:
                return l - r;
            case 3:
                return (l > r) ? r : l;
            case 4:
                return (l < r) ? r : l;
            case 5:
                return (r > l) ? r : l;
            case 6:
                return (r < l) ? r : l;
        }
        return l;
    }

    /**
     * Adds random ranges to the codes: 2 yields a random whole number from r to upper, 3 adds such
     * a value to l and 5 subtracts it. Code 4 subtracts r, and codes 6 to 9 are the min/max cases
     * 3 to 6 of applyIntOp.
     */
    public static int applyRandomIntOp(byte b, int l, int r, int upper) {
        switch (b) {
            case 0:
                return l + r;
            case 1:
                return r;
            case 2:
                // Math.random() lies in [0,1), so scaling by upper - r + 1, adding r and
                // truncating gives r..upper; with r=3 and upper=5 the product lies in [3,6) and
                // truncates to 3, 4 or 5.
                return (int) (Math.random() * (upper - (r - 1)) + r);
            case 3:
                return l + (int) (Math.random() * (upper - (r - 1)) + r);
            case 4:
                return l - r;
            case 5:
                return l - (int) (Math.random() * (upper - (r - 1)) + r);
            case 6:
                return (l > r) ? r : l;
            case 7:
                return (l < r) ? r : l;
            case 8:
                return (r > l) ? r : l;
            case 9:
                return (r < l) ? r : l;
        }
        return l;
    }

    /**
     * Same codes as applyRandomIntOp with a double l; the random draws are still truncated to
     * whole numbers before they are combined with l.
     */
    public static double applyRandomDoubleOp(byte b, double l, int r,
                                             int upper) {
        switch (b) {
            case 0:
                return l + r;
            case 1:
                return r;
            case 2:
                return (int) (Math.random() * (upper - (r - 1)) + r);
            case 3:
                return l + (int) (Math.random() * (upper - (r - 1)) + r);
            case 4:
                return l - r;
            case 5:
                return l - (int) (Math.random() * (upper - (r - 1)) + r);
            case 6:
                return (l > r) ? r : l;
            case 7:
                return (l < r) ? r : l;
            case 8:
                return (r > l) ? r : l;
            case 9:
                return (r < l) ? r : l;
        }
        return l;
    }

    /**
     * Type codes 0, 1, 2, 5 and 8 read from the unit through getStatOf. Codes 3, 4 and 6 read the
     * shared game data (system variate value, task value, goods count), 7 always reads 0 and
     * unknown codes give -1.
     */
    public static int readValue(BattleUnit player, byte fg, int t) {
        switch (fg) {
            case 0:
            case 1:
            case 2:
            case 5:
            case 8:
                return player.getStatOf(fg, t);
            case 3:
                return ActorRegistry.getInstance().getGameDataAddin().getSystemVariate(t).getValue();
            case 4:
                return ActorRegistry.getInstance().getGameDataAddin().getTask(t).getValue();
            case 6:
                return ActorRegistry.getInstance().getGameDataAddin().getGoods(t).getCount();
            case 7:
                return 0;
        }
        new Exception();
        return -1;
    }

    /**
     * Only type 5 has a double form; every other code returns NaN, which compares unequal to every
     * number, itself included.
     */
    public static double readVSpeed(BattleUnit player, byte fg, int t) {
        if (fg == 5) {
            return player.getDoubleStat(fg, t);
        } else
            return Double.NaN;
    }

    /**
     * Each element is unboxed for the == test, so values compare by number and not by Integer
     * identity; a null element throws NullPointerException.
     */
    public static boolean containsInt(List<Integer> list, int value) {
        for (int i = 0; i < list.size(); ++i) {
            if (value == list.get(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same numeric comparison as containsInt, with both shorts widened to int.
     */
    public static boolean containsShort(List<Short> list, short value) {
        for (int i = 0; i < list.size(); ++i) {
            if (value == list.get(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pairs 0 with 1 and 2 with 3; any other value maps to -1.
     */
    public static byte invertDirection(byte direction) {
        switch (direction) {
            case 0:
                return 1;
            case 1:
                return 0;
            case 2:
                return 3;
            case 3:
                return 2;
        }
        return -1;
    }

    /**
     * True for the type codes whose readValue result does not come from the BattleUnit: 3, 4 and 6
     * read game data and 7 reads a constant 0.
     */
    public static boolean isGameDataType(byte fg) {
        if (fg == 3 || fg == 4 || fg == 6
                || fg == 7) {
            return true;
        }
        return false;

    }

    /**
     * Writes applyIntOp(b, current, r) back to the target picked by fg and index t, using the same
     * type codes as readValue. Goods (6) and equipment (7) do not use applyIntOp; they change the
     * current sprite's inventory instead.
     */
    public static void applyIntOperation(BattleUnit player, byte fg, short t, int r,
                                         byte b) {
        switch (fg) {
            case 0:
                // Base info is stored as short, so the result is narrowed and keeps only its low
                // 16 bits; 40000, for example, becomes -25536.
                player.setBaseInfo(t, (short) applyIntOp(b, player
                        .baseInfo[t], r));
                break;
            case 1:
                player.setProperty(t, applyIntOp(b,
                        player.properties[t], r));
                break;
            case 2:
                player.customData[t] = applyIntOp(b,
                        player.customData[t], r);
                break;
            case 3:
                ScalarOrArrayValue sysva = ActorRegistry.getInstance()
                        .getGameDataAddin().getSystemVariate(t);
                sysva.setValue(applyIntOp(b, sysva.getValue(), r));
                break;
            case 4:
                TextEntry task = ActorRegistry.getInstance().getGameDataAddin().getTask(t);
                // Task values are also narrowed to short, with the same wrap as base info.
                task.setValue((short) applyIntOp(b,
                        task.getValue(), r));
                break;
            case 5:
                // Index 18 of type 5 is the vertical speed, a double kept apart from the int
                // stats, so it goes through applyDoubleOp; here r is already a whole number.
                if (t != 18) {
                    player.setStatByType(t, applyIntOp(b,
                            player.getStatValue(t), r));

                } else {
                    player.setVSpeed(applyDoubleOp(b, player
                            .getVSpeed(), r));
                }
                break;
            case 6:
                GameDataManager gameData = ActorRegistry.getInstance()
                        .getGameDataAddin();
                PlayerUnitAlt odp = BattleScene.getCurrentSprite();
                Consumable goods = gameData.getGoods(t);

                // Goods know only add (0), set (1) and subtract (2). Set adds the difference from
                // the count held in game data, so a count of 7 with r=10 adds 3 and r=4 adds -3.
                // Other codes change nothing.
                if (b == 0) {
                    odp.addGoods(t, r);
                } else if (b == 1) {
                    odp.addGoods(t, r - goods.getCount());
                } else if (b == 2) {
                    odp.addGoods(t, -r);
                }
                break;
            case 7:
                PlayerUnitAlt odp2 = BattleScene.getCurrentSprite();
                if (b == 0) {
                    odp2.addEquipment(t, r);
                } else if (b == 1) {

                } else if (b == 2) {
                    odp2.addEquipment(t, -r);
                }
                break;
            case 8:
                player.unifiedCustomData[t] = applyIntOp(b,
                        player.unifiedCustomData[t], r);
                break;

        }
    }

    /**
     * Entry point for double amounts: only the vertical speed (type 5, index 18) keeps the
     * fraction. Everywhere else r is cast to int, which truncates toward zero, so 2.9 becomes 2
     * and -2.9 becomes -2.
     */
    public static void applyAdjustment(BattleUnit player, byte fg, short t,
                                       double r, byte b) {
        if (fg != 5 || t != 18) {
            applyIntOperation(player, fg, t, (int) r, b);
        } else {
            player.setVSpeed(applyDoubleOp(b, player.getVSpeed(), r));
        }
    }

    /**
     * Flags are masked to 16 bits before the OR, so higher bits are dropped; value 0x0001 with
     * flags 0x10004 gives 0x0005.
     */
    public static short setFlags(short value, int flags) {
        return (short) (value | (flags & 0xffff));
    }

    /**
     * Clears every bit that is set in the low 16 bits of flags.
     */
    public static short clearFlags(short value, int flags) {
        return (short) (value & ~(flags & 0xffff));
    }

    /**
     * Masking value with 0xffff undoes the sign extension of negative shorts. The result is true
     * when any one of the flag bits is set, not only when all are, so value 0x0001 with flags
     * 0x0003 gives true.
     */
    public static boolean hasFlags(short value, int flags) {
        return (value & 0xffff & flags) != 0;
    }

    /**
     * String.replace substitutes every occurrence of the literal playerName with the name from
     * ActorRegistry; text without the placeholder comes back as the same object.
     */
    public static String substitutePlayerName(String text) {
        if (text.contains("playerName")) {
            text = text.replace("playerName", ActorRegistry.getInstance()
                    .getPlayerName());
        }

        return text;
    }
}
