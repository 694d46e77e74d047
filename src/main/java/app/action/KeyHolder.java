package app.action;

import app.rules.RuleContext;
import app.rules.ScriptCommand;
import game.ActorRegistry;
import input.AttributeWriter;

import java.io.DataInputStream;

/**
 * Event command 24: holds a key down (as if pressed on the device) until a later one lets it go.
 */
public class KeyHolder extends ScriptCommand {
    private byte key;
    private boolean held;

    @Override
    public byte execute(RuleContext context) {
        int keyCode = AttributeWriter.toKeyCode(key);
        if (held) {
            ActorRegistry.getInstance().onKeyDown(keyCode);
        } else {
            ActorRegistry.getInstance().onKeyUp(keyCode);
        }
        return 0;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        key = dis.readByte();
        held = dis.readBoolean();
    }
}
