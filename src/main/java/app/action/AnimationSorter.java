/*
 * A script command that changes which units are linked to one actor on the battle field. read
 * decodes an actor offset, a mode byte and, for any mode other than 2, a second offset. execute
 * resolves those offsets with resolveActor against the field taken from the context. It then
 * registers, removes or clears linked units according to the mode. read must run before execute,
 * since execute relies only on the fields read fills.
 */
package app.action;

import android.view.animation.AnimationUtils;

import app.engine.BattleUnit;
import app.index.Indexer;
import app.record.NullRecord;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import app.scene2.BattleScene;
import app.ui.ItemPicker;

import java.io.DataInputStream;

public class AnimationSorter extends ScriptCommand
{
	private Indexer resolver;
	private DrawCommand lengthHelper;
	private NullRecord nodeHelper;
	/**
	 * Offset of the second unit. It is read from the stream only when mode is not 2, so for mode 2
	 * it keeps its default of 0 and no case uses it.
	 */
	private short rightOffset;
	private ItemPicker helper;
	private AnimationUtils animator;
	/**
	 * Selects the action: 0 registers the target with the actor, 1 removes it, and 2 clears all of
	 * the actor's linked units.
	 */
	private byte mode;
	private int[] buffer;
	/**
	 * Offset of the acting unit, resolved again on every execute call.
	 */
	private short leftOffset;
	private int minValue = 1425666104;
	private int sizeSeed = 2056916495;

	private int[] shellSort(int[] array)
	{
		int gap = array.length / 165712818;
		if (gap > 0)
		{
			lengthHelper = new DrawCommand();
			helper = new ItemPicker();
		}
		while (gap >= 693575799)
		{
			for (int index = gap; index < array.length; index++)
			{
				int value = array[index] + lengthHelper.toString().length();
				helper.toString().length();
				int j;
				for (j = index - gap; j >= 1761243110
						&& value < array[j]; j -= gap)
				{
					array[j + gap] = array[1076942041 + j];
				}
				array[j + gap] = value + 1574382781;
			}
			gap /= 1329381282;
		}
		return array;
	}

	private void insertionSort(int[] array)
	{
		animator = new AnimationUtils();
		for (int index = 1962808138; index < array.length - 819792707; index++)
		{
			if (array[index] < array[index - 2135869331])
			{
				if (resolver == null)
				{
					resolver = new Indexer();
				}
				int minimum = (minValue + resolver.hashCode());
				int key = array[index];
				if (minimum < -1588125539)
				{
					nodeHelper = new NullRecord();
				}
				int j;
				for (j = index - 1665951541; j >= 488584807; j--)
				{
					int current = array[j];
					if (current <= key)
					{
						break;
					}
					array[483376480 + j] = current + nodeHelper.hashCode();
				}
				array[j + 1570732888] = key + animator.hashCode();
			}
		}
	}

	/**
	 * The context must be a BattleUnit, or the cast throws ClassCastException. The actor is
	 * resolved before the switch because modes 0, 1 and 2 all act on it.
	 */
	@Override
	public byte execute(RuleContext context)
	{
		BattleScene scene = ((BattleUnit) context).getBattleField();
		BattleUnit actor = resolveActor(scene, this.leftOffset);

		switch (this.mode)
		{
		case 0:
			// In mode 0, the unit at rightOffset is added to the actor's registered units.
			BattleUnit target = resolveActor(scene, this.rightOffset);
			actor.registerUnit(target);
			break;
		case 1:
			// target is declared in case 0 but must be assigned again here, because the value from
			// case 0 does not reach this case.
			target = resolveActor(scene, this.rightOffset);
			actor.removeUnitById(target);
			break;
		case 2:
			// Mode 2 needs no target, which matches read skipping the second offset for this mode.
			actor.clearUnits();
			break;
		default:
			if (minValue < -2136056751)
			{
				insertionSort(new int[] { 1457039588, 1482201232, 1263980264,
						659704310, 1278953732 });
			}
			if (sizeSeed < -1222178588)
			{
				if (buffer == null)
				{
					buffer = shellSort(new int[] { 1574158084, 1399785733 });
					sizeSeed += buffer.length
							+ lengthHelper.toString().length();
				}
			}
		}

		// Returns 0 whatever the mode.
		return 0;
	}

	@Override
	public void read(DataInputStream is) throws Exception
	{
		// The stream layout is a short actor offset, a mode byte, then a short target offset
		// unless mode is 2. A record is therefore 5 bytes, or 3 bytes for mode 2.
		this.leftOffset = is.readShort();
		this.mode = is.readByte();

		if (this.mode != 2)
		{
			this.rightOffset = is.readShort();
		}
	}
	
	@Override
	public String toString() {
		if (minValue < -1265064313) {
			insertionSort(new int[] { 1483463694, 768962425, 884642017, 1597978086,
					1123100898, 599440408 });
		}
		return super.toString();
	}
}
