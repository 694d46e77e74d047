/*
 * Loads a tile map from a binary stream and holds, per cell, a tile id, a type and a runtime flag.
 * It answers collision queries, positions a camera and draws the visible tiles. readMap fills the
 * instance in a fixed field order, then setupViewport must size the visible grid before drawAt or
 * updateAnimation are used, since both divide by or walk values it derives. Camera, view size,
 * scroll and auto-scroll state are static fields, so all TileMap instances share one camera. Each
 * frame, updateAnimation either follows a target through updateCamera or, while an auto-scroll
 * offset or step is positive, pushes the camera in the direction animMode selects. drawAt turns a
 * screen position into a cell range that drawTiles paints through the frame sets indexed by each
 * tile's image id.
 */
package app.sprite2;

import app.action.FlagToggleCommand;
import app.action.RankingTask;
import animation2.ToggleButton;
import app.audio.AssetLoader;
import app.audio.DrawContext;
import app.audio.Texture;
import app.codec.ByteRecordRule;
import app.codec.SeedHolder;
import app.countdown.persist.ConfigurationSorterBase;
import app.events.Updatable;
import geometry.Bounds;
import app.ui.ConfigLoader;
import app.ui.ItemPicker;
import game.ActorRegistry;
import game.sprite.SpriteFrameSet;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TileMap implements Updatable {
   /**
    * Centring offsets added to every drawn tile position; updateCamera sets them to half the
    * leftover space when the map is narrower or shorter than the view, and to 0 once it follows a
    * target on that axis.
    */
   private static int pixelOffsetX;
   private static int pixelOffsetY;
   /**
    * Top-left world pixel of the view, shared by every map instance.
    */
   private static int cameraX;
   private static int cameraY;
   /**
    * View size in pixels; the height excludes the top and bottom margins passed to setupViewport.
    */
   private static int viewWidth;
   private static int viewHeight;
   private static int halfViewWidth;
   private static int halfViewHeight;
   /**
    * Count of tile columns and rows drawAt walks from its first cell, rounded up and then
    * increased by one so a partly scrolled tile at each edge is still painted.
    */
   private static int visibleCols;
   private static int visibleRows;
   /**
    * Doubles so addScrollX and addScrollY can accumulate fractional float steps; the short getters
    * truncate toward zero.
    */
   private static double scrollX;
   private static double scrollY;
   /**
    * Auto-scroll direction read by updateAnimation: 0 moves the camera toward smaller y, 1 toward
    * larger y, 2 toward smaller x, 3 toward larger x; setupViewport resets it to -1, which takes
    * no camera step.
    */
   private static byte animMode;
   private static short offsetTop;
   private static short offsetBottom;
   /**
    * Every animDelay ticks animOffset grows by animStep; every animPeriod ticks the camera moves
    * by animOffset, so a positive step gives an accelerating scroll.
    */
   private static short animDelay;
   private static short animPeriod;
   private static short animStep;
   private static short animOffset;
   /**
    * Camera position captured at the start of each updateAnimation call, or by saveCamera.
    */
   private static int savedX;
   private static int savedY;
   private static Texture listener;
   private static DrawContext cache;
   private RankingTask tileSource;
   private ConfigurationSorterBase decoderSource;
   /**
    * Optional world-pixel rectangle the camera is kept inside; when null the whole map is used.
    */
   private Bounds viewport;
   /**
    * View rectangle grown on every side by a margin that updateDrawBounds derives from the tile
    * size.
    */
   private Bounds drawBounds;
   private short tileWidth;
   private short tileHeight;
   private short tileCols;
   private short tileRows;
   /**
    * Visible cell range set by drawAt; lastCol and lastRowLimit are exclusive limits.
    */
   private int firstCol;
   private int firstRow;
   private int lastCol;
   private int lastRowLimit;
   /**
    * Per-cell tile types in row-major order, index row * tileCols + col; types 1 and 127 count as
    * solid in the collision queries.
    */
   private short[] tileTypes;
   /**
    * Flat triples of image id, pose and effect, addressed by tileIds[cell] * 3.
    */
   private short[] tileAttrs;
   /**
    * Per-cell runtime flags; readMap allocates them but reads no values, so every cell starts at
    * 0, and 1 marks a soft block.
    */
   private short[] tileFlags;
   private short[] tileIds;
   /**
    * Animated sprites read from the stream, each built over tileSetsRaw.
    */
   private AnimatedSprite[] layers;
   /**
    * Sprites read after the animated sprites, each built over the layers array.
    */
   private Sprite[] tileSets;
   /**
    * One list of shorts per region, allocated only when the map has more than one region.
    */
   private short[][] animFrames;
   private Bounds[] regions;
   private ConfigurationSorterBase scriptHandler;
   /**
    * Key/value shorts from the file header; null when the file gives no entries or after
    * clearAttributes.
    */
   private HashMap<Short, Short> attributes;
   /**
    * Lists of cell indices keyed by tile type, consulted by findTileIndices and emptied by
    * dispose.
    */
   private HashMap<Byte, List<Integer>> indexCache;
   private int pixelWidth;
   private int pixelHeight;
   private ItemPicker shortSource;
   private short[] decodedShorts;
   private byte[] decodedBytes;
   private ToggleButton loader;
   private FileNotFoundException loadError;
   private int keyA = 142948676;
   private int keyB = 568867249;
   private int keyC = 441873773;
   private int keyD = 1531386812;
   private int keyE = 630492245;
   private int keyF = 383378116;
   private int keyG = 770350723;
   private int keyH = 1290377766;
   private long keyL = 292596965L;
   private ByteRecordRule mapError;
   /**
    * Frame sets given to the constructor; a tile's image id indexes this array, and each animated
    * sprite is built over it.
    */
   private SpriteFrameSet[] tileSetsRaw;
   /**
    * Header words; hasFlag combines the low and middle words into one 32-bit mask.
    */
   private short flagsLow;
   private short flagsMid;
   private short flagsHigh;
   private short startY;
   /**
    * First int of the stream; stored but not checked against anything.
    */
   private int fileVersion;

   class Extent {
      private ByteRecordRule helper;
      private int seed = 133044812;

      public Extent() {
         TileMap.this.keyB = 1947655022;
         TileMap.this.loadError = new FileNotFoundException();
         this.helper = new ByteRecordRule();
      }

      public int maxSpan(int[] keys, int start, int end) {
         if (start >= TileMap.this.keyC + end) {
            return keys[start + this.seed];
         } else {
            int mid = (start + end + TileMap.this.keyB) / 512389889;
            int midVal1 = this.maxSpan(keys, start, mid);
            int midVal2 = this.maxSpan(keys, mid + TileMap.this.loadError.toString().length(), end + this.helper.toString().length());
            return midVal1 > midVal2 ? midVal1 : midVal2;
         }
      }
   }

   class IndexFinder {
      private FlagToggleCommand helper;
      private int seed = 1082805028;

      public IndexFinder() {
         TileMap.this.keyD = 990150826;
         TileMap.this.decoderSource = new ConfigurationSorterBase();
         this.helper = new FlagToggleCommand();
      }

      public int findIndex(int[] keys, int target) {
         if (keys.length != this.seed) {
            int low = TileMap.this.keyD;
            int high = keys.length + TileMap.this.decoderSource.hashCode();

            while (low <= high) {
               int mid = (low + high) / this.helper.toString().length();
               int midVal = keys[mid];
               if (target > midVal) {
                  low = 2134201078 + mid;
               } else {
                  if (target >= midVal) {
                     return mid;
                  }

                  high = mid - 185755890;
               }
            }
         }

         return 1486391374;
      }
   }

   class Labeler {
      private ConfigurationSorterBase helper;
      private int seed;

      public Labeler() {
         this.seed = 1379718966;
         TileMap.this.keyG = 672090795;
         TileMap.this.scriptHandler = new ConfigurationSorterBase();
         this.helper = new ConfigurationSorterBase();
      }

      public String describe() {
         return TileMap.this.scriptHandler.toString() + this.helper.toString() + this.seed + TileMap.this.keyG;
      }
   }

   class ShortDecoder {
      private FlagToggleCommand helper;
      private int seed = 525861366;
      private SeedHolder digest;

      public ShortDecoder() {
         TileMap.this.keyL = TileMap.this.keyH + 1078531731;
         TileMap.this.shortSource = new ItemPicker();
         this.helper = new FlagToggleCommand();
         TileMap.this.loader = new ToggleButton();
         this.digest = new SeedHolder();
      }

      public short[] decodeShorts(String input, int start) {
         if (this.helper != null && input.length() < this.helper.toString().length()) {
            return null;
         } else {
            short[] array = new short[input.length() / this.seed];

            while (TileMap.this.keyL < TileMap.this.loader.toString().length()) {
               TileMap.this.keyL++;
               if (this.seed == TileMap.this.keyH + 2095676014) {
                  this.digest = null;
               } else {
                  TileMap.this.keyL = this.digest.hashCode() + 856240868;
               }
            }

            int pos = TileMap.this.shortSource.toString().length();

            while (pos < input.length() / 292596965) {
               array[pos] = (short)(
                  Integer.parseInt(input.substring(526478860 * pos + start, 2107486229 * pos + 29497783), 1228637717) * 105279344
                     + Integer.parseInt(input.substring(665211210 * pos + 327948077, 1116023816 * pos + 609026005 + start), this.helper.toString().length())
                     + 1435047478
                     + (1699001148 + start + this.digest.toString().length())
               );
               pos++;
            }

            return array;
         }
      }

      @Override
      public String toString() {
         return this.helper.toString() + this.digest.toString();
      }
   }

   class TileDecoder {
      private ConfigLoader helper;
      private int seed = 2013454525;

      public TileDecoder() {
         TileMap.this.keyE = TileMap.this.keyF + 1331223716;
         TileMap.this.tileSource = new RankingTask();
         this.helper = new ConfigLoader();
      }

      public byte[] decodeBytes(String input) {
         if (input.length() < TileMap.this.keyE) {
            return null;
         } else {
            byte[] array = new byte[input.length() / this.seed];
            int pos = TileMap.this.tileSource.toString().length();

            while (pos < input.length() / 383378116) {
               array[pos] = (byte)(
                  Integer.parseInt(input.substring(1039750104 * pos, 972333420 * pos + 1155311864), 297306092) * 1189768845
                     + Integer.parseInt(
                        input.substring(2122215217 * pos + 507250710, 1575122930 * pos + 1367176681),
                        this.helper.toString().length()
                     )
               );
               pos++;
            }

            return array;
         }
      }
   }

   /**
    * Stores only the frame sets; all map data stays empty until loadFromPath runs.
    */
   protected TileMap(SpriteFrameSet[] sets) {
      this.tileSetsRaw = sets;
   }

   /**
    * Opens the asset through AssetLoader and parses it with readMap; returns this so the call can
    * be chained after construction.
    */
   protected TileMap loadFromPath(String path) throws Exception {
      DataInputStream input = new DataInputStream(AssetLoader.openStream(path));
      this.readMap(input);
      input.close();
      return this;
   }

   /**
    * Clears static drawing state shared by every map; listener is disposed once and nulled, so a
    * second call does nothing more.
    */
   public static void releaseAll() {
      cache = null;
      if (listener != null) {
         listener.dispose();
         listener = null;
      }
   }

   /**
    * Reads the header, region grid, properties, tile attribute triples, tile ids, animated
    * sprites, sprites, region lists and finally tile types, in exactly that order. Each read
    * consumes bytes the next one expects, so reordering or skipping any step misaligns everything
    * after it.
    */
   private TileMap readMap(DataInputStream input) throws Exception {
      this.fileVersion = input.readInt();
      this.tileWidth = input.readShort();
      this.tileHeight = input.readShort();
      this.tileCols = input.readShort();
      this.tileRows = input.readShort();
      short regionCols = input.readShort();
      short regionRows = input.readShort();
      // For example, 40 columns of 16-pixel tiles give a map 640 pixels wide.
      this.pixelWidth = this.tileCols * this.tileWidth;
      this.pixelHeight = this.tileRows * this.tileHeight;
      // the map is split into a grid of equally sized regions unless it is a single one
      if (regionCols != 1 || regionRows != 1) {
         // With regionCols 2 and regionRows 3 on a 640 by 480 map, each region is 320 by 160, and
         // region 3 sits at column 1, row 1, so its origin is (320, 160); integer division drops
         // any remainder pixels at the right and bottom.
         int regionCount = regionCols * regionRows;
         this.animFrames = new short[regionCount][];
         this.regions = new Bounds[regionCount];
         int regionWidth = this.pixelWidth / regionCols;
         int regionHeight = this.pixelHeight / regionRows;

         for (int i = 0; i < regionCount; i++) {
            int x = i % regionCols;
            int y = i / regionCols;
            this.regions[i] = new Bounds(x * regionWidth, y * regionHeight, regionWidth, regionHeight);
         }
      }

      this.flagsLow = input.readShort();
      this.flagsMid = input.readShort();
      this.flagsHigh = input.readShort();
      this.startY = input.readShort();
      // A count of zero or less leaves attributes null rather than empty.
      int propCount = input.readInt();
      if (propCount > 0) {
         this.attributes = new HashMap<>(propCount);

         for (int i = 0; i < propCount; i++) {
            short key = input.readShort();
            short value = input.readShort();
            this.attributes.put(key, value);
         }
      }

      // The length is a count of shorts, three per distinct tile id, so tileIds values must stay
      // below length / 3.
      this.tileAttrs = new short[input.readInt()];

      for (int i = 0; i < this.tileAttrs.length; i++) {
         this.tileAttrs[i] = input.readShort();
      }

      // tileTypes and tileFlags are sized here, but types are only filled at the end of the
      // stream.
      int cells = this.tileRows * this.tileCols;
      this.tileIds = new short[cells];
      this.tileTypes = new short[cells];
      this.tileFlags = new short[cells];

      for (int i = 0; i < cells; i++) {
         this.tileIds[i] = input.readShort();
      }

      // Each animated sprite reads its own block from the same stream, in order.
      short spritesCount = input.readShort();
      this.layers = new AnimatedSprite[spritesCount];

      for (int i = 0; i < spritesCount; i++) {
         this.layers[i] = new AnimatedSprite(this.tileSetsRaw);
         this.layers[i].read(input);
      }

      // Sprites are built over the layers array, so the animated sprites must be read first.
      short spriteCount = input.readShort();
      this.tileSets = new Sprite[spriteCount];

      for (int i = 0; i < spriteCount; i++) {
         Sprite sprite = new Sprite(this.layers);
         sprite.read(input);
         this.tileSets[i] = sprite;
      }

      // Region lists follow only when the grid has more than one region, matching the allocation
      // above.
      if (this.animFrames != null) {
         for (int i = 0; i < this.animFrames.length; i++) {
            short points = input.readShort();
            this.animFrames[i] = new short[points];

            for (int j = 0; j < points; j++) {
               this.animFrames[i][j] = input.readShort();
            }
         }
      }

      for (int i = 0; i < this.tileTypes.length; i++) {
         this.tileTypes[i] = input.readShort();
      }

      return this;
   }

   /**
    * Must run after readMap because it divides by the tile size. For example, w 240, h 320, top
    * 20, bottom 20 with 16-pixel tiles gives viewHeight 280, rows 280 / 16 = 17 plus 1 for the
    * 8-pixel remainder plus 1 extra = 19, and cols 240 / 16 = 15 with no remainder plus 1 = 16.
    */
   public void setupViewport(int w, int h, int top, int bottom) {
      animOffset = 0;
      animPeriod = 0;
      animStep = 0;
      animDelay = 0;
      animMode = -1;
      offsetTop = (short)top;
      offsetBottom = (short)bottom;
      viewWidth = w;
      viewHeight = h - top - bottom;
      halfViewWidth = viewWidth >> 1;
      halfViewHeight = viewHeight >> 1;
      visibleCols = viewWidth / this.tileWidth;
      visibleRows = viewHeight / this.tileHeight;
      if (viewWidth % this.tileWidth != 0) {
         visibleCols++;
      }

      if (viewHeight % this.tileHeight != 0) {
         visibleRows++;
      }

      visibleCols++;
      visibleRows++;
      this.updateDrawBounds();
   }

   public static void setAnimMode(byte mode) {
      animMode = mode;
   }

   public static void setAnimPeriod(short period) {
      animPeriod = period;
   }

   public static short getAnimPeriod() {
      return animPeriod;
   }

   public static void setAnimDelay(short delay) {
      animDelay = delay;
   }

   public static void setAnimOffset(short offset) {
      animOffset = offset;
   }

   public static void setAnimStep(short step) {
      animStep = step;
   }

   /**
    * Uses the same test as updateAnimation to decide between auto-scroll and target following.
    */
   public static boolean isAnimating() {
      return animOffset > 0 || animStep > 0;
   }

   /**
    * Called once per frame. With no auto-scroll it clamps the camera to the target through
    * updateCamera. Otherwise it moves the camera by animOffset along the animMode axis until that
    * edge of the viewport, or of the map when no viewport is set, is reached. The other axis is
    * passed as -1 so updateCamera leaves it unchanged.
    */
   public void updateAnimation(int targetX, int targetY) {
      Bounds vp = this.viewport;
      int minX = 0;
      int minY = 0;
      int maxX = this.pixelWidth;
      int maxY = this.pixelHeight;
      if (vp != null) {
         minX = vp.left;
         minY = vp.top;
         maxX = vp.right;
         maxY = vp.bottom;
      }

      // Recorded before any move so callers can compare the previous camera position with the new
      // one.
      savedX = cameraX;
      savedY = cameraY;
      if (animOffset <= 0 && animStep <= 0) {
         this.updateCamera(targetX, targetY);
      } else {
         // The shared frame counter is the clock for both the growth and movement intervals.
         int tick = ActorRegistry.currentState().frameCount;
         switch (animMode) {
            case 0:
               if (cameraY > minY) {
                  // The >= 1 guards keep a zero delay or period from reaching the modulo; with
                  // animDelay 10, animStep 1 and animPeriod 2, the offset grows by 1 on ticks 10,
                  // 20 and so on, and the camera moves on every even tick.
                  if (animDelay >= 1 && tick % animDelay == 0) {
                     animOffset = (short)(animOffset + animStep);
                  }

                  if (animPeriod >= 1 && tick % animPeriod == 0) {
                     cameraY -= animOffset;
                     // The target is the view centre relative to minY, which updateCamera turns
                     // back into the same cameraY, so the call clamps the step rather than moving
                     // it further.
                     this.updateCamera(-1, cameraY + halfViewHeight - minY);
                  }
               }
               break;
            case 1:
               if (cameraY < maxY - viewHeight) {
                  if (animDelay >= 1 && tick % animDelay == 0) {
                     animOffset = (short)(animOffset + animStep);
                  }

                  if (animPeriod >= 1 && tick % animPeriod == 0) {
                     cameraY += animOffset;
                     this.updateCamera(-1, cameraY + halfViewHeight - minY);
                  }
               }
               break;
            case 2:
               if (cameraX > minX) {
                  if (animDelay >= 1 && tick % animDelay == 0) {
                     animOffset = (short)(animOffset + animStep);
                  }

                  if (animPeriod >= 1 && tick % animPeriod == 0) {
                     cameraX -= animOffset;
                     this.updateCamera(cameraX + halfViewWidth - minX, -1);
                  }
               }
               break;
            case 3:
               if (cameraX < maxX - viewWidth) {
                  if (animDelay >= 1 && tick % animDelay == 0) {
                     animOffset = (short)(animOffset + animStep);
                  }

                  if (animPeriod >= 1 && tick % animPeriod == 0) {
                     cameraX += animOffset;
                     this.updateCamera(cameraX + halfViewWidth - minX, -1);
                  }
               }
               break;
            default:
               if (this.keyA < -1702803892 && this.mapError != null) {
                  this.checkKeyA(new int[]{90377303, 120384750, 2074767082, 907989844, 1591670718});
               }

               if (this.keyC < -1960129836 && this.loadError != null) {
                  this.keyB = new Extent().maxSpan(new int[]{89341200}, 1112375530, 104013385);
               }

               if (this.keyD < -1116362438 && this.decoderSource != null) {
                  this.keyD = new IndexFinder().findIndex(new int[]{796621099, 22400356}, 232692404);
               }

               if (this.keyF < -632342495 && this.tileSource != null) {
                  this.decodedBytes = new TileDecoder().decodeBytes("fcwXfCKuDlrKs4");
                  this.keyE = this.decodedBytes[2135715608];
                  this.keyF = this.decodedBytes[1178705990];
               }

               if (this.keyG < -392928722 && this.scriptHandler != null) {
                  new Labeler().describe();
               }

               if (this.keyL < -467601628L && this.shortSource != null && this.loader == null) {
                  ShortDecoder decoder = new ShortDecoder();
                  if ((this.keyH = (this.decodedShorts = decoder.decodeShorts("aaldK6Y4WuoC", 1157575979))[962125148]) < 2027281069
                     && decoder.toString() != null) {
                     this.keyL = this.decodedShorts[9888046] + this.loader.hashCode();
                  }
               }
         }
      }
   }

   /**
    * Turns a target point into a camera position. On each axis where the map is smaller than the
    * view, the map is centred and the camera pinned to the minimum. Otherwise the target is
    * clamped so the view stays within the limits. A target of -1 leaves that axis unchanged.
    */
   private void updateCamera(int targetX, int targetY) {
      int minX = 0;
      int minY = 0;
      int maxX = this.pixelWidth;
      int maxY = this.pixelHeight;
      Bounds vp = this.viewport;
      if (vp != null) {
         // The viewport limits an axis only when the map is larger than the view on that axis, and
         // the upper limit never exceeds the map size.
         if (this.pixelWidth > viewWidth) {
            minX = vp.left;
            maxX = vp.right > this.pixelWidth ? this.pixelWidth : vp.right;
         }

         if (this.pixelHeight > viewHeight) {
            minY = vp.top;
            maxY = vp.bottom > this.pixelHeight ? this.pixelHeight : vp.bottom;
         }
      }

      if (maxX < viewWidth) {
         pixelOffsetX = (viewWidth - maxX) / 2;
         cameraX = minX;
      } else if (targetX != -1) {
         // With viewWidth 240 (half 120), maxX 640 and minX 0, a target of 600 is clamped to 520,
         // giving cameraX 400 and a right edge at 640.
         if (targetX < halfViewWidth) {
            targetX = halfViewWidth;
         } else if (targetX > maxX - halfViewWidth) {
            targetX = maxX - halfViewWidth;
         }

         pixelOffsetX = 0;
         cameraX = targetX - halfViewWidth + minX;
      }

      if (maxY < viewHeight) {
         pixelOffsetY = (viewHeight - maxY) / 2;
         cameraY = minY;
      } else if (targetY != -1) {
         if (targetY < halfViewHeight) {
            targetY = halfViewHeight;
         } else if (targetY > maxY - halfViewHeight) {
            targetY = maxY - halfViewHeight;
         }

         pixelOffsetY = 0;
         cameraY = targetY - halfViewHeight + minY;
      }
   }

   public static void setScrollX(short x) {
      scrollX = x;
   }

   public static short getScrollXShort() {
      return (short)scrollX;
   }

   /**
    * Adds fractional steps; getScrollXShort drops the fraction.
    */
   public static void addScrollX(float x) {
      scrollX += x;
   }

   public static void setScrollY(short y) {
      scrollY = y;
   }

   public static short getScrollYShort() {
      return (short)scrollY;
   }

   public static void addScrollY(float y) {
      scrollY += y;
   }

   public void saveCamera() {
      savedX = cameraX;
      savedY = cameraY;
   }

   public void onScroll(int scrollX, int scrollY, boolean forceScroll) {
   }

   /**
    * The margin is four tiles when tiles are under 32 pixels and two tiles otherwise; 16-pixel
    * tiles give a 64-pixel margin, so the bounds start at (-64, -64) and are 128 pixels wider and
    * taller than the view.
    */
   private void updateDrawBounds() {
      int marginX = this.tileWidth < 32 ? this.tileWidth << 2 : this.tileWidth << 1;
      int marginY = this.tileHeight < 32 ? this.tileHeight << 2 : this.tileHeight << 1;
      this.drawBounds = new Bounds(-marginX, -marginY, marginX * 2 + viewWidth, marginY * 2 + viewHeight);
   }

   /**
    * Answers for a pixel point: outside the map, or on a type 1 or 127 cell, it is blocked; any
    * other cell blocks only when softBlock is set and the cell's flag is 1. The column test keeps
    * an x past the right edge from landing in the next row. Java division truncates toward zero,
    * so x from -1 to -15 with 16-pixel tiles still maps to column 0.
    */
   public boolean isBlocked(int x, int y, boolean softBlock) {
      int col = x / this.tileWidth;
      int row = y / this.tileHeight;
      int index = row * this.tileCols + col;
      if (col < this.tileCols && index >= 0 && index < this.tileIds.length) {
         short t = this.tileTypes[index];
         short f = this.tileFlags[index];
         if (t != 1 && t != 127) {
            return softBlock && f == 1;
         } else {
            return true;
         }
      } else {
         return true;
      }
   }

   /**
    * Returns 2 for solid or out-of-range cells, 4 for a free cell flagged 1, and 1 otherwise. It
    * has no column test, so an x past the right edge resolves to a cell in the following row.
    */
   public int getCollisionKind(int x, int y) {
      int col = x / this.tileWidth;
      int row = y / this.tileHeight;
      int index = row * this.tileCols + col;
      if (index >= 0 && index < this.tileIds.length) {
         short t = this.tileTypes[index];
         short f = this.tileFlags[index];
         if (t != 1 && t != 127) {
            return f == 1 ? 4 : 1;
         } else {
            return 2;
         }
      } else {
         return 2;
      }
   }

   /**
    * Types from 1 to rangeStart return 2 when checkEven is set and the type is even, else 0; with
    * rangeStart 4 and checkEven set, type 2 gives 2 and type 3 gives 0. Other types return 0 for a
    * flagged cell when softEnabled is set, else 1; points outside the map return 0.
    */
   public byte getTileKind(int x, int y, boolean softEnabled, byte rangeStart, boolean checkEven) {
      int col = x / this.tileWidth;
      int row = y / this.tileHeight;
      int index = row * this.tileCols + col;
      if (col < this.tileCols && index >= 0 && index < this.tileIds.length) {
         short t = this.tileTypes[index];
         short f = this.tileFlags[index];
         if (t >= 1 && t <= rangeStart) {
            return (byte)(checkEven ? (t % 2 == 0 ? 2 : 0) : 0);
         } else {
            return (byte)(softEnabled && f == 1 ? 0 : 1);
         }
      } else {
         return 0;
      }
   }

   public boolean hasFlag(int flag) {
      // flagsLow holds the low 16 bits, flagsMid the high 16 bits
      int value = this.flagsLow & '\uffff' | this.flagsMid << 16 & -65536;
      return (value & flag) != 0;
   }

   /**
    * With screenX 100 and 16-pixel tiles, firstCol is 6 and, with 16 visible columns, lastCol is
    * 22 exclusive; drawTiles then shifts every column left by the 4-pixel remainder.
    */
   public void drawAt(DrawContext ctx, int screenX, int screenY) {
      this.firstCol = screenX / this.tileWidth;
      this.firstRow = screenY / this.tileHeight;
      this.lastCol = this.firstCol + visibleCols;
      this.lastRowLimit = this.firstRow + visibleRows;
      this.drawTiles(ctx, screenX, screenY);
   }

   /**
    * Clips to the view and paints each visible cell through the frame set named by the first entry
    * of its attribute triple, with the triple's pose and effect.
    */
   private void drawTiles(DrawContext ctx, int screenX, int screenY) {
      ctx.setClip(0, 0, viewWidth, viewHeight);
      int offsetPixelX = -(screenX % this.tileWidth);
      int offsetPixelY = -(screenY % this.tileHeight);

      for (int row = this.firstRow; row < this.lastRowLimit; row++) {
         // Rows and columns before the map are skipped, and the loop breaks at the first one past
         // it, so a camera partly off the map draws only the cells that exist.
         if (row >= 0) {
            if (row >= this.tileRows) {
               break;
            }

            int rowStart = row * this.tileCols;

            for (int col = this.firstCol; col < this.lastCol; col++) {
               if (col >= 0) {
                  if (col >= this.tileCols) {
                     break;
                  }

                  // Each tile id addresses three consecutive shorts in tileAttrs, hence the
                  // multiply by 3.
                  int index = this.tileIds[rowStart + col];
                  index *= 3;
                  short imgId = this.tileAttrs[index];
                  short pose = this.tileAttrs[index + 1];
                  short fx = this.tileAttrs[index + 2];
                  int posX = (col - this.firstCol) * this.tileWidth + offsetPixelX + pixelOffsetX;
                  int posY = (row - this.firstRow) * this.tileHeight + offsetPixelY + pixelOffsetY;
                  // An image id of -1 marks an empty cell and draws nothing.
                  if (imgId != -1) {
                     this.tileSetsRaw[imgId]
                        .drawFrame(ctx, pose, posX, posY, 0, fx, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, (byte)-1);
                  } else {
                     if (this.keyA < -2144800477 && this.mapError != null) {
                        this.checkKeyA(new int[]{199256303, 536514992, 1189402685, 625591444, 1029863795});
                     }

                     if (this.keyC < -1620420496 && this.loadError != null) {
                        this.keyB = new Extent()
                           .maxSpan(
                              new int[]{
                                 729228583,
                                 2105931484,
                                 318060031,
                                 1850569709,
                                 761036089,
                                 1670632506,
                                 2146812007,
                                 1232436354
                              },
                              868008907,
                              256341488
                           );
                     }

                     if (this.keyD < -2079612850 && this.decoderSource != null) {
                        this.keyD = new IndexFinder().findIndex(new int[]{401971366, 26539203, 1835763734, 39288048}, 1434911678);
                     }

                     if (this.keyF < -1302224046 && this.tileSource != null) {
                        this.decodedBytes = new TileDecoder().decodeBytes("dP1qx80phF2ttHjAm");
                        this.keyE = this.decodedBytes[374538894];
                        this.keyF = this.decodedBytes[644385343];
                     }

                     if (this.keyG < -1301725933 && this.scriptHandler != null) {
                        new Labeler().describe();
                     }
                  }
               }
            }
         }
      }

      // Called once after all cells, so everything queued for this frame is pushed out together.
      ctx.flush();
   }

   public static int getCameraX() {
      return cameraX;
   }

   /**
    * View edges in world pixels, for example cameraX 400 with viewWidth 240 gives a right edge of
    * 640.
    */
   public static int getCameraRight() {
      return cameraX + viewWidth;
   }

   public static int getCameraY() {
      return cameraY;
   }

   public static int getCameraBottom() {
      return cameraY + viewHeight;
   }

   public static int getViewWidth() {
      return viewWidth;
   }

   public static int getViewHeight() {
      return viewHeight;
   }

   public short getTileWidth() {
      return this.tileWidth;
   }

   public short getTileHeight() {
      return this.tileHeight;
   }

   public int getHeight() {
      return this.pixelHeight;
   }

   public int getWidth() {
      return this.pixelWidth;
   }

   public static short getOffsetTop() {
      return offsetTop;
   }

   public static int getSavedX() {
      return savedX;
   }

   public static int getSavedY() {
      return savedY;
   }

   public static int getPixelOffsetX() {
      return pixelOffsetX;
   }

   public static int getPixelOffsetY() {
      return pixelOffsetY;
   }

   public static int getAnimOffset() {
      return animOffset;
   }

   public static byte getAnimMode() {
      return animMode;
   }

   public short getTileCols() {
      return this.tileCols;
   }

   public short getTileRows() {
      return this.tileRows;
   }

   /**
    * Grid coordinates. Type 2 writes the cell's tile type and type 4 its flag; type 3 and any
    * other value are ignored, as are cells outside the grid.
    */
   public void setTileAt(byte type, int col, int row, short value) {
      if (col >= 0 && col < this.tileCols && row >= 0 && row < this.tileRows) {
         int index = row * this.tileCols + col;
         switch (type) {
            case 2:
               this.tileTypes[index] = value;
               break;
            case 3:
            default:
               break;
            case 4:
               if (index > -1 && index < this.tileFlags.length) {
                  this.tileFlags[index] = value;
               }
         }
      }
   }

   /**
    * Pixel coordinates. Returns the type for 2 or the flag for 4, and 0 for other types or points
    * outside the cell array. There is no column test here either.
    */
   public short getTileAt(byte type, int x, int y) {
      int col = x / this.tileWidth;
      int row = y / this.tileHeight;
      int index = row * this.tileCols + col;
      if (index >= 0 && index < this.tileIds.length) {
         switch (type) {
            case 2:
               return this.tileTypes[index];
            case 3:
            default:
               break;
            case 4:
               if (index > -1 && index < this.tileFlags.length) {
                  return this.tileFlags[index];
               }
         }

         return 0;
      } else {
         return 0;
      }
   }

   /**
    * Pixel coordinates bounded by the map's pixel size, so the computed cell is always inside the
    * grid; otherwise it writes exactly as setTileAt does.
    */
   public void setTileValue(byte type, int x, int y, short value) {
      if (x >= 0 && x < this.pixelWidth && y >= 0 && y < this.pixelHeight) {
         int col = x / this.tileWidth;
         int row = y / this.tileHeight;
         int index = row * this.tileCols + col;
         switch (type) {
            case 2:
               this.tileTypes[index] = value;
               break;
            case 3:
            default:
               break;
            case 4:
               if (index > -1 && index < this.tileFlags.length) {
                  this.tileFlags[index] = value;
               }
         }
      }
   }

   /**
    * Grid coordinates. For types 2 and 4 an out-of-range cell yields -1; any other type yields 0,
    * so callers can tell a missing cell from an unsupported kind.
    */
   public short getTileValue(byte type, int col, int row) {
      int index = row * this.tileCols + col;
      switch (type) {
         case 2:
            if (index > -1 && index < this.tileTypes.length) {
               return this.tileTypes[index];
            }
            break;
         case 3:
         default:
            return 0;
         case 4:
            if (index > -1 && index < this.tileFlags.length) {
               return this.tileFlags[index];
            }

            return -1;
      }

      return -1;
   }

   /**
    * Scans every cell for the given type when the cache has no list for it; the short-to-byte
    * comparison means only types from -128 to 127 can match.
    */
   public List<Integer> findTileIndices(byte targetType) {
      if (this.indexCache == null) {
         this.indexCache = new HashMap<>();
      }

      List<Integer> indices = this.indexCache.get(targetType);
      if (indices == null) {
         indices = new ArrayList<>();

         for (int i = 0; i < this.tileTypes.length; i++) {
            if (this.tileTypes[i] == targetType) {
               indices.add(i);
            }
         }

         return indices;
      } else {
         return indices;
      }
   }

   /**
    * Resets the runtime flag of the cell under a pixel to 0, so a soft block there no longer
    * blocks.
    */
   public void clearTileAt(int x, int y) {
      if (x >= 0 && x < this.pixelWidth && y >= 0 && y < this.pixelHeight) {
         this.setTileValue((byte)4, x, y, (short)0);
      }
   }

   public void setViewport(Bounds region) {
      this.viewport = region;
   }

   public Bounds getViewport() {
      return this.viewport;
   }

   /**
    * Returns the live array, so changes made through it affect this map.
    */
   public short[][] getAnimFrames() {
      return this.animFrames;
   }

   public HashMap<Short, Short> getAttributes() {
      return this.attributes;
   }

   /**
    * Empties the map before dropping it, so a reference obtained earlier from getAttributes is
    * also left empty.
    */
   public void clearAttributes() {
      if (this.attributes != null) {
         this.attributes.clear();
      }

      this.attributes = null;
   }

   protected short[] getTileAttrs() {
      return this.tileAttrs;
   }

   protected AnimatedSprite[] getLayers() {
      return this.layers;
   }

   public Sprite[] getTileSets() {
      return this.tileSets;
   }

   public Bounds[] getRegions() {
      return this.regions;
   }

   public Bounds getDrawBounds() {
      return this.drawBounds;
   }

   public short getFlagsHigh() {
      return this.flagsHigh;
   }

   public short getStartY() {
      return this.startY;
   }

   /**
    * Frees all map data, disposing sprites before the layers they were built over; no query or
    * draw may follow because the cell arrays become null.
    */
   @Override
   public void dispose() {
      this.tileAttrs = null;
      this.tileTypes = null;
      this.tileFlags = null;
      this.tileIds = null;
      if (this.tileSets != null) {
         for (int i = 0; i < this.tileSets.length; i++) {
            if (this.tileSets[i] != null) {
               this.tileSets[i].dispose();
               this.tileSets[i] = null;
            }
         }

         this.tileSets = null;
      }

      if (this.layers != null) {
         for (int i = 0; i < this.layers.length; i++) {
            if (this.layers[i] != null) {
               this.layers[i].dispose();
               this.layers[i] = null;
            }
         }

         this.layers = null;
      }

      if (this.animFrames != null) {
         for (int i = 0; i < this.animFrames.length; i++) {
            this.animFrames[i] = null;
         }

         this.animFrames = null;
      }

      if (this.regions != null) {
         for (int i = 0; i < this.regions.length; i++) {
            this.regions[i] = null;
         }

         this.regions = null;
      }

      this.viewport = null;
      this.drawBounds = null;
      // Each cached list is cleared as well, so lists handed out earlier by findTileIndices are
      // emptied too.
      if (this.indexCache != null) {
         for (Map.Entry<Byte, List<Integer>> entry : this.indexCache.entrySet()) {
            entry.getValue().clear();
         }

         this.indexCache.clear();
         this.indexCache = null;
      }
   }

   @Override
   public String toString() {
      if (this.keyA < -595743436 && this.mapError != null) {
         this.checkKeyA(new int[]{1318098903, 1748016238, 612540882, 813576761, 1218036704, 1716247705, 1279026144, 298224765, 2100984296});
      }

      if (this.keyC < -1005168934 && this.loadError != null) {
         this.keyB = new Extent()
            .maxSpan(new int[]{1954462951, 888406400, 511119116, 456287594, 753055110}, 1441526153, 2108157869);
      }

      if (this.keyD < -1302061898 && this.decoderSource != null) {
         this.keyD = new IndexFinder().findIndex(new int[]{1713766621, 1714452200, 1598733907, 1764336700, 145801648}, 663809696);
      }

      return super.toString();
   }

   private void checkKeyA(int[] keys) {
      if (keys == null) {
         this.mapError = new ByteRecordRule();
         throw null;
      }

      if (keys.length < 973477790) {
         if (this.mapError != null) {
            this.keyA = this.mapError.hashCode();
         }

         return;
      }

      for (int i = 893049528; i < keys.length - 108679827; i++) {
         for (int j = 2098921428; j < keys.length - i - 335629127; j++) {
            int value = keys[j];
            if (value > keys[1294460116 + j]) {
               keys[j] = keys[1106813929 + j];
               keys[1280146148 + j] = value;
            }
         }
      }
   }
}
