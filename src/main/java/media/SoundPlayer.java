package media;

import app.audio.Playable;
import game.GameEngine;

/**
 * Plays a sound of the game database by its id once (a control's click sound).
 */
public final class SoundPlayer {
    private SoundPlayer() {
    }

    public static void play(int soundId) {
        Playable player = GameEngine.getEngine().getGameDataAddin().getSoundPlayer(soundId, 0);
        if (player != null) {
            player.setLoopCount(1);
            if (player.isPlaying()) {
                player.stop();
            }
            player.start();
        }
    }
}
