package com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import app.action.MessageScript;
import app.contract.BoundedView;
import app.data.ScalarOrArrayValue;
import app.engine.BattleUnit;
import app.scene2.BattleScene;

import game.ActorRegistry;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PluginActivityTest {

    /** Lets the engine run n frames on the main looper (the title waits 500 ms of wall-clock time). */
    public static void runFrames(int n) {
        for (int i = 0; i < n; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Starts the launcher on a new engine (the singleton outlives an activity, as the app's process would not) and
     * runs frames until the game has entered its first scene by itself.
     */
    public static ActivityController<PluginActivity> start() {
        ActorRegistry.getInstance().dispose();
        ActivityController<PluginActivity> c = Robolectric.buildActivity(PluginActivity.class).setup();
        ActorRegistry engine = ActorRegistry.getInstance();
        for (int i = 0; i < 400 && (engine.getSceneAddin() == null || engine.getSceneAddin().getCurrentScene() == null
                || engine.getState() <= 0); i++) {
            runFrames(1);
        }
        return c;
    }

    private static int variable(int id) {
        return ((ScalarOrArrayValue) ActorRegistry.getInstance().getGameDataAddin().getVariableTable()[id]).getValue();
    }

    private static void save(BattleUnit context, int mode) throws Exception {
        MessageScript save = new MessageScript();
        save.read(new DataInputStream(new ByteArrayInputStream(new byte[] {(byte) mode})));
        assertEquals(0, save.execute(context));
    }

    @Test
    public void launcherShowsTheTitleEntersTheFirstSceneAndContinuesASavedGame() throws Exception {
        ActivityController<PluginActivity> c = start();
        ActorRegistry engine = ActorRegistry.getInstance();
        Object controller = ReflectionHelpers.getField(c.get(), "screen");
        assertTrue((Boolean) ReflectionHelpers.getField(controller, "introEnabled"));
        assertTrue(engine.frameCount > 0);
        assertEquals(800, engine.getVirtualWidth());
        // a record that was never saved leaves a new game: scene 0 of scenes.bin, with its units, in the running game
        // (1), or already in the wait (7) that the scene's first rule enters from it
        BattleScene scene = engine.getSceneAddin().getCurrentScene();
        assertTrue(engine.getState() == 1 || engine.getState() == 7);
        assertEquals(0, engine.getSceneAddin().getSceneController().getSlot());
        assertEquals(2, scene.getSprites().size());
        assertEquals(5 * 16, scene.getSpriteAt(0).getX());

        // saved by command 26: the game (mode 0) and the system variables (mode 2)
        runFrames(20);
        BattleUnit hero = scene.getSpriteAt(0);
        hero.properties[0] = 77;
        hero.moveTo((short) 40, (short) 48);
        short[] base = hero.baseInfo.clone();
        int system = variable(0);
        File guide = new File(c.get().getFilesDir(), "record/1.Dr8reyea9");   // guide progress, a record that saves itself
        assertTrue(guide.delete());
        save(hero, 0);
        save(hero, 2);
        assertTrue(guide.exists());

        View game = c.get().getWindow().getDecorView().findFocus();
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit != null && exit.isShowing());
        c.pause().stop().destroy();

        // the restart continues the saved game: variables, the hero's values and the scene come back
        c = start();
        engine = ActorRegistry.getInstance();
        assertNotNull(engine.getSceneAddin().getCurrentScene());
        assertEquals(0, engine.getSceneAddin().getSceneController().getSlot());
        assertEquals(system, variable(0));
        hero = BattleScene.getCurrentSprite();
        assertEquals(77, hero.properties[0]);
        assertArrayEquals(base, hero.baseInfo);
        c.pause().stop().destroy();
    }

    @Test
    public void aWebViewShownAgainAfterItWasClosedComesBack() {
        ActivityController<PluginActivity> c = start();
        BoundedView web = ActorRegistry.getInstance().createWebViewClient();
        web.setBounds(10, 10, 200, 100);
        View page = ReflectionHelpers.getField(web, "layout");
        web.show();
        runFrames(2);
        assertNotNull(page.getParent());
        web.close();
        runFrames(2);
        assertNull(page.getParent());
        web.show();
        runFrames(2);
        assertNotNull(page.getParent());
        c.pause().stop().destroy();
    }
}
