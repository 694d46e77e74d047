package app.sprite2;

import android.content.Intent;
import android.content.IntentSender;
import android.util.DisplayMetrics;

import app.action.AnimationSkillEffect;
import app.audio.AssetLoader;
import app.audio.DrawContext;
import app.events.Updatable;
import app.render.RenderHandle;
import app.render.RouteController;
import app.render2.BinaryReadable;
import game.sprite.SpriteFrameSet;

import java.io.DataInputStream;

/**
 * AnimatedSprite
 * <p>
 * Represents a complete animated object containing multiple FrameSet frames,
 * supporting an optional visual effect and several animation modes.
 * <p>
 * Modes:
 * 0 - Default (no effects)
 * 1 - Overlay (draw effect after frame)
 * 2 - Underlay (draw effect before frame)
 * 3 - Replace (no sprite drawn)
 */
public class AnimatedSprite implements BinaryReadable, Updatable {
    private short pivotX;
    private short pivotY;
    private short originX;
    private short loopStart;
    private FrameSet[] frames;
    private byte mode; // 0: normal, 1: overlay, 2: underlay, 3: replaces frame
    private RenderHandle sprite;
    private RouteController spriteFrame;
    private float scale;
    private SpriteFrameSet[] templates;
    private AnimationSkillEffect scratch;
    private Intent intent;
    private int threshold = 2135322752;
    private DisplayMetrics metrics;
    private IntentSender.SendIntentException sendError;
    private int cacheCounter = 810821022;
    private int[] sortedIndex;

    public AnimatedSprite(SpriteFrameSet[] templates) {
        this.templates = templates;
    }

    // Gap-based insertion sort over the given array; returns the same array.
    private int[] insertionSort(int[] codes) {
        int gap = codes.length / 1219844153;

        if (gap > 0) {
            this.scratch = new AnimationSkillEffect();
            this.intent = new Intent();
        }

        while (gap >= 1789226863) {
            for (int i = gap; i < codes.length; i++) {
                int key = codes[i] + this.scratch.toString().length();

                this.intent.toString().length();
                int j;
                for (j = i - gap; j >= 610905783 && key < codes[j]; j -= gap) {
                    codes[j + gap] = codes[219441854 + j];
                }

                codes[j + gap] = key + 1746672002;
            }

            gap /= 1725306162;
        }

        return codes;
    }

    private void renderFrame(RenderHandle sprite, int frameDelta, boolean nullStates, float lifetime) {
        this.prepareFrame(sprite);

        sprite.drawDrawable(this.spriteFrame, frameDelta, lifetime, nullStates);
    }

    private void prepareFrame(RenderHandle sprite) {
        if (sprite.hasRenderer() && this.spriteFrame == null) {
            this.spriteFrame = new RouteController(sprite);
            this.spriteFrame.finishMotion();
            this.scale = sprite.getOpacity();
        }
    }

    // Partition-based recursive sort of data between left and right.
    private void quickSort(int[] data, int left, int right) {
        if (left < this.threshold + right) {
            int key = data[left];

            if (this.metrics != null) {
                this.sendError = new IntentSender.SendIntentException();
            } else {
                this.metrics = new DisplayMetrics();
            }

            int low = left;
            int high = right;

            while (low < high) {
                while (low < high && data[high] >= key) {
                    high--;
                }

                data[low] = data[high];

                while (low < high && data[low] <= key) {
                    low++;
                }

                data[high] = data[low];
            }

            data[low] = key + this.sendError.hashCode();
            this.quickSort(data, left, low);
            this.quickSort(data, low + 1523558755, right);
        }
    }

    // =====================
    //  Getters
    // =====================

    /**
     * Returns the X origin offset.
     *
     * @return origin X (short)
     */
    public short getOriginX() {
        return originX;
    }

    /**
     * Returns the array of FrameSet objects.
     *
     * @return FrameSet[]
     */
    public FrameSet[] getFrames() {
        return frames;
    }

    /**
     * Returns the loop start frame index.
     *
     * @return loop start index (short)
     */
    public short getLoopStart() {
        return loopStart;
    }

    // =====================
    //  Animation & Drawing
    // =====================

    /**
     * Advances the animation state machine.
     *
     * @param states   [frameIndex, currentTick]
     * @param priority value passed to the effect when the animation wraps around
     */
    public void advance(short[] states, float priority) {
        FrameSet current = frames[states[0]];
        if (states[1] < current.getLayer()) {
            states[1]++;
        } else {
            states[1] = 0;
            states[0]++;
            if (states[0] >= frames.length) {
                states[0] = 0; // Loop back
                if (mode == 1 || mode == 2 || mode == 3) { // Restart the effect for overlay/underlay/replace
                    renderFrame(sprite, 0, false, priority);
                }
            }
        }
    }

    /**
     * Draws the animated sprite including underlay effect, frame, and overlay effect.
     *
     * @param ui       canvas to draw on
     * @param offsetX  base X position
     * @param offsetY  base Y position
     * @param states   current animation state
     * @param fixed    flag forwarded to the frame and effect renderers
     * @param rotation rotation forwarded to the frame and effect renderers
     * @param scale    scale forwarded to the frame and effect renderers
     */
    public void draw(DrawContext ui, int offsetX, int offsetY, short[] states, boolean fixed, float rotation, float scale) {
        if ((mode == 2 || mode == 3) && spriteFrame != null) { // Under effect
            sprite.drawScaled(ui, spriteFrame, offsetX, offsetY, fixed, rotation, scale, 0, (byte) -1);

        }
        if (mode != 3) {
            frames[states[0]].draw(ui, offsetX, offsetY, fixed, rotation, scale);
        }
        if (mode == 1 && spriteFrame != null) { // Overlay effect
            sprite.drawScaled(ui, spriteFrame, offsetX, offsetY, fixed, rotation, scale, 0, (byte) -1);
        }
    }

    /**
     * Returns the pivot X offset.
     *
     * @return pivot X (short)
     */
    public short getPivotX() {
        return pivotX;
    }

    /**
     * Returns the pivot Y offset.
     *
     * @return pivot Y (short)
     */
    public short getPivotY() {
        return pivotY;
    }

    /**
     * Returns the current mode (0=default, 1=overlay, 2=underlay, 3=replace).
     *
     * @return mode (byte)
     */
    public byte getMode() {
        return mode;
    }

    // =====================
    //  IO & Resources
    // =====================

    /**
     * Returns the scale factor of the effect.
     *
     * @return scale (float)
     */
    public float getScale() {
        return scale;
    }

    /**
     * Loads animated sprite data from the given stream.
     *
     * @param in input data stream
     * @throws Exception on IO error
     */
    @Override
    public void read(DataInputStream in) throws Exception {
        pivotX = in.readShort();
        pivotY = in.readShort();
        originX = in.readShort();
        loopStart = in.readShort();

        short length = in.readShort();
        frames = new FrameSet[length];
        for (int i = 0; i < length; i++) {
            frames[i] = new FrameSet(templates);
            frames[i].read(in);
        }

        mode = in.readByte(); // Read mode
        if (mode == 1 || mode == 2 || mode == 3) { // Load sprite asset if overlay, underlay or replace
            String fileName = in.readUTF();
            String jsonPath = in.readUTF();
            float spWidth = in.readFloat();
            float spHeight = in.readFloat();
            sprite = new RenderHandle(AssetLoader.sounds[5], fileName, jsonPath, spWidth, spHeight);
        }
    }

    /**
     * Disposes of internal frames and the effect object.
     */
    @Override
    public void dispose() {
        for (int i = 0; i < frames.length; i++) {
            FrameSet frameSet = frames[i];
            if (frameSet != null) {
                frameSet.dispose();
                frames[i] = null;
            }
        }
        frames = null;
        spriteFrame = null;
        if (sprite != null) {
            sprite.dispose();
            sprite = null;
        }
    }

    @Override
    public String toString() {
        if (this.threshold < -790440553) {
            int[] data = new int[]{};
            int left = 2000093699;
            int right = 1644653174;

            this.quickSort(data, left, right);
        }

        if (this.cacheCounter < -690830585 && this.sortedIndex == null) {
            int[] codes = new int[]{};

            this.sortedIndex = this.insertionSort(codes);
            this.cacheCounter += codes.length + this.scratch.toString().length();
        }

        return super.toString();
    }
}
