/*
 * Declares the 2D drawing operations a renderer supplies: clip and saved rectangles, translation,
 * colour, alpha, tint and shader state, and primitives for lines, filled and bordered rectangles,
 * arcs, plain and outlined text, and texture regions. Because it extends Updatable, an
 * implementation can be disposed through that interface.
 */
package app.audio;

import app.events.Updatable;

public interface DrawContext extends Updatable {
    int getClipHeight();

    int getColor();

    void drawLine(int x1, int y1, int x2, int y2, int thickness);

    void beginBatch();

    void end();

    void flush();

    void drawTextAt(String text, int x, int y, int width, int align);

    int getClipTop();

    void drawFilledRect(int x, int y, int width, int height);

    int getSavedTop();

    int getTranslateX();

    int getVirtualWidth();

    void drawStringOutlined(String text, int x, int y, int width, int align, int outlineColor, int textColor);

    void setFontHandle(Renderer handle);

    int getClipLeft();

    int getVirtualHeight();

    int getClipWidth();

    int getTranslateY();

    int getSavedLeft();

    void drawBorderedRect(int x, int y, int width, int height);

    void drawString(String text, int x, int y, int align, int outlineColor, int textColor);

    void drawArc(int x, int y, int radius, int startAngle, int steps, boolean reverse);

    int getSavedHeight();

    void setTintColor(int tint);

    void setArgbColor(int argb);

    void setAlpha(int newAlpha);

    void restoreClip();

    void drawTextLeft(String text, int x, int y, int align);

    void setClip(int x, int y, int width, int height);

    void setColorRgba(int alphaValue, int red, int green, int blue);

    void drawStringAligned(String text, int x, int y, int width, int height, int alignFlags);

    void setShader(int index);

    void translate(int dx, int dy);

    /**
     * The position, zoom, rotation and origin are floats, while the source rectangle in the image
     * is given in integer pixels and the alpha is passed as a single byte.
     */
    void drawTextureRegion(Texture image, float x, float y, int srcX, int srcY, int width, int height, int anchor, int transform, float zoomX, float zoomY, float rotation, float originX, float originY, byte alphaByte);

    int getSavedWidth();

    /**
     * The saved rectangle is set here from its left, top, right and bottom edges.
     */
    void setSavedRect(int left, int top, int right, int bottom);

}
