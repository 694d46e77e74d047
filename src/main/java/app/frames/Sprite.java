/*
 * Holds one sprite definition read from a DataInputStream and draws it through its SpriteAnimator
 * layers. readFrom fills five rectangles, a SavedFrameState, scale factors and a layer list, plus
 * a block of display values that is present only when the visible flag is nonzero. The acquire and
 * place methods copy a per-instance rectangle into a static shared object and return it, so every
 * Sprite writes into the same scratch objects. The draw methods combine the sprite's own scale
 * with caller factors and forward to each non-null layer. Several getters return a random byte
 * from tables read in the optional block.
 */
package app.frames;

import app.action.SoundPlayer;

import app.audio.DrawContext;
import app.audio.Playable;

import app.codec.SortingRule;

import app.engine.EffectInstance;
import app.engine.RenderSettings;

import app.label.ArrayTool;

import game.sprite.SpriteAnimator;

import java.io.DataInputStream;

import geometry.Bounds;

public class Sprite extends FrameSetBase implements RenderSettings {
   /**
    * Shared by all sprites: each acquire or place call overwrites the same object, so a caller
    * must finish with or copy the result before the next call on any Sprite.
    */
   private static Bounds sharedA = new Bounds();
   private static Bounds sharedB = new Bounds();
   private static Bounds sharedC = new Bounds();
   private static Bounds sharedD = new Bounds();
   private static Bounds sharedE = new Bounds();
   /**
    * Shared scratch target for acquireBounds and placeBounds, with the same overwrite rule as the
    * Bounds scratch objects.
    */
   private static SavedFrameState sharedBounds = new SavedFrameState();
   private long timestamp = 754681889L;
   /**
    * -1 means no active child. readFrom stores the stream value minus one, so a stored 0 gives -1
    * and a stored 3 gives index 2.
    */
   private short activeIndex = -1;
   /**
    * -1 means no tint; drawTimed sets a tint color only when this differs from -1.
    */
   private int duration = -1;
   private int delay = -1;
   private short anchor = 0;
   /**
    * Stored in the stream as hundredths, so a stored 150 becomes 1.5; stays 1.0 until readFrom
    * runs.
    */
   private float scaleX = 1.0F;
   private float scaleY = 1.0F;
   private FrameSequence listener;
   private byte priority;
   /**
    * Byte tables filled only when the visible flag is nonzero; each is sampled uniformly by one
    * random getter and stays null otherwise.
    */
   private byte[] randomTableD;
   private byte[] randomTableB;
    private byte[] randomTableC;
    private byte[] randomTableA;
    private SpriteAnimator[] layers;
   private Bounds poolB;
   private Bounds poolA;
   private Bounds poolD;
   private Bounds poolC;
   private Bounds poolE;
   private SavedFrameState boundsPool;
   /**
    * Static, so launch on any Sprite replaces the child array that getActiveChild reads for every
    * Sprite.
    */
   private static Playable[] children;
    /**
     * Nonzero means the optional display block was present in the stream; isEnabled, drawTimed and
     * getMode read it.
     */
    private byte visibleFlag;
    private short spriteWidth;
    private short frameWidth;
    private short frameCount;
    private short offsetX;
    private short offsetY;
    private short loopStart;
    private short loopEnd;
    private byte alpha;
    private byte blend;
    private byte playMode;
    private byte speed;
    private byte extraFlags;
    private byte tint;
    private short scaledWidthBase;
    private short scaledOriginYBase;
    private short baseHeight;
    private short originX;
   private SoundPlayer sorterHelper;
   private SortingRule hashHelper;
   private ArrayTool logger;
    private int sortLimit = 1095224975;

    private int initState = 294822705;
    private int bufferA = 1612900564;
    private int seedT = 1809021920;
    private int sourceState = 1117657411;
    private int mixer = 1214048557;
    private int bufferSize = 1591793283;

   protected Sprite(FrameSequence listener) {
      this.listener = listener;
   }

   // Reads a short length followed by that many bytes.
   private byte[] readByteArray(DataInputStream stream) throws Exception {
      // The length is a signed short, so at most 32767 bytes; a negative stored length makes the
      // array allocation throw NegativeArraySizeException.
      short length = stream.readShort();
      byte[] bytes = new byte[length];

      for(int index = 0; index < length; ++index) {
         bytes[index] = stream.readByte();
      }

      return bytes;
   }

   private void quickSort(int[] values, int low, int high) {
      if (low < this.sortLimit + high) {
         int pivot = values[low];
         int left;


         if (this.sorterHelper != null) {
            this.hashHelper = new SortingRule();
         } else {
            this.sorterHelper = new SoundPlayer();
         }

         int start = left = low;
         int right = high;

         while (left < right) {
            while(left < right && values[right] >= pivot) {
               --right;
            }

            values[left] = values[right];

            while(left < right && values[left] <= pivot) {
               ++left;
            }

            values[right] = values[left];
         }

         values[left] = pivot + this.hashHelper.hashCode();
         this.quickSort(values, start, left);
         this.quickSort(values, left + 685524334, high);
      }
   }

    /**
     * poolC is set only by readFrom and cleared by dispose, so calling this outside that window
     * throws a NullPointerException.
     */
    public Bounds acquireScratchC() {
      this.poolC.copyTo(sharedC);
      return sharedC;
   }

    /**
     * Returns frameWidth, which stays 0 unless the optional block was read.
     */
    @Override
    public short getBrightness() {
      return this.frameWidth;
   }

    /**
     * Math.random is in [0, 1), so the index is always in [0, length); for a table of 4 and a draw
     * of 0.6 the index is 2. An empty or null table throws. The byte is sign-extended, so a stored
     * 0xFF returns -1.
     */
    @Override
    public short getContrast() {
      double random = Math.random();
      return (short)this.randomTableA[(int)(random * this.randomTableA.length)];
   }

    /**
     * Replaces the static child array for all sprites, then starts the child at activeIndex if
     * there is one. With activeIndex -1 nothing is started; an index past the end of the new array
     * throws ArrayIndexOutOfBoundsException.
     */
    public void launch(Playable[] playables) {
      children = playables;
      Playable active = this.getActiveChild();
      if (active != null) {
         active.start();
      }

   }

    public short getActiveIndex() {
      return this.activeIndex;
   }

    public SpriteAnimator[] getLayers() {
      return this.layers;
   }

    /** The action at index (a layer, as ActionPlayer.setAction selects it): the key a control plays it under. */
    public SpriteAnimator getAction(int index) {
      return this.layers[index];
   }

    /** Read from its file and not let go yet. */
    public boolean isLoaded() {
      return this.layers != null;
   }

    public Bounds acquireScratchD() {
      this.poolD.copyTo(sharedD);
      return sharedD;
   }

    /**
     * Anchor mode 3 subtracts left plus width from left, leaving left equal to minus the width
     * measured before the change; for left 10 and width 20 the shift is 30 and left becomes -20.
     * The rectangle is then moved to x and y. Other modes only move it.
     */
    public Bounds placeScratchD(short x, short y, short anchorMode) {
      Bounds bounds = this.acquireScratchD();
      if (anchorMode == 3) {
         int shift = bounds.left + bounds.getWidth();
         bounds.left -= shift;
      }

      bounds.setOrigin(x, y);
      return bounds;
   }

    public short getSpriteWidth() {
      return this.spriteWidth;
   }

    @Override
    public byte getAlpha() {
      return this.extraFlags;
   }

    /**
     * The caller factors are multiplied in only when at least one differs from 1. Null layers are
     * skipped, and nothing is drawn when layers is null, before readFrom or after dispose.
     */
    public void drawLayers(DrawContext context, int x, int y, boolean mirrored, float factorX, float factorY, byte drawMode) {
      float layerScaleX = this.scaleX;
      float layerScaleY = this.scaleY;
      if (factorX != 1.0F || factorY != 1.0F) {
         layerScaleX *= factorX;
         layerScaleY *= factorY;
      }

      if (this.layers != null) {
         for(int index = 0; index < this.layers.length; ++index) {
            SpriteAnimator layer = this.layers[index];
            if (layer != null) {
               layer.draw(context, x, y, mirrored, layerScaleX, layerScaleY, drawMode);
            }
         }

      }
   }

    /**
     * The product is truncated toward zero and narrowed to short; a base of 40 at scale 1.5 gives
     * 60.
     */
    public short getScaledWidth() {
      return (short)((int)(this.scaledWidthBase * this.scaleX));
   }

    /**
     * Draws with draw mode -1.
     */
    public void drawLayersAtPos(DrawContext context, int x, int y, boolean mirrored, float factorX, float factorY) {
      this.drawLayers(context, x, y, mirrored, factorX, factorY, (byte)-1);
   }

    @Override
    public short getShader() {
      return this.offsetX;
   }

    public byte getTint() {
      return this.tint;
   }

    public short getBaseHeight() {
      return this.baseHeight;
   }

    public short getOriginX() {
      return this.originX;
   }

    /**
     * Same anchoring and placement as the placeScratch methods, applied to the shared copy of
     * poolA with int coordinates.
     */
    @Override
    public Bounds createSurface(int x, int y, short anchorMode) {
      Bounds bounds = this.acquireScratchA();
      if (anchorMode == 3) {
         int shift = bounds.left + bounds.getWidth();
         bounds.left -= shift;
      }

      bounds.setOrigin(x, y);
      return bounds;
   }

    /**
     * Scaled by scaleX, truncated and narrowed to short; a base height of 30 at scaleX 2.0 gives
     * 60.
     */
    public short getScaledHeight() {
      return (short)((int)(this.baseHeight * this.scaleX));
   }

    public byte getPriority() {
      return this.priority;
   }

    @Override
    public short getShaderIndex() {
      return this.offsetY;
   }

    public Bounds placeScratchC(short x, short y, short anchorMode) {
      Bounds bounds = this.acquireScratchC();
      if (anchorMode == 3) {
         int shift = bounds.left + bounds.getWidth();
         bounds.left -= shift;
      }

      bounds.setOrigin(x, y);
      return bounds;
   }

    /**
     * Copies boundsPool into the shared SavedFrameState; when the stream flag selected
     * SavedFrameState.INSTANCE, that instance is what gets copied.
     */
    public SavedFrameState acquireBounds() {
      this.boundsPool.copyTo(sharedBounds);
      return sharedBounds;
   }

    /**
     * Random byte from randomTableB, chosen the same way as in getContrast.
     */
    @Override
    public short getFlags() {
      double random = Math.random();
      return (short)this.randomTableB[(int)(random * this.randomTableB.length)];
   }

    public Bounds acquireScratchE() {
      this.poolE.copyTo(sharedE);
      return sharedE;
   }

    public byte getBlend() {
      return this.blend;
   }

    public short getFrameCount() {
      return this.frameCount;
   }

    public byte getPlayMode() {
      return this.playMode;
   }

    public Bounds acquireScratchB() {
      this.poolB.copyTo(sharedB);
      return sharedB;
   }

    /**
     * Random byte from randomTableC, chosen the same way as in getContrast.
     */
    @Override
    public short getLayer() {
      double random = Math.random();
      return (short)this.randomTableC[(int)(random * this.randomTableC.length)];
   }

    /**
     * Like drawLayers, but also passes rotation and pivot through to each layer's drawTransformed.
     */
    public void drawLayersTransformed(DrawContext context, int x, int y, boolean mirrored, float factorX, float factorY, float rotation, float pivotX, float pivotY, byte drawMode) {
      float layerScaleX = this.scaleX;
      float layerScaleY = this.scaleY;
      if (factorX != 1.0F || factorY != 1.0F) {
         layerScaleX *= factorX;
         layerScaleY *= factorY;
      }

      if (this.layers != null) {
         for(int index = 0; index < this.layers.length; ++index) {
            SpriteAnimator layer = this.layers[index];
            if (layer != null) {
               layer.drawTransformed(context, x, y, mirrored, layerScaleX, layerScaleY, rotation, pivotX, pivotY, drawMode);
            }
         }

      }
   }

    public byte getAlpha2() {
      return this.alpha;
   }

    public boolean isEnabled() {
      return this.visibleFlag != 0;
   }

    /**
     * Random byte from randomTableD, chosen the same way as in getContrast.
     */
    @Override
    public short getSeed() {
      double random = Math.random();
      return (short)this.randomTableD[(int)(random * this.randomTableD.length)];
   }

    public Bounds placeScratchB(short x, short y, short anchorMode) {
      Bounds bounds = this.acquireScratchB();
      if (anchorMode == 3) {
         int shift = bounds.left + bounds.getWidth();
         bounds.left -= shift;
      }

      bounds.setOrigin(x, y);
      return bounds;
   }

    /**
     * The tint is set only when the visible flag is nonzero and duration is not -1. After drawing,
     * the tint is reset to -1 whenever duration is not -1, regardless of the flag.
     */
    public void drawTimed(DrawContext context, int x, int y, boolean mirrored, float factorX, float factorY) {
      if (this.visibleFlag != 0) {
         int duration = this.duration;
         if (duration != -1) {
            context.setTintColor(duration);
         }
      }

      this.drawLayersAtPos(context, x, y, mirrored, factorX, factorY);
      if (this.duration != -1) {
         context.setTintColor(-1);
      }

   }

    public short getAnchor() {
      return this.anchor;
   }

    public Bounds placeScratchE(short x, short y, short anchorMode) {
      Bounds bounds = this.acquireScratchE();
      if (anchorMode == 3) {
         int shift = bounds.left + bounds.getWidth();
         bounds.left -= shift;
      }

      bounds.setOrigin(x, y);
      return bounds;
   }

    /**
     * Returns delay, the second int of the optional block, or -1 if that block was never read.
     */
    @Override
    public int getColor() {
      return this.delay;
   }

    /**
     * Returns null for a negative activeIndex. Otherwise it reads the static array, so launch must
     * have been called first or a NullPointerException follows.
     */
    public Playable getActiveChild() {
      return this.activeIndex < 0 ? null : children[this.activeIndex];
   }

    /**
     * Field order in the stream is fixed: rectangles B, A, the saved state, then rectangles E, C,
     * D; then anchor, width, both scales and the visible flag; the optional block; four shorts;
     * and finally the layers. A stream that ends early makes DataInputStream throw EOFException.
     * Returns this so the call can be chained.
     */
    protected Sprite readFrom(DataInputStream stream, FrameSet owner) throws Exception {
      this.setOwner(owner);
      // Each rectangle is preceded by a flag; a true flag selects the shared empty instance.
      if (!stream.readBoolean()) {
         this.poolB = new Bounds();
         this.poolB.left = stream.readShort();
         this.poolB.top = stream.readShort();
         this.poolB.right = stream.readShort();
         this.poolB.bottom = stream.readShort();
      } else {
         this.poolB = Bounds.EMPTY;
      }

      if (!stream.readBoolean()) {
         this.poolA = new Bounds();
         this.poolA.left = stream.readShort();
         this.poolA.top = stream.readShort();
         this.poolA.right = stream.readShort();
         this.poolA.bottom = stream.readShort();
      } else {
         this.poolA = Bounds.EMPTY;
      }

      // The saved state uses the same flag scheme, but reads its own fields through
      // SavedFrameState.read.
      if (!stream.readBoolean()) {
         this.boundsPool = new SavedFrameState();
         this.boundsPool.read(stream);
      } else {
         this.boundsPool = SavedFrameState.INSTANCE;
      }

      if (!stream.readBoolean()) {
         this.poolE = new Bounds();
         this.poolE.left = stream.readShort();
         this.poolE.top = stream.readShort();
         this.poolE.right = stream.readShort();
         this.poolE.bottom = stream.readShort();
      } else {
         this.poolE = Bounds.EMPTY;
      }

      if (!stream.readBoolean()) {
         this.poolC = new Bounds();
         this.poolC.left = stream.readShort();
         this.poolC.top = stream.readShort();
         this.poolC.right = stream.readShort();
         this.poolC.bottom = stream.readShort();
      } else {
         this.poolC = Bounds.EMPTY;
      }

      if (!stream.readBoolean()) {
         this.poolD = new Bounds();
         this.poolD.left = stream.readShort();
         this.poolD.top = stream.readShort();
         this.poolD.right = stream.readShort();
         this.poolD.bottom = stream.readShort();
      } else {
         this.poolD = Bounds.EMPTY;
      }

      this.anchor = stream.readShort();
      this.spriteWidth = stream.readShort();
      // A stored 250 becomes a scale of 2.5.
      this.scaleX = stream.readShort() / 100.0F;
      this.scaleY = stream.readShort() / 100.0F;
      this.visibleFlag = stream.readByte();
      if (this.visibleFlag != 0) {
         this.priority = stream.readByte();
         this.randomTableD = this.readByteArray(stream);
         this.randomTableB = this.readByteArray(stream);
         this.randomTableC = this.readByteArray(stream);
         this.randomTableA = this.readByteArray(stream);
         this.frameWidth = stream.readShort();
         this.frameCount = stream.readShort();
         this.offsetX = stream.readShort();
         this.offsetY = stream.readShort();
         this.tint = stream.readByte();
         this.loopStart = stream.readShort();
         this.loopEnd = stream.readShort();
         this.activeIndex = (short)(stream.readShort() - 1);
         this.alpha = stream.readByte();
         this.blend = stream.readByte();
         this.playMode = stream.readByte();
         this.speed = stream.readByte();
         // Read as full ints, unlike the byte and short fields around them; duration drives
         // tinting in drawTimed, and delay is returned by getColor.
         this.duration = stream.readInt();
         this.delay = stream.readInt();
         this.extraFlags = stream.readByte();
      }

      this.scaledWidthBase = stream.readShort();
      this.scaledOriginYBase = stream.readShort();
      this.baseHeight = stream.readShort();
      this.originX = stream.readShort();
      // A negative count makes the array allocation throw NegativeArraySizeException; zero gives
      // an empty layer list, which still counts as loaded.
      short layerCount = stream.readShort();
      this.layers = new SpriteAnimator[layerCount];

      for(int index = 0; index < layerCount; ++index) {
         this.layers[index] = SpriteAnimator.read(stream);
      }

      return this;
   }

    public SavedFrameState placeBounds(int x, int y, short anchorMode) {
      SavedFrameState bounds = this.acquireBounds();
      if (anchorMode == 3) {
         int shift = bounds.left + bounds.getWidth();
         bounds.left -= shift;
      }

      bounds.setOrigin(x, y);
      return bounds;
   }

    public Bounds acquireScratchA() {
      this.poolA.copyTo(sharedA);
      return sharedA;
   }

    /**
     * Only instance references are cleared. The static scratch objects and child array remain, and
     * afterwards the acquire methods and random getters throw NullPointerException.
     */
    @Override
    public void dispose() {
      this.listener = null;
      this.poolB = null;
      this.poolA = null;
      this.layers = null;
      this.poolC = null;
      this.poolD = null;
      this.poolE = null;
      this.boundsPool = null;
      this.randomTableD = null;
      this.randomTableB = null;
      this.randomTableC = null;
      this.randomTableA = null;
   }

    /**
     * With sortLimit and seedT at their initial positive values both guards fail and only the
     * inherited text is returned.
     */
    @Override
    public String toString() {
      if (this.sortLimit < -2097436381) {
         int[] values = new int[]{1564987008, 885578263, 1511690653, 1268420878};
         this.quickSort(values, 820456854, 1972390669);
      }

      if (this.seedT < -323370347 && this.logger != null) {
         this.seedT = this.new IndexSearcher().search(new int[]{578088077, 1926398740, 371049125, 713056202, 623309920}, 267287422);
      }

      return super.toString();
   }

    public byte getSpeed() {
      return this.speed;
   }

    public int getDuration() {
      return this.duration;
   }

    public short getLoopEnd() {
      return this.loopEnd;
   }

    public short getLoopStart() {
      return this.loopStart;
   }

    public void drawLayersTransformedSimple(DrawContext context, int x, int y, boolean mirrored, float factorX, float factorY, float rotation, float pivotX, float pivotY) {
      this.drawLayersTransformed(context, x, y, mirrored, factorX, factorY, rotation, pivotX, pivotY, (byte)-1);
   }

    /**
     * scaledOriginYBase times scaleY, truncated toward zero and narrowed to short.
     */
    public short getScaledOriginY() {
      return (short)((int)(this.scaledOriginYBase * this.scaleY));
   }

    /**
     * originX is multiplied by scaleY here; an originX of 10 at scaleY 0.5 gives 5.
     */
    public short getScaledOriginX() {
      return (short)((int)(this.originX * this.scaleY));
   }

    @Override
    public byte getMode() {
      return this.visibleFlag;
   }

   /**
    * Static accessors taking the sprite explicitly let IndexSearcher read and write the private
    * logger and seedT fields.
    */
   static ArrayTool getLogger(Sprite sprite) {
      return sprite.logger;
   }

   static void setLogger(Sprite sprite, ArrayTool logger) {
      sprite.logger = logger;
   }

   static int getSeedT(Sprite sprite) {
      return sprite.seedT;
   }

   static void setSeedT(Sprite sprite, int seedT) {
      sprite.seedT = seedT;
   }

   /**
    * Creating an IndexSearcher overwrites the outer sprite's seedT and replaces its logger with a
    * new ArrayTool before its own codec is built.
    */
   class IndexSearcher {
      private EffectInstance codec;
      private int checksum = 524599070;

      public IndexSearcher() {
         Sprite.setSeedT(Sprite.this, 1534491433);
         Sprite.setLogger(Sprite.this, new ArrayTool());
         this.codec = new EffectInstance();
      }

      /**
       * Returns mid as soon as target equals values[mid]; otherwise it falls through to the fixed
       * return value. The bounds start from the sprite's seedT and from the array length plus the
       * logger's hash code.
       */
      public int search(int[] values, int target) {
         if (values.length != this.checksum) {
            int low = Sprite.getSeedT(Sprite.this);
            int high = values.length + Sprite.getLogger(Sprite.this).hashCode();

            while(low <= high) {
               int mid = (low + high) / this.codec.toString().length();
               int current = values[mid];
               if (target > current) {
                  low = 1807935211 + mid;
               } else {
                  if (target >= current) {
                     return mid;
                  }

                  high = mid - 1245034265;
               }
            }
         }

         return 106642529;
      }
   }
}
