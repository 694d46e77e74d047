/*
 * Holds one sprite record decoded from a binary stream and draws its up to three frame-sequence
 * parts through an AnimationPlayer. read must run first: it fills indices, size, flags, the
 * optional slots and three effect lists, and for type 6 resolves a texture from the scene's sink.
 * linkParts then turns the decoded sprite index and part numbers into FrameSequence references.
 * drawPart, drawPartScaled, getRenderPart and releasePart use those references by part index 0 to
 * 2. dispose drops the decoded references.
 */
package game.unit;

import app.audio.DrawContext;
import app.codec3.BaseEffect;
import app.event2.EntryTable;
import app.events.Updatable;
import app.frames.FrameSequence;
import app.frames.AnimationPlayer;
import app.frames.MapLoader;
import app.render2.BinaryReadable;

import java.io.DataInputStream;

public class Sprite implements BinaryReadable, Updatable {
    private short width;
    private short pivotY;
    private int guardValue;
    private byte layout;
    private int blendTime;
    private byte type;
    private BaseEffect[] extraLayers;
    private short height;
    private BaseEffect[] baseLayers;
    private short pivotX;
    private float scaleX;
    private float scaleY;
    private int period;
    /**
     * Three slots filled by linkParts: index 0 from basePart, 1 from partOne, 2 from partTwo; 1
     * and 2 stay null when their number is 0.
     */
    private FrameSequence[] parts;
    /**
     * Lower 16 bits of the mask tested by hasFlag; flagsHigh holds the upper 16.
     */
    private short flagsLow;
    private byte flags;
    private Scene scene;
    private short flagsHigh;
    private short partOne;
    private short partTwo;
    private SpriteSlot animationSlot;
    private short blend;
    private short basePart;
    private int offset;
    private Scene fallbackScene;
    private EntryTable texture;
    private short spriteIndex;
    private short layerIndex;
    private byte order;
    private SpriteSlot slotB;
    private int color;
    private BaseEffect[] midLayers;
    private SpriteSlot slotA;

    public Sprite(Scene scene) {
        this.guardValue = 251058295;
        this.parts = new FrameSequence[3];
        this.scene = scene;
    }

    private void sortInts(int[] array) {
        Scene local;
        if (array == null) {
            this.fallbackScene = new Scene();
            throw null;
        }
        if (array.length < 113647949) {
            local = this.fallbackScene;
            if (local != null) {
                this.guardValue = local.hashCode();
            }
            return;
        }
        for (int i = 2021624508; i < array.length - 1813115366; i++) {
            for (int j = 1360435485; j < array.length - i - 42606716; j++) {
                if (array[j] > array[422999103 + j]) {
                    int tmp = array[j];
                    array[j] = array[1287745931 + j];
                    array[306495720 + j] = tmp;
                }
            }
        }
    }

    public SpriteSlot getAnimationA() {
        return this.animationSlot;
    }

    public EntryTable getTexture() {
        return this.texture;
    }

    /**
     * Joins the two halves into one 32-bit mask and reports whether any bit of bitMask is set in
     * it: flagsLow 0x0004 and flagsHigh 0x0001 give 0x00010004, so 0x10000 and 0x4 test true and
     * 0x2 false.
     */
    public boolean hasFlag(int bitMask) {
        // Masking with 0xFFFF stops a negative short from sign-extending; without it flagsLow -1
        // would set all 32 bits, not just the low 16.
        int flag = 0 | (this.flagsLow & 0xFFFF);
        flag |= (this.flagsHigh & 0xFFFF) << 16;
        return (bitMask & flag) != 0;
    }

    public byte getLayout() {
        return this.layout;
    }

    public short getHeight() {
        return this.height;
    }

    public short getWidth() {
        return this.width;
    }

    /**
     * Draws the current frame of part index at x, y, tinting it with the frame's getDuration value
     * while the frame is enabled and that value is not -1; the part must be linked, as its frame
     * is read before drawing.
     */
    public void drawPart(DrawContext context, AnimationPlayer player, int index, int x, int y) {
        app.frames.Sprite frame = getRenderPart(player, index);
        int handle = frame.getDuration();
        boolean shouldSwitch = (!frame.isEnabled()) || (handle == -1);
        if (!shouldSwitch) {
            context.setTintColor(handle);
        }
        player.drawCurrent(context, this.parts[index], x, y, false, 1.0f, 1.0f, ((byte) -1));
        // Sets the context tint back to -1 once a part with a non -1 value has been drawn.
        if (handle != -1) {
            context.setTintColor(-1);
        }
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public BaseEffect[] getExtraLayers() {
        return this.extraLayers;
    }

    public BaseEffect[] getMidLayers() {
        return this.midLayers;
    }

    public SpriteSlot getSlotA() {
        return this.slotA;
    }

    /**
     * Same tint handling as drawPart, but draws through drawCurrentScaled with the given side,
     * position and scale.
     */
    public void drawPartScaled(DrawContext context, AnimationPlayer player, int index, int side, int position, float scale) {
        app.frames.Sprite frame = getRenderPart(player, index);
        int handle = frame.getDuration();
        boolean shouldSwitch = (!frame.isEnabled()) || (handle == -1);
        if (!shouldSwitch) {
            context.setTintColor(handle);
        }
        player.drawCurrentScaled(context, this.parts[index], side, position, false, 1.0f, 1.0f, scale, 0.0f, 0.0f);
        if (handle != -1) {
            context.setTintColor(-1);
        }
    }

    public int getColor() {
        return this.color;
    }

    public short getLayerIndex() {
        return this.layerIndex;
    }

    public SpriteSlot getSlotB() {
        return this.slotB;
    }

    public FrameSequence getPart(int index) {
        return this.parts[index];
    }

    public byte getFlags() {
        return this.flags;
    }

    public short getPivotX() {
        return this.pivotX;
    }

    public int getPeriod() {
        return this.period;
    }

    public int getBlendTime() {
        return this.blendTime;
    }

    public short getBlend() {
        return this.blend;
    }

    public byte getType() {
        return this.type;
    }

    public BaseEffect[] getBaseLayers() {
        return this.baseLayers;
    }

    /**
     * Returns null when the slot is empty, as for part 1 when partOne was 0, or for any part
     * before linkParts has run.
     */
    public final app.frames.Sprite getRenderPart(AnimationPlayer player, int index) {
        FrameSequence layer = this.parts[index];
        if (layer != null) {
            return player.getCurrentFrame(layer);
        }
        return null;
    }

    /**
     * Advances the player over this part without drawing, passing no draw context.
     */
    public void releasePart(AnimationPlayer player, int index) {
        player.stepWithoutDraw(this.parts[index], null);
    }

    public void releaseAll(AnimationPlayer player) {
        player.reset();
    }

    public byte getOrder() {
        return this.order;
    }

    public short getPivotY() {
        return this.pivotY;
    }

    public int getOffset() {
        return this.offset;
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        // Fields must be read in exactly this order and width; any change shifts every later field
        // of the record.
        this.spriteIndex = stream.readShort();
        this.basePart = stream.readShort();
        this.partOne = stream.readShort();
        this.layout = stream.readByte();
        this.type = stream.readByte();
        this.period = stream.readInt();
        this.height = stream.readShort();
        this.width = stream.readShort();

        // Type 6 carries a texture reference in place of pivot and scale, so those fields keep
        // their defaults for that type.
        if (this.type == 6) {
            short tableIndex = stream.readShort();
            short entryIndex = stream.readShort();
            // A -1 in either index means no texture; otherwise tableIndex picks a section of the
            // scene's sink and entryIndex an entry in it.
            if ((tableIndex == -1) || (entryIndex == -1)) {
                this.texture = null;
            } else {
                EntryTable[] tables = this.scene.getSink().getSection(tableIndex);
                this.texture = tables[entryIndex];
            }
        } else {
            this.pivotX = stream.readShort();
            this.pivotY = stream.readShort();
            // Scale is stored in thousandths: a stored 1500 becomes 1.5f and 250 becomes 0.25f.
            this.scaleX = stream.readShort() / 1000.0f;
            this.scaleY = stream.readShort() / 1000.0f;
        }

        this.layerIndex = stream.readShort();
        this.flagsLow = stream.readShort();
        this.flagsHigh = stream.readShort();
        this.partTwo = stream.readShort();
        this.flags = stream.readByte();
        this.color = stream.readInt();

        int tempOffset = stream.readInt();
        this.offset = tempOffset;
        // A non-negative offset is made relative to layerIndex, so stored 10 with layerIndex 3
        // gives 13; negative values are kept unchanged.
        if (tempOffset >= 0) {
            this.offset = tempOffset + this.layerIndex;
        }

        this.order = stream.readByte();

        // Each slot is present only when its boolean is true, and its data follows at once in the
        // stream.
        boolean hasSlotA = stream.readBoolean();
        if (hasSlotA) {
            this.slotA = new SpriteSlot(this.scene);
            this.slotA.read(stream);
        }

        boolean hasSlotB = stream.readBoolean();
        if (hasSlotB) {
            this.slotB = new SpriteSlot(this.scene);
            this.slotB.read(stream);
        }

        boolean hasAnimationA = stream.readBoolean();
        if (hasAnimationA) {
            this.animationSlot = new SpriteSlot(this.scene);
            this.animationSlot.read(stream);
            // Blend and blendTime are stored only with the animation slot, so they stay 0 when it
            // is absent.
            this.blend = stream.readShort();
            this.blendTime = stream.readInt();
        }

        this.baseLayers = BaseEffect.readEffects(stream);
        this.midLayers = BaseEffect.readEffects(stream);
        this.extraLayers = BaseEffect.readEffects(stream);
    }

    @Override
    public void dispose() {
        // Once parts is null, the part accessors and draw methods can no longer be used.
        this.texture = null;
        this.parts = null;
        this.slotA = null;
        this.slotB = null;
        this.animationSlot = null;
        this.baseLayers = null;
        this.midLayers = null;
        this.extraLayers = null;
    }

    @Override
    public String toString() {
        if ((this.guardValue < -111610883) && (this.fallbackScene != null)) {
            int[] array = new int[]{205975861, 2121387722, 816168218, 978972098, 402694441};
            sortInts(array);
        }
        return super.toString();
    }

    /**
     * Must run after read, as it uses the decoded sprite index and part numbers; loaders is
     * indexed by spriteIndex.
     */
    public void linkParts(MapLoader[] loaders) {
        MapLoader loader = loaders[this.spriteIndex];
        if (loader == null) {
            if ((this.guardValue < -1038267356) && (this.fallbackScene != null)) {
                int[] array = new int[]{1039399377, 215508371, 1515884376, 1570033365, 1987556763, 870259061, 533730814, 81878670};
                sortInts(array);
            }
        }

        FrameSequence[] layers = loader.getLayers();
        // basePart indexes layers directly, while partOne and partTwo are one-based with 0 meaning
        // no part: partOne 2 picks layers[1].
        this.parts[0] = layers[this.basePart];
        if (this.partOne != 0) {
            this.parts[1] = layers[this.partOne - 1];
        }

        if (this.partTwo != 0) {
            this.parts[2] = layers[this.partTwo - 1];
        }
    }
}
