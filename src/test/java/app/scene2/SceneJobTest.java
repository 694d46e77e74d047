package app.scene2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivityTest.runFrames;

import android.view.KeyEvent;
import android.view.View;

import app.data.ScalarOrArrayValue;
import app.engine.BattleUnit;
import app.engine.PlayerUnit;
import app.engine.PlayerUnitAlt;

import com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivity;

import game.ActorRegistry;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 2: the game data loads, scene 0 is entered, its event script and a unit's behaviour program run. */
@RunWith(RobolectricTestRunner.class)
public class SceneJobTest {

    public static ActivityController<PluginActivity> launcher;

    /**
     * Starts the launcher on a new engine (the singleton outlives a test, as the app's process would not), then
     * switches to scene 0 as the script command does, and waits until the scene runs.
     */
    public static ActorRegistry enterScene() throws InterruptedException {
        ActorRegistry.getInstance().dispose();
        launcher = Robolectric.buildActivity(PluginActivity.class).setup();
        ActorRegistry engine = ActorRegistry.getInstance();
        for (int i = 0; i < 300 && engine.getState() != 0; i++) {
            runFrames(1);
        }
        engine.switchSceneLoad((short) 0, (short) 0, (short) 100, (byte) 0, (short) 0);
        for (int i = 0; i < 300 && engine.getState() == 0; i++) {
            runFrames(1);
        }
        return engine;
    }

    static int variable(ActorRegistry engine, int id) {
        return ((ScalarOrArrayValue) engine.getGameDataAddin().getVariableTable()[id]).getValue();
    }

    @Test
    public void sceneRunsItsEventScriptAndBehaviourProgram() throws Exception {
        ActorRegistry engine = enterScene();
        BattleScene scene = engine.getSceneAddin().getCurrentScene();
        assertNotNull(scene);
        assertEquals(2, scene.getSprites().size());
        BattleUnit hero = scene.getSpriteAt(0);
        BattleUnit enemy = scene.getSpriteAt(1);
        assertEquals(PlayerUnitAlt.class, hero.getClass());
        assertEquals(PlayerUnit.class, enemy.getClass());
        assertEquals(5 * 16, hero.getX());
        boolean waited = false;
        for (int i = 0; i < 30 && engine.getState() != 9; i++) {
            runFrames(1);
            waited |= engine.getState() == 7;
        }

        // the hero's rule (trigger 0, once): variable 0 := 42, unit 1 moves 16 px right, 2 frames wait in state 7,
        // then the rule goes on and the message box opens
        assertTrue(waited);
        assertEquals(42, variable(engine, 0));
        assertEquals(14 * 16 + 16, enemy.getX());
        assertEquals(9, engine.getState());
        assertEquals("MsgBox", engine.getGameForm().getTitle());
        // the hero's behaviour program (unit/0.bin: in scene 0, variable 1 += 1) ran in its frame
        assertEquals(1, variable(engine, 1));

        // the message closes (Enter pages it): the game runs again, the rule's commands are done and it fires no more
        assertTrue(hero.isDone());
        View game = launcher.get().getWindow().getDecorView().findFocus();
        for (int i = 0; i < 5 && engine.getState() == 9; i++) {
            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            runFrames(4);
            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            runFrames(4);
        }
        runFrames(2);
        assertEquals(1, engine.getState());
        assertFalse(hero.isDone());
        assertTrue(engine.getScriptAddin().isEmpty());
        int counted = variable(engine, 1);
        runFrames(10);
        assertEquals(1, engine.getState());
        assertEquals(14 * 16 + 16, enemy.getX());
        assertTrue(variable(engine, 1) > counted);

        // a scene that is not there: the old page is let go, none is made, the state stays
        engine.switchSceneLoad((short) 5, (short) 0, (short) 100, (byte) 0, (short) 0);
        for (int i = 0; i < 100 && engine.getSceneAddin().getCurrentScene() != null; i++) {
            runFrames(1);
        }
        runFrames(5);
        assertNull(engine.getSceneAddin().getCurrentScene());
        assertTrue(scene.isFinished());
        assertEquals(1, engine.getState());
    }
}
