/*
 * Loads a count-prefixed list of movement steps from a binary stream. When executed, it switches
 * the actor registry to state 2 and gives the steps to the BatchScreen registered for that state.
 * Each ActionStep is an Engine bound to one BattleUnit. attach takes a snapshot of the unit and
 * sets a start delay and a target. handle is then called once per tick: it counts the delay down,
 * then either walks the unit toward the target or moves it for a fixed number of ticks. finishStep
 * restores the snapshot. read must run before execute, and dispose ends the group's use of the
 * steps.
 */
package app.action;

import com.albedor.app.screens.splash.SplashActivity;

import app.engine.BattleUnit;
import app.event.EventCommands;
import app.render2.BinaryReadable;
import app.rules.Engine;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import app.ui.BatchScreen;
import game.ActorRegistry;

import java.io.DataInputStream;

public class ActionGroup extends ScriptCommand {
    private int guard = 1224044866;
    private SplashActivity groupState;
    /**
     * Filled by read in stream order and set to null by dispose.
     */
    private ActionStep[] steps;

    private void bubbleSortPass(int[] values) {
        if (values == null) {
            this.groupState = new SplashActivity();
            throw null;
        }
        if (values.length < 965113968) {
            if (this.groupState != null) {
                this.guard = this.groupState.hashCode();
            }
        } else {
            int gap = 1441381093;
            while (gap < values.length - 2120649688) {
                int cap = 1156512939;
                while (cap < values.length - gap - 1700372311) {
                    int current = values[cap];
                    if (current > values[1169784574 + cap]) {
                        values[cap] = values[768650302 + cap];
                        values[133576456 + cap] = current;
                    }
                    cap = cap + 1;
                }
                gap = gap + 1;
            }
        }
    }

    @Override
    public byte execute(RuleContext ctx) {
        // The handler is fetched for state 2 and cast to BatchScreen before the state change. If
        // state 2 holds another handler type, the cast throws ClassCastException before the
        // registry changes state.
        BatchScreen r = (BatchScreen) ActorRegistry.getInstance().getStateHandler(2);
        ActorRegistry.getInstance().changeState(2);
        r.attachAll(this.steps);
        return 1;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // The count is a signed short. A stored value above 32767 comes back negative, and the
        // array allocation then throws NegativeArraySizeException. A count of zero gives an empty
        // group.
        int size = dis.readShort();
        this.steps = new ActionStep[size];
        int idx = 0;
        while (idx < size) {
            // Each step is an inner instance that reads its own record right after the previous
            // one. The records must therefore appear in the stream in the same order as the array.
            this.steps[idx] = new ActionStep();
            this.steps[idx].read(dis);
             idx = idx + 1;
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // This loop dereferences steps without a null check. dispose therefore needs read to have
        // run, and it cannot be repeated once steps has been set to null.
        int i = 0;
        while (i < this.steps.length) {
            this.steps[i].dispose();
            this.steps[i] = null;
            i = i + 1;
        }
        this.steps = null;
    }

    @Override
    public String toString() {
        if (this.guard < -1816887502 && this.groupState != null) {
            bubbleSortPass(new int[]{10752455, 1621416076, 159252301, 1480076066, 2016858887, 1452892396, 749491347});
        }
        return super.toString();
    }

    /**
     * One movement step for a unit. phaseKind 0 walks toward the point (limitA, limitB). phaseKind
     * 1 moves a fixed number of ticks set by phaseLimit. Any other kind does nothing once the
     * delay ends.
     */
    public class ActionStep extends Engine implements BinaryReadable {
        private short posX;
        private short limitA;
        private SplashActivity stateRef;
        private short stepCounter;
        private short delayTicks;
        private short targetX;
        private short startX;
        private short modeFlags;
        private short limitB;
        private short phaseLimit;
        private short offsetB;
        private byte direction;
        private short speed;
        private byte exitAction;
        private short offsetA;
        private byte phaseKind;
        private short savedFlag;
        private int guardValue = 1224044866;
        private short baseInfo;

        private void advancePhase(BattleUnit g, boolean advance) {
            // Copies the direction from baseInfo[14] into baseInfo[16], the slot that stepMovement
            // also writes, before moving. Each call moves once and increments stepCounter until it
            // equals phaseLimit. For example, with phaseLimit 3, the calls at counts 0, 1 and 2
            // move the unit, and the fourth call finishes the step. The advance parameter is not
            // read.
            byte tempPhase = (byte) g.baseInfo[14];
            if (tempPhase != g.baseInfo[16]) {
                g.baseInfo[16] = (short) tempPhase;
            }
            if (this.stepCounter == this.phaseLimit) {
                finishStep(g);
            } else {
                g.moveByPending(false);
                this.stepCounter = (short) (this.stepCounter + 1);
            }
        }

        private void finishStep(BattleUnit g) {
            // Restores the state that attach saved: the move code from posX, the pending step
            // taken from getMoveStep, slot 15 of baseInfo, and the facing from direction.
            g.setMoveCode(this.posX);
            g.setPendingStep(this.startX);
            g.baseInfo[15] = this.savedFlag;
            g.setDirectionCode(this.direction, true);
            // The listener is told the step is done only when the unit has flag 8192 set and a
            // listener is attached.
            if (g.checkFlag(8192)) {
                if (this.listener != null) {
                    this.listener.onEvent(g, this);
                }
            }
        }

        private void stepMovement(BattleUnit g, boolean a) {
            // Unless mode flag 8 is set, this picks one cardinal direction code toward the target.
            // Direction 1 is used while baseInfo[8] is below limitB, and 0 while it is above.
            // Direction 3 is used while baseInfo[7] is below limitA, and 2 while it is above.
            if (!EventCommands.hasFlags(this.modeFlags, 8)) {
                // Starting from the current direction keeps the facing unchanged when both
                // coordinates already match the target.
                byte dir = (byte) g.baseInfo[14];
                // Mode flag 1 corrects the second coordinate first. Without it, the first
                // coordinate is corrected first. For example, with flag 1 clear, a unit at (10, 5)
                // heading for (10, 8) matches on the first coordinate, so 5 < 8 gives direction 1.
                if (EventCommands.hasFlags(this.modeFlags, 1)) {
                    if (g.baseInfo[8] < this.limitB) {
                        dir = 1;
                    } else if (g.baseInfo[8] > this.limitB) {
                        dir = 0;
                    } else if (g.baseInfo[7] >= this.limitA) {
                        if (g.baseInfo[7] > this.limitA) {
                            dir = 2;
                        }
                    } else {
                        dir = 3;
                    }
                } else if (g.baseInfo[7] >= this.limitA) {
                    if (g.baseInfo[7] > this.limitA) {
                        dir = 2;
                    } else if (g.baseInfo[8] < this.limitB) {
                        dir = 1;
                    } else if (g.baseInfo[8] > this.limitB) {
                        dir = 0;
                    }
                } else {
                    dir = 3;
                }

                if (dir != g.baseInfo[14]) {
                    // When a is true (difficulty 0 or 1, from handle), codes 0 and 1 never turn
                    // the unit. Mode flag 16 blocks all turning here. baseInfo[16] below is still
                    // updated either way.
                    if (!a || (dir != 0 && dir != 1)) {
                        if (!EventCommands.hasFlags(this.modeFlags, 16)) {
                            g.setDirectionCode(dir, true);
                        }
                    }
                }

                if (dir != g.baseInfo[16]) {
                    g.baseInfo[16] = (short) dir;
                }

                // stepCounter counts only the ticks on which moveByPending returns false.
                if (!g.moveByPending(false)) {
                    this.stepCounter = (short) (this.stepCounter + 1);
                }

                // If the move carried the unit past the limit on its axis of travel, it is snapped
                // back to the limit and the other coordinate is kept. For example, direction 0
                // (chosen while baseInfo[8] was above limitB) that ends with getY below limitB is
                // moved to limitB.
                short state = g.baseInfo[16];
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            if (state == 3) {
                                if (g.getX() > this.limitA) {
                                    g.moveTo(this.limitA, g.baseInfo[8]);
                                }
                            }
                        } else if (g.getX() < this.limitA) {
                            g.moveTo(this.limitA, g.baseInfo[8]);
                        }
                    } else if (g.getY() > this.limitB) {
                        g.moveTo(g.baseInfo[7], this.limitB);
                    }
                } else if (g.getY() < this.limitB) {
                    g.moveTo(g.baseInfo[7], this.limitB);
                }
            } else {
                // With mode flag 8, movement is handed to moveTowardPoint. A true result ends the
                // tick without finishing the step.
                if (g.moveTowardPoint(false, true, this.limitA, this.limitB)) {
                    return;
                }
            }

            // The step finishes once both coordinates equal the target, or once stepCounter has
            // reached 4 in the path above. Until then, the method returns and waits for the next
            // tick.
            if (this.stepCounter < 4 && (g.baseInfo[7] != this.limitA || g.baseInfo[8] != this.limitB)) {
                return;
            } else {
                finishStep(g);
            }
        }

        private void bubbleSort(int[] values) {
            if (values == null) {
                this.stateRef = new SplashActivity();
                throw null;
            } else if (values.length < 965113968) {
                if (this.stateRef != null) {
                    this.guardValue = this.stateRef.hashCode();
                }
            } else {
                int i = 1441381093;
                while (i < values.length - 2120649688) {
                    int j = 1156512939;
                    while (j < values.length - i - 1700372311) {
                        int cur = values[j];
                        if (cur > values[1169784574 + j]) {
                            values[j] = values[768650302 + j];
                            values[133576456 + j] = cur;
                        }
                        j = j + 1;
                    }
                    i = i + 1;
                }
            }
        }

        @Override
        public void attach(BattleUnit g, Listener nnha) {
            super.attach(g, nnha);
            // Resets the counter and loads the delay from speed, so a step can be attached again.
            // The move step and slot 15 are saved before slot 15 is overwritten with the record's
            // baseInfo.
            this.stepCounter = 0;
            this.delayTicks = this.speed;
            this.startX = g.getMoveStep();
            this.savedFlag = g.baseInfo[15];
            g.setBaseInfo(15, this.baseInfo);

            // With a positive delay, flag 16 is set or cleared according to mode flag 2, and
            // handle applies targetX and exitAction when the delay runs out. A delay of zero or
            // less applies them here straight away.
            if (this.delayTicks > 0) {
                if (EventCommands.hasFlags(this.modeFlags, 2)) {
                    g.setFlag(16);
                } else {
                    g.clearFlag(16);
                }
            } else {
                g.setMoveCode(this.targetX);
                g.setDirectionCode(this.exitAction, true);
            }

            if (this.phaseKind == 0) {
                // Mode flag 4 makes the offsets relative to the unit's position at attach time.
                // For example, a unit at (20, 30) with offsets (5, -2) gets the target (25, 28).
                // Without flag 4, the offsets are used as absolute coordinates. The short cast
                // wraps on overflow.
                if (EventCommands.hasFlags(this.modeFlags, 4)) {
                    this.limitA = (short) (g.baseInfo[7] + this.offsetA);
                    this.limitB = (short) (g.baseInfo[8] + this.offsetB);
                } else {
                    this.limitA = this.offsetA;
                    this.limitB = this.offsetB;
                }
                if (EventCommands.hasFlags(this.modeFlags, 8)) {
                    g.noopHook();
                }
            }
        }

        @Override
        public void handle(BattleUnit g) {
            byte toolkit = ActorRegistry.getInstance().getSceneAddin().getDifficulty();
            // Difficulty 0 or 1 sets the flag that is passed to stepMovement as a, where it limits
            // which directions may turn the unit.
            boolean flags = (toolkit == 0 || toolkit == 1);

            if (this.delayTicks <= 0) {
                if (this.phaseKind == 0) {
                    stepMovement(g, flags);
                } else if (this.phaseKind == 1) {
                    advancePhase(g, flags);
                }
            } else {
                // The delay falls by one on each call. On the call that reaches zero, the deferred
                // setup runs: flag 16, the targetX move code, and, unless mode flag 16 is set, the
                // exitAction facing. Movement begins on the next call. For example, with speed 2,
                // call one leaves 1, call two applies the setup, and call three moves.
                this.delayTicks = (short) (this.delayTicks - 1);
                if (this.delayTicks == 0) {
                    if (!g.checkFlag(16)) {
                        g.setFlag(16);
                    }
                    g.setMoveCode(this.targetX);
                    if (!EventCommands.hasFlags(this.modeFlags, 16)) {
                        g.setDirectionCode(this.exitAction, true);
                    }
                }
            }
        }

        @Override
        public void read(DataInputStream dis) throws Exception {
            // Record layout: short version, then byte phaseKind. Kind 0 is followed by two offset
            // shorts, kind 1 by one phaseLimit short, and any other kind by nothing. Then come
            // bytes exitAction and direction, followed by shorts targetX, posX, baseInfo, speed
            // and modeFlags.
            this.version = dis.readShort();
            this.phaseKind = dis.readByte();
            if (this.phaseKind == 0) {
                this.offsetA = dis.readShort();
                this.offsetB = dis.readShort();
            } else if (this.phaseKind == 1) {
                this.phaseLimit = dis.readShort();
            }
            this.exitAction = dis.readByte();
            this.direction = dis.readByte();
            this.targetX = dis.readShort();
            this.posX = dis.readShort();
            this.baseInfo = dis.readShort();
            this.speed = dis.readShort();
            this.modeFlags = dis.readShort();
        }

        @Override
        public String toString() {
            if (this.guardValue < -725242854 && this.stateRef != null) {
                bubbleSort(new int[]{1597652140});
            }
            return super.toString();
        }
    }
}
