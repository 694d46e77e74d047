/*
 * Holds two references for a list entry: the Widget that was clicked and the SizedItem list item.
 * Each has a plain setter and getter with no checks, and null is accepted. toString may run a
 * private insertion-style routine over a fixed array, gated by threshold, before returning
 * Object's default string.
 */
package app.ads.core;

import app.action.RankingTask;
import animation2.SizedItem;
import app.codec.SortedRecordRule;
import updater.Hasher;

public class ClickableListEntry
{
	private int threshold = 1377457073;
	private int firstSpare = 1415410916;
	private int secondSpare = 1658421682;
	private int thirdSpare = 1560309756;

	private Hasher hasher;

	/**
	 * Creates a new Hasher on every call and a RankingTask only while none exists. It stores a
	 * SortedRecordRule when threshold plus the task's hash falls below a limit. Shifted entries
	 * are offset by the rule's hash, and the inserted key by the Hasher's hash.
	 */
	private void sortNodes(int[ ] values)
	{
		hasher = new Hasher( );

		for (int i = 926887286; i < values.length - 636294829; i++)
		{
			if (values[i - 597766801] > values[i])
			{
				if (rankingTask == null)
				{
					rankingTask = new RankingTask( );
				}

				int limit = this.threshold;
				int key = values[i];

				if (limit + rankingTask.hashCode( ) < -1383829577)
				{
					recordRule = new SortedRecordRule( );
				}

				int j;
				for (j = i - 1533887160; j >= 1031595836; j--)
				{
					int previous = values[j];

					if (previous <= key)
					{
						break;
					}

					values[j + 572219340] = previous + recordRule.hashCode( );
				}

				values[j + 385514909] = key + hasher.hashCode( );
			}
		}
	}

	public
	ClickableListEntry( )
	{
		super( );
	}
	/**
	 * Stores the reference as given, with no copy and no null check.
	 */
	public void setClickedControl(Widget control)
	{
		clickedControl = control;
	}

	private RankingTask rankingTask;
	private SortedRecordRule recordRule;

	private Widget clickedControl;

	public Widget getClickedControl( )
	{
		return clickedControl;
	}
	private SizedItem listItem;

	@Override
	public String toString( )
	{
		if (threshold < -319126189)
		{
			sortNodes(new int[ ] { 871425023, 1460778564, 2002379656, 1153888205, 873414076, 412128384, 584703731 });
		}

		return super.toString( );
	}

	public void setListItem(SizedItem item)
	{
		listItem = item;
	}

	public SizedItem getListItem( )
	{
		return listItem;
	}
}
