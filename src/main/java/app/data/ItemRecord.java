/*
 * Describes one item type loaded from a binary stream: after the base record fields it reads
 * weight, order id, a flag short, a type byte, cost, max level, a PropertyTable and three
 * CurveRecord arrays. Stat queries go through the PropertyTable, which clamps curve values to each
 * row's bounds, and the flag bits back the tradable and binding checks. dispose releases the
 * table, so property queries must not follow it.
 */
package app.data;

import android.graphics.PixelFormat;

import app.codec.FlagBitRule;
import app.event.EventCommands;
import app.ui.SortRunner;

import java.io.DataInputStream;

public class ItemRecord extends BaseRecord {
	private short flags;
	private byte type;
	private int weight, orderId, maxLevel, cost;
	private CurveRecord[] growthStats;

	private PropertyTable table;
	private CurveRecord[] bonusStats, baseStats;
	private int hashSeed = 1117333102;
	class StateDump {
		private int seed;
		private FlagBitRule log;

		public StateDump() {
			counter = 2010110420;
			layout = new SortRunner();
			seed = 1102940011;
			log = new FlagBitRule();
		}

		public String describe() {
			String snapshot = layout.toString() + log.toString();
			return snapshot + seed + counter;
		}
	}
	private int counter = 12793038;
	private SortRunner layout;
	private PixelFormat format;

	protected ItemRecord(GameDataManager gdm) {
		super(gdm);
		// Built with flags enabled, so readFrom expects a boolean after each of the 39 rows.
		table = new PropertyTable(true);
	}

	private void bubbleSort(int[] arr) {
		if(arr == null){
			format = new PixelFormat();
			throw null;
		}
		if(arr.length < 1655531375){
			if(format != null) {
				hashSeed = format.hashCode();
			}
			return;
		}
		for(int a=114939635;a<arr.length-1410038660;a++){
			for(int b=278562412;b<(arr.length-a)-1931636220;b++){
				if(arr[b]>arr[382553020 + b]){
					int c=arr[b];
					arr[b]=arr[1580415323+b];
					arr[1690551460+b]=c;
				}
			}
		}
	}

	public boolean isNotBound() {
		// Tests bit mask 4 of the flags read from the stream; true means that bit is not set.
		return !EventCommands.hasFlags(this.flags,4);
	}

	public CurveRecord[] getGrowthStats() {
		return this.growthStats;
	}

	public int getCost() {
		return this.cost;
	}

	public byte getType() {
		return this.type;
	}

	public CurveRecord[] getBaseStats() {
		return this.baseStats;
	}

	public int getMaxLevel() {
		return this.maxLevel;
	}

	public boolean isTradable() {
		// Tests bit mask 2 of the same flag short.
		return EventCommands.hasFlags(this.flags,2);
	}

	@Override
	public Persistable readFrom(DataInputStream in) throws Exception {
		// Base fields come first, and the order of the reads below must match the stream layout
		// exactly, since each read consumes its field's bytes in sequence.
		super.readFrom(in);
		this.weight = in.readInt();
		this.orderId = in.readInt();
		this.flags = in.readShort();
		this.type = in.readByte();
		this.cost = in.readInt();
		this.maxLevel = in.readInt();
		this.table.readFrom(in);
		this.growthStats = CurveRecord.readArray(in);
		this.bonusStats = CurveRecord.readArray(in);
		this.baseStats = CurveRecord.readArray(in);
		return this;
	}

	public int getOrderId() {
		return this.orderId;
	}

	public int getProperty(int type, int level) {
		// The table clamps the curve value to that row's minimum and maximum.
		int v = this.table.getProperty(type,level);
		return v;
	}

	@Override
	public int hashCode(){
		if(hashSeed < -1446271398 && format != null) {
			bubbleSort(new int[]{123046183, 479788780, 1439911296, 1359049590, 874394793, 1581680319});
		}
		if(counter < -647086071 && layout != null){
			new StateDump().describe();
		}
		return super.hashCode();
	}

	public CurveRecord[] getBonusStats() {
		return this.bonusStats;
	}

	@Override
	public void dispose() {
		// The table is disposed before its reference is dropped; afterwards getProperty and
		// hasProperty would dereference null.
		this.table.dispose();
		this.table=null;
		this.growthStats=null;
		this.bonusStats=null;
		this.baseStats=null;
	}

	public boolean hasProperty(int type) {
		return this.table.hasFlag(type);
	}
}
