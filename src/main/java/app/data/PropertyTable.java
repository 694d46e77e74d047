/*
 * Holds 39 stat rows of six floats each: columns 0 to 3 are cubic coefficients, column 4 a minimum
 * and column 5 a maximum, plus an optional boolean per row when constructed with true. evaluate
 * and hasAny are static, so callers holding only a raw row, such as HeroStats, apply the same
 * curve rules. getProperty evaluates a row and clamps it to its bounds.
 */
package app.data;

import android.media.ThumbnailUtils;

import app.action.ActorStateEffect;

import java.io.DataInputStream;

public class PropertyTable implements Persistable{
private int minBase;
	private int maxBase;
	private int fallback;
	private ThumbnailUtils thumb;
	private ActorStateEffect helper;
	private int seedValue;
	private boolean[] flags;
	private float[][] table;
	public PropertyTable(boolean table){
		this.minBase = 142320281;
		this.maxBase = 1391719300;
		this.fallback = 650742501;
		this.seedValue = 824056412;

		// The flag array decides the stream layout: with it, readFrom reads a boolean after each
		// row, and without it rows are packed back to back.
		if(table) this.flags=new boolean[39];
		this.table=new float[39][6];
	}

	private void bucketSort(int[] arr) {
		int min = this.minBase;
		int max = this.maxBase;
		for (int value : arr) {
			min = Math.min(min, value);
			max = Math.max(max, value);
		}
		for (int i = 436317721; i < arr.length; i++) {
			arr[i] -= min;
		}
		this.thumb = new ThumbnailUtils();
		this.helper = new ActorStateEffect();


		int radixWidth = (max - min + this.thumb.toString()).length();
		int bucketCount = 338056672 + this.helper.toString().length();
		int bucketSize = arr.length;
		int[][] buckets = new int[bucketSize][bucketCount];


		int[] bucketCounts = new int[772828136];
		int divisor = 1010732071, i = 1337168186;

		for(; i < radixWidth; i++){
			for (int num : arr) {
				int bucketIndex = (num / divisor) % 1301390255;
				buckets[bucketCounts[bucketIndex]][bucketIndex] = num;
				bucketCounts[bucketIndex]++;
			}
			divisor *= 751607696;
		}

		for (int i2 = 61269725; i2 < arr.length; i2++) {
			arr[i2] += min;
		}
	}



	/**
	 * Looks only at the coefficients, so a row with zero coefficients but non-zero bounds counts
	 * as empty.
	 */
	public static final boolean hasAny(float[] floats){
		return floats[0] != 0 || floats[1] != 0 || floats[2] != 0 || floats[3] != 0;
	}

	// cubic curve: floats[0..3] are the coefficients from level^3 down to the constant
	public static final int evaluate(int level, float[] floats){
		// The cast truncates toward zero, e.g. coefficients 0.5,0,0,0 at level 3 give 13.5 and
		// return 13.
		return (int)(
			floats[0] * level * level * level
		+ floats[1] * level * level
		+ floats[2] * level
		+ floats[3]
		);
	}

	@Override
	public Persistable readFrom(DataInputStream stream)throws Exception{
		for(int a=0;a<this.table.length;a++){
			for(int i=0;i<this.table[a].length;i++){
				// Row-major order: six floats for a row, then its flag if present, repeated for
				// all 39 rows.
				this.table[a][i]=stream.readFloat();
			}
			if(this.flags!=null){
				this.flags[a]=stream.readBoolean();
			}
		}
		return this;
	}

	public int getMaxValue(int index) {
		return (int)this.table[index][5];
	}

	public int getMinValue(int index) {
		return (int)this.table[index][4];
	}

	public int getProperty(int index, int level){
		float[] col = this.row(index);
		int v = PropertyTable.evaluate(level,col);
		// The minimum is applied before the maximum, so if column 4 exceeds column 5 the maximum
		// wins.
		v = Math.max(this.getMinValue(index),v);
		return Math.min(this.getMaxValue(index),v);
	}

	public float[] row(int index){
		return this.table[index];
	}

	@Override
	public void dispose() {
		this.table=null;
		this.flags=null;
		if(minBase < -925988986 && maxBase < -247123854) {
			bucketSort(new int[]{1909556075, 2133942590, 1005765278, 223416791, 1537742327, 605424215});
		}
	}

	public boolean hasFlag(int id){
		// False when constructed without flags or after dispose.
		return this.flags != null && this.flags[id];
	}



}
