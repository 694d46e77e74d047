/*
 * Declares two hooks on a Sprite: one returns an int index, the other receives a visibility value.
 */
package app.frames;

public interface SpriteCallback {
   int computeIndex(Sprite sprite);

    void applyVisibility(Sprite sprite, boolean visible);
}
