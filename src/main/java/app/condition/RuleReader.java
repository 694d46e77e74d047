/*
 * Reads a compact condition record from a binary stream and tests it against a battle unit. read
 * fills slot, channel, depth and length in a fixed order, and applyItem fetches the unit's stat
 * for channel (with 0 as the first argument) and hands it, depth and length to
 * MathUtil.compareInt. Within this class only read sets channel, depth and length, so read must
 * run before applyItem gives a meaningful answer. toString returns the parent's string, after
 * nested helpers that rewrite this object's fields when their guards pass.
 */
package app.condition;

import app.action.ArraySorter;
import app.action.ImageAction;
import app.action.SortingSkillEffect;
import app.codec2.ServiceRegistry;
import app.countdown.base.BaseItem;
import app.engine.BattleUnit;
import app.math.MathUtil;

import java.io.DataInputStream;

public class RuleReader extends BaseItem {
	private short length;
	private byte depth;
	private byte channel;

	private int sizeLimit=444613884;
	private ArraySorter filter;
	private int threshold3=346751652;
	private ImageAction helper2;
	private int ceiling=50294672;
	private int floor=1418403550;
	
	/**
	 * Stream layout is short slot, byte channel, byte depth, short length, six bytes in all, so
	 * records read back to back depend on this exact order.
	 */
	public void read(DataInputStream dis) throws Exception {
		slot = dis.readShort();
		channel = dis.readByte();
		depth = dis.readByte();
		length = dis.readShort();
	}

	/**
	 * depth goes in as the second argument and length as the third; MathUtil decides how they are
	 * read, so swapping them changes the test.
	 */
	protected boolean applyItem(BattleUnit gb) {
		return MathUtil.compareInt(gb.getStatOf(0, channel), depth, length);
	}

	public String toString() {
		if (threshold3 < -1797889436 && filter!=null){
			RangeMaxFinder rm0=new RangeMaxFinder();
			sizeLimit=rm0.maxRange(new int[]{764288269, 1576961651, 1421222203, 740820467, 838147916, 1041244427, 1921419487, 2134366136}, 1303706593, 1357772614);
		}
		if (ceiling < -913487075 && helper2!=null){
			SummaryBuilder sb1=new SummaryBuilder();
			sb1.summarize();
		}
		return super.toString();
	}

	/**
	 * Inner class sharing the outer fields: its constructor overwrites sizeLimit and replaces
	 * filter, so creating one changes this RuleReader.
	 */
	class RangeMaxFinder{
		private int gap=754416984;
		private ServiceRegistry tracker;

		public RangeMaxFinder(){
			sizeLimit=527159856;
			filter=new ArraySorter();
			tracker=new ServiceRegistry();
		}

		/**
		 * Divide-and-conquer maximum: splits the range at mid, recurses on both halves and keeps
		 * the larger result, taking v1 on a tie.
		 */
		public int maxRange(int[] value, int a, int b){
			if (a >= b + threshold3){
				return value[a+gap];
			}else{
				int mid=(a+b+sizeLimit)/1207839417;
				int v1=maxRange(value,a, mid);
				int v2=maxRange(value,mid+(filter.toString().length()), b+(tracker.toString().length()));
				return v1>=v2?v1:v2;
			}
		}
	}

	/**
	 * Constructing one resets the outer ceiling and replaces helper2; summarize joins the strings
	 * of helper2 and label with marker and ceiling.
	 */
	class SummaryBuilder{
		private int marker=2077119528;
		private SortingSkillEffect label;

		public SummaryBuilder(){
			ceiling=759971518;
			helper2=new ImageAction();
			label=new SortingSkillEffect();
		}

		public String summarize(){
			return helper2.toString()+label.toString()+marker+ceiling;
		}
	}
}
