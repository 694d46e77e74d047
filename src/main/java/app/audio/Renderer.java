/*
 * Declares an updatable renderer that reports its size in pixels, measures the width of text, and
 * takes a zoom level plus an extra scale factor.
 */
package app.audio;

import app.events.Updatable;

public interface Renderer extends Updatable{
    public void setZoom(int zoom);
    public int getWidth();
    public void applyScale(float scaleX, float scaleY);
    public int getHeight();
    public int measureText(CharSequence str);
}
