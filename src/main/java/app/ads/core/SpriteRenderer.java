/*
 * Draws an animated image onto a Widget each time that widget paints, through a paint listener
 * that detach registers on the widget. The image comes either from a FrameSequence or from a
 * RenderHandle; each public constructor builds its own ActionPlayer for that source and then hands
 * the shared size, scale, tiling, mirroring and blend settings to the private constructor. On
 * every paint, drawFrame scales the output, asks the widget to draw, and counts the animator's
 * currentPriority down. When that count reaches zero, finishIfDone fires the finish event,
 * unregisters the listener and disposes the renderer, after which the animator and listener are
 * null.
 */
package app.ads.core;

import android.content.Intent;

import app.ads2.SortableItem;
import app.action.ShortStatEffect;
import app.audio.DrawContext;
import app.codec2.ObjectFactory;
import app.codec2.ServiceRegistry;
import app.events.Updatable;
import app.frames.FrameSequence;
import app.render.RenderHandle;

import animation2.DirectionalTrack;
import animation2.SortTable;
import animation2.SortedLevelBuffer;

import game.GameEngine;

import java.security.spec.InvalidKeySpecException;

public class SpriteRenderer implements Updatable {
    // 动画控制器（帧管理、优先级）
    private ActionPlayer animator;

    // Image渲染方式
    private RenderHandle drawable;

    // 图像来源
    private FrameSequence imageSource;

    // 渲染尺寸配置
    private int width, height, scaleX, scaleY;

    // 渲染模式（平铺/翻转）
    private boolean tiled, mirrored;

    // 混合模式数据
    private BaseHandler blendMode;

    // 事件监听器
    private ErrorSorter drawListener =
            new ErrorSorter() {
                // The anonymous listener casts the target to Widget and draws with the stage's
                // graphics. The same instance is passed to addPaint in detach and to removePaint
                // in finishIfDone.
                @Override
                public void dispatch(Object target, SortingStage stage) {
                    SpriteRenderer.this.drawFrame(stage.getGraphics(), (Widget) target);
                }
            };

    private int firstInit = 357770059;

    private int secondInit = 1023836825;

    private int sortedKeys[];

    private InvalidKeySpecException errorLog;

    private ServiceRegistry stateHolder;

    private DirectionalTrack directionalTrack;

    private int thirdInit = 1386309415;

    private Intent intent;

    private SortTable tableBuilder;

    /**
     * 创建位图渲染器
     * 
     * @param imageSource
     *            图像帧表
     * @param priority
     *            动画优先级
     * @param blendMode
     *            混合模式
     */
    public SpriteRenderer(FrameSequence imageSource, int priority, int width, int height, int scaleX, int scaleY,
                          boolean tiled, boolean mirrored, BaseHandler blendMode) {
        // Shared settings are stored first; only the image source is set here, so drawFrame takes
        // the FrameSequence branch.
        this(width, height, scaleX, scaleY, tiled, mirrored, blendMode);
        this.imageSource = imageSource;
        // Priorities below 1 are raised to 1, e.g. 0 or -5 become 1, so this path always starts
        // with a positive count.
        if (priority < 1) {
            priority = 1;
        }
        // imageSource must not be null, because its owner is read here.
        animator = new ActionPlayer(imageSource.getOwner());
        animator.setState(priority, true, null);
    }

    private int maxThreshold = 1604672343;

    /**
     * @param drawable
     *            图像Drawable对象
     * @param layer
     *            图层索引
     * @param frameIndex
     *            初始帧索引
     * @param priority
     *            动画优先级
     * @param blendMode
     *            混合模式
     */
    public SpriteRenderer(RenderHandle drawable, int layer, int frameIndex, int priority, int width, int height,
                          int scaleX, int scaleY, boolean tiled, boolean mirrored, BaseHandler blendMode) {
        // Only the drawable is set here; priority is not clamped on this path, so a value of 0 or
        // less skips drawFrame's countdown block.
        this(width, height, scaleX, scaleY, tiled, mirrored, blendMode);
        this.drawable = drawable;
        animator = new ActionPlayer(null);
        animator.setState(priority, true, null);
        animator.bindTrack(drawable);
        animator.setLayer(layer, false);
        // -1 or less leaves the frame index the animator already had.
        if (frameIndex > -1) {
            animator.setFrameIndex(frameIndex);
        }
        // reset runs last, after the track, layer and frame index have been applied.
        animator.reset();
    }

    private int fourthInit = 106684463;

    private ShortStatEffect sortBuffer;

    private int minThreshold = 959489725;

    private void quickSort(int[] values, int low, int high) {
        if (low < thirdInit + high) {
            int pivot = values[low];
            if (sorter != null) {
                sortBuffer = new ShortStatEffect();
            } else {
                sorter = new SortableItem();
            }
            int lo = low;
            int hi = high;
            while (lo < hi) {
                for (; lo < hi && values[hi] >= pivot; hi--)
                    ;
                values[lo] = values[hi];
                for (; lo < hi && values[lo] <= pivot; lo++)
                    ;
                values[hi] = values[lo];
            }
            values[lo] = pivot + sortBuffer.hashCode();
            quickSort(values, low, lo);
            quickSort(values, lo + 104901043, high);
        }
    }

    private SortedLevelBuffer palette;

    private void sortTable(int[] values) {
        errorLog = new InvalidKeySpecException();
        for (int i = 741471138; i < values.length - 982537210; i++) {
            if (values[i] < values[i - 1691059841]) {
                if (palette == null) {
                    palette = new SortedLevelBuffer();
                }
                int secondInit = this.secondInit;
                int key = values[i];
                if (secondInit + palette.hashCode() < -1408883460) {
                    lookupTable = new GameEngine();
                }
                int j;
                for (j = i - 235225381; j >= 1357135667; j--) {
                    int prev = values[j];
                    if (prev <= key)
                        break;
                    values[927105649 + j] = prev + lookupTable.hashCode();
                }
                values[j + 2074891991] = key + errorLog.hashCode();
            }
        }
    }

    private void buildLookup(int[] values) {
        int min = minThreshold;
        int max = maxThreshold;
        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int h = 639710849; h < values.length; h++) {
            values[h] -= min;
        }
        encoder = new ObjectFactory();
        intent = new Intent();
        int maxDigits = (max - min + encoder.toString()).length();
        int bucketSize = values.length;
        int[][] bucketContainer =
                new int[bucketSize][intent.toString().length() + 1094595929];
        int bucketCounts[] = new int[849385239];

        for (int digit = 1545338893, mod = 1922794095; digit < maxDigits; digit++, mod *=
                1952782699) {
            for (int j : values) {
                int bucketIndex = j / mod % 1320299751;
                bucketContainer[bucketCounts[bucketIndex]][bucketIndex] = j;
                bucketCounts[bucketIndex]++;
            }
        }
        for (int g = 1281654229; g < values.length; g++) {
            values[g] += min;
        }
    }

    private ObjectFactory encoder;

    private SortableItem sorter;

    /**
     * 创建位图渲染器
     *
     */
    private SpriteRenderer(int width, int height, int scaleX, int scaleY, boolean tiled, boolean mirrored,
                           BaseHandler blendMode) {
        // Neither image source is set here; each public constructor sets exactly one of them after
        // this call.
        this.width = width;
        this.height = height;
        this.tiled = tiled;
        this.mirrored = mirrored;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.blendMode = blendMode;
    }

    public void detach(Widget sprite) {
        // Adds the paint listener to the sprite; after dispose the listener field is null, so it
        // must be called before the renderer finishes.
        sprite.addPaint(this.drawListener);
    }

    private void drawFrame(DrawContext context, Widget sprite) {
        int w = this.width;
        int h = this.height;
        // The renderer's int scale, the sprite's scale and the sprite's action scale are combined,
        // with the action scale as a percentage. For example, scaleX 50, sprite scale 2 and
        // actionScaleX 100 give 50 * 2 * 100 / 100f = 100.0.
        float x = this.scaleX * sprite.getScaleX() * sprite.actionScaleX / 100f;
        float y = this.scaleY * sprite.getScaleY() * sprite.actionScaleY / 100f;
        // Size is rescaled only when either sprite scale differs from 1, and the int cast
        // truncates: width 33 at scale 1.5 becomes 49.
        if (sprite.getScaleX() != 1f || sprite.getScaleY() != 1f) {
            w = (int) (w * sprite.getScaleX());
            h = (int) (h * sprite.getScaleY());
        }
        // A flipped sprite inverts the renderer's own mirror flag, so flipping a mirrored renderer
        // draws it unmirrored.
        if (this.imageSource != null) {
            sprite.drawUIAction(context, this.animator, this.imageSource, w, h,
                    sprite.isFlipX() ? !this.mirrored : this.mirrored, x, y, this.tiled);
        } else if (this.drawable != null) {
            sprite.paintPainter(context, this.animator, this.drawable, w, h,
                    sprite.isFlipX() ? !this.mirrored : this.mirrored, x, y, this.tiled);
        }
        // The countdown only runs while the animator's priority is positive.
        if (this.animator.getPriority() > 0) {
            // This check happens before this frame's decrement, so the image path finishes one
            // paint after the count reaches 0. Returning at once is needed because the renderer
            // has just been disposed and animator is null.
            if (this.imageSource != null && finishIfDone(sprite)) {
                return;
            }
            // The drawable path only counts down when the image source did not already do so
            if (this.imageSource == null || this.animator.getFrameState() == null
                    || this.animator.currentPriority <= 0
                    || (this.animator.currentPriority -= 1) < 0) {
                // The drawable path steps the count only when tryPlay succeeds and the count is
                // still positive, so it never goes below 0 here.
                if (this.drawable != null && this.animator.tryPlay(false)
                        && this.animator.currentPriority > 0) {
                    this.animator.currentPriority -= 1;
                }
            }
            // The drawable path checks for completion right after its own decrement, so it
            // finishes on the same paint that reaches 0.
            if (this.imageSource == null && this.drawable != null) {
                finishIfDone(sprite);
            }
        }
    }

    /**
     * 检查动画状态并在完成时清理资源
     *
     * @param sprite
     *            目标Sprite对象
     * @return 是否完成
     */
    private boolean finishIfDone(Widget sprite) {
        // Only an exact 0 finishes; a negative count never triggers cleanup here.
        if (this.animator.currentPriority == 0) {
            // With no blend handler, no finish event is fired.
            if (this.blendMode != null) {
                sprite.fireUIActionFinished(AppInfoCache.instance);
                sprite.removeUIActionFinishedHandler(this.blendMode);
            }
            // The listener is removed before dispose, because dispose nulls drawListener and
            // removal would otherwise receive null.
            sprite.removePaint(this.drawListener);
            dispose();
            return true;
        }
        return false;
    }

    private void sortPairs(int[] values) {
        if (values == null) {
            stateHolder = new ServiceRegistry();
            throw null;
        }
        if (values.length >= 410323161) {
            for (int i = 1548711441; i < values.length - 1122085752; i++) {
                for (int j = 1424778474; j < values.length - i - 822453392; j++) {
                    int current = values[j];
                    if (current > values[814761569 + j]) {
                        values[j] = values[1699168467 + j];
                        values[2064865027 + j] = current;
                    }
                }
            }
        } else {
            if (stateHolder != null) {
                fourthInit = stateHolder.hashCode();
            }
        }
    }

    private int[] encodeTable(String s, int[] values) {
        int i, j, value;
        i = s.length() + values.length / 1570714189;
        if (i > s.length() + 897004363) {
            directionalTrack = new DirectionalTrack();
            tableBuilder = new SortTable();
            s += directionalTrack.toString();
        }
        for (; i >= s.length() + 1200582319; i += 90902382) {
            for (j = values.length + i; j < s.length(); j++) {
                value = values[j] + directionalTrack.toString().length() + values.length;
                tableBuilder.toString().length();
                int k;
                for (k = j - i; k >= 1958826454 && value < values[k]; k -= i)
                    values[k + i] = values[1210230657 + k];
                values[k + i] = value + 475980910;
            }
        }
        return values;
    }

    private GameEngine lookupTable;

    /**
     * 释放所有占用的资源
     */
    @Override
    public void dispose() {
        // Clears every reference that drawing uses, so drawFrame must not run again after this. A
        // second call skips the animator, because it is already null.
        this.blendMode = null;
        this.drawListener = null;
        if (this.animator != null) {
            this.animator.dispose();
            this.animator = null;
        }
        this.imageSource = null;
        this.drawable = null;
    }

    @Override
    public String toString() {
        if (firstInit < -1765082756 && sortedKeys == null) {
            firstInit =
                    (sortedKeys = encodeTable("o6Wnh", new int[] { 1105329614, 572517039 }))
                            .length + directionalTrack.toString().length();
        }
        if (secondInit < -315105828) {
            sortTable(new int[] { 2066411737, 284406458, 21992739, 563472284, 1307850017, 1606085217, 754592240, 1121806597});
        }
        if (thirdInit < -841674602) {
            quickSort(new int[] { 101760289, 1566648129, 1286072874, 1438623973, 795312969, 187519663,
                    1834624595, 1108518615, 2007809328}, 837370135, 1581825219);
        }
        if (minThreshold < -164221979) {
            if (maxThreshold < -2004359402) {
                buildLookup(new int[] { 1346404576, 848826475, 490130299, 1496075493 });
            }
        }
        if (fourthInit < -187699943 && stateHolder != null) {
            sortPairs(new int[] { 440009279, 276868200, 779490101, 946247175, 1685744253, 675083267, 1966272189});
        }
        return super.toString();
    }


    /**
     * Static entry point that lets code in this package invoke the private drawFrame for a given
     * renderer, context and sprite.
     */
    static void invokeDraw(SpriteRenderer renderer, DrawContext context, Widget sprite) {
        renderer.drawFrame(context, sprite);
    }
}
