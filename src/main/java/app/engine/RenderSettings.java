/*
 * Read-only rendering parameters, such as mode, colour, shader, alpha, contrast and brightness,
 * plus a factory that builds Bounds for given dimensions.
 */
package app.engine;

import geometry.Bounds;

public interface RenderSettings {
    byte getMode();

    short getFlags();

    int getColor();

    short getSeed();

    short getShaderIndex();

    short getLayer();

    short getShader();

    byte getAlpha();

    short getContrast();

    short getBrightness();

    Bounds createSurface(int width, int height, short ver);
}
