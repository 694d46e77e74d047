package app.countdown.base;

import static org.junit.Assert.assertEquals;

import app.engine.BattleUnit;
import app.engine.PlayerUnit;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The section rules a unit's behaviour program rests on: an EntryTable read as ResourceLoader.loadResource
 * reads it, run by process(unit) once a frame. Conditions and commands are test fixtures: a condition reads the
 * boolean it answers, a command reads its id and its result, and logs its id.
 */
public class BehaviourProgramTest {

    final List<Integer> log = new ArrayList<Integer>();
    final BattleUnit unit = new PlayerUnit(null);

    class Condition extends BaseEntry {
        boolean answer;

        @Override
        public void read(DataInputStream in) throws Exception {
            answer = in.readBoolean();
        }

        @Override
        public boolean matches(BattleUnit unit) {
            return answer;
        }
    }

    class Command extends Instruction {
        int id;
        int result;

        @Override
        public void read(DataInputStream in) throws Exception {
            id = in.readByte();
            result = in.readByte();
        }

        @Override
        public int apply(BattleUnit unit) {
            log.add(id);
            return result;
        }
    }

    /** A section: version (with goto target for 4/5), mode, conditions (answers), commands (id, result). */
    static void section(DataOutputStream o, int version, int next, int mode, boolean[] conditions, int... commands)
            throws Exception {
        o.writeByte(version);
        if (version == 4 || version == 5) {
            o.writeShort(next);
        }
        o.writeByte(mode);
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

    interface Sections {
        void write(DataOutputStream o) throws Exception;
    }

    void run(int count, Sections sections) throws Exception {
        ResourceLoader loader = new ResourceLoader();
        loader.setParent(new NodeFactory() {
            public BaseEntry createEntry(int type) {
                return new Condition();
            }

            public Instruction createCommand(int type) {
                return new Command();
            }

            public void dispose() {
            }
        });
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bytes);
        o.writeShort(count);
        sections.write(o);
        EntryTable program = new EntryTable(loader).read((short) 0, new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        program.applyAll(unit);
        program.process(unit, false);
    }

    static final boolean[] T = {true}, F = {false}, NONE = {};

    @Test
    public void ifAndElseIf() throws Exception {
        run(4, new Sections() {
            public void write(DataOutputStream o) throws Exception {
                section(o, 0, 0, 0, F, 1, 0);
                section(o, 1, 0, 0, T, 2, 0);            // else-if after a failed if: runs
                section(o, 1, 0, 0, T, 3, 0);            // else-if after one that ran: skipped
                section(o, 0, 0, 1, new boolean[] {false, true}, 4, 0);   // any
            }
        });
        assertEquals("[2, 4]", log.toString());
    }

    @Test
    public void stopAndGoto() throws Exception {
        run(5, new Sections() {
            public void write(DataOutputStream o) throws Exception {
                section(o, 4, 3, 0, NONE, 1, 0);         // goto: the next section run is 3
                section(o, 0, 0, 0, NONE, 2, 0);
                section(o, 0, 0, 0, NONE, 3, 0);
                section(o, 2, 0, 0, new boolean[] {true, true}, 4, 0);   // all, then stop
                section(o, 0, 0, 0, NONE, 5, 0);
            }
        });
        assertEquals("[1, 4]", log.toString());
    }

    @Test
    public void aCommandThatWaitsEndsItsSection() throws Exception {
        run(2, new Sections() {
            public void write(DataOutputStream o) throws Exception {
                section(o, 0, 0, 0, NONE, 1, 1, 2, 0);   // 1 answers 1: 2 does not run this frame
                section(o, 0, 0, 0, NONE, 3, 0);
            }
        });
        assertEquals("[1, 3]", log.toString());
    }
}
