package app.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static input.InputJobTest.frames;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.countdown.base.BehaviourOpcodeJobTest;
import app.cycle.CycleManager;
import app.data.Consumable;
import app.data.ScalarOrArrayValue;
import app.engine.BattleUnit;
import app.scene2.SceneJobTest;

import game.ActorRegistry;

import input.AttributeWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The event ids that had no class (conditions 11, 12; commands 24, 35, 36, 48): a rule set that uses each is read
 * through the engine's ScriptRunner (ObjectFactory) and runs, frame by frame, on a unit of the entered scene.
 */
@RunWith(RobolectricTestRunner.class)
public class EventOpcodeJobTest {

    /** A rule that fires at most once (mode all, trigger 0) on one condition. */
    static void ruleHead(DataOutputStream o, int remaining) throws Exception {
        o.writeByte(0);
        o.writeByte(0);
        o.writeByte(0);
        o.writeShort(remaining);
        o.writeShort(1);
    }

    /** Enters scene 0 and closes its message box, so the game runs (state 1) and the event rules act. */
    public static ActorRegistry play() {
        ActorRegistry engine = SceneJobTest.enterScene();
        View game = SceneJobTest.launcher.get().getWindow().getDecorView().findFocus();
        for (int i = 0; i < 30 && engine.getState() != 9; i++) {
            frames(engine, 1);
        }
        for (int i = 0; i < 5 && engine.getState() == 9; i++) {   // ENTER closes the scene's message box
            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            frames(engine, 2);
            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            frames(engine, 2);
        }
        assertEquals(1, engine.getState());
        return engine;
    }

    @Test
    public void rulesOfTheNewIdsActOnTheScene() throws Exception {
        ActorRegistry engine = play();
        View game = SceneJobTest.launcher.get().getWindow().getDecorView().findFocus();

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bytes);
        o.writeShort(3);
        // once, by a chance of 1 in 1 (11): 3 of goods 0 to the hero (35), variable 0 := the clock (36), variable 0
        // shown over unit 1 (48), key 6 held (24)
        ruleHead(o, 1);
        o.writeShort(11); o.writeShort(1); o.writeShort(1);
        o.writeShort(4);
        o.writeShort(35); o.writeShort(0); o.writeInt(3);
        o.writeShort(36); o.writeShort(0);
        o.writeShort(48); o.writeShort(1); o.writeShort(0);
        o.writeShort(24); o.writeByte(6); o.writeBoolean(true);
        // once, when the pointer went down (12, type 0): key 6 let go
        ruleHead(o, 1);
        o.writeShort(12); o.writeByte(0);
        o.writeShort(1);
        o.writeShort(24); o.writeByte(6); o.writeBoolean(false);
        // always, by a chance of 0 in 1: 100 of goods 0 (never)
        ruleHead(o, -1);
        o.writeShort(11); o.writeShort(0); o.writeShort(1);
        o.writeShort(1);
        o.writeShort(35); o.writeShort(0); o.writeInt(100);

        RuleSet rules = new RuleSet(engine.getScriptAddin()).read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        BattleUnit unit = engine.getSceneAddin().getCurrentScene().getSpriteAt(1);
        short clock = CycleManager.getInstance().getPosition();
        unit.setRuleSet(rules);
        Consumable goods = (Consumable) engine.getGameDataAddin().getGoodsDatas()[0];
        for (int i = 0; i < 10 && goods.getCount() == 0; i++) {
            frames(engine, 1);
        }

        // the number floats up for a few frames only: looked at in the frame the rule ran
        assertEquals(3, goods.getCount());
        int variable = ((ScalarOrArrayValue) engine.getGameDataAddin().getVariableTable()[0]).getValue();
        assertTrue(variable == clock || variable == CycleManager.getInstance().getPosition());
        List<?> floating = BehaviourOpcodeJobTest.floatingTexts(unit);
        assertEquals(String.valueOf(variable), BehaviourOpcodeJobTest.text(floating.get(floating.size() - 1)));
        assertTrue(AttributeWriter.checkKey((byte) 6, (byte) 2, true));

        frames(engine, 4);
        assertTrue(AttributeWriter.checkKey((byte) 6, (byte) 2, true));
        long now = SystemClock.uptimeMillis();
        game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        frames(engine, 4);
        assertFalse(AttributeWriter.checkKey((byte) 6, (byte) 2, true));
        assertEquals(3, goods.getCount());
    }
}
