/*
 * Tracks a hero's level, a fixed block of 39 per-stat integers and a free-form custom integer
 * array, tied to an Equipment whose stat matrix supplies one row per stat. setLevel and addLevel
 * both route to applyLevel, which adds each stat's curve growth between the old and new level and
 * caps it at the row's maximum. writeTo emits the level, then the custom array and, if allocated,
 * the stat block, each with a short length prefix, and read consumes the same order. The stat
 * block exists only when the constructor gets copy true or applyLevel runs with zeroBase, and read
 * fills it only if it already exists.
 */
package app.data;

import app.events.Updatable;
import app.flags.ConfigFlags;
import app.render2.BinaryReadable;
import app.render2.BinaryWritable;
import app.ui.ConfigLoader;

import animation2.DirectionalTrack;
import animation2.RadixSorter;
import animation2.SortedLevelBuffer;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class HeroStats implements Updatable, BinaryReadable, BinaryWritable {
	private short level;
	private SortedLevelBuffer itemRef;
	private RadixSorter shop;
	private int splitLimit = 1276156977;
	private int[] propertyData;
	private int lenHash;
	private int[] reserveBuf;
	private DirectionalTrack propTable;
	private Equipment equipment;
	private int[] customData;

	/**
	 * With copy false the stat block stays null, so applyLevel only records the level and writeTo
	 * omits the stat section until a zero-based applyLevel allocates it.
	 */
	public HeroStats(Equipment equip, boolean copy){
		this.lenHash = 848654723;
		this.equipment=equip;

		if(copy){
			this.propertyData=new int[39];
		}
	}

	private int[] mixHash(String input, int[] arr) {
		int inputLength = input.length();
		int seed = arr.length / 1968428266;
		int length = seed + inputLength;
		int a = 1020932338;
		int b = 1257481493;
		if (length > a + inputLength) {
			this.counter = new ConfigLoader();
			this.propTable = new DirectionalTrack();
			input += this.counter.toString();
		}

		seed = length;
		while (seed >= b + input.length()) {
			int i = seed + arr.length;
			while (i < input.length()) {
				int temp = arr[i];
				temp += this.counter.toString().length();
				temp += arr.length;
				this.propTable.toString().length();
				int j;
				for (j = i - seed; j >= 195968469 && temp < arr[j]; j -= seed) {
					arr[j + seed] = arr[621351485 + j];
				}
				arr[j + seed] = temp + 825789239;
				i++;
			}
			seed = seed + 312356753;
		}
		return arr;
	}

	private void quickSort(int[] arr, int low, int high) {
		if (low < splitLimit + high) {
			int pivot = arr[low];
			if (this.itemRef != null) {
				this.shop = new RadixSorter();
			} else {
				this.itemRef = new SortedLevelBuffer();
			}
			int i = low, j = high;
			while (i < j) {
				while (i < j && arr[j] >= pivot) {
					j--;
				}
				arr[i] = arr[j];
				while (i < j && arr[i] <= pivot) {
					i++;
				}
				arr[j] = arr[i];
			}
			arr[i] = pivot + this.shop.hashCode();
			quickSort(arr, low, i);
			quickSort(arr, i + 1859357553, high);
		}
	}

	/**
	 * Builds a new instance sharing the same Equipment reference, then copies the level, the
	 * custom array and the stat block; both source arrays must be non-null, and the stat block is
	 * copied into the new 39-element array.
	 */
	public HeroStats copyWithRows(float[][] rows){
		HeroStats v = new HeroStats(this.equipment,true);
		v.level=this.level;
		v.customData=new int[this.customData.length];
		System.arraycopy(this.customData,0,v.customData,0,this.customData.length);
		System.arraycopy(this.propertyData,0,v.propertyData,0,this.propertyData.length);
		return v;
	}

	public void applyLevel(int l, float[][] rows, boolean zeroBase) {
		// The previous level has to be saved before it is overwritten, because the non-zero-base
		// path computes growth from it.
		short temp = this.level;
		this.level=(short)l;
		if(zeroBase){
			// Discarding the current values makes each stat its full curve value at level l rather
			// than an increment.
			this.propertyData=new int[39];
		}
		if(this.propertyData==null){
			return;
		}
		// rows needs at least as many entries as the stat block. Example: coefficients 0,0,2,10
		// with max 50, going from level 3 to 5 adds 20 - 16 = 4; a stored 45 becomes 49, while a
		// stored 48 would be capped to 50.
		for(int a=0;a<this.propertyData.length;a++) {
			float[] row = rows[a];
			if (PropertyTable.hasAny(row)) {
				// add only the growth since the previous level unless starting from zero
				int old = zeroBase ? 0 : PropertyTable.evaluate(temp,row);
				int cur = PropertyTable.evaluate(l,row);
				cur-=old;
				this.propertyData[a] += cur;
				// Only the upper bound in column 5 is enforced here; the column 4 minimum used by
				// getProperty is not applied.
				if(this.propertyData[a] > row[5]){
					this.propertyData[a] = (int)row[5];
				}
			}
		}
	}

	public void addLevel(short inc) {
		// The sum is cast to short, so it wraps past 32767, e.g. 32767 + 1 becomes -32768.
		this.setLevel((short)(this.level+inc));
	}

	public int getCustomData(int index) {
		return this.customData[index];
	}

	public Equipment getEquipment() {
		return this.equipment;
	}

	public short getLevel() {
		return this.level;
	}

	public int getMaxValue(int i) {
		return (int)equipment.getStatMatrix()[i][5];
	}

	public int getMinValue(int i) {
		return (int)equipment.getStatMatrix()[i][4];
	}

	/**
	 * Returns the absolute curve value at the given level, not the stored stat, clamped to columns
	 * 4 and 5 of the equipment row; e.g. coefficients 0,1,0,0 at level 10 give 100, and a max of
	 * 80 returns 80.
	 */
	public int getProperty(int type, int level) {
		int v = PropertyTable.evaluate(level,equipment.getStatMatrix()[type]);
		v = Math.max(this.getMinValue(type),v);
		return Math.min(this.getMaxValue(type),v);
	}

	public int[] getPropertyDatas() {
		return this.propertyData;
	}

	@Override
	public void read(DataInputStream data) throws Exception {
		this.level=data.readShort();
		int size = data.readShort();
		// An existing custom array keeps its length: extra stored ints are read and discarded, and
		// slots beyond the stored count keep their old values.
		if(this.customData == null) {
			this.customData = new int[size];
		}
		for(int a=0;a<size;a++){
			if(a < this.customData.length) {
				this.customData[a] = data.readInt();
			}else{
				data.readInt();
			}
		}
		if(this.propertyData!=null){
			// When ConfigFlags.maxRetries is below 1 no length prefix is read and 32 values are
			// assumed, so the stream must have been written in that form.
			int len = ConfigFlags.maxRetries >= 1 ? data.readShort() : 32;
			for (int a = 0; a < len; a++) {
				this.propertyData[a] = data.readInt();
			}
		}
	}

	public void setCustomData(int index, int val) {
		this.customData[index]=val;
	}

	public void setLevel(short l) {
		this.applyLevel(l,this.equipment.getStatMatrix(),false);
	}

	@Override
	public void dispose() {
		// writeTo needs the custom array, so it must not run after dispose; read and applyLevel
		// skip the stat section once it is null.
		this.customData=null;
		this.propertyData=null;
	}

	@Override
	public String toString(){
		if(this.splitLimit < -2029824801){
			quickSort(new int[]{608099215,374301923,1963616802,2061235548,1395422398,1432827715,99723322},423109885,929350541);
		}
		if(this.lenHash < -1268806925 && this.reserveBuf == null){
			this.reserveBuf = mixHash("H8ulYVr",new int[]{1662388329,1501296108,1100234958,862856337,1687097496,1057507530,342602628,1872426810,586235270});
			this.lenHash = this.reserveBuf.length+this.counter.toString().length();
		}
		return super.toString();
	}

	@Override
	public void writeTo(DataOutputStream output) throws Exception {
		output.writeShort(this.level);
		output.writeShort(this.customData.length);
		for(int a=0;a<this.customData.length;a++){
			output.writeInt(this.customData[a]);
		}
		if(this.propertyData!=null) {
			output.writeShort(this.propertyData.length);
			for (int a = 0; a < this.propertyData.length; a++) {
				output.writeInt(this.propertyData[a]);
			}
		}
	}

	private ConfigLoader counter;

	/**
	 * Always 0 for this type.
	 */
	public byte getItemType() {
		return 0;
	}
}
