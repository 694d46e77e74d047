package app.countdown.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static input.InputJobTest.frames;

import android.view.KeyEvent;

import app.data.Consumable;
import app.effects.EffectPool;
import app.effects2.EffectScreen;
import app.engine.BattleUnit;
import app.rules.EventOpcodeJobTest;
import app.scene2.SceneJobTest;
import app.sprite2.TileMap;

import game.ActorRegistry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The behaviour opcodes that had no class (conditions 0, 9, 10; commands 9, 12, 16, 27, 43, 53, 57): a program that
 * uses each is read by the engine's ResourceLoader through ServiceRegistry and run on the hero of the entered scene.
 */
@RunWith(RobolectricTestRunner.class)
public class BehaviourOpcodeJobTest {

    /** The texts floating over the units of the scene (EffectPool keeps them to itself). */
    public static List<?> floatingTexts(BattleUnit unit) throws Exception {
        Field active = EffectPool.class.getDeclaredField("active");
        active.setAccessible(true);
        List<?> texts = (List<?>) active.get(unit.getContext().getStateTracker());
        return texts == null ? Collections.emptyList() : texts;
    }

    public static String text(Object scrollText) throws Exception {
        Field text = scrollText.getClass().getDeclaredField("text");
        text.setAccessible(true);
        return (String) text.get(scrollText);
    }

    @Test
    public void programOfTheNewOpcodesActsOnTheHero() throws Exception {
        ActorRegistry engine = SceneJobTest.enterScene();
        BattleUnit hero = engine.getSceneAddin().getCurrentScene().getSpriteAt(0);
        EffectScreen screen = engine.getEffectScreen();

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bytes);
        o.writeShort(2);
        // if (all): the hero holds 2 of goods 0 (0), task 0 == 0 (9), key 6 is down (10)
        o.writeByte(0);
        o.writeByte(0);
        o.writeShort(3);
        o.writeShort(0); o.writeShort(0); o.writeByte(2); o.writeShort(2);
        o.writeShort(9); o.writeShort(0); o.writeByte(2); o.writeByte(0);
        o.writeShort(10); o.writeByte(2); o.writeByte(6); o.writeBoolean(true);
        o.writeShort(6);
        o.writeShort(9); o.writeBoolean(false);                             // overlay off
        o.writeShort(53); o.writeBoolean(false);                            // blur off
        o.writeShort(16); o.writeShort(-1); o.writeByte(1); o.writeBoolean(false); o.writeInt(2);   // animation 2
        o.writeShort(27); o.writeShort(-1); o.writeInt(3); o.writeByte(0); o.writeByte(0);           // tip: text 3
        o.writeInt(0xffffff); o.writeInt(0); o.writeShort(0); o.writeShort(0); o.writeShort(10); o.writeShort(20);
        o.writeShort(43); o.writeShort(-1); o.writeShort(4);                 // shake by 4 px
        o.writeShort(57); o.writeShort(-1); o.writeShort(5); o.writeShort(6); o.writeShort(7);   // range at 5,6, radius 7
        // else: tint the screen red
        o.writeByte(1);
        o.writeByte(0);
        o.writeShort(0);
        o.writeShort(1);
        o.writeShort(12); o.writeByte(-1); o.writeByte(0); o.writeByte(0);

        ResourceLoader loader = hero.getContext().getCameraController();
        EntryTable program = new EntryTable(loader).read((short) 9, new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        program.applyAll(hero);

        // the conditions fail (no goods, no key): only the tint runs
        screen.overlay.setEnabled(false);
        int x = hero.getX();
        program.process(hero, false);
        assertTrue(screen.overlay.isEnabled());
        assertTrue(screen.blurPass.isEnabled());
        assertEquals(x, hero.getX());

        // two of goods 0 and key 6 down: every command of the first section acts
        engine.getCurHero().addGoods(0, 2);
        assertEquals(2, ((Consumable) engine.getGameDataAddin().getGoodsDatas()[0]).getCount());
        engine.onKeyDown(KeyEvent.KEYCODE_1);
        frames(engine, 2);
        x = hero.getX();
        hero.addFrameDelay((short) 100, (short) 1);
        assertTrue(hero.isAnimationEnded());
        int texts = floatingTexts(hero).size();
        program.process(hero, false);
        assertFalse(screen.overlay.isEnabled());
        assertFalse(screen.blurPass.isEnabled());
        assertFalse(hero.isAnimationEnded());
        List<?> floating = floatingTexts(hero);
        assertEquals(texts + 1, floating.size());
        assertEquals("Potion", text(floating.get(floating.size() - 1)));
        assertEquals(x + 4, hero.getX());
        assertEquals(x + 4 + 5 - 7, hero.getRangeBounds().left);
        assertEquals(14, hero.getRangeBounds().getWidth());
        program.process(hero, false);
        assertEquals(x, hero.getX());
    }

    @Test
    public void gameRunConditionHoldsWhileTheGameRuns() throws Exception {
        ActorRegistry engine = EventOpcodeJobTest.play();
        BattleUnit hero = engine.getSceneAddin().getCurrentScene().getSpriteAt(0);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bytes);
        o.writeShort(1);
        o.writeByte(0); o.writeByte(0);
        o.writeShort(1); o.writeShort(30); o.writeBoolean(true);           // if the game runs
        o.writeShort(1); o.writeShort(9); o.writeBoolean(false);           // overlay off
        EntryTable program = new EntryTable(hero.getContext().getCameraController()).read((short) 9, new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        program.applyAll(hero);
        engine.getEffectScreen().overlay.setEnabled(true);
        program.process(hero, false);
        assertFalse(engine.getEffectScreen().overlay.isEnabled());
    }

    @Test
    public void placementPutsTheUnitOnTheTileOfItsType() throws Exception {
        ActorRegistry engine = SceneJobTest.enterScene();
        BattleUnit hero = engine.getSceneAddin().getCurrentScene().getSpriteAt(0);
        TileMap map = hero.getCellGrid();
        int col = 3, row = 2;                                             // index 43 on the 20x15 map: 43 % 15 != 2
        map.setTileAt((byte) 2, col, row, (short) 99);                   // the one tile of type 99
        hero.customData = new int[2];                                     // the hero's slots 0 and 1 take x, y

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bytes);
        o.writeShort(1);
        o.writeByte(0); o.writeByte(0); o.writeShort(0);
        o.writeShort(1);
        o.writeShort(42); o.writeShort(-1); o.writeShort(0); o.writeShort(1); o.writeByte(99); o.writeByte(1);   // place on type 99
        EntryTable program = new EntryTable(hero.getContext().getCameraController()).read((short) 9, new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        program.applyAll(hero);
        program.process(hero, false);
        assertEquals(col * map.getTileWidth() + map.getTileWidth() / 2, hero.customData[0]);
        assertEquals(row * map.getTileHeight() + map.getTileHeight() / 2, hero.customData[1]);
    }
}
