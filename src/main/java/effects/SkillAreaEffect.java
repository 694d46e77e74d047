/*
 * Runs a configured calculation on `effectRunner` for one or more battle units and, depending on
 * flags, writes the result into a unit attribute or cancels matching active items. `read` decodes
 * the whole configuration from a binary record, and `resetKey` resolves the primary and secondary
 * replacement units, so both must run before `apply`. `apply` resolves the unit, expands it into
 * its binding list if it has a binding kind, and calls `applyToTargets` for each. From there,
 * action types 0, 1, 4 and 5 go through `computeResult` and `applyResult`, while types 2 and 3 go
 * through `applyIfFlagged`. `computeResult` turns the flag words into the long boolean argument
 * list of `drawSprite`.
 */
package effects;

import app.ads.core.MouseState;
import app.countdown.base.Instruction;
import app.data.Persistable;
import app.data.ItemDetail;
import app.data.ScalarOrArrayValue;
import app.effects.EffectPool;
import app.engine.BattleUnit;
import app.engine2.BindingRegistry;
import app.event.EventCommands;
import app.render2.BinaryReadable;
import app.sprite2.SpriteLoader;
import game.ActorRegistry;
import game.unit.Scene;
import game.unit.SteeringAgent;
import java.io.DataInputStream;
import java.util.List;

/**
 * Instruction whose entry point is `apply`, which always returns 0.
 */
public class SkillAreaEffect extends Instruction implements BinaryReadable {
    private Scene effectRunner;
    private short primarySlot;
    private byte extraFlags;
    /**
     * Chooses the path: 0, 1, 4 and 5 compute and apply a value; 2 and 3 cancel active items;
     * other values do nothing. Types 1 and 5 also change the stream layout, and 4 and 5 add a
     * source value.
     */
    private byte actionType;
    private short sourceSlot;
    private short targetSlot;
    private short sourceIndex;
    private short filterSlot;
    /**
     * Bit field read from the stream. Bit 1 and bit 4 are passed to `drawSprite`, bit 2 allows the
     * result to be written, bit 8 adds a variable index to the stream, and bits 0x10 to 0x8000
     * feed the option flags unless `useAltFlags` is set.
     */
    private short conditionFlags;
    private short groupMask;
    private byte resultMode;
    private int extraValue;
    /**
     * When true, the option flags passed to `drawSprite` come from the unit's team word instead of
     * `conditionFlags`.
     */
    private boolean useAltFlags = false;
    private short secondarySlot;
    private byte pickMode;
    private byte modeType;
    private byte skillIdMode;
    private short paramValue;
    private short skillIndex;
    /**
     * Custom-data slots holding the two bounds passed as data1 and data2; read from the stream
     * only for action types 1 and 5.
     */
    private short dataIndexMin;
    private short dataIndexMax;
    private short attributeSlot;
    private short altSlot;
    private int initStageA = 1517558402;
    private int initStageB = 629540916;
    private int initStageC = 1101903074;
    private int initStageD = 905441266;

    /**
     * Replacement target resolved in `resetKey` from `secondarySlot`; when set, the result is
     * written to the entity's replacement instead of the entity itself.
     */
    private BattleUnit secondaryTarget;

    /**
     * Writes the computed value into the attribute at `attributeSlot`, with `resultMode` and
     * `pickMode` telling `applyIntOperation` how to combine and select.
     */
    private void applyResult(BattleUnit entity, int effectValue) {
        EventCommands.applyIntOperation(entity, resultMode, attributeSlot, effectValue, pickMode);
    }

    private SpriteLoader cellRange;
    private MouseState sharedState;

    /**
     * Finds the skill record used by `computeResult`. In mode 0, `skillIndex` is a fixed 1-based
     * position where 0 means none, so 3 selects `infos[2]`. In any other mode it is a custom-data
     * slot holding a 0-based id, and ids outside the table give null.
     */
    private ItemDetail findSkillData(BattleUnit stats) {
        Persistable[] infos = this.gameData.getSkillDatas();
        if (skillIdMode == 0) {
            if (skillIndex == 0) {
                return null;
            }
            return (ItemDetail) infos[skillIndex - 1];
        }
        int id = stats.customData[skillIndex];
        if (id > -1 && id < infos.length) {
            return (ItemDetail) infos[id];
        }
        return null;
    }

    /**
     * Runs the compute-and-apply path for one entity, or hands action types 2 and 3 to
     * `applyIfFlagged`. The filter unit, when configured, is either passed as is or replaced by
     * each member of its binding list taken from the subject.
     */
    private void applyToTargets(BattleUnit subject, BattleUnit entity) {
        if (actionType == 0 || actionType == 1 || actionType == 4 || actionType == 5) {
            // `Integer.MIN_VALUE` marks both bounds as absent for action types 0 and 4, which read
            // no range from the entity.
            int data1 = Integer.MIN_VALUE;
            int data2 = Integer.MIN_VALUE;
            if (actionType == 1 || actionType == 5) {
                data1 = entity.getCustomData(dataIndexMin);
                data2 = entity.getCustomData(dataIndexMax);
            }
            BattleUnit temp = null;
            // A `filterSlot` of -1 means no filter unit, and `temp` stays null for the binding
            // lookup and the calculation.
            if (filterSlot != -1) {
                temp = findChild(entity, filterSlot);
            }
            byte bindingId = BindingRegistry.getBindingKind(temp);
            if (bindingId != -1) {
                List<BattleUnit> binders = subject.getBindingList(bindingId);
                int total = (binders == null) ? 0 : binders.size();
                for (int j = 0; j < total; j++) {
                    applyToTarget(subject, entity, binders.get(j), data1, data2);
                }
            } else {
                applyToTarget(subject, entity, temp, data1, data2);
            }
        } else {
            applyIfFlagged(subject, entity, actionType);
        }
    }

    private void sortInts(int[] collection) {
        if (collection == null) {
            cellRange = new SpriteLoader();
            throw null;
        }
        if (collection.length < 735975814) {
            if (cellRange != null) {
                initStageA = cellRange.hashCode();
            }
        } else {
            for (int i = 684162604; i < collection.length - 339735997; ++i) {
                for (int j = 32158242; j < collection.length - i - 1866541785; j++) {
                    if (collection[j] > collection[712796270 + j]) {
                        int aChar = collection[j];
                        collection[j] = collection[1671403793 + j];
                        collection[1215579364 + j] = aChar;
                    }
                }
            }
        }
    }

    /**
     * Computes the value for one filter unit and writes it only when bit 2 of `conditionFlags` is
     * set. Without that bit the computed value is discarded. The write goes to the entity, its
     * secondary replacement, or every member of that unit's binding list.
     */
    private void applyToTarget(BattleUnit subject, BattleUnit entity, BattleUnit temp, int data1, int data2) {
        int result = computeResult(entity, temp, data1, data2);
        if (EventCommands.hasFlags(conditionFlags, 2)) {
            if (secondaryTarget != null) {
                entity = entity.resolveReplacement(secondaryTarget);
            }
            byte bindingId = BindingRegistry.getBindingKind(entity);
            if (bindingId != -1) {
                List<BattleUnit> binders = subject.getBindingList(bindingId);
                int total = (binders == null) ? 0 : binders.size();
                for (int j = 0; j < total; j++) {
                    applyResult(binders.get(j), result);
                }
            } else {
                applyResult(entity, result);
            }
        }
    }

    /**
     * Collects the arguments for `drawSprite` and returns its value, or 0 when `modeType` is
     * neither 0 nor 1. `sourceValue` defaults to `Short.MIN_VALUE` and is read from `sourceIndex`
     * only for action types 4 and 5.
     */
    private int computeResult(BattleUnit subject, BattleUnit temp, int data1, int data2) {
        short sourceValue = Short.MIN_VALUE;
        if (actionType == 4 || actionType == 5) {
            // The cast keeps only the low 16 bits, so a stored 40000 arrives as -25536.
            sourceValue = (short) subject.customData[sourceIndex];
        }
        short teamFlags = subject.getTeam();
        boolean flagBit4 = false,
        flagBit15 = false, flagBit5 = false, flagBit6 = false, flagBit7 = false,
        flagBit8 = false, flagBit9 = false, flagBit10 = false, flagBit11 = false,
        flagBit12 = false, flagBit13 = false, flagBit14 = false, groupBit0 = false,
        groupBit2 = false;
        // the options are taken either from the unit's own flags or from the configured condition flags
        if (useAltFlags) {
            // In this branch the variables map to team bits in order: 0x1 to 0x100 fill flagBit4
            // and flagBit5 through flagBit12, 0x400 and 0x800 fill flagBit13 and flagBit14, and
            // 0x1000 fills flagBit15. Bit 0x200 is not read.
            flagBit4 = EventCommands.hasFlags(teamFlags, 0x00000001);
            flagBit15 = EventCommands.hasFlags(teamFlags, 0x00001000);
            flagBit5 = EventCommands.hasFlags(teamFlags, 0x00000002);
            flagBit6 = EventCommands.hasFlags(teamFlags, 0x00000004);
            flagBit7 = EventCommands.hasFlags(teamFlags, 0x00000008);
            flagBit8 = EventCommands.hasFlags(teamFlags, 0x00000010);
            flagBit9 = EventCommands.hasFlags(teamFlags, 0x00000020);
            flagBit10 = EventCommands.hasFlags(teamFlags, 0x00000040);
            flagBit11 = EventCommands.hasFlags(teamFlags, 0x00000080);
            flagBit12 = EventCommands.hasFlags(teamFlags, 0x00000100);
            flagBit13 = EventCommands.hasFlags(teamFlags, 0x00000400);
            flagBit14 = EventCommands.hasFlags(teamFlags, 0x00000800);
        } else {
            // Here the same variables take the upper twelve bits of `conditionFlags`, 0x0010
            // through 0x8000. The lower four bits are used elsewhere as separate switches.
            flagBit4 = EventCommands.hasFlags(conditionFlags, 0x0010);
            flagBit15 = EventCommands.hasFlags(conditionFlags, 0x8000);
            flagBit5 = EventCommands.hasFlags(conditionFlags, 0x0020);
            flagBit6 = EventCommands.hasFlags(conditionFlags, 0x0040);
            flagBit7 = EventCommands.hasFlags(conditionFlags, 0x0080);
            flagBit8 = EventCommands.hasFlags(conditionFlags, 0x0100);
            flagBit9 = EventCommands.hasFlags(conditionFlags, 0x0200);
            flagBit10 = EventCommands.hasFlags(conditionFlags, 0x0400);
            flagBit11 = EventCommands.hasFlags(conditionFlags, 0x0800);
            flagBit12 = EventCommands.hasFlags(conditionFlags, 0x1000);
            flagBit13 = EventCommands.hasFlags(conditionFlags, 0x2000);
            flagBit14 = EventCommands.hasFlags(conditionFlags, 0x4000);
        }
        groupBit0 = EventCommands.hasFlags(groupMask, 0x0001);
        groupBit2 = EventCommands.hasFlags(groupMask, 0x0004);
        ItemDetail data = findSkillData(subject);
        int effectValue = 0;
        switch (modeType) {
        // Mode 0 passes `sourceSlot` and `targetSlot` as literal values; mode 1 uses them as
        // indexes into the subject's custom data.
        case 0:
            // The altSlot value is read only when a skill record was found; otherwise 0 is passed.
            effectValue = effectRunner.drawSprite(sourceSlot, targetSlot, data1, data2, subject, temp,
                    extraFlags, sourceValue, paramValue, EventCommands.hasFlags(conditionFlags, 1),
                    EventCommands.hasFlags(conditionFlags, 4),
                    flagBit4, flagBit15, flagBit5, flagBit6, flagBit7, flagBit8, flagBit9, flagBit10, flagBit11,
                    flagBit12, flagBit13, flagBit14, false, groupBit0, extraValue, data,
                    data != null ? (short) subject.customData[altSlot] : 0, groupBit2);
            break;
        case 1:
            effectValue = effectRunner.drawSprite(subject.customData[sourceSlot], subject.customData[targetSlot],
                    data1, data2, subject, temp, extraFlags, sourceValue, paramValue, EventCommands.hasFlags(conditionFlags, 1),
                    EventCommands.hasFlags(conditionFlags, 4),
                    flagBit4, flagBit15, flagBit5, flagBit6, flagBit7, flagBit8, flagBit9, flagBit10, flagBit11,
                    flagBit12, flagBit13, flagBit14, false, groupBit0, extraValue, data,
                    data != null ? (short) subject.customData[altSlot] : 0, groupBit2);
            break;
        }
        return effectValue;
    }

    /**
     * Walks the runner's items and, for each active one, deactivates it when its owner is related
     * to the entity (type 2) or not related (type 3). It then runs `computeResult` with the owner
     * as subject and the item's width and height as the two bounds. Those results are not written
     * anywhere here.
     */
    private void applyIfFlagged(BattleUnit subject, BattleUnit entity, byte actionType) {
        BattleUnit temp = null;
        if (filterSlot != -1) {
            temp = findChild(entity, filterSlot);
        }
        // An item deactivated during this loop is only skipped by later passes, since each item is
        // checked once per call.
        for (SteeringAgent action : effectRunner.getItems()) {
            if (action.isActive()) {
                BattleUnit eff = action.getOwner();
                switch (actionType) {
                case 2:
                    if (entity.isRelatedTo(eff)) {
                        action.setActive(false);
                        byte bindingId = BindingRegistry.getBindingKind(temp);
                        if (bindingId != -1) {
                            List<BattleUnit> binders = subject.getBindingList(bindingId);
                            int total = (binders == null) ? 0 : binders.size();
                            for (int j = 0; j < total; j++) {
                                computeResult(eff, binders.get(j),action.getWidth(),action.getHeight());
                            }
                        } else {
                            computeResult(eff, temp,action.getWidth(),action.getHeight());
                        }
                    }
                    break;
                case 3:
                    if (!entity.isRelatedTo(eff)) {
                        action.setActive(false);
                        byte bindingId = BindingRegistry.getBindingKind(temp);
                        if (bindingId != -1) {
                            List<BattleUnit> binders = subject.getBindingList(bindingId);
                            int total = (binders == null) ? 0 : binders.size();
                            for (int j = 0; j < total; j++) {
                                computeResult(eff, binders.get(j),action.getWidth(),action.getHeight());
                            }
                        } else {
                            computeResult(eff, temp,action.getWidth(),action.getHeight());
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public int apply(BattleUnit stats) {
        // Base-class hook first, then the unit is swapped for its primary replacement when
        // `resetKey` found one.
        onChildAdded(stats);
        if (emptyView != null) {
            stats = stats.resolveReplacement(emptyView);
        }
        // A unit with a binding kind stands for every unit in its binding list. A null list is
        // treated as empty, so nothing is applied.
        byte bindingId = BindingRegistry.getBindingKind(stats);
        if (bindingId != -1) {
            List<BattleUnit> binders = stats.getBindingList(bindingId);
            int total = (binders == null) ? 0 : binders.size();
            for (int j = 0; j < total; j++) {
                applyToTargets(stats, binders.get(j));
            }
        } else {
            applyToTargets(stats, stats);
        }
        return 0;
    }

    /**
     * Fields are read in the record's fixed order. The variable index, the two range slots and the
     * trailing skill fields depend on earlier values, so the order of these reads must not change.
     */
    @Override
    public void read(DataInputStream stream) throws Exception {
        primarySlot = stream.readShort();
        extraFlags = stream.readByte();
        sourceIndex = stream.readShort();
        actionType = stream.readByte();
        modeType = stream.readByte();
        sourceSlot = stream.readShort();
        targetSlot = stream.readShort();
        filterSlot = stream.readShort();
        conditionFlags = stream.readShort();
        groupMask = stream.readShort();
        extraValue = stream.readInt();
        useAltFlags = stream.readBoolean();
        secondarySlot = stream.readShort();
        resultMode = stream.readByte();
        attributeSlot = stream.readShort();
        pickMode = stream.readByte();
        if (EventCommands.hasFlags(conditionFlags, 8)) {
            short index = stream.readShort();
            // The variable's value is copied once at load time and truncated to a short. Later
            // changes to the variable are not seen, and -1 means no parameter.
            ScalarOrArrayValue attr = (ScalarOrArrayValue) this.gameData.getVariableTable()[index];
            paramValue = (short) attr.getValue();
        } else {
            paramValue = -1;
        }
        // Range slots exist in the stream only for types 1 and 5; for other types they keep their
        // previous values but are never read.
        if (actionType == 1 || actionType == 5) {
            dataIndexMin = stream.readShort();
            dataIndexMax = stream.readShort();
        }
        skillIdMode = stream.readByte();
        skillIndex = stream.readShort();
        altSlot = stream.readShort();
    }

    @Override
    public void resetKey(BattleUnit stats) {
        super.resetKey(stats);
        // Both lookups use slots from `read`, so `read` must come before the first reset; the
        // results are cached until the next reset.
        emptyView = findChild(stats, primarySlot);
        secondaryTarget = findChild(stats, secondarySlot);
    }

    @Override
    public String toString() {
        if (initStageA < -1286089264) {
            if (cellRange != null) {
                sortInts(new int[]{
                        185276620, 2076393088, 1504674577, 72047896, 1126728549, 1966017882, 567217735});
            }
        }
        if (initStageB < -1689985587) {
            if (sharedState != null) {
                StateReporter hud = new StateReporter();
                String energy = hud.describe();
            }
        }
        return super.toString();
    }

    /**
     * `effectRunner` is fetched once per instance from the registry and shared by `computeResult`
     * and `applyIfFlagged`.
     */
    public SkillAreaEffect() {
        effectRunner = (Scene) ActorRegistry.getInstance().getComponent(9);
    }


    class StateReporter {
        private EffectPool stateTracker;

        private int seedValue = 385906068;

        public StateReporter() {
            setInitStageB(SkillAreaEffect.this, 941533709);
            setSharedState(SkillAreaEffect.this, new MouseState());
            stateTracker = new EffectPool();
        }

        public String describe() {
            String state = getSharedState(SkillAreaEffect.this).toString();
            String energy = stateTracker.toString();
            return state + energy + seedValue + getInitStageB(SkillAreaEffect.this);
        }
    }

    static void setSharedState(SkillAreaEffect skillAreaEffect, MouseState state) {
        skillAreaEffect.sharedState = state;
    }

    static void setInitStageB(SkillAreaEffect skillAreaEffect, int value) {
        skillAreaEffect.initStageB = value;
    }

    static int getInitStageB(SkillAreaEffect skillAreaEffect) {
        return skillAreaEffect.initStageB;
    }

    static MouseState getSharedState(SkillAreaEffect skillAreaEffect) {
        return skillAreaEffect.sharedState;
    }
}
