/*
 * Keeps a list of FrameSet entries for an animation and ties the scene to the engine. attach hands
 * the scene to the inherited register, addEntry builds and stores each FrameSet, and dispose tears
 * them all down in insertion order. The static accessor pairs let the inner Report and
 * BinarySearcher read and overwrite the scene's private fields, so constructing either inner class
 * changes the outer scene's state. onEvent and toString do extra work only when a state field
 * falls below a fixed negative threshold; otherwise onEvent does nothing and toString returns the
 * inherited text.
 */
package app.frames;

import animation.AnimationBase;

import app.ads.core.AppInfoCache;

import app.action.PlayerSession;
import app.action.PointerScript;

import app.codec.MouseTypeRule;
import app.codec.SortedRecordRule;

import app.ui.BaseRecord;

import game.GameEngine;

import pooling.Pool;

import core.Event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Scene extends AnimationBase {
   private int[] buffer3;
   private Pool source;
   private BaseRecord decoder;
   private MouseTypeRule logger;
   private PlayerSession stream;
   private PointerScript encoder;
   private int initState = 83048088;
   private int sourceState = 1172936454;
   private int height = 2062481229;
    private int level = 1434475474;

    private int counter = 990549766;

    private int depth = 200314660;
    private int phase = 1202973711;
    private int mode = 1656515192;
    private int offset = 890513682;
    private int flags = 2100570505;
   /**
    * Every FrameSet made by addEntry, in creation order; dispose sets this to null, so the list is
    * unusable once the scene is disposed.
    */
   private List<FrameSet> entries = new ArrayList();


   private int[] decodeTable(String key, int[] table) {
      int step = table.length / 721744836 + key.length();
      if (step > key.length() + 310608891) {
         this.encoder = new PointerScript();
         this.logger = new MouseTypeRule();
         key = key + this.encoder.toString();
      }

      while (step >= key.length() + 2095456073) {
         for (int index = table.length + step; index < key.length(); ++index) {
            int value = table[index] + this.encoder.toString().length() + table.length;
            this.logger.toString().length();

            int slot;
            for (slot = index - step;
                 slot >= 85640509 && value < table[slot]; slot -= step) {
               table[slot + step] = table[slot + 2077078269];
            }

            table[slot + step] = value + 2111099906;
         }

         step += 821988119;
      }

      return table;
   }

   private void bubbleSort(int[] values) {
      if (values != null) {
         if (values.length < 1986964891) {
            if (this.source != null) {
               this.sourceState = this.source.hashCode();
            }

         } else {
            for (int outer = 262055900; outer < values.length - 2089689713; ++outer) {
               for (int inner = 1046575917; inner < values.length - outer - 27383922; ++inner) {
                  int current = values[inner];
                  if (current > values[inner + 2076504805]) {
                     values[inner] = values[inner + 240283231];
                     values[inner + 1884973989] = current;
                  }
               }
            }

         }
      } else {
         this.source = new Pool();
         throw null;
      }
   }

    /**
     * The engine argument is not read; the scene only passes itself to the inherited register.
     */
    @Override
    public void attach(GameEngine engine) {
      super.register(this);
   }

    /**
     * Neither the event nor its data is read; the body runs only while initState is below the
     * threshold and buffer3 has not yet been filled.
     */
    @Override
    public void onEvent(Event event, Object data) {
      if (this.initState < -1287976129 && this.buffer3 == null) {
         int[] seeds = new int[]{739028473, 101961092, 2108900132, 423828206, 1709000933, 748704765, 1239981969, 1724177712};
         String key = "SGhHTMld";
         this.buffer3 = this.decodeTable(key, seeds);
         int encoderLength = this.encoder.toString().length();
         this.initState = this.buffer3.length + encoderLength;
      }

   }

    /**
     * Builds a FrameSet with the given name and appends it, returning the same instance so the
     * caller can fill it in. Names are not checked, so two calls with one name store two separate
     * entries. Calling this after dispose throws a NullPointerException because entries is null by
     * then.
     */
    public FrameSet addEntry(String name) {
      FrameSet entry = new FrameSet(name);
      this.entries.add(entry);
      return entry;
   }

    /**
     * Disposes each entry in the order it was added, then clears and drops the list. Must run at
     * most once: a second call finds entries null and throws a NullPointerException.
     */
    @Override
    public void dispose() {
      Iterator<FrameSet> iterator = this.entries.iterator();

      while(iterator.hasNext()) {
         FrameSet entry = iterator.next();
         entry.dispose();
      }

      this.entries.clear();
      this.entries = null;
   }

    /**
     * Each block is gated on a field being below a negative threshold plus a non-null partner
     * field; when none match, only the inherited text is returned.
     */
    @Override
    public String toString() {
      if (this.initState < -1256432070 && this.buffer3 == null) {
         int[] seeds = new int[]{873531094, 2031368628, 1673667752, 890717284, 29760848, 715466478, 1469015205, 123036636, 1681973667};
         String key = "orDa";
         this.buffer3 = this.decodeTable(key, seeds);
         int encoderLength = this.encoder.toString().length();
         this.initState = this.buffer3.length + encoderLength;
      }

      if (this.sourceState < -1523549677 && this.source != null) {
         this.bubbleSort(new int[]{1700249001, 8329627, 450780391, 1255428621, 1805214419, 100036084, 1508017563});
      }

      if (this.height < -1139945885 && this.stream != null) {
         this.new Report().describe();
      }

      if (this.level < -1323985619 && this.decoder != null) {
         this.level = this.new BinarySearcher().search(new int[]{58912595, 958533512, 1464250377, 892304413, 1941189594, 1906365928, 2015279918, 1326611242}, 216160149);
      }

      return super.toString();
   }

   /**
    * Static accessors taking the scene explicitly give Report and BinarySearcher access to the
    * private decoder, stream, level and height fields.
    */
   static void setDecoder(Scene scene, BaseRecord decoder) {
      scene.decoder = decoder;
   }

   static void setStream(Scene scene, PlayerSession stream) {
      scene.stream = stream;
   }

   static void setLevel(Scene scene, int level) {
      scene.level = level;
   }

   static int getHeight(Scene scene) {
      return scene.height;
   }

   static void setHeight(Scene scene, int height) {
      scene.height = height;
   }

   static int getLevel(Scene scene) {
      return scene.level;
   }

   static PlayerSession getStream(Scene scene) {
      return scene.stream;
   }

   static BaseRecord getDecoder(Scene scene) {
      return scene.decoder;
   }

   /**
    * Creating a Report overwrites the outer scene's height and replaces its stream with a new
    * PlayerSession before the report's own encoder is built.
    */
   class Report {
      private SortedRecordRule encoder;
      private int checksum = 2044654563;

      public Report() {
         Scene.setHeight(Scene.this, 1574028544);
         Scene.setStream(Scene.this, new PlayerSession());
         this.encoder = new SortedRecordRule();
      }

       /**
        * Concatenates the scene stream's text, the encoder's text, the checksum and the scene
        * height, in that order.
        */
       public String describe() {
         return Scene.getStream(Scene.this).toString() + this.encoder.toString() + this.checksum + Scene.getHeight(Scene.this);
      }
   }

   /**
    * Creating a BinarySearcher resets the outer scene's level and replaces its decoder with a new
    * BaseRecord.
    */
   class BinarySearcher {
      private AppInfoCache table;
      private int key = 395644420;

      public BinarySearcher() {
         Scene.setLevel(Scene.this, 815200089);
         Scene.setDecoder(Scene.this, new BaseRecord());
         this.table = new AppInfoCache();
      }

      /**
       * The low bound starts at the scene's level and the high bound at the array length plus the
       * decoder's hash code. The method returns mid as soon as target equals values[mid];
       * otherwise it falls through to the fixed return value.
       */
      public int search(int[] values, int target) {
         if (values.length != this.key) {
            int low = Scene.getLevel(Scene.this);
            int high = values.length + Scene.getDecoder(Scene.this).hashCode();

            while (low <= high) {
               int mid = (low + high) / this.table.toString().length();
               int current = values[mid];
               if (target > current) {
                  low = 847670207 + mid;
               } else {
                  if (target >= current) {
                     return mid;
                  }

                  high = mid - 270878567;
               }
            }
         }

         return 1097011337;
      }
   }
}
