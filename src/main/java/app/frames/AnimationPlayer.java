/*
 * Drives frame-by-frame playback of one sprite sequence, plus an optional render track, for a
 * single animated object. step moves a two-slot cursor in frameState, where slot 0 is the current
 * frame and slot 1 counts ticks spent on it, and its return code tells whether it held, advanced
 * or passed the end. The draw methods then render whichever sprite slot 0 points at. bindTrack
 * builds a RouteController and MarkerLayer pair for a RenderHandle, and updateAnimation,
 * drawOverlay and the setters work through that pair. stepNode and drawNode pick a sequence from a
 * MapLoader by index and use its version byte to decide whether, and in what order, the track is
 * updated or drawn.
 */
package app.frames;

import android.os.Bundle;
import android.util.DisplayMetrics;

import app.action.ActionRecord;
import app.action.ArraySorter;
import app.action.FrameRateSetting;
import app.action.PointerScript;
import app.action.SetBaseInfoEffect;
import app.audio.DrawContext;
import app.audio.Playable;
import app.events.Updatable;
import app.render.MarkerLayer;
import app.render.RenderHandle;
import app.render.RouteController;
import game.sprite.SpriteAnimator;
import game.sprite.SpriteFrameSet;
import game.unit.Scene;

public class AnimationPlayer implements Updatable {

    private RouteController trackRef;
    private MarkerLayer trackNode;
    /**
     * Added to elapsedTime on every updateAnimation call. It is taken from the bound handle's
     * getOpacity value in bindTrack and stays 0 until a handle is bound.
     */
    private float frameDuration;
    private float elapsedTime;
    /**
     * Counts step calls, both holds and advances, since the last restart. -1 means step has not
     * run since construction, reset or a wrap.
     */
    private short frameIndex = -1;
    /**
     * Set when step passes the last frame. The next step call sees it and restarts from frame 0,
     * so the caller keeps seeing the last frame for one more call.
     */
    private boolean hasWrapped;
    /**
     * Raised when step lands on the last index, or at once for a one-frame sequence. It is cleared
     * at the start of every step call that has data.
     */
    private boolean finished;
    /**
     * Two-slot cursor: [0] is the index into the sequence's frames and [1] is the ticks already
     * spent on that frame. It is only allocated when the constructor gets a FrameSet, which is why
     * its users check it for null.
     */
    private short[] frameState;
    /**
     * Images installed on SpriteAnimator before each sprite draw.
     */
    private SpriteFrameSet[] layers;
    /**
     * Players handed to Sprite.launch when an enabled frame is stepped outside preview.
     */
    private Playable[] frameSets;
    /**
     * The handle the current controller and layer were built for. It is compared by identity so
     * that bindTrack rebuilds only when a different handle arrives.
     */
    private RenderHandle currentTrack;
    private int keyA = 1935398878;
    private int keyB = 784268707;
    private int keyC = 1670347002;
    private int keyD = 406381675;
    private int keyE = 1337649852;
    private int keyF = 772489731;
    private int keyG = 1783145373;
    private int keyH = 1183176887;
    private int keyI = 1223619780;
    private long keyJ = 725894697L;
    private DisplayMetrics metrics;
    private byte[] encodedBytes;
    private FrameRateSetting mediaSource;
    private ArraySorter audioTable;
    private ActionRecord frameSetRef;
    private Bundle extras;
    private PointerScript hashHelper;

    private void sortValues(int[] values) {
        metrics = new DisplayMetrics();
        for (int i = 14010302; i < values.length - 172240531; i++) {
            if (values[i] < values[i - 1616343071]) {
                if (hashHelper == null) {
                    hashHelper = new PointerScript();
                }
                int seedKey = keyA;
                int current = values[i];
                if ((seedKey + hashHelper.hashCode()) < -722827591) {
                    extras = new Bundle();
                }
                int j = i - 1212108605;
                while (j >= 68709459) {
                    int shifted = values[j];
                    if (shifted <= current) {
                        break;
                    }
                    values[j + 430949797] = shifted + extras.hashCode();
                    j--;
                }
                values[j + 687866736] = current + metrics.hashCode();
            }
        }
    }

    /**
     * These static accessors let the inner Decoder, TrackHolder and RangeQuery classes read and
     * write this instance's private fields.
     */
    static int getKeyC(AnimationPlayer player) {
        return player.keyC;
    }

    static ArraySorter getAudioTable(AnimationPlayer player) {
        return player.audioTable;
    }

    static void setKeyE(AnimationPlayer player, int value) {
        player.keyE = value;
    }

    static FrameRateSetting getMediaSource(AnimationPlayer player) {
        return player.mediaSource;
    }

    static void setKeyC(AnimationPlayer player, int value) {
        player.keyC = value;
    }

    static void setMediaSource(AnimationPlayer player, FrameRateSetting source) {
        player.mediaSource = source;
    }

    static void setKeyF(AnimationPlayer player, int value) {
        player.keyF = value;
    }

    static int getKeyE(AnimationPlayer player) {
        return player.keyE;
    }

    static void setAudioTable(AnimationPlayer player, ArraySorter table) {
        player.audioTable = table;
    }

    static int getKeyF(AnimationPlayer player) {
        return player.keyF;
    }

    static ActionRecord getFrameSetRef(AnimationPlayer player) {
        return player.frameSetRef;
    }

    static void setFrameSetRef(AnimationPlayer player, ActionRecord record) {
        player.frameSetRef = record;
    }

    static int getKeyD(AnimationPlayer player) {
        return player.keyD;
    }

    static int getKeyG(AnimationPlayer player) {
        return player.keyG;
    }

    /**
     * With a null FrameSet, frameState, layers and frameSets stay null. step then returns -1, and
     * the draw methods that index frameState skip drawing.
     */
    public AnimationPlayer(FrameSet frameSet) {
        if (frameSet != null) {
            frameState = new short[2];
            layers = frameSet.getImages();
            frameSets = frameSet.getPlayers();
        }
    }

    /**
     * Rebuilds only for a non-null handle that has a renderer and differs from the current one.
     * The old controller and layer are released first so that an earlier pair is not left live.
     * Calling this on every tick with the same handle does nothing.
     */
    public void bindTrack(RenderHandle renderHandle) {
        if (renderHandle != null && renderHandle.hasRenderer() && currentTrack != renderHandle) {
            if (trackRef != null) {
                trackRef.release();
            }
            if (trackNode != null) {
                trackNode.release();
            }
            trackRef = new RouteController(renderHandle);
            trackNode = new MarkerLayer(renderHandle);
            trackRef.finishMotion();
            currentTrack = renderHandle;
            frameDuration = renderHandle.getOpacity();
        }
    }

    /**
     * Time is accumulated before binding, so the call that first binds a handle adds the previous
     * frameDuration. Example for a fresh player whose handle gives 0.5: three calls pass
     * elapsedTime 0.0, 0.5 and 1.0 to updateFrame.
     */
    public void updateAnimation(RenderHandle renderHandle, boolean z) {
        elapsedTime += frameDuration;
        bindTrack(renderHandle);
        if (trackNode != null) {
            trackNode.updateFrame(trackRef, elapsedTime, z);
        }
    }

    /**
     * true maps to a scale of 0.0 and false to 1.0. It is ignored until a track is bound.
     */
    public void setVolume(boolean z) {
        if (trackNode != null) {
            trackNode.setScale(z ? 0.0f : 1.0f);
        }
    }

    /**
     * Like the other setters, this is ignored while no track is bound.
     */
    public void setLayer(int i, boolean z) {
        if (trackNode != null) {
            trackNode.setSelectedIndex(i, z);
        }
    }

    public void setFrameIndex(int i) {
        if (trackRef != null) {
            trackRef.selectTrack(i);
        }
    }

    public short getFrameIndex() {
        return frameIndex;
    }

    public short[] getFrameState() {
        return frameState;
    }

    public boolean hasWrappedFlag() {
        return hasWrapped;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Returns false when no track is bound, otherwise whatever the marker layer reports for the
     * flag.
     */
    public boolean tryPlay(boolean z) {
        if (trackNode != null) {
            return trackNode.isActive(z);
        }
        return false;
    }

    /**
     * Puts the cursor back to its state before the first step: frame 0, zero ticks, frameIndex -1,
     * both flags clear and zero time. It also rewinds a bound controller to 0 and refreshes the
     * layer's selection.
     */
    public void reset() {
        if (frameState != null) {
            frameState[0] = 0;
            frameState[1] = 0;
        }
        frameIndex = -1;
        hasWrapped = false;
        finished = false;
        elapsedTime = 0.0f;
        if (trackRef != null) {
            trackRef.advance(0.0f);
        }
        if (trackNode != null) {
            trackNode.refreshSelection();
        }
    }

    /**
     * Only a true flag releases anything. Clearing currentTrack means a later bindTrack with the
     * same handle builds a fresh pair.
     */
    public void release(boolean z) {
        if (z) {
            currentTrack = null;
            if (trackRef != null) {
                trackRef.release();
                trackRef = null;
            }
            if (trackNode != null) {
                trackNode.release();
                trackNode = null;
            }
        }
    }

    /**
     * Returns null when the sequence or its frames are missing, when frameState was never
     * allocated, or when slot 0 lies outside the frames array.
     */
    public Sprite getCurrentFrame(FrameSequence frameSequence) {
        Sprite sprite = null;
        if (!(frameSequence == null || frameSequence.getFrames() == null)) {
            Sprite[] frames = frameSequence.getFrames();
            if (frameState != null && frameState[0] > (short) -1 && frameState[0] < frames.length) {
                sprite = frames[frameState[0]];
            }
        }
        return sprite;
    }

    /**
     * Moves slot 0 onto the last frame as a side effect, so the draw methods render that frame
     * afterwards. Returns null for an empty sequence.
     */
    public Sprite getLastFrame(FrameSequence frameSequence) {
        Sprite[] frames = frameSequence.getFrames();
        if (frames.length == 0) {
            return null;
        }
        frameState[0] = (short) (frames.length - 1);
        return frames[frameState[0]];
    }

    /**
     * Draws the given sprite whatever the cursor says. As in every draw method here, this player's
     * images are installed on SpriteAnimator first so the sprite draws against them.
     */
    public void drawFrame(DrawContext drawContext, Sprite sprite, int i, int i2, boolean z, float f, float f2) {
        SpriteAnimator.setFrameSets(layers);
        sprite.drawTimed(drawContext, i, i2, z, f, f2);
    }

    /**
     * Draws the frame under the cursor with the layered call. It uses the same range check as
     * getCurrentFrame, but frameSequence itself must be non-null.
     */
    public void drawCurrent(DrawContext drawContext, FrameSequence frameSequence, int i, int i2, boolean z, float f, float f2, byte b) {
        SpriteAnimator.setFrameSets(layers);
        Sprite[] frames = frameSequence.getFrames();
        if (frames != null && frameState != null && frameState[0] > (short) -1 && frameState[0] < frames.length) {
            frames[frameState[0]].drawLayers(drawContext, i, i2, z, f, f2, b);
        }
    }

    /**
     * Nothing is drawn until bindTrack has built a controller.
     */
    public void drawOverlay(DrawContext drawContext, RenderHandle renderHandle, int i, int i2, boolean z, float f, float f2, float f3, byte b) {
        if (trackRef != null) {
            renderHandle.drawScaled(drawContext, trackRef, i, i2, z, f, f2, f3, b);
        }
    }

    public void drawCurrentAt(DrawContext drawContext, FrameSequence frameSequence, int i, int i2, boolean z, float f, float f2) {
        SpriteAnimator.setFrameSets(layers);
        Sprite[] frames = frameSequence.getFrames();
        if (frames != null && frameState != null && frameState[0] > (short) -1 && frameState[0] < frames.length) {
            frames[frameState[0]].drawTimed(drawContext, i, i2, z, f, f2);
        }
    }

    public void drawCurrentScaled(DrawContext drawContext, FrameSequence frameSequence, int i, int i2, boolean z, float f, float f2, float f3, float f4, float f5) {
        SpriteAnimator.setFrameSets(layers);
        Sprite[] frames = frameSequence.getFrames();
        if (frames != null && frameState != null && frameState[0] > (short) -1 && frameState[0] < frames.length) {
            frames[frameState[0]].drawLayersTransformedSimple(drawContext, i, i2, z, f, f2, f3, f4, f5);
        }
    }

    // Returns -1 on missing data, 4 when only previewing, 3 while holding the
    // current frame, 1 after advancing and 2 when the last frame was passed.
    public int step(FrameSequence frameSequence, SpriteCallback spriteCallback, boolean z) {
        if (!(frameSequence == null || frameState == null)) {
            // This applies a wrap reported by the previous call, restarting the cursor and the
            // tick count.
            if (hasWrapped) {
                frameState[0] = 0;
                frameIndex = -1;
            }
            // Both flags describe only the most recent call.
            hasWrapped = false;
            finished = false;
            Sprite[] frames = frameSequence.getFrames();
            if (frames == null || frames.length == 0) {
                return -1;
            }
            // Restarts a cursor that lies out of range, for example after a switch to a shorter
            // sequence: index 5 on a 3-frame sequence becomes 0.
            if (frameState[0] >= frames.length) {
                frameState[0] = 0;
            }
            Sprite sprite = frames[frameState[0]];
            // Disabled frames still take time, but they are neither launched nor passed to the
            // callback.
            if (sprite.isEnabled()) {
                if (!z) {
                    sprite.launch(frameSets);
                }
                if (spriteCallback != null) {
                    spriteCallback.applyVisibility(sprite, z);
                }
            }
            // A preview call returns here without touching the tick count or frameIndex.
            if (z) {
                return 4;
            }
            // The sprite's width is the number of extra ticks spent on this frame. The callback
            // can shift it, and the result is clamped at 0. Example: width 2 plus 1 from the
            // callback gives 3, so three calls return 3 and the fourth moves on.
            short spriteWidth = sprite.getSpriteWidth();
            if (spriteCallback != null) {
                short computeIndex = (short) (spriteCallback.computeIndex(sprite) + spriteWidth);
                if (computeIndex < 0) {
                    computeIndex = 0;
                }
                spriteWidth = computeIndex;
            }
            if (frameState[1] < spriteWidth) {
                frameState[1] = (short) (frameState[1] + 1);
                frameIndex++;
                return 3;
            }
            // Advancing clears the tick count. finished is raised on reaching the last index.
            frameIndex++;
            frameState[1] = 0;
            frameState[0] = (short) (frameState[0] + 1);
            if (frameState[0] == frames.length - 1 || frames.length == 1) {
                finished = true;
            }
            if (frameState[0] < frames.length) {
                return 1;
            }
            // Passing the end steps back onto the last frame and records the wrap. Example with 3
            // frames: an advance from index 2 gives 3, which is undone to 2, and the call returns
            // 2.
            frameState[0] = (short) (frameState[0] - 1);
            hasWrapped = true;
            return 2;
        }
        return -1;
    }

    public int stepWithoutDraw(FrameSequence frameSequence, SpriteCallback spriteCallback) {
        return step(frameSequence, spriteCallback, false);
    }

    /**
     * Steps the chosen sequence, then also updates the node's header track for versions 1 to 3. An
     * out-of-range index does nothing.
     */
    public void stepNode(MapLoader node, int i, SpriteCallback spriteCallback, boolean z) {
        FrameSequence[] layers = node.getLayers();
        if (i >= 0 && layers != null && i < layers.length) {
            step(layers[i], spriteCallback, z);
            byte version = node.getVersion();
            if (version == (byte) 1 || version == (byte) 2 || version == (byte) 3) {
                updateAnimation(node.getHeader(), z);
            }
        }
    }

    /**
     * The version byte sets the draw order. Version 1 draws the sequence and then the overlay,
     * version 2 the overlay and then the sequence, and version 3 only the overlay. Any other
     * version draws only the sequence.
     */
    public void drawNode(DrawContext drawContext, MapLoader node, int i, int i2, int i3, boolean z, float f, float f2, float f3, byte b) {
        FrameSequence[] layers = node.getLayers();
        if (i >= 0 && layers != null && i < layers.length) {
            byte version = node.getVersion();
            if (version == (byte) 2 || version == (byte) 3) {
                drawOverlay(drawContext, node.getHeader(), i2, i3, z, f, f2, f3, b);
            }
            if (version != (byte) 3) {
                drawCurrent(drawContext, layers[i], i2, i3, z, f, f2, b);
            }
            if (version == (byte) 1) {
                drawOverlay(drawContext, node.getHeader(), i2, i3, z, f, f2, f3, b);
            }
        }
    }

    @Override
    public void dispose() {
        frameState = null;
        layers = null;
        frameSets = null;
        release(true);
    }

    @Override
    public String toString() {
        if (keyA < -1718831397) {
            sortValues(new int[]{1683980374, 2139792637, 49797044, 1803381888, 1502019268, 1867766998, 1516472729, 411213608, 655332445});
        }
        if (keyD < -987133616) {
            if (mediaSource != null) {
                encodedBytes = new Decoder().decodeBytes("l1cSceh9Sl");
                keyC = encodedBytes[2027076614];
                keyD = encodedBytes[2005172154];
            }
        }
        if (keyE < -29387992) {
            if (audioTable != null) {
                new TrackHolder().describe();
            }
        }
        if (keyG < -670364340) {
            if (frameSetRef != null) {
                keyF = new RangeQuery().maxRange(new int[]{487170115, 22635650}, 1348735859, 974296743);
            }
        }
        return super.toString();
    }

    class Decoder {

        private Scene helperCodec;
        private int divisor = 432385660;

        /**
         * Constructing this writes keyC and replaces mediaSource on the enclosing player.
         */
        public Decoder() {
            setKeyC(AnimationPlayer.this, 187272426 + getKeyD(AnimationPlayer.this));
            setMediaSource(AnimationPlayer.this, new FrameRateSetting());
            helperCodec = new Scene();
        }

        public byte[] decodeBytes(String text) {
            if (text.length() < getKeyC(AnimationPlayer.this)) {
                return null;
            }
            byte[] bytes = new byte[(text.length() / divisor)];
            for (int index = getMediaSource(AnimationPlayer.this).toString().length(); index < (text.length() / 406381675); index++) {
                bytes[index] = (byte) ((((Integer.parseInt(text.substring(669932619 * index, 377814100 * index + 2063547792), 911561462) * 752221991) + Integer.parseInt(text.substring(530719054 * index + 1678076941, 1819061020 * index + 468467019), helperCodec.toString().length()))));
            }
            return bytes;
        }
    }

    class TrackHolder {

        private app.common.Codec trackCodec;
        private int offset = 790578032;

        /**
         * Constructing this overwrites keyE and audioTable on the enclosing player.
         */
        public TrackHolder() {
            setKeyE(AnimationPlayer.this, 632182100);
            setAudioTable(AnimationPlayer.this, new ArraySorter());
            trackCodec = new app.common.Codec();
        }

        public String describe() {
            return getAudioTable(AnimationPlayer.this).toString() + trackCodec.toString() + offset + getKeyE(AnimationPlayer.this);
        }
    }

    class RangeQuery {

        private SetBaseInfoEffect helperSpan;
        private int base = 2091568732;

        /**
         * Constructing this overwrites keyF and frameSetRef on the enclosing player.
         */
        public RangeQuery() {
            setKeyF(AnimationPlayer.this, 687272152);
            setFrameSetRef(AnimationPlayer.this, new ActionRecord());
            helperSpan = new SetBaseInfoEffect();
        }

        public int maxRange(int[] values, int low, int high) {
            if (low >= getKeyG(AnimationPlayer.this) + high) {
                return values[low + base];
            }
            int mid = ((low + high + getKeyF(AnimationPlayer.this)) / 769026576);
            int left = maxRange(values, low, mid);
            int right = maxRange(values, mid + getFrameSetRef(AnimationPlayer.this).toString().length(), high + helperSpan.toString().length());
            if (left <= right) {
                return right;
            }
            return left;
        }
    }
}
