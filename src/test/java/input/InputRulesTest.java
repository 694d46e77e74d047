package input;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import app.codec2.ObjectFactory;
import app.rules.ScriptCommand;

import game.ActorRegistry;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The key rules the scripts rest on: key slots, the per-frame key states and the scripts' own key presses. */
@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {
    private static final byte UP = 0, LEFT = 2, RIGHT = 3;
    private static final byte PRESSED = 0, TAPPED = 1, HELD = 2, NONE_PRESSED = 3;
    private ActorRegistry engine;

    @Before
    public void keys() {
        engine = ActorRegistry.getInstance();
        AttributeWriter.init();
        AttributeWriter.clearPending();
    }

    @Test
    public void keyIsPressedOnItsFirstFrameHeldUntilReleasedAndKeysAreHeldTogether() {
        engine.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT);
        AttributeWriter.updateAll();
        assertTrue(AttributeWriter.checkKey(LEFT, PRESSED, true));
        assertTrue(AttributeWriter.checkKey(LEFT, HELD, true));
        assertFalse(AttributeWriter.checkKey(LEFT, NONE_PRESSED, true));
        assertFalse(AttributeWriter.checkKey(UP, HELD, true));

        engine.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT);
        AttributeWriter.updateAll();
        assertFalse(AttributeWriter.checkKey(LEFT, PRESSED, true));
        assertTrue(AttributeWriter.checkKey(LEFT, HELD, true));
        assertTrue(AttributeWriter.checkKey(RIGHT, PRESSED, true));
        assertFalse(AttributeWriter.checkKey(LEFT, HELD, false));    // expected false inverts the test

        engine.onKeyUp(KeyEvent.KEYCODE_DPAD_LEFT);
        AttributeWriter.updateAll();
        assertFalse(AttributeWriter.checkKey(LEFT, HELD, true));
        assertTrue(AttributeWriter.checkKey(RIGHT, HELD, true));
        assertTrue(AttributeWriter.checkKey(RIGHT, NONE_PRESSED, true));
    }

    @Test
    public void scriptPressesAKeyForItsFramesThenReleasesIt() throws Exception {
        ScriptCommand press = new ObjectFactory().getCommand(55);    // StateScript: byte key index, short frames
        press.read(new DataInputStream(new ByteArrayInputStream(new byte[] {RIGHT, 0, 2})));
        press.execute(null);
        boolean[] held = new boolean[4];
        for (int frame = 0; frame < held.length; frame++) {
            AttributeWriter.updateAll();
            held[frame] = AttributeWriter.checkKey(RIGHT, HELD, true);
        }
        assertFalse(held[0]);       // pressed at the end of the first frame,
        assertTrue(held[1]);        // held for two frames,
        assertTrue(held[2]);
        assertFalse(held[3]);       // then released
    }

    /** Presses and releases a key: one frame down, one frame up. */
    private void press(int keyCode) {
        engine.onKeyDown(keyCode);
        AttributeWriter.updateAll();
        engine.onKeyUp(keyCode);
        AttributeWriter.updateAll();
    }

    @Test
    public void keyPressedAgainWithinTheHoldFramesIsTapped() {
        Path.setHoldFrames(8);                          // as the game's script sets it
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertFalse(AttributeWriter.checkKey(UP, TAPPED, true));
        engine.onKeyDown(KeyEvent.KEYCODE_DPAD_UP);
        AttributeWriter.updateAll();
        assertTrue(AttributeWriter.checkKey(UP, TAPPED, true));
        AttributeWriter.updateAll();
        assertFalse(AttributeWriter.checkKey(UP, TAPPED, true));   // for one frame only
        engine.onKeyUp(KeyEvent.KEYCODE_DPAD_UP);

        press(KeyEvent.KEYCODE_DPAD_LEFT);
        for (int frame = 0; frame < 8; frame++) {
            AttributeWriter.updateAll();
        }
        engine.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT);   // too late: a new first press
        AttributeWriter.updateAll();
        assertTrue(AttributeWriter.checkKey(LEFT, PRESSED, true));
        assertFalse(AttributeWriter.checkKey(LEFT, TAPPED, true));
    }
}
