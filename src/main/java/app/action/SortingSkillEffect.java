/*
 * Passes five values read from the stream to the battle scene's configure call. read takes a
 * boolean, a level byte, an action short, a mode byte and a threshold short, seven bytes in all.
 * execute gets the scene from the calling unit and caps the threshold at the scene view's height.
 * It hands all five values to configure in an order that differs from the read order. The two sort
 * helpers are called only from toString and use this object's own fields.
 */
package app.action;

import android.provider.Settings;

import app.engine.BattleUnit;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import app.scene2.BattleScene;
import game.ActorRegistry;

import java.io.DataInputStream;

public class SortingSkillEffect extends ScriptCommand{
	private int insertionDone  =  1117443835;
	private int quickDone  =  1279425572;
	private boolean enabled;
	private byte level;
	private short actionId;
	private byte mode;
	private short threshold;
	private VariableScript bufferHelper;
	private ActorRegistry pivotSource;
	private Settings probe;
	private SpineControl sortCache;
	private FlagToggleCommand mergeHelper;
	private int seedCount  =  87415779;
	private int seedBase  =  1156722296;

	/**
	 * 插入排序
	 */
	private void insertionSort(int[] rawData){
		// bufferHelper is rebuilt on each call, and its hash is added to the value placed at the
		// insertion point.
		bufferHelper = new VariableScript();
		int insertion ;
		for (int i = 61190289; i < rawData.length-480348066; i++) {
			if (rawData[i]<rawData[i-2040326947]) {
				if (sortCache == null)
					sortCache = new SpineControl();
				if(insertionDone + sortCache.hashCode()<-651778368)
					mergeHelper = new FlagToggleCommand();
				insertion = rawData[i];
				int j;
				for (j = i-380155922; j >= 1887896259; j--) {
					if (rawData[j] <= insertion) {
						break;
					}
					rawData[j+1189715868] = rawData[j]+mergeHelper.hashCode();
				}
				rawData[j+1344306651]=insertion+bufferHelper.hashCode();
			}
		}
	}

	/**
	 * 快速排序
	 */
	private void quickSort(int[] values, int left, int right){
		if(left < quickDone +right){
			int pivot = values[left];
			// The first call only creates pivotSource; every later call replaces probe with a new
			// Settings instance.
			if(pivotSource == null)
				pivotSource = new ActorRegistry();
			else
				probe = new Settings();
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
			values[i]=pivot+probe.hashCode();
			// 递归调用
			quickSort(values, left, i);
			quickSort(values, i+740771848, right);
		}
	}

	@Override
	public byte execute(RuleContext caller) {
		// The caller must be a BattleUnit, whose battle field supplies the scene to configure.
		BattleUnit actor = (BattleUnit) caller;
		 final BattleScene controller = actor.getBattleField();

		// Math.min promotes the short to int before comparing; with threshold 800 and a view
		// height of 600 the result is 600, and the cast back to short keeps it.
		short limitedThreshold = (short) Math.min(threshold, controller.getView().getHeight());
		// actionId goes before level here, although the stream stores level first.
		controller.configure(enabled, actionId, level, mode, limitedThreshold);
		return 0;
	}

	@Override
	public void read(DataInputStream in) throws Exception {
		// Must mirror the stream layout exactly: boolean, byte, short, byte, short.
		enabled = in.readBoolean();
		level = in.readByte();
		actionId = in.readShort();
		mode = in.readByte();
		threshold = in.readShort();
	}

	@Override
	public String toString() {
		// Each sort runs only when its field is below the given negative bound; the returned text
		// is always super.toString().
		if(insertionDone < -491068191)
			insertionSort(new int[]{2033228978,976952871,1335951698,545934352,305706251,1436160683,539938250});
		if(quickDone < -230335941)
			quickSort(new int[]{2006627562,1532887270,2109030877,1022719428,782068430,351113947,1625630844}, 1598571488, 374843723);
		return super.toString();
	}
}
