package app.condition;

import app.countdown.base.BaseEntry;
import app.data.Consumable;
import app.engine.BattleUnit;
import app.math.MathUtil;
import app.scene2.BattleScene;

import java.io.DataInputStream;

/**
 * Behaviour condition 0: how many of a goods item the current hero holds, compared (event condition 2 for programs).
 */
public class Counter extends BaseEntry {
	private short goodsIndex;
	private byte compareMode;
	private short expectedCount;

	@Override
	public void read(DataInputStream dis) throws Exception {
		goodsIndex = dis.readShort();
		compareMode = dis.readByte();
		expectedCount = dis.readShort();
	}

	@Override
	public boolean matches(BattleUnit unit) {
		Consumable goods = (Consumable) gameData.getGoodsDatas()[goodsIndex];
		return BattleScene.getCurrentSprite().canUseGoods(goods)
				&& MathUtil.compareInt(goods.getCount(), compareMode, expectedCount);
	}
}
