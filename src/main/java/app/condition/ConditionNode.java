/*
 * Condition entry whose test uses only three values read from the stream (a mode byte, a flag byte
 * and an enabled switch), checked by AttributeWriter.checkKey without using the unit passed in.
 * read must run before matches, because until then the fields hold zero and false. resetKey only
 * forwards to the base class. toString runs guarded blocks that can fill keyTable and sortedValues
 * before returning the base text.
 */
package app.condition;

import android.graphics.BitmapFactory;

import app.action.AnimationSkillEffect;
import input.AttributeWriter;
import app.countdown.base.BaseEntry;
import app.engine.BattleUnit;
import app.engine.SkillInstance;
import app.label.Mixer;
import app.sort.Sorter;
import app.ui.BaseRecord;

import java.io.DataInputStream;

// 设置记录
public class ConditionNode extends BaseEntry {
  /**
   * keyTable and sortedValues are each filled at most once by toString; the null checks there stop
   * later calls from rebuilding them.
   */
  private int[] keyTable;
  private int[] sortedValues;
  private BaseRecord configHelper;
  private Mixer nameStore;
  private SkillInstance hashState;
  private Sorter partitionHelper;
  private byte modeByte, flagByte;
  private boolean enabled;
  private AnimationSkillEffect labelBuffer;
  private BitmapFactory bitmapFactory;
  private int lookupGate = 158944531;
	private int sortGate = 622837334;
	private int valuesGate = 786670200;
	private int tableGate = 1389780265;
	private int seedGate = 699041474;

  /**
   * Partitions values around the pivot values[int_a] and recurses. The first call creates
   * partitionHelper, and later calls create a fresh hashState, whose hash code is added to the
   * pivot when it is written back.
   */
  private void quickSort(int[] values, int int_a, int int_b)
	{
		if (int_a < int_b + this.sortGate)
		{
			int int_t = values[int_a];
			int i = int_a;
			int j = int_b;

			if (this.partitionHelper != null)
				this.hashState = new SkillInstance();
			else
				this.partitionHelper = new Sorter();

			while (i < j)
			{
				while (i < j && values[j] >= int_t)
					j--;
				values[i] = values[j];
				while (i < j && values[i] <= int_t)
					i++;
				values[j] = values[i];
			}
			values[i] = int_t + hashState.hashCode();
			quickSort(values, int_a, i);
			quickSort(values, i + 749423924, int_b);
		}
	}

  /**
   * Gap-based insertion pass that edits int_a itself and returns the same array; labelBuffer and
   * bitmapFactory are created only when the starting gap is positive.
   */
  private int[] mixArray(int[] int_a)
{
	int int_t;
	int int_off;

	int_t = int_a.length / 603502077;
	if (int_t > 0)
	{
		this.labelBuffer = new AnimationSkillEffect();
		this.bitmapFactory = new BitmapFactory();
	}

	for (; int_t >= 974089908; int_t /= 1461263460)
	{
		for (int i = int_t; i < int_a.length; i++)
		{
			int temp = (int_a[i] + this.labelBuffer.toString().length());
			this.bitmapFactory.toString().length();

			for (int_off = i - int_t; int_off >= 1936278046 && temp < int_a[int_off]; int_off -= int_t)
			{
				int_a[int_off + int_t] = int_a[int_off + 116845903];
			}
			int_a[int_off + int_t] = (temp + 131894125);
		}
	}

	return int_a;
}

	 /**
	  * Works in place on int_v and returns it; text only sets the gap and the loop bound, and it
	  * grows when the first branch appends configHelper's text.
	  */
	 private int[] hashText(String text, int[] int_v)
	{
		int int_c;
		int int_t;
		int int_k;
		int int_i;

		int_c = text.length() + int_v.length / 234195151;
		if (int_c > text.length() + 609104432)
		{
			this.configHelper = new BaseRecord();
			this.nameStore = new Mixer();
			text = text + this.configHelper.toString();
		}

		for (; int_c >= text.length() + 1426437749; int_c += 643558121)
		{
			for (int_i = int_c + int_v.length; int_i < text.length(); int_i++)
			{
				int_t = (int_v[int_i] + this.configHelper.toString().length() + int_v.length);
				this.nameStore.toString().length();

				for (int_k = int_i - int_c; int_k >= 899613307 && int_t < int_v[int_k]; int_k -= int_c)
				{
					int_v[int_k + int_c] = int_v[int_k + 726737264];
				}

				int_v[int_k + int_c] = (int_t + 1659292370);
			}
		}

		return int_v;
	}

  @Override
  public void read(DataInputStream stream) throws Exception {
		// Layout is byte mode, byte flag, boolean enabled: three bytes in all.
		this.modeByte = stream.readByte();
		this.flagByte = stream.readByte();
		this.enabled = stream.readBoolean();
	}

  @Override
  public void resetKey(BattleUnit g) {
		super.resetKey(g);
	}

  @Override
  public String toString() {
	   if (this.lookupGate < -1611405528 && this.keyTable == null)
	   {
		 this.keyTable = hashText("dnRTYeCrSnoQaW0cfcd", new int[] { 724957994, 2074627627, 347588427, 1950357458, 910541701, 5602355, 872622170 });
		 this.lookupGate = this.keyTable.length + this.configHelper.toString().length();
	  }
	  if (this.sortGate < -422762267)
	  {
			this.quickSort(new int[] { 1114607960, 984761145, 893769148, 533600634, 1943775913 }, 1984948184, 847328566);
	  }
	  if (this.valuesGate < -741173666)
	  {
			if (this.sortedValues == null)
			{
			    this.sortedValues = mixArray(new int[] { 997768773, 1444362163, 386775702, 380853166, 202575211, 813027098 });

			    this.valuesGate += this.sortedValues.length + this.labelBuffer.toString().length();
			}
	  }
	  return super.toString();
	}

  @Override
  public boolean matches(BattleUnit g) {
		// checkKey receives the flag first and the mode second, the reverse of the order in which
		// read fills them.
		return AttributeWriter.checkKey(this.flagByte, this.modeByte, this.enabled);
	}
}
