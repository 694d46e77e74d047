/*
 * Keeps a stack of open forms on top of the animation manager and drives them once per frame.
 * Callers queue forms with addPendingForm and mark them for removal with disposeFormsAbove. Each
 * render applies removals first, then additions, re-picks the active form if asked, and paints
 * visible forms bottom to top. After that it draws popups and tips, runs the queued one-shot
 * runnables and the named main-loop tasks. Mouse input walks the same list top to bottom. The
 * script engine, renderer, sprite loader and animator arrive later through onEvent, and the
 * resource factory methods wrap that script engine.
 */
package animation2;

import app.action.AnimationSkillEffect;
import app.action.ArrayHasher;
import app.action.StatsRecord;
import app.ads.core.AppInfoCache;
import app.ads.core.BaseHandler;
import app.ads.core.MouseState;
import app.ads.core.SortingStage;
import app.audio.AssetLoader;
import app.audio.DrawContext;
import app.effects.EffectPool;
import app.effects.PopupManager;
import app.frames.Scene;
import app.pagecache.PageLoader;
import app.proxy.BaseSortHandler;
import app.proxy.MediaSorter;
import app.proxy.MessageDispatcher;
import app.proxy.InsertionSortCaller;
import app.proxy.IntervalTask;
import app.proxy.KeyFailureDispatcher;
import app.proxy.Invoker;
import app.proxy.MethodInvoker;
import app.proxy.RadixSortDispatcher;
import app.proxy.ReflectiveDispatcher;
import app.proxy.ReflectiveCaller;
import app.proxy.ResultRouter;
import app.proxy.SortingDispatcher;
import app.rules.ScriptRunner;
import app.scene.LayerManager;
import app.scene.SpriteSheet;
import app.scripting.JavaScriptEngine;
import animation.AnimationManager;
import com.albedor.app.screens.splash.SplashActivity;
import app.player.Effect;
import core.Event;
import game.GameEngine;
import geom.Hasher2;

import java.io.DataInputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Single manager whose constructor publishes itself as the static instance, so getInstance returns
 * the most recently built manager.
 */
public final class FormManager extends AnimationManager {
    /**
     * Set by the constructor and cleared by dispose, so getInstance returns null before
     * construction and after disposal.
     */
    private static FormManager instance;

    /**
     * Ordered bottom to top. The last element is the topmost form: mouse dispatch visits it first
     * and render paints it last.
     */
    private List<FormControl> openForms; // forms currently open
    /**
     * Guarded by a lock on the list itself in both queueRunnable and render; render runs and
     * clears the whole list.
     */
    private List<Runnable> runnables;
    /**
     * Event arguments passed to fireLoad and fireActivated when forms are added or re-activated.
     */
    private AppInfoCache drawTarget;
    /**
     * Holds the raw pointer position and event type of the latest dispatched event, and is exposed
     * through getScreenMouseEventArgs.
     */
    private MouseState screenMouseEventArgs;
    /**
     * One shared argument object that is reset before each form handles an event, rather than a
     * new object per form.
     */
    private MouseState localMouseEventArgs;
    /**
     * Reused every frame: render loads the current graphics and clip rectangle into it before
     * painting forms.
     */
    private SortingStage renderArgs;
    /**
     * Animation ids requested through this manager, kept free of duplicates by contains checks
     * before each add. readAnimationIds passes the whole list to the animator.
     */
    private List<Short> animationIds;
    /**
     * Forms waiting to join openForms at the start of the next render; addPendingForm keeps this
     * list free of duplicates.
     */
    private List<FormControl> pendingForms;
    /**
     * Forms to dispose and remove at the start of the next render; forms listed here no longer
     * count in containsActiveAnimation.
     */
    private List<FormControl> disposedForms;
    /**
     * Pointer id to its press position. A drag for a pointer with no entry here is ignored.
     */
    private Hashtable<Integer, Hasher2> mouseDownPositions;
    /**
     * Named repeating tasks. New tasks go to index 0, and runMainloopRunnables walks from the end,
     * so older tasks run first.
     */
    private List<IntervalTask> mainloopRunnables;
    private EffectPool tipManager;

    private LayerManager inputHandler;
    private PageLoader renderer;
    private SpriteSheet resourceLoader;
    /**
     * Script engine supplied through onEvent. Every factory method and every main-loop task passes
     * it on, so objects made before it arrives receive null.
     */
    private JavaScriptEngine resourceContext;
    /**
     * Created lazily by attachEffect the first time an options name is given.
     */
    private Hashtable<String, Effect.LayerOptions> controlCache; // layer options cached by name
    /**
     * The form treated as focused. Mouse dispatch does nothing while it is null, and render paints
     * nothing.
     */
    private FormControl activeForm;

    private int minSeed = 751014051;
    private int maxSeed = 75920221;
    private int hashSeedA = 1968789865;
    private int hashSeedB = 66915951;
    private int hashSeedC = 578142405;
    private int scriptState = 1696533744;
    private int scriptValue = 220685005;
    private int hashSeedD = 1108373769;
    private int hashSeedE = 414818003;
    private int hashSeedF = 484641524;
    private int hashSeedG = 400090473;
    private int hashSeedH = 77524350;
    private long elapsedTicks = 1562115793L;
    private boolean needsActiveFormRefresh = false; // a flag to mark activeform != the form with max Index.
    /**
     * Lets render skip taking the runnables lock in frames where nothing was queued.
     */
    private int pendingRunnableCount; // number of runnables queued since they were last run
    private ArrayHasher textHelper;
    private StatsRecord scriptHost;
    private ScriptRunner stringBuilderHelper;
    /**
     * Read by the next readAnimationIds call and reset to null there, so it affects only the next
     * dialog read.
     */
    private short[] donotLoadIds;// stop loading animation with the given IDs.

    /**
     * The renderer and other collaborators are not set here. render returns early through
     * isNotInitialized until onEvent has supplied a PageLoader.
     */
    public FormManager() {
        instance = this;
        openForms = new ArrayList<FormControl>();
        runnables = new ArrayList<Runnable>();
        drawTarget = new AppInfoCache();
        screenMouseEventArgs = new MouseState();
        localMouseEventArgs = new MouseState();
        renderArgs = new SortingStage();
        animationIds = new ArrayList<Short>();
        pendingForms = new ArrayList<FormControl>();
        disposedForms = new ArrayList<FormControl>();
        mouseDownPositions = new Hashtable<Integer, Hasher2>();
        mainloopRunnables = new ArrayList<IntervalTask>();
        tipManager = new EffectPool();
    }

    /**
     * Appends each pending form that is non-null and not disposed on top of the stack, makes it
     * active, and fires load then activated before running the renderer. With pending forms A then
     * B, B ends up active because it is added last. The list is cleared afterwards, so skipped
     * entries are dropped as well.
     */
    private void addPendingForms() {
        if (pendingForms.size() == 0) {
            return;
        }
        for (int i = 0; i < pendingForms.size(); ++i) {
            FormControl form = pendingForms.get(i);
            if (form != null && form.isDisposed() == false) {
                openForms.add(form);
                activeForm = form;
                form.fireLoad(drawTarget);
                form.fireActivated(drawTarget);
                renderer.execute();//update
            }
        }
        pendingForms.clear();
    }

    /**
     * Maps the type code that starts each serialized node to a new, empty control. Codes 1 to 7
     * and 9 to 12 are mapped; any other code falls through to the final return of null.
     */
    private SpineControl createNode(byte type) {
        switch (type) {
            case 1:
                return new PanelContainer();
            case 2:
                return new NonContainerPanel();
            case 3:
                return new SnapScrollLayout();
            case 4:
                return new FormControl();
            case 5:
                return new ScrollListView();
            case 6:
                return new SizedItem();
            case 7:
                return new RadixSorter();
            case 9:
                return new ToggleButton();
            case 10:
                return new MovingWidget();
            case 11:
                return new ClipProgressBar();
            case 12:
                return new SpinAnimation();
        }

        if (minSeed < -1183881465 && maxSeed < -1323399859) {
            radixSort(new int[]{1018529332, 896864468, 753210166, 679123550, 968145134, 2104816938, 1656664102, 1832266807, 1171007887});
        }

        if (scriptState < -2071885961 && scriptHost != null) {
            new DebugInfo().describe();
        }

        if (scriptValue < -1305918369 && inputHandler != null) {
            scriptValue = new IndexSearcher().binarySearch(new int[]{730821016}, 1102165955);
        }

        return null;
    }

    private void radixSort(int[] values) {
        int min = minSeed;
        int max = maxSeed;
        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }

        for (int i = 769997392; i < values.length; ++i) {
            values[i] -= min;
        }

        stringBuilderHelper = new ScriptRunner();
        textHelper = new ArrayHasher();
        int digitCount = (max - min + stringBuilderHelper.toString()).length();
        int rows = values.length;
        int columns = textHelper.toString().length() + 1901164066;
        int[][] buckets = (int[][]) Array.newInstance(Integer.TYPE, new int[]{rows, columns});
        int[] bucketSizes = new int[521420553];

        int pass = 1341889707;
        int divisor = 313865326;
        while (pass < digitCount) {
            for (int value : values) {
                int digit = value / divisor % 788893438;
                buckets[bucketSizes[digit]][digit] = value;
                ++bucketSizes[digit];
            }
            ++pass;
            divisor *= 579698596;
        }

        for (int i = 1403909037; i < values.length; ++i) {
            values[i] += min;
        }

    }

    /**
     * Scans from the top of the stack and returns the first form that is non-null, not disposed
     * and not hidden. It returns null when there is none; visibility is not checked here.
     */
    private FormControl findTopmostForm() {
        for (int i = openForms.size() - 1; i > -1; --i) {
            FormControl form = openForms.get(i);
            if (form != null && form.isDisposed() == false && !form.isHidden()) {
                return form;
            }
        }
        return null;
    }

    /**
     * Disposes each marked form that is not already disposed and removes it from openForms. It
     * then re-activates the topmost non-hidden remaining form, runs the renderer and refreshes
     * that form. If no such form remains, activeForm stays null.
     */
    private void removeDisposedForms() {
        if (disposedForms.size() == 0) {
            return;
        }
        for (FormControl form : disposedForms) {
            if (form.isDisposed() == false) {
                form.dispose();
            }
            openForms.remove(form);
        }
        disposedForms.clear();
        activeForm = null;
        //find topmost form
        for (int i = openForms.size() - 1; i > -1; --i) {
            FormControl form = openForms.get(i);
            if (form != null && form.isHidden() == false) {
                activeForm = form;
                form.fireActivated(drawTarget);
                renderer.execute();
                activeForm.refresh();
                break;
            }
        }
    }

    /**
     * Reads a short count followed by that many short ids. With no exclusions every id is
     * returned; otherwise excluded ids are dropped. For example, exclusions {5} and stream 3, 4,
     * 5, 6 return {4, 6}. Returned ids are added to animationIds, and the animator is then asked
     * to load the whole tracked list, not just the new ids.
     */
    private short[] readAnimationIds(DataInputStream in) throws Exception {
        short[] ids = null;
        List<Short> idList = null;
        short count = in.readShort();
        if (donotLoadIds == null) {
            ids = new short[count];
        } else {
            idList = new ArrayList<Short>(count);
        }
        for (short i = 0; i < count; ++i) {
            short id = in.readShort();
            // The array is sized to count here because nothing can be dropped on this path.
            if (donotLoadIds == null) { //no specific ID is set, add directly
                ids[i] = id;
                if (animationIds.contains(id) == false) {
                    animationIds.add(id);
                }
            } else { // skip the IDs that must not be loaded
                if (isLoadAllowed(id)) {
                    idList.add(id);
                }
            }
        }

        // The list's final size is known only after filtering, so the array is built from it here.
        if (idList != null) {
            int i = 0;
            int size = idList.size();
            ids = new short[size];
            for (; i < size; ++i) {
                short id = idList.get(i);
                ids[i] = id;
                if (animationIds.contains(id) == false) {
                    animationIds.add(id);
                }
            }
            idList.clear();
        }
        animator.loadFrames(AssetLoader.categories[7], animationIds, true);
        // Exclusions apply only to one read, so they are cleared even when none matched.
        donotLoadIds = null; //reset
        return ids;
    }

    /**
     * True before a renderer has arrived and after dispose has nulled the lists; render uses it to
     * skip the whole frame.
     */
    private boolean isNotInitialized() {
        return openForms == null || renderArgs == null || renderer == null
                || runnables == null || disposedForms == null || pendingForms == null
                || mainloopRunnables == null || tipManager == null;
    }

    /**
     * Walks backwards so that removing a stopped task at the current index does not shift any
     * entry not yet visited. A stopped task is disposed and removed instead of run.
     */
    private void runMainloopRunnables() {
        int index = mainloopRunnables.size();
        if (index > 0) {
            for (--index; index > -1; --index) {
                IntervalTask runnable = mainloopRunnables.get(index);
                if (runnable.stopped == true) { // runnable has been stopped, delete it
                    runnable.dispose();
                    mainloopRunnables.remove(index);
                    continue;
                }
                runnable.run();
            }
        }
    }

    /**
     * Forms already marked for disposal are skipped, so an animation they use counts as unused.
     */
    private boolean containsActiveAnimation(List<FormControl> forms, short id) {
        for (FormControl form : forms) {
            if (disposedForms.contains(form)) {
                continue;
            }
            if (form.containsBackKey(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Linear scan of the exclusion array; with no exclusions set, every id is allowed.
     */
    private boolean isLoadAllowed(short id) {
        if (donotLoadIds == null) {
            return true;
        }
        for (short low : donotLoadIds) {
            if (low == id) {
                return false;
            }
        }
        return true;
    }

    public static FormManager getInstance() {
        return instance;
    }

    @Override
    public void attach(GameEngine core) {
        // Registers this manager with the superclass; the engine argument is not read here.
        super.register(this);
    }

    /**
     * Dispatches on the runtime type of the resource and ignores the event value. A Scene yields
     * the animator, registered under the category 7 asset path. Resources of any other type are
     * ignored.
     */
    @Override
    public void onEvent(Event type, Object resource) {
        if (resource instanceof JavaScriptEngine) {
            resourceContext = (JavaScriptEngine) resource;
        } else if (resource instanceof Scene) {
            StringBuilder path = AssetLoader.finishPath(AssetLoader.appendCategory(new StringBuilder(), (byte) 7));
            animator = ((Scene) resource).addEntry(path.toString());
        } else if (resource instanceof SpriteSheet) {
            resourceLoader = (SpriteSheet) resource;
        } else if (resource instanceof PageLoader) {
            renderer = (PageLoader) resource;
        }
    }

    /**
     * Looks up the sprite by identifier in the sprite loader and adds it to the control's effect
     * layer.
     */
    public void bindSpriteEffect(String identifier, SpineControl image) {
        image.addEffectToLayer(resourceLoader.findSprite(identifier));
    }

    /**
     * Like the other factory methods below, it builds a script-backed object around
     * resourceContext and the given name, holding no reference to it in this manager.
     */
    public MethodInvoker newTimer(Object target, String identifier, int repeatTimes) {
        return new MethodInvoker(resourceContext, target, identifier, repeatTimes);
    }

    public ReflectiveCaller newFontResource(Object target, String identifier) {
        return new ReflectiveCaller(resourceContext, target, identifier);
    }

    /**
     * Marks the given form and every form above it in the stack for removal at the next render.
     * For example, with open forms [A, B, C, D], calling it with B marks B, C and D and calls
     * releaseBackKeys on C and D only. The form is marked even when it is not open, and that form
     * is still disposed at the next render.
     */
    public void disposeFormsAbove(FormControl form) {
        if (disposedForms.contains(form) == false) {
            disposedForms.add(form);
        }
        int i = openForms.size();
        int index = openForms.indexOf(form);
        if (index == -1) {// form is not present
            return;
        }
        FormControl backForm;
        for (--i; i > index; --i) {
            backForm = openForms.get(i);
            if (disposedForms.contains(backForm) == false) {
                disposedForms.add(backForm);
            }
            backForm.releaseBackKeys();
        }
    }

    public SortingDispatcher newSoundResource(String identifier) {
        return new SortingDispatcher(resourceContext, identifier);
    }

    public KeyFailureDispatcher newImageResource(String identifier) {
        return new KeyFailureDispatcher(resourceContext, identifier);
    }

    /**
     * Returns the live list, so changes made by the caller change the stack directly.
     */
    public List<FormControl> getOpenForms() {
        return openForms;
    }

    public app.proxy.Counter newTextResource(String source) {
        return new app.proxy.Counter(resourceContext, source);
    }

    /**
     * Queued runnables run in order at the end of the next render pass, after painting, and are
     * then discarded.
     */
    public void queueRunnable(Runnable event) {
        synchronized (runnables) {
            runnables.add(event);
            ++pendingRunnableCount;
        }
    }

    /**
     * Stops tracking the id only when no open or pending form, other than those marked for
     * disposal, still lists it through containsBackKey.
     */
    public void removeAnimationId(Short id) {
        boolean present = containsActiveAnimation(openForms, id); // check whether an open form still uses the animation
        if (present) {
            return;
        }
        present = containsActiveAnimation(pendingForms, id); // check whether a pending form still uses the animation
        if (present) {
            return;
        }
        animationIds.remove(id);
    }

    /**
     * Adds the task with an interval of zero; a name that is already queued is left as it is.
     */
    public void addMainloopRunnable(String methodName) {
        insertMainloopRunnable(methodName, 0);
    }

    /**
     * Forwards every argument to the tip pool, adding one fixed value between delayHide and
     * direction.
     */
    public void addTipText(int text, int delayShow, String resourceId, long delayHide, byte direction, byte align, short offsetX, short offsetY, short alignX, short alignY) {
        tipManager.spawn(text, delayShow, resourceId, delayHide, 16777215L, direction, align, offsetX, offsetY, alignX, alignY);
    }

    public void clearTipText() {
        tipManager.reset();
    }

    /**
     * Resolves the asset path and reads the animation id header, then reads the control tree. The
     * root must be a FormControl, otherwise the cast throws. The dialog gets its back-key ids and
     * a load handler, but it is not opened here; the caller passes it to addPendingForm. Any
     * exception is printed, and null is returned if it happened before the assignment.
     */
    public FormControl createDialog(String name) {
        FormControl dialog = null;
        try {
            StringBuilder path = AssetLoader.resolvePath(new StringBuilder(), name);
            name = path.toString();
            path.delete(0, path.length());
            InputStream in = AssetLoader.openStream(name);
            DataInputStream data = new DataInputStream(in);
            short[] readIds = readAnimationIds(data);
            dialog = (FormControl) readForm(data);
            dialog.setBackKeyCodes(readIds);
            data.close();
            dialog.addLoad(new BaseHandler() {
                @Override
                public void handle(Object target, AppInfoCache args) {
                    try {
                        JavaScriptEngine engine = FormManager.this.resourceContext;
                        StringBuilder builder = new StringBuilder();
                        // The script function name is the target's string form plus a suffix. For
                        // example, a target whose toString is "shop" calls "shop_onLoad".
                        String handlerName = builder.append(target.toString()).append("_onLoad").toString();
                        engine.invoke(handlerName, target, args);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (minSeed < -211077016 && maxSeed < -1854732287) {
                radixSort(new int[]{796995641, 941243521, 211791064, 1732121974});
            }
        }
        return dialog;
    }

    /**
     * Unload the animation
     */
    @Override
    public void disposeAnimation(short id) {
        // Boxing makes List.remove(Object) remove the id itself rather than the element at an
        // index equal to the id.
        animationIds.remove(Short.valueOf(id));
        super.disposeAnimation(id);
    }

    @Override
    public void disposeAnimations(short... ids) {
        for (int i = animationIds.size() - 1; i > -1; --i) {
            animationIds.remove(animationIds.get(i));
        }
        super.disposeAnimations(ids);
    }

    /**
     * adds a runnable to the head of the queue unless one with the same name is already queued.
     */
    public void insertMainloopRunnable(String methodName, int interval) {
        // The duplicate check also sees tasks that are stopped but not yet removed, so re-adding a
        // name stopped in the same frame has no effect.
        for (IntervalTask runnable : mainloopRunnables) {
            if (runnable.matchesName(methodName)) {
                return;
            }
        }
        mainloopRunnables.add(0, new IntervalTask(resourceContext, methodName, interval));
    }

    public FormControl getActiveForm() {
        return activeForm;
    }

    public MouseState getScreenMouseEventArgs() {
        return screenMouseEventArgs;
    }

    /**
     * Type 0 is a press, 1 a release and 2 a drag. Each event goes to visible, non-hidden,
     * non-disposed forms from the top of the stack down. It does nothing when no form is active or
     * after dispose.
     */
    public void dispatchMouseEvent(int type, int posX, int posY, int speedX, int speedY, int pointerId) {
        if (activeForm == null) {
            return;
        }

        MouseState screenArgs = screenMouseEventArgs;
        if (screenArgs == null) return;

        screenArgs.setState(posX, posY, type);

        FormControl form;
        boolean handled;
        switch (type) {
            case 0:
                mouseDownPositions.put(pointerId, new Hasher2(posX, posY));

                for (int i = openForms.size() - 1; i > -1; --i) {
                    form = openForms.get(i);
                    if (form.isHidden() || form.isVisible() == false || form.isDisposed()) {
                        continue;
                    }

                    localMouseEventArgs.setState(posX, posY, type);
                    handled = form.onMouseDown(localMouseEventArgs, pointerId);
                    // Propagation stops at this form if it handled the press and is not
                    // mouse-penetrating, or if it did not handle the press and does not let
                    // unhandled presses through to lower forms.
                    if (handled && !form.isMousePenetrate() || !handled && !form.isMousePenetrateOutside()) {
                        return;
                    }
                }
                break;
            case 1:
                // The press record is dropped first, and the release then reaches every eligible
                // form, with no stopping rule.
                mouseDownPositions.remove(pointerId);

                for (int i = openForms.size() - 1; i > -1; --i) {
                    form = openForms.get(i);
                    if (form.isHidden() || form.isVisible() == false || form.isDisposed()) {
                        continue;
                    }
                    localMouseEventArgs.setState(posX, posY, type);
                    form.onMouseUp(localMouseEventArgs, pointerId);
                }
                break;
            case 2:
                Hasher2 downPosition = mouseDownPositions.get(pointerId);
                if (downPosition == null) {
                    break;
                }

                localMouseEventArgs.setState(posX, posY, type);
                // Deltas are measured from the press position, not from the last move. For
                // example, a press at (100, 50) and a drag at (130, 40) give deltaX 30 and deltaY
                // -10.
                int deltaX = posX - downPosition.getX();
                int deltaY = posY - downPosition.getY();

                for (int i = openForms.size() - 1; i > -1; --i) {
                    form = openForms.get(i);

                    if (form.isHidden() || form.isVisible() == false || form.isDisposed()) {
                        continue;
                    }
                    handled = form.onMouseDrag(localMouseEventArgs, pointerId, deltaX, deltaY, speedX, speedY);
                    if (handled && !form.isMousePenetrate() || !handled && !form.isMousePenetrateOutside()) {
                        return;
                    }
                }
                break;
        }


    }

    public InsertionSortCaller newTextureResource(String source) {
        return new InsertionSortCaller(resourceContext, source);
    }

    public MessageDispatcher newSpriteResource(String source) {
        return new MessageDispatcher(resourceContext, source);
    }

    public ReflectiveDispatcher newAnimationResource(Object resource, String identifier) {
        return new ReflectiveDispatcher(resourceContext, resource, identifier);
    }

    /**
     * The form joins the stack only at the next render; until then it is not active and receives
     * no input.
     */
    public void addPendingForm(FormControl form) {
        if (pendingForms.contains(form) == false) {
            pendingForms.add(form);
        }
    }

    /**
     * Records the id, then delegates to the three-argument overload with both flags true, which
     * checks again and loads from category 7.
     */
    @Override
    public boolean loadAnimation(short id) {
        if (animationIds.contains(id) == false) {
            animationIds.add(id);
        }
        return loadAnimation(id, true, true);
    }

    @Override
    public boolean loadAnimations(short... ids) {
        for (int i = 0; i < ids.length; ++i) {
            short id = ids[i];
            if (animationIds.contains(id) == false) {
                animationIds.add(id);
            }
        }
        return loadAnimations(true, true, ids);
    }

    @Override
    public void loadMLGs(int... vector) {
        // Forwards the values to the superclass loader under asset category 7.
        super.tryLoadMLGs(AssetLoader.categories[7], vector);
    }

    public BaseSortHandler newShapeResource(String source) {
        return new BaseSortHandler(resourceContext, source);
    }

    public RadixSortDispatcher newBitmapResource(String source) {
        return new RadixSortDispatcher(resourceContext, source);
    }

    public ReflectiveDispatcher newModelResource(String source) {
        return new ReflectiveDispatcher(resourceContext, null, source);
    }

    public MethodInvoker newEffectResource(String source, int opacity) {
        return new MethodInvoker(resourceContext, null, source, opacity);
    }

    /**
     * mark the runnable with the given name as stopped, it is removed by the next main loop pass
     */
    public void removeMainloopRunnable(String methodName) {
        // Only the first task with a matching name is marked.
        for (IntervalTask runnable : mainloopRunnables) {
            if (runnable.matchesName(methodName)) {
                runnable.stopped = true; //marked delete
                break;
            }
        }
    }

    /**
     * Reads one type byte, creates the matching empty node, and lets that node read the rest of
     * its data from the same stream.
     */
    public SpineControl readForm(DataInputStream in) throws Exception {
        return createNode(in.readByte()).read(in);
    }

    public void notifyActiveForm() {
        FormControl form = activeForm;
        if (form != null) {
            // Uses the shared AppInfoCache instance rather than this manager's drawTarget
            // arguments.
            form.fireActivated(AppInfoCache.instance);
        }
    }

    /**
     * The array is kept as given and consulted by the next readAnimationIds call only.
     */
    public void setDonotLoadAnimationIDs(short... ids) {
        donotLoadIds = ids;
    }

    public void setMainloopRunnablePause(String methodName, boolean paused) {
        // Sets the flag on the first task with a matching name only.
        for (IntervalTask runnable : mainloopRunnables) {
            if (runnable.matchesName(methodName)) {
                runnable.paused = paused;
                break;
            }
        }
    }

    /** Takes the named effect off the control again (see attachEffect). */
    public void removeParticleEffect(String effectName, SpineControl control) {
        control.removeEffect(resourceLoader.acquireByName(effectName));
    }

    /**
     * Options are looked up by name and cached: the first request builds a script-backed
     * dispatcher, and later requests reuse it. A null name attaches the effect without options.
     */
    public void attachEffect(String effectName, SpineControl control, int x, int y, boolean loop, String optionsName) {
        Effect effect = resourceLoader.acquireByName(effectName);
        Effect.LayerOptions options;
        if (optionsName != null) {
            if (controlCache == null) {
                controlCache = new Hashtable<String, Effect.LayerOptions>();
            }
            options = controlCache.get(optionsName);
            if (options == null) {
                options = new app.proxy.EventDispatcher(resourceContext, optionsName);
                controlCache.put(optionsName, options);
            }
        } else {
            options = null;
        }
        // the effect is closed when the control does not take it
        if (!control.addEffect(effect, x, y, loop, options)) {
            effect.close();
        }
    }

    @Override
    public void dispose() {
        runnables.clear();
        runnables = null;
        drawTarget = null;
        screenMouseEventArgs = null;
        localMouseEventArgs = null;
        renderArgs.dispose();
        renderArgs = null;
        animator = null;
        for (FormControl form : openForms) {
            if (!form.isDisposed()) {
                form.dispose();
            }
        }
        openForms.clear();
        openForms = null;
        animationIds.clear();
        animationIds = null;
        pendingForms.clear();
        pendingForms = null;
        disposedForms.clear();
        disposedForms = null;
        mouseDownPositions.clear();
        mouseDownPositions = null;
        mainloopRunnables.clear();
        mainloopRunnables = null;
        resourceContext = null;
        renderer = null;
        resourceLoader = null;
        Hashtable<String, Effect.LayerOptions> cache = this.controlCache;
        if (cache != null) {
            cache.clear();
            this.controlCache = null;
        }
        instance = null;
        PopupManager.getInstance().dispose();
        tipManager.dispose();
        tipManager = null;
    }

    @Override
    public String toString() {
        if (minSeed < -769063462 && maxSeed < -1115457749) {
            radixSort(new int[]{89552419, 1935974346, 106648726, 1058030471, 2016224606, 1704726465, 38015509});
        }
        // Returns the superclass string form.
        return super.toString();
    }

    public Invoker newLabelResource(String source) {
        return new Invoker(resourceContext, source);
    }

    /**
     * The flag is read and cleared by the next render, which then re-activates the topmost form if
     * it differs from the current active form.
     */
    public void requestActiveFormRefresh() {
        needsActiveFormRefresh = true; // mark flag active form refresh
    }

    public MediaSorter newButtonResource(String source) {
        return new MediaSorter(resourceContext, source);
    }

    /**
     * Each frame runs a fixed order. Removals come before additions, so a form that is both marked
     * and pending is still added. Then comes the optional active-form re-pick, painting the stack
     * bottom to top, popups, tips, queued runnables and finally the main-loop tasks.
     */
    public void render(DrawContext draw, boolean redraw) {
        FormControl form;
        if (isNotInitialized()) {
            return;
        }
        removeDisposedForms();
        addPendingForms();
        if (openForms.size() == 0) {
            return;
        }
        // Re-activation fires only when the topmost form differs from the current active form; if
        // no form qualifies, activeForm becomes null and nothing is painted.
        if (needsActiveFormRefresh) {
            needsActiveFormRefresh = false;
            form = findTopmostForm();
            if (activeForm != form) {
                activeForm = form;
                if (form != null) {
                    form.fireActivated(drawTarget);
                    renderer.execute();
                }
            }
        }
        int left = draw.getClipLeft();
        int top = draw.getClipTop();
        int width = draw.getClipWidth();
        int height = draw.getClipHeight();

        this.renderArgs.setGraphics(draw);
        this.renderArgs.updateState(left, top, width, height);

        // Each visible form is painted, and the renderer is notified right after it, before the
        // next form is painted.
        if (activeForm != null) {
            for (FormControl openForm : openForms) {
                if (openForm == null) {
                    continue;
                }

                if (openForm.isDisposed()) {
                    continue;
                }

                if (openForm.isHidden() == true) {
                    continue;
                }

                if (openForm.isVisible() == true) {
                    openForm.paint(this.renderArgs);

                    this.renderer.onNodeDone(draw, openForm);
                }
            }
        }
        PopupManager.getInstance().draw(draw);
        tipManager.update(draw, 0, 0);
        // The count is checked without the lock so frames with nothing queued skip
        // synchronization; the count is reset together with the list.
        if (pendingRunnableCount > 0) {
            synchronized (this.runnables) {
                for (Runnable runnable : runnables) {
                    runnable.run();
                }
                runnables.clear();
                pendingRunnableCount = 0;
            }
        }
        // Main-loop tasks run after the one-shot runnables in the same frame.
        runMainloopRunnables();
    }

    public ResultRouter newVideoResource(String source) {
        return new ResultRouter(resourceContext, source);
    }

    public ReflectiveCaller newMenuResource(String controlId) {
        return new ReflectiveCaller(resourceContext, null, controlId);
    }

    @Override
    public void disposeAnimation(short id, boolean flushImmediate) {
        // Boxed for the same reason as in the one-argument overload, so the id is removed as a
        // value.
        this.animationIds.remove(Short.valueOf(id));
        super.disposeAnimation(id, flushImmediate);
    }

    @Override
    public void disposeAnimations(boolean flushImmediate, short... controlIds) {
        // Like the overload without the flag, this clears every tracked id before delegating.
        for (int i = this.animationIds.size() - 1; i > -1; --i) {
            this.animationIds.remove(this.animationIds.get(i));
        }
        super.disposeAnimations(flushImmediate, controlIds);
    }

    @Override
    public boolean loadAnimation(short animationId, boolean decodeResult, boolean loadResult) {
        // Loading an id always records it, so readAnimationIds later includes it in the list
        // handed to the animator.
        if (this.animationIds.contains(animationId) == false) {
            this.animationIds.add(animationId);
        }
        return super.tryLoadAnimation(AssetLoader.categories[7], animationId, decodeResult, loadResult);
    }

    @Override
    public boolean loadAnimations(boolean decodeResult, boolean loadResult, short... ids) {
        for (int i = 0; i < ids.length; ++i) {
            short id = ids[i];
            if (this.animationIds.contains(id) == false) {
                this.animationIds.add(id);
            }
        }
        // Loads from asset category 7, the same category used by the single-id load and the frame
        // load in readAnimationIds.
        return super.tryLoadAnimations(AssetLoader.categories[7], decodeResult, loadResult, ids);
    }

    class DebugInfo {
        private int scriptVersion;
        private AnimationSkillEffect skillEffect;

        public DebugInfo() {
            // Building this object overwrites the outer manager's scriptState and scriptHost
            // fields.
            FormManager.this.scriptState = 686366363;
            FormManager.this.scriptHost = new StatsRecord();
            this.scriptVersion = 742160274;
            this.skillEffect = new AnimationSkillEffect();
        }

        public String describe() {
            // Joins the outer host's string, the effect's string, this object's version and the
            // outer scriptState into one string.
            StringBuilder builder = (new StringBuilder()).append(FormManager.this.scriptHost.toString());
            builder.append(this.skillEffect.toString());
            builder.append(this.scriptVersion);
            builder.append(FormManager.this.scriptState);
            return builder.toString();
        }
    }

    class IndexSearcher {
        private int expectedLength;
        private SplashActivity activity;

        public IndexSearcher() {
            // Building this object overwrites the outer manager's scriptValue and replaces its
            // inputHandler.
            FormManager.this.scriptValue = 1830225191;
            FormManager.this.inputHandler = new LayerManager();
            this.expectedLength = 109582660;
            this.activity = new SplashActivity();
        }

        public int binarySearch(int[] values, int key) {
            if (values.length != this.expectedLength) {
                int low = FormManager.this.scriptValue;
                int high = values.length + FormManager.this.inputHandler.hashCode();

                while (low <= high) {
                    int middle = (low + high) / this.activity.toString().length();
                    int value = values[middle];
                    if (key > value) {
                        low = 1952479809 + middle;
                    } else if (key >= value) {
                        return middle;
                    } else {
                        high = middle - 63056077;
                    }
                }
            }

            return 853379227;
        }
    }
}
