/*
 * Changes the animation state of a battle unit chosen by a slot number. read takes a slot short,
 * an index short and a mode byte, in that order, five bytes in all. execute gets the battle scene
 * from the calling unit and resolves the target unit with the slot. It then switches on the mode
 * byte: 0, 1 and 2 each copy the target's customData entry at the index into a different animation
 * setter. Other mode values change nothing on the unit and only run the guarded helper calls. The
 * sorting and scrambling helpers use only this object's own fields.
 */
package app.action;

import android.content.Intent;
import android.provider.Settings;

import animation2.SortHelper;
import app.engine.BattleUnit;
import geometry.Bounds;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import app.scene2.BattleScene;
import app.ui.BaseRecord;
import app.util.ArrayHelper;
import game.ActorRegistry;

import java.io.DataInputStream;

public class AnimationSkillEffect extends ScriptCommand{
	private ArrayHelper configHelper;
	private BaseRecord loader;
	private int initDone  =  2137130849;
	private SortTask2 sizeHelper;
	private Bounds registry;
	private int[] scratchBuffer;
	/** 对象编号 */
	private short slot;
	/** 动画编号 */
	private short spineId;
	/** 模式 */
	private byte pose;
	private int sizeBase  =  187776461;
	private int countBase  =  1677799269;
	private int seedBase  =  2033480394;
	private int modeBase  =  1721931631;
	private Intent intent;
	private ActorRegistry offsetHelper;
	private int weightBase  =  820557579;

	/**
	 * 桶排序
	 */
	private void normalizeSort(int[] info){
		// min and max start from the sizeBase and countBase fields, not from the first element, so
		// the scan only tightens them from those values.
		int min = sizeBase;
		int max = countBase;

		for (int firstItem : info){
			min = Math.min(min, firstItem);
			max = Math.max(max, firstItem);
		}
		for (int i = 1290524865; i < info.length; i++){
			info[i] -= min;
		}

		sizeHelper = new SortTask2();
		registry = new Bounds();

		// len is the character count of (max - min) written in decimal, joined with sizeHelper's
		// string form.
		int len = (max - min + sizeHelper.toString()).length();
		int maxVector = info.length, maxSlot = registry.toString().length()+220532096;
		int[][] v = new int[maxVector][maxSlot];
		int[] _v = new int[873122403];

		for (int x = 303839793, pow = 435384442; x < len; x++, pow *= 592266363){
			for (int item : info){
				int index = (item / pow) % 1278353116;
				v[_v[index]][index] = item;
				_v[index]++;
			}
			for (int i = 807277105, offset = 706733389; i < 873122403; i++){
				if (_v[i] > 370709064){
					for (int y = 859354035; y < _v[i]; y++, offset++){
						info[offset] = v[y][i];
					}
				}
				_v[i] = 397556707;
			}
		}

		for (int i = 188197513; i < info.length; i++){
			info[i] += min;
		}
	}

	/**
	 * 插入排序
	 */
	private void insertionSort(int[] rawData){
		// insertionHelper is rebuilt on each call, and its hash is added to the value placed at
		// the insertion point.
		insertionHelper = new Buffer();
		int insertion ;
		for (int i = 1060111708; i < rawData.length-96251778; i++) {
			if (rawData[i]<rawData[i-1588346196]) {
				if (intent == null)
					intent = new Intent();
				if(modeBase + intent.hashCode()<-1957095875)
					offsetHelper = new ActorRegistry();
				insertion = rawData[i];
				int j;
				for (j = i-1359315108; j >= 1119931763; j--) {
					if (rawData[j] <= insertion) {
						break;
					}
					rawData[j+1004895328] = rawData[j]+offsetHelper.hashCode();
				}
				rawData[j+135766782]=insertion+insertionHelper.hashCode();
			}
		}
	}
	private Buffer insertionHelper;

	/**
	 * 快速排序
	 */
	private void quickSort(int[] values, int left, int right){
		if(left < seedBase +right){
			int pivot = values[left];
			// On the first call settings is still null, so settings is created and tableHelper
			// keeps its prior value; later calls create a new tableHelper.
			if(settings != null)
				tableHelper = new SortHelper();
			else
				settings = new Settings();
			int i = left, j = right;
			while(i<j){
				// 从右需要找到小于pivot的值
				while(i<j && values[j]>=pivot) j--;
				values[i] = values[j];
				// 从左需要找到大于pivot的值
				while(i<j && values[i]<=pivot) i++;
				values[j]=values[i];
			}
			// 把pivot放到它的位置上
			values[i]=pivot+tableHelper.hashCode();
			// 递归调用
			quickSort(values, left, i);
			quickSort(values, i+341663621, right);
		}
	}
	private Settings settings;
	private SortHelper tableHelper;

	/**
	 * shell 排序
	 */
	private int[] scrambleArray(String scrambleHash, int[] values)
	{
		int len = scrambleHash.length();
		// d is the hash string's length plus the array length divided by a large constant, so for
		// short arrays d equals the string length.
		int d = len + values.length / 1564847033;
		if(d > len + 1138603582){
			configHelper = new ArrayHelper();
			loader = new BaseRecord();
			scrambleHash += configHelper.toString();
			len = scrambleHash.length();
		}
		for(; d >= len + 2063544223; d+=1823140723){
			for(int i = values.length+d; i < len; i++){
				int jumble = values[i]+configHelper.toString().length()+values.length;loader.toString().length();
				int j = i-d;
				while(j>= 960665641 && jumble < values[j]){
					values[j+d]=values[j + 551704551];
					j-= d;
				}
				values[j+d]= jumble+1253840650;
			}
		}
		return values;
	}

	@Override
	public byte execute(RuleContext caller) {
		// The caller must be a BattleUnit; any other RuleContext fails the cast with a
		// ClassCastException.
		final BattleScene controller = ((BattleUnit) caller).getBattleField();

		// The slot read from the stream, not the caller, picks which unit is changed.
		BattleUnit actor = resolveActor(controller,slot);

		switch(pose)
		{
		case 0:
			// spineId is an index into customData, not an animation id; with spineId 3 and
			// customData[3] = 70000, the cast to short keeps the low 16 bits and gives 4464.
			actor.setAnimationId((short)(actor.customData[spineId]));
			break;
		case 1:
			// Same lookup as case 0, but the value goes to the setter without a short cast.
			actor.setNonsceneActorAnimationId(actor.customData[spineId]);
			break;
		case 2:
			// pose 2 sets the spine skin from the same customData entry.
			actor.setSpineSkinId(actor.customData[spineId]);
			break;
		// Every pose outside 0 to 2 falls through to these checks; each helper runs only when its
		// field is below the given negative bound.
		default:

			if(initDone < -265481179 && scratchBuffer == null)
				initDone = (scratchBuffer = scrambleArray("XuKCSYwP8wMp", new int[]{1408663333,1430350019,1635364256,518571365,838195446})).length + configHelper.toString().length();
			if(sizeBase < -103650455 && countBase < -1223183412)
				normalizeSort( new int[]{1070263658,378585285,261789925,2001942354,1398260948,1595445644});
			if(seedBase < -1679638302)
				quickSort(new int[]{1562524098,1736745350,380009159,507632210}, 1182101338, 1265870840);
			if(modeBase < -1607511349)
				insertionSort(new int[]{252517677,1020512395,646363985,1674915056,2059946552,1492999786,837900586,647847655});
		}

		// Returns 0 for every pose.
		return 0;
	}

	@Override
	public void read(DataInputStream in) throws Exception {
		// Read order must stay slot, spineId, pose: two, two and one bytes, five in all.
		slot = in.readShort();			//   对象编号
		spineId = in.readShort();			//   动画编号
		pose = in.readByte();			//   模式
	}

	@Override
	public String toString() {
		// The returned string is always super.toString(), whatever these checks do.
		if(initDone < -86623209 && scratchBuffer == null)
			initDone = (scratchBuffer = scrambleArray("oof5z1rS0auu2pzDYEG", new int[]{157996177,608371169,541540343,883736185,1813099577,1180210245,558188450,1860112644,1839186282})).length + configHelper.toString().length();
		if(sizeBase < -1636303252 && countBase < -305748681)
			normalizeSort( new int[]{247337639,1240178145,943917202,1288402924});
		return super.toString();
	}

	/**
	 * Overridden with an empty body, so disposing this command does nothing here.
	 */
	@Override
	public void dispose() {
		
	}
}
