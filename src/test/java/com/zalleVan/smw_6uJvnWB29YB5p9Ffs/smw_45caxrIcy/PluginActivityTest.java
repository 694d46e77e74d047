package com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import game.ActorRegistry;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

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

    @Test
    public void launcherStartsTheEngineAndRendersFrames() {
        ActivityController<PluginActivity> c = Robolectric.buildActivity(PluginActivity.class).setup();
        runFrames(150);
        ActorRegistry engine = ActorRegistry.getInstance();
        assertNotNull(engine);
        assertTrue(engine.frameCount > 0);
        assertEquals(800, engine.getVirtualWidth());

        View game = c.get().getWindow().getDecorView().findFocus();
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit != null && exit.isShowing());
        c.pause().stop().destroy();
    }
}
