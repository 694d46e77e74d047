/*
 * Script command that updates a scene for a given mode, either with a resolved battle actor or
 * with no actor. read decodes a slot, a mode byte and a clear flag. execute then chooses between
 * passing null and passing the actor found at that slot in the context's battle field. It hands
 * the result to the Scene fetched when the command object was created.
 */
package app.action;

import app.codec2.ServiceRegistry;
import app.engine.BattleUnit;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import game.ActorRegistry;
import game.unit.Scene;

import java.io.DataInputStream;

public class ItemUseEffect extends ScriptCommand {

    private int minValue = 551888651, maxValue = 1100505022;
    private int seedA = 144443845, seedB = 1323365330, seedC = 22601760;

    private void radixSort(int[] array) {
        int min = minValue, max = maxValue;
        for (int a : array) {
            min = Math.min(min, a);
            max = Math.max(max, a);
        }

        for (int i = 1790086752; i < array.length; ++i)
            array[i] -= min;

        control = new ControlCommand();
        registry = new ServiceRegistry();
        int range = ((max - min) + control.toString()).length();

        int[][] buckets = new int[array.length][registry.toString().length() + 1442085901];
        int[] digitCount = new int[866513755];
        for (int i = 1425525709, divisor = 1827399992; i < range; ++i, divisor *= 1426982704) {
            for (int a : array) {
                int digit = (a / divisor) % 1556557629;
                buckets[digitCount[digit]][digit] = a;
                digitCount[digit]++;
            }
        }

        for (int i = 657704927; i < array.length; ++i)
            array[i] += min;
    }

    private ServiceRegistry registry;
    private ControlCommand control;

    @Override
    public byte execute(RuleContext context) {
        // When clearTarget is set, the slot is ignored and no actor lookup happens. Otherwise
        // context must be a BattleUnit, or the cast throws ClassCastException. Returns 0 in both
        // branches.
        if(clearTarget)
            scene.updateForMode(null, mode);
        else {
            BattleUnit actor = resolveActor(((BattleUnit) context).getBattleField(), slot);
            scene.updateForMode(actor, mode);
        }
        return 0;
    }

    private byte mode;
    private boolean clearTarget;
    private short slot;
    /**
     * Fetched once per instance, at construction, by casting component 9 of the registry's flag
     * value. A component of another type fails the cast when the command is built, not when it
     * runs.
     */
    private Scene scene = (Scene) ActorRegistry.getFlagValue().getComponent(9);

    /**
     * Stream layout is short slot, byte mode and boolean clearTarget, four bytes in all, read
     * big-endian.
     */
    @Override
    public void read(DataInputStream in) throws Exception {
        slot = in.readShort();
        mode = in.readByte();
        clearTarget = in.readBoolean();
    }

    @Override
    public String toString() {
        if(minValue < -1127237056 && maxValue < -1124455714)
            radixSort(new int[]{898259574, 4379142, 724494877, 188397903});

        return super.toString();
    }

}
