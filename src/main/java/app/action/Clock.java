package app.action;

import app.cycle.CycleManager;
import app.data.ScalarOrArrayValue;
import app.rules.RuleContext;
import app.rules.ScriptCommand;

import java.io.DataInputStream;

/**
 * Event command 36: sets a variable to the time of day, as the day cycle counts it (0 at midnight up to 359).
 */
public class Clock extends ScriptCommand {
    private short index;

    @Override
    public byte execute(RuleContext context) {
        ((ScalarOrArrayValue) gameDataAddin.getVariableTable()[index]).setValue(CycleManager.getInstance().getPosition());
        return 0;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        index = dis.readShort();
    }
}
