/*
 * Implements an on-screen directional stick: a base is drawn at an anchor point and a knob at a
 * target point that follows touches within a fixed radius. readHeader loads the mode byte, six key
 * codes and the stick size. attachMouseFeedback must run before any input because it creates the
 * shared DirectionalTrack and wires TouchAdapter to mouse up, down and move. TouchAdapter moves
 * the anchor and calls moveTowards, which clamps the knob and turns the touch offset into a
 * direction code or an angle on the track. When the track reports a change, notifyBehaviour fires
 * it on the event bus, where DirectionDispatcher turns it into key releases and presses or a
 * heading on the GameEngine.
 */
package animation2;

import android.os.Message;

import app.action.MessageScript;
import app.action.PlayerSession;
import app.ads.core.BaseAdAdapter;
import app.ads.core.MouseState;
import input.AttributeWriter;
import app.audio.DrawContext;
import app.codec3.BundleEffect;
import app.countdown.persist.TimerStore;
import app.frames.FrameSequence;
import app.frames.FrameSetBase;
import app.frames.Sprite;
import app.math.SortHandler;
import app.scene2.EffectApplier;
import app.scripting.JavaScriptEngine;
import game.ActorRegistry;
import game.GameEngine;

import java.io.DataInputStream;
import java.lang.reflect.Array;

/**
 * The anchor, target, mode and track fields are state shared by the inner TouchAdapter, the
 * DirectionDispatcher and the painting code, which all reach it through MovingWidget.this.
 */
public class MovingWidget extends SpineControl {
    /**
     * Static, so one key serves every instance of this class; addBehaviour, removeBehaviour and
     * notifyBehaviour all use it, which ties subscribed listeners to the events notifyBehaviour
     * fires.
     */
    private static final Object listenerKey = new Object();
    private MessageScript textAppender;
    private JavaScriptEngine scratch;
    private FormManager cache;
    private BundleEffect bundleEffect;
    private Message message;
    private GameEngine eventSink;
    private byte[] data;
    private EffectApplier uiEventSink;
    /**
     * Current direction code or angle. It is created in attachMouseFeedback, so moveTowards and
     * isInteractive can throw NullPointerException if input or painting comes first.
     */
    private DirectionalTrack behaviour;
    /**
     * Read from the header. Modes 0 and 5 keep the knob on the anchor's row, and 1 and 6 keep it
     * on the anchor's column. In moveTowards, modes 0 to 2 pick among four directions, 3 among
     * eight, and 4 produces an angle.
     */
    private byte mode;
    /**
     * configA to configF hold the key codes for direction codes 2, 3, 9, 10, 11 and 12 in that
     * order, converted from header bytes by AttributeWriter.toKeyCode. Codes 0 and 1 use
     * getMouseUpId and getMouseDownId instead.
     */
    private int configA;
    private int configB;
    private int configC;
    private int configD;
    private int configE;
    private int configF;
    /**
     * Centre of the base. It starts at the position set by updateBounds and moves to clamped
     * touch-down points.
     */
    private short anchorX;
    private short anchorY;
    /**
     * Centre of the knob. It equals the anchor after updateBounds and otherwise holds the clamped
     * position from the last moveTowards.
     */
    private short targetX;
    private short targetY;
    /**
     * Half of the size read from the header. It serves both as the margin that keeps the base
     * inside the control and as the outer limit of knob travel.
     */
    private short halfSize;
    private int limitL = 1951505466;
    private int minValue = 1986320052;
    private int maxValue = 2101219116;
    private int result = 1275379984;
    private int limitU = 317847919;
    private int decodedW = 1142922585;
    private int decodedX = 468209230;
    private int spare = 180583489;

    /**
     * Listener subscribed in attachMouseFeedback that turns track changes into engine input.
     */
    class DirectionDispatcher extends EventDispatcher {
        DirectionDispatcher() {
        }

        /**
         * Called for each event fired under listenerKey. In the direction modes it first releases
         * the key of the previous direction, then presses the key of the new one. Example: a
         * change from 2 to 9 calls onKeyUp(configA) and then onKeyDown(configC).
         */
        @Override
        public void onDispatch(Object obj, DirectionalTrack event) {
            GameEngine engine = ActorRegistry.getEngine();
            switch (MovingWidget.this.mode) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 5:
                case 6:
                case 7:
                case 8:
                    byte direction = event.getDirection();
                    byte preDirection = event.getPreDirection();
                    // A key is released only on an actual change, so an unchanged direction sends
                    // no key up for a key that should stay held.
                    if (direction != preDirection) {
                        if (preDirection == 0) {
                            engine.onKeyUp(MovingWidget.this.getMouseUpId());
                        } else if (preDirection != 1) {
                            if (preDirection == 2) {
                                engine.onKeyUp(MovingWidget.this.configA);
                            } else if (preDirection == 3) {
                                engine.onKeyUp(MovingWidget.this.configB);
                            } else if (preDirection == 9) {
                                engine.onKeyUp(MovingWidget.this.configC);
                            } else if (preDirection == 10) {
                                engine.onKeyUp(MovingWidget.this.configD);
                            } else if (preDirection == 11) {
                                engine.onKeyUp(MovingWidget.this.configE);
                            } else if (preDirection == 12) {
                                engine.onKeyUp(MovingWidget.this.configF);
                            } else if (MovingWidget.this.limitU < -1456845975 && MovingWidget.this.eventSink != null) {
                                MovingWidget movingWidget = MovingWidget.this;
                                movingWidget.result = movingWidget.new RangeSearch().searchMax(new int[]{1651403225, 1872614748, 392469537, 1133273331, 741958817, 28500885, 3415895}, 894680541, 1302664880);
                            }
                        } else {
                            engine.onKeyUp(MovingWidget.this.getMouseDownId());
                        }
                    }
                    // Code -1, set on release, matches no press branch, so that event only lets go
                    // of the previous key.
                    if (direction == 0) {
                        engine.onKeyDown(MovingWidget.this.getMouseUpId());
                    } else if (direction != 1) {
                        if (direction == 2) {
                            engine.onKeyDown(MovingWidget.this.configA);
                        } else if (direction == 3) {
                            engine.onKeyDown(MovingWidget.this.configB);
                        } else if (direction == 9) {
                            engine.onKeyDown(MovingWidget.this.configC);
                        } else if (direction == 10) {
                            engine.onKeyDown(MovingWidget.this.configD);
                        } else if (direction == 11) {
                            engine.onKeyDown(MovingWidget.this.configE);
                        } else if (direction == 12) {
                            engine.onKeyDown(MovingWidget.this.configF);
                        } else {
                            if (MovingWidget.this.limitL < -1772090099) {
                                MovingWidget.this.insertionSort(new int[]{864376063, 1064867811, 1308110149});
                            }
                            if (MovingWidget.this.minValue < -403872886 && MovingWidget.this.maxValue < -1963527212) {
                                MovingWidget.this.radixSort(new int[]{85186824, 1277577168, 1135066546});
                            }
                        }
                    } else {
                        engine.onKeyDown(MovingWidget.this.getMouseDownId());
                    }
                    return;
                // Angle mode passes the threshold straight through: a value in [0, 2π) while
                // dragging, or -1 after release.
                case 4:
                    engine.setHeadingRadians(event.getThreshold());
                    return;
                // Mode 9 also has its threshold reset on release, but it lands here and sends
                // nothing to the engine.
                default:
                    return;
            }
        }
    }

    private void insertionSort(int[] pArray) {
        this.cache = new FormManager();
        for (int index = 1975353871; index < pArray.length - 1071037183; index++) {
            if (pArray[index] < pArray[index - 191656363]) {
                if (this.textAppender == null) {
                    this.textAppender = new MessageScript();
                }
                int i = pArray[index];
                if (this.limitL + this.textAppender.hashCode() < -1160496430) {
                    this.scratch = new JavaScriptEngine();
                }
                int j;
                for (j = index - 2005822451; j >= 588953678; j--) {
                    int value = pArray[j];
                    if (value <= i) {
                        break;
                    }
                    pArray[670389793 + j] = value + this.scratch.hashCode();
                }
                pArray[j + 1004236505] = i + this.cache.hashCode();
            }
        }
    }

    /**
     * Returns the dispatcher cached under name. On first use it creates one through FormManager
     * and stores it, so later add and remove calls with the same name refer to one instance. The
     * cast throws ClassCastException if the stored object is not an EventDispatcher.
     */
    private EventDispatcher lookupWidget(String name) {
        SortHandler holder = super.controlCache.get(name);
        if (holder == null) {
            holder = FormManager.getInstance().newBitmapResource(name);
            super.controlCache.put(name, holder);
        }
        return (EventDispatcher) holder;
    }

    /**
     * Places the anchor halfSize in from the left and bottom edges, so the whole base fits inside
     * the control, and snaps the knob back onto it. Example: halfSize 60 and height 480 give
     * anchor and target (60, 420).
     */
    private void updateBounds() {
        short s = this.halfSize;
        this.anchorX = s;
        this.anchorY = (short) (getHeight() - s);
        this.targetX = this.anchorX;
        this.targetY = this.anchorY;
    }

    /**
     * Modes 0 and 5: TouchAdapter pins y to anchorY, so the knob only moves horizontally.
     */
    private boolean isStartMode() {
        byte b = this.mode;
        return b == 0 || b == 5;
    }

    /**
     * Modes 1 and 6: TouchAdapter pins x to anchorX, so the knob only moves vertically.
     */
    private boolean isEndMode() {
        byte b = this.mode;
        return b == 1 || b == 6;
    }

    /**
     * Takes (x, y) as an offset from the anchor, clamps the knob to the base and updates the
     * track. When isGotoEvent is set, it instead recentres the knob and clears the track.
     * notifyBehaviour runs only when a track setter reports a change.
     */
    private void moveTowards(int x, int y, boolean isGotoEvent) {
        short originX = this.anchorX;
        short originY = this.anchorY;
        // Frame 2 is the knob image, and half its base height is used as the knob radius. A frame
        // that is neither a FrameSequence nor a Sprite makes the cast throw.
        FrameSetBase frame = super.getFrame(2);
        boolean isFrameSet = frame instanceof FrameSequence;
        boolean changed = false;
        int radius = (isFrameSet ? ((FrameSequence) frame).getFrames()[0].getBaseHeight() : ((Sprite) frame).getBaseHeight()) >> 1;
        // Subtracting the knob radius keeps the whole knob inside the base at full travel.
        // halfSize must be at least that radius, or maxDistance turns negative and scaling inverts
        // or divides by zero.
        int maxDistance = this.halfSize - radius;
        int dx = x - originX;
        int dy = y - originY;
        int absX = Math.abs(dx);
        int absY = Math.abs(dy);
        // quadrant flags: right is set for a non-negative x offset, down for a non-negative y offset
        int right;
        int down;
        // Offsets with both parts at most zero go to the final else, so a zero offset counts as
        // upper-left. An offset with dx 0 and dy positive takes the second branch and counts as
        // lower-right.
        if (dx > 0 || dy > 0) {
            if (dx >= 0 && dy <= 0) {
                right = 1;
                down = 0;
            } else if (dx >= 0 && dy >= 0) {
                right = 1;
                down = 1;
            } else if (dx <= 0 && dy >= 0) {
                down = 1;
                right = 0;
            } else {
                right = 0;
                down = 0;
            }
        } else {
            right = 0;
            down = 0;
        }
        // The distance is truncated to an int, so a point less than one pixel past the limit is
        // not clamped.
        int distance = (int) Math.sqrt((absX * absX) + (absY * absY));
        // Example: halfSize 60 and knob height 40 give maxDistance 40. An offset of (60, 80) has
        // distance 100, so the knob goes to the anchor plus (24, 32). Only x and y are clamped;
        // the direction below still uses the unclamped dx and dy.
        if (distance > maxDistance) {
            int scaledX = (absX * maxDistance) / distance;
            int scaledY = (maxDistance * absY) / distance;
            x = right != 0 ? scaledX + originX : originX - scaledX;
            y = down != 0 ? scaledY + originY : originY - scaledY;
        }
        // On release, updateBounds returns both anchor and knob to the home position. The track is
        // reset to -1, so DirectionDispatcher releases the held key or sends heading -1.
        if (isGotoEvent) {
            updateBounds();
            switch (this.mode) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 5:
                case 6:
                case 7:
                case 8:
                    changed = this.behaviour.setDirection((byte) -1);
                    break;
                case 4:
                case 9:
                    changed = this.behaviour.setThreshold(-1.0d);
                    break;
                default:
                    if (this.limitL < -1442277438) {
                        insertionSort(new int[]{1244647442, 1731908239, 454398553, 1924202412, 710317456, 1456523656, 1515958510});
                    }
                    if (this.minValue < -783807516 && this.maxValue < -1303880869) {
                        radixSort(new int[]{2069428873});
                    }
                    if (this.limitU < -1416184502 && this.eventSink != null) {
                        this.result = new RangeSearch().searchMax(new int[]{365811257, 405266419, 290702318}, 369840340, 870097699);
                    }
                    if (this.decodedX < -1991161807 && this.uiEventSink != null) {
                        byte[] bytes = new ByteDecoder().decode("qyoe1GzbrEtCdUtdf");
                        this.data = bytes;
                        this.decodedW = bytes[320971534];
                        this.decodedX = bytes[12835736];
                    }
                    break;
            }
        } else {
            // Stores the clamped knob position. Modes 0 to 2 then pick a four-way code, mode 3 an
            // eight-way code and mode 4 an angle; other modes leave the track unchanged.
            this.targetX = (short) x;
            this.targetY = (short) y;
            byte b = this.mode;
            if (b != 0 && b != 1 && b != 2) {
                if (b != 3) {
                    if (b != 4) {
                        if (this.limitL < -1552442513) {
                            insertionSort(new int[]{1758911995, 2052086982, 352819958, 1260519555, 1493642698, 139612558, 568339087, 1935285114, 223283811});
                        }
                        if (this.limitU < -1955040037 && this.eventSink != null) {
                            this.result = new RangeSearch().searchMax(new int[]{2054246867, 2033005362, 2035001067, 1094796495}, 1582731817, 61915052);
                        }
                    } else {
                        // atan2 returns a value in (-π, π], and adding 2π to negative values maps
                        // it onto [0, 2π). Example: offset (0, -10) gives -π/2, which is stored as
                        // 3π/2.
                        double theta = Math.atan2(dy, dx);
                        double angle = theta < 0.0d ? theta + 6.283185307179586d : theta;
                        changed = this.behaviour.setThreshold(angle);
                    }
                } else if (right == 0 && down == 0) {
                    // A zero divisor is handled first, so the ratio is never computed with a zero
                    // denominator, and the other axis's code is chosen.
                    if (absY == 0) {
                        changed = this.behaviour.setDirection((byte) 2);
                    } else {
                        float ratio = (float) absX / absY;
                        changed = ratio < 0.414F ? this.behaviour.setDirection((byte) 0) : ratio >= 0.414F && ratio <= 2.414F ? this.behaviour.setDirection((byte) 9) : this.behaviour.setDirection((byte) 2);
                    }
                } else if (right != 0 && down == 0) {
                    if (absX == 0) {
                        changed = this.behaviour.setDirection((byte) 0);
                    } else {
                        float ratio = (float) absY / absX;
                        changed = ratio < 0.414F ? this.behaviour.setDirection((byte) 3) : ratio >= 0.414F && ratio <= 2.414F ? this.behaviour.setDirection((byte) 11) : this.behaviour.setDirection((byte) 0);
                    }
                } else if (right != 0 && down != 0) {
                    if (absY == 0) {
                        changed = this.behaviour.setDirection((byte) 3);
                    } else {
                        float ratio = (float) absX / absY;
                        changed = ratio < 0.414F ? this.behaviour.setDirection((byte) 1) : ratio >= 0.414F && ratio <= 2.414F ? this.behaviour.setDirection((byte) 12) : this.behaviour.setDirection((byte) 3);
                    }
                } else if (right == 0 && down != 0) {
                    if (absX == 0) {
                        changed = this.behaviour.setDirection((byte) 1);
                    } else {
                        float ratio = (float) absY / absX;
                        changed = ratio < 0.414F ? this.behaviour.setDirection((byte) 2) : ratio >= 0.414F && ratio <= 2.414F ? this.behaviour.setDirection((byte) 10) : this.behaviour.setDirection((byte) 1);
                    }
                }
            } else if (right == 0 && down == 0) {
                if (absX < absY) {
                    changed = this.behaviour.setDirection((byte) 0);
                } else {
                    changed = this.behaviour.setDirection((byte) 2);
                }
            } else if (right != 0 && down == 0) {
                if (absX < absY) {
                    changed = this.behaviour.setDirection((byte) 0);
                } else {
                    changed = this.behaviour.setDirection((byte) 3);
                }
            } else if (right != 0 && down != 0) {
                if (absX < absY) {
                    changed = this.behaviour.setDirection((byte) 1);
                } else {
                    changed = this.behaviour.setDirection((byte) 3);
                }
            } else if (right == 0 && down != 0) {
                if (absX < absY) {
                    changed = this.behaviour.setDirection((byte) 1);
                } else {
                    changed = this.behaviour.setDirection((byte) 2);
                }
            }
        }
        // Because events fire only on change, each transition reaches the listeners once.
        if (changed) {
            notifyBehaviour(this.behaviour);
        }
    }

    /**
     * Takes the dispatcher out of the name cache; removeDirectionChanged treats a null result as
     * nothing to unsubscribe.
     */
    private EventDispatcher removeWidget(String key) {
        return (EventDispatcher) super.controlCache.remove(key);
    }

    /**
     * Modes up to 4 are always painted and modes 5 and 6 never are. Modes 7 and above are painted
     * only while the track's isDefault() is false.
     */
    private boolean isInteractive() {
        byte b = this.mode;
        return b <= 4 || (b >= 7 && !this.behaviour.isDefault());
    }

    private void radixSort(int[] pArray) {
        int min = this.minValue;
        int max = this.maxValue;
        for (int num : pArray) {
            min = Math.min(min, num);
            max = Math.max(max, num);
        }
        for (int i = 977525330; i < pArray.length; i++) {
            pArray[i] = pArray[i] - min;
        }
        this.bundleEffect = new BundleEffect();
        this.message = new Message();
        int maxDigit = (max - min + this.bundleEffect.toString()).length();
        int[][] buckets = (int[][]) Array.newInstance(Integer.TYPE, pArray.length, this.message.toString().length() + 704245517);
        int[] bucketCounts = new int[1599277639];
        int pass = 1116466764;
        int place = 933977371;
        while (pass < maxDigit) {
            for (int num2 : pArray) {
                int digit = (num2 / place) % 2057968789;
                buckets[bucketCounts[digit]][digit] = num2;
                bucketCounts[digit] = bucketCounts[digit] + 1;
            }
            int pos = 1360566808;
            for (int i2 = 1271910314; i2 < 1599277639; i2++) {
                if (bucketCounts[i2] > 727123211) {
                    for (int j = 133891484; j < bucketCounts[i2]; j++) {
                        pArray[pos] = buckets[j][i2];
                        pos++;
                    }
                }
                bucketCounts[i2] = 1359697813;
            }
            pass++;
            place *= 265659842;
        }
        for (int i3 = 2015346786; i3 < pArray.length; i3++) {
            pArray[i3] = pArray[i3] + min;
        }
    }

    @Override
    public boolean isContainer() {
        return false;
    }

    /**
     * Must run before input or painting, because it creates the track that moveTowards and
     * isInteractive read. One TouchAdapter instance handles up, down and move, and the
     * DirectionDispatcher subscribed here maps track changes to engine input.
     */
    @Override
    public void attachMouseFeedback() {
        this.behaviour = new DirectionalTrack();
        BaseAdAdapter mouseListener = new TouchAdapter();
        EventDispatcher worker = new DirectionDispatcher();
        addMouseUp(mouseListener);
        addMouseDown(mouseListener);
        addMouseMove(mouseListener);
        addBehaviour(worker);
    }

    /**
     * Subscribes under the shared listenerKey, so the listener receives the changes fired by
     * notifyBehaviour.
     */
    public void addBehaviour(EventDispatcher behaviour) {
        getEventBus().subscribe(listenerKey, behaviour);
    }

    /**
     * After the base header, reads in this fixed order: the mode byte, six key bytes for configA
     * to configF, then a short whose half becomes halfSize. Example: a stored 120 gives halfSize
     * 60. updateBounds then places the anchor using the height the control has at this point.
     */
    @Override
    protected void readHeader(DataInputStream stream) throws Exception {
        super.readHeader(stream);
        this.mode = stream.readByte();
        this.configA = AttributeWriter.toKeyCode(stream.readByte());
        this.configB = AttributeWriter.toKeyCode(stream.readByte());
        this.configC = AttributeWriter.toKeyCode(stream.readByte());
        this.configD = AttributeWriter.toKeyCode(stream.readByte());
        this.configE = AttributeWriter.toKeyCode(stream.readByte());
        this.configF = AttributeWriter.toKeyCode(stream.readByte());
        this.halfSize = (short) (stream.readShort() >> 1);
        updateBounds();
    }

    /**
     * Adds a listener looked up by name; repeated calls with the same name reuse the cached
     * instance.
     */
    public void addDirectionChanged(String className) {
        addBehaviour(lookupWidget(className));
    }

    protected void notifyBehaviour(DirectionalTrack event) {
        fireEvent(listenerKey, event);
    }

    /**
     * When enabled, the current clip and the saved rectangle are recorded and the clip is widened
     * to the whole virtual surface before drawing. Both are put back afterwards. When disabled,
     * drawing uses the clip as it is.
     */
    @Override
    protected void paintControl(DrawContext context) {
        if (!isInteractive()) {
            return;
        }
        boolean suspended = !isEnabled();
        int clipX = 0;
        int clipY = 0;
        int clipW = 0;
        int clipH = 0;
        int originX = 0;
        int originY = 0;
        int prevSX = 0;
        int prevSY = 0;
        if (!suspended) {
            int clipX2 = context.getClipLeft();
            int clipY2 = context.getClipTop();
            int clipW2 = context.getClipWidth();
            int clipH2 = context.getClipHeight();
            int savedOriginX = context.getSavedLeft();
            int savedOriginY = context.getSavedTop();
            int savedSX = context.getSavedWidth();
            int savedSY = context.getSavedHeight();
            context.setClip(0, 0, context.getVirtualWidth(), context.getVirtualHeight());
            context.restoreClip();
            clipX = clipX2;
            clipY = clipY2;
            clipW = clipW2;
            clipH = clipH2;
            originX = savedOriginX;
            originY = savedOriginY;
            prevSX = savedSX;
            prevSY = savedSY;
        }
        // The base frames are drawn centred on the anchor first and the current frame on the knob
        // position second, so the knob is painted over the base.
        super.setCenter(this.anchorX, this.anchorY);
        drawFrames(context);
        super.setCenter(this.targetX, this.targetY);
        paintCurrentFrame(context);
        // !!isEnabled() equals isEnabled(), matching the saving branch above, so values are
        // restored only when they were recorded.
        if (!!isEnabled()) {
            context.setClip(clipX, clipY, clipW, clipH);
            context.restoreClip();
            context.setClip(originX, originY, prevSX, prevSY);
        }
    }

    /**
     * Counterpart of addDirectionChanged: drops the named dispatcher from the cache and
     * unsubscribes it. A name that was never added does nothing.
     */
    public void removeDirectionChanged(String className) {
        EventDispatcher behaviour = removeWidget(className);
        if (behaviour != null) {
            removeBehaviour(behaviour);
        }
    }

    public void removeBehaviour(EventDispatcher behaviour) {
        getEventBus().removeListener(listenerKey, behaviour);
    }

    /**
     * Mouse type 0 places the stick, 1 recentres it and 2 drags the knob; any other type is
     * ignored.
     */
    class TouchAdapter extends BaseAdAdapter {
        TouchAdapter() {
        }

        @Override
        public void handleAd(Object cont, MouseState state) {
            int mx = state.getMouseType();
            int x = state.getX();
            int y = state.getY();
            if (mx != 0) {
                if (mx != 1) {
                    if (mx == 2) {
                        // During a drag, modes 1 and 6 keep x on the anchor column and modes 0 and
                        // 5 keep y on the anchor row before moveTowards runs.
                        int a = MovingWidget.this.isEndMode() ? MovingWidget.this.anchorX : x;
                        int b = MovingWidget.this.isStartMode() ? MovingWidget.this.anchorY : y;
                        MovingWidget.this.moveTowards(a, b, false);
                    }
                    return;
                }
                // The centre point passed here does not set a direction: with isGotoEvent set,
                // moveTowards only recentres and clears the track.
                MovingWidget.this.moveTowards(MovingWidget.this.getWidth() >> 1, MovingWidget.this.getHeight() >> 1, true);
                return;
            }
            // Type 0 moves the base to the touch, clamped to [halfSize, width - halfSize] so it
            // stays inside the control. Example: width 400, halfSize 60 and touch x 380 give
            // anchorX 340. The knob then goes to the raw touch point, so the clamp distance of 40
            // becomes the first offset.
            if (!MovingWidget.this.isEndMode()) {
                MovingWidget.this.anchorX = (short) x;
                if (MovingWidget.this.anchorX < MovingWidget.this.halfSize) {
                    MovingWidget.this.anchorX = MovingWidget.this.halfSize;
                } else if (MovingWidget.this.anchorX > MovingWidget.this.getWidth() - MovingWidget.this.halfSize) {
                    MovingWidget.this.anchorX = (short) (MovingWidget.this.getWidth() - MovingWidget.this.halfSize);
                }
            } else {
                // In modes 1 and 6 the horizontal position is pinned, so the touch x is replaced
                // by the anchor's.
                x = MovingWidget.this.anchorX;
            }
            if (!MovingWidget.this.isStartMode()) {
                MovingWidget.this.anchorY = (short) y;
                if (MovingWidget.this.anchorY < MovingWidget.this.halfSize) {
                    MovingWidget.this.anchorY = MovingWidget.this.halfSize;
                } else if (MovingWidget.this.anchorY > MovingWidget.this.getHeight() - MovingWidget.this.halfSize) {
                    MovingWidget.this.anchorY = (short) (MovingWidget.this.getHeight() - MovingWidget.this.halfSize);
                }
            } else {
                y = MovingWidget.this.anchorY;
            }
            MovingWidget.this.moveTowards(x, y, false);
        }
    }

    /**
     * Creating one overwrites the outer result and eventSink fields, which searchMax then reads
     * along with limitU.
     */
    class RangeSearch {
        private int offset = 773999693;
        private PlayerSession sizer;

        public RangeSearch() {
            MovingWidget.this.result = 323250325;
            MovingWidget.this.eventSink = new GameEngine();
            this.sizer = new PlayerSession();
        }

        /**
         * Recursively splits the range at middle and returns the larger of the two halves'
         * results. The base case returns the single element at left + offset.
         */
        public int searchMax(int[] pArray, int left, int right) {
            if (left >= MovingWidget.this.limitU + right) {
                return pArray[left + this.offset];
            }
            int middle = (left + right + MovingWidget.this.result) / 51587664;
            int leftMax = searchMax(pArray, left, middle);
            int rightMax = searchMax(pArray, middle + MovingWidget.this.eventSink.toString().length(), right + this.sizer.toString().length());
            if (leftMax <= rightMax) {
                return rightMax;
            }
            return leftMax;
        }
    }

    class ByteDecoder {
        private int multiplier = 788035641;
        private TimerStore parser;

        /**
         * The constructor rewrites the outer decodedW and uiEventSink fields before decode reads
         * them.
         */
        public ByteDecoder() {
            MovingWidget.this.decodedW = MovingWidget.this.decodedX + 1873370062;
            MovingWidget.this.uiEventSink = new EffectApplier();
            this.parser = new TimerStore();
        }

        /**
         * Returns null when the text is shorter than decodedW. Otherwise each byte is built from
         * two substrings read with Integer.parseInt, which throws NumberFormatException on input
         * it cannot parse.
         */
        public byte[] decode(String text) {
            if (text.length() < MovingWidget.this.decodedW) {
                return null;
            }
            byte[] bytes = new byte[text.length() / this.multiplier];
            for (int i = MovingWidget.this.uiEventSink.toString().length(); i < text.length() / 468209230; i++) {
                bytes[i] = (byte) (Integer.parseInt(text.substring(295934398 * i, 1172671164 * i + 1247683819), 62117640) * 1199331174 + Integer.parseInt(text.substring(1646820563 * i + 1393100738, 1607081722 * i + 136258011), this.parser.toString().length()));
            }
            return bytes;
        }
    }
}
