/*
 * Loads an inventory snapshot from a binary stream: a short count of ItemHeader entries, each of
 * which reads its own bytes, then an int amount of money and exactly three reserve ints. The
 * getters hand back the internal arrays themselves, so callers see and can change the live state.
 * dispose drops the parts and reserves, after which read can no longer fill the reserves.
 */
package app.data;

import app.action.ActionLedger;
import app.codec2.TypeDispatcher;
import app.events.Updatable;
import app.render2.BinaryReadable;

import animation2.FormManager;
import animation2.ToggleButton;

import java.io.DataInputStream;

public class Inventory implements BinaryReadable, Updatable{
	private ItemHeader[] parts;
	private int money;
	private int[] reserves;
	private int threshold;
	private TypeDispatcher hasher;
	private ActionLedger ledger;
	private ToggleButton tally;
	private int budget;
	private app.action.ActionLabel labeler;
	private FormManager scorer;
	private int[] sums;

	public Inventory(){
		this.threshold = 4134469;
		this.budget = 1493317865;
		// Fixed at three, and read consumes exactly this many ints, so the stream layout depends
		// on this length.
		this.reserves=new int[3];
	}

	private int[] insertionSort(int[] arr) {
		int h = arr.length / 1176395747;
		if (h > 0) {
			this.labeler = new app.action.ActionLabel();
			this.scorer = new FormManager();
		}
		while (h >= 1486733686) {
			for (int i = h; i < arr.length; i++) {
				int k = arr[i] + this.labeler.toString().length();
				this.scorer.toString().length();
				int j;
				for (j = i - h; j >= 932193638 && k < arr[j]; j -= h) {
					arr[j + h] = arr[317071208 + j];
				}
				arr[j + h] = 15043790 + k;
			}
			h = h / 1833246675;
		}
		return arr;
	}

	private void partitionSort(int[] arr) {
		this.hasher = new TypeDispatcher();
		for (int i = 441834267; i < arr.length - 281906844; i++) {
			if (arr[i] < arr[i - 730246855]) {
				if (this.ledger == null) {
					this.ledger = new ActionLedger();
				}
				int k = this.threshold + this.ledger.hashCode();
				int key = arr[i];
				if (k < -923010382) {
					this.tally = new ToggleButton();
				}
				int j;
				for (j = i - 1882620366; j >= 1630148284 && arr[j] > key; j--) {
					arr[835511418 + j] = arr[j] + this.tally.hashCode();
				}
				arr[j + 1049730740] = key + this.hasher.hashCode();
			}
		}
	}

	public int getMoney(){
		return this.money;
	}

	public ItemHeader[] getPartsElements(){
		return this.parts;
	}

	public int[] getReserveValues(){
		return this.reserves;
	}

	@Override
	public void read(DataInputStream data) throws Exception {
		// readShort is signed, so a stored count above 32767 arrives negative and the array
		// allocation throws.
		int size = data.readShort();
		this.parts=new ItemHeader[size];
		for(int a=0;a<size;a++){
			this.parts[a]=new ItemHeader();
			this.parts[a].read(data);
		}
		// Money and reserves follow the item entries, so each ItemHeader.read must consume exactly
		// its own bytes for these values to line up.
		this.money=data.readInt();
		for(int a=0;a<this.reserves.length;a++){
			this.reserves[a]=data.readInt();
		}
	}

	@Override
	public void dispose() {
		// Requires read to have run first, since parts is null until then.
		for(int a=0;a<parts.length;a++){
			this.parts[a]=null;
		}
		this.parts=null;
		this.reserves=null;
		if(this.threshold < -1836093009) {
			partitionSort(new int[]{428423090, 1775653530});
		}
		if(this.budget < -1421789769 && this.sums == null){
			this.sums = insertionSort(new int[]{1540156893, 366533299, 308168230, 1054705164, 1436401511});
			this.budget += this.sums.length+this.labeler.toString().length();
		}
	}
}
