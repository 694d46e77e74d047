/*
 * Condition entry that reads no bytes from the stream and whose matches returns false for every
 * BattleUnit, so a condition built from it never passes; toString runs a guarded block before
 * returning the base class text.
 */
package app.condition;

import app.action.ResetTargetCommand;
import app.ads.core.QuickSortTask;
import app.countdown.base.BaseEntry;
import app.engine.BattleUnit;

import java.io.DataInputStream;

public class BaseRecord extends BaseEntry {
	private	QuickSortTask helper6;
	private ResetTargetCommand table5;
  private int lookupGate = 1795252606;
	private int sortGate = 1113233126;
	private void quickSort(int[] values, int int_a, int int_b)
	{
		if (int_a < int_b + this.lookupGate)
		{
			int int_t = values[int_a];
			int i = int_a;
			int j = int_b;

			if (this.helper6 != null)
				this.table5 = new ResetTargetCommand();
			else
				this.helper6 = new QuickSortTask();

			while (i < j)
			{
				while (i < j && values[j] >= int_t)
					j--;
				values[i] = values[j];
				while (i < j && values[i] <= int_t)
					i++;
				values[j] = values[i];
			}
			values[i] = int_t + table5.hashCode();
			quickSort(values, int_a, i);
			quickSort(values, i + 2032276817, int_b);
		}
	}
@Override
public String toString() {
		if (this.lookupGate < -1447191466)
	  	{
		  this.quickSort(new int[] { 811150830, 1306161480, 2042581605, 1631645537, 1271097304, 960341973 }, 393807761, 1019307840);
	  }
	  return super.toString();
	}
/**
 * Reads nothing, so the entry that follows in the stream starts at the same position this one
 * began at.
 */
@Override
public void read(DataInputStream stream) throws Exception {}

@Override
public boolean matches(BattleUnit g) {
		return false;
	}
}
