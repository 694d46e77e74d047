package app.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.engine.PlayerUnit;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules the scene's event scripts rest on: a rule set read as ScriptRunner.loadScript reads it, run on a
 * unit by accept/step. Conditions and commands here are test fixtures: a condition reads the boolean it answers, a
 * command reads its id and the result it returns, and logs its id.
 */
public class EventScriptRulesTest {

    final List<Integer> log = new ArrayList<Integer>();
    final ScriptRunner runner = new ScriptRunner();
    final PlayerUnit unit = new PlayerUnit(null);
    int disposals;

    class Condition extends ActionScript {
        boolean answer;

        @Override
        public boolean execute(RuleContext context) {
            return answer;
        }

        @Override
        public void read(DataInputStream in) throws Exception {
            answer = in.readBoolean();
        }
    }

    class Command extends ScriptCommand {
        int id;
        byte result;

        @Override
        public byte execute(RuleContext context) {
            log.add(id);
            return result;
        }

        @Override
        public void read(DataInputStream in) throws Exception {
            id = in.readByte();
            result = in.readByte();
        }
    }

    @Before
    public void setUp() {
        runner.setScriptHost(new ScriptHost() {
            public ActionScript getAction(int idx) {
                return new Condition();
            }

            public ScriptCommand getCommand(int idx) {
                return new Command();
            }

            public void dispose() {
            }
        });
        runner.setParent(new Predicate() {
            public boolean test(int code, RuleContext context) {
                return code == 0;
            }
        });
        runner.setCommandTable(new Disposable() {
            public void dispose() {
                disposals++;
            }
        });
    }

    /** A rule: mode, flags, trigger, remaining, conditions (answers), commands (id, result). */
    static void rule(DataOutputStream o, int mode, int flags, int trigger, int remaining, boolean[] conditions,
                     int... commands) throws Exception {
        o.writeByte(mode);
        o.writeByte(flags);
        o.writeByte(trigger);
        o.writeShort(remaining);
        o.writeShort(conditions.length);
        for (boolean c : conditions) {
            o.writeShort(0);
            o.writeBoolean(c);
        }
        o.writeShort(commands.length / 2);
        for (int i = 0; i < commands.length; i += 2) {
            o.writeShort(0);
            o.writeByte(commands[i]);
            o.writeByte(commands[i + 1]);
        }
    }

    interface Rules {
        void write(DataOutputStream o) throws Exception;
    }

    void load(int count, Rules rules) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bytes);
        o.writeShort(count);
        rules.write(o);
        RuleSet set = new RuleSet(runner).read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        unit.setRuleSet(set);
    }

    /** One frame of the unit as BattleUnit.endTurn runs it. */
    void frame() {
        if (!unit.isDone() && runner.isEmpty()) {
            unit.accept(runner);
        }
        if (unit.isDone()) {
            runner.step();
        }
    }

    static final boolean[] NONE = {};

    @Test
    public void elseIfRunsOnlyWhenThePreviousRuleDidNot() throws Exception {
        load(3, new Rules() {
            public void write(DataOutputStream o) throws Exception {
                rule(o, 0, 0, 0, -1, new boolean[] {true}, 1, 0);
                rule(o, 0, 1, 0, -1, NONE, 2, 0);          // else-if of a rule that fired: skipped
                rule(o, 0, 0, 0, -1, new boolean[] {false}, 3, 0);
            }
        });
        frame();
        frame();
        frame();
        assertEquals("[1, 1]", log.toString());
        assertEquals(2, disposals);
        assertFalse(unit.isDone());
        assertTrue(runner.isEmpty());
    }

    @Test
    public void conditionModesAllAndAny() throws Exception {
        load(2, new Rules() {
            public void write(DataOutputStream o) throws Exception {
                rule(o, 0, 0, 0, 1, new boolean[] {true, false}, 1, 0);   // all: fails
                rule(o, 1, 0, 0, 1, new boolean[] {false, true}, 2, 0);   // any: fires
            }
        });
        frame();
        assertEquals("[2]", log.toString());
    }

    @Test
    public void remainingCountTriggerAndStop() throws Exception {
        load(3, new Rules() {
            public void write(DataOutputStream o) throws Exception {
                rule(o, 0, 0, 1, -1, NONE, 9, 0);   // another trigger: never now
                rule(o, 0, 2, 0, 2, NONE, 1, 0);    // fires twice, each time stopping the set
                rule(o, 0, 0, 0, -1, NONE, 2, 0);
            }
        });
        // a rule fires per frame and the set goes on from the next rule; a stop, or the end of the set, takes one
        // frame that starts the set over
        for (int i = 0; i < 7; i++) {
            frame();
        }
        assertEquals("[1, 1, 2, 2]", log.toString());
    }

    @Test
    public void suspendedCommandsGoOnAndAbortEndsTheRule() throws Exception {
        load(1, new Rules() {
            public void write(DataOutputStream o) throws Exception {
                rule(o, 0, 0, 0, 1, NONE, 1, 1, 2, 2, 3, 0);   // 1 suspends, 2 aborts, 3 never runs
            }
        });
        frame();
        assertEquals("[1]", log.toString());
        assertTrue(unit.isDone());
        assertFalse(runner.isEmpty());
        frame();
        assertEquals("[1, 2]", log.toString());
        assertFalse(unit.isDone());
        assertTrue(runner.isEmpty());
        frame();
        assertEquals("[1, 2]", log.toString());
    }
}
