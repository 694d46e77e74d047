package app.scene2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivityTest.runFrames;

import app.action.MessageScript;
import app.audio.RecordStore;
import app.data.Consumable;
import app.data.ScalarOrArrayValue;
import app.engine.BattleUnit;
import app.engine.Inventory;
import app.engine.PlayerUnitAlt;

import game.ActorRegistry;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Save and load: a game saved to a slot, and the system variables, load back equal. */
@RunWith(RobolectricTestRunner.class)
public class SaveLoadJobTest {

    static void run(BattleUnit context, int mode) throws Exception {
        MessageScript save = new MessageScript();
        save.read(new DataInputStream(new ByteArrayInputStream(new byte[] {(byte) mode})));
        assertEquals(0, save.execute(context));
    }

    static void setVariable(ActorRegistry engine, int id, int value) {
        ((ScalarOrArrayValue) engine.getGameDataAddin().getVariableTable()[id]).setValue(value);
    }

    @Test
    public void savedGameAndSystemVariablesLoadBack() throws Exception {
        ActorRegistry engine = SceneJobTest.enterScene();
        runFrames(3);
        SceneManager records = engine.getSceneAddin().getSceneController();
        BattleUnit hero = engine.getSceneAddin().getCurrentScene().getSpriteAt(0);
        hero.properties[0] = 77;
        short[] base = hero.baseInfo.clone();
        int[] props = hero.properties.clone();
        int frames = engine.frameCount;

        // the script command saves: mode 0 the game (record 1), mode 2 the system variables (record 0)
        run(hero, 0);
        setVariable(engine, 0, 5);
        int counted = SceneJobTest.variable(engine, 1);
        run(hero, 2);
        setVariable(engine, 0, 9);
        setVariable(engine, 1, 9);
        hero.properties[0] = 1;
        hero.baseInfo[7] = 3;

        assertTrue(records.load(engine.getSuperSystemVariatesRecordID(), -1, ".ammceKLio1"));
        assertEquals(5, SceneJobTest.variable(engine, 0));
        assertEquals(counted, SceneJobTest.variable(engine, 1));

        assertTrue(records.load(engine.getGameArchiveRecordID(), -1, ".uhNn"));
        assertEquals(frames, engine.frameCount);
        assertEquals(0, records.getSlot());
        assertArrayEquals(base, BattleScene.getTileSprites()[0].baseInfo);
        assertArrayEquals(props, BattleScene.getTileSprites()[0].properties);

        // a slot never saved loads nothing
        assertFalse(records.load(7, -1, ".uhNn"));
    }

    @Test
    public void fullBackpackStacksHeldKindsAndKeepsItsRoomThroughALoad() throws Exception {
        RecordStore.reset();                                              // its folder went with an earlier start
        ActorRegistry engine = SceneJobTest.enterScene();
        runFrames(3);
        PlayerUnitAlt hero = engine.getCurHero();
        hero.addGoods(0, 1);
        Inventory.getInstance().setMaxGoodsKinds(hero.getGoodsCount());   // full: every kind held
        hero.addGoods(0, 1);                                              // more of a held kind still stacks
        Consumable goods = (Consumable) engine.getGameDataAddin().getGoodsDatas()[0];
        assertEquals(2, goods.getCount());
        run(hero, 0);
        assertTrue(engine.getSceneAddin().getSceneController().load(engine.getGameArchiveRecordID(), -1, ".uhNn"));

        hero = engine.getCurHero();
        hero.addGoods(0, -2);                                             // used up, then found again
        hero.addGoods(0, 1);
        assertEquals(1, goods.getCount());
    }
}
