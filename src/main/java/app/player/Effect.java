/*
 * Contract for an updatable effect tied to a Host. It is positioned with setOffset, drawn into a
 * DrawContext, and can be started, reset and closed. It reports whether it is running, complete
 * and visible, and it holds a LayerOptions object whose onFinished receives a host and an effect.
 */
package app.player;

import app.audio.DrawContext;
import app.events.Updatable;

public interface Effect extends Updatable {
    void setHost(Host stats);

    void setOffset(int start, int duration);

    boolean isSameEffect(Effect other);

    LayerOptions getLayerOptions();

    void close();

    void setVisible(boolean looping);

    void draw(DrawContext context);

    boolean isComplete();

    boolean isRunning();

    void setRelative(boolean muted);

    void reset();

    void start();

    boolean isVisible();

    void setLayerOptions(LayerOptions listener);

    interface LayerOptions {
        void onFinished(Host host, Effect effect);
    }
}
