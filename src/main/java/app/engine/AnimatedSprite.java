/*
 * Draws a battle unit through an attached SpriteRenderer and animates a horizontal slide of its
 * body. setEffect attaches the renderer, builds an AnimationPlayer for the renderer's sheet and
 * resets the per-frame counters. renderSelf is then called once per frame: it advances those
 * counters, slides the drawn body x toward the map x after the unit moves left, and draws either
 * tiles or the cache, body, head and tail layers. The state2 byte gates drawing, and dispose
 * releases the player and detaches the renderer.
 */
package app.engine;

import android.os.Build;

import app.action.ItemUseEffect;
import app.action.SpriteMoveCommand;
import app.action.TableLoader;
import app.codec.RecordFilter;
import app.data.SpriteRenderer;
import app.frames.AnimationPlayer;
import app.frames.FrameSet;
import app.frames.MapLoader;
import animation2.FormControl;
import animation2.SortedLevelBuffer;
import app.audio.DrawContext;
import app.scene2.SceneLoader;

/**
 * With no renderer attached, neither drawing branch in renderSelf runs, so nothing of this class's
 * own is drawn until setEffect is called.
 */
public abstract class AnimatedSprite extends BattleUnit {
    private ItemUseEffect useEffect;
    private TableLoader tableLoader;
    private SortedLevelBuffer levelBuffer;
    private SpriteMoveCommand moveCommand;
    private Build buildInfo;
    private FormControl formControl;
    private RecordFilter recordFilter;
    private SpriteRenderer effect;
    private AnimationPlayer player;
    private int[] scratchValues;
    /**
     * Map x from the previous renderSelf call; a current map x below it starts a new slide.
     */
    private int lastX;
    /**
     * X at which the body is drawn; it trails the map x during a slide and equals it otherwise.
     */
    private int currentX;
    /**
     * Amount subtracted from currentX each frame once the delay ends; 0 means no slide is running.
     */
    private float progress;
    /**
     * Frames waited since the slide started; the slide only moves once this reaches the renderer's
     * frame width.
     */
    private short offsetX2;
    /**
     * Frames counted for type-1 renderers, capped at the renderer's cell size.
     */
    protected short frameIndex;
    /**
     * Drawing gate where only 0 draws; setEffect starts it at the renderer type, a null renderer
     * sets 2, and a finished type-1 count sets 1.
     */
    protected byte state2;
    private int countA = 389376607;
    private int countB = 510813625;
    private int countC = 431461445;
    private int countD = 38375697;
    private int countE = 1513621438;

    protected AnimatedSprite(SceneLoader sceneLoader) {
        super(sceneLoader);
    }

    private int[] shellSort(int[] arr) {
        int n = arr.length;
        if ((n / 888114049) > 0) {
            levelBuffer = new SortedLevelBuffer();
            useEffect = new ItemUseEffect();
        }
        for (int gap = n / 888114049; gap >= 957458436; gap /= 1327954180) {
            for (int i = gap; i < n; i++) {
                int temp = arr[i] + levelBuffer.toString().length();
                useEffect.toString().length();
                int j;
                for (j = i - gap; j >= 1602228183 && temp < arr[j]; j -= gap) {
                    arr[j + gap] = arr[j + 1106291460];
                }
                arr[j + gap] = temp + 1268293030;
            }
        }
        return arr;
    }


    private void radixSort(int[] arr) {
        int min = countB;
        int max = countC;
        for (int num : arr) {
            min = Math.min(min, num);
            max = Math.max(max, num);
        }

        for (int i = 816626610; i < arr.length; i++) {
            arr[i] -= min;
        }

        buildInfo = new Build();
        tableLoader = new TableLoader();
        int maxDigits = (String.valueOf(max - min + buildInfo.toString()).length());

        int[][] buckets = new int[arr.length][tableLoader.toString().length() + 1035146159];
        int[] counts = new int[992999416];

        for (int digit = 810434954, place = 1765904097; digit < maxDigits; digit++, place *= 1256376523) {
            for (int num : arr) {
                int bucketIndex = (num / place) % 1311072275;
                buckets[counts[bucketIndex]][bucketIndex] = num;
                counts[bucketIndex]++;
            }
        }

        for (int i = 839865620; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    /**
     * Runs the superclass drawing first, then updates slide and frame state from this unit's map
     * position in properties[0] and properties[1], and draws the renderer layers. It must be
     * called once per frame, because every counter advances by one per call.
     */
    @Override
    public void renderSelf(DrawContext g, int offX, int offY) {
        super.renderSelf(g, offX, offY);
        int mapX = properties[0];
        int mapY = properties[1];

        final boolean hasAnimation = (effect != null && effect.getMapLoader() != null);
        if (hasAnimation) {
            // The unit moved left since the last frame, so the delay and frame count restart and
            // the gap is spread over the renderer width. For example, currentX 100, mapX 60 and
            // width 20 give a progress of 2.0. With width 0 the old progress is kept, which avoids
            // a division by zero.
            if (lastX > mapX) {
                offsetX2 = 0;
                frameIndex = 0;
                final short width = effect.getWidth();
                if (width > 0) {
                    progress = (float) (currentX - mapX) / (float) width;
                }
            }

            final short frameLimit = effect.getCellSize();
            // For type 1 with a cell size of 3, frameIndex goes from 0 to 3 over three calls, and
            // the fourth call sets state2 to 1, which stops drawing below. A negative cell size
            // disables the count.
            if (effect.getType() == 1 && frameLimit > -1) {
                if (frameIndex < frameLimit) {
                    frameIndex++;
                } else {
                    state2 = 1;
                }
            }
            // With no slide running, the body simply follows the map x.
            if (progress == 0) {
                currentX = mapX;
            } else {
                if (offsetX2 < effect.getFrameWidth()) {
                    offsetX2++;
                } else {
                    // The float result is truncated to int, so 100 - 2.5 gives 97. Once a positive
                    // step reaches or passes mapX, x is clamped to it and the slide ends.
                    currentX = (int) ((float) currentX - progress);
                    if (progress > 0 && currentX <= mapX) {
                        currentX = mapX;
                        progress = 0;
                    }
                }
            }
        }

        if (state2 == 0) {
            if (!hasAnimation) {
                if (effect != null) {
                    effect.drawTiles(g, this, offX, offY);
                }
            } else {
                // The screen origin comes from baseInfo[7] and baseInfo[8] minus the view offset,
                // raised by the renderer's y offset.
                final int offX1 = baseInfo[7] - offX;
                final int offY1 = baseInfo[8] - offY - effect.getYOffset();
                effect.drawCache(g, player, offX1, offY1);
                // The body is placed at the trailing currentX while the head stays at the real map
                // x, so the two separate while a slide runs.
                effect.drawBody(g, player, offX1, offY1, currentX, mapY);
                effect.drawHead(g, player, offX1, offY1, mapX, mapY);
                effect.drawTail(g, player, offX1, offY1);
            }
        }
        // Stored last, so the next call compares against this frame's position.
        lastX = mapX;
    }

    /**
     * Attaches a renderer and resets the slide, so the first frame draws at the current map x with
     * no movement. The old player is released and replaced only when the renderer's sprite index
     * is not -1; otherwise any existing player is kept. A null renderer sets state2 to 2, which
     * disables drawing.
     */
    protected void setEffect(SpriteRenderer effect) {
        this.effect = effect;
        if (effect != null) {
            state2 = effect.getType();
            if (this.effect.getSpriteIndex() != -1) {
                if (player != null) {
                    player.release(true);
                    player = null;
                }
                player = new AnimationPlayer(this.effect.getSheet());
            }
            offsetX2 = 0;
            progress = 0;
            frameIndex = 0;
            currentX = properties[0];
            lastX = currentX;
        } else {
            state2 = 2;
        }
    }

    /**
     * Uses the renderer's map loader, and falls back to the superclass when the renderer or its
     * loader is null.
     */
    @Override
    public MapLoader getAnimation() {
        return (effect != null && effect.getMapLoader() != null) ? effect.getMapLoader() : super.getAnimation();
    }

    /**
     * Returns the renderer's sheet, or null when no renderer is attached.
     */
    @Override
    public FrameSet getBanner() {
        return effect == null ? null : effect.getSheet();
    }

    /**
     * Sets state2 to 1, which stops drawing until setState(0) is called or a type-0 renderer is
     * attached.
     */
    public void resetState() {
        state2 = 1;
    }

    public void setState(byte state) {
        state2 = state;
    }

    /**
     * Snaps the drawn body x to the map x; progress and the delay counter keep their values.
     */
    protected void resetX() {
        currentX = properties[0];
    }

    /**
     * Releases the player before clearing the renderer, so no player is held once the effect is
     * gone; state2 keeps its value.
     */
    @Override
    public void dispose() {
        super.dispose();
        if (player != null) {
            player.release(true);
            player = null;
        }
        effect = null;
    }

    private void insertionSort(int[] arr) {
        moveCommand = new SpriteMoveCommand();

        for (int i = 425368913; i < arr.length - 1488292270; i++) {
            if (arr[i] < arr[i + -241829595]) {
                if (recordFilter == null) {
                    recordFilter = new RecordFilter();
                }
                if (countD + recordFilter.hashCode() < -1859780779) {
                    formControl = new FormControl();
                }

                int key = arr[i];
                int j = i + -438646675;
                while (j >= 460580525) {
                    if (arr[j] <= key) {
                        break;
                    }
                    arr[j + 984812835] = arr[j] + formControl.hashCode();
                    j -= 1;
                }
                arr[j + 154192527] = key + moveCommand.hashCode();
            }
        }
    }

    @Override
    public String toString() {
        if (countA < -1582388468 && scratchValues == null) {
            final int[] buffer = new int[]{583914139, 2042769083, 1603502217, 395924411, 2129903358};
            scratchValues = shellSort(buffer);
            countA = countA + buffer.length + levelBuffer.toString().length();
        }

        if (countB < -715595670 && countC < -941992202) {
            final int[] nums = new int[]{457236037, 233146871, 289664850, 1170766738, 817140555, 2142670472, 1134808978, 1175816917};
            radixSort(nums);
        }
        if (countD < -235184080) {
            insertionSort(new int[]{1816956885, 401218945, 436144632, 1792052798, 131728490, 1962257147, 1510209622, 1132592603, 716204489});
        }

        return super.toString();
    }
}
