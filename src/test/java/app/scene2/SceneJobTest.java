package app.scene2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static input.InputJobTest.frames;

import android.view.KeyEvent;
import android.view.View;

import app.audio.AssetLoader;
import app.codec2.ObjectFactory;
import app.data.ScalarOrArrayValue;
import app.engine.BattleUnit;
import app.engine.PlayerUnit;
import app.engine.PlayerUnitAlt;
import app.frames.MapLoader;
import app.rules.ScriptCommand;

import com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivity;
import com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivityTest;

import game.ActorRegistry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Scenes: the game data loads, scene 0 is entered, its event script and a unit's behaviour program run. */
@RunWith(RobolectricTestRunner.class)
public class SceneJobTest {

    public static ActivityController<PluginActivity> launcher;

    /** Starts the launcher, which enters scene 0 by itself, and waits until the scene runs. */
    public static ActorRegistry enterScene() {
        launcher = PluginActivityTest.start();
        return ActorRegistry.getInstance();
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
            frames(engine, 1);
            waited |= engine.getState() == 7;
        }

        // the hero's rule (trigger 0, once): variable 0 := 42, unit 1 moves 16 px right, 2 frames wait in state 7,
        // then the rule goes on and the message box opens
        assertTrue(waited);
        assertEquals(42, variable(engine, 0));
        assertEquals(14 * 16 + 16, enemy.getX());
        assertEquals(9, engine.getState());
        assertEquals("MsgBox", engine.getGameForm().getTitle());
        // the hero's behaviour program (unit/0.bin: in scene 0, variable 1 += 1) ran in its frames: the one that fired
        // the rule, and the one where the hero took the rule on after the wait (state 7 returns to the running game)
        assertEquals(2, variable(engine, 1));

        // the message closes (Enter pages it): the game runs again, the rule's commands are done and it fires no more
        assertTrue(hero.isDone());
        View game = launcher.get().getWindow().getDecorView().findFocus();
        for (int i = 0; i < 5 && engine.getState() == 9; i++) {
            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            frames(engine, 4);
            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            frames(engine, 4);
        }
        for (int i = 0; i < 20 && hero.isDone(); i++) {
            frames(engine, 1);      // the hero takes the rule on in the game's next frame
        }
        assertEquals(1, engine.getState());
        assertFalse(hero.isDone());
        assertTrue(engine.getScriptAddin().isEmpty());
        int counted = variable(engine, 1);
        frames(engine, 10);
        assertEquals(1, engine.getState());
        assertEquals(14 * 16 + 16, enemy.getX());
        assertTrue(variable(engine, 1) > counted);

        // the fade command (SortTask: to black, 100 a step, 10 frames at most) runs the page's fade in state 4, one
        // step a frame (100, 200, 255), then the game goes on
        ScriptCommand fade = new ObjectFactory().getCommand(16);
        fade.read(new DataInputStream(new ByteArrayInputStream(new byte[] {5, 0, 100, 0, 10})));
        assertEquals(1, fade.execute(hero));
        int start = engine.frameCount;
        for (int i = 0; i < 40 && engine.getState() == 4; i++) {
            frames(engine, 1);
        }
        assertEquals(1, engine.getState());
        assertEquals(3, engine.frameCount - start);

        // a scene that is not there: the old page is let go, none is made, the state stays
        engine.switchSceneLoad((short) 5, (short) 0, (short) 100, (byte) 0, (short) 0);
        for (int i = 0; i < 100 && engine.getSceneAddin().getCurrentScene() != null; i++) {
            frames(engine, 1);
        }
        frames(engine, 5);
        assertNull(engine.getSceneAddin().getCurrentScene());
        assertTrue(scene.isFinished());
        assertEquals(1, engine.getState());

        // command 12's entry (scene, x, y, fade mode, fade time): the hero placed at 320,96, the page faded in from
        // black (mode 6) in state 4 for its 2 frames, then the game goes on
        engine.switchSceneLoad((short) 0, (short) 320, (short) 96, (byte) 6, (short) 2);
        for (int i = 0; i < 100 && engine.getState() != 4; i++) {
            frames(engine, 1);
        }
        assertEquals(320, BattleScene.getCurrentSprite().getX());
        assertEquals(96, BattleScene.getCurrentSprite().getY());
        start = engine.frameCount;
        for (int i = 0; i < 40 && engine.getState() == 4; i++) {
            frames(engine, 1);
        }
        assertTrue(engine.frameCount - start <= 2);
        assertEquals(1, engine.getState());
    }

    @Test
    public void heroWithoutSkillSetLandsTwoHitsInTheComboWindow() throws Exception {
        ActorRegistry engine = enterScene();
        BattleScene scene = engine.getSceneAddin().getCurrentScene();
        PlayerUnitAlt hero = (PlayerUnitAlt) scene.getSpriteAt(0);
        BattleUnit enemy = scene.getSpriteAt(1);
        assertEquals(0, hero.baseInfo[27]);     // the shipped hero has skill set 0
        // command 39 (SetBaseInfoEffect: unit 0, base info 27, op 1 = set, -1): the hero drops its skill set
        ScriptCommand set = new ObjectFactory().getCommand(39);
        set.read(new DataInputStream(new ByteArrayInputStream(new byte[] {0, 0, 27, 1, -1, -1, -1, -1, 0, 0, 0, 0})));
        set.execute(hero);
        assertEquals(-1, hero.baseInfo[27]);
        for (int i = 0; i < 2; i++) {           // two hits on unit 1 in the same turn: the second is a combo
            assertTrue(hero.tryAttackOn(enemy, null, null, 1, 1, (byte) 0, false, false, false, false, false, false,
                    false, false, false, false, true, true, false, false, null, null));
        }
        assertEquals(2, hero.getCombo());
    }

    @Test
    public void mapWithASkippedLayerReadsTheNextLayer() throws Exception {
        enterScene();
        byte[] act = AssetLoader.readBytes("scene/0.act");  // version 0, 1 layer of 1 frame
        ByteArrayOutputStream map = new ByteArrayOutputStream();
        map.write(new byte[] {0, 1, 1, 0, 2});              // 2 layers: the shipped one, then its frame twice
        map.write(act, 5, act.length - 5);
        map.write(new byte[] {0, 2});
        map.write(act, 7, act.length - 7);
        map.write(act, 7, act.length - 7);
        FileOutputStream out = new FileOutputStream(AssetLoader.getFile("scene/9.act"));
        map.writeTo(out);
        out.close();
        MapLoader all = MapLoader.load("scene/", "scene/9.act", null);
        MapLoader some = MapLoader.loadWithFilter("scene/", "scene/9.act", new boolean[] {false, true}, null);
        assertEquals(2, all.getLayer(1).getFrames().length);
        assertNull(some.getLayer(0));
        assertEquals(2, some.getLayer(1).getFrames().length);
        assertFalse(some.isComplete());
    }
}
