package app.audio;

import app.events.Updatable;

public interface DrawContext extends Updatable {
    int getStrokeWidth();

    int getColor();

    void drawArc(int rectLeft, int rectTop, int rectRight, int rectBottom, int startAngle);

    void beginFrame();

    void end();

    void drawTextScaled(String text, int x, int y, int maxWidth, int maxHeight);

    int getFlags();

    void fillRect(int top, int bottom, int left, int right);

    int getAlpha();

    int getFontSize();

    int getVirtualWidth();

    void drawTextWrapped(String text, int x, int y, int width, int spacing, int maxLines, int mode);

    void setPaint(Renderer paint);

    int getBlendMode();

    int getVirtualHeight();

    int getClipMode();

    int getRotation();

    int getMatrixSize();

    void drawRect(int top, int left, int bottom, int right);

    void drawTextPoint(String text, int x, int y, int textSize, int color, int gravity);

    void drawRoundRect(int rectLeft, int rectTop, int rectRight, int rectBottom, int rx, boolean includeShadow);

    int getDepth();

    void setBlendMode(int mode);

    void setFlags(int flags);

    void setColor(int color);

    void save();

    void drawTextCentered(String text, int x, int y, int offset);

    void clipRect(int x, int y, int w, int h);

    void drawOval(int top, int bottom, int left, int right);

    void drawLabel(String text, int x, int y, int width, int cornerRadius, int mode);

    void setShader(int shaderSlot);

    void moveTo(int toX, int toY);

    void drawBitmap(Texture texture, float x, float y, int srcX, int srcY, int srcWidth, int srcHeight, int offsetX, int offsetY, float color, float startAngle, float sweepAngle, float scaleX, float scaleY, byte flags);

    int getPaintStyle();

    void drawLine(int startX, int startY, int stopX, int stopY);

}
