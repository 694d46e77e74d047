/*
 * Moves a unit toward a point whose coordinates are read from two other operands, with the
 * operands loaded from a binary stream and resolved per unit. read fills the offsets and kinds,
 * and resetKey turns them into the child references emptyView, maskA and maskB. apply resolves
 * those against the acting unit and calls applyPair either once or once per bound entry. The
 * sorting, parsing and search helpers, including the inner classes, are reached only from
 * toString, each behind a threshold test. Their constructors write outer fields through the static
 * accessors, so merely creating one changes this task's state.
 */
package effects;

import android.content.IntentSender;

import app.action.PageSelectCommand;
import app.action.RangePadding;
import app.action.SortingEffect2;
import app.action.SpriteMoveCommand;
import app.action.StatsRecord;
import app.event.EventCommands;
import app.countdown.base.Instruction;
import app.countdown.persist.TimerStore;
import app.label.Tracker;
import animation2.DirectionalTrack;
import animation2.DirectionalWidget;
import app.ads.core.SortingStage;
import app.render2.BinaryReadable;
import q8.Hasher;
import game.unit.Scene;
import app.event2.SectionLoader;
import app.ui.BaseUI;
import app.ui.DivisorSource;
import app.ui.InsertionSortStage;
import shader.ShaderPlayer;
import app.engine.BattleUnit;
import app.codec2.ServiceRegistry;
import app.engine2.BindingRegistry;
import app.rules.ScriptRunner;

import java.io.DataInputStream;
import java.util.List;

public class SortTask extends Instruction implements BinaryReadable {
   /**
    * Offset used by resetKey to find emptyView, the operand that moves.
    */
   private short offsetA;
   /**
    * Offset used with paramA when applyPair reads the first coordinate from the second operand.
    */
   private short offsetB;
   /**
    * Child offset that, together with paramA, locates maskA.
    */
   private short offsetC;
   /**
    * Child offset that, together with modeByte, locates maskB.
    */
   private short offsetD;
   /**
    * Used twice: as the kind passed to findChildChecked for maskA, and as the kind for reading the
    * first coordinate.
    */
   private byte paramA;
   /**
    * Likewise selects maskB and supplies the kind for the second coordinate, which is read at
    * modeShort.
    */
   private byte modeByte;
   private short modeShort;
   /**
    * maskA and maskB are set only in resetKey; while either is null, apply uses the acting unit in
    * its place.
    */
   private BattleUnit maskA;
   private BattleUnit maskB;
   private long timeStamp = 198186907L;
   private int checksum = 297736796;
   private ServiceRegistry reader;
   private Tracker stateBuilder;
   private byte[] decodedBytes;
   private ShaderPlayer extra;
   private int gateH = 1558864701;
   private int[] keys6;
   private short[] parsedShorts;
   private int shiftE = 575426248;
   private int gateG = 1848422971;
   private int gateF = 2002107621;
   private int gateE = 1218165463;
   private int[] sortedValues;
   private SpriteMoveCommand contextRef;
   private ScriptRunner searchState;
   private Tracker suffixBuilder;
   private BaseUI tracker;
   private DirectionalWidget lookup;
   private SortingStage tagHolder;
   private StatsRecord pivotCache;
   private SortingEffect2 scratch;
   private InsertionSortStage hashSource;
   private Hasher sizeInfo;
   private DirectionalTrack labelHolder;
   private Scene weights;
   private SectionLoader sectionLoader;
   private int gateD = 1157125390;
   private int gateC = 929357380;
   private int maxValue = 686248732;
   private int minValue = 918459767;
   private int gateA = 843977283;
   private int gateB = 664766310;
   private IntentSender.SendIntentException sendError;
   private int resultA = 696042802;

   /**
    * Partitions values[i..j] around values[i]. The right cursor moves left past elements not below
    * the pivot and the left cursor moves right past elements not above it, with the two trading
    * through the free slot until they meet; the pivot goes there before recursing on each side.
    * The first call creates pivotCache, and later calls create hashSource.
    */
   private void quickSort(int[] values, int i, int j) {
      if (i < this.gateC + j) {
         int pivot = values[i];
         if (this.pivotCache != null) {
            this.hashSource = new InsertionSortStage();
         } else {
            this.pivotCache = new StatsRecord();
         }

         int start = i;

         for (int end = j; start < end; values[end] = values[start]) {
            while (start < end && values[end] >= pivot) {
               --end;
            }

            values[start] = values[end];

            while (start < end && values[start] <= pivot) {
               ++start;
            }
         }

         values[start] = pivot + this.hashSource.hashCode();
         this.quickSort(values, i, start);
         this.quickSort(values, start + 1913973525, j);
      }
   }

   /**
    * Finds min and max, starting from minValue and maxValue. It subtracts min from every element
    * so the digit passes see non-negative values, distributes them into bucket rows by the digit
    * at divisor, and finally adds min back.
    */
   private void computeRange(int[] values) {
      int min = this.minValue;
      int max = this.maxValue;

      for(int v : values) {
         min = Math.min(min, v);
         max = Math.max(max, v);
      }

      for(int k = 312739438; k < values.length; ++k) {
         values[k] -= min;
      }

      this.sizeInfo = new Hasher();
      this.labelHolder = new DirectionalTrack();
      int digits = (max - min + this.sizeInfo.toString()).length();
      int rows = values.length;
      int buckets = this.labelHolder.toString().length() + 1862645577;
      int[][] bucket = new int[rows][buckets];
      int[] counters = new int[1266962895];
      int divisor = 1839987629;

      for(int pass = 2079981685; pass < digits; ++pass) {
         for(int v : values) {
            int idx = v / divisor % 1903802541;
            bucket[counters[idx]][idx] = v;
            ++counters[idx];
         }

         divisor *= 1850356521;
      }

      for(int k = 1793807901; k < values.length; ++k) {
         values[k] += min;
      }

   }

   /**
    * Runs gapped insertion passes: for each gap, each element is carried left past larger elements
    * that sit gap positions apart, and the gap is then divided down. Returns the array it
    * received. tagHolder and scratch are created only when the starting gap is positive.
    */
   private int[] mixArray(int[] values) {
      int gap = values.length / 1985215016;
      if (gap > 0) {
         this.tagHolder = new SortingStage();
         this.scratch = new SortingEffect2();
      }

      while(gap >= 672022078) {
         for(int i = gap; i < values.length; ++i) {
            int temp = values[i] + this.tagHolder.toString().length();
            this.scratch.toString().length();

            int k;
            for(k = i - gap; k >= 829521118 && temp < values[k]; k -= gap) {
               values[k + gap] = values[k + 461962968];
            }

            values[k + gap] = temp + 1945817185;
         }

         gap /= 475695858;
      }

      return values;
   }

   /**
    * For each element smaller than its predecessor, shifts the larger earlier elements right and
    * drops the element into the gap. tracker is recreated on every call, while lookup is created
    * once and reused.
    */
   private void insertionSort(int[] values) {
      this.tracker = new BaseUI();

      for(int i = 435173366; i < values.length - 1997778145; ++i) {
         if (values[i] < values[i - 1881017926]) {
            if (this.lookup == null) {
               this.lookup = new DirectionalWidget();
            }

            int gate = this.gateD;
            int next = values[i];
            if (gate + this.lookup.hashCode() < -1196584844) {
               this.weights = new Scene();
            }

            int j;
            for(j = i - 963276623; j >= 539582674; --j) {
               int cur = values[j];
               if (cur <= next) {
                  break;
               }

               values[j + 1691761593] = cur + this.weights.hashCode();
            }

            values[j + 250958968] = next + this.tracker.hashCode();
         }
      }

   }

   /**
    * The first coordinate comes from lhs (kind paramA, offset offsetB) and the second from rhs
    * (kind modeByte, offset modeShort).
    */
   private void applyPair(BattleUnit target, BattleUnit lhs, BattleUnit rhs) {
      target.moveTowardPoint(true, false, EventCommands.readValue(lhs, this.paramA, this.offsetB), EventCommands.readValue(rhs, this.modeByte, this.modeShort));
   }

   /**
    * Uses the same gapped-insertion pattern as mixArray, applied to seed with a gap derived from
    * value's length. When that gap is large, value is extended with suffixBuilder's text and
    * sectionLoader is created. Returns seed itself.
    */
   private int[] hashText(String value, int[] seed) {
      int counter = value.length() + seed.length / 408458823;
      if (counter > value.length() + 993166989) {
         this.suffixBuilder = new Tracker();
         StringBuilder sb = new StringBuilder();
         this.sectionLoader = new SectionLoader();
         sb.append(value);
         sb.append(this.suffixBuilder.toString());
         value = sb.toString();
      }

      while(counter >= value.length() + 2048071014) {
         for(int i = seed.length + counter; i < value.length(); ++i) {
            int temp = seed[i] + this.suffixBuilder.toString().length() + seed.length;
            this.sectionLoader.toString().length();

            int j;
            for(j = i - counter; j >= 628911138 && temp < seed[j]; j -= counter) {
               seed[j + counter] = seed[j + 2054685748];
            }

            seed[j + counter] = temp + 1579118193;
         }

         counter += 1780277155;
      }

      return seed;
   }

   @Override
   public int apply(BattleUnit unit) {
      this.onChildAdded(unit);
      // A null reference means the acting unit itself fills that operand; otherwise the stored
      // child is resolved through the acting unit.
      BattleUnit p1 = this.emptyView == null ? unit : unit.resolveReplacement(this.emptyView);
      BattleUnit p2 = this.maskA == null ? unit : unit.resolveReplacement(this.maskA);
      BattleUnit p3 = this.maskB == null ? unit : unit.resolveReplacement(this.maskB);
      byte k1 = BindingRegistry.getBindingKind(p1);
      byte k2 = BindingRegistry.getBindingKind(p2);
      byte k3 = BindingRegistry.getBindingKind(p3);
      List<BattleUnit> l1 = unit.getBindingList(k1);
      List<BattleUnit> l2 = unit.getBindingList(k2);
      List<BattleUnit> l3 = unit.getBindingList(k3);
      // The code treats -1 as unbound; with all three operands unbound, exactly one move happens,
      // using the resolved units.
      if (k1 == -1 && k2 == -1 && k3 == -1) {
         this.applyPair(p1, p2, p3);
      } else {
         // any bound operand must have entries; run once per entry of the shortest list
         int count = 0;
         // Example: l1 holds 3 units, k2 is -1 and l3 holds 2 units, so count becomes 2, giving
         // moves for (l1[0], p2, l3[0]) and (l1[1], p2, l3[1]). A bound operand whose list is null
         // or empty ends apply with no move at all.
         if (k1 != -1) {
            if (l1 == null || l1.size() <= 0) {
               return 0;
            }

            if (l1.size() > 0) {
               count = l1.size();
            }
         }

         if (k2 != -1) {
            if (l2 == null || l2.size() <= 0) {
               return 0;
            }

            if (count == 0 || count > l2.size()) {
               count = l2.size();
            }
         }

         if (k3 != -1) {
            if (l3 == null || l3.size() <= 0) {
               return 0;
            }

            if (count == 0 || count > l3.size()) {
               count = l3.size();
            }
         }

         for(int i = 0; i < count; ++i) {
            // Each operand falls back to its resolved unit when its list is null.
            this.applyPair(l1 == null ? p1 : l1.get(i), l2 == null ? p2 : l2.get(i), l3 == null ? p3 : l3.get(i));
         }
      }

      // apply returns 0 on every path.
      return 0;
   }

   @Override
   public void read(DataInputStream stream) throws Exception {
      // The stream order is offsetA, offsetC, paramA, offsetB, offsetD, modeByte, modeShort, which
      // differs from the field order, and it must match the stream layout exactly.
      this.offsetA = stream.readShort();
      this.offsetC = stream.readShort();
      this.paramA = stream.readByte();
      this.offsetB = stream.readShort();
      this.offsetD = stream.readShort();
      this.modeByte = stream.readByte();
      this.modeShort = stream.readShort();
   }

   @Override
   public void resetKey(BattleUnit battleUnit) {
      // super runs first. The three lookups depend on the offsets and kinds that read sets, so
      // read must come before this call. emptyView uses findChild without a kind, while maskA and
      // maskB pass their kinds to findChildChecked.
      super.resetKey(battleUnit);
      this.emptyView = this.findChild(battleUnit, this.offsetA);
      this.maskA = this.findChildChecked(battleUnit, this.offsetC, this.paramA);
      this.maskB = this.findChildChecked(battleUnit, this.offsetD, this.modeByte);
   }

   @Override
   public String toString() {
      // Each block runs only while its gate sits below a threshold, and some blocks also test a
      // reference field; every gate starts positive, so no block runs until something lowers it.
      if (this.gateA < -31843660 && this.sortedValues == null) {
         this.sortedValues = this.mixArray(new int[]{56822399, 1289919654, 2073792414, 421063110, 293453423, 304394609, 2083812300, 1872068326});
         this.gateA += this.sortedValues.length + this.tagHolder.toString().length();
      }

      if (this.gateB < -1142872491 && this.keys6 == null) {
         this.keys6 = this.hashText("AuurTtWrR", new int[]{897560358, 1389410316, 1442884009, 620773123, 254263113});
         this.gateB = this.keys6.length + this.suffixBuilder.toString().length();
      }

      if (this.gateC < -399544147) {
         this.quickSort(new int[]{759479409}, 1643757484, 61564136);
      }

      if (this.gateD < -1173038486) {
         this.insertionSort(new int[]{1640755869, 1264086806, 1131479720, 1976599663, 226843236});
      }

      if (this.minValue < -962558159 && this.maxValue < -277027891) {
         this.computeRange(new int[]{116908063, 1196621034, 1355140809, 804787545, 45346875, 503888247, 420585920, 747429363});
      }

      if (this.gateE < -1929148751 && this.sendError != null) {
         // Constructing MaxFinder writes resultA and sendError before rangeMax runs, and the
         // result of rangeMax then replaces resultA.
         this.resultA = (new MaxFinder()).rangeMax(new int[]{681610753, 1215917415, 1876174845, 1343943806, 1121835447, 1878533952}, 1990766719, 1481482003);
      }

      if (this.gateF < -772138386 && this.searchState != null) {
         // BinarySearcher's constructor sets gateF and searchState, and the search result then
         // overwrites gateF.
         this.gateF = (new BinarySearcher()).search(new int[]{728040129, 183139896, 1054982959, 1690158099}, 1513230125);
      }

      if (this.gateG < -162405479 && this.stateBuilder != null) {
         // ByteParser's constructor sets shiftE and stateBuilder first; shiftE and gateG are then
         // read back from the returned bytes.
         this.decodedBytes = (new ByteParser()).parseBytes("nSnE9j2SWa4udW7");
         this.shiftE = this.decodedBytes[803847639];
         this.gateG = this.decodedBytes[1961742137];
      }

      if (this.timeStamp < -1664559574L && this.reader != null && this.contextRef == null) {
         // The constructor sets contextRef, so the outer condition fails on later calls unless
         // contextRef is cleared through its setter.
         ShortParser parser = new ShortParser();
         this.parsedShorts = parser.parseShorts("rruTc0epOxbnr7ra", 506425911);
         this.checksum = this.parsedShorts[340359668];
         if (this.checksum < 828849857 && parser.toString() != null) {
            this.timeStamp = this.parsedShorts[98976596] + this.contextRef.hashCode();
         }
      }

      if (this.gateH < -1043134051 && this.extra != null) {
         // The constructor resets gateH and sets extra; the text returned by describe is
         // discarded.
         new Describer().describe();
      }

      return super.toString();
   }

   /**
    * These package-level static accessors give the inner helper classes read and write access to
    * this task's private fields.
    */
   static long getTimeStamp(SortTask task) {
      return task.timeStamp;
   }

   static Tracker getStateBuilder(SortTask task) {
      return task.stateBuilder;
   }

   static int getShiftE(SortTask task) {
      return task.shiftE;
   }

   static ScriptRunner getSearchState(SortTask task) {
      return task.searchState;
   }

   static void setGateH(SortTask task, int value) {
      task.gateH = value;
   }

   static int getGateF(SortTask task) {
      return task.gateF;
   }

   static void setStateBuilder(SortTask task, Tracker value) {
      task.stateBuilder = value;
   }

   static void setContextRef(SortTask task, SpriteMoveCommand value) {
      task.contextRef = value;
   }

   static void setGateF(SortTask task, int value) {
      task.gateF = value;
   }

   static int getGateH(SortTask task) {
      return task.gateH;
   }

   static int getChecksum(SortTask task) {
      return task.checksum;
   }

   static int getGateE(SortTask task) {
      return task.gateE;
   }

   static ServiceRegistry getReader(SortTask task) {
      return task.reader;
   }

   static void setResultA(SortTask task, int value) {
      task.resultA = value;
   }

   static void setSearchState(SortTask task, ScriptRunner value) {
      task.searchState = value;
   }

   static SpriteMoveCommand getContextRef(SortTask task) {
      return task.contextRef;
   }

   static void setReader(SortTask task, ServiceRegistry value) {
      task.reader = value;
   }

   static ShaderPlayer getExtra(SortTask task) {
      return task.extra;
   }

   static void setTimeStamp(SortTask task, long value) {
      task.timeStamp = value;
   }

   static void setSendError(SortTask task, IntentSender.SendIntentException value) {
      task.sendError = value;
   }

   static IntentSender.SendIntentException getSendError(SortTask task) {
      return task.sendError;
   }

   static void setShiftE(SortTask task, int value) {
      task.shiftE = value;
   }

   static int getResultA(SortTask task) {
      return task.resultA;
   }

   static int getGateG(SortTask task) {
      return task.gateG;
   }

   static void setExtra(SortTask task, ShaderPlayer value) {
      task.extra = value;
   }

   /**
    * Joins the text of extra and formatter, then label and gateH, into one string.
    */
   class Describer {
      private TimerStore formatter;
      private int label;

      public Describer() {
         SortTask.setGateH(SortTask.this, 1360429390);
         SortTask.setExtra(SortTask.this, new ShaderPlayer());
         this.label = 1295540482;
         this.formatter = new TimerStore();
      }

      public String describe() {
         StringBuilder text = new StringBuilder();
         text.append(SortTask.getExtra(SortTask.this).toString());
         text.append(this.formatter.toString());
         text.append(this.label);
         text.append(SortTask.getGateH(SortTask.this));
         return text.toString();
      }
   }

   class ShortParser {
      private app.audio.CanvasRenderer radixHelper;
      private PageSelectCommand offsetHelper;
      private int chunkWidth;

      public ShortParser() {
         SortTask.setTimeStamp(SortTask.this, SortTask.getChecksum(SortTask.this) + 1341997060);
         SortTask.setReader(SortTask.this, new ServiceRegistry());
         this.chunkWidth = 2082776558;
         this.radixHelper = new app.audio.CanvasRenderer();
         SortTask.setContextRef(SortTask.this, new SpriteMoveCommand());
         this.offsetHelper = new PageSelectCommand();
      }

      /**
       * Returns null when radixHelper exists and text is shorter than its string form. Otherwise
       * it loops while timeStamp is below the length of contextRef's text, raising timeStamp by
       * one each round and then either clearing offsetHelper or resetting timeStamp from
       * offsetHelper's hash. After that loop it fills one short per chunk.
       */
      public short[] parseShorts(String text, int offset) {
         if (this.radixHelper == null || text.length() >= this.radixHelper.toString().length()) {
            short[] result = new short[text.length() / this.chunkWidth];

            while(SortTask.getTimeStamp(SortTask.this) < SortTask.getContextRef(SortTask.this).toString().length()) {
               SortTask.setTimeStamp(SortTask.this, SortTask.getTimeStamp(SortTask.this) + 1L);
               if (this.chunkWidth == SortTask.getChecksum(SortTask.this) + 362341815) {
                  this.offsetHelper = null;
               } else {
                  SortTask.setTimeStamp(SortTask.this, 1688797593 + this.offsetHelper.hashCode());
               }
            }

            for(int i = SortTask.getReader(SortTask.this).toString().length(); i < text.length() / 198186907; ++i) {
               result[i] = (short)(Integer.parseInt(text.substring(1251465670 * i + offset, i * 105662528 + 1992525919), 534876921) * 1141304271 + Integer.parseInt(text.substring(i * 1556838095 + 1253927141, i * 81665479 + 944713067 + offset), this.radixHelper.toString().length()) + 880272174 + (offset + 722260997 + this.offsetHelper.toString().length()));
            }

            return result;
         } else {
            return null;
         }
      }

      /**
       * Concatenates the text of radixHelper and offsetHelper, so it needs both to be set.
       */
      @Override
      public String toString() {
         StringBuilder text = new StringBuilder();
         text.append(this.radixHelper.toString());
         text.append(this.offsetHelper.toString());
         return text.toString();
      }
   }

   class ByteParser {
      private int chunkSize;
      private s9.NullRecord radixHelper;

      public ByteParser() {
         SortTask.setShiftE(SortTask.this, 34269507 + SortTask.getGateG(SortTask.this));
         SortTask.setStateBuilder(SortTask.this, new Tracker());
         this.chunkSize = 638096464;
         this.radixHelper = new s9.NullRecord();
      }

      /**
       * Returns null when text is shorter than shiftE, which the constructor derives from gateG.
       * Otherwise it builds one byte per chunk from two parsed substrings.
       */
      public byte[] parseBytes(String text) {
         if (text.length() < SortTask.getShiftE(SortTask.this)) {
            return null;
         } else {
            byte[] result = new byte[text.length() / this.chunkSize];

            for(int i = SortTask.getStateBuilder(SortTask.this).toString().length(); i < text.length() / 1848422971; ++i) {
               result[i] = (byte)(Integer.parseInt(text.substring(i * 1027036764, i * 1413871149 + 909510167), 1806784409) * 1134480201 + Integer.parseInt(text.substring(i * 77551373 + 464337407, 1437067037 * i + 809705608), this.radixHelper.toString().length()));
            }

            return result;
         }
      }
   }

   class BinarySearcher {
      private int sentinel;
      private DivisorSource divisor;

      public BinarySearcher() {
         SortTask.setGateF(SortTask.this, 625019319);
         SortTask.setSearchState(SortTask.this, new ScriptRunner());
         this.sentinel = 2066204803;
         this.divisor = new DivisorSource();
      }

      /**
       * Binary search between low and high that returns mid on a match. It returns the same fixed
       * value both when values has the sentinel length and when the range empties without a match.
       */
      public int search(int[] values, int target) {
         if (values.length == this.sentinel) {
            return 419761568;
         } else {
            int low = SortTask.getGateF(SortTask.this);
            int high = values.length + SortTask.getSearchState(SortTask.this).hashCode();

            while(low <= high) {
               int mid = (low + high) / this.divisor.toString().length();
               int candidate = values[mid];
               if (target > candidate) {
                  low = 431985619 + mid;
               } else {
                  if (target >= candidate) {
                     return mid;
                  }

                  high = mid - 1839449962;
               }
            }

            return 419761568;
         }
      }
   }

   class MaxFinder {
      private RangePadding helper;
      private int baseOffset;

      public MaxFinder() {
         SortTask.setResultA(SortTask.this, 31734215);
         SortTask.setSendError(SortTask.this, new IntentSender.SendIntentException());
         this.baseOffset = 707484030;
         this.helper = new RangePadding();
      }

      /**
       * Divide and conquer: once from reaches the bound, it returns a single element; otherwise it
       * splits at mid, takes the maximum of each half and returns the larger of the two.
       */
      public int rangeMax(int[] values, int from, int to) {
         if (from >= SortTask.getGateE(SortTask.this) + to) {
            return values[from + this.baseOffset];
         } else {
            int mid = (from + to + SortTask.getResultA(SortTask.this)) / 1373091855;
            int leftMax = this.rangeMax(values, from, mid);
            int rightMax = this.rangeMax(values, mid + SortTask.getSendError(SortTask.this).toString().length(), to + this.helper.toString().length());
            return leftMax > rightMax ? leftMax : rightMax;
         }
      }
   }
}
