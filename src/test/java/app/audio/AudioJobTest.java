package app.audio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.action.PlaySoundAction;
import app.data.GameDataManager;

import game.ActorRegistry;

import com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AudioJobTest {

    /** The script command "play music": sound record 0 of the game database (res/common/music.wav), looping. */
    private static PlaySoundAction playMusicCommand() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(0);
        out.writeByte(-1);
        out.writeByte(0);
        PlaySoundAction command = new PlaySoundAction();
        command.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        return command;
    }

    /** The engine is a process-wide singleton, which the real app's process exit ends: start each test with a new one. */
    @Before
    public void newEngine() {
        ActorRegistry.getInstance().dispose();
    }

    /** Runs frames until the engine has made its modules and loaded the game database (the title waits 500 ms). */
    private static GameDataManager startGame() throws InterruptedException {
        GameDataManager data = null;
        for (int i = 0; i < 300 && data == null; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
            data = ActorRegistry.getInstance().getGameDataAddin();
        }
        return data;
    }

    private static boolean waitPlaying(Playable music) throws InterruptedException {
        for (int i = 0; i < 100 && !music.isPlaying(); i++) {
            Thread.sleep(10);
        }
        return music.isPlaying();
    }

    @Test
    public void sceneMusicPausesAndResumesWithTheActivityAndOnUnlock() throws Exception {
        ActivityController<PluginActivity> c = Robolectric.buildActivity(PluginActivity.class).setup();
        GameDataManager data = startGame();
        // scene 0 (entered by the start) has its event script start its music (PlaySoundAction, sound record 0, looping)
        for (int i = 0; i < 200 && ActorRegistry.getInstance().getState() != 9; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        Playable music = data.getSoundPlayer(0, 1);
        assertTrue(music.isPlaying());
        data.getSoundPlayer(1, 0).start();

        c.pause();
        assertFalse(music.isPlaying());
        c.resume();
        assertTrue(music.isPlaying());

        c.get().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        c.pause().resume();
        assertFalse(music.isPlaying());
        c.get().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        assertTrue(waitPlaying(music));
        c.pause().stop().destroy();
    }

    @Test
    public void unlockResumesOnlyARunningGameAndOnlyMusicThatWasPlaying() throws Exception {
        ActivityController<PluginActivity> c = Robolectric.buildActivity(PluginActivity.class).setup();
        GameDataManager data = startGame();
        playMusicCommand().execute(null);
        Playable music = data.getSoundPlayer(0, 1);
        Playable stopped = data.getSoundPlayer(1, 1);

        c.pause();
        c.get().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        Thread.sleep(100);
        assertFalse(music.isPlaying());

        c.get().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        c.resume();
        assertFalse(music.isPlaying());

        c.get().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        assertTrue(waitPlaying(music));
        assertFalse(stopped.isPlaying());
        c.pause().stop().destroy();
    }
}
