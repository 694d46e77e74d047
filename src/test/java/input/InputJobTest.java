package input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import animation2.FormManager;

import app.codec2.ObjectFactory;
import app.rules.ActionScript;

import com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivity;

import game.ActorRegistry;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Input: keys and touches reach the engine's key state, which the scripts test (scene 0's event script moves the
 * hero while RIGHT is held); the analog stick of the pad (form/3.u) gives the heading that the hero's program follows.
 */
@RunWith(RobolectricTestRunner.class)
public class InputJobTest {
    private ActivityController<PluginActivity> launcher;
    private ActorRegistry engine;
    private View game;
    private long touchTime;

    /** Runs the main looper until the engine has run n more frames. */
    public static void frames(ActorRegistry engine, int n) {
        int end = engine.frameCount + n;
        for (int i = 0; i < 1000 && engine.frameCount < end; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Before
    public void start() {
        ActorRegistry.getInstance().dispose();    // an engine left by an earlier start in this JVM
        launcher = Robolectric.buildActivity(PluginActivity.class).setup();
        engine = ActorRegistry.getInstance();
        frames(engine, 2);
        game = launcher.get().getWindow().getDecorView().findFocus();
    }

    @After
    public void stop() {
        launcher.pause().stop().destroy();
        engine.dispose();       // the process ends with the activity; the next start builds the engine anew
    }

    /** The event-script condition "key held" (ObjectFactory condition 10: byte mode 2, byte key index, bool true). */
    private static boolean held(int keyIndex) throws Exception {
        ActionScript condition = new ObjectFactory().getAction(10);
        condition.read(new DataInputStream(new ByteArrayInputStream(new byte[] {2, (byte) keyIndex, 1})));
        return condition.execute(null);
    }

    /** A touch in designed (virtual) coordinates, sent to the game view in device pixels. */
    private void touch(int action, int x, int y) {
        float sx = engine.getDeviceWidth() / (float) engine.getVirtualWidth();
        float sy = engine.getDeviceHeight() / (float) engine.getVirtualHeight();
        touchTime += 20;
        game.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + touchTime,
                action, x * sx, y * sy, 0));
        frames(engine, 2);
    }

    /** The on-screen controls (form/3.u), which scene 0's event script opens when play starts. */
    private void padIsOpen() {
        assertEquals("Pad", FormManager.getInstance().getActiveForm().getTitle());
    }

    private void key(int action, int code) {
        game.dispatchKeyEvent(new KeyEvent(action, code));
        frames(engine, 2);
    }

    private int heroX() {
        return engine.getSceneAddin().getCurrentScene().getSpriteAt(0).getX();
    }

    /** Waits for the message box of scene 0 (entered by the start) and closes it: the game runs. */
    private void play() {
        for (int i = 0; i < 300 && engine.getState() != 9; i++) {
            frames(engine, 1);
        }
        for (int page = 0; page < 2; page++) {          // ENTER pages the scene's message box and closes it
            assertEquals(9, engine.getState());
            key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
            key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER);
        }
        assertEquals(1, engine.getState());
    }

    @Test
    public void keysTouchesAndJoystickReachTheEngineAndMoveTheHero() throws Exception {
        play();

        // the event script's second rule: while RIGHT is held, the hero moves right (4 px each time the rule runs)
        int x = heroX();
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(held(3));
        frames(engine, 4);
        assertTrue(heroX() >= x + 8);
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertFalse(held(3));
        x = heroX();
        frames(engine, 3);
        assertEquals(x, heroX());

        padIsOpen();
        touch(MotionEvent.ACTION_DOWN, 100, 380);      // the stick's centre (form at 0,280; stick 200x200)
        touch(MotionEvent.ACTION_MOVE, 180, 380);      // pushed right: heading 0, the hero walks along it
        assertEquals(1, Math.cos(engine.getAngle()), 0.001);
        x = heroX();
        frames(engine, 4);
        assertTrue(heroX() >= x + 8);
        touch(MotionEvent.ACTION_UP, 180, 380);
        assertEquals(-1, engine.getAngle(), 0);

        touch(MotionEvent.ACTION_DOWN, 720, 400);      // the jump button: ENTER while touched
        assertTrue(held(4));
        touch(MotionEvent.ACTION_UP, 720, 400);
        assertFalse(held(4));
    }

    @Test
    public void analogStickGivesTheHeadingOfItsPushAndTheHeroFollowsIt() throws Exception {
        play();
        padIsOpen();
        touch(MotionEvent.ACTION_DOWN, 100, 380);
        touch(MotionEvent.ACTION_MOVE, 40, 320);       // up and left: not snapped to an axis
        assertEquals(Math.PI * 5 / 4, engine.getAngle(), 0.02);
        int x = heroX();
        int y = engine.getSceneAddin().getCurrentScene().getSpriteAt(0).getY();
        frames(engine, 4);
        assertTrue(heroX() < x);
        assertTrue(engine.getSceneAddin().getCurrentScene().getSpriteAt(0).getY() < y);
        touch(MotionEvent.ACTION_UP, 40, 320);
        assertEquals(-1, engine.getAngle(), 0);
        x = heroX();
        frames(engine, 3);
        assertEquals(x, heroX());
    }
}
