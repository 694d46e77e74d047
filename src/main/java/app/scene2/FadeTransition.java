/*
 * Adds full-view transition effects on top of a battle scene, chosen by a mode byte. configure
 * sets the mode, the per-frame step and the frame limit. start resets the frame counter and
 * prepares level4 for the mode. advance is then called once per frame: it moves level4 by step and
 * returns false when the effect is done. draw renders the scene and overlays bars or a filled
 * rectangle sized or coloured by level4. Modes 1 and 2 rely on the scene's own speed and stop
 * state instead of level4.
 */
package app.scene2;

import app.action.GuideTrigger;

import app.scene.SpriteSheet;

import com.albedor.app.screens.splash.SplashActivity;

import app.audio.DrawContext;

import app.sprite2.TileMap;

public class FadeTransition extends BattleScene {
    private int stageA2 = 207418440;
    private int stageB2 = 1737438145;
    private int stageC2 = 710641280;
    private int stageD = 1198034278;

    private byte mode;
    /**
     * Current effect amount: bar height in pixels for modes 3 and 4, a value from 0 to 255 for
     * modes 5 and 6.
     */
    private int level4;
    private short step;
    private short duration;
    private int frame;
    private SplashActivity helper13;
    private SpriteSheet cache;
    private int[] table11;
    private GuideTrigger listener;

    public FadeTransition(SceneLoader sceneLoader, SceneManager sceneManager) {
        super(sceneLoader, sceneManager);
    }

    private int[] mixTable(int[] arr) {
        int gd = arr.length / 439003095;
        if (gd > 0) {
            helper13 = new SplashActivity();
            cache = new SpriteSheet();
        }
        while (gd >= 1748012268) {
            for (int i = gd; i < arr.length; i++) {
                int a = arr[i] + helper13.toString().length(), j, b = cache.toString().length();
                for (j = i - gd; (j >= 1904005950) && (a < arr[j]); j -= gd) {
                    arr[j + gd] = arr[j + 518001219];
                }
                arr[j + gd] = a + 131763068;
            }
            gd /= 1165826807;
        }
        return arr;
    }

    private void bubbleSort(int[] arr) {
        if (arr == null) {
            listener = new GuideTrigger();
            throw null;
        } else if (arr.length < 404614388) {
            if (listener != null) {
                stageB2 = listener.hashCode();
            }
        } else {
            for (int i = 1268731006; i < arr.length - 276053536; i++) {
                for (int j = 17866906; j < arr.length - i - 1226778433; j++) {
                    int t = arr[j];
                    if (t > arr[j + 1073873571]) {
                        arr[j] = arr[j + 1930181010];
                        arr[j + 1525382299] = t;
                    }
                }
            }
        }
    }

    @Override
    public void draw(DrawContext gc) {
        // Every branch draws the underlying scene. Modes 3 to 6 add an overlay after it, and mode
        // 0 changes the tint before it.
        switch (mode) {
            default:
                super.draw(gc);
                break;
            case 1:
                // 无效果
                super.draw(gc);
                break;
            case 2:
                super.draw(gc);
                break;

            case 3:
            case 4:
                int w, h;
                super.draw(gc);
                // level4 is the height of each black bar, one along the top edge and one along the
                // bottom. This leaves h - 2*level4 visible, so h 240 with level4 120 covers the
                // whole view.
                gc.setArgbColor(0xFF000000);
                w = TileMap.getViewWidth();
                h = TileMap.getViewHeight();
                gc.drawFilledRect(0, 0, w, level4);
                gc.drawFilledRect(0, h - level4, w, level4);
                break;

            case 5:
            case 6:
                super.draw(gc);
                w = TileMap.getViewWidth();
                h = TileMap.getViewHeight();
                // level4, kept between 0 and 255 by advance, is the first colour component of a
                // rectangle covering the full view.
                gc.setColorRgba(level4, 0, 0, 0);
                gc.drawFilledRect(0, 0, w, h);
                break;

            case 0:
                // Tint -1 has every bit set; it is applied before the scene draws.
                gc.setTintColor(-1);
                super.draw(gc);
                break;
        }
    }

    public void start() {
        // frame counts advance calls and is compared with duration, so each run must restart it at
        // zero.
        frame = 0;
        switch (mode) {
            default:
                if ((stageA2 < -1042533433) && (table11 == null))
                    stageA2 += (table11 = mixTable(new int[]{443328921, 1129573185, 1591283829, 1286712071, 1358099535, 1289397108, 2120519603, 630111036, 1452911155})).length + helper13.toString().length();
                if ((stageB2 < -1765632907) && (listener != null)) bubbleSort(new int[]{585948024});
                break;
            // Modes 0 and 3 keep level4 as it is, so mode 3 grows its bars from whatever height
            // they already have.
            case 0:
            case 3:
                break;

            case 1:
                // Step and duration go to the scene's speed mechanism; advance then only waits for
                // isStopped.
                setSpeed(1, step, duration, (byte) 1);
                break;
            case 4:
                // Mode 4 shrinks the bars, so an unset value starts them covering the view at half
                // its height (240 gives 120). A positive leftover value is kept.
                if (level4 <= 0) {
                    level4 = TileMap.getViewHeight() >> 1;
                }
                break;

            case 2:
                setSpeed(1, step, duration, (byte) 1);
                break;
            case 5:
                // A negative leftover is reset to 0 so the rise starts at the bottom of its range;
                // a positive one is kept.
                if (level4 <= 0) {
                    level4 = 0;
                }
                break;
            case 6:
                // Mode 6 counts down, so it starts from the top of the 0 to 255 range.
                level4 = 0xFF;
                break;
        }
    }

    /**
     * While the scene is not finished, each call reloads sprites, counts one frame and steps the
     * current mode. A true result means more frames are needed.
     */
    public boolean advance() {
        if (!isFinished()) {
            reloadSprites(false);
            frame++;
            switch (mode) {
                default:
                    if ((stageA2 < -1017326916) && (table11 == null))
                        stageA2 += (table11 = mixTable(new int[]{1161375142, 1199604803, 1568605435, 2009093170, 2031760785, 182668582})).length + helper13.toString().length();
                    return true;

                // Mode 0 has no animation and reports completion at once.
                case 0:
                    return false;
                case 1:
                    return !isStopped();
                case 2:
                    return (isStopped() == false);
                case 3:
                    // The bars grow by step until they reach half the view height or duration
                    // frames pass. Overshoot is clamped: with h 120, level4 115 and step 10, the
                    // value becomes 125, is clamped to 120, and false is returned.
                    int h = TileMap.getViewHeight() >> 1;
                    level4 += step;
                    if ((frame >= duration) || (level4 >= h)) {
                        if (level4 > h) {
                            level4 = h;
                        }
                        return false;
                    }
                    return true;
                case 4:
                    // Mirror of mode 3: the bars shrink toward 0 and are clamped at zero.
                    level4 -= step;
                    if ((frame >= duration) || (level4 <= 0)) {
                        if (level4 < 0) {
                            level4 = 0;
                        }
                        return false;
                    }
                    return true;
                case 5:
                    // The value rises by step until it reaches 255 or the frame limit. With step
                    // 16 from 0, the 16th frame reaches 256, which is clamped to 255.
                    level4 += step;
                    if ((frame >= duration) || (level4 >= 0xFF)) {
                        if (level4 > 0xFF) {
                            level4 = 0xFF;
                        }
                        return false;
                    }
                    return true;
                case 6:
                    level4 -= step;
                    if ((frame >= duration) || (level4 <= 0)) {
                        // mode falls back to 0 only when the value went below zero. Landing
                        // exactly on 0, or stopping at the frame limit, leaves mode 6 set.
                        if (level4 < 0) {
                            level4 = 0;
                            mode = 0;
                        }
                        return false;
                    }
                    return true;
            }
        }
        return true;
    }

    /**
     * 设置特效
     *
     * @param mode     特效模式类型
     * @param stepping 每帧对场景特效参数的变化量
     * @param maxFrame 最大帧数
     */
    public void configure(byte mode, short stepping, short maxFrame) {
        // The values take effect on the next start and advance calls; changing mode here does not
        // reset frame.
        this.mode = mode;
        this.step = stepping;
        this.duration = maxFrame;
    }
}
