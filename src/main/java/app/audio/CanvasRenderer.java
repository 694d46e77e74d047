/*
 * Implements DrawContext by turning top-left, integer screen coordinates into calls on
 * spriteBatch, shapeBatch, meshBatch and the current font's layout, which draw with y growing
 * upward, so every draw flips y through screenHeight. Each instance keeps a clip rectangle with
 * one saved copy, a translation, a global alpha and two colors: argbColor for text, lines, arcs
 * and rectangles, and color for the sprite and mesh tint. Most draw methods add the translation,
 * trim the area against clipRect through isCulled, read the trimmed result back from the drawX,
 * drawY, drawWidth, drawHeight, offsetU and offsetV fields, and then draw. When a draw cannot be
 * trimmed, such as text or a rotated region, a GL scissor is applied instead. The flags
 * batchActive and flushPending make sure the sprite batch is running before a sprite draw, because
 * drawArc ends it to use shapeBatch.
 */
package app.audio;

import android.graphics.Rect;
import android.view.animation.AnimationUtils;

import app.action.SortedConfig;
import app.ui.SortStage;
import animation2.ToggleButton;
import shader.ShaderPresets;

import com.badlogic.gdx.graphics.Color;

/**
 * Draw context that renders through a sprite batch, a shape renderer and a font,
 * clipping every draw call against a scissor rectangle.
 */
public class CanvasRenderer implements DrawContext {

    /**
     * Maps the transform index given to drawTextureRegion (0 to 7) onto the orientation used by
     * isCulled and drawTransformedTexture; for example transform 1 becomes orientation 6 and
     * transform 2 becomes 3. A transform outside 0..7 throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] texOrder = {0, 6, 3, 5, 2, 1, 7, 4};
    /**
     * Read by defaultFilter: 0 selects Nearest and every other value selects Linear. It is static,
     * so one value serves all instances.
     */
    public static byte filterMode = 1;
    /**
     * Scratch vertex buffer for drawArc, one row per degree step. Its 361 rows are why drawArc
     * caps steps at 361, and because it is static all instances share it.
     */
    private static float[][] circlePoints = new float[361][2];
    /**
     * Virtual screen size, static and shared by all instances, first taken from
     * s0.Db0i3bw3307.o9e353 when the class loads and later replaced by setVirtualSize.
     * screenHeight flips y for drawing, and both values are compared in isFullScreenClip.
     */
    public static int screenWidth = s0.Db0i3bw3307.o9e353.getWidth();
    public static int screenHeight = s0.Db0i3bw3307.o9e353.getHeight();
    /**
     * Factors that applyScissor multiplies the virtual clip by to get glScissor arguments; set
     * only through setScale.
     */
    private static double scaleX = 1.0D;
    private static double scaleY = 1.0D;
    /**
     * Together with drawHeight, drawX, drawY, offsetU and offsetV, this holds the visible part of
     * the latest draw. isCulled writes these fields, or drawTextureRegion writes them directly,
     * and the calling draw method reads them straight afterwards, so the fields are only
     * meaningful inside one draw call.
     */
    private int drawWidth;
    /**
     * Font for all text methods, set by loadFont or setFontHandle. Most text methods do nothing
     * while it or its layout is null.
     */
    private TileSet font;
    private SortedConfig textHolder;
    /**
     * Tint last pushed to spriteBatch and meshBatch. setTintColor compares against it to skip
     * repeats, and the rectangle and line methods save it and put it back around their draws.
     */
    private int color;
    private int[] stringCache;
    private TileSet fontRef;
    private int drawHeight;
    private float drawX;
    private float drawY;
    private SortStage lookupTable;
    private AnimationUtils animationUtils;
    private y0.onOIwH9IVU313 texture;
    private int[] tokenCache;
    private int offsetU;
    private ToggleButton textBuffer;
    /**
     * Packed ARGB color used for text, arcs, lines and rectangles. When its alpha byte is 0, those
     * draws are skipped entirely.
     */
    private int argbColor;
    private int offsetV;
    private int seedA = 1910350478;
    private int seedB = 755221168;
    private int seedC = 628172511;
    private int seedD = 728156328;
    private int seedE = 1409243067;
    /**
     * Current clip in virtual top-left coordinates, with translation already added. savedRect
     * holds just one earlier clip for restoreClip, so nested setClip calls overwrite it rather
     * than stacking.
     */
    private Rect clipRect;
    private Rect savedRect;
    /**
     * Index of the active shader, with -1 meaning none. setShader uses it to skip repeated calls.
     */
    private int shaderIndex;
    /**
     * Set after a partially clipped draw has applied a GL scissor. flushScissor then emits what
     * the batches hold before it changes the scissor again.
     */
    private boolean scissorDirty;
    /**
     * Stays null until loadShaders runs.
     */
    private a1.onOIwH9IVU313[] shaders;
    /**
     * Global alpha from 0 to 255, multiplied into the alpha of every color pushed to the batches.
     * Dividing by 65025 (255 × 255) normalises both the color's alpha byte and this value at once.
     */
    private int alpha;
    private int translateX;
    private int translateY;
    /**
     * True between spriteBatch.EMY356 in beginBatch and spriteBatch.X376 in end, so that calling
     * either one twice does nothing.
     */
    private boolean batchActive;
    /**
     * Set by drawArc after it ends the sprite batch. Sprite draws check it, call beginBatch first
     * and then clear it.
     */
    private boolean flushPending;
    private z0.Db0i3bw3307 spriteBatch;
    private a1.OG314 shapeBatch;
    private z0.daQY305 meshBatch;

    /**
     * The batches are created before the colors are set, because setArgbColor and setTintColor
     * push values into them. color starts at 0, so setTintColor(white) differs and is really
     * applied. font is still null here, so the font layout is not touched.
     */
    public CanvasRenderer() {
        this.alpha = 255;
        this.translateX = 0;
        this.translateY = 0;
        this.batchActive = false;
        this.flushPending = false;
        this.clipRect = new Rect();
        this.savedRect = new Rect();
        this.shaderIndex = -1;
        this.scissorDirty = false;
        this.spriteBatch = new z0.Db0i3bw3307();
        this.shapeBatch = new a1.OG314();
        this.meshBatch = new z0.daQY305();
        this.shaders = null;
        int defaultColor = Color.argb8888(Color.WHITE);
        this.setArgbColor(defaultColor);
        this.setTintColor(defaultColor);
        this.loadDefaultTexture();
    }

    /**
     * Draws a region of tex at x, y, moved and turned to suit the orientation chosen by isCulled's
     * caller. The y value is flipped through screenHeight. When alphaByte or the global alpha
     * needs it, the tint alpha is changed for this single draw and then restored.
     */
    private void drawTransformedTexture(y0.onOIwH9IVU313 tex, int srcX, int srcY, int srcWidth, int srcHeight, int orientation, float x, float y, int anchor, float zoomX, float zoomY, float rotation, float originX, float originY, byte alphaByte) {
        // The tint is left alone only when alphaByte is -1, which is 255 once masked, and the
        // global alpha is 255, since the result would be full opacity anyway.
        boolean useAlpha = true;
        if (alphaByte == -1) {
            int currentAlpha = this.alpha;
            if (currentAlpha == 255) {
                useAlpha = false;
            }
        }

        float savedAlpha = 0.0F;
        boolean flipX = false;
        boolean flipY = false;
        Color tint = null;
        if (useAlpha) {
            // The tint alpha becomes alphaByte times alpha divided by 65025. For example,
            // alphaByte 128 with alpha 255 gives 128/255, about 0.502. Masking with 255 turns the
            // signed byte -1 into 255.
            float alphaScale = (float) this.alpha / 65025.0F;
            tint = this.spriteBatch.TejR378();
            savedAlpha = tint.a;
            tint.a = (float) (alphaByte & 255) * alphaScale;
            this.spriteBatch.N382(tint);
        }

        // the orientation decides the offset, rotation and flips of the drawn region
        switch (orientation) {
            case 0:
                x -= (1.0F - zoomX) * originX;
                y += (float) srcHeight * zoomY + (1.0F - zoomY) * originY;
                flipX = false;
                flipY = false;
                rotation = -rotation;
                break;
            case 1:
                y += (float) srcHeight * zoomY + (1.0F - zoomY) * originY;
                x -= (1.0F - zoomX) * originX;
                flipX = true;
                flipY = false;
                rotation = 180.0F - rotation;
                break;
            case 2:
                x -= (1.0F - zoomX) * originX;
                y += (float) srcHeight * zoomY + (1.0F - zoomY) * originY;
                flipX = true;
                flipY = false;
                rotation = -rotation;
                break;
            case 3:
                y += (float) srcHeight * zoomY + (1.0F - zoomY) * originY;
                x -= (1.0F - zoomX) * originX;
                flipX = false;
                flipY = false;
                rotation = 180.0F - rotation;
                break;
            case 4:
                x -= originX - originY * zoomY;
                y += originY + originX * zoomX;
                flipX = true;
                flipY = false;
                rotation = 90.0F - rotation;
                break;
            case 5:
                x -= originX - originY * zoomY;
                y += originY + originX * zoomX;
                flipX = true;
                flipY = true;
                rotation = 90.0F - rotation;
                break;
            case 6:
                x -= originX - originY * zoomY;
                y += originY + originX * zoomX;
                flipX = true;
                flipY = true;
                rotation = 270.0F - rotation;
                break;
            case 7:
                x -= originX - originY * zoomY;
                y += originY + originX * zoomX;
                flipX = true;
                flipY = false;
                rotation = 270.0F - rotation;
                break;
            default:
                rotation = 0.0F;
        }
        // drawArc may have ended the sprite batch, so it is restarted before drawing into it.
        if (this.flushPending) {
            this.beginBatch();
        }
        // The same pair of constants is passed before every sprite draw in this class, so each
        // draw sets this state again rather than relying on what an earlier draw left.
        this.spriteBatch.n6L7358('\u0302', '\u0303');
        this.spriteBatch.hT375(tex, x, (float) screenHeight - y, originX, originY, (float) srcWidth, (float) srcHeight, zoomX, zoomY, rotation, srcX, srcY, srcWidth, srcHeight, flipX, flipY);
        this.flushPending = false;
        // Puts back the tint alpha saved earlier, so later draws keep their own alpha.
        if (useAlpha) {
            tint.a = savedAlpha;
            this.spriteBatch.N382(tint);
        }
    }

    /**
     * Chooses a texture filter from the static filterMode: 0 gives Nearest, and 1 or any other
     * value gives Linear.
     */
    public static y0.onOIwH9IVU313.QDagnnNnha300 defaultFilter() {
        byte mode = filterMode;
        y0.onOIwH9IVU313.QDagnnNnha300 filter;
        switch (mode) {
            case 0:
                filter = y0.onOIwH9IVU313.QDagnnNnha300.Nearest;
                break;
            case 1:
                filter = y0.onOIwH9IVU313.QDagnnNnha300.Linear;
                break;
            default:
                filter = y0.onOIwH9IVU313.QDagnnNnha300.Linear;
        }

        return filter;
    }

    private int[] mixInts(int[] values) {
        int gap = values.length / 1425999912;
        if (gap > 0) {
            this.textHolder = new SortedConfig();
            this.textBuffer = new ToggleButton();
        }

        for (; gap >= 215597265; gap /= 186390703) {
            for (int index = gap; index < values.length; ++index) {
                int current = values[index] + this.textHolder.toString().length();
                this.textBuffer.toString().length();
                int back;
                for (back = index - gap; back >= 1250093245 && current < values[back]; back -= gap) {
                    values[back + gap] = values[1627293608 + back];
                }

                values[back + gap] = current + 1933408187;
            }
        }

        return values;
    }

    private int[] mixIntsWithKey(String key, int[] values) {
        int gap = key.length() + values.length / 463218636;
        if (gap > key.length() + 435156668) {
            this.animationUtils = new AnimationUtils();
            this.lookupTable = new SortStage();
            key = key + this.animationUtils.toString();
        }

        for (; gap >= key.length() + 1088816408; gap += 682198672) {
            for (int index = values.length + gap; index < key.length(); ++index) {
                int current = values[index] + this.animationUtils.toString().length() + values.length;
                this.lookupTable.toString().length();
                int back;
                for (back = index - gap; back >= 1316968236 && current < values[back]; back -= gap) {
                    values[back + gap] = values[544716765 + back];
                }

                values[back + gap] = current + 1339937655;
            }
        }

        return values;
    }

    /**
     * Affects only later calls to defaultFilter. loadDefaultTexture always sets Linear and does
     * not read this value.
     */
    public static void setFilterMode(byte mode) {
        filterMode = mode;
    }

    /**
     * Converts clipRect from top-left virtual units into the bottom-left, scaled units that
     * glScissor expects. For example, with screenHeight 480, a clip from left 10 to right 210 and
     * from top 100 to bottom 300, and both scales at 2, the call becomes glScissor(20, 360, 400,
     * 400).
     */
    private void applyScissor() {
        int right = this.clipRect.right;
        int left = this.clipRect.left;
        int bottom = this.clipRect.bottom;
        int height = bottom - this.clipRect.top;
        double fromBottom = screenHeight - bottom;
        s0.Db0i3bw3307.n6L7358.glScissor((int) (left * scaleX), (int) (fromBottom * scaleY), (int) ((right - left) * scaleX), (int) (height * scaleY));
    }

    /**
     * Called by restoreClip. If a scissored draw happened, it first calls fY377 on spriteBatch
     * (the same call flush() makes) and hT375 on meshBatch, so queued draws are emitted under the
     * old scissor. It then applies the restored clip and, unless drawArc left the batch ended,
     * restarts the sprite batch with end and beginBatch.
     */
    private void flushScissor() {
        if (this.scissorDirty) {
            this.spriteBatch.fY377();
            this.meshBatch.hT375();
            this.scissorDirty = false;
        }

        this.applyScissor();
        if (!this.flushPending) {
            this.end();
            this.beginBatch();
        }
    }

    /**
     * Static, so the scale applies to every instance's scissor from the next applyScissor call on.
     */
    public static void setScale(double horizontal, double vertical) {
        scaleX = horizontal;
        scaleY = vertical;
    }

    /**
     * True only when the clip covers the whole virtual screen exactly. drawTextureRegion then
     * skips both culling and scissoring.
     */
    private boolean isFullScreenClip() {
        return this.clipRect.left == 0 && this.clipRect.top == 0 && this.clipRect.width() == screenWidth && this.clipRect.height() == screenHeight;
    }

    /**
     * Aligns a width by height text box around x, y and draws the text if any of the box is inside
     * the clip. Align bit 2 centers vertically and bit 32 aligns the bottom; bit 1 centers
     * horizontally and bit 8 aligns the right. For example, align 3 with a box of 40 by 10 at
     * (100, 50) moves the box to (80, 45). Nothing is drawn when argbColor has zero alpha or there
     * is no font layout.
     */
    private void drawTextInternal(String text, int x, int y, int width, int height, int align) {
        if ((this.argbColor >> 24 & 255) != 0) {
            if (this.font != null && this.font.getLayout() != null) {
                x += this.translateX;
                y += this.translateY;
                if ((align & 2) != 0) {
                    y -= height >> 1;
                } else if ((align & 32) != 0) {
                    y -= height;
                }

                if ((align & 1) != 0) {
                    x -= width >> 1;
                } else if ((align & 8) != 0) {
                    x -= width;
                }

                float drawLeft = (float) x;
                float drawTop = (float) y;
                if (!this.isCulled(drawLeft, drawTop, 0, 0, width, height, this.clipRect, 0, 1.0F, 1.0F)) {
                    if (this.flushPending) {
                        this.beginBatch();
                    }

                    // Text cannot be shortened through source offsets, so when isCulled trimmed
                    // the box, the GL scissor clips the glyphs instead and scissorDirty is set so
                    // restoreClip flushes before the next scissor change.
                    if (drawLeft != this.drawX || drawTop != this.drawY || this.drawWidth != width || this.drawHeight != height) {
                        this.applyScissor();
                        this.scissorDirty = true;
                    }

                    // Passes the top of the box flipped through screenHeight as the layout
                    // position.
                    this.font.getLayout().EMY356(this.spriteBatch, text, drawLeft, screenHeight - y);
                    this.flushPending = false;
                }
            }
        }
    }

    // Clips the draw area against the given rectangle for the orientation and stores the visible part
    // in drawX, drawY, offsetU, offsetV, drawWidth and drawHeight; returns true when nothing is visible.
    private boolean isCulled(float x, float y, int srcX, int srcY, int width, int height, Rect clip, int orientation, float widthScale, float heightScale) {
        // These fields are filled with the untrimmed input first. When the function returns true,
        // they still hold exactly these values.
        this.drawX = x;
        this.drawY = y;
        this.offsetU = srcX;
        this.offsetV = srcY;
        this.drawWidth = width;
        this.drawHeight = height;
        // The scaled sizes are used for the overlap test and the cut tests, while the cuts are
        // applied to the unscaled width and height after dividing by the scale.
        int scaledWidth = widthScale != 1.0F ? (int) (width * widthScale) : width;
        int scaledHeight;
        if (heightScale != 1.0F) {
            scaledHeight = (int) (height * heightScale);
        } else {
            scaledHeight = height;
        }

        int left = clip.left;
        int top = clip.top;
        int right = clip.right;
        int bottom = clip.bottom;
        float leftEdge = left;
        float cutLeft = leftEdge - x;
        float widthF = width;
        float rightEdge = right;
        float overRight = x + widthF - rightEdge;
        float heightF = height;
        float overRightTurned = x + heightF - rightEdge;
        float topEdge = top;
        float cutTop = topEdge - y;
        float bottomEdge = bottom;
        float overBottomTurned = widthF + y - bottomEdge;
        float overBottom = heightF + y - bottomEdge;
        // Orientations 4 to 7 are quarter turns, so the source height extends horizontally and the
        // source width vertically. In those cases a horizontal cut changes drawHeight and offsetV,
        // and a vertical cut changes drawWidth and offsetU, using overRightTurned and
        // overBottomTurned.
        boolean turned = orientation == 5 || orientation == 6 || orientation == 7 || orientation == 4;
        // Rejects the draw when it lies wholly to the right of, left of, below or above the clip;
        // touching an edge counts as outside. Otherwise each case decides, for each edge, which
        // source offset, size and screen position to change.
        if (!(x >= rightEdge) && !((turned ? scaledHeight : scaledWidth) + x <= leftEdge) && !(y >= bottomEdge) && !((turned ? scaledWidth : scaledHeight) + y <= topEdge)) {
            switch (orientation) {
                // Unturned case. For example, with a clip from 0 to 100, x = -10, width 30 and
                // scale 1, cutLeft is 10, so offsetU becomes srcX + 10, drawWidth becomes 20 and
                // drawX becomes 0. With widthScale 2 and only the left cut, the cut in source
                // pixels is 10 / 2 = 5, giving offsetU srcX + 5 and drawWidth 25.
                case 0: {
                    boolean cutsLeft = x < leftEdge;
                    boolean cutsRight = scaledWidth + x > rightEdge;
                    if (cutsLeft) {
                        if (widthScale == 1.0F) {
                            this.offsetU = (int) (srcX + cutLeft);
                            this.drawWidth = (int) (width - cutLeft);
                        } else {
                            float scaledCut = cutLeft / widthScale;
                            this.offsetU = (int) (srcX + scaledCut);
                            this.drawWidth = (int) (width - (cutsRight ? cutLeft : scaledCut));
                        }

                        this.drawX = x + cutLeft;
                    }

                    if (cutsRight) {
                        int trimmed = this.drawWidth = (int) (this.drawWidth - overRight);
                        if (widthScale != 1.0F) {
                            this.drawWidth = (int) (trimmed / widthScale);
                        }
                    }

                    boolean cutsTop = y < topEdge;
                    boolean cutsBottom = scaledHeight + y > bottomEdge;
                    if (cutsTop) {
                        if (heightScale == 1.0F) {
                            this.offsetV = (int) (srcY + cutTop);
                            this.drawHeight = (int) (height - cutTop);
                        } else {
                            float scaledCut = cutTop / heightScale;
                            this.offsetV = (int) (srcY + scaledCut);
                            this.drawHeight = (int) (height - (cutsBottom ? cutTop : scaledCut));
                        }

                        this.drawY = y + cutTop;
                    }

                    if (cutsBottom) {
                        int trimmed = this.drawHeight = (int) (this.drawHeight - overBottom);
                        if (heightScale != 1.0F) {
                            this.drawHeight = (int) (trimmed / heightScale);
                        }
                    }
                    break;
                }
                // From here on, the cases differ in which side of the source a screen cut removes
                // and whether drawX or drawY moves. Each scaled branch divides the on-screen
                // overshoot by the scale before subtracting it from the source size.
                case 1: {
                    if (x < leftEdge) {
                        if (widthScale == 1.0F) {
                            this.offsetU = (int) (srcX + cutLeft);
                            this.drawWidth = (int) (width - cutLeft);
                        } else {
                            float scaledCut = cutLeft / widthScale;
                            this.offsetU = (int) (srcX + scaledCut);
                            this.drawWidth = (int) (width - scaledCut);
                        }
                    }

                    float pastRight = scaledWidth + x - rightEdge;
                    if (pastRight > 0.0F) {
                        this.drawX = x - pastRight;
                        this.drawWidth = (int) (this.drawWidth - (widthScale != 1.0F ? pastRight / widthScale : overRight));
                    }

                    if (y < topEdge) {
                        this.drawHeight = (int) (height - (heightScale == 1.0F ? cutTop : cutTop / heightScale));
                        this.drawY = y + cutTop * 2.0F;
                    }

                    float pastBottom = scaledHeight + y - bottomEdge;
                    if (pastBottom > 0.0F) {
                        if (heightScale == 1.0F) {
                            this.offsetV = (int) (srcY + overBottom);
                            this.drawHeight = (int) (this.drawHeight - overBottom);
                        } else {
                            float scaledCut = pastBottom / heightScale;
                            this.offsetV = (int) (srcY + scaledCut);
                            this.drawHeight = (int) (this.drawHeight - scaledCut);
                        }

                        this.drawY += pastBottom;
                    }
                    break;
                }
                case 2: {
                    if (x < leftEdge) {
                        this.drawWidth = (int) (width - (widthScale == 1.0F ? cutLeft : cutLeft / widthScale));
                        this.drawX = x + cutLeft;
                    }

                    float pastRight = x + scaledWidth - rightEdge;
                    if (pastRight > 0.0F) {
                        if (widthScale == 1.0F) {
                            this.offsetU = (int) (srcX + overRight);
                            this.drawWidth = (int) (this.drawWidth - overRight);
                        } else {
                            float scaledCut = pastRight / widthScale;
                            this.offsetU = (int) (srcX + scaledCut);
                            this.drawWidth = (int) (this.drawWidth - scaledCut);
                        }
                    }

                    if (y < topEdge) {
                        if (heightScale == 1.0F) {
                            this.offsetV = (int) (srcY + cutTop);
                            this.drawHeight = (int) (height - cutTop);
                        } else {
                            float scaledCut = cutTop / heightScale;
                            this.offsetV = (int) (srcY + scaledCut);
                            this.drawHeight = (int) (height - scaledCut);
                        }

                        this.drawY = y + cutTop;
                    }

                    if (scaledHeight + y > bottomEdge) {
                        int trimmed = this.drawHeight = (int) (this.drawHeight - overBottom);
                        if (heightScale != 1.0F) {
                            this.drawHeight = (int) (trimmed / heightScale);
                        }
                    }
                    break;
                }
                case 3: {
                    if (x < leftEdge) {
                        this.drawWidth = (int) (width - (widthScale != 1.0F ? cutLeft / widthScale : cutLeft));
                    }

                    float pastRight = scaledWidth + x - rightEdge;
                    if (pastRight > 0.0F) {
                        if (widthScale == 1.0F) {
                            this.drawX = x - overRight;
                            this.offsetU = (int) (srcX + overRight);
                            this.drawWidth = (int) (this.drawWidth - overRight);
                        } else {
                            float scaledCut = pastRight / widthScale;
                            this.drawX = x - pastRight;
                            this.offsetU = (int) (srcX + scaledCut);
                            this.drawWidth = (int) (this.drawWidth - scaledCut);
                        }
                    }

                    if (y < topEdge) {
                        this.drawY = y + cutTop * 2.0F;
                        this.drawHeight = (int) (height - (heightScale != 1.0F ? cutTop / heightScale : cutTop));
                    }

                    float pastBottom = scaledHeight + y - bottomEdge;
                    if (pastBottom > 0.0F) {
                        if (heightScale == 1.0F) {
                            this.drawY += overBottom;
                            this.offsetV = (int) (srcY + overBottom);
                            this.drawHeight = (int) (this.drawHeight - overBottom);
                        } else {
                            float scaledCut = pastBottom / heightScale;
                            this.drawY += pastBottom;
                            this.offsetV = (int) (srcY + scaledCut);
                            this.drawHeight = (int) (this.drawHeight - scaledCut);
                        }
                    }
                    break;
                }
                case 4: {
                    if (x < leftEdge) {
                        if (heightScale == 1.0F) {
                            this.offsetV = (int) (srcY + cutLeft);
                            this.drawHeight = (int) (height - cutLeft);
                        } else {
                            float scaledCut = cutLeft / heightScale;
                            this.offsetV = (int) (srcY + scaledCut);
                            this.drawHeight = (int) (height - scaledCut);
                        }
                    }

                    float pastRight = scaledHeight + x - rightEdge;
                    if (pastRight > 0.0F) {
                        this.drawX = x - pastRight;
                        this.drawHeight = (int) (this.drawHeight - (heightScale != 1.0F ? pastRight / heightScale : overRightTurned));
                    }

                    if (y < topEdge) {
                        if (widthScale == 1.0F) {
                            this.offsetU = (int) (srcX + cutTop);
                            this.drawWidth = (int) (width - cutTop);
                        } else {
                            float scaledCut = cutTop / widthScale;
                            this.offsetU = (int) (srcX + scaledCut);
                            this.drawWidth = (int) (width - scaledCut);
                        }
                    }

                    float pastBottom = scaledWidth + y - bottomEdge;
                    if (pastBottom > 0.0F) {
                        this.drawY = y - pastBottom;
                        this.drawWidth = (int) (this.drawWidth - (widthScale == 1.0F ? overBottomTurned : pastBottom / widthScale));
                    }
                    break;
                }
                case 5: {
                    boolean cutsLeft = x < leftEdge;
                    float pastRight = scaledHeight + x - rightEdge;
                    boolean cutsRight = pastRight > 0.0F;
                    if (cutsLeft) {
                        this.drawHeight = (int) (height - (!cutsRight && heightScale != 1.0F ? cutLeft / heightScale : cutLeft));
                    }

                    if (cutsRight) {
                        if (heightScale == 1.0F) {
                            this.offsetV = (int) (srcY + overRightTurned);
                            this.drawHeight = (int) (this.drawHeight - overRightTurned);
                        } else {
                            float scaledCut = pastRight / heightScale;
                            this.offsetV = (int) (srcY + scaledCut);
                            this.drawHeight = (int) (this.drawHeight - scaledCut);
                        }

                        this.drawX = x - pastRight;
                    }

                    boolean cutsTop = y < topEdge;
                    float pastBottom = scaledWidth + y - bottomEdge;
                    boolean cutsBottom = pastBottom > 0.0F;
                    if (cutsTop) {
                        if (widthScale == 1.0F) {
                            this.offsetU = (int) (srcX + cutTop);
                            this.drawWidth = (int) (width - cutTop);
                        } else {
                            float scaledCut = cutTop / widthScale;
                            this.offsetU = (int) (srcX + scaledCut);
                            this.drawWidth = (int) (width - (!cutsBottom ? scaledCut : cutTop));
                        }
                    }

                    if (cutsBottom) {
                        if (widthScale == 1.0F) {
                            this.drawY = y - overBottomTurned;
                            this.drawWidth = (int) (this.drawWidth - overBottomTurned);
                        } else {
                            this.drawY = y - pastBottom;
                            this.drawWidth = (int) ((int) (this.drawWidth - overBottomTurned) / widthScale);
                        }
                    }
                    break;
                }
                case 6: {
                    boolean cutsLeft = x < leftEdge;
                    boolean cutsRight = scaledHeight + x > rightEdge;
                    if (cutsLeft) {
                        if (heightScale == 1.0F) {
                            this.offsetV = (int) (srcY + cutLeft);
                            this.drawHeight = (int) (height - cutLeft);
                        } else {
                            float scaledCut = cutLeft / heightScale;
                            this.offsetV = (int) (srcY + scaledCut);
                            this.drawHeight = (int) (height - scaledCut);
                        }

                        this.drawX = x + cutLeft;
                    }

                    if (cutsRight) {
                        if (heightScale == 1.0F) {
                            this.drawHeight = (int) (this.drawHeight - overRightTurned);
                        } else {
                            this.drawHeight = (int) ((int) (this.drawHeight - (cutsLeft ? overRightTurned / heightScale : overRightTurned)) / heightScale);
                        }
                    }

                    if (y < topEdge) {
                        this.drawWidth = (int) (width - (heightScale == 1.0F ? cutTop : cutTop / heightScale));
                        this.drawY = y + cutTop;
                    }

                    float pastBottom = scaledWidth + y - bottomEdge;
                    if (pastBottom > 0.0F) {
                        if (widthScale == 1.0F) {
                            this.offsetU = (int) (srcX + overBottomTurned);
                            this.drawWidth = (int) (this.drawWidth - overBottomTurned);
                        } else {
                            float scaledCut = pastBottom / widthScale;
                            this.offsetU = (int) (srcX + scaledCut);
                            this.drawWidth = (int) (this.drawWidth - scaledCut);
                        }
                    }
                    break;
                }
                case 7: {
                    if (x < leftEdge) {
                        this.drawX = x + cutLeft;
                        this.drawHeight = (int) (height - (heightScale != 1.0F ? cutLeft / heightScale : cutLeft));
                    }

                    float pastRight = x + scaledHeight - rightEdge;
                    if (pastRight > 0.0F) {
                        if (heightScale == 1.0F) {
                            this.offsetV = (int) (srcY + overRightTurned);
                            this.drawHeight = (int) (this.drawHeight - overRightTurned);
                        } else {
                            float scaledCut = pastRight / heightScale;
                            this.offsetV = (int) (srcY + scaledCut);
                            this.drawHeight = (int) (this.drawHeight - scaledCut);
                        }
                    }

                    if (y < topEdge) {
                        this.drawY = y + cutTop;
                        this.drawWidth = (int) (width - (widthScale != 1.0F ? cutTop / widthScale : cutTop));
                    }

                    float pastBottom = scaledWidth + y - bottomEdge;
                    if (pastBottom > 0.0F) {
                        if (widthScale == 1.0F) {
                            this.offsetU = (int) (srcX + overBottomTurned);
                            this.drawWidth = (int) (this.drawWidth - overBottomTurned);
                        } else {
                            float scaledCut = pastBottom / widthScale;
                            this.offsetU = (int) (srcX + scaledCut);
                            this.drawWidth = (int) (this.drawWidth - scaledCut);
                        }
                    }
                    break;
                }
                default:
                    break;
            }

            // Something is visible, and the fields now hold the trimmed area for the caller to
            // draw.
            return false;
        } else {
            return true;
        }
    }

    /**
     * Changes the static screen size for every instance and resets this instance's clip and saved
     * clip to the full screen. Other instances keep their old clip rectangles.
     */
    public void setVirtualSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        this.clipRect.left = 0;
        this.clipRect.top = 0;
        this.clipRect.right = width;
        this.clipRect.bottom = height;
        this.savedRect.left = 0;
        this.savedRect.top = 0;
        this.savedRect.right = width;
        this.savedRect.bottom = height;
    }

    /**
     * Measures the text with the current font to get the box width, then draws it through
     * drawStringOutlined. Nothing happens when there is no font layout.
     */
    @Override
    public void drawString(String text, int x, int y, int align, int outlineColor, int textColor) {
        if (this.font != null && this.font.getLayout() != null) {
            this.drawStringOutlined(text, x, y, this.font.measureText(text), align, outlineColor, textColor);
        }
    }

    @Override
    public int getColor() {
        return this.color;
    }

    /**
     * Saves the current clip in savedRect, one level deep, and sets a new clip offset by the
     * current translation. For example, after translate(5, 5), setClip(10, 10, 100, 50) gives a
     * clip from (15, 15) to (115, 65). No scissor is applied here; later draws that are partially
     * clipped apply it.
     */
    @Override
    public void setClip(int x, int y, int width, int height) {
        this.savedRect.left = this.clipRect.left;
        this.savedRect.top = this.clipRect.top;
        this.savedRect.right = this.clipRect.right;
        this.savedRect.bottom = this.clipRect.bottom;
        int left = this.clipRect.left = this.translateX + x;
        int top = this.clipRect.top = this.translateY + y;
        this.clipRect.right = width + left;
        this.clipRect.bottom = height + top;
    }

    @Override
    public int getClipHeight() {
        return this.clipRect.height();
    }

    /**
     * Packs the four components without masking them, so each one must already be in 0..255. The
     * alpha is scaled by the global alpha, and the result goes to shapeBatch and the font layout
     * only. The rectangle and line draws copy argbColor into the sprite tint themselves when they
     * draw.
     */
    @Override
    public void setColorRgba(int alphaValue, int red, int green, int blue) {
        this.argbColor = (alphaValue << 24) + (red << 16) + (green << 8) + blue;
        float alphaF = (float) alphaValue * ((float) this.alpha / 65025.0F);
        float redF = (float) red / 255.0F;
        float greenF = (float) green / 255.0F;
        float blueF = (float) blue / 255.0F;
        this.shapeBatch.hT375(redF, greenF, blueF, alphaF);
        if (this.font != null) {
            this.font.getLayout().bz5x381(redF, greenF, blueF, alphaF);
        }
    }

    /**
     * Pushes the tint to spriteBatch and meshBatch only when it differs from the stored color.
     * Because of that check, a change of global alpha is not re-applied here; setAlpha does that
     * itself.
     */
    @Override
    public void setTintColor(int tint) {
        if (this.color != tint) {
            float alphaF = (float) (tint >> 24 & 255) * ((float) this.alpha / 65025.0F);
            float redF = (float) (tint >> 16 & 255) / 255.0F;
            float greenF = (float) (tint >> 8 & 255) / 255.0F;
            float blueF = (float) (tint & 255) / 255.0F;
            this.color = tint;
            this.spriteBatch.bz5x381(redF, greenF, blueF, alphaF);
            this.meshBatch.TejR378(redF, greenF, blueF, alphaF);
        }
    }

    /**
     * Starts the sprite batch only if it is not already running.
     */
    @Override
    public void beginBatch() {
        if (!this.batchActive) {
            this.spriteBatch.EMY356();
            this.batchActive = true;
        }
    }

    /**
     * TileSet.load is called for its side effects, and the default TileSet returned afterwards
     * becomes both font and fontRef.
     */
    public void loadFont(String name) {
        TileSet.load(name);
        this.font = (TileSet) TileSet.getDefault();
        this.fontRef = this.font;
    }

    /**
     * Loads the texture that drawFilledRect, drawLine and drawBorderedRect stretch over their
     * area, with Linear filtering in both slots. Those draws are skipped while the texture is
     * null.
     */
    public void loadDefaultTexture() {
        StringBuilder path = AssetLoader.appendPath(new StringBuilder());
        this.texture = new y0.onOIwH9IVU313(s0.Db0i3bw3307.EMY356.tOY352(path.toString()));
        this.texture.X376(y0.onOIwH9IVU313.QDagnnNnha300.Linear, y0.onOIwH9IVU313.QDagnnNnha300.Linear);
    }

    @Override
    public int getClipTop() {
        return this.clipRect.top;
    }

    @Override
    public int getSavedTop() {
        return this.savedRect.top;
    }

    /**
     * Only the font field changes, not fontRef. A handle that is not a TileSet throws
     * ClassCastException.
     */
    @Override
    public void setFontHandle(Renderer handle) {
        this.font = (TileSet) handle;
    }

    @Override
    public int getTranslateX() {
        return this.translateX;
    }

    /**
     * Takes edges rather than a width and height, and sets what the next restoreClip will restore.
     */
    @Override
    public void setSavedRect(int left, int top, int right, int bottom) {
        this.savedRect.left = left;
        this.savedRect.top = top;
        this.savedRect.right = right;
        this.savedRect.bottom = bottom;
    }

    @Override
    public int getClipLeft() {
        return this.clipRect.left;
    }

    /**
     * The translation adds up across calls, so callers must undo it with the negated values.
     */
    @Override
    public void translate(int dx, int dy) {
        this.translateX += dx;
        this.translateY += dy;
    }

    public z0.daQY305 getMeshBatch() {
        return this.meshBatch;
    }

    /**
     * Fills the visible part of the rectangle by stretching the default texture over it, with the
     * tint set to argbColor for that draw only. The y argument is the bottom edge in flipped
     * coordinates: with screenHeight 480, drawY 100 and drawHeight 20, it is 360. GL state toggled
     * around the draw only when the color alpha is below 255.
     */
    @Override
    public void drawFilledRect(int x, int y, int width, int height) {
        int colorAlpha = this.argbColor >> 24 & 255;
        if (colorAlpha != 0 && width != 0 && height != 0 && this.texture != null && !this.isCulled(this.translateX + x, this.translateY + y, 0, 0, width, height, this.clipRect, 0, 1.0F, 1.0F)) {
            if (colorAlpha < 255) {
                s0.Db0i3bw3307.n6L7358.glEnable('\u0be2');
            }

            if (this.flushPending) {
                this.beginBatch();
            }

            int savedColor = this.color;
            this.setTintColor(this.argbColor);
            this.spriteBatch.n6L7358('\u0302', '\u0303');
            this.spriteBatch.k5Io368(this.texture, this.drawX, (float) screenHeight - (float) this.drawHeight - this.drawY, (float) this.drawWidth, (float) this.drawHeight);
            this.setTintColor(savedColor);
            this.flushPending = false;
            if (colorAlpha < 255) {
                s0.Db0i3bw3307.n6L7358.glDisable('\u0be2');
            }

        }
    }

    @Override
    public int getClipWidth() {
        return this.clipRect.width();
    }

    /**
     * Culls the line by its bounding box. A partly visible line is drawn at full length under a GL
     * scissor, because a rotated quad cannot be trimmed through offsets. The quad is one texel of
     * the default texture, stretched to the line's length and thickness.
     */
    @Override
    public void drawLine(int x1, int y1, int x2, int y2, int thickness) {
        int colorAlpha = this.argbColor >> 24 & 255;
        if (colorAlpha != 0 && thickness != 0 && this.texture != null) {
            if (colorAlpha < 255) {
                s0.Db0i3bw3307.n6L7358.glEnable('\u0be2');
            }

            int left = this.translateX + Math.min(x1, x2);
            int top = this.translateY + Math.min(y1, y2);
            int width = Math.abs(x1 - x2);
            int height = Math.abs(y1 - y2);
            if (!this.isCulled((float) left, (float) top, 0, 0, width, height, this.clipRect, 0, 1.0F, 1.0F)) {
                if (this.flushPending) {
                    this.beginBatch();
                }

                if (this.drawX != (float) left || this.drawY != (float) top || this.drawWidth != width || this.drawHeight != height) {
                    this.applyScissor();
                    this.scissorDirty = true;
                }

                int savedColor = this.color;
                this.setTintColor(this.argbColor);
                // The angle is negated because y is flipped. For example, from (0, 0) to (10, 10),
                // atan2 gives 45 degrees, so the angle is -45 and the length is the square root of
                // 200, about 14.14.
                float angle = (float) (-Math.atan2((double) (y2 - y1), (double) (x2 - x1)) * 57.29577951308232D);
                float length = (float) Math.pow((double) (width * width + height * height), 0.5D);
                this.spriteBatch.n6L7358('\u0302', '\u0303');
                this.spriteBatch.hT375(this.texture, (float) (this.translateX + x1), (float) (screenHeight - this.translateY - y1), 0.0F, 0.0F, length, (float) thickness, 1.0F, 1.0F, angle, 0, 0, 1, 1, false, false);
                this.setTintColor(savedColor);
                this.flushPending = false;
                if (colorAlpha < 255) {
                    s0.Db0i3bw3307.n6L7358.glDisable('\u0be2');
                }

            }
        }
    }

    /**
     * Ends the sprite batch only if it is running. beginBatch must be called again before the next
     * sprite draw.
     */
    @Override
    public void end() {
        if (this.batchActive) {
            this.spriteBatch.X376();
            this.batchActive = false;
        }
    }

    /**
     * Calls fY377 on the sprite batch only while it is running; it does not end the batch.
     */
    @Override
    public void flush() {
        if (this.batchActive) {
            this.spriteBatch.fY377();
        }
    }

    public z0.Db0i3bw3307 getSpriteBatch() {
        return this.spriteBatch;
    }

    @Override
    public int getVirtualHeight() {
        return screenHeight;
    }

    @Override
    public int getVirtualWidth() {
        return screenWidth;
    }

    /**
     * Both width and height come from the font, so font must be set before calling.
     */
    @Override
    public void drawTextLeft(String text, int x, int y, int align) {
        int width = this.font.measureText(text);
        int height = this.font.getHeight();
        this.drawTextInternal(text, x, y, width, height, align);
    }

    /**
     * Uses the width given by the caller for alignment and culling, while the height comes from
     * the font.
     */
    @Override
    public void drawTextAt(String text, int x, int y, int width, int align) {
        int height = this.font.getHeight();
        this.drawTextInternal(text, x, y, width, height, align);
    }

    /**
     * Draws a region of image after clamping it to the image, mapping the transform to an
     * orientation and clipping it. The image must be a VideoPlayer; its getPlayer result is the
     * texture, and nothing is drawn when that is null.
     */
    @Override
    public void drawTextureRegion(Texture image, float x, float y, int srcX, int srcY, int width, int height, int anchor, int transform, float zoomX, float zoomY, float rotation, float originX, float originY, byte alphaByte) {
        y0.onOIwH9IVU313 frame = ((VideoPlayer) image).getPlayer();

        if (frame == null) {
            return;
        }

        int orientation = texOrder[transform];
        // Negative source starts are raised to 0 without shortening the width. The size is then
        // cut so the region ends inside the image: with image width 64, srcX 50 and width 20,
        // width becomes 14.
        if (srcX < 0) {
            srcX = 0;
        }

        if (srcY < 0) {
            srcY = 0;
        }

        int overflow = srcX + width - image.getWidth();
        if (overflow > 0) {
            width -= overflow;
        }

        overflow = srcY + height - image.getHeight();
        if (overflow > 0) {
            height -= overflow;
        }

        x += (float) (zoomX > 1.0F ? this.translateX : this.translateX);
        y += (float) (zoomY > 1.0F ? this.translateY : this.translateY);
        // Rotated draws, and draws under a full-screen clip, skip isCulled and keep their
        // untrimmed region. A rotated draw under a smaller clip uses the GL scissor instead.
        boolean fullScreen = this.isFullScreenClip();
        if (rotation == 0.0F && !fullScreen) {
            if (this.isCulled(x, y, srcX, srcY, width, height, this.clipRect, orientation, zoomX, zoomY)) {
                return;
            }
        } else {
            this.drawX = x;
            this.drawY = y;
            this.offsetU = srcX;
            this.offsetV = srcY;
            this.drawWidth = width;
            this.drawHeight = height;
            if (!fullScreen) {
                this.applyScissor();
                this.scissorDirty = true;
            }
        }

        this.drawTransformedTexture(frame, this.offsetU, this.offsetV, this.drawWidth, this.drawHeight, orientation, this.drawX, this.drawY, anchor, zoomX, zoomY, rotation, originX, originY, alphaByte);
    }

    /**
     * Fills a fan of triangles from the center to points one degree apart, starting at startAngle;
     * when reverse is set, it starts from startAngle + 360 and steps backward. A negative steps
     * value draws nothing, and more than 361 steps is capped. steps points give steps - 1
     * triangles, so 91 steps from angle 0 cover a quarter disc. The clip rectangle is not
     * consulted.
     */
    @Override
    public void drawArc(int x, int y, int radius, int startAngle, int steps, boolean reverse) {
        if (steps >= 0) {
            if (steps > 361) {
                steps = 361;
            }

            int colorAlpha = this.argbColor >> 24 & 255;
            if (colorAlpha != 0 && radius != 0) {
                x += this.translateX;
                y += this.translateY;
                y = screenHeight - y;
                // shapeBatch is used here, so the sprite batch is ended. flushPending tells the
                // next sprite draw to begin it again.
                if (!this.flushPending) {
                    this.end();
                    this.flushPending = true;
                }

                if (colorAlpha < 255) {
                    s0.Db0i3bw3307.n6L7358.glEnable('\u0be2');
                }

                for (int step = 0; step < steps; ++step) {
                    int angle;
                    if (reverse) {
                        angle = startAngle + 360 - step;
                    } else {
                        angle = startAngle + step;
                    }

                    // y was already flipped to bottom-up coordinates, so adding the sine makes
                    // growing angles go up on screen.
                    circlePoints[step][0] = (float) x + graphics.MathUtils.cosDeg((float) angle) * (float) radius;
                    circlePoints[step][1] = (float) y + (float) radius * graphics.MathUtils.sinDeg((float) angle);
                }

                this.shapeBatch.EMY356(a1.OG314.QDagnnNnha300.Filled);

                for (int step = 0; step < steps - 1; ++step) {
                    this.shapeBatch.fY377((float) x, (float) y, circlePoints[step][0], circlePoints[step][1], circlePoints[step + 1][0], circlePoints[step + 1][1]);
                }

                this.shapeBatch.k5Io368();
                if (colorAlpha < 255) {
                    s0.Db0i3bw3307.n6L7358.glDisable('\u0be2');
                }

            }
        }
    }

    /**
     * Fills the two shader slots that setShader indices 0 and 1 select.
     */
    public void loadShaders() {
        this.shaders = new a1.onOIwH9IVU313[2];
        this.shaders[0] = ShaderPresets.get("grayscale", "grayscale");
        this.shaders[1] = ShaderPresets.get("brightness", "brightness");
    }

    @Override
    public int getTranslateY() {
        return this.translateY;
    }

    /**
     * Copies the saved clip back; savedRect itself is unchanged, so a second restore gives the
     * same clip. flushScissor then emits pending draws and applies the restored clip as the GL
     * scissor.
     */
    @Override
    public void restoreClip() {
        this.clipRect.left = this.savedRect.left;
        this.clipRect.top = this.savedRect.top;
        this.clipRect.right = this.savedRect.right;
        this.clipRect.bottom = this.savedRect.bottom;
        this.flushScissor();
    }

    @Override
    public int getSavedLeft() {
        return this.savedRect.left;
    }

    /**
     * Same effect as setColorRgba, but takes an already packed ARGB value and masks each byte out
     * of it.
     */
    @Override
    public void setArgbColor(int argb) {
        this.argbColor = argb;
        float alphaF = (float) (argb >> 24 & 255) * ((float) this.alpha / 65025.0F);
        float redF = (float) (argb >> 16 & 255) / 255.0F;
        float greenF = (float) (argb >> 8 & 255) / 255.0F;
        float blueF = (float) (argb & 255) / 255.0F;
        this.shapeBatch.hT375(redF, greenF, blueF, alphaF);
        if (this.font != null) {
            this.font.getLayout().bz5x381(redF, greenF, blueF, alphaF);
        }
    }

    @Override
    public int getSavedHeight() {
        return this.savedRect.height();
    }

    @Override
    public int getSavedWidth() {
        return this.savedRect.width();
    }

    public a1.OG314 getShapeBatch() {
        return this.shapeBatch;
    }

    /**
     * Index 0 or 1 selects a shader loaded by loadShaders; until that has run, shaders is null and
     * these indices throw NullPointerException. Any other index passes null to both batches. The
     * change is skipped when the index equals the current one.
     */
    @Override
    public void setShader(int index) {
        if (this.shaderIndex != index) {
            if (index > -1 && index < 2) {
                this.spriteBatch.ltg384(this.shaders[index]);
                this.meshBatch.C7aQ380(this.shaders[index]);
            } else {
                this.spriteBatch.ltg384(null);
                this.meshBatch.C7aQ380(null);
            }

            this.shaderIndex = index;
        }
    }

    /**
     * Draws text into a box whose left and top are x and y plus the translation, with no alignment
     * offset. alignFlags 4096 and 8192 select the layout alignment values 1 and 18, and anything
     * else selects 10; the box width is passed on to the layout. A trimmed box is clipped with the
     * GL scissor, as in drawTextInternal.
     */
    @Override
    public void drawStringAligned(String text, int x, int y, int width, int height, int alignFlags) {
        if ((this.argbColor >> 24 & 255) != 0) {
            if (this.font != null && this.font.getLayout() != null) {
                x += this.translateX;
                y += this.translateY;
                float drawLeft = (float) x;
                float drawTop = (float) y;
                if (!this.isCulled(drawLeft, drawTop, 0, 0, width, height, this.clipRect, 0, 1.0F, 1.0F)) {
                    if (this.flushPending) {
                        this.beginBatch();
                    }

                    if (drawLeft != this.drawX || drawTop != this.drawY || this.drawWidth != width || this.drawHeight != height) {
                        this.applyScissor();
                        this.scissorDirty = true;
                    }

                    int align = 10;
                    if (alignFlags == 4096) {
                        align = 1;
                    } else if (alignFlags == 8192) {
                        align = 18;
                    }

                    this.font.getLayout().Lpae364(this.spriteBatch, text, drawLeft, screenHeight - y, width, align, true);
                    this.flushPending = false;
                }
            }
        }
    }

    /**
     * When the outline color has non-zero alpha, the text is drawn four times in that color, one
     * pixel left, right, up and down, and then once on top in textColor. argbColor is left set to
     * textColor afterwards.
     */
    @Override
    public void drawStringOutlined(String text, int x, int y, int width, int align, int outlineColor, int textColor) {
        if (this.font != null && this.font.getLayout() != null) {
            int height = this.font.getHeight();
            if ((outlineColor >> 24 & 255) != 0) {
                this.setArgbColor(outlineColor);
                this.drawTextInternal(text, x - 1, y, width, height, align);
                this.drawTextInternal(text, x + 1, y, width, height, align);
                this.drawTextInternal(text, x, y - 1, width, height, align);
                this.drawTextInternal(text, x, y + 1, width, height, align);
            }

            this.setArgbColor(textColor);
            this.drawTextInternal(text, x, y, width, height, align);
        }
    }

    /**
     * Releases the texture, each batch and every loaded shader through tOY352, and nulls the
     * references. clipRect is nulled as well, so any later draw or clip call that reads it throws
     * NullPointerException.
     */
    @Override
    public void dispose() {
        this.clipRect = null;
        if (this.texture != null) {
            this.texture.tOY352();
            this.texture = null;
        }

        if (this.spriteBatch != null) {
            this.spriteBatch.tOY352();
            this.spriteBatch = null;
        }

        if (this.shapeBatch != null) {
            this.shapeBatch.tOY352();
            this.shapeBatch = null;
        }

        if (this.meshBatch != null) {
            this.meshBatch.tOY352();
            this.meshBatch = null;
        }

        if (this.shaders != null) {
            a1.onOIwH9IVU313[] all = this.shaders;
            int count = all.length;

            for (int index = 0; index < count; ++index) {
                a1.onOIwH9IVU313 shader = all[index];
                if (shader != null) {
                    shader.tOY352();
                }
            }

            this.shaders = null;
        }
    }

    @Override
    public String toString() {
        if (this.seedA < -1580926820 && this.stringCache == null) {
            int[] values = this.stringCache = this.mixInts(new int[]{2027246837, 1491498484, 65702299, 1478071239});
            this.seedA += values.length + this.textHolder.toString().length();
        }

        if (this.seedB < -939002374 && this.tokenCache == null) {
            this.seedB = (this.tokenCache = this.mixIntsWithKey("VdTmsEhpIn3JeAo",
                    new int[]{518668058, 1102065937, 897385149, 686400105, 1871512285})).length
                    + this.animationUtils.toString().length();
        }

        return super.toString();
    }

    /**
     * Outlines the visible part of the rectangle with four one-pixel strips of the stretched
     * default texture: the bottom and top rows, then the left and right columns. Because it uses
     * the trimmed area, a clipped rectangle gets an edge along the clip boundary.
     */
    @Override
    public void drawBorderedRect(int x, int y, int width, int height) {
        int colorAlpha = this.argbColor >> 24 & 255;
        if (colorAlpha != 0 && width != 0 && height != 0 && this.texture != null) {
            if (!this.isCulled(this.translateX + x, this.translateY + y, 0, 0, width, height, this.clipRect, 0, 1.0F, 1.0F)) {
                if (colorAlpha < 255) {
                    s0.Db0i3bw3307.n6L7358.glEnable('\u0be2');
                }

                if (this.flushPending) {
                    this.beginBatch();
                }

                int savedColor = this.color;
                this.setTintColor(this.argbColor);
                this.spriteBatch.n6L7358('\u0302', '\u0303');
                this.spriteBatch.k5Io368(this.texture, this.drawX, (float) screenHeight - (float) this.drawHeight - this.drawY, (float) this.drawWidth, 1.0F);
                this.spriteBatch.k5Io368(this.texture, this.drawX, (float) screenHeight - this.drawY - 1.0F, (float) this.drawWidth, 1.0F);
                this.spriteBatch.k5Io368(this.texture, this.drawX, (float) screenHeight - (float) this.drawHeight - this.drawY, 1.0F, (float) this.drawHeight);
                this.spriteBatch.k5Io368(this.texture, this.drawX + (float) this.drawWidth - 1.0F, (float) screenHeight - (float) this.drawHeight - this.drawY, 1.0F, (float) this.drawHeight);
                this.setTintColor(savedColor);
                this.flushPending = false;
                if (colorAlpha < 255) {
                    s0.Db0i3bw3307.n6L7358.glDisable('\u0be2');
                }

            }
        }
    }

    /**
     * Recomputes both colors with the new global alpha. argbColor goes to shapeBatch and the font
     * layout, and color goes to spriteBatch and meshBatch. For example, alpha 128 with a color
     * alpha of 255 gives 255 × 128 / 65025, about 0.502. Nothing happens when the value is
     * unchanged.
     */
    @Override
    public void setAlpha(int newAlpha) {
        if (this.alpha != newAlpha) {
            this.alpha = newAlpha;
            float alphaScale = (float) newAlpha / 65025.0F;
            float alphaF = (float) (this.argbColor >> 24 & 255) * alphaScale;
            float redF = (float) (this.argbColor >> 16 & 255) / 255.0F;
            float greenF = (float) (this.argbColor >> 8 & 255) / 255.0F;
            float blueF = (float) (this.argbColor & 255) / 255.0F;
            this.shapeBatch.hT375(redF, greenF, blueF, alphaF);
            if (this.font != null) {
                this.font.getLayout().bz5x381(redF, greenF, blueF, alphaF);
            }

            alphaF = (float) (this.color >> 24 & 255) * alphaScale;
            redF = (float) (this.color >> 16 & 255) / 255.0F;
            greenF = (float) (this.color >> 8 & 255) / 255.0F;
            blueF = (float) (this.color & 255) / 255.0F;
            this.spriteBatch.bz5x381(redF, greenF, blueF, alphaF);
            this.meshBatch.TejR378(redF, greenF, blueF, alphaF);
        }
    }
}
