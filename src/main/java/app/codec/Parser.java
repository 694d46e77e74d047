package app.codec;

import app.ads.core.MouseState;
import app.rules.ActionScript;
import app.rules.RuleContext;
import game.ActorRegistry;

import java.io.DataInputStream;

/**
 * Event condition 12: the pointer did this frame what the condition names (0 down, 1 up, 2 drag), anywhere.
 */
public class Parser extends ActionScript {
    private byte mouseType;

    @Override
    public boolean execute(RuleContext context) {
        MouseState mouseState = ActorRegistry.getActiveRegistry().getMouseState();
        return mouseState != null && mouseState.getMouseType() == mouseType;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        mouseType = dis.readByte();
    }
}
