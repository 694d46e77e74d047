package app.action;

import app.rules.RuleContext;
import app.rules.ScriptCommand;
import app.scene2.BattleScene;

import java.io.DataInputStream;

/**
 * Event command 35: gives the current hero a number of a goods item, or takes them when the number is negative.
 */
public class GapSorter extends ScriptCommand {
    private short goodsIndex;
    private int count;

    @Override
    public byte execute(RuleContext context) {
        BattleScene.getCurrentSprite().addGoods(goodsIndex, count);
        return 0;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        goodsIndex = dis.readShort();
        count = dis.readInt();
    }
}
