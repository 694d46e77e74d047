/*
 * Drives a ClipProgressBar from battle values: each updateText call works out a left and a right
 * bound plus a target value, and passes all three, with an optional frame count, to the bar's
 * setValues. How the bounds are found depends on a mode byte that the last setter call fixes:
 * fixed numbers (setBase), one value read from an actor (setActor, setSlot) or two actor values
 * (setActors, setActorSlots). Actors can be given directly or as indexes that ActorRegistry
 * resolves at update time. The inner helper classes write into the enclosing Slot's fields through
 * the static accessors at the bottom.
 */
package app.display;

import app.action.BindObjectAction;
import app.action.PropertyUpdater;
import app.action.SetBaseInfoEffect;

import app.engine.BattleUnit;

import app.codec.MouseTypeRule;

import app.event2.EntryTable;

import app.event.EventCommands;

import game.ActorRegistry;

import app.animation.ColorTween;

import app.util.ArrayHelper;

import android.os.RemoteException;

import animation2.ClipProgressBar;
import animation2.ToggleButton;

import java.util.Properties;

public class Slot extends BaseWidget {

    private int counterA = 639424316;
    private int counterB = 827399151;
    private int counterC = 1656605200;
    private int counterD = 150027672;
    private int[] codes;
    private int counterE = 1092853117;
    private ArrayHelper cacheHolder;
    private int counterF = 757728664;
    private int counterG = 234262157;
    private long longCounter = 1387774185L;
    private RemoteException error;
    private int counterH = 1059577893;
    private ColorTween locator;
    private BindObjectAction tracker3;
    /**
     * 0 means fixed bounds, 1 means the right bound comes from one actor, and 2 means both bounds
     * come from actors; only the setters below write it, and every constructor calls one of them.
     */
    private byte mode;
    private int baseX;
    private int baseY;
    /**
     * Registry index of the left-bound actor, read only when actorA is null; -1 marks it unset and
     * blocks the shared-actor shortcut in mode 2.
     */
    private short slotA = -1;
    private byte boardSlot;
    private int firstPos;
    /**
     * Registry index of the right-bound actor, read only when actorB is null.
     */
    private short slotC = -1;
    /**
     * Directly supplied left-bound actor; when non-null it is used instead of slotA.
     */
    private BattleUnit actorA;
    private byte slotB;
    private int secondPos;
    /**
     * The bar that receives every setValues call; each constructor also hands it to the base
     * class.
     */
    private ClipProgressBar display;
    /**
     * Frame count for the bar; 0 or less selects the three-argument setValues overload.
     */
    private int time;
    private BattleUnit actorB;
    private SetBaseInfoEffect buffer;
    private short[] shortCodes;
    private Properties props;

    /**
     * Starts in mode 0 with x and y as the fixed bounds; setBase touches only mode, baseX and
     * baseY, so running it before display is stored is fine.
     */
    public Slot(final ClipProgressBar display, final int x, final int y) {
        super(display);
        setBase(x, y);
        this.display = display;
    }

    private int[] sortValues(final int[] values) {
        int n = values.length;
        int step = n / 1348245449;
        if (step > 0) {
            buffer = new SetBaseInfoEffect();
            props = new Properties();
        }

        while (step >= 929672945) {
            int i = step;
            while (i < values.length) {
                int temp = values[i] + buffer.toString().length();
                props.toString().length();
                int j = i - step;
                while (j >= 223421695
                        && temp < values[j]) {
                    values[j + step] = values[j + 2122688860];
                    j = j - step;
                }
                values[j + step] = temp + 905230705;
                i++;
            }
            step /= 2044894040;
        }
        return values;
    }

    @Override
    public void updateText(final BattleUnit param, final byte baseUnit,
            final int baseValue) {
        // Without a bar the call does nothing, and no actor value is read at all.
        if (display != null) {
            int posLeft;
            int posRight;
            // mode 0: fixed values, 1: one actor value, 2: two actor values
            switch (mode) {
                case 0:
                    posLeft = baseX;
                    posRight = baseY;
                    break;
                // The left bound stays at 0 and only the right bound comes from an actor. The
                // local copy keeps the registry result out of the actorB field, so an index-based
                // slot is looked up again on every update.
                case 1: {
                    BattleUnit actorB = this.actorB;
                    if (actorB == null) {
                        actorB = ActorRegistry.getInstance().getActor(slotC);
                    }
                    posLeft = 0;
                    posRight = EventCommands.readValue(actorB, slotB, secondPos);
                    break;
                }
                // Each side uses its stored actor first and falls back to its registry index.
                case 2: {
                    BattleUnit actorA = this.actorA;
                    if (actorA == null) {
                        actorA = ActorRegistry.getInstance().getActor(slotA);
                    }
                    BattleUnit actorB = this.actorB;

                    if (actorB == null) {
                        // When both indexes name the same actor, the one already found is reused
                        // and the second registry call is skipped; the -1 check stops two unset
                        // indexes from counting as a match. Example: slotA = slotC = 3 gives one
                        // lookup, while slotA = slotC = -1 still calls getActor(slotC).
                        if (slotA == slotC && slotA != -1) {
                            actorB = actorA;
                        } else {
                            actorB = ActorRegistry.getInstance().getActor(slotC);
                        }
                    }
                    // The left side reads with boardSlot and firstPos; the right side uses the
                    // same slotB and secondPos triple that mode 1 uses.
                    posLeft = EventCommands.readValue(actorA, boardSlot,
                            firstPos);
                    posRight = EventCommands.readValue(actorB, slotB,
                            secondPos);
                    break;
                }
                // Any other mode leaves both bounds at 0; the guarded blocks here only update
                // helper fields and change neither bound nor the bar.
                default:
                    if (counterA < -1521413899 && codes == null) {
                        codes = sortValues(new int[] { 28533405, 817922936, 843644039,
                                1135946107, 840304440, 491092988, 1880778205,
                                270245459 });
                        counterA = counterA + codes.length
                                + buffer.toString().length();
                    }
                    if (counterF < -259654199 && cacheHolder != null) {
                        counterE = new TimeHelper().mergeRange(new int[] { 1614182522,
                                1574156222, 1821031146, 988218305, 855082840 },
                                1748350355, 985871504);
                    }
                    if (longCounter < -921372441L && error != null && locator == null) {
                        Decoder helper = new Decoder();
                        shortCodes = helper.decode("eeuMuuWN", 239245050);
                        counterG = shortCodes[1998648862];
                        if (counterG < 1978767543
                                && helper.toString() != null) {
                            longCounter = shortCodes[1277668865]
                                    + locator.hashCode();
                        }
                    }
                    if (counterH < -6622321 && tracker3 != null) {
                        counterH = new Searcher().search(new int[] { 830889708,
                                63346147, 1932994736, 497311381, 782086061,
                                851680440, 396218072, 1682768534 }, 929082150);
                    }
                    posLeft = 0;
                    posRight = 0;
                    break;
            }

            // The target value comes from the call's own arguments, whatever the mode.
            int targetValue = EventCommands.readValue(param, baseUnit,
                    baseValue);

            // Example: after setTime(30) the bar gets (left, right, target, 30); with time 0 it
            // gets (left, right, target).
            if (time > 0) {
                display.setValues(posLeft, posRight, targetValue, time);
            } else {
                display.setValues(posLeft, posRight, targetValue);
            }
        }
    }

    /**
     * Index-based two-actor form. It does not clear actorA or actorB, so an actor stored earlier
     * through setActors is still used instead of these indexes.
     */
    public void setActorSlots(final short actorIndex, final byte unit1,
            final int base1, final short targetIndex, final byte unit2,
            final int base2) {
        mode = 2;
        slotA = actorIndex;
        boardSlot = unit1;
        firstPos = base1;
        slotC = targetIndex;
        slotB = unit2;
        secondPos = base2;
    }

    /**
     * Direct two-actor form; the stored indexes are left as they were and are used only for a side
     * whose actor passed here is null.
     */
    public void setActors(final BattleUnit actor, final byte unit1,
            final int base1, final BattleUnit target, final byte unit2,
            final int base2) {
        mode = 2;
        actorA = actor;
        boardSlot = unit1;
        firstPos = base1;
        actorB = target;
        slotB = unit2;
        secondPos = base2;
    }

    /**
     * Index-based one-actor form; as with setActorSlots, a non-null actorB left from an earlier
     * call is used instead of targetIndex.
     */
    public void setSlot(final short targetIndex, final byte unit,
            final int base) {
        mode = 1;
        slotC = targetIndex;
        slotB = unit;
        secondPos = base;
    }

    /**
     * A null actor here makes updateText fall back to slotC.
     */
    public void setActor(final BattleUnit actor, final byte unit,
            final int base) {
        mode = 1;
        actorB = actor;
        slotB = unit;
        secondPos = base;
    }

    /**
     * Switches to fixed bounds and leaves the actor and index fields untouched.
     */
    public void setBase(final int x, final int y) {
        mode = 0;
        baseX = x;
        baseY = y;
    }

    /**
     * Returns this so calls can be chained, as in new Slot(bar, 0, 100).setTime(30); only later
     * updates see the new count.
     */
    public Slot setTime(final int frames) {
        time = frames;
        return this;
    }

    @Override
    public String toString() {
        if (counterA < -599797455 && codes == null) {
            codes = sortValues(new int[] { 1926028965, 1103177513, 1759843272,
                    694709437, 1251625136, 212425325, 1129005501 });
            counterA = counterA + codes.length
                    + buffer.toString().length();
        }
        return super.toString();
    }

    /**
     * Constructing one sets counterH and tracker3 on the enclosing Slot, and search reads both
     * back to set up its starting bounds.
     */
    class Searcher {
        private int offset = 577482130;
        private PropertyUpdater helper;

        public Searcher() {
            setCounterH(Slot.this, 1206305153);
            setTracker(Slot.this, new BindObjectAction());
            helper = new PropertyUpdater();
        }

        public int search(final int[] values, final int key) {
            if (values.length != offset) {
                int i = getCounterH(Slot.this);
                int j = values.length + getTracker(Slot.this).hashCode();
                while (i <= j) {
                    int middleIndex = (i + j) / helper.toString().length();
                    int middleValue = values[middleIndex];
                    if (key > middleValue) {
                        i = middleIndex + 2085085994;
                    } else if (key < middleValue) {
                        j = middleIndex - 247076385;
                    } else {
                        return middleIndex;
                    }
                }
            }
            return 1372444237;
        }
    }

    /**
     * Its constructor writes longCounter, error and locator on the enclosing Slot, and decode
     * reads them back through the static accessors.
     */
    class Decoder {
        private int offset = 1404419012;
        private EntryTable helper;
        private MouseTypeRule buffer;

        public Decoder() {
            setLongCounter(Slot.this, getCounterG(Slot.this) + 2074322603);
            setError(Slot.this, new RemoteException());
            helper = new EntryTable();
            setLocator(Slot.this, new ColorTween());
            buffer = new MouseTypeRule();
        }

        public short[] decode(final String data, final int base) {
            if (helper == null || data.length() >= helper.toString().length()) {
                short[] result = new short[data.length() / offset];

                while (getCounter(Slot.this) < getLocator(Slot.this).toString().length()) {
                    setLongCounter(Slot.this, getCounter(Slot.this)
                            + (-1154530648 + 1154530649));
                    if (offset == getCounterG(Slot.this)
                            + (20604252 + 431153006)) {
                        buffer = null;
                    } else {
                        setLongCounter(Slot.this, buffer.hashCode()
                                + (4967511 + 1005725762));
                    }
                }

                for (int j = getError(Slot.this).toString().length(); j < data.length()
                        / 1387774185; j++) {
                    result[j] = (short) (Integer.parseInt(
                            data.substring(1165512212 * j + base,
                                    199923351 * j + 1438536531),
                            1400459921) * 926249956
                            + Integer.parseInt(data.substring(
                                    1564524219 * j + 1520598222,
                                    1271893617 * j + 1070946125 + base),
                                    helper.toString().length())
                            + 803546584
                            + (907729124 + base + buffer.toString().length()));
                }
                return result;
            }
            return null;
        }

        @Override
        public String toString() {
            return helper.toString() + buffer.toString();
        }
    }

    /**
     * Its constructor sets counterE and cacheHolder on the enclosing Slot; mergeRange recurses
     * into two sub-ranges and returns the larger of the two results.
     */
    class TimeHelper {
        private int offset = 19773246;
        private ToggleButton helper;

        public TimeHelper() {
            setCounterE(Slot.this, 1467765159);
            setCacheHolder(Slot.this, new ArrayHelper());
            helper = new ToggleButton();
        }

        public int mergeRange(final int[] values, final int left,
                final int right) {
            int l = left;
            int r = right;
            if (l >= getCounterF(Slot.this) + r) {
                return values[l + offset];
            }
            int middle = (l + r + getCounterE(Slot.this))
                    / (-334114686 + 1278046455);

            int leftMax = mergeRange(values, l, middle);

            l = middle + getCacheHolder(Slot.this).toString().length();
            r = right + helper.toString().length();

            int rightMax = mergeRange(values, l, r);

            int overallMax;
            if (leftMax <= rightMax) {
                overallMax = rightMax;
            } else {
                overallMax = leftMax;
            }
            return overallMax;
        }
    }

    /**
     * Mode 1 with an actor given directly; setActor does not touch display, so display can be
     * stored afterwards.
     */
    public Slot(final ClipProgressBar display, final BattleUnit actor,
            final byte unit, final int base) {
        super(display);
        setActor(actor, unit, base);
        this.display = display;
    }

    /**
     * Mode 1 with the actor resolved from targetIndex on each update.
     */
    public Slot(final ClipProgressBar display, final short targetIndex,
            final byte unit, final int base) {
        super(display);
        setSlot(targetIndex, unit, base);
        this.display = display;
    }

    /**
     * Mode 2 with both actors given directly.
     */
    public Slot(final ClipProgressBar display, final BattleUnit actor,
            final byte unit1, final int base1, final BattleUnit target,
            final byte unit2, final int base2) {
        super(display);
        setActors(actor, unit1, base1, target, unit2, base2);
        this.display = display;
    }

    /**
     * Mode 2 with both actors resolved from registry indexes at update time.
     */
    public Slot(final ClipProgressBar display, final short actorIndex,
            final byte unit1, final int base1, final short targetIndex,
            final byte unit2, final int base2) {
        super(display);
        setActorSlots(actorIndex, unit1, base1, targetIndex, unit2, base2);
        this.display = display;
    }

    /**
     * These static accessors let the inner helper classes read and write Slot's private fields
     * through an explicitly passed instance.
     */
    static long getCounter(Slot inObj) {
        return inObj.longCounter;
    }

    static void setCacheHolder(Slot inObj, ArrayHelper outValue) {
        inObj.cacheHolder = outValue;
    }

    static RemoteException getError(Slot inObj) {
        return inObj.error;
    }

    static ColorTween getLocator(Slot inObj) {
        return inObj.locator;
    }

    static void setCounterE(Slot inObj, int outValue) {
        inObj.counterE = outValue;
    }

    static ArrayHelper getCacheHolder(Slot inObj) {
        return inObj.cacheHolder;
    }

    static void setCounterH(Slot inObj, int outValue) {
        inObj.counterH = outValue;
    }

    static int getCounterG(Slot inObj) {
        return inObj.counterG;
    }

    static int getCounterF(Slot inObj) {
        return inObj.counterF;
    }

    static void setTracker(Slot inObj, BindObjectAction outValue) {
        inObj.tracker3 = outValue;
    }

    static BindObjectAction getTracker(Slot inObj) {
        return inObj.tracker3;
    }

    static int getCounterH(Slot inObj) {
        return inObj.counterH;
    }

    static void setLocator(Slot inObj, ColorTween outValue) {
        inObj.locator = outValue;
    }

    static int getCounterE(Slot inObj) {
        return inObj.counterE;
    }

    static void setLongCounter(Slot inObj, long outValue) {
        inObj.longCounter = outValue;
    }

    static void setError(Slot inObj, RemoteException outValue) {
        inObj.error = outValue;
    }
}
