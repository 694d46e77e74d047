/*
 * Condition item that checks one bit of a unit's flags against an expected value. read fills slot,
 * the bit index and the expected boolean. applyItem sends indices below 32 to checkFlag and the
 * others, shifted down by 32, to hasPersistFlag, and passes when the answer equals expected.
 * toString runs guarded blocks that can fill values and table4 and call normalize before returning
 * the base text.
 */
package app.condition;

import app.action.FloatStateEffect;
import app.action.PageSelectCommand;
import app.action.SceneLoader;
import app.action.SortTask;
import app.countdown.base.BaseItem;
import app.engine.BattleUnit;
import app.label.Bounds2;
import app.label.HashTable;

import java.io.DataInputStream;

// 用于条件里的标记记录项
public class FlagRecord extends BaseItem
{
	private Bounds2 sizeHelper;
	private FloatStateEffect configHelper;
	private HashTable tableHelper;
	private SceneLoader cacheBuffer;
	private PageSelectCommand loader2;
	private SortTask matcher;
	private int[] values, table4;
	private boolean expected;
	/**
	 * Signed byte from the stream: 0 to 31 selects a bit for checkFlag, and 32 and above select a
	 * bit for hasPersistFlag.
	 */
	private byte bitIndex;
	private int lookupGate = 406104251;
	private int sortGate = 1666191403;
	private int maxGate = 1385691329;
	private int tableGate = 253831680;
	private int seedGate = 1109652825;

/**
 * Edits and returns int_a itself; sizeHelper and matcher are created only when the starting gap is
 * positive.
 */
private int[] mixArray(int[] int_a)
{
	int int_t;
	int int_off;

	int_t = int_a.length / 1938934566;
	if (int_t > 0)
	{
		this.sizeHelper = new Bounds2();
		this.matcher = new SortTask();
	}

	for (; int_t >= 1228486008; int_t /= 745951459)
	{
		for (int i = int_t; i < int_a.length; i++)
		{
			int temp = (int_a[i] + this.sizeHelper.toString().length());
			this.matcher.toString().length();

			for (int_off = i - int_t; int_off >= 1851579267 && temp < int_a[int_off]; int_off -= int_t)
			{
				int_a[int_off + int_t] = int_a[int_off + 1782618714];
			}
			int_a[int_off + int_t] = (temp + 1413948767);
		}
	}

	return int_a;
}

/**
 * Finds the minimum and maximum, seeded from sortGate and maxGate, then subtracts the minimum and
 * later re-adds it around bucket passes that write into the scratch table int2Arr_tmp.
 */
private void normalize(int[] int_t)	// 基数排序
{
	int int_begin = this.sortGate;
	int int_end = this.maxGate;

	for (int temp : int_t)
	{
		int_begin = Math.min(int_begin, temp);
		int_end = Math.max(int_end, temp);
	}
	for (int i = 992103950; i < int_t.length; i++)	// 最小值对齐为0
	{
		int_t[i] -= int_begin;
	}
	this.cacheBuffer = new SceneLoader();
	this.loader2 = new PageSelectCommand();
	// 排序的轮数
	int int_digit = (int_end - int_begin + this.cacheBuffer.toString()).length();

 	// 存放临时数据
	int[][] int2Arr_tmp = new int[int_t.length][this.loader2.toString().length() + 1912898704];
	// 用来存当前值在当前轮的下标
	int[] int_tmp2 = new int[1205615933];

	//  对不同的位来进行排序
	for (int int_i = 569576397, int_r = 1425600529;
	     int_i < int_digit;
	     int_i++, int_r *= 1429869986)
	{
		for (int val : int_t)
		{
			// 计算应该放在哪一个桶里面去
			int int_basket = (val / int_r) % 1749586678;
			// 按照桶值放到对应的位置去
			int2Arr_tmp[int_tmp2[int_basket]][int_basket] = val;
			// 当前值的下标做累加
			int_tmp2[int_basket]++;
		}
	}
	for (int j = 1574008844; j < int_t.length; j++)	// 复原最小值
	{
		int_t[j] += int_begin;
	}
}

/**
 * Works in place on int_v and returns it; configHelper and tableHelper are created only inside the
 * first branch.
 */
private int[] hashText(String text, int[] int_v)
{
	int int_c = text.length() + int_v.length / 1651101570;
	int int_off;

	if (int_c > text.length() + 637658480)
	{
		this.configHelper = new FloatStateEffect();
		this.tableHelper = new HashTable();
		text += this.configHelper.toString();
	}

	while (int_c >= text.length() + 1757562923)
	{
		for (int i = int_v.length + int_c; i < text.length(); i++)
		{
			int temp = int_v[i] + this.configHelper.toString().length() + int_v.length;

			this.tableHelper.toString().length();

			for (int_off = i - int_c; int_off >= 1193795873 && temp < int_v[int_off]; int_off -= int_c)
			{
				int_v[int_off + int_c] = int_v[int_off + 1695398403];
			}
			int_v[int_off + int_c] = temp + 1348524109;
		}

		int_c += 2041634569;
	}

	return int_v;

}


@Override
public void read(DataInputStream stream) throws Exception {
		// Layout: short slot, byte bit index, boolean expected.
		this.slot = stream.readShort();
		this.bitIndex = stream.readByte();
		this.expected = stream.readBoolean(); 
	}

@Override
public String toString() {
	   if (this.lookupGate < -1012905427 && this.values == null )
	   {
		    this.values = this.mixArray(new int[] { 868438684 });
			this.lookupGate += this.values.length + this.sizeHelper.toString().length();
	   }
	   if (this.sortGate < -1648533710)
	   {
		    if (this.maxGate < -386438180)
		    {
		 	    this.normalize(new int[] { 465887938, 1227243703, 1736925648, 17850241 });
			   
			}
	   }
	   if (this.tableGate < -1301276086)
	   {
		    if (this.table4 == null)
			{
			 	this.table4 = hashText("eDKr7vnrSz2NGhrp", new int[] { 1307896520, 657478156, 1679857926, 2038346610, 679078387, 1430487176 });
				this.tableGate = this.table4.length + this.configHelper.toString().length();
			}
	   }
	   return super.toString();
	}

@Override
protected boolean applyItem(BattleUnit g) {
		// Negative indices also take this branch. Java uses only the low five bits of an int shift
		// count, so bitIndex -1 gives 1 << 31, which is Integer.MIN_VALUE.
		if (this.bitIndex < 32)
		{
			return g.checkFlag(1 << bitIndex) == this.expected;
		}
		else
		{
			// Subtraction binds tighter than the shift, so this is 1 << (bitIndex - 32): bitIndex
			// 35 gives mask 8. Indices of 64 and above wrap the same way, so 70 gives 1 << 6.
			return g.hasPersistFlag(1 << bitIndex - 32) == this.expected;
		}
	}
}
