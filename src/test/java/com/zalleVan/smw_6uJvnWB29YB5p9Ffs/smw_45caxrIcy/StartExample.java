package com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import game.ActorRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The program's start in Robolectric, the Android host here (README: "Starting the program"): creates the application,
 * launches the launcher activity, which shows the title and enters the first scene (or continues a saved game),
 * sends a touch and the Back key, and prints what happens.
 * Run: mvn -B -ntp test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        ActivityController<PluginActivity> c = PluginActivityTest.start();
        System.out.println("started " + c.get().getApplication().getClass().getName() + " / " + c.get().getClass().getName());
        ActorRegistry engine = ActorRegistry.getInstance();
        Object controller = ReflectionHelpers.getField(c.get(), "screen");
        System.out.println("title image/title.png shown: " + ReflectionHelpers.getField(controller, "introEnabled")
                + ", screen " + engine.getVirtualWidth() + "x" + engine.getVirtualHeight());
        System.out.println("entered scene " + engine.getSceneAddin().getSceneController().getSlot() + " with "
                + engine.getSceneAddin().getCurrentScene().getSprites().size() + " units");

        View game = c.get().getWindow().getDecorView().findFocus();
        long t = SystemClock.uptimeMillis();
        game.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        System.out.println("touch down at 100,100 -> engine pointer " + pointer(engine));
        game.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100, 100, 0));
        PluginActivityTest.runFrames(20);
        System.out.println("touch up -> engine pointer " + pointer(engine));

        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        PluginActivityTest.runFrames(5);
        Dialog exit = ShadowDialog.getLatestDialog();
        System.out.println("Back key -> exit dialog showing: " + (exit != null && exit.isShowing()));
        c.pause().stop().destroy();
        System.out.println("paused, stopped, destroyed");
    }

    private static String pointer(ActorRegistry engine) {
        app.ads.core.MouseState m = engine.getMouseState();
        return m == null ? "none (handled)" : "x " + m.getX() + ", type " + m.getMouseType();
    }
}
