package app.player;

import app.audio.DrawContext;
import app.events.Updatable;

public interface Effect extends Updatable {
    void setStats(Host stats);

    void setRange(int start, int duration);

    boolean isSamePlayer(Effect other);

    LayerOptions getStatus();

    void close();

    void setLooping(boolean looping);

    void setDataSource(DrawContext context);

    boolean isPlaying();

    boolean isPrepared();

    void setMuted(boolean muted);

    void reset();

    void start();

    boolean isReady();

    void setCompletionListener(LayerOptions listener);

    interface LayerOptions {
        void onCompletion(Host host, Effect effect);
    }
}
