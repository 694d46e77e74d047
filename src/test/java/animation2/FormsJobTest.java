package animation2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.ads.core.Widget;
import app.audio.DrawContext;
import app.codec2.ObjectFactory;
import app.countdown.persist.ConfigurationSorterBase;
import app.countdown.persist.CountdownTimer;
import app.countdown.persist.TimerStore;
import app.data.ItemEffect;
import app.effects.EffectPool;
import app.effects.PopupManager;
import app.rules.ScriptCommand;

import com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivity;

import game.ActorRegistry;

import input.InputJobTest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Forms. Scene 0's event script opens the message box (form/0.u); the item picker, the shop and the guide
 * are opened by their script commands (built by the script host as the event script builds them).
 */
@RunWith(RobolectricTestRunner.class)
public class FormsJobTest {
    private ActivityController<PluginActivity> launcher;
    private ActorRegistry engine;
    private FormManager forms;
    private View game;
    private long touchTime;

    private void frames(int n) {
        InputJobTest.frames(engine, n);
    }

    /** Starts the launcher and enters scene 0, whose event script shows the message box (engine state 9). */
    @Before
    public void start() {
        ActorRegistry.getInstance().dispose();    // an engine left by an earlier start in this JVM
        launcher = Robolectric.buildActivity(PluginActivity.class).setup();
        engine = ActorRegistry.getInstance();
        frames(2);
        game = launcher.get().getWindow().getDecorView().findFocus();
        forms = FormManager.getInstance();
        for (int i = 0; i < 300 && engine.getState() != 9; i++) {
            frames(1);
        }
    }

    @After
    public void stop() {
        launcher.pause().stop().destroy();
        engine.dispose();       // the process ends with the activity; the next start builds the engine anew
    }

    private void enter() {
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        frames(2);
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        frames(2);
    }

    /** Taps a control: touch down and up at its centre, in device pixels. */
    private void tap(Widget control) {
        float x = (control.getLeftToScreen() + control.getWidth() / 2) * engine.getDeviceWidth() / (float) engine.getVirtualWidth();
        float y = (control.getTopToScreen() + control.getHeight() / 2) * engine.getDeviceHeight() / (float) engine.getVirtualHeight();
        long t = SystemClock.uptimeMillis();
        game.dispatchTouchEvent(MotionEvent.obtain(t, t + touchTime, MotionEvent.ACTION_DOWN, x, y, 0));
        frames(2);
        game.dispatchTouchEvent(MotionEvent.obtain(t, t + touchTime + 40, MotionEvent.ACTION_UP, x, y, 0));
        frames(2);
        touchTime += 100;
    }

    /** Runs an event-script command: ObjectFactory command id + its payload, as ScriptRunner.loadScript reads it. */
    private static byte run(int id, byte... payload) throws Exception {
        ScriptCommand command = new ObjectFactory().getCommand(id);
        command.read(new DataInputStream(new ByteArrayInputStream(payload)));
        return command.execute(null);
    }

    private static String text(Widget list, int item) {
        return ((Widget) list.getControls().get(item)).getText();
    }

    @Test
    public void messageBoxPagesThenPickerAndShopListAndTakeAChoice() throws Exception {
        assertEquals(9, engine.getState());
        assertEquals("MsgBox", forms.getActiveForm().getTitle());
        enter();                                       // the text has three lines: two per page
        assertEquals("MsgBox", forms.getActiveForm().getTitle());
        tap(forms.getActiveForm().getControl("ok"));   // the OK button pages it too
        assertEquals(1, engine.getState());
        onlyThePadIsOpen();

        assertEquals(1, run(19, (byte) 0, (byte) 0, (byte) 0, (byte) 1, (byte) 0));   // TableLoader: menu 0, form 1.u
        frames(2);
        assertEquals(10, engine.getState());
        FormControl picker = forms.getActiveForm();
        assertEquals("Choose one:", picker.getControl("label").getText());
        Widget choices = picker.getControl("list");
        assertEquals(2, choices.getControls().size());
        assertEquals("Yes", text(choices, 0));
        assertEquals("No", text(choices, 1));
        tap((Widget) choices.getControls().get(1));
        assertEquals(1, ((ItemEffect) engine.getGameDataAddin().getMenuTable()[0]).getKind());
        assertEquals(1, engine.getState());
        onlyThePadIsOpen();

        assertEquals(1, run(23, (byte) 0, (byte) 0, (byte) 0, (byte) 2));             // ActorStateEffect: shop 0, form 2.u
        frames(2);
        assertEquals(11, engine.getState());
        FormControl shop = forms.getActiveForm();
        assertEquals("Shop", shop.getTitle());
        assertEquals("Potion\n10", text(shop.getControl("goods"), 0));
        tap((Widget) shop.getControl("goods").getControls().get(0));           // the script takes the chosen good
        assertEquals("Potion", engine.getJavaScriptEngine().invoke("getShopChoice"));
        onlyThePadIsOpen();
    }

    /** In play, the on-screen pad that scene 0's event script opens is the one form open. */
    private void onlyThePadIsOpen() {
        assertEquals(1, forms.getOpenForms().size());
        assertEquals("Pad", forms.getActiveForm().getTitle());
    }

    @Test
    public void hidingTheOnlyShownFormLeavesNoActiveFormUntilItShowsAgain() {
        enter();
        enter();
        onlyThePadIsOpen();
        FormControl pad = forms.getActiveForm();
        pad.hide();                                    // every open form hidden
        frames(2);                                     // the engine's frames render the forms
        assertNull(forms.getActiveForm());
        pad.show();
        frames(2);
        assertEquals("Pad", forms.getActiveForm().getTitle());
    }

    @Test
    public void inPlayToastsShowForTheirTime() throws Exception {
        enter();
        enter();
        onlyThePadIsOpen();
        List<String> drawn = new ArrayList<String>();
        PopupManager toasts = PopupManager.getInstance();
        toasts.show("Saved", (byte) 0, 16, 0xFFFFFF, 0, 128, 0, 100, null, 0);
        frames(engine.getApplication().getFrameRate() * 2 + 2);   // shown by the frames for its two seconds, then gone
        toasts.draw(recorder(drawn));
        assertTrue(drawn.isEmpty());
    }

    /** One rendered frame: the forms paint, and a list moves by its speed once. */
    private static void paint() {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
    }

    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        game.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        paint();
    }

    @Test
    public void pickerListFollowsTheFingerGoesOnAfterAStrokeAndRestsWithinItsEnds() throws Exception {
        enter();
        enter();
        ByteArrayOutputStream choices = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(choices);
        out.writeInt(12);                                                       // "Choose one:", five choices
        out.writeByte(5);
        for (int text : new int[] {13, 14, 1, 2, 3}) {
            out.writeInt(text);
        }
        ItemEffect menu = (ItemEffect) engine.getGameDataAddin().getMenuTable()[0];
        menu.readFrom(new DataInputStream(new ByteArrayInputStream(choices.toByteArray())));
        run(19, (byte) 0, (byte) 0, (byte) 0, (byte) 1, (byte) 0);
        frames(2);
        Widget list = forms.getActiveForm().getControl("list");                // 100 px: five choices of 40 px
        List<?> items = list.getControls();
        Widget first = (Widget) items.get(0);
        Widget last = (Widget) items.get(4);
        int margin = first.getTop();
        float scale = engine.getDeviceHeight() / (float) engine.getVirtualHeight();
        float x = (list.getLeftToScreen() + list.getWidth() / 2) * engine.getDeviceWidth() / (float) engine.getVirtualWidth();
        float y = (list.getTopToScreen() + list.getHeight() - 10) * scale;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x, y -= 25 * scale);                     // out of the tap square
        for (int i = 0; i < 3; i++) {
            int top = first.getTop();
            touch(MotionEvent.ACTION_MOVE, x, y -= 6 * scale);
            assertEquals(top - 6, first.getTop(), 1);                           // with the finger
        }
        touch(MotionEvent.ACTION_MOVE, x, y -= 15 * scale);
        touch(MotionEvent.ACTION_UP, x, y);                                      // a quick stroke, then the finger lifts
        int top = first.getTop();
        paint();
        assertTrue(first.getTop() < top);                                       // goes on upwards
        for (int i = 0; i < 100 && top != first.getTop(); i++) {
            top = first.getTop();
            paint();
            assertTrue(last.getTop() < list.getHeight() && last.getTop() + last.getHeight() > 0);   // in view
        }
        assertEquals(top, first.getTop());                                      // at rest, at its lower end
        assertEquals(list.getHeight() - margin, last.getTop() + last.getHeight());

        tap(last);                                                              // a tap still chooses
        assertEquals(4, menu.getKind());
        assertEquals(1, engine.getState());
    }

    @Test
    public void guideHighlightsTheOkButtonUntilItIsTouched() throws Exception {
        FormControl box = forms.getActiveForm();
        Widget ok = box.getControl("ok");
        run(10, (byte) 0, (byte) 0, (byte) 0, (byte) 1);                              // GuideTrigger: group 0, once
        frames(2);
        assertTrue(highlighted(box));
        tap(ok);
        assertFalse(highlighted(box));
        run(10, (byte) 0, (byte) 0, (byte) 0, (byte) 1);                              // a finished guide stays done
        frames(2);
        assertFalse(highlighted(box));
    }

    /**
     * Whether the guide shades the screen with a visible colour and draws its control over the shade (as
     * FormManager.render has it).
     */
    private boolean highlighted(FormControl form) {
        final int[] colour = {0};
        final boolean[] shaded = {false, false};
        DrawContext g = (DrawContext) Proxy.newProxyInstance(DrawContext.class.getClassLoader(),
                new Class[] {DrawContext.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setArgbColor")) {
                        colour[0] = (Integer) args[0];
                    } else if (method.getName().equals("drawFilledRect") && colour[0] >>> 24 != 0) {
                        shaded[1] = shaded[0];                   // the control, over the screen's shade
                        shaded[0] |= (Integer) args[2] == 800;
                    }
                    Class<?> type = method.getReturnType();
                    return method.getName().equals("getVirtualWidth") ? 800 : type == boolean.class ? false
                            : type.isPrimitive() && type != void.class ? 0 : null;
                });
        engine.getGuideAddin().onNodeDone(g, form);
        return shaded[0] && shaded[1];
    }

    /** A draw context that records the strings drawn. */
    private static DrawContext recorder(final List<String> drawn) {
        return (DrawContext) Proxy.newProxyInstance(DrawContext.class.getClassLoader(), new Class[] {DrawContext.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("drawString")) {
                        drawn.add((String) args[0]);
                    }
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? false : type.isPrimitive() && type != void.class ? 0 : null;
                });
    }

    @Test
    public void toastsAndFloatingTextAppearAndExpire() {
        List<String> drawn = new ArrayList<String>();
        DrawContext g = recorder(drawn);
        PopupManager toasts = PopupManager.getInstance();
        toasts.show("Saved", (byte) 0, 16, 0xFFFFFF, 0, 128, 0, 100, null, 0);      // font 0 at size 16
        toasts.draw(g);
        assertEquals("Saved", drawn.get(0));
        int lifetime = engine.getApplication().getFrameRate() * 2;    // a toast shows for two seconds of frames
        for (int i = 1; i < lifetime + 1; i++) {
            toasts.draw(g);
        }
        drawn.clear();
        toasts.draw(g);
        assertTrue(drawn.isEmpty());

        EffectPool floating = engine.getSceneAddin().getStateTracker();
        engine.getSceneAddin().getCurrentScene().getSpriteAt(0).addTipsText("+5", 0xFF00FF00, 0, (byte) 0, (byte) 1,
                (short) 0, (short) 0, (short) 2, (short) 4);           // rises 4 px in two steps
        drawn.clear();
        floating.update(g, 0, 0);
        floating.update(g, 0, 0);
        floating.update(g, 0, 0);
        assertEquals(3, drawn.size());
        assertEquals("+5", drawn.get(0));
        floating.update(g, 0, 0);
        drawn.clear();
        floating.update(g, 0, 0);
        assertTrue(drawn.isEmpty());
    }

    @Test
    public void countdownTimerCountsCallsItsScriptAndIsSaved() {
        ConfigurationSorterBase timers = (ConfigurationSorterBase) engine.getComponent(15);
        CountdownTimer once = timers.addTimer(1, 0, false, 5, System.currentTimeMillis(), "onTimer");
        CountdownTimer again = timers.addTimer(2, 0, true, 0, System.currentTimeMillis(), "onTimer");
        CountdownTimer later = timers.addTimer(3, 60, false, 0, System.currentTimeMillis(), "onTimer");
        frames(2);
        assertEquals(6, once.getValue());               // run out: the script's onTimer added one, and it stopped
        assertTrue(once.isStopped());
        assertTrue(again.getValue() >= 1);              // restarts by itself
        assertFalse(again.isStopped());
        assertEquals(0, later.getValue());
        assertTrue(later.getSeconds() > 58000);

        new TimerStore();                               // loads the saved timers back
        assertEquals(6, timers.getTimers().get(1).getValue());
        assertTrue(timers.getTimers().get(1).isStopped());
        assertFalse(timers.getTimers().get(3).isStopped());
        assertNotNull(timers.getTimers().get(2));
    }

    @Test
    public void countdownLabelShowsTheTimeLeftInItsFormat() {
        ConfigurationSorterBase timers = (ConfigurationSorterBase) engine.getComponent(15);
        CountdownTimer timer = timers.addTimer(4, 3725, false, 0, System.currentTimeMillis() - 500, "clock");   // 1 h 2 min 5 s, begun 0.5 s ago
        Widget label = forms.getActiveForm().getControl("label");
        String[][] formats = {{"s", "3724"}, {"sss", "3724"}, {"m:s", "62:4"}, {"mm:ss", "62:04"}, {"h:m:s", "1:2:4"},
                {"hh:mm:ss", "01:02:04"}};
        for (String[] format : formats) {
            timer.bindingControl(label, format[0]);
            timers.update();
            assertEquals(format[0], format[1], label.getText());
        }
        timer.setSeconds(65);
        timer.bindingControl(label, "ss");
        timers.update();
        assertEquals("64", label.getText());
        timer.setSeconds(8);
        timers.update();
        assertEquals("07", label.getText());
        timer.bindingControl(label, "sss");
        timers.update();
        assertEquals("007", label.getText());
    }

    @Test
    public void toastsQueueUntilTheOneBeforeHasRisen() {
        List<String> drawn = new ArrayList<String>();
        DrawContext g = recorder(drawn);
        PopupManager toasts = PopupManager.getInstance();
        for (String text : new String[] {"A", "B", "C", "D"}) {
            toasts.show(text, (byte) 0, 16, 0xFFFFFF, 0, 128, 0, 100, null, 0);
        }
        toasts.draw(g);
        toasts.draw(g);
        assertEquals("[A, A]", drawn.toString());       // B waits while A rises 3 px a frame
        for (int i = 0; i < 30; i++) {
            drawn.clear();
            toasts.draw(g);
        }
        assertEquals("[B, C, D]", drawn.toString());    // three at most: D pushed A out
    }
}
