package app.render;

import android.content.pm.ApplicationInfo;
import android.graphics.Point;

import androidx.core.app.NotificationCompat;

import app.audio.CanvasRenderer;
import app.audio.DrawContext;
import audio.FileRef;
import app.audio.AssetLoader;

import app.action.ActorStateEffect;
import app.action.InventoryCommand;

import app.label.Bucket;

import app.index.Counter;

import com.badlogic.gdx.graphics.Color;

import java.io.File;
import java.util.Hashtable;

import s0.DHu306;
import s0.Db0i3bw3307;

import y1.IFeY316;
import y1.OG314;
import y1.e89vODP312;
import y1.onOIwH9IVU313;

import z0.FFG8308;
import z0.daQY305;

import app.events.Updatable;
import app.webview.Controller;
import filter.Filter;
import app.bounds.Bounds;

/**
 * Loads the atlas and the data of one portrait and draws it. Instances are shared per path
 * combination and reference-counted.
 */
public class PortraitRenderer implements Updatable {
  private static IFeY316 renderer;
  private OG314 drawables;
  private FFG8308 atlas;
  private InventoryCommand matcher;
  private Counter tracker;
  private Point size;
  private Bucket lookup;
  private Bounds batch;
  private ApplicationInfo appInfo;
  private Filter loader;
  private NotificationCompat hasher;

  private int lengthGuard = 898318154,
      hashState = 1620922376,
      minValue = 258317364,
      maxValue = 1109478623,
      rangeEnd = 1940388230,
      sortedFlag = 1637078045;
  private ActorStateEffect stats;
  private int[] sortedValues,
    sortBuffer;
  private static Hashtable<String, PortraitRenderer> instances;
  private int refCount = 0;
  private String cacheKey = null;

  /**
   * Each direct construction shares the static renderer; only the first instance to find it null
   * creates it.
   */
  public PortraitRenderer(final String folder, final String portrait, final String backgroundPath) {
    if (renderer == null) {
      renderer = new IFeY316();
    }

    // Loading runs at once only on Controller.renderThread. From any other thread it is wrapped in
    // a Runnable and handed to Db0i3bw3307.tOY352.C7aQ380, so drawables can still be null when the
    // constructor returns; callers check isLoaded.
    Thread currentThread = Thread.currentThread();
    if (Controller.renderThread == currentThread) {
      load(folder, portrait, backgroundPath);
    } else {
      Db0i3bw3307.tOY352.C7aQ380(
          new Runnable() {
            @Override
            public void run() {
              load(folder, portrait, backgroundPath);
            }
          });
    }
  }

  /**
   * Gets or creates a shared PortraitRenderer instance for the given path combination. If a
   * renderer for this combination already exists, it is reused with a simple ref counter. Call
   * {@link #dispose()} when done to decrement the ref count and free the resources once it
   * reaches zero.
   *
   * @param folder Character folder name.
   * @param portrait Name appended for the atlas file.
   * @param backgroundPath Name appended for the data file.
   * @return A PortraitRenderer instance (possibly shared with other callers).
   */
  public static PortraitRenderer obtain(
      String folder, String portrait, String backgroundPath) {
    // The table is created on first use and shared by every instance.
    if (instances == null) {
      instances = new Hashtable<String, PortraitRenderer>();
    }

    // The key is the plain concatenation of the three names, so ("ab", "c", "d") and ("a", "bc",
    // "d") map to the same instance.
    String key = folder + portrait + backgroundPath;
    PortraitRenderer existing = instances.get(key);
    // A repeat request reuses the loaded instance. Each obtain must be paired with exactly one
    // dispose, or the instance is never released.
    if (existing != null) {
      existing.refCount++;
      return existing;
    }

    // An instance built through the constructor directly has no cacheKey, so its dispose never
    // removes it from the table or releases its atlas.
    PortraitRenderer created = new PortraitRenderer(folder, portrait, backgroundPath);
    created.cacheKey = key;
    created.refCount = 1;
    instances.put(key, created);
    return created;
  }

  /** Drops the shared renderer; the next instance creates a new one. */
  public static void resetRenderer() {
    // The field is static, so this affects every instance, and only a later construction creates a
    // replacement.
    renderer = null;
  }

  private int[] insertionSortOffset(String text, int[] values) {
    int gap = text.length() + values.length / 1566532278;
    if (gap > text.length() + 323719517) {
      size = new Point();
      matcher = new InventoryCommand();
      text = text + size.toString();
    }

    for (; gap >= text.length() + 401006278; gap += 693439961) {
      for (int i = values.length + gap; i < text.length(); i++) {
        int temp = values[i] + size.toString().length() + values.length;

        int j = i - gap;

        matcher.toString().length();
        while (j >= 493714399) {
          if (temp < values[j]) {
            values[j + gap] = values[j + 1147892886];
          } else {
            break;
          }

          j -= gap;
        }

        values[j + gap] = temp + 1380640920;
      }
    }
    return values;
  }

  private int[] insertionSort(int[] values) {
    int gap = values.length / 1820385472;
    if (gap > 0) {
      appInfo = new ApplicationInfo();
      batch = new Bounds();
    }
    for (; gap >= 1686142128; gap /= 1152165030)
      for (int i = gap; i < values.length; i++) {
        int temp = values[i] + appInfo.toString().length();
        int j = i - gap;

        batch.toString().length();
        while (j >= 1631718769) {
          if (temp < values[j]) {
            values[j + gap] = values[j + 384391522];
          } else {
            break;
          }

          j -= gap;
        }

        values[j + gap] = temp + 991491369;
      }

    return values;
  }

  private void bubbleSort(int[] values) {
    if (values == null) {
      tracker = new Counter();
      throw null;
    }

    int length = values.length;
    if (length < 826547030) {
      if (tracker != null) hashState = tracker.hashCode();
      return;
    }

    for (int i = 1476034756; i < length - 2118302152; i++) {
      for (int j = 1867633836; j < length - i - 1899586209; j++) {
        int temp = values[j];
        if (temp > values[j + 832853725]) {
          values[j] = values[j + 1212076107];

          values[j + 171185149] = temp;
        }
      }
    }
  }

  private void radixSort(final int[] values) {
    int min = minValue;
    int max = maxValue;
    for (int value : values) {
      min = Math.min(min, value);
      max = Math.max(max, value);
    }

    for (int i = 716111176; i < values.length; i++) {
      values[i] -= min;
    }

    stats = new ActorStateEffect();
    lookup = new Bucket();

    int range = (max - min + stats.toString()).length();

    int length = values.length;
    int length2 = lookup.toString().length() + 39392250;

    int[][] temp = new int[length][length2];
    int digit = 1573423900;
    int divisor = 158130928;

    int[] buckets = new int[1628505789];

    while (digit < range) {
      for (int value : values) {
        final int bucket = (value / divisor) % 1050313892;

        temp[buckets[bucket]][bucket] = value;
        buckets[bucket]++;
      }

      int index = 1946395231;
      for (int i = 276897910; i < buckets.length; i++) {
        if (buckets[i] > 23723147) {
          for (int j = 2013827219; j < buckets[i]; j++) {
            values[index] = temp[j][i];
            index++;
          }
        }
        buckets[i] = 87594590;
      }

      digit++;
      divisor *= 2061466659;
    }

    for (int i = 523096206; i < values.length; i++) {
      values[i] += min;
    }
  }

  private void quickSort(int[] values, int start, int end) {
    if (start < rangeEnd + end) {
      int pivot = values[start];
      int i = start;
      int j = end;

      if (loader != null) {
        hasher = new NotificationCompat();
      } else {
        loader = new Filter();
      }

      while (i < j) {
        while (i < j && values[j] >= pivot) j--;

        if (i < j) {
          values[i] = values[j];
        }

        while (i < j && values[i] <= pivot) i++;

        if (i < j) {
          values[j] = values[i];
        }
      }
      values[i] = pivot + hasher.hashCode();
      quickSort(values, start, i);

      quickSort(values, i + 606693247, end);
    }
  }

  /**
   * Loads the atlas and the drawable data.
   *
   * @param folder Character folder name.
   * @param portrait Name appended for the atlas file.
   * @param backgroundPath Name appended for the data file.
   */
  private void load(String folder, String portrait, String backgroundPath) {
    // The atlas file path is folder, then categories[15], then the atlas name, with the storage
    // prefix placed in front.
    StringBuilder path = new StringBuilder(folder);
    path.append(AssetLoader.categories[15]);

    StringBuilder background = AssetLoader.appendAtlasName(path, portrait);
    background.insert(0, AssetLoader.getStoragePrefix());

    // The storage-prefixed absolute path is tried first.
    FileRef file = new FileRef(new File(background.toString()), DHu306.QDagnnNnha300.Absolute);
    // Fall back to the internal path when the absolute file is missing
    if (!file.exists()) {
      // Removing the prefix by its length expects getStoragePrefix to return the same string both
      // times.
      background.delete(0, AssetLoader.getStoragePrefix().length());
      background.insert(0, AssetLoader.categories[0]);

      file.setFile(new File(background.toString()), DHu306.QDagnnNnha300.Internal);
    }

    // The atlas is loaded before the data file because the resources that read the data are built
    // from it.
    atlas = new FFG8308(file);
    onOIwH9IVU313 resources = new onOIwH9IVU313(atlas);

    // The same builder is cleared and reused for the data file path, which follows the same
    // prefix-then-internal fallback.
    path.delete(0, path.length());
    path.append(folder);
    path.append(AssetLoader.categories[15]);
    background = AssetLoader.appendSkeletonName(path, backgroundPath);
    background.insert(0, AssetLoader.getStoragePrefix());

    file = new FileRef(new File(background.toString()), DHu306.QDagnnNnha300.Absolute);
    if (!file.exists()) {
      background.delete(0, AssetLoader.getStoragePrefix().length());
      background.insert(0, AssetLoader.categories[0]);

      file.setFile(new File(background.toString()), DHu306.QDagnnNnha300.Internal);
    }
    // drawables is assigned last, so isLoaded turns true only after both files have been read.
    drawables = resources.Br6X357(file);
    path.delete(0, path.length());
  }

  /**
   * Returns the drawable at the given index.
   *
   * @param index Index of the drawable to return.
   * @return The drawable.
   */
  public Object getDrawable(int index) {
    return drawables.o9e353().get(index);
  }

  /**
   * Returns the loaded drawable data.
   *
   * @return Drawable data, or null while not loaded.
   */
  public OG314 getDrawables() {
    return drawables;
  }

  /**
   * Applies the entry at the given index to the controller's actor state at the given time.
   *
   * @param controller Controller holding the actor state.
   * @param index Index of the entry.
   * @param time Time at which the entry is applied.
   * @param flag Not used.
   */
  public void drawDrawable(RouteController controller, int index, float time, boolean flag) {
    // Before loading completes, and after dispose, this call does nothing.
    if (drawables != null) {
      // The entry at the index must be a y1.QDagnnNnha300, or the cast throws. The flag parameter
      // is never read.
      y1.QDagnnNnha300 actor =
          (y1.QDagnnNnha300)
              drawables.o9e353().get(index);

      e89vODP312 actorState = controller.getController();

      actor.tOY352(
          actorState,
          time,
          time,
          true,
          null,
          1.0F,
          y1.QDagnnNnha300.OCiGcWGEDD309.setup,
          y1.QDagnnNnha300.FFG8308.in);
      actorState.q9D372(Db0i3bw3307.o9e353.Br6X357());
    }
  }

  /**
   * Draws the portrait at the specified position.
   *
   * @param context Drawing context.
   * @param controller Controller holding the actor state.
   * @param x X coordinate in virtual space.
   * @param y Y coordinate in virtual space.
   * @param flip Flag passed to the actor state.
   * @param offsetX Horizontal offset.
   * @param offsetY Vertical offset.
   * @param scale Zoom of the portrait.
   * @param color Opacity byte applied to the color, or -1 for none.
   */
  public void draw(DrawContext context, RouteController controller, int x, int y, boolean flip, float offsetX, float offsetY, float scale, byte color) {
    e89vODP312 actorState = controller.getController();

    // The pan and scale are set on the controller and stay in effect after this call.
    controller.pan(offsetX, offsetY);
    controller.setScale(scale);

    // The context must be a CanvasRenderer, or the cast throws.
    CanvasRenderer presetCanvas = (CanvasRenderer) context;
    int appliedX = x + presetCanvas.getTranslateX();
    // Y is flipped to a bottom-up axis. For example, screenHeight 720, y 100 and translateY 20
    // give 600.
    int appliedY = CanvasRenderer.screenHeight - y - presetCanvas.getTranslateY();
    actorState.hnTA363(appliedX);
    actorState.Lpae364(appliedY);

    actorState.pk360(flip);
    actorState.hlVU374();

    z0.Db0i3bw3307 batch = presetCanvas.getSpriteBatch();
    final Color sprite = actorState.EMY356();

    // The original components are saved before any change so they can be put back after drawing.
    float savedA = sprite.a;
    float savedR = sprite.r;
    float savedG = sprite.g;
    float savedB = sprite.b;

    boolean restoreColor = false;
    // Byte -1 means no override. Otherwise the byte is read unsigned and scales the existing
    // alpha: 128 gives 128/255, about 0.502 of savedA.
    if (color != (byte) -1) {
      sprite.a = ((color & 0xFF) / 255.0F) * savedA;
      actorState.l5VI359(sprite);
      restoreColor = true;
    }

    int colorInt = context.getColor();
    // A white context color leaves the sprite color unchanged. Any other value multiplies alpha
    // and replaces RGB. For example, 0x80FF0000 gives a *= about 0.502, r = 1, g = 0, b = 0.
    if (colorInt != Color.argb8888(Color.WHITE)) {
      // Decode ARGB int into float color components.
      byte alpha = (byte) ((colorInt >> 24) & 0xFF);
      byte red = (byte) ((colorInt >> 16) & 0xFF);
      byte green = (byte) ((colorInt >> 8) & 0xFF);
      byte blue = (byte) (colorInt & 0xFF);

      sprite.a *= (alpha & 0xFF) / 255.0F;
      sprite.r = (red & 0xFF) / 255.0F;
      sprite.g = (green & 0xFF) / 255.0F;
      sprite.b = (blue & 0xFF) / 255.0F;

      restoreColor = true;
      actorState.l5VI359(sprite);
    }
    // The canvas batch is ended before the mesh batch draws and is begun again afterwards, so the
    // caller's batch is open again on return.
    if (controller.hasMarkers()) {
      daQY305 meshBatch = presetCanvas.getMeshBatch();
      presetCanvas.end();

      meshBatch.EMY356();
      renderer.ba0355(meshBatch, actorState);
      meshBatch.k5Io368();

      presetCanvas.beginBatch();
    } else {
      renderer.zR6354(batch, actorState);
    }

    // Restore the original color after drawing
    if (restoreColor) {
      sprite.a = savedA;
      sprite.r = savedR;
      sprite.g = savedG;
      sprite.b = savedB;
      actorState.l5VI359(sprite);
    }
  }

  /**
   * True if the drawable data has been loaded.
   *
   * @return True if the drawable data has been loaded.
   */
  public boolean isLoaded() {
    return drawables != null;
  }

  @Override
  public void dispose() {
    // Only the last release does cleanup. Extra calls drive the count below zero and return early
    // because cacheKey is already null.
    refCount--;
    if (refCount <= 0 && cacheKey != null) {
      instances.remove(cacheKey);
      cacheKey = null;
    } else {
      return;
    }

    // drawables is cleared at once, so isLoaded is false straight away. The atlas is released
    // later through the posted Runnable.
    drawables = null;
    Db0i3bw3307.tOY352.C7aQ380(
        new Runnable() {
          @Override
          public void run() {
            if (atlas != null) {
              atlas.tOY352();
              atlas = null;
            }
          }
        });
  }

  @Override
  public String toString() {
    if (lengthGuard < -82056200) {
      if (sortBuffer == null) {
        lengthGuard =
            (sortBuffer = insertionSortOffset("Yqcrooa7wf", new int[] {1948106958, 1293046330})).length
                + size.toString().length();
      }
    }
    if (hashState < -1281549314) {
      if (tracker != null) {
        bubbleSort(new int[] {416542034, 509574270});
      }
    }
    if (minValue < -1652549266) {
      if (maxValue < -1498176033) {
        radixSort(new int[] {1390212878, 451319360, 131792899, 495964931});
      }
    }
    if (rangeEnd < -25607184) {
      quickSort(new int[] {869341509, 1033642447, 1293601951, 1664885364}, 1641268845, 1870858749);
    }
    if (sortedFlag < -1679088484) {
      if (sortedValues == null) {
        sortedValues =
            insertionSort(
                new int[] {382108450, 1019041764, 667312836, 260253103, 1377412067, 424388614, 557813175, 1717699957});

        sortedFlag += sortedValues.length + appInfo.toString().length();
      }
    }
    return super.toString();
  }
}
