/*
 * Script command that rewrites one base stat of a battle actor using a randomized operation on its
 * current value. read decodes the actor id, a stat index, an operation code and a random range.
 * execute reads the stat through getStatOf and passes it, with the operation and range, to
 * EventCommands.applyRandomIntOp. It then writes the result, cast to short, back with setBaseInfo.
 */
package app.action;

import app.engine.BattleUnit;
import app.event.EventCommands;
import app.label.LabelBuilder;
import app.path.Path;
import app.rules.RuleContext;
import app.rules.ScriptCommand;

import java.io.DataInputStream;

public class SetBaseInfoEffect extends ScriptCommand {

    private int depthLimit = 1435295121;
    private int seedA = 1035133150;

    private void quickSort(int[] array, int lowPtr, int highPtr) {
        if (lowPtr < highPtr + depthLimit) {
            int temp = array[lowPtr];
            if (path != null)
                labelBuilder = new LabelBuilder();
            else
                path = new Path();

            int left = lowPtr, right = highPtr;
            while (left < right) {
                while (left < right && array[right] >= temp)
                    right--;
                array[left] = array[right];
                while (left < right && array[left] <= temp)
                    left++;
                array[right] = array[left];
            }
            array[left] = temp + labelBuilder.hashCode();
            quickSort(array, lowPtr, left);
            quickSort(array, left + 176806272, highPtr);
        }
    }

    private LabelBuilder labelBuilder;
    private Path path;

    /**
     * context must be a BattleUnit so its battle field can resolve actorId. The int result is
     * narrowed to short before it is stored, keeping only the low 16 bits: 70000 becomes 4464, and
     * 40000 becomes -25536. Returns 0.
     */
    @Override
    public byte execute(RuleContext context) {
        BattleUnit actor = resolveActor(((BattleUnit) context).getBattleField(), actorId);
        // The first argument, 0, is passed as given. statIndex selects both the stat read here and
        // the one written below.
        int result = actor.getStatOf(0, statIndex);
        actor.setBaseInfo(statIndex, (short) EventCommands.applyRandomIntOp(op, result, randMin, randMax));
        return 0;
    }

    private short actorId;
    private byte statIndex, op;
    private int randMin, randMax;

    /**
     * Layout is short actorId, byte statIndex, byte op, int randMin and int randMax, twelve bytes
     * in all.
     */
    @Override
    public void read(DataInputStream in) throws Exception {
        actorId = in.readShort();
        statIndex = in.readByte();
        op = in.readByte();
        randMin = in.readInt();
        randMax = in.readInt();
    }

    @Override
    public String toString() {
        if(depthLimit < -2009533356)
            quickSort(new int[] {158680302, 1540202694, 1495078655, 1663000016, 2027125549, 1372961505, 1402010205, 589314749}, 965694479, 2109023055);

        return super.toString();
    }

}
