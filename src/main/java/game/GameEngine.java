package game;

import animation.AnimationBase;
import animation2.FormControl;
import animation2.FormManager;

import app.ads.core.MouseState;
import app.audio.AssetLoader;
import app.audio.DrawContext;
import app.contract.BoundedView;
import app.codec2.ServiceGraph;
import app.countdown.persist.ConfigurationSorterBase;
import app.data.GameDataManager;
import app.effects2.EffectScreen;
import app.engine.BattleUnit;
import app.pagecache.PageLoader;
import app.proxy.UploadTask;
import app.rules.ScriptRunner;
import app.scene2.BattleScene;
import app.scene2.FadeTransition;
import app.scene2.SceneLoader;
import app.scene2.SceneManager;
import app.sprite2.TileMap;
import app.scripting.JavaScriptEngine;
import app.scripting.ModuleRegistry;
import app.ui.AbstractSorter;
import app.ui.BaseRecord;
import app.ui.CanvasCounter;
import app.ui.ConfigLoader;
import app.ui.InsertionSortStage;
import app.ui.ItemDialog;
import app.ui.ItemPicker;
import app.ui.Loader;
import app.ui.QuickSortScreen;
import app.ui.SmoothMover;
import app.ui.SortRunner;
import app.ui.SortStage;
import app.ui.SortingUI;
import app.webview.WebViewWindow;

import callbacks.Progress;

import com.zalleVan.smw_1uuSxYCEbw9roScdp.smw_45caxrIcy.GameActivity;

import input.AttributeWriter;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import savedata.SavedRecord;

/**
 * The engine's centre. The activity forwards every frame and input callback here. It holds:
 * - the modules that {@link ServiceGraph} creates and links (0 Aux, 1 frame scenes, 2 forms, 3 particles,
 *   4 game data, 5 event scripts, 6 scenes, 7 unit scripts, 8 sections, 9 unit scene, 10 JavaScript,
 *   11 hot update, 12 sprite sheets, 13 guide, 14 effect screen, 15 countdowns), started when the activity
 *   first sizes the view (the assets are open by then);
 * - the game states, screens that own the frame in turn (1 is the running game, 0 the start);
 * - the pointer state of the frame, the virtual keys, the text table and the save record ids.
 * Events that the engine itself does not handle (gestures, draw/dispatch requests of the scripts, unit flag
 * changes) go to the game's JavaScript under the same names.
 */
public class GameEngine implements Progress {
    public static final int STATE_COUNT = 12;
    /** Record id under which the global (system) variables are saved. */
    public static final short SYSTEM_RECORD_ID = 0;

    protected GameActivity application;
    protected ModuleRegistry resourceManager;
    private AnimationBase[] modules;
    private final Object[] states = new Object[STATE_COUNT];
    private int state = -1;
    /** State that a finished screen hands the frame back to. */
    public int pendingState = 1;
    /** Frames run since the game started; saved with the game. */
    public int frameCount;

    private int deviceWidth, deviceHeight;
    private int virtualWidth, virtualHeight;
    private byte fps = 30;
    private long lastFrame;
    /** Game time in ms, from the view's clock (see onProgress). */
    private long time;
    private boolean paused;
    private double heading = -1;
    private short archiveId = 1;
    private short fadeTime;
    private String[] texts;
    private final List<SavedRecord> records = new ArrayList<SavedRecord>();
    private final MouseState mouseState = new MouseState();
    private boolean mousePending;
    private int speedX, speedY;

    // ---- the one instance, under the names its callers use

    public static GameEngine getEngine() {
        return ActorRegistry.getInstance();
    }

    public static GameEngine getGameEngine() {
        return getEngine();
    }

    public static GameEngine instance() {
        return getEngine();
    }

    public static GameEngine current() {
        return getEngine();
    }

    public static GameEngine getCurrent() {
        return getEngine();
    }

    public static GameEngine getActiveRegistry() {
        return getEngine();
    }

    public static GameEngine getRegistry() {
        return getEngine();
    }

    public static GameEngine getSceneStack() {
        return getEngine();
    }

    public static GameEngine getFlagValue() {
        return getEngine();
    }

    public static GameEngine currentState() {
        return getEngine();
    }

    public static GameEngine getClock() {
        return getEngine();
    }

    public static GameEngine create() {
        return getEngine();
    }

    // ---- host

    public void attach(GameActivity activity) {
        this.application = activity;
        AttributeWriter.init();
    }

    public GameActivity getApplication() {
        return application;
    }

    public GameActivity getUIAddin() {
        return application;
    }

    public void postRunnable(Runnable runnable) {
        application.postRunnable(runnable);
    }

    public String getLanguage() {
        return application.getLanguage();
    }

    public String getPlayerName() {
        return application.resolveOption("playerName", "");
    }

    public void setScreenSize(int width, int height) {
        deviceWidth = width;
        deviceHeight = height;
    }

    public int getDeviceWidth() {
        return deviceWidth;
    }

    public int getDeviceHeight() {
        return deviceHeight;
    }

    public int getVirtualWidth() {
        return virtualWidth;
    }

    public int getVirtualHeight() {
        return virtualHeight;
    }

    /** The view is sized to the designed size: the engine starts here, once. */
    public void resizeViewport(int screenWidth, int screenHeight, int width, int height) {
        setScreenSize(screenWidth, screenHeight);
        virtualWidth = width;
        virtualHeight = height;
        if (modules == null) {
            startModules();
        }
    }

    // ---- modules

    /**
     * Creates the modules through ServiceGraph and links them; the script's callbacks can be named from here
     * on; then each module attaches (the JavaScript module runs the game's script), then the states.
     */
    protected void startModules() {
        loadTexts();
        ServiceGraph graph = new ServiceGraph();
        modules = graph.getChildren();
        graph.setChildren(modules);
        JavaScriptEngine script = getJavaScriptEngine();
        if (script != null) {
            resourceManager = new ModuleRegistry(script);
        }
        for (AnimationBase module : modules) {
            if (module != null) {
                module.attach(this);
            }
        }
        graph.dispose();
        states[0] = new ConfigLoader();
        states[1] = new SortRunner();
        states[2] = new InsertionSortStage();
        states[3] = new SmoothMover();
        states[4] = new QuickSortScreen();
        states[5] = new Loader();
        states[6] = new SortStage();
        states[7] = new CanvasCounter();
        states[8] = new SortingUI();
        states[9] = new BaseRecord();
        states[10] = new ItemPicker();
        states[11] = new ItemDialog();
        changeState(0);
        startGame();
    }

    /**
     * Applies the scene header, loads the saved system variables, then continues the saved game in the scene that
     * it holds, or begins a new game at the start scene of the header.
     */
    protected void startGame() {
        SceneLoader loader = getSceneAddin();
        loader.applyHeaderSettings();
        SceneManager saves = loader.getSceneController();
        saves.load(SYSTEM_RECORD_ID, -1, ".ammceKLio1");
        short sceneId = saves.load(archiveId, -1, ".uhNn") ? (short) saves.getSlot() : loader.getSceneId();
        switchSceneLoad(sceneId, (short) -1, (short) -1, (byte) 0, (short) 0);
    }

    /** Text table: int count, then the UTF strings; text ids index it. */
    private void loadTexts() {
        try {
            InputStream in = AssetLoader.openAsset("text.bin");
            DataInputStream dis = new DataInputStream(in);
            String[] table = new String[dis.readInt()];
            for (int i = 0; i < table.length; i++) {
                table[i] = dis.readUTF();
            }
            dis.close();
            texts = table;
        } catch (Exception e) {
            e.printStackTrace();
            texts = new String[0];
        }
    }

    public String getText(int id) {
        return texts != null && id >= 0 && id < texts.length ? texts[id] : "";
    }

    public Object getComponent(int index) {
        return modules == null || index < 0 || index >= modules.length ? null : modules[index];
    }

    public Object get(int index) {
        return getComponent(index);
    }

    public Object getLoader(int index) {
        return getComponent(index);
    }

    public GameDataManager getGameDataAddin() {
        return (GameDataManager) getComponent(4);
    }

    public ScriptRunner getScriptAddin() {
        return (ScriptRunner) getComponent(5);
    }

    public SceneLoader getSceneAddin() {
        return (SceneLoader) getComponent(6);
    }

    public JavaScriptEngine getJavaScriptEngine() {
        return (JavaScriptEngine) getComponent(10);
    }

    public JavaScriptEngine getJsEngine() {
        return getJavaScriptEngine();
    }

    public JavaScriptEngine getFunctionBridge() {
        return getJavaScriptEngine();
    }

    /** Named script callbacks (comparators, listeners) made by the JavaScript module. */
    public ModuleRegistry getLookup() {
        return resourceManager;
    }

    public PageLoader getGuideAddin() {
        return (PageLoader) getComponent(13);
    }

    public EffectScreen getEffectScreen() {
        return (EffectScreen) getComponent(14);
    }

    public EffectScreen effectScreen() {
        return getEffectScreen();
    }

    public EffectScreen getRenderer() {
        return getEffectScreen();
    }

    /** A web view for a widget, scaled from the designed size to the screen. */
    public BoundedView createWebViewClient() {
        WebViewWindow view = application.createWebView();
        if (virtualWidth > 0 && virtualHeight > 0) {
            view.setScale(deviceWidth / (float) virtualWidth, deviceHeight / (float) virtualHeight);
        }
        return view;
    }

    public FormControl getGameForm() {
        return FormManager.getInstance().getActiveForm();
    }

    public BattleUnit getActor(int actorId) {
        return getSceneAddin().getActor(actorId);
    }

    /** Calls a function of the game's script; a script without it is left alone. */
    protected Object callScript(String name, Object... args) {
        JavaScriptEngine script = getJavaScriptEngine();
        if (script == null) {
            return null;
        }
        try {
            return script.invoke(name, args);
        } catch (Exception e) {
            return null;
        }
    }

    public void draw(BattleUnit unit, byte kind, short layer) {
        callScript("draw", unit, kind, layer);
    }

    public void dispatch(BattleUnit unit, byte mode, short code) {
        callScript("dispatch", unit, mode, code);
    }

    public void notifyFlagChanged(BattleUnit unit, byte flag, int value) {
        callScript("notifyFlagChanged", unit, flag, value);
    }

    // ---- states

    public Object getStateHandler(int index) {
        return index < 0 || index >= STATE_COUNT ? null : states[index];
    }

    public Object getItem(int index) {
        return getStateHandler(index);
    }

    public Object getPanel(int index) {
        return getStateHandler(index);
    }

    public Object getEntry(int index) {
        return getStateHandler(index);
    }

    public Object getScene(int index) {
        return getStateHandler(index);
    }

    public int getState() {
        return state;
    }

    public boolean isInStateGameRun() {
        return state == 1;
    }

    /** The state's screen when it runs on a scene, else null. */
    private AbstractSorter currentScreen() {
        Object handler = getStateHandler(state);
        BattleScene scene = getSceneAddin() == null ? null : getSceneAddin().getCurrentScene();
        if (handler instanceof AbstractSorter && scene != null) {
            ((AbstractSorter) handler).setSink(scene);
            return (AbstractSorter) handler;
        }
        return null;
    }

    /** Leaves the current state and enters the next one on the current scene. */
    public void changeState(int next) {
        AbstractSorter old = currentScreen();
        if (old != null) {
            old.shutdown();
        }
        state = next;
        AbstractSorter screen = currentScreen();
        if (screen != null) {
            screen.onShow();
        }
    }

    public void setState(int next) {
        changeState(next);
    }

    public void showPanel(int next) {
        changeState(next);
    }

    public void removeEntry(int next) {
        changeState(next);
    }

    public void release(int next) {
        changeState(next);
    }

    public void popScene(int next) {
        changeState(next);
    }

    public void gamePause() {
        paused = true;
    }

    public void gameResume() {
        paused = false;
    }

    public void setFps(byte fps) {
        this.fps = fps;
    }

    public int getFrameRate() {
        return fps;
    }

    // ---- scenes and saves

    /**
     * Loads a scene on a thread and places the current hero at x, y (negative: where the scene or the save has it);
     * the scene is entered with the fade of the mode over fadeTime frames (mode 0: at once).
     */
    public void switchSceneLoad(short sceneId, short x, short y, byte fadeMode, short fadeTime) {
        this.fadeTime = fadeTime;
        new ThreadedHandler(this, sceneId, x, y, fadeMode).handle(this, null);
    }

    public void loadGameArchive(int sceneId, short x, short y, final byte mode) {
        SceneLoader loader = getSceneAddin();
        final BattleScene scene = loader.createScene(sceneId, new UploadTask(getJavaScriptEngine(), "onLoading", "onBind", "onRelease"), 0, 100);
        if (scene != null) {
            loader.setCurHero(BattleScene.getCurrentIndex());
            if (x >= 0 && y >= 0) {
                BattleScene.getCurrentSprite().moveTo(x, y);
            }
            postRunnable(new Runnable() {
                @Override
                public void run() {
                    if (mode == 0) {
                        changeState(1);
                        return;
                    }
                    // the fade's step per frame, to pass its end (half the view's height, or full black) in fadeTime frames
                    int extent = mode == 3 || mode == 4 ? TileMap.getViewHeight() >> 1 : 0xFF;
                    short step = (short) (extent / Math.max(1, (int) fadeTime) + 1);
                    ((QuickSortScreen) getScene(4)).attach((FadeTransition) scene, mode, step, fadeTime);
                    pendingState = 1;
                    changeState(4);
                }
            });
        }
    }

    public short getGameArchiveRecordID() {
        return archiveId;
    }

    public short getSuperSystemVariatesRecordID() {
        return SYSTEM_RECORD_ID;
    }

    public void register(SavedRecord record) {
        records.add(record);
    }

    /** The records that save themselves (guide progress, update version, timers) are saved with the game. */
    public void saveRecords() {
        for (SavedRecord record : records) {
            record.save();
        }
    }

    // ---- frame

    /** The view (re)starts its clock: the next frame runs at once. */
    @Override
    public void onStart() {
        lastFrame = -1;
    }

    /** The view's clock, in seconds since the game started; set before each frame. */
    @Override
    public void onProgress(float seconds) {
        time = (long) (seconds * 1000);
    }

    public void onSceneReady(DrawContext context) {
        long now = time;
        if (modules == null || fps > 0 && lastFrame >= 0 && now - lastFrame < 1000 / fps) {
            drawState(context);
            return;
        }
        float delta = lastFrame >= 0 ? (now - lastFrame) / 1000f : 0;
        lastFrame = now;
        if (!paused) {
            frameCount++;
            AbstractSorter screen = currentScreen();
            if (screen != null) {
                screen.update();
            }
            Object timers = getComponent(15);
            if (timers instanceof ConfigurationSorterBase) {
                ((ConfigurationSorterBase) timers).update();
            }
        }
        EffectScreen effects = getEffectScreen();
        if (effects != null) {
            effects.onUpdate(delta);
        }
        drawState(context);
        AttributeWriter.updateAll();
        mousePending = false;
    }

    private void drawState(DrawContext context) {
        AbstractSorter screen = currentScreen();
        if (screen != null) {
            screen.dispatch(context);
        }
        FormManager forms = FormManager.getInstance();
        if (forms != null) {
            forms.render(context, true);
        }
    }

    // ---- keys: the activity's keys and the virtual keys of the widgets

    public void onKeyDown(int keyCode) {
        AttributeWriter.pressKey(keyCode);
    }

    public void onKeyUp(int keyCode) {
        AttributeWriter.releaseKey(keyCode);
    }

    /** Back key: the host asks whether to leave. */
    public void onRender() {
        application.shutdown();
    }

    /** Direction of the analog stick in radians; -1 when released. */
    public void setHeadingRadians(double radians) {
        heading = radians;
    }

    public double getAngle() {
        return heading;
    }

    // ---- pointer: 0 down, 1 up, 2 drag, in virtual coordinates

    private int toVirtualX(float x) {
        return (int) (deviceWidth > 0 && virtualWidth > 0 ? x * virtualWidth / deviceWidth : x);
    }

    private int toVirtualY(float y) {
        return (int) (deviceHeight > 0 && virtualHeight > 0 ? y * virtualHeight / deviceHeight : y);
    }

    private void onPointer(int type, int x, int y, int pointer) {
        int vx = toVirtualX(x);
        int vy = toVirtualY(y);
        mouseState.setState(vx, vy, type);
        mousePending = true;
        FormManager forms = FormManager.getInstance();
        if (forms != null) {
            forms.dispatchMouseEvent(type, vx, vy, speedX, speedY, pointer);
        }
        if (type != 2) {
            speedX = speedY = 0;
        }
    }

    public void onTouchPress(int x, int y, int pointer) {
        onPointer(0, x, y, pointer);
    }

    public void onTouchUp(int x, int y, int pointer) {
        onPointer(1, x, y, pointer);
    }

    public void onTouchDrag(int x, int y, int pointer) {
        onPointer(2, x, y, pointer);
    }

    /** The pointer event of this frame; null when none came since the last frame. */
    public MouseState pollMouseState() {
        return mousePending ? mouseState : null;
    }

    public MouseState getMouseState() {
        return pollMouseState();
    }

    // ---- gestures

    public void onTouchDown(float x, float y, int pointer, int button) {
        mouseState.setInClient(true);
        callScript("onTouchDown", x, y, pointer, button);
    }

    public void onFling(float velocityX, float velocityY) {
        callScript("onFling", velocityX, velocityY);
    }

    public void onTap(float x, float y, int count) {
        callScript("onTap", x, y, count);
    }

    /** A pan's movement since the last drag, in design pixels, is the speed that the drag after it hands the forms. */
    public void onDrawRegion(float x, float y, float deltaX, float deltaY) {
        speedX = toVirtualX(deltaX);
        speedY = toVirtualY(deltaY);
        mouseState.setMotion(toVirtualX(x), toVirtualY(y), speedX, speedY, 2);
        callScript("onPan", x, y, deltaX, deltaY);
    }

    public void onScroll(float amountX, float amountY) {
        callScript("onScroll", amountX, amountY);
    }

    public void onTransform(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        callScript("onPinch", x1, y1, x2, y2, x3, y3, x4, y4);
    }

    public void dispose() {
        if (modules != null) {
            for (AnimationBase module : modules) {
                if (module != null) {
                    module.dispose();
                }
            }
            modules = null;
        }
        if (resourceManager != null) {
            resourceManager.dispose();
            resourceManager = null;
        }
        records.clear();
        application = null;
    }
}
