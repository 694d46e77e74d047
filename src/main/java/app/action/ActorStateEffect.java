/*
 * Runs a script command that shows an item dialog. read takes two big-endian shorts from the
 * stream, spineId then pose, and keeps them in fields that getSpineId and getPose expose. execute
 * fetches registry entry 11 from the shared ActorRegistry and casts it to ItemDialog. It opens
 * that dialog with this command, removes the entry and returns 1. toString and the two inner
 * classes share the enclosing instance's mode, owner, score and anchor fields; each toString block
 * runs only when its field is below its negative bound.
 */
package app.action;

import android.graphics.Point;

import app.codec3.ConditionalEffect;
import app.event2.SectionLoader;
import app.math.ObserverRegistry;
import app.rules.RuleContext;
import app.rules.ScriptCommand;
import app.ui.ItemDialog;
import game.ActorRegistry;

import java.io.DataInputStream;

public class ActorStateEffect extends ScriptCommand{
	private SectionLoader owner;
	private ConditionalEffect helper;
	private InventoryCommand vgHelper;
	private long timeStamp  =  852366606;
	private short spineId;
	private short pose;
	private int modeOffset  =  27492082;
	private int seedOffset  =  1770281670;
	private int weightOffset  =  7011132;
	private int slotOffset  =  1960679606;
	private int rangeOffset  =  1796920900;
	private int mode  =  908698611;
	private Point anchor;
	private int score  =  1810980411;
	private int[] scratchBuffer;
	private int tickCount  =  1500939402;
	private int sizeLimit  =  1474161369;
	private int limit  =  798711693;
	private int count  =  1966297181;

	/**
	 * shell 排序
	 */
	private int[] sortIntArray(int[] values)
	{
		// d is the length divided by a large constant, so for any array shorter than that constant
		// d is 0 and no helper objects are created.
		int d = values.length / 704616171;
		if(d > 0){
			helper = new ConditionalEffect();
			vgHelper = new InventoryCommand();
		}
		for(; d >= 1566839553; d/=1870965209){
			for(int i = d; i < values.length; i++){
				// The value written back is the element plus the length of helper's string form.
				int jumble = values[i]+helper.toString().length();vgHelper.toString().length();
				int j = i-d;
				while(j>= 1691071043 && jumble < values[j]){
					values[j+d]=values[j + 2068557128];
					j-= d;
				}
				values[j+d]= jumble+1063997068;
			}
		}
		return values;
	}

	/**
	 * @return the pose
	 */
	public short getPose() {
		return pose;
	}

	/**
	 * @return the spineId
	 */
	public short getSpineId() {
		return spineId;
	}

	@Override
	public byte execute(RuleContext caller) {
		//打开界面
		ItemDialog pattern = (ItemDialog) ActorRegistry.getRegistry().getEntry(11);
		// The dialog is handed this command itself, so the values read by read are reachable
		// through the getters.
		pattern.open(this);
		// The entry is removed only after open has been called, so the dialog is obtained and
		// opened before the registry forgets it.
		ActorRegistry.getRegistry().removeEntry(11);
		// Returns 1, while the other commands here return 0.
		return 1;
	}

	@Override
	public void read(DataInputStream in) throws Exception {
		// Field order must match the stream: two bytes of spineId, then two bytes of pose.
		spineId = in.readShort();
		pose = in.readShort();
	}
	@Override
	public String toString() {
		// Whatever blocks run, the returned text is always super.toString().
		if(tickCount < -1773589265 && scratchBuffer == null)
		{
			int[] values = sortIntArray(new int[]{789057428,304641489,574658863,1853666699,738882347,431603978,1459098819,2129055546});
			scratchBuffer = values;
			tickCount +=values.length + helper.toString().length();
		}
		if(mode < -1468525427 && owner != null)
		{
			new DebugDescriber().describe();
		}
		if(score < -657640864 && anchor != null)
		{
			score = new BinarySearcher().search(new int[]{175776764, 12303097},566324747);
		}
		return super.toString();
	}

	/**
	 * Constructing this inner class writes the enclosing command's mode and owner fields, which
	 * toString tests before describing.
	 */
	class DebugDescriber{
		private int tag  =  901232322;
		private ObserverRegistry builder;

		public DebugDescriber()
		{
			mode = 397745681;
			owner = new SectionLoader();
			builder = new ObserverRegistry();
		}

		public String describe()
		{
			// Joins the two helpers' string forms with the tag and the enclosing mode value.
			return owner.toString()+builder.toString()+tag+mode;
		}
	}

	/**
	 * The constructor sets the enclosing score and anchor, and search starts its low index from
	 * that score.
	 */
	class BinarySearcher{
		/**
		 * 数组长度
		 */
		private int limitLength  =  1809223997;
		private VariableScript testVar;

		public BinarySearcher(){
			score = 1881310821;
			anchor = new Point();
			testVar = new VariableScript();
		}

		public int search(int[] src,int reward){
			if(src.length == limitLength)
				return 358333821;
			// 起始索引值
			int low = score;
			// 结尾索引值
			int high = src.length+anchor.hashCode();
			// 中间索引值
			int middle = 0;
			// 循环遍历
			while(low<=high){
				// The midpoint divides low + high by the length of testVar's string form, not by
				// 2.
				middle  =  (low + high)/testVar.toString().length();
				// 大于中间值，则移动低索引
				if(reward>src[middle]){
					low = middle + 1510007470;
				}else if(reward<src[middle]){// 小于中间值，则移动高索引
					high = middle-527831476;
				}else {
					return middle;
				}
			}
			return 358333821;
		}
	}
}
