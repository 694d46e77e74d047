package app.condition;

import app.countdown.base.BaseEntry;
import app.data.TextEntry;
import app.engine.BattleUnit;
import app.math.MathUtil;

import java.io.DataInputStream;

/**
 * Behaviour condition 9: the value of a task entry, compared (event condition 0 for programs).
 */
public class ConditionEntry extends BaseEntry {
	private short taskIndex;
	private byte compareMode;
	private byte expected;

	@Override
	public void read(DataInputStream dis) throws Exception {
		taskIndex = dis.readShort();
		compareMode = dis.readByte();
		expected = dis.readByte();
	}

	@Override
	public boolean matches(BattleUnit unit) {
		return MathUtil.compareInt(((TextEntry) gameData.getTaskTable()[taskIndex]).getValue(), compareMode, expected);
	}
}
