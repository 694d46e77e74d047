package app.action;

import app.data.ScalarOrArrayValue;
import app.engine.BattleUnit;
import app.rules.RuleContext;
import app.rules.ScriptCommand;

import java.io.DataInputStream;

/**
 * Event command 48: shows the value of a variable as a number floating up from a unit.
 */
public class Formatter extends ScriptCommand {
    private short actorIndex;
    private short index;

    @Override
    public byte execute(RuleContext context) {
        BattleUnit actor = resolveActor(((BattleUnit) context).getBattleField(), actorIndex);
        actor.runEffect(((ScalarOrArrayValue) gameDataAddin.getVariableTable()[index]).getValue(), (short) -1, null, null);
        return 0;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        actorIndex = dis.readShort();
        index = dis.readShort();
    }
}
