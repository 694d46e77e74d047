package app.audio;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The loaded textures by path: VideoPlayer.obtain shares one per path, and its last release removes it.
 */
final class TextureManager {
    private static TextureManager instance;
    private final HashMap<String, VideoPlayer> players = new HashMap<String, VideoPlayer>();

    static TextureManager getInstance() {
        if (instance == null) {
            instance = new TextureManager();
        }
        return instance;
    }

    synchronized VideoPlayer get(String path) {
        VideoPlayer player = players.get(path);
        if (player == null) {
            player = new VideoPlayer(path);
            players.put(path, player);
        }
        return player;
    }

    synchronized void remove(VideoPlayer player) {
        Iterator<Map.Entry<String, VideoPlayer>> it = players.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue() == player) {
                it.remove();
            }
        }
    }
}
