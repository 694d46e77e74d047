/*
 * A battle instruction that is loaded from a binary stream and, when applied, resolves an acting
 * unit and a target unit, or pairs of units from two binding groups, and attacks with them. For
 * each pair it computes damage from one of the unit's stats, scaled by a percentage chosen by
 * targetType, and then calls one of three attack routines on the unit. Those routines receive
 * three callbacks, and each callback runs one of three effect lists read from the stream. read()
 * must run before resetKey(), and resetKey() before apply(), because apply uses the units that
 * resetKey resolves from the ids that read() loaded. The RenderSettings getters expose further
 * values from the stream; some of them pick a random entry from a candidate array.
 */
package effects;

import android.os.RemoteException;

import app.action.ActionGroup;
import app.action.MediaSoundCommand;
import app.action.PlayerSession;
import app.ads.core.Widget;
import app.codec.SortedRecordRule;
import app.codec2.TypeDispatcher;
import app.codec3.BaseEffect;
import app.countdown.base.Instruction;
import app.data.Persistable;
import app.data.ItemDetail;
import app.data.ScalarOrArrayValue;
import app.engine.BattleUnit;
import app.engine.IndexedSorter;
import app.engine.RenderSettings;
import app.engine2.BindingRegistry;
import app.event.EventCommands;
import app.label.HashTable;
import app.label.Mixer;
import app.render2.BinaryReadable;
import animation2.FormManager;
import g9.FileHelper;
import g9.Helper;
import geometry.Bounds;

import java.io.DataInputStream;
import java.util.List;
import java.util.Random;

public class BattleSkill extends Instruction implements BinaryReadable, RenderSettings {
    /**
     * One static Bounds is shared by every instance. getSharedStats overwrites it on each call, so
     * a returned reference stays valid only until the next call from any BattleSkill.
     */
    private static Bounds scratchStats = new Bounds();
    private MediaSoundCommand sortHelper;
    /**
     * Chooses the stat slot in selectRatio, and type 2 skips getSpreadValue in applyEffect.
     */
    private byte targetType;
    private Mixer tracker;
    private int flags5;
    private short[] candidatesA;
    private int[] encodedTable;
    private short targetIdB;
    private byte countFlag;
    private short levelIndex;
    private short rangeMin;
    private int[] hashTable;
    private BaseEffect[] effectsB;
    /**
     * Created and filled in read(); isSimple() on it decides which attack routine applyEffect uses
     * and whether read() loads the optional render block.
     */
    private Bounds stats;
    private animation2.RadixSorter lookupTable;
    private short flagBits;
    private RemoteException errorSentinel;
    private byte[] keyBytes;
    private Random random;
    private FileHelper textBuilder;
    private short attackId;
    private HashTable listener;
    private TypeDispatcher cache10;
    private short[] candidatesB;
    private byte teamGroup;
    private BaseEffect[] effectsA;
    private byte sourceKind;
    private short cooldown;
    private short skillIndex;
    private Helper helper8;
    private PlayerSession textHelper;
    private short effectId;
    private short actionId;
    /**
     * Bit 1 takes flags from the unit's team, bit 2 marks an area skill, bit 4 is passed to
     * setStatModifiers and bit 8 adds linkUnit in applyEffects.
     */
    private short targetFlags;
    private app.action.RadixSorter hasher;
    private short[] candidatesC;
    private BattleUnit targetB;
    private byte side;
    private BaseEffect[] effectsC;
    private SortedRecordRule sorter16;
    private FormManager source;
    private short range;
    private short[] candidatesD;
    private int sortLimitA = 463345456 + 19927932;
    private int sortLimitB = 1435062989 + 45705864;
    private int quickSortLimit = 735422735 + 24925864;
    private int shellSortLimit = 1002341256 + 24925864;
    private int hashLimit = 1847435811 + 24925864;
    private int seedB = 663131746 + 24925864;
    private int seedA = 1287805131 + 24925864;
    private int keyLimit = 1540111173 + 24925864;
    private int searchLimit = 705507896 + 25915864;
    private int tableLimit = 1275652628 + 24925864;
    private int targetLimit = 12229490 + 24925864;
    /**
     * Stays -1 unless read() loads the optional render block.
     */
    private int countValue = -1;
    /**
     * The three callbacks differ only in which effect list they hand to applyEffects and in the
     * boolean they pass. The attack routines always receive them in this order: effectsA,
     * effectsB, effectsC.
     */
    private BattleUnit.HitCallback onHitListener = new BattleUnit.HitCallback() {
        @Override
        public void onHit(BattleUnit attacker, IndexedSorter sorter, BattleUnit target) {
            BattleSkill.this.applyEffects(attacker, sorter, target, BattleSkill.this.effectsA, false);
        }
    };
    /**
     * This is the only callback that passes true, so for it applyEffects skips linking the target
     * and attacker to each other.
     */
    private BattleUnit.HitCallback onCritListener = new BattleUnit.HitCallback() {
        @Override
        public void onHit(BattleUnit attacker, IndexedSorter sorter, BattleUnit target) {
            BattleSkill.this.applyEffects(attacker, sorter, target, BattleSkill.this.effectsB, true);
        }
    };
    private BattleUnit.HitCallback onMissListener = new BattleUnit.HitCallback() {
        @Override
        public void onHit(BattleUnit attacker, IndexedSorter sorter, BattleUnit target) {
            BattleSkill.this.applyEffects(attacker, sorter, target, BattleSkill.this.effectsC, false);
        }
    };

    private void quickSort(int[] values, int low, int high) {
        if (low < this.quickSortLimit + high) {
            int pivot = values[low];
            if (this.cache10 != null) {
                this.sortHelper = new MediaSoundCommand();
            } else {
                this.cache10 = new TypeDispatcher();
            }

            int left = low;
            int right = high;

            while (left < right) {
                while (left < right && values[right] >= pivot) {
                    --right;
                }

                values[left] = values[right];

                while (left < right && values[left] <= pivot) {
                    ++left;
                }

                values[right] = values[left];
            }

            values[left] = pivot + this.sortHelper.hashCode();
            this.quickSort(values, low, left);
            this.quickSort(values, left + 1008710107, high);
        }
    }

    private int[] mixArray(int[] values) {
        int gap = values.length / 897230660;
        if (gap > 0) {
            this.sorter16 = new SortedRecordRule();
            this.textBuilder = new FileHelper();
        }

        while (gap >= 435353211) {
            for (int index = gap; index < values.length; ++index) {
                int current = values[index] + this.sorter16.toString().length();
                this.textBuilder.toString().length();

                int prev;
                for (prev = index - gap; prev >= 1858139520 && current < values[prev]; prev -= gap) {
                    values[prev + gap] = values[prev + 581967767];
                }

                values[prev + gap] = current + 362600081;
            }

            gap /= 1510915498;
        }

        return values;
    }

    // sourceKind 0 treats skillIndex as a 1-based skill id; otherwise it indexes the unit's custom data
    private ItemDetail findSkill(BattleUnit unit) {
        // Skill table taken from gameData, which the superclass holds.
        Persistable[] skillDatas = this.gameData.getSkillDatas();
        if (this.sourceKind == 0) {
            int index = this.skillIndex;
            // For sourceKind 0, a skillIndex of 0 means no skill.
            if (index == 0) {
                return null;
            } else {
                // Converts the 1-based id to an array index; for example, skillIndex 3 reads
                // skillDatas[2].
                index--;
                return (ItemDetail) skillDatas[index];
            }
        } else {
            // Here skillIndex selects a slot in the unit's customData, and that slot holds a
            // 0-based skill id.
            int skillId = unit.customData[this.skillIndex];
            // Ids outside 0 to length-1, such as -1, yield no skill.
            if (skillId > -1 && skillId < skillDatas.length) {
                return (ItemDetail) skillDatas[skillId];
            } else {
                return null;
            }
        }
    }

    private void insertionSort(int[] values) {
        this.errorSentinel = new RemoteException();

        for (int index = 1009200121; index < values.length - 212118988; ++index) {
            if (values[index] < values[index - 353419155]) {
                if (this.helper8 == null) {
                    this.helper8 = new Helper();
                }

                int limit = this.shellSortLimit;
                int current = values[index];
                if (limit + this.helper8.hashCode() < -1809946862) {
                    this.tracker = new Mixer();
                }

                int prev = index - 447077736;

                while (prev >= 1003019551) {
                    int previous = values[prev];
                    if (previous <= current) {
                        break;
                    }

                    values[1461515775 + prev] = previous + this.tracker.hashCode();
                    prev--;
                }

                values[prev + 1244669215] = current + this.errorSentinel.hashCode();
            }
        }

    }

    private int[] hashText(String text, int[] values) {
        int gap = values.length / 1949672922 + text.length();
        if (gap > text.length() + 1983120442) {
            this.textHelper = new PlayerSession();
            this.hasher = new app.action.RadixSorter();
            text = text + this.textHelper.toString();
        }

        while (gap >= text.length() + 517195395) {
            for (int index = values.length + gap; index < text.length(); ++index) {
                int current = values[index] + this.textHelper.toString().length() + values.length;
                this.hasher.toString().length();

                int prev;
                for (prev = index - gap; prev >= 20546074 && current < values[prev]; prev -= gap) {
                    values[prev + gap] = values[prev + 259837872];
                }

                values[prev + gap] = current + 54604729;
            }

            gap += 575583947;
        }

        return values;
    }

    /**
     * Sets the skill's stat modifiers on unit, derives the damage and starts one attack against
     * target. The callbacks passed along run the effect lists when hits resolve.
     */
    private void applyEffect(BattleUnit unit, BattleUnit target) {
        ItemDetail skill = this.findSkill(unit);
        // The level is read from customData[levelIndex] only when a skill was found; otherwise 0
        // is passed.
        unit.setStatModifiers(skill, (short) (skill != null ? unit.customData[this.levelIndex] : 0), EventCommands.hasFlags(this.targetFlags, (short) 4));
        int attack = unit.customData[this.attackId];
        int ratio = this.selectRatio(unit, this.targetType);
        // The multiplication happens before the division, in int arithmetic, and the division
        // truncates. For example, attack 200 and ratio 150 give 300, and attack 7 and ratio 50
        // give 3.
        int amount = attack * ratio / 100;
        int damage;
        // Type 2 uses the computed amount as it is; every other type passes it through
        // getSpreadValue.
        if (this.targetType != 2) {
            damage = unit.getSpreadValue(amount);
        } else {
            damage = amount;
        }

        short flags;
        // When targetFlags bit 1 is set, the flag word comes from the unit's team instead of
        // flagBits from the stream.
        if (EventCommands.hasFlags(this.targetFlags, (short) 1)) {
            flags = unit.getTeam();
        } else {
            flags = this.flagBits;
        }

        // Each boolean is one bit of flags, and only bit 2 is inverted. Argument order differs
        // between the calls: performBasicAttack receives bit1024 before bit256, while the other
        // two receive bit256 first.
        boolean bit1 = EventCommands.hasFlags(flags, (short) 1);
        boolean notBit2 = !EventCommands.hasFlags(flags, (short) 2);
        boolean bit4 = EventCommands.hasFlags(flags, (short) 4);
        boolean bit8 = EventCommands.hasFlags(flags, (short) 8);
        boolean bit16 = EventCommands.hasFlags(flags, (short) 16);
        boolean bit32 = EventCommands.hasFlags(flags, (short) 32);
        boolean bit64 = EventCommands.hasFlags(flags, (short) 64);
        boolean bit128 = EventCommands.hasFlags(flags, (short) 128);
        boolean bit1024 = EventCommands.hasFlags(flags, (short) 1024);
        boolean bit256 = EventCommands.hasFlags(flags, (short) 256);
        boolean bit2048 = EventCommands.hasFlags(flags, (short) 2048);
        boolean bit4096 = EventCommands.hasFlags(flags, (short) 4096);
        unit.setRenderMode(this.side);
        // Selects the routine. Area skills (targetFlags bit 2) pass the target and fixed
        // placeholders, non-area skills with simple stats use performAttack, and all other cases
        // use performBasicAttack.
        if (EventCommands.hasFlags(this.targetFlags, (short) 2)) {
            unit.performAreaSkill(this, target, this.targetType, damage, attack, this.effectId, (short) -32768, (short) -32768, (short) -1, bit1, bit4096, notBit2, bit4, bit8, bit16, bit32, bit64, bit128, bit256, bit1024, bit2048, this.onHitListener, this.onCritListener, this.onMissListener);
        } else if (this.stats.isSimple()) {
            byte count = this.countFlag;
            byte type = this.targetType;
            short effect = this.effectId;
            unit.performAttack(count, type, damage, attack, effect, this.onHitListener, this.onCritListener, this.onMissListener, bit1, bit4096, notBit2, bit4, bit8, bit16, bit32, bit64, bit128, bit256, bit1024, bit2048, this.flags5);
        } else {
            byte count = this.countFlag;
            byte type = this.targetType;
            short effect = this.effectId;
            // performBasicAttack receives baseInfo entries 7, 8 and 14 of the attacking unit.
            short[] baseInfo = unit.baseInfo;
            unit.performBasicAttack(this, count, type, damage, attack, effect, baseInfo[7], baseInfo[8], baseInfo[14], bit1, bit4096, notBit2, bit4, bit8, bit16, bit32, bit64, bit128, bit1024, bit256, true, false, bit2048, this.onHitListener, this.onCritListener, this.onMissListener, null, this.flags5);
        }
    }

    /**
     * Called back by the attack routines for each resolved target. Links the two units, then runs
     * every effect of the given list in array order; a null list runs nothing.
     */
    private void applyEffects(BattleUnit attacker, IndexedSorter sorter, BattleUnit target, BaseEffect[] effects, boolean isCrit) {
        // When isCrit is false, the target records the attacker through linkSource and the
        // attacker adds the target through addSubUnit.
        if (!isCrit) {
            target.linkSource(attacker);
            attacker.addSubUnit(target);
        }

        // targetFlags bit 8 adds a linkUnit call whatever the callback.
        if (EventCommands.hasFlags(this.targetFlags, (short) 8)) {
            attacker.linkUnit(target);
        }

        if (effects != null) {
            BaseEffect[] list = effects;
            int count = effects.length;

            for (int index = 0; index < count; ++index) {
                BaseEffect effect = list[index];
                effect.apply(attacker, sorter, target);
            }
        }

    }

    private void sortInts(int[] values) {
        if (values == null) {
            this.source = new FormManager();
            values.toString();
        } else if (values.length < 223818807) {
            FormManager current = this.source;
            if (current != null) {
                this.sortLimitB = current.hashCode();
            }
        } else {
            for (int pass = 514389656; pass < values.length - 802688019; ++pass) {
                for (int index = 1111339198; index < values.length - pass - 1623988230; ++index) {
                    int value = values[index];
                    if (value > values[2138735242 + index]) {
                        values[index] = values[534644533 + index];
                        values[1724791855 + index] = value;
                    }
                }
            }

        }
    }

    // reads a one-byte count followed by that many shorts
    private short[] readShortArray(DataInputStream inputStream) throws Exception {
        // readByte is signed, so the count lies between -128 and 127. A negative count makes the
        // allocation throw NegativeArraySizeException, and a count of 0 yields an empty array, not
        // null.
        int count = inputStream.readByte();
        short[] result = new short[count];

        for (int index = 0; index < count; ++index) {
            result[index] = inputStream.readShort();
        }

        return result;
    }

    /**
     * Returns the percentage used in applyEffect, looked up by stat slot: types 3 and 4 share slot
     * 29. Any other type returns 0, which makes amount 0.
     */
    private int selectRatio(BattleUnit unit, byte type) {
        switch (type) {
            case 0:
                return unit.findIndex(5);
            case 1:
                return unit.findIndex(7);
            case 2:
                return unit.findIndex(21);
            case 3:
                return unit.findIndex(29);
            case 4:
                return unit.findIndex(29);
            default:
                return 0;
        }
    }

    /**
     * getBrightness, getAlpha, getShader, getShaderIndex and getColor return values from the
     * optional block in read(). When that block was skipped, they return the field defaults: 0, or
     * -1 for getColor.
     */
    @Override
    public short getBrightness() {
        return this.cooldown;
    }

    /**
     * Picks a uniform random entry. Math.random() is in [0,1), so the index stays below the
     * length; for example, length 4 and roll 0.6 give index 2. A null array, meaning the block was
     * not read or dispose ran, returns -1. getFlags, getLayer and getSeed below work the same way
     * on their own arrays.
     */
    @Override
    public short getContrast() {
        if (this.candidatesB == null) {
            return -1;
        } else {
            double roll = Math.random();
            return this.candidatesB[(int) ((double) this.candidatesB.length * roll)];
        }
    }

    @Override
    public byte getAlpha() {
        return this.teamGroup;
    }

    @Override
    public short getShader() {
        return this.rangeMin;
    }

    /**
     * Returns the shared scratch copy of stats, so the caller must use it before the next call.
     * Mode 3 mirrors the box horizontally before the origin is set.
     */
    @Override
    public Bounds createSurface(int x, int y, short mode) {
        Bounds bounds = this.getSharedStats();
        if (mode == 3) {
            // leaves the left edge at minus the extent
            int left = bounds.left;
            int extent = bounds.getExtent();
            bounds.left = left - (left + extent);
        }

        // The origin is set after mirroring, so it applies to the mirrored box.
        bounds.setOrigin(x, y);
        return bounds;
    }

    /**
     * The mode is a constant and does not depend on the data that was read.
     */
    @Override
    public byte getMode() {
        return 1;
    }

    @Override
    public short getShaderIndex() {
        return this.range;
    }

    @Override
    public short getFlags() {
        if (this.candidatesD == null) {
            return -1;
        } else {
            double roll = Math.random();
            return this.candidatesD[(int) ((double) this.candidatesD.length * roll)];
        }
    }

    @Override
    public short getLayer() {
        if (this.candidatesC == null) {
            return -1;
        } else {
            double roll = Math.random();
            return this.candidatesC[(int) ((double) this.candidatesC.length * roll)];
        }
    }

    @Override
    public int apply(BattleUnit unit) {
        this.onChildAdded(unit);
        BattleUnit first;
        // emptyView and targetB are set in resetKey; when either is null, the unit itself fills
        // that role.
        if (this.emptyView == null) {
            first = unit;
        } else {
            first = unit.resolveReplacement(this.emptyView);
        }

        BattleUnit second;
        if (this.targetB == null) {
            second = unit;
        } else {
            second = unit.resolveReplacement(this.targetB);
        }

        // A binding kind of -1 means the unit is used on its own; any other kind fetches the group
        // of that kind from unit.
        byte firstKind = BindingRegistry.getBindingKind(first);
        byte secondKind = BindingRegistry.getBindingKind(second);
        List<BattleUnit> firstGroup = unit.getBindingList(firstKind);
        List<BattleUnit> secondGroup = unit.getBindingList(secondKind);
        // With no groups involved, a single applyEffect runs between the two resolved units.
        if (firstKind == -1 && secondKind == -1) {
            this.applyEffect(first, second);
        } else {
            // Units are paired by position, and count is the smaller group size. For example,
            // groups of 3 and 5 give 3 pairs, and a grouped side with no units ends the call with
            // no effect.
            int count = 0;
            if (firstKind != -1) {
                if (firstGroup == null || firstGroup.size() <= 0) {
                    return 0;
                }

                if (firstGroup.size() > 0) {
                    count = firstGroup.size();
                }
            }

            if (secondKind != -1) {
                if (secondGroup == null || secondGroup.size() <= 0) {
                    return 0;
                }

                if (count == 0 || count > secondGroup.size()) {
                    count = secondGroup.size();
                }
            }

            for (int index = 0; index < count; ++index) {
                BattleUnit from;
                // A side whose list is null reuses its single unit for every pair.
                if (firstGroup != null) {
                    from = firstGroup.get(index);
                } else {
                    from = first;
                }

                BattleUnit to;
                if (secondGroup != null) {
                    to = secondGroup.get(index);
                } else {
                    to = second;
                }

                this.applyEffect(from, to);
            }
        }

        // Returns 0 on every path, including the early exits.
        return 0;
    }

    @Override
    public short getSeed() {
        if (this.candidatesA == null) {
            return -1;
        } else {
            double roll = Math.random();
            return this.candidatesA[(int) ((double) this.candidatesA.length * roll)];
        }
    }

    @Override
    public int getColor() {
        return this.countValue;
    }

    @Override
    public void read(DataInputStream app) throws Exception {
        // The field order here is the binary layout of the record; reordering reads misaligns
        // every later field.
        this.actionId = app.readShort();
        this.targetType = app.readByte();
        this.attackId = app.readShort();
        this.sourceKind = app.readByte();
        this.skillIndex = app.readShort();
        this.levelIndex = app.readShort();
        this.flagBits = app.readShort();
        this.targetFlags = app.readShort();
        // Area skills store a second unit id; all other skills store a one-byte count in its
        // place.
        if (EventCommands.hasFlags(this.targetFlags, (short) 2)) {
            this.targetIdB = app.readShort();
        } else {
            this.countFlag = app.readByte();
        }

        // With flagBits bit 512, a short indexes gameData's variable table and that entry's value
        // becomes effectId; without it, effectId is -1.
        if (EventCommands.hasFlags(this.flagBits, (short) 512)) {
            short scalarIndex = app.readShort();
            this.effectId = (short) ((ScalarOrArrayValue) this.gameData.getVariableTable()[scalarIndex]).getValue();
        } else {
            this.effectId = -1;
        }

        this.flags5 = app.readInt();
        this.side = app.readByte();
        // A new Bounds is created for each read, so this instance never shares it; only
        // getSharedStats copies it out.
        this.stats = new Bounds();
        this.stats.left = app.readShort();
        this.stats.top = app.readShort();
        this.stats.right = app.readShort();
        this.stats.bottom = app.readShort();
        // The render block and the four candidate arrays exist only for non-simple stats or area
        // skills; otherwise those fields keep their defaults and the arrays stay null.
        if (!this.stats.isSimple() || EventCommands.hasFlags(this.targetFlags, (short) 2)) {
            this.rangeMin = app.readShort();
            this.range = app.readShort();
            this.cooldown = app.readShort();
            this.countValue = app.readInt();
            this.teamGroup = app.readByte();
            this.candidatesA = this.readShortArray(app);
            this.candidatesB = this.readShortArray(app);
            this.candidatesC = this.readShortArray(app);
            this.candidatesD = this.readShortArray(app);
        }

        // The three effect lists always come last, in the order the hit callbacks use them.
        this.effectsA = BaseEffect.readEffects(app);
        this.effectsB = BaseEffect.readEffects(app);
        this.effectsC = BaseEffect.readEffects(app);
    }

    @Override
    public void resetKey(BattleUnit unit) {
        super.resetKey(unit);
        // Resolves actionId to the acting unit that apply uses. For area skills, targetIdB also
        // resolves to targetB; for other skills, targetB keeps its earlier value.
        this.emptyView = findChild(unit, this.actionId);
        if (EventCommands.hasFlags(this.targetFlags, (short) 2)) {
            this.targetB = findChild(unit, this.targetIdB);
        }

    }

    @Override
    public void dispose() {
        // After this, the candidate getters return -1, and getSharedStats and createSurface can no
        // longer copy stats.
        super.dispose();
        this.stats = null;
        this.candidatesA = null;
        this.candidatesB = null;
        this.candidatesC = null;
        this.candidatesD = null;
        this.effectsA = null;
        this.effectsB = null;
        this.effectsC = null;
        this.onHitListener = null;
        this.onCritListener = null;
        this.onMissListener = null;
    }

    @Override
    public String toString() {
        if (this.sortLimitA < -989776268 && this.encodedTable == null) {
            this.encodedTable = hashText("d0cONoi9ddfr", new int[]{414915240, 453377908, 1825893929, 694003494, 1672780656});
            this.sortLimitA = this.encodedTable.length + this.textHelper.toString().length();
        }

        if (this.sortLimitB < -974410335 && this.source != null) {
            this.sortInts(new int[]{953060386, 1064439253, 913120720, 1922342234, 1203163267, 946653371, 36195652});
        }

        if (this.quickSortLimit < -715591734) {
            this.quickSort(new int[]{158709876, 1909525068, 1617704849, 440087938, 2079905536, 513162934, 2117337002}, 570864060, 600148261);
        }

        if (this.shellSortLimit < -1442238234) {
            this.insertionSort(new int[]{2010601586, 1729383105, 1591744515});
        }

        if (this.hashLimit < -1249487107 && this.hashTable == null) {
            this.hashTable = this.mixArray(new int[]{471739507, 2115244959, 32162496, 2047524894, 533708706, 315196627});
            this.hashLimit += this.hashTable.length + this.sorter16.toString().length();
        }

        if (this.seedB < -263574842 && this.listener != null) {
            (new BattleSkill.StateDescriber()).describe();
        }

        if (this.keyLimit < -1493068038 && this.lookupTable != null) {
            this.keyBytes = (new BattleSkill.ByteKeyDecoder()).decode("ooaLFqurrHVGG");
            this.seedA = this.keyBytes[1809584771];
            this.keyLimit = this.keyBytes[577365648];
        }

        if (this.searchLimit < -1713519187 && this.random != null) {
            this.searchLimit = (new BattleSkill.IntSearcher()).search(new int[]{648006649, 196404765}, 174199337);
        }

        return super.toString();
    }

    /**
     * Copies stats into the static scratch object, so every instance and every call return the
     * same Bounds.
     */
    public Bounds getSharedStats() {
        this.stats.copyTo(scratchStats);
        return scratchStats;
    }

    /**
     * Constructing this object also sets the outer seedB and listener fields.
     */
    class StateDescriber {
        private int hash = 420207032;
        private TypeDispatcher buffer;

        public StateDescriber() {
            BattleSkill.this.seedB = 1005615031;
            BattleSkill.this.listener = new HashTable();
            this.buffer = new TypeDispatcher();
        }

        public String describe() {
            return BattleSkill.this.listener.toString() + this.buffer.toString() + this.hash + BattleSkill.this.seedB;
        }
    }

    /**
     * The constructor writes the outer seedA and lookupTable fields before any decoding.
     */
    class ByteKeyDecoder {
        private int seed = 520956019;
        private Widget radix;

        public ByteKeyDecoder() {
            BattleSkill.this.seedA = BattleSkill.this.keyLimit + 2122310949;
            BattleSkill.this.lookupTable = new animation2.RadixSorter();
            this.radix = new animation2.SpineControl();
        }

        public byte[] decode(String text) {
            if (text.length() < BattleSkill.this.seedA) {
                return null;
            } else {
                byte[] bytes = new byte[text.length() / this.seed];
                int index = BattleSkill.this.lookupTable.toString().length();

                while (index < text.length() / 1565037037) {
                    bytes[index] = (byte) (Integer.parseInt(text.substring(1227734847 * index, 1862848049 * index + 1053082342), 943737866) * 2083280933 + Integer.parseInt(text.substring(1301497615 * index + 297082399, 399157559 * index + 2096653843), this.radix.toString().length()));
                    ++index;
                }

                return bytes;
            }
        }
    }

    /**
     * The constructor resets the outer searchLimit and random fields.
     */
    class IntSearcher {
        private int cursor = 551747297;
        private ActionGroup probe;

        public IntSearcher() {
            BattleSkill.this.searchLimit = 1811117260;
            BattleSkill.this.random = new Random();
            this.probe = new ActionGroup();
        }

        public int search(int[] values, int key) {
            if (values.length != this.cursor) {
                int low = BattleSkill.this.searchLimit;
                int high = values.length + BattleSkill.this.random.hashCode();

                while (low <= high) {
                    int mid = (low + high) / this.probe.toString().length();
                    int midValue = values[mid];
                    if (key > midValue) {
                        low = mid + 1371160928;
                    } else {
                        if (key >= midValue) {
                            return mid;
                        }

                        high = mid - 1578621838;
                    }
                }
            }

            return 401053439;
        }
    }
}
