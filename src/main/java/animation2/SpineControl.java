/*
 * A widget that draws frame-based skins and turns named callbacks into cached handler objects. It
 * holds seven state slots of frames, each a FrameSequence or a Sprite, plus optional custom slots.
 * A state byte picks the slot painted by normalFrame; slot 6 and the custom slots are drawn on
 * every paint by their own players. State changes reset the player and publish an old/new pair
 * through the event bus under a shared key. read() builds the control from a DataInputStream in a
 * fixed order: header, then seven frame slots with their flags, then child controls. Painting runs
 * background, frame slots, then text, with effect layers drawn last in drawContent.
 */
package animation2;

import android.os.Build;

import animation.AnimationManager;

import app.ads.core.BaseAdAdapter;
import app.ads.core.BaseHandler;
import app.ads.core.ErrorSorter;
import app.ads.core.EventDispatcher;
import app.ads.core.EventSorter;
import app.ads.core.FileSorter;
import app.ads.core.RadixBatch;
import app.ads.core.IntentRadixSorter;
import app.ads.core.MouseState;
import app.ads.core.SortSettings;
import app.ads.core.SortingStage;
import app.ads.core.AdProvider;
import app.ads.core.Widget;
import input.AttributeWriter;
import app.audio.DrawContext;
import app.player.Effect;
import app.player.Host;
import app.math.SortHandler;
import app.format.FormatHelper;
import app.frames.FrameSequence;
import app.frames.AnimationPlayer;
import app.frames.FrameSet;
import app.frames.FrameSetBase;
import app.frames.MapLoader;
import app.frames.Sprite;
import app.scene.LayerManager;
import app.action.MessageScript;

import game.ActorRegistry;

import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.List;

/**
 * Also implements Host, so it can serve as the owner passed to factory.attachEffect and the effect
 * layer.
 */
public class SpineControl extends Widget implements Host {

    /**
     * Static, so every SpineControl uses this same object as the event key. It is the key for
     * subscribing in addStateListener and for firing in publishState.
     */
    private static final Object lockKey = new Object();

    /**
     * One map holds handlers of every kind, keyed only by name. A name must stay tied to one
     * handler kind, because each getter casts whatever object is already stored under it.
     */
    protected Hashtable<String, SortHandler> controlCache;
    /**
     * A single buffer reused for every state notification, with mode holding the new state and
     * level the previous one. Listeners receive this same object each time, so its values change
     * on the next publish.
     */
    private SortedLevelBuffer stateTracker = new SortedLevelBuffer();

    private FormatHelper particleRenderer;
    private AnimationPlayer hoverFrame;
    private LayerManager effectLayer;
    /**
     * Index into frameStates. 0 is the start state, 1 is reached from 0 once the first frame has
     * played, and 2 is pressed, 3 checked and 4 disabled, as set by hitTestChildren, setChecked
     * and setEnabled.
     */
    private byte state = 0;
    /**
     * When true, text is painted in drawContent after the base drawing and children, instead of in
     * paintBase.
     */
    private boolean useRenderFrame;
    // key codes that a release / a press of this control sends to the engine (-1: none)
    private int mouseUpId = -1, mouseDownId = -1;
    /**
     * Shared FormManager instance. It creates the cached handler resources and resolves skin
     * numbers to entries.
     */
    private FormManager factory;
    /**
     * Animator from the factory. Its frame table is what readFrames indexes, and it backs every
     * AnimationPlayer this control creates.
     */
    private FrameSet themeSource;
    /**
     * Player for the slot chosen by state. setState resets it whenever the shown slot object
     * changes.
     */
    private AnimationPlayer normalFrame;
    
    /**
     * Per-slot hold flags for slots 0 to 6. When a slot's flag is set and its sequence has
     * wrapped, paintActionFrame pins the player to the last frame.
     */
    private boolean[] frameFlags;
    /**
     * Seven frame slots indexed by state. Slot 6 is drawn on every paint with hoverFrame, whatever
     * the current state.
     */
    private FrameSetBase[] frameStates;        
    /**
     * Extra slots drawn after slot 6. setTheme addresses them as index 7 and up, so index 7 is
     * element 0.
     */
    private FrameSetBase[] customFrames;
    /**
     * One player per custom slot, at the same index. It is allocated together with customFrames so
     * the two lengths match.
     */
    private AnimationPlayer[] customFrameHolders;
    
    /**
     * Drawing anchor for frames, in control coordinates. It is recomputed as half the width or
     * height whenever those change, e.g. a width of 101 gives 101 >> 1 = 50.
     */
    private short centerX;
    private short centerY;
    
    
    public SpineControl() {
        super();

        // Both constructors must run this: without it factory, controlCache and the players stay
        // null, and every getter and paint would fail.
        initControl();
    }
    
    public SpineControl(int absoluteX, int absoluteY, int width, int height) {
        super(absoluteX, absoluteY, width, height);

        initControl();
    }
    
    /**
     * Dispatches on the slot's type. A FrameSequence is stepped and drawn with its trigger checks;
     * a Sprite is drawn as a single image. Nothing is drawn for a null slot or when frameStates is
     * unset.
     */
    protected void paintFrame(DrawContext graphics, FrameSetBase frame) {
        if (frameStates != null && frame != null) {
            if (frame instanceof FrameSequence) {
                FrameSequence actionFrame = (FrameSequence) frame;
                
                // Painting comes before setStateForPaint, so the start state can advance only
                // after the frame it shows has been drawn.
                paintActionFrame(graphics, normalFrame, actionFrame, state);
                setStateForPaint(actionFrame);
            } else if (frame instanceof Sprite) {
                Sprite groupFrame = (Sprite) frame;
                
                paintGroupFrame(graphics, normalFrame, groupFrame);
                setStateForPaint(groupFrame);
            } else {
                if (seedA < -2045766721) {
                    quickSortSeeds(new int[]{1297971991}, 1762524311, 1212842614);
                }
                if (seedB < -1328679743 && seedC < -733075601) {
                    radixSort(new int[]{2093224297, 1345958766, 415012352, 308572427, 11486054, 2058625494});
                }
                if (seedE < -1491123446 && painterRef != null) {
                    byte[] decoded = new ByteDecoder().decode("hdfHJaQkoqAc");
                    decodedBytes = decoded;
                    seedD = decoded[287967202];
                    seedE = decoded[608615458];
                }
            }
        }
    }
    
    /**
     * Draws only the slot for the current state; state must be a valid index into frameStates. A
     * null slot is tolerated by paintFrame.
     */
    protected void paintCurrentFrame(DrawContext graphics) {
        FrameSetBase[] frames = frameStates;
        
        if (frames != null) {
            paintFrame(graphics, frames[state]);
        }
    }
    
    /**
     * normalFrame and hoverFrame are built from the same animator, so slot 6 and the current slot
     * step independently over one frame source.
     */
    private void initControl() {
        factory = FormManager.getInstance();
        
        controlCache = new Hashtable<>();
        
        themeSource = factory.getAnimator();
        normalFrame = new AnimationPlayer(themeSource);
        hoverFrame = new AnimationPlayer(themeSource);
    }
    
    /**
     * Drops any previous custom slots and disposes their players before allocating. New slots
     * start null and draw nothing until setTheme fills them. A size of 0 leaves empty arrays; a
     * negative size throws NegativeArraySizeException.
     */
    public void setCustomBackgroundThemeLength(int size) {
        releaseCustomFrames();
        
        customFrames = new FrameSetBase[size];
        customFrameHolders = new AnimationPlayer[size];
        
        for (int i = 0; i < size; i++) {
            customFrameHolders[i] = new AnimationPlayer(themeSource);
        }
    }
    
    /**
     * Advances only the start state. From state 0, a FrameSequence moves to state 1 once its
     * player reports a wrap, i.e. it has played through once. A Sprite moves to state 1 on its
     * first paint. Other states are left as they are.
     */
    private void setStateForPaint(FrameSetBase dstFrame) {
        byte theState = state;

        switch (theState) {
        case 0:
            if (dstFrame instanceof FrameSequence) {
                if (normalFrame.hasWrappedFlag()) {
                    setState((byte) 1);
                }
            } else {
                setState((byte) 1);
            }

            break;
        case 2:
            if (dstFrame instanceof FrameSequence) {
                normalFrame.hasWrappedFlag();
            }

            break;
        }
    }

    /**
     * Resets and notifies only when the new slot holds a different object from the current one. If
     * slots 1 and 2 hold the same FrameSequence, switching from 1 to 2 keeps the animation running
     * and fires no event. state is assigned in every case, even while frameStates is still null.
     */
    protected void setState(byte newState) {
        if ((normalFrame != null) && (frameStates != null)) {
            if (frameStates[newState] != frameStates[state]) {
                normalFrame.reset();
                
                // The old state must be read here, before state is overwritten below, or listeners
                // would see the new value as both mode and level.
                stateTracker.setMode(newState);
                stateTracker.setLevel(state);
                
                publishState(stateTracker);
            }
        }

        state = newState;
    }
    
    /**
     * Sends the buffer to whatever is subscribed under lockKey through the widget's fireEvent.
     */
    protected void publishState(SortedLevelBuffer buffer) {
        fireEvent(lockKey, buffer);
    }
    
    /**
     * Subscribes the binding for state notifications. If slot 0 is empty, it immediately publishes
     * a 0 to 1 transition, so the new listener starts in state 1 without waiting for a paint.
     * frameStates must already be set, since slot 0 is read directly.
     */
    public void addStateListener(AbstractBinding frame) {
        getEventBus().subscribe(lockKey, frame);
        
        if (frameStates[0] == null) {
            stateTracker.setMode((byte) 1);
            stateTracker.setLevel((byte) 0);
            publishState(stateTracker);
        }
    }
    
    /**
     * Draws the sprite centred on centerX and centerY. The effective scale is the widget scale
     * times the action scale on each axis.
     */
    private void paintGroupFrame(DrawContext graphics, AnimationPlayer drawFrame, Sprite currentFrame) {
        drawFrame.drawFrame(graphics, currentFrame, centerX, centerY, isFlipX(), getScaleX() * actionScaleX, getScaleY() * actionScaleY);
    }
    
    /**
     * Steps the player first without drawing, then optionally pins it, checks triggers, and
     * finally draws the current frame. index comes from a main slot (0 to 6) or a custom slot (7
     * and up).
     */
    private void paintActionFrame(DrawContext graphics, AnimationPlayer drawFrame, FrameSequence currentAction, int index) {
        drawFrame.stepWithoutDraw(currentAction, null);
      
        // The index < 7 test keeps custom slots, which pass i + 7, away from frameFlags, which has
        // only seven entries. A custom slot's player is never pinned here.
        if (index < 7 && frameFlags[index] && drawFrame.hasWrappedFlag()) {
            drawFrame.getLastFrame(currentAction);
        }
        
        // Triggers are checked after the step and any pin, so they see the frame that is about to
        // be drawn.
        checkFrameTriggers(drawFrame, currentAction);
        
        drawFrame.drawCurrentAt(graphics, currentAction, centerX, centerY, isFlipX(), getScaleX() * actionScaleX, getScaleY() * actionScaleY);
    }
    
    // The getters below look up the handler cached under a name and create it on first use.
    
    private EventSorter getCachedKeyEvent(String eventName) {
        SortHandler cacheObj = controlCache.get(eventName);
        
        if (cacheObj == null) {
            cacheObj = factory.newSoundResource(eventName);
            
            controlCache.put(eventName, cacheObj);
        }
        
        // If the name was first cached by a different kind of getter, this cast throws
        // ClassCastException.
        return (EventSorter) cacheObj;
    }
    
    /**
     * Removes the entry by name and returns null when nothing was cached under it.
     */
    private EventSorter removeCachedKeyEvent(String eventName) {
        return (EventSorter) controlCache.remove(eventName);
    }
    
    private BaseAdAdapter getCachedMouseEvent(String eventName) {
        SortHandler cacheObj = controlCache.get(eventName);
        
        if (cacheObj == null) {
            cacheObj = factory.newMenuResource(eventName);
            
            controlCache.put(eventName, cacheObj);
        }
        
        return (BaseAdAdapter) cacheObj;
    }
    
    /**
     * The app object is used only when the name is first created. A later call with the same name
     * returns the existing handler, whichever app is passed.
     */
    private BaseAdAdapter getCachedMouseEvent(Object app, String eventName) {
        SortHandler cacheObj = controlCache.get(eventName);
        
        if (cacheObj == null) {
            cacheObj = factory.newFontResource(app, eventName);
            
            controlCache.put(eventName, cacheObj);
        }
        
        return (BaseAdAdapter) cacheObj;
    }
    
    private BaseAdAdapter removeCachedMouseEvent(String eventName) {
        return (BaseAdAdapter) controlCache.remove(eventName);
    }
    
    private EventDispatcher getCachedListener(String eventName) {
        SortHandler cacheObj = controlCache.get(eventName);
        
        if (cacheObj == null) {
            cacheObj = factory.newShapeResource(eventName);
            
            controlCache.put(eventName, cacheObj);
        }
        
        return (EventDispatcher) cacheObj;
    }
    
    private EventDispatcher removeCachedListener(String eventName) {
        return (EventDispatcher) controlCache.remove(eventName);
    }
    
    private RadixBatch getCachedFrameFlagEvent(String eventName) {
        SortHandler cacheObj = controlCache.get(eventName);
        
        if (cacheObj == null) {
            cacheObj = factory.newImageResource(eventName);
            
            controlCache.put(eventName, cacheObj);
        }
        
        return (RadixBatch) cacheObj;
    }
    
    private RadixBatch removeCachedFrameFlagEvent(String eventName) {
        return (RadixBatch) controlCache.remove(eventName);
    }
    
    protected BaseHandler removeCachedAction(String methodName) {
        return (BaseHandler) controlCache.remove(methodName);
    }
    
    /**
     * A null name returns null instead of reaching Hashtable.get, which throws
     * NullPointerException for null keys. Callers such as addLinearMove also check for null first.
     */
    protected BaseHandler getCachedAction(String methodName) {
        if (methodName == null) {
            return null;
        }
        
        SortHandler cacheObj = controlCache.get(methodName);
        
        if (cacheObj == null) {
            cacheObj = factory.newSpriteResource(methodName);
        
            controlCache.put(methodName, cacheObj);
        }
        
        return (BaseHandler) cacheObj;
    }
    
    /**
     * Same lookup and creation as getCachedAction, but with no null check, so methodName must be
     * non-null.
     */
    protected BaseHandler getCachedHandler(String methodName) {
        SortHandler cacheObj = controlCache.get(methodName);
        
        if (cacheObj == null) {
            cacheObj = factory.newSpriteResource(methodName);
        
            controlCache.put(methodName, cacheObj);
        }
        
        return (BaseHandler) cacheObj;
    }
    
    private IntentRadixSorter removeCachedRunnable(String methodName) {
        return (IntentRadixSorter) controlCache.remove(methodName);
    }
    
    /**
     * interval is applied only when the name is first created. Adding the same name again with
     * another interval returns the existing timer with its original interval.
     */
    private IntentRadixSorter getCachedTimerEvent(String methodName, int interval) {
        SortHandler cacheObj = controlCache.get(methodName);
        
        if (cacheObj == null) {
            cacheObj = factory.newEffectResource(methodName, interval);
        
            controlCache.put(methodName, cacheObj);
        }
        
        return (IntentRadixSorter) cacheObj;
    }
    
    private IntentRadixSorter getCachedRunnable(Object app, String methodName, int interval) {
        SortHandler cacheObj = controlCache.get(methodName);
        
        if (cacheObj == null) {
            cacheObj = factory.newTimer(app, methodName, interval);
        
            controlCache.put(methodName, cacheObj);
        }
        
        return (IntentRadixSorter) cacheObj;
    }
    
    private ErrorSorter getCachedPaintEvent(String methodName) {
        SortHandler cacheObj = controlCache.get(methodName);
        
        if (cacheObj == null) {
            cacheObj = factory.newModelResource(methodName);
        
            controlCache.put(methodName, cacheObj);
        }
        
        return (ErrorSorter) cacheObj;
    }
    
    private ErrorSorter getCachedPaintEvent(Object app, String methodName) {
        SortHandler cacheObj = controlCache.get(methodName);
        
        if (cacheObj == null) {
            cacheObj = factory.newAnimationResource(app, methodName);
        
            controlCache.put(methodName, cacheObj);
        }
        
        return (ErrorSorter) cacheObj;
    }
    
    private ErrorSorter removeCachedPaintEvent(String methodName) {
        return (ErrorSorter) controlCache.remove(methodName);
    }
    
    // Registers mouse listeners that report the configured up/down ids to the registry.
    public int getMouseUpId() {
        return mouseUpId;
    }

    public int getMouseDownId() {
        return mouseDownId;
    }

    /**
     * Builds one listener that reports mouse-down as a key-down of mouseDownId and mouse-up as a
     * key-up of mouseUpId. It is registered for the enabled and the disabled variants, so the
     * feedback also fires while the control is disabled. Nothing is registered when both ids are
     * -1.
     */
    public void attachMouseFeedback() {
        final int upId = getMouseUpId();
        final int downId = getMouseDownId();
        
        if (upId != -1 || downId != -1) {
            BaseAdAdapter listener = new BaseAdAdapter() {
                @Override
                public void handleAd(Object source, MouseState mouseState) {
                    int mouseType = mouseState.getMouseType();
                    
                    // Type 0 sends onKeyDown(downId) and type 1 sends onKeyUp(upId). Any other
                    // type, such as a move, is ignored.
                    if (mouseType != 0) {
                        if (mouseType == 1) {
                            ActorRegistry.getInstance().onKeyUp(upId);
                        }
                    } else {
                        ActorRegistry.getInstance().onKeyDown(downId);
                    }
                }
            };
            
            // Each direction is registered only when its id is set. With upId 5 and downId -1, the
            // listener is attached to up events only.
            if (upId != -1) {
                addMouseUp(listener);
                addDisabledMouseUp(listener);
            }
            
            if (downId != -1) {
                addMouseDown(listener);
                addDisabledMouseDown(listener);
            }
        }
    }
    
    /**
     * When a pointer hit is handled by this control or a child and the control is enabled, the
     * state becomes 2. A disabled control keeps its state.
     */
    @Override
    protected boolean hitTestChildren(MouseState mouseState, int pointer, Hashtable<Integer, Widget> targets) {
        boolean handled = super.hitTestChildren(mouseState, pointer, targets);
        
        if (handled && isEnabled()) {
            setState((byte) 2);
        }
        
        return handled;
    }
    
    @Override
    protected boolean dispatchDrag(MouseState mouseState, int pointer, int x, int y, int dx, int dy, Hashtable<Integer, Widget> targets) {
        return super.dispatchDrag(mouseState, pointer, x, y, dx, dy, targets);
    }
    
    /**
     * The name becomes a cached RadixBatch handler, registered as a touch action for the given
     * flag. removeFrameFlagChecked undoes it by the same name.
     */
    public void addFrameFlagChecked(short flag, String methodName) {
        addTouchAction(flag, getCachedFrameFlagEvent(methodName));
    }
    
    public void addFrameFlagChecked(FrameSequence action, short flag, String methodName) {
        addTouchAction(action, flag, getCachedFrameFlagEvent(methodName));
    }
    
    /**
     * Reorders the arguments for the base call: it takes from-X, from-Y, to-X, to-Y and then time,
     * while this method receives time first and the X pair before the Y pair. A null name passes
     * no completion handler.
     */
    public void addActionScale(int time, int endFromX, int endToX, int endFromY, int endToY, String methodName, boolean transition) {
        addActionScale(endFromX, endFromY, endToX, endToY, time, (methodName != null) ? getCachedAction(methodName) : null, transition);
    }
    
    public void addActivated(String methodName) {
        addActivated(getCachedAction(methodName));
    }
    
    /**
     * Passes the from and to values first and then the time. A null name means no completion
     * handler.
     */
    public void addAlpha(int time, int endFromX, int endToX, boolean transition, String methodName) {
        addAlphaAnimation(endFromX, endToX, time, transition, (methodName != null) ? getCachedAction(methodName) : null);
    }
    
    public void addBackColorChanged(String methodName) {
        addBackColorChanged(getCachedAction(methodName));
    }

    public void addControlAdded(String methodName) {
        addControlAdded(getCachedListener(methodName));
    }
    
    public void addControlRemoved(String methodName) {
        addControlRemoved(getCachedListener(methodName));
    }
    
    public void addDisabledMouseDown(String methodName) {
        addDisabledMouseDown(getCachedMouseEvent(methodName));
    }
    
    public void addDisabledMouseMove(String methodName) {
        addDisabledMouseMove(getCachedMouseEvent(methodName));
    }
    
    public void addDisabledMouseUp(String methodName) {
        addDisabledMouseUp(getCachedMouseEvent(methodName));
    }
    
    /**
     * Both registrations get the same cached object, because the cache key is the name alone.
     */
    public void addDisabledMouseUpDown(String methodName) {
        addDisabledMouseUp(methodName);
        addDisabledMouseDown(methodName);
    }

    public void addDisabledMouseUpDownMove(String methodName) {
        addDisabledMouseUpDown(methodName);
        addDisabledMouseMove(methodName);
    }

    /**
     * Draws slot 6 first with hoverFrame, then each custom slot with its own player. paintControl
     * calls this before paintCurrentFrame, so the current state slot is drawn on top. Custom slots
     * pass i + 7 as their index, so their hold flags are never read.
     */
    protected void drawFrames(DrawContext graphics) {
        if (frameStates != null) {
            FrameSetBase currentFrame = frameStates[6];
            
            if (currentFrame != null) {
                if (currentFrame instanceof FrameSequence) {
                    FrameSequence currentAction = (FrameSequence) currentFrame;
                    
                    paintActionFrame(graphics, hoverFrame, currentAction, 6);
                } else if (currentFrame instanceof Sprite) {
                    Sprite currentGroup = (Sprite) currentFrame;
                    
                    paintGroupFrame(graphics, hoverFrame, currentGroup);
                } else {
                    if (seedA < -1436864096) {
                        quickSortSeeds(new int[]{2146383205, 271009264, 1702321066, 696807035}, 1488604336, 1937295201);
                    }
                    if (seedE < -402350043 && painterRef != null) {
                        byte[] decoded = new ByteDecoder().decode("OAqlSv3mg");
                        decodedBytes = decoded;
                        seedD = decoded[476870520];
                        seedE = decoded[1532049448];
                    }
                }
            }
        }
        
        if (customFrames != null) {
            for (int i = 0; i < customFrames.length; i++) {
                FrameSetBase currentCustomFrame = customFrames[i];
                
                if (currentCustomFrame != null) {
                    if (currentCustomFrame instanceof FrameSequence) {
                        FrameSequence customAction = (FrameSequence) currentCustomFrame;
                        
                        paintActionFrame(graphics, customFrameHolders[i], customAction, i + 7);
                    } else if (currentCustomFrame instanceof Sprite) {
                        Sprite customGroup = (Sprite) currentCustomFrame;
                        
                        paintGroupFrame(graphics, customFrameHolders[i], customGroup);
                    } else {
                        if (seedA < -1324584351) {
                            quickSortSeeds(new int[]{1061903507}, 1863806200, 1933528598);
                        }
                        if (seedE < -674099117 && painterRef != null) {
                            byte[] decoded = new ByteDecoder().decode("rXFYnaUtDd1Rnprua");
                            decodedBytes = decoded;
                            seedD = decoded[2137458527];
                            seedE = decoded[894097074];
                        }
                    }
                }
            }
        }
    }
    
    public void addEnabledChanged(String methodName) {
        addEnabledChanged(getCachedAction(methodName));
    }
    
    public void addGotFocus(String methodName) {
        addGotFocus(getCachedAction(methodName));
    }

    /**
     * Uses the shared cache directly with a video resource, cast to FileSorter. removeInvalidated
     * removes it by the same name.
     */
    public void addInvalidated(String methodName) {
        SortHandler cacheObj = controlCache.get(methodName);
        
        if (cacheObj == null) {
            cacheObj = factory.newVideoResource(methodName);
            
            controlCache.put(methodName, cacheObj);
        }
        
        addInvalidated((FileSorter) cacheObj);
    }
    
    public void addKeyDown(String methodName) {
        addKeyDown(getCachedKeyEvent(methodName));
    }
    
    public void addKeyUp(String methodName) {
        addKeyUp(getCachedKeyEvent(methodName));
    }
    
    /**
     * Hands a linear move to the base moveTo, with the handler as the completion callback when a
     * name is given. removeLinearMove stops it.
     */
    public void addLinearMove(int time, int endX, int endY, String methodName) {
        moveTo(endX, endY, time, (methodName != null) ? getCachedAction(methodName) : null);
    }
    
    public void addLoad(String methodName) {
        addLoad(getCachedAction(methodName));
    }
    
    public void addLocationChanged(String methodName) {
        addLocationChanged(getCachedAction(methodName));
    }
    
    public void addLoseFocus(String methodName) {
        addLoseFocus(getCachedAction(methodName));
    }
    
    public void addMouseDown(String methodName) {
        addMouseDown(getCachedMouseEvent(methodName));
    }
    
    public void addMouseMove(String methodName) {
        addMouseMove(getCachedMouseEvent(methodName));
    }
    
    public void addMouseUp(String methodName) {
        addMouseUp(getCachedMouseEvent(methodName));
    }
    
    public void addMouseUpDown(String methodName) {
        addMouseUp(methodName);
        addMouseDown(methodName);
    }

    public void addMouseUpDownMove(String methodName) {
        addMouseUpDown(methodName);
        addMouseMove(methodName);
    }
    
    public void addMove(String methodName) {
        addMove(getCachedAction(methodName));
    }
    
    public void addPaint(String methodName) {
        addPaint(getCachedPaintEvent(methodName));
    }
    
    public void addParentChanged(String methodName) {
        addParentChanged(getCachedAction(methodName));
    }
    
    /**
     * Effect creation is delegated to the factory, with this control as the owner.
     * removeParticleEffect removes it by the same name.
     */
    public void addParticleEffect(String effectName, int width, int height, boolean play, String effectEndMethod) {
        factory.attachEffect(effectName, this, width, height, play, effectEndMethod);
    }
    
    public void removeEffect(Effect effect) {
        getEffectLayer().removeLayer(effect);
    }

    /**
     * The effect layer is created on first use by any of these methods, so drawContent draws
     * effects only once one has been added.
     */
    public void addEffectToLayer(Effect effect) {
        getEffectLayer().attach(effect);
    }
    
    /**
     * The two fixed flags are passed to the layer for every effect added this way; only play and
     * the destroy listener vary per call.
     */
    public boolean addEffect(Effect effect, int destX, int destY, boolean play, Effect.LayerOptions destroyListener) {
        return getEffectLayer().addLayer(effect, this, destX, destY, play, true, false, destroyListener);
    }
 
    public void addPathMove(int time, int dstX, String methodName) {
        startPath(time, dstX, (methodName != null) ? getCachedAction(methodName) : null);
    }
    
    public void addResize(String methodName) {
        addResize(getCachedAction(methodName));
    }
    
    public void addRunnable(String methodName, int interval) {
        addRunnable(getCachedTimerEvent(methodName, interval));
    }
    
    public void addRunnable(Object app, String methodName, int interval) {
        addRunnable(getCachedRunnable(app, methodName, interval));
    }
    
    public void addScale(int time, int endFromX, int endToX, int endFromY, int endToY, String methodName) {
        addScale(endFromX, endFromY, endToX, endToY, time, (methodName != null) ? getCachedAction(methodName) : null);
    }
    
    /**
     * Size changes are registered through the resize hook under this name. removeSizeChanged
     * removes them through removeResize in the same way.
     */
    public void addSizeChanged(String methodName) {
        addResize(getCachedAction(methodName));
    }
    
    public void addTextAlpha(int time, int endFromX, int endToX, boolean transition, String methodName) {
        addForeAlphaAnimation(endFromX, endToX, time, transition, (methodName != null) ? getCachedAction(methodName) : null);
    }

    public void addTimer(int interval, String methodName) {
        addTimer(interval, getCachedAction(methodName));
    }

    /**
     * The overloads without canvas coordinates use 100 and 100 and forward to the full overload.
     * Those with an AnimationManager resolve the skin through it; the others use the factory.
     */
    public void addUISpineAction(AnimationManager am, int inner_skin_no, int inner_spine_no, int start, int stop, boolean is_loop) {
        addUISpineAction(am, inner_skin_no, inner_spine_no, start, stop, 100, 100, is_loop);
    }
    
    public void addUISpineAction(AnimationManager am, int inner_skin_no, int inner_spine_no, int start, int stop, boolean is_loop, boolean isProtect) {
        addUISpineAction(am, inner_skin_no, inner_spine_no, start, stop, 100, 100, is_loop, isProtect);
    }
    
    public void addUISpineAction(AnimationManager am, int inner_skin_no, int inner_spine_no, int start, int stop, int canvas_x, int canvas_y, boolean is_loop) {
        super.addSpineAction(am.getEntry(inner_skin_no), inner_spine_no, start, stop, canvas_x, canvas_y, true, is_loop);
    }
    
    public void addUISpineAction(AnimationManager am, int inner_skin_no, int inner_spine_no, int start, int stop, int canvas_x, int canvas_y, boolean is_loop, boolean isProtect) {
        super.addSpineAction(am.getEntry(inner_skin_no), inner_spine_no, start, stop, canvas_x, canvas_y, is_loop, isProtect);
    }
    
    public void addUISpineAction(int skinNo, int spineNo, int start, int stop, boolean isLoop) {
        addUISpineAction(skinNo, spineNo, start, stop, 100, 100, isLoop);
    }
    
    public void addUISpineAction(int skinNo, int spineNo, int start, int stop, boolean isLoop, boolean isProtect) {
        addUISpineAction(skinNo, spineNo, start, stop, 100, 100, isLoop, isProtect);
    }
    
    public void addUISpineAction(int skinNo, int spineNo, int start, int stop, int canvasX, int canvasY, boolean isLoop) {
        super.addSpineAction(factory.getEntry(skinNo), spineNo, start, stop, canvasX, canvasY, true, isLoop);
    }
    
    public void addUISpineAction(int skinNo, int spineNo, int start, int stop, int canvasX, int canvasY, boolean isLoop, boolean isProtect) {
        super.addSpineAction(factory.getEntry(skinNo), spineNo, start, stop, canvasX, canvasY, isLoop, isProtect);
    }
    
    /**
     * The overloads without a track pass -1 as the track. The handler comes from the action cache,
     * so a null name gives no callback.
     */
    public void playSpineAction(AnimationManager am, int inner_skin_no, int start, int stop, int canvas_x, int canvas_y, int dst_x, int dst_y, boolean is_loop, boolean is_flip, String methodName) {
        startSpineAction(am.getEntry(inner_skin_no), start, -1, stop, canvas_x, canvas_y, dst_x, dst_y, is_loop, is_flip, getCachedAction(methodName));
    }
    
    public void playSpineAction(AnimationManager am, int inner_skin_no, int start, int track, int stop, int canvas_x, int canvas_y, int dst_x, int dst_y, boolean is_loop, boolean is_flip, String methodName) {
        startSpineAction(am.getEntry(inner_skin_no), start, track, stop, canvas_x, canvas_y, dst_x, dst_y, is_loop, is_flip, getCachedAction(methodName));
    }
    
    public void playSpineAction(int skinNo, int start, int stop, int canvasX, int canvasY, int dstX, int dstY, boolean isLoop, boolean isFlip, String methodName) {
        startSpineAction(factory.getEntry(skinNo), start, -1, stop, canvasX, canvasY, dstX, dstY, isLoop, isFlip, getCachedAction(methodName));
    }
    
    public void playSpineAction(int skinNo, int start, int track, int stop, int canvasX, int canvasY, int dstX, int dstY, boolean isLoop, boolean isFlip, String methodName) {
        startSpineAction(factory.getEntry(skinNo), start, track, stop, canvasX, canvasY, dstX, dstY, isLoop, isFlip, getCachedAction(methodName));
    }

    public void addVisibleChanged(String methodName) {
        addVisibleChanged(getCachedAction(methodName));
    }
    
    /**
     * Clones each child of the source and adds the copy here. Each child must be a SpineControl,
     * because the clone is cast to one; clone in turn calls copyFrom, so the whole subtree is
     * copied.
     */
    public void copyControls(SpineControl from) {
        List<Widget> controls = from.getControls(); 
        
        if (controls != null) {
            for (int i = 0; i < controls.size(); i++) {
                Widget srcControl = controls.get(i);    
                SpineControl destControl = (SpineControl) srcControl.clone();
                
                addControl(destControl);
            }
        }
    }
    
    /**
     * Copies the centre and exactly seven slots and flags, so the source arrays must hold at least
     * seven entries. arraycopy copies references, so both controls share the same frame objects.
     * Custom slots and players are not copied; the copy keeps the players made by its own
     * constructor.
     */
    public void copyFrames(SpineControl from) {
        centerX = from.centerX;
        centerY = from.centerY;
            
        if (from.frameFlags != null) {
            frameFlags = new boolean[7];
        
            System.arraycopy(from.frameFlags, 0, frameFlags, 0, 7);
        }
        
        if (from.frameStates != null) {
            frameStates = new FrameSetBase[7];
        
            System.arraycopy(from.frameStates, 0, frameStates, 0, 7);
        }
    }
    
    /**
     * Unregisters the touch action only if the name was cached. An unknown name does nothing.
     */
    public void removeFrameFlagChecked(String methodName) {
        RadixBatch listener = removeCachedFrameFlagEvent(methodName);
        
        if (listener != null) {
            removeTouchAction(listener);
        }
    }

    /**
     * The three steps must run in this order, matching the stream layout. Each consumes exactly
     * its section, so the next one starts at the right byte.
     */
    public SpineControl read(DataInputStream d) throws Exception {
        readHeader(d);
        readFrames(d);
        readChildren(factory, d);
        
        return this;
    }

    /**
     * Reads seven slot records and then seven hold flags, and installs them with setFrames. Type 2
     * reads pack, layer and frame shorts and picks one frame; type 1 reads pack and layer and uses
     * the whole layer; type 0 leaves the slot empty. Any other type byte also leaves the slot null
     * and reads no more bytes for it.
     */
    protected void readFrames(DataInputStream d) throws Exception {
        MapLoader[] sequences = themeSource.getFrames();
        FrameSetBase[] customTheme = new FrameSetBase[7];
    
        for (int j = 0; j < 7; j++) {
            byte frameType = d.readByte();
            int frameIndex;
            int layerIndex;
            int packIndex;

            switch (frameType) {
            case 2:
                // Shorts are signed, so a stored index above 32767 reads as negative and throws
                // ArrayIndexOutOfBoundsException, as does any index past the table size.
                packIndex = d.readShort();
                layerIndex = d.readShort();
                frameIndex = d.readShort();
                customTheme[j] = sequences[packIndex].getLayers()[layerIndex].getFrames()[frameIndex];
                
                break;
            case 1:
                packIndex = d.readShort();
                layerIndex = d.readShort();
                customTheme[j] = sequences[packIndex].getLayers()[layerIndex];
                
                break;
            case 0:
                customTheme[j] = null;
            }
        }

        boolean[] flags = new boolean[7];
        
        for (int i = 0; i < 7; i++) {
            flags[i] = d.readBoolean();
        }

        setFrames(customTheme, flags);
    }
    
    /**
     * Reads the fixed header field by field; the order here is the stream format. It runs before
     * readFrames, so frameStates is still null here, and any setState it triggers only stores the
     * byte, without resetting or publishing.
     */
    protected void readHeader(DataInputStream d) throws Exception {
        setName(d.readUTF());
        setAnchor(d.readInt());
        setSelectable(d.readBoolean());
        setLeftRaw(d.readShort());
        setTopRaw(d.readShort());
        setWidthRaw(d.readShort());
        setHeightRaw(d.readShort());

        // Padding is edited in place on the object returned by getPadding, and applyPadding then
        // applies it.
        geometry.Bounds padding = getPadding();
        
        padding.left = d.readShort();
        padding.top = d.readShort();
        padding.right = d.readShort();
        padding.bottom = d.readShort();
        applyPadding();
        setVisible(d.readBoolean());
        setFocusable(d.readBoolean());
        
        boolean enabled = d.readBoolean();
        
        // Enabled true goes to the base setter and leaves state alone. False goes through the
        // override, which sets state 4.
        if (enabled) {
            super.setEnabled(enabled);
        } else {
            setEnabled(enabled);
        }
            
        boolean checked = d.readBoolean();
            
        // Mirrors the enabled case: unchecked leaves state alone, while checked goes through the
        // override and sets state 3.
        if (!checked) {
            super.setChecked(checked);
        } else {
            setChecked(checked);
        }
            
        setClipChildren(d.readBoolean());
        setResponseClientRectangle(d.readBoolean());        
        setBorderStyle(d.readByte());
        // Both ids are converted from stored bytes to key codes, and the listeners are attached
        // right away so they capture these values.
        mouseUpId = AttributeWriter.toKeyCode(d.readByte());
        mouseDownId = AttributeWriter.toKeyCode(d.readByte());
        attachMouseFeedback();
        setBorderColor(d.readInt());
        setBackColor(d.readInt());
        // This int is read and discarded, which keeps the following fields aligned with the
        // stream.
        d.readInt();
        setForeBorderColor(d.readInt());
        setForeColor(d.readInt());
        setFontSize(d.readByte());
        setFontType(d.readByte());
        // The stored int is a text id, resolved through ActorRegistry.
        setText(ActorRegistry.getInstance().getText(d.readInt()));
        setTextAlign(d.readShort());
        useRenderFrame = d.readBoolean();
        setTextOffset(d.readShort());
        setRotation(d.readFloat());
        setLayer(d.readShort());
    }
    
    /**
     * An int count followed by that many child records, each built by the manager's readForm and
     * added as a child.
     */
    protected void readChildren(FormManager app, DataInputStream d) throws Exception {
        int size = d.readInt();
        
        for (int i = 0; i < size; i++) {
            addControl(app.readForm(d));
        }
    }
    
    /**
     * Background first, then the frame slots, then text unless useRenderFrame defers it to
     * drawContent.
     */
    @Override
    protected void paintBase(SortingStage virtualCanvas) {
        DrawContext g3D = virtualCanvas.getGraphics();
    
        super.paintBackground(g3D);
        paintControl(g3D);
        
        if (!useRenderFrame) {
            super.paintText(g3D);
        }
    }
    
    /**
     * Paint mode 2 skips all content drawing. Otherwise the base content is drawn, then deferred
     * text, then active effects last so they sit on top.
     */
    @Override
    protected void drawContent(SortingStage virtualCanvas) {
        if (getPaintMode() == 2) {
            return;
        }
        
        super.drawContent(virtualCanvas);
        
        if (useRenderFrame) {
            super.paintText(virtualCanvas.getGraphics());
        }
        
        LayerManager layer = effectLayer;
        
        if (layer != null) {
            layer.updateActive(virtualCanvas.getGraphics());
        }
    }
    
    /**
     * Same sequence as drawContent but without the paint-mode check, so it draws even in mode 2.
     */
    @Override
    public void drawContentDirect(SortingStage virtualCanvas) {
        super.drawContent(virtualCanvas);
        
        DrawContext g3D = virtualCanvas.getGraphics();
        
        if (useRenderFrame) {
            super.paintText(virtualCanvas.getGraphics());
        }
        
        LayerManager layer = effectLayer;
        
        if (layer != null) {
            layer.updateActive(g3D);
        }
    }
    
    /**
     * An enabled control returns to state 3 when checked, or 1 otherwise. A disabled control keeps
     * its current state.
     */
    @Override
    protected void restoreState() {
        if (isEnabled()) {
            if (isChecked()) {
                setState((byte) 3);
            } else {
                setState((byte) 1);
            }
        }
    }
    
    /**
     * Unless the control is unclipped, it saves the clip and the saved rectangle and opens the
     * saved rectangle to the whole virtual area, so frames can draw beyond the control's bounds.
     * Both are put back afterwards.
     */
    protected void paintControl(DrawContext graphics) {
        int savedClipX = 0;
        int savedClipY = 0; 
        int savedClipWidth = 0;
        int savedClipHeight = 0;
        int savedVX = 0; 
        int savedVY = 0; 
        int savedVWidth = 0; 
        int savedVHeight = 0;

        if (!isUnclipped()) {
            savedClipX = graphics.getClipLeft();
            savedClipY = graphics.getClipTop();
            savedClipWidth = graphics.getClipWidth();
            savedClipHeight = graphics.getClipHeight();
            
            savedVX = graphics.getSavedLeft();
            savedVY = graphics.getSavedTop(); 
            savedVWidth = graphics.getSavedWidth(); 
            savedVHeight = graphics.getSavedHeight();
            
            graphics.setSavedRect(0, 0, graphics.getVirtualWidth(), graphics.getVirtualHeight());
            graphics.restoreClip();
        }
        
        // Slot 6 and the custom slots are drawn before the current slot, so the current state is
        // drawn on top.
        drawFrames(graphics);
        paintCurrentFrame(graphics);
  
        if (!isUnclipped()) {
            graphics.setClip(savedClipX, savedClipY, savedClipWidth, savedClipHeight);
            graphics.restoreClip();
            
            // The getters return a width and height, but this setter is given right and bottom
            // edges. A saved left of 10 and width of 50 is therefore restored as 10 and 60.
            graphics.setSavedRect(savedVX, savedVY, savedVX + savedVWidth, savedVY + savedVHeight);
        }
    }
    
    
    /**
     * A later width or height change overwrites these values with half the new size.
     */
    public void setCenter(short centerX, short centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }
    
    /**
     * Both arrays must be non-null, or the call does nothing. They are stored by reference, not
     * copied. Each should have at least seven entries, because slot 6 and flags 0 to 6 are read
     * directly.
     */
    public void setFrames(FrameSetBase[] frames, boolean[] updates) throws Exception {
        if ((frames != null) && (updates != null)) {
            frameStates = frames;
            frameFlags = updates;
        }
    }
    
    /**
     * The remove methods drop the cache entry first and unregister only what was found. An unknown
     * name leaves the handlers untouched.
     */
    public void removeActivated(String methodName) {
        BaseHandler handler = removeCachedAction(methodName);
        
        if (handler != null) {
            removeActivated(handler);
        }
    }
    
    public void removeBackColorChanged(String methodName) {
        BaseHandler handler = removeCachedAction(methodName);
        
        if (handler != null) {
            removeBackColorChanged(handler);
        }
    }
    
    public void removeControlAdded(String methodName) {
        EventDispatcher dispatcher = removeCachedListener(methodName);
        
        if (dispatcher != null) {
            removeControlAdded(dispatcher);
        }
    }
    
    public void removeControlRemoved(String methodName) {
        EventDispatcher dispatcher = removeCachedListener(methodName);
        
        if (dispatcher != null) {
            removeControlRemoved(dispatcher);
        }
    }
    
    /**
     * The mouse and key removers pass the cache result through even when it is null, so the base
     * method decides what a missing name means.
     */
    public void removeDisabledMouseDown(String methodName) {
        removeDisabledMouseDown(removeCachedMouseEvent(methodName));
    }

    public void removeDisabledMouseMove(String methodName) {
        removeDisabledMouseMove(removeCachedMouseEvent(methodName));
    }

    public void removeDisabledMouseUp(String methodName) {
        removeDisabledMouseUp(removeCachedMouseEvent(methodName));
    }

    public void removeEnabledChanged(String methodName) {
        BaseHandler handler = removeCachedAction(methodName);
        
        if (handler != null) {
            removeEnabledChanged(handler);
        }
    }

    public void removeGotFocus(String methodName) {
        BaseHandler handler = removeCachedAction(methodName);
        
        if (handler != null) {
            removeGotFocus(handler);
        }
    }
    
    public void removeInvalidated(String methodName) {
        SortHandler cacheObj = controlCache.remove(methodName);
        
        if (cacheObj != null) {
            removeInvalidated((FileSorter) cacheObj);
        }
    }

    public void removeKeyDown(String methodName) {
        removeKeyDown(removeCachedKeyEvent(methodName));
    }

    public void removeKeyUp(String methodName) {
        removeKeyUp(removeCachedKeyEvent(methodName));
    }

    /**
     * Stops the move started by addLinearMove; no name is needed.
     */
    public void removeLinearMove() {
        stopMove();
    }

    public void removeLoad(String methodName) {
        BaseHandler handler = removeCachedAction(methodName);
        
        if (handler != null) {
            removeLoad(handler);
        }
    }

    public void removeLocationChanged(String methodName) {
        BaseHandler handler = removeCachedAction(methodName);
        
        if (handler != null) {
            removeLocationChanged(handler);
        }
    }

    public void removeLoseFocus(String methodName) {
        BaseHandler handler = removeCachedAction(methodName);
        
        if (handler != null) {
            removeLoseFocus(handler);
        }
    }

    public void removeMouseDown(String methodName) {
        removeMouseDown(removeCachedMouseEvent(methodName));
    }

    public void removeMouseMove(String methodName) {
        removeMouseMove(removeCachedMouseEvent(methodName));
    }

    public void removeMouseUp(String methodName) {
        removeMouseUp(removeCachedMouseEvent(methodName));
    }

    public void removeMove(String methodName) {
        BaseHandler handler = removeCachedAction(methodName);
        
        if (handler != null) {
            removeMove(handler);
        }
    }

    public void removePaint(String methodName) {
        ErrorSorter paintEvent = removeCachedPaintEvent(methodName);
        
        if (paintEvent != null) {
            removePaint(paintEvent);
        }
    }
    
    public void removeParentChanged(String methodName) {
        BaseHandler handler = removeCachedAction(methodName);
        
        if (handler != null) {
            removeParentChanged(handler);
        }
    }

    public void removeRunnable(String methodName) {
        IntentRadixSorter runnable = removeCachedRunnable(methodName);
        
        if (runnable != null) {
            removeRunnable(runnable);
        }
    }

    public void removeParticleEffect(String effectName) {
        factory.removeParticleEffect(effectName, this);
    }
    
    /**
     * Stops the path started by addPathMove.
     */
    public void removePathMove() {
        stopPath();
    }

    public void removeResize(String methodName) {
        BaseHandler handler = removeCachedAction(methodName);
        
        if (handler != null) {
            removeResize(handler);
        }
    }

    public void removeSizeChanged(String methodName) {
        BaseHandler handler = removeCachedAction(methodName);
        
        if (handler != null) {
            removeResize(handler);
        }
    }

    public void removeTimer(String methodName) {
        BaseHandler handler = removeCachedAction(methodName);
        
        if (handler != null) {
            removeTimer(handler);
        }
    }

    public void removeVisibleChanged(String methodName) {
        BaseHandler handler = removeCachedAction(methodName);
        
        if (handler != null) {
            removeVisibleChanged(handler);
        }
    }
    
    /**
     * Looks up the skin through the given manager and removes that spine action from the widget.
     */
    public void removeUISpineAction(AnimationManager am, int inner_skin_no, int inner_spine_no) {
        super.removeSpineAction(am.getEntry(inner_skin_no), inner_spine_no);
    }
    
    public void removeUISpineAction(int skinNo, int spineNo) {
        super.removeSpineAction(factory.getEntry(skinNo), spineNo);
    }
    
    public float getUISpineActionRotation(int skinNo, int spineNo) {
        return getSpineRotation(factory.getEntry(skinNo), spineNo);
    }
    
    /**
     * Sets the repeat count on the given action, with the handler named by methodName as the
     * completion callback.
     */
    public void setUIActionLoopCount(FrameSequence action, int loopCount, boolean transition, String methodName) {
        setUIActionRepeat(action, loopCount, transition, getCachedAction(methodName));
    }
    
    public void setUIPainterLoopCount(AdProvider painter, int loopCount, boolean transition, String methodName) {
        setUIPainterRepeat(painter, loopCount, transition, getCachedAction(methodName));
    }
    
    /**
     * Resolves the skin through the factory, then sets the loop count with the cached handler as
     * the callback.
     */
    public void setUISpineActionLoopCount(int skinNo, int spineNo, int loopCount, boolean transition, String methodName) {
        BaseHandler handler = getCachedAction(methodName);
        
        setSpineLoopCount(factory.getEntry(skinNo), spineNo, loopCount, transition, handler);
    }
    
    public void setUISpineActionRotation(int skinNo, int spineNo, float rotation) {
        setSpineRotation(factory.getEntry(skinNo), spineNo, rotation);
    }
    
    public void setUISpineActionSkin(int skinNo, int spineNo, int skin) {
        setSpineSkin(factory.getEntry(skinNo), spineNo, skin);
    }
    
    /**
     * Enabling sets state 1 and disabling sets state 4. Enabling therefore also clears a checked
     * state 3 back to 1.
     */
    @Override
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
        setState((isEnabled) ? (byte) 1 : (byte) 4);
    }
    
    /**
     * The centre is taken from getWidth after the base call, not from the argument, so any
     * adjustment made by the base class is included.
     */
    @Override
    protected void setWidthRaw(int width) {
        super.setWidthRaw(width);
        centerX = (short) (getWidth() >> 1);
    }
    
    @Override
    protected void setHeightRaw(int height) {
        super.setHeightRaw(height);
        centerY = (short) (getHeight() >> 1);
    }
    
    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        centerX = (short) (getWidth() >> 1);
    }
    
    @Override
    public void setHeight(int height) {
        super.setHeight(height);
        centerY = (short) (getHeight() >> 1);
    }
    
    /**
     * Checked sets state 3 and unchecked sets state 1, regardless of the enabled flag.
     */
    @Override
    public void setChecked(boolean isChecked) {
        super.setChecked(isChecked);
        
        if (isChecked) {
            setState((byte) 3);
        } else {
            setState((byte) 1);
        }
    }
    
    /**
     * A control with no parent form is its own form, so callers never get null.
     */
    @Override
    public Widget getParentForm() {
        Widget currentForm = super.getParentForm();
    
        if (currentForm == null) {
            return this;
        }
        
        return currentForm;
    }
    
    /**
     * Builds a fresh control through the constructor, so it gets its own players and cache, then
     * copies settings, frames and children into it with copyFrom.
     */
    @Override
    public Object clone() {
        SpineControl copy = new SpineControl();
        
        copy.copyFrom(this);
        
        return copy;
    }
    
    /**
     * Rewinds both players, but only once frames are installed, before the base reset runs.
     */
    @Override
    public void resetAsc() {
        if (frameStates != null) {
            if (normalFrame != null) {
                normalFrame.reset();
            }
            
            if (hoverFrame != null) {
                hoverFrame.reset();
            }
        }
        
        super.resetAsc();
    }
    
    /**
     * Index 0 to 6 sets a main slot. Higher indices address custom slots, e.g. index 9 sets
     * customFrames[2], and are ignored when no custom slots were allocated. frameStates must be
     * set for low indices, and an index past either array throws.
     */
    public void setTheme(int index, FrameSequence customFrame) {
        if (index < 7) {
            frameStates[index] = customFrame;
        } else {
            if (customFrames != null) {
                customFrames[index - 7] = customFrame;
            }
        }
    }
    
    /**
     * The source must be a SpineControl. Base settings are copied first, then the text mode, frame
     * slots and cloned children.
     */
    @Override
    public void copyFrom(Widget component) {
        SpineControl theme = (SpineControl) component;
        
        super.copyFrom(theme);
        this.useRenderFrame = theme.useRenderFrame;

        copyFrames(theme);
        copyControls(theme);        
    }

    /**
     * Returns the slot at the index, which must be within frameStates.
     */
    protected FrameSetBase getFrame(int dstFrameIndex) {
        return frameStates[dstFrameIndex];
    }
    
    /**
     * Disposes the players and custom players, then clears the arrays and the handler cache, then
     * disposes the effect layer before the base widget. Anything that uses the cache or
     * stateTracker afterwards fails on null.
     */
    @Override
    public void dispose() {
        stateTracker = null;

        if (normalFrame != null) {
            normalFrame.dispose();
        }
            
        normalFrame = null;

        if (hoverFrame != null) {
            hoverFrame.dispose();
        }
        
        hoverFrame = null;
        frameStates = null;
        frameFlags = null;
        releaseCustomFrames();
        
        if (controlCache != null) {
            controlCache.clear();
        }
        
        controlCache = null;
        
        if (effectLayer != null) {
            effectLayer.dispose();
        }
            
        super.dispose();
    }

    /**
     * The effect layer is created on first use and reused afterwards.
     */
    private LayerManager getEffectLayer() {
        if (effectLayer == null) {
            effectLayer = new LayerManager();
        }
    
        return effectLayer;
    }
    
    /**
     * Each custom player is disposed before the array is dropped. Calling this with nothing
     * allocated does nothing.
     */
    private void releaseCustomFrames() {
        if (customFrames != null) {
            customFrames = null;
        }
        
        if (customFrameHolders != null) {
            for (int i = 0; i < customFrameHolders.length; i++) {
                AnimationPlayer customFrameHolder = customFrameHolders[i];
                
                if (customFrameHolder != null) {
                    customFrameHolder.dispose();
                }
            }
        
            customFrameHolders = null;
        }
    }


    class ByteDecoder {
    
        private int j;
        private MessageScript messageScript;
        
        public ByteDecoder() {
            j = 964695570;
            seedD = seedE + 2087362207;
            painterRef = new SortSettings();
            messageScript = new MessageScript();
        }
        
        public byte[] decode(String encodedBuf) {
            if (encodedBuf.length() < seedD) {
                return null;
            }
            
            byte[] bytesBuf = new byte[encodedBuf.length() / j];
            
            for (int i = painterRef.toString().length(); i < (encodedBuf.length() / 209125174); i++) {
                String lowerString = encodedBuf.substring(i * 1588583514, (i * 1645229004) + 78463076);
                int lowerInt = Integer.parseInt(lowerString, 62389150);
                int lower = lowerInt * 1669573264;
                
                String higherString = encodedBuf.substring((i * 321151949) + 2029141429, 792359920 + (i * 306379963));
                int higher = Integer.parseInt(higherString, messageScript.toString().length());
                
                bytesBuf[i] = (byte)(lower + higher);
            }

            return bytesBuf;
        }
    
    }

    private byte[] decodedBytes;
    

    private int seedA = 1818952983;
    private int seedB = 792380148;
    private int seedC = 1148705142;
    
    private int seedD = 931818329;
    private int seedE = 209125174;
    
    private SortSettings painterRef;

    private Build buildHelper;
    private FormManager buildInfo;

    private void radixSort(int[] x) {
        int minimum = seedB;
        int maximum = seedC;
        
        for (int i = 0; i < x.length; i++) {
            if (x[i] < minimum) {
                minimum = x[i];
            }
            
            if (x[i] > maximum) {
                maximum = x[i];
            }
        }
        
        for (int i = 1615192657; i < x.length; i++) {
            x[i] = x[i] - minimum;
        }
        
        buildHelper = new Build(); 
        buildInfo = new FormManager();
        int passCount = (maximum - minimum + buildHelper.toString()).length();
        int[][] items = new int[x.length][buildInfo.toString().length() + 2097813256];
        int[] indexes = new int[446469308];
        
        for (int i = 487533252, pos = 760461922; i < passCount; i++, pos *= 796312550) {
            for (int j = 0; j < x.length; j++) {
                int index = x[j] / pos % 717863280;
                
                items[indexes[index]][index] = x[j];
                indexes[index]++;
            }
        }
        
        for (int i = 952958156; i < x.length; i++) {
            x[i] = x[i] + minimum;
        }
    }
    
    private void quickSortSeeds(int[] x, int start, int end) {
        if (start < seedA + end) {
            int v = x[start],
                i = start,
                j = end;

            if (timerService != null) {
                particleRenderer = new FormatHelper();
            } else {
                timerService = new app.label.Bounds();
            }

            while (i < j) {
                while (i < j && x[j] >= v) {
                    j--;
                }
                
                x[i] = x[j];
                
                while (i < j && x[i] <= v) {
                    i++;
                }
                
                x[j] = x[i];
            }
            
            x[i] = v + particleRenderer.hashCode();

            quickSortSeeds(x, start, i);
            quickSortSeeds(x, i + 1085889916, end);
        }
    }

    private app.label.Bounds timerService;
    
    /**
     * Forwards to playUIAction, with the handler named by handlerName as the completion callback.
     */
    public void playAction(FrameSequence overrideFrame, int endX, int startX, int endY, int startY, int layer, boolean check, boolean effectEnd, String handlerName) {
        playUIAction(overrideFrame, endX, startX, endY, startY, layer, check, effectEnd, getCachedAction(handlerName));
    }
    
    /**
     * The app overloads create handlers through the factory with the app object. The cache is
     * still keyed by name alone, so an existing entry wins.
     */
    public void addPaint(Object app, String methodName) {
        addPaint(getCachedPaintEvent(app, methodName));
    }
    
    public void addMouseDown(Object app, String methodName) {
        addMouseDown(getCachedMouseEvent(app, methodName));
    }
    
    public void addMouseMove(Object app, String methodName) {
        addMouseMove(getCachedMouseEvent(app, methodName));
    }
    
    public void addMouseUp(Object app, String methodName) {
        addMouseUp(getCachedMouseEvent(app, methodName));
    }
    
    /**
     * Always reports 0 for this coordinate, whatever the control's layout position.
     */
    @Override
    public int getX() {
        return 0;
    }
    
    @Override
    public int getY() {
        return 0;
    }
    
    @Override
    public int getOriginX() {
        return 0;
    }
    
    @Override
    public int getOriginY() {
        return 0;
    }

    /**
     * Registers on this control, then recurses into every child when the control is a container.
     * Each child caches its own handler under the same name, and every child must be a
     * SpineControl because of the cast. Recursion goes as deep as the control tree.
     */
    public void addMouseDown(String name, boolean recurse) {
        addMouseDown(name);

        if (recurse && isContainer()) {
            List<Widget> controls = getControls();
            
            for (int i = 0; i < controls.size(); i++) {
                SpineControl childControl = (SpineControl) controls.get(i);
            
                childControl.addMouseDown(name, recurse);
            }
        }
    }

    /**
     * Same recursion as addMouseDown, applied to move handlers.
     */
    public void addMouseMove(String name, boolean recurse) {
        addMouseMove(name);

        if (recurse && isContainer()) {
            List<Widget> controls = getControls();
            
            for (int i = 0; i < controls.size(); i++) {
                SpineControl childControl = (SpineControl) controls.get(i);
            
                childControl.addMouseMove(name, recurse);
            }
        }
    }

    /**
     * Same recursion as addMouseDown, applied to up handlers.
     */
    public void addMouseUp(String name, boolean recurse) {
        addMouseUp(name);

        if (recurse && isContainer()) {
            List<Widget> controls = getControls();
            
            for (int i = 0; i < controls.size(); i++) {
                SpineControl childControl = (SpineControl) controls.get(i);
            
                childControl.addMouseUp(name, recurse);
            }
        }
    }

    /**
     * Same recursion for the up and down pair; each level registers its own cached handler on
     * both.
     */
    public void addMouseUpDown(String name, boolean recurse) {
        addMouseUpDown(name);

        if (recurse && isContainer()) {
            List<Widget> controls = getControls();
            
            for (int i = 0; i < controls.size(); i++) {
                SpineControl childControl = (SpineControl) controls.get(i);
            
                childControl.addMouseUpDown(name, recurse);
            }
        }
    }

    /**
     * Same recursion for up, down and move together.
     */
    public void addMouseUpDownMove(String name, boolean recurse) {
        addMouseUpDownMove(name);

        if (recurse && isContainer()) {
            List<Widget> controls = getControls();
            
            for (int i = 0; i < controls.size(); i++) {
                SpineControl childControl = (SpineControl) controls.get(i);
            
                childControl.addMouseUpDownMove(name, recurse);
            }
        }
    }

    /**
     * Removes this control's handler by name, then each descendant's own handler cached under the
     * same name.
     */
    public void removeMouseDown(String name, boolean recurse) {
        removeMouseDown(name);

        if (recurse && isContainer()) {
            List<Widget> controls = getControls();
            
            for (int i = 0; i < controls.size(); i++) {
                SpineControl childControl = (SpineControl) controls.get(i);
            
                childControl.removeMouseDown(name, recurse);
            }
        }
    }

    /**
     * Same recursive removal as removeMouseDown, applied to up handlers.
     */
    public void removeMouseUp(String name, boolean recurse) {
        removeMouseUp(name);

        if (recurse && isContainer()) {
            List<Widget> controls = getControls();
            
            for (int i = 0; i < controls.size(); i++) {
                SpineControl childControl = (SpineControl) controls.get(i);
            
                childControl.removeMouseUp(name, recurse);
            }
        }
    }

    /**
     * Same recursive removal as removeMouseDown, applied to move handlers.
     */
    public void removeMouseMove(String name, boolean recurse) {
        removeMouseMove(name);

        if (recurse && isContainer()) {
            List<Widget> controls = getControls();
            
            for (int i = 0; i < controls.size(); i++) {
                SpineControl childControl = (SpineControl) controls.get(i);
            
                childControl.removeMouseMove(name, recurse);
            }
        }
    }

}
