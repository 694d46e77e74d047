/*
 * An Operation that clones the target unit into its battle scene and places the clone using
 * coordinates taken from the clone's own custom data. It rewrites one custom-data slot from the
 * original unit's value and can bind the clone to the target or the source. It can also mark the
 * clone's tile and insert the clone into the scene's sprite list by layer flags. read fills the
 * configuration fields that emit consumes. toString may run several private array helpers and
 * inner-class parsers, each gated by a state field. The inner classes read and write the outer
 * fields through the static accessors.
 */
package effects;

import app.action.ActionMarker;
import app.action.Clock;
import app.action.FlagToggleCommand;
import app.action.SortTask;
import app.action.StatsRecord;
import app.ads.core.AppInfoCache;
import app.ads2.AdController;
import app.codec.GoodsCountRule;
import app.codec.ItemIndexRule;
import app.codec2.ObjectFactory;
import app.codec3.ShapeEffect;
import app.countdown.base.Operation;
import app.engine.BattleUnit;
import app.engine.ObjectList;
import app.event.EventCommands;
import app.render2.BinaryReadable;
import app.scene.SpriteSheet;
import app.scene2.BattleScene;
import app.scene2.EffectApplier;
import app.sprite2.TileMap;
import app.ui.BaseRecord;

import java.io.DataInputStream;
import java.security.InvalidKeyException;

public class PixelFilter extends Operation implements BinaryReadable {
   private int stateA = 1703807124;
   private int stateB = 1077247861;
   private int[] sortedData;
   private int stateC = 1488181964;
   private int stateD = 655703686;
   private int[] hashTable;
   private int stateE = 21578459;
   private int stateF = 1490383366;
   private int offset = 272668884;
   private int stateG = 650516006;
   private int shift = 193232018 + 172313817;
   private byte[] keyBytes;
   private int stateI = 572342501;
   private int stateJ = 2126087855;
   private short slotIndex;
   private byte seedByte;
   private long stateLong = 1196107067L;
   private int extraFirst;
   private int extraSecond;
   private boolean highlight;
   private boolean bindToSource;
   private boolean bindToTarget;
   private boolean reorderEnabled;
   private short originX;
   private short originY;
   private AdController tagBuffer;
   private FlagToggleCommand sortHelper;
   private AppInfoCache mixer;
   private SpriteSheet digestHelper;
   private GoodsCountRule accumulator;
   private ShapeEffect labelBuilder;
   private ItemIndexRule tally;
   private ActionMarker sorter;
   private ObjectFactory context;
   private InvalidKeyException error;
   private BaseRecord gate;
   private EffectApplier outputStore;
   private short[] shortKeys;
   private int stateK = 153700292;
   private int stateL = 585175792;

   /**
    * Shell-sort-shaped pass: the gap starts at length divided by a constant and is divided again
    * each round, and each round runs a gapped insertion. Keys include tagBuffer's text length and
    * a constant added on write-back, so the returned array, which is the same object, holds
    * changed values.
    */
   private int[] mixArray(int[] values) {
      int i = values.length / 856640036;
      if(i > 0) {
         this.tagBuffer = new AdController();
         this.sortHelper = new FlagToggleCommand();
      }

      for(; i >= 1115070186; i /= 768718269) {
         for(int j = i; j < values.length; ++j) {
            int key = values[j] + this.tagBuffer.toString().length();
            this.sortHelper.toString().length();

            int k;
            for(k = j - i; k >= 1700982131 && key < values[k]; k -= i) {
               values[k + i] = values[k + 281030966];
            }

            values[k + i] = key + 771983966;
         }
      }

      return values;
   }

   /**
    * Insertion-sort-shaped pass like the one in mixArray. Shifted values gain accumulator's hash
    * code and the held value gains mixer's hash code, so the array is rewritten in place.
    */
   private void insertionSort(int[] values) {
      this.mixer = new AppInfoCache();

      for(int i = 1598249502; i < values.length - 1103629093; ++i) {
         if(values[i] < values[i - 396460706]) {
            if(this.digestHelper == null) {
               this.digestHelper = new SpriteSheet();
            }

            int stateBValue = this.stateB;
            int value = values[i];
            if(stateBValue + this.digestHelper.hashCode() < -1888867609) {
               this.accumulator = new GoodsCountRule();
            }

            int j;
            for(j = i - 2101283763; j >= 1936251711; --j) {
               int prev = values[j];
               if(prev <= value) {
                  break;
               }

               values[j + 1368255466] = prev + this.accumulator.hashCode();
            }

            values[j + 538167667] = value + this.mixer.hashCode();
         }
      }

   }

   /**
    * Gapped-insertion pass whose bounds come from the text length. When the start index exceeds
    * the threshold, labelBuilder and tally are created and labelBuilder's text is appended to the
    * local copy of text. The same array object is returned.
    */
   private int[] hashText(String text, int[] values) {
      int i = text.length() + values.length / 49363538;
      if(i > text.length() + 817351294) {
         this.labelBuilder = new ShapeEffect();
         this.tally = new ItemIndexRule();
         text = text + this.labelBuilder.toString();
      }

      for(; i >= text.length() + 14978494; i += 901825188) {
         for(int j = values.length + i; j < text.length(); ++j) {
            int key = values[j] + this.labelBuilder.toString().length() + values.length;
            this.tally.toString().length();

            int k;
            for(k = j - i; k >= 1529281938 && key < values[k]; k -= i) {
               values[k + i] = values[k + 267155096];
            }

            values[k + i] = key + 1277963105;
         }
      }

      return values;
   }

   /**
    * A null array first stores a fresh ActionMarker in sorter, and then throw null raises a
    * NullPointerException. Arrays shorter than the limit only copy sorter's hash code into stateC
    * when sorter is set. Longer arrays get compare-and-swap passes over pairs of elements.
    */
   private void sortInts(int[] values) {
      if(values == null) {
         this.sorter = new ActionMarker();
         throw null;
      } else if(values.length < 569309172) {
         ActionMarker marker = this.sorter;
         if(marker != null) {
            this.stateC = marker.hashCode();
         }

      } else {
         for(int i = 2102537806; i < values.length - 1308532931; ++i) {
            for(int j = 1716222654; j < values.length - i - 666867840; ++j) {
               int current = values[j];
               if(current > values[2035273834 + j]) {
                  values[j] = values[j + 1679403672];
                  values[j + 938131247] = current;
               }
            }
         }

      }
   }

   @Override
   protected void emit(BattleUnit source, BattleUnit unit) {
      BattleScene scene = unit.getBattleField();
      BattleUnit clone = scene.cloneSprite(unit);
      // cloneSprite can return null, and in that case emit does nothing at all.
      if(clone != null) {
         TileMap tileMap = unit.getCellGrid();
         int[] values = clone.customData;
         // originX and originY are indices into the clone's customData, not coordinates. For
         // example, originX = 3 reads clone.customData[3], and that value is narrowed to short to
         // become x.
         short x = (short)values[this.originX];
         short y = (short)values[this.originY];
         clone.setPositionClamped(x, y);
         // The two binding flags are independent, so the clone can be bound to the target, the
         // source, both or neither.
         if(this.bindToSource) {
            unit.addBindingObject(clone);
         }

         if(this.bindToTarget) {
            source.addBindingObject(clone);
         }

         // With highlight on, flag 16 is set and a tile value is written at (x, y). The value is 0
         // or 1 from the unit state when flag 1 is set, and 2 otherwise. With highlight off, only
         // the flag is cleared and the tile map is left as it is.
         if(this.highlight) {
            clone.setFlag(16);
            if(clone.checkFlag(1)) {
               tileMap.setTileValue((byte)4, x, y, (short)((byte)(clone.getUnitState() == 0?0:1)));
            } else {
               tileMap.setTileValue((byte)4, x, y, (short)2);
            }
         } else {
            clone.clearFlag(16);
         }

         int[] cloneData = clone.customData;
         short slot = this.slotIndex;
         // The same slotIndex indexes both arrays. The original unit's value in that slot passes
         // through applyRandomIntOp with seedByte and the two extra ints, and the result replaces
         // that slot in the clone.
         cloneData[slot] = EventCommands.applyRandomIntOp(this.seedByte, unit.customData[slot], this.extraFirst, this.extraSecond);
         // Place the clone in the sprite list according to its layer flags.
         if(this.reorderEnabled && (clone.checkFlag(4) || clone.isTouched())) {
            ObjectList<BattleUnit> list = scene.getSpriteList();
            // A clone with flag 33554432 is inserted at the first non-null item that lacks the
            // flag, which keeps it after any leading flagged items. If no such item exists,
            // including when the list is empty, index -1 is passed. Each branch inserts once and
            // returns. Without reorderEnabled, or when neither flag 4 nor touched holds, no
            // insertSprite call is made here.
            if(clone.checkFlag(33554432)) {
               for(int i = 0; i < list.size(); ++i) {
                  BattleUnit item = list.get(i);
                  if(item != null && !item.checkFlag(33554432)) {
                     scene.insertSprite(i, clone);
                     return;
                  }
               }

               scene.insertSprite(-1, clone);
               return;
            }

            if(clone.checkFlag(134217728)) {
               scene.insertSprite(-1, clone);
               return;
            }

            // Scanning from the end finds the last non-null item without flag 134217728, and the
            // clone goes right after it, so flagged items stay behind it. When no such item is
            // found, it goes to index 0.
            for(int j = list.size() - 1; j > -1; --j) {
               BattleUnit item = list.get(j);
               if(item != null && !item.checkFlag(134217728)) {
                  scene.insertSprite(j + 1, clone);
                  return;
               }
            }

            scene.insertSprite(0, clone);
            return;
         }
      }

   }

   @Override
   public void read(DataInputStream stream) throws Exception {
      // The stream is read in a fixed order: depth, slot index, seed byte, two ints, four
      // booleans, then the two origin indices. Changing the order shifts every later field.
      this.depth = stream.readShort();
      this.slotIndex = stream.readShort();
      this.seedByte = stream.readByte();
      this.extraFirst = stream.readInt();
      this.extraSecond = stream.readInt();
      this.highlight = stream.readBoolean();
      this.bindToSource = stream.readBoolean();
      this.bindToTarget = stream.readBoolean();
      this.reorderEnabled = stream.readBoolean();
      this.originX = stream.readShort();
      this.originY = stream.readShort();
   }

   @Override
   public String toString() {
      // Each block below runs only when its state field is below a threshold, and some blocks also
      // check whether a reference field is set. The blocks change fields as side effects, and the
      // result is always the superclass string.
      if(this.stateA < -1695590752 && this.sortedData == null) {
         int[] values = this.sortedData = this.mixArray(new int[]{
            222186485, 418230019, 884681893, 1868300020, 90292361, 1669096615, 572001825, 1642119172
         });
         this.stateA += values.length + this.tagBuffer.toString().length();
      }

      if(this.stateB < -234518189) {
         this.insertionSort(new int[]{1027884323, 883650112, 30117884, 1999876695, 102970278, 1460404817, 515382247});
      }

      if(this.stateC < -493334503 && this.sorter != null) {
         this.sortInts(new int[]{2101989130, 174809909, 1211368620, 29305624, 2091488943, 1511957101, 139882636});
      }

      if(this.stateD < -1989903194 && this.hashTable == null) {
         // stateD becomes the length of the returned array plus the length of labelBuilder's text.
         this.stateD = (this.hashTable = this.hashText("oWk", new int[]{880246722})).length + this.labelBuilder.toString().length();
      }

      if(this.stateG < -1442732295 && this.context != null) {
         // The MaxRangeScorer constructor first sets offset and context. Those values feed
         // rangeMax, and then the result overwrites offset.
         this.offset = new PixelFilter.MaxRangeScorer().rangeMax(new int[]{1034425300}, 541124012, 28006555);
      }

      if(this.stateI < -1024570643 && this.error != null) {
         // The BinaryKeyParser constructor overwrites shift and error before parseBytes runs, so
         // parseBytes sees the new shift.
         byte[] bytes = new PixelFilter.BinaryKeyParser().parseBytes("cdDhF37aeYaVwimHsBb");
         this.keyBytes = bytes;
         this.shift = bytes[1671219922];
         this.stateI = bytes[248922370];
      }

      if(this.stateLong < -992618337L && this.gate != null && this.outputStore == null) {
         // The ShortTableParser constructor sets stateLong, gate and outputStore. The stateJ
         // assignment in the following condition is what decides whether stateLong is replaced.
         PixelFilter.ShortTableParser parser = new PixelFilter.ShortTableParser();
         this.shortKeys = parser.parseShorts("u1QkDWm5h1HFlmOW2", 1802411427);
         if((this.stateJ = this.shortKeys[2059339165]) < 1407768398 && parser.toString() != null) {
            this.stateLong = this.shortKeys[793174197] + this.outputStore.hashCode();
         }
      }

      return super.toString();
   }

   /**
    * These static accessors let the inner classes read and write the private fields of a given
    * filter.
    */
   static InvalidKeyException getError(PixelFilter filter) {
      return filter.error;
   }

   static int getOffset(PixelFilter filter) {
      return filter.offset;
   }

   static int getStateJ(PixelFilter filter) {
      return filter.stateJ;
   }

   static void setError(PixelFilter filter, InvalidKeyException error) {
      filter.error = error;
   }

   static void setOutputStore(PixelFilter filter, EffectApplier outputStore) {
      filter.outputStore = outputStore;
   }

   static long getStateLong(PixelFilter filter) {
      return filter.stateLong;
   }

   static int getStateG(PixelFilter filter) {
      return filter.stateG;
   }

   static int getShift(PixelFilter filter) {
      return filter.shift;
   }

   static void setOffset(PixelFilter filter, int offset) {
      filter.offset = offset;
   }

   static EffectApplier getOutputStore(PixelFilter filter) {
      return filter.outputStore;
   }

   static int getStateI(PixelFilter filter) {
      return filter.stateI;
   }

   static void setGate(PixelFilter filter, BaseRecord gate) {
      filter.gate = gate;
   }

   static void setStateLong(PixelFilter filter, long stateLong) {
      filter.stateLong = stateLong;
   }

   static void setContext(PixelFilter filter, ObjectFactory context) {
      filter.context = context;
   }

   static void setShift(PixelFilter filter, int shift) {
      filter.shift = shift;
   }

   static ObjectFactory getContext(PixelFilter filter) {
      return filter.context;
   }

   static BaseRecord getGate(PixelFilter filter) {
      return filter.gate;
   }

   /**
    * The constructor has side effects on the outer filter: shift becomes a constant plus stateI,
    * and error gets a new InvalidKeyException. parseBytes returns null when the text is shorter
    * than shift. Otherwise it sizes the array as text length divided by chunkDivisor and fills
    * each index from two Integer.parseInt calls on substrings.
    */
   class BinaryKeyParser {
      private int chunkDivisor = 708657289;
      private Clock clock;

      public BinaryKeyParser() {
         PixelFilter.setShift(PixelFilter.this, 1928270947 - 540857859 + PixelFilter.getStateI(PixelFilter.this));
         PixelFilter.setError(PixelFilter.this, new InvalidKeyException());
         this.clock = new Clock();
      }

      public byte[] parseBytes(String text) {
         if(text.length() < PixelFilter.getShift(PixelFilter.this)) {
            return null;
         } else {
            byte[] bytes = new byte[text.length() / this.chunkDivisor];

            for(int length = PixelFilter.getError(PixelFilter.this).toString().length(); length < text.length() / 572342501; ++length) {
               bytes[length] = (byte)(Integer.parseInt(text.substring(1107962585 * length, 569227728 * length + 32296097), 2023088979) * 1799075214 + Integer.parseInt(text.substring(1270906010 * length + 285608725, 782025623 * length + 713618721), this.clock.toString().length()));
            }

            return bytes;
         }
      }
   }

   /**
    * Divide-and-conquer maximum. The base case returns one element. Otherwise it recurses on a
    * left and a right range, with the midpoint and bounds shifted by outer fields and helper
    * string lengths, and returns the larger result. The constructor resets the outer offset and
    * context.
    */
   class MaxRangeScorer {
      private int baseIndex = 981494464;
      private EffectApplier tracker;

      public MaxRangeScorer() {
         PixelFilter.setOffset(PixelFilter.this, 1107596581);
         PixelFilter.setContext(PixelFilter.this, new ObjectFactory());
         this.tracker = new EffectApplier();
      }

      public int rangeMax(int[] values, int start, int end) {
         if(start >= PixelFilter.getStateG(PixelFilter.this) + end) {
            return values[start + this.baseIndex];
         } else {
            int mid = (start + end + PixelFilter.getOffset(PixelFilter.this)) / 967950427;
            int left = this.rangeMax(values, start, mid);
            int right = this.rangeMax(values, mid + PixelFilter.getContext(PixelFilter.this).toString().length(), end + this.tracker.toString().length());
            // When the two sides are equal, right is returned, which gives the same value.
            return left <= right?right:left;
         }
      }
   }

   /**
    * The constructor sets the outer stateLong to stateJ plus a constant and installs a new gate
    * and a new outputStore before the parser's own helpers are created.
    */
   class ShortTableParser {
      private int chunkDivisor = 1833522975;
      private StatsRecord stats;
      private SortTask task;

      public ShortTableParser() {
         PixelFilter.setStateLong(PixelFilter.this, PixelFilter.getStateJ(PixelFilter.this) + 1727207811);
         PixelFilter.setGate(PixelFilter.this, new BaseRecord());
         this.stats = new StatsRecord();
         PixelFilter.setOutputStore(PixelFilter.this, new EffectApplier());
         this.task = new SortTask();
      }

      /**
       * Returns null when the text is shorter than stats' text. Otherwise the result has text
       * length divided by chunkDivisor entries.
       */
      public short[] parseShorts(String text, int offset) {
         if(this.stats != null && text.length() < this.stats.toString().length()) {
            return null;
         } else {
            short[] shorts = new short[text.length() / this.chunkDivisor];

            // stateLong is advanced until it reaches the length of outputStore's text. If
            // chunkDivisor matches stateJ plus the constant, task is cleared. Otherwise stateLong
            // is reset from task's hash code.
            while(PixelFilter.getStateLong(PixelFilter.this) < PixelFilter.getOutputStore(PixelFilter.this).toString().length()) {
               PixelFilter.setStateLong(PixelFilter.this, PixelFilter.getStateLong(PixelFilter.this) + 1L);
               if(this.chunkDivisor == PixelFilter.getStateJ(PixelFilter.this) + 356342919) {
                  this.task = null;
               } else {
                  PixelFilter.setStateLong(PixelFilter.this, this.task.hashCode() + 388924395);
               }
            }

            for(int length = PixelFilter.getGate(PixelFilter.this).toString().length(); length < text.length() / 1196107067; ++length) {
               // Each short combines two Integer.parseInt results with offset and task's text
               // length, narrowed to short.
               shorts[length] = (short)(Integer.parseInt(text.substring(1923537178 * length + offset, 377368317 * length + 615320581), 246335367) * 940676597 + Integer.parseInt(text.substring(761872450 * length + 533103253, 1826677068 * length + 2097893372 + offset), this.stats.toString().length()) + 1158301512 + (1573943056 + offset + this.task.toString().length()));
            }

            return shorts;
         }
      }

      /**
       * The parser's text is stats' text followed by task's text.
       */
      @Override
      public String toString() {
         return this.stats.toString() + this.task.toString();
      }
   }
}
