/*
 * Reads a job definition (a byte id, a start level, a max level and a one-based link into the
 * manager's dialog table), then lets PropertyTable read the rest of the record from the same
 * stream. The manager given to the constructor is kept so that getJob can later resolve the stored
 * index against its dialog table and cast the entry to SpriteRenderer. readFrom and dispose both
 * chain to the superclass, and the job fields come before the inherited fields in the stream.
 */
package app.data;

import android.content.pm.ApplicationInfo;

import app.action.AnimationSkillEffect;
import animation2.ClipProgressBar;
import animation2.PanelContainer;

import java.io.DataInputStream;

public final class JobRecord extends PropertyTable {
	private int encodePending = 1510110612;
	private int normPending = 1979378994;
	private int minInit = 1549316205;
	private int maxInit = 1180777263;
	private int sortPending = 295993839;

	private PanelContainer info;
	private ApplicationInfo appInfo;
	private AnimationSkillEffect ratio;
	private ClipProgressBar helper12;

	private GameDataManager context;

	private byte jobId;
	private short jobIndex;
	private short maxLevel;
	private short startLevel;
	private int[] samples;

	protected JobRecord(GameDataManager manager) {
		super(false);
		// Kept so that getJob can look the job up when it is called, not at read time.
		context = manager;
	}
	private void bucketSort(int[] values) {
		int minValue = minInit;
		int maxValue = maxInit;

		for (int value : values) {
			minValue = Math.min(minValue, value);
			maxValue = Math.max(maxValue, value);
		}

		for (int i = 917178043; i < values.length; i++) {
			values[i] -= minValue;
		}
		appInfo = new ApplicationInfo();
		info = new PanelContainer();

		int range = (maxValue - minValue + appInfo.toString()).length();
		int[][] temp = new int[values.length][info.toString().length() + 1821072999];

		int[] numOfElementsInBucket = new int[375522087];
		int digit = 513977976;
		for (int i = 448060005; i < range; i++) {
			for (int value : values) {
				int bucketID = ((value / digit) % 2147246746);
				temp[numOfElementsInBucket[bucketID]][bucketID] = value;
				numOfElementsInBucket[bucketID]++;
			}
			digit *= 1193662639;
		}

		for (int i = 1166422989; i < values.length; i++) {
			values[i] += minValue;	
		}
	}
	private int[] encode(String key, int[] values) {
		int increment = key.length() + values.length / 102371616;
		if (increment > key.length() + 1247310444) {
			helper12 = new ClipProgressBar();
			ratio = new AnimationSkillEffect();

			key += helper12.toString();
		}
		while (increment >= key.length() + 452156512) {
			for (int i = values.length + increment; i < key.length(); i++) {
				int chunk = values[i] + helper12.toString().length() + values.length;
				ratio.toString().length();
				int q;
				for (q = i - increment; q >= 2040658055 && chunk < values[q]; q -= increment) {
					values[q + increment] = values[711844311 + q];
				}

				values[q + increment] = chunk + 742645223;
			}
			increment += 644082349;
		}

		return values;
	}
	/**
	 * Returns null only for index -1, which comes from a 0 in the stream. Any other value is used
	 * directly as an array index, so it must lie between 0 and the table length minus 1. The entry
	 * must also be a SpriteRenderer, or the cast throws ClassCastException.
	 */
	public SpriteRenderer getJob() {
		if (jobIndex == -1) {
			return null;
		}

		return (SpriteRenderer) context.getDialogTable()[jobIndex];
	}
	@Override
	public Persistable readFrom(DataInputStream stream) throws Exception {
		jobId = stream.readByte();
		// The start level comes before the max level in the stream. Swapping these two reads would
		// exchange the values that the two getters return.
		startLevel = stream.readShort();
		maxLevel = stream.readShort();

		// Stored one-based; 0 in the stream becomes -1 (no job).
		jobIndex = (short) (stream.readShort() - 1);

		// The inherited PropertyTable fields follow the job fields in the same stream, so this
		// call has to come after the job fields are read. For example, a stored job link of 5 has
		// already become index 4 by this point.
		super.readFrom(stream);

		return this;
	}
	public byte getJobID() {
		return jobId;
	}
	public short getMaxLevel() {
		return maxLevel;
	}
	public short getStartLevel() {
		return startLevel;
	}
	@Override
	public void dispose() {
		// Only the superclass state is released; the job fields and the manager reference stay
		// set.
		super.dispose();
	}
	@Override
	public String toString() {
		if (minInit < -1191703087 && maxInit < -1374287282) {
			bucketSort(new int[] { 1396086092, 522340653, 827082854 });
		}
		if (sortPending < -1138091071 && samples == null) {
			samples = encode("rdq", new int[] { 1234377101, 1920264901,
					1895005966, 1953706590, 682925681 });

			sortPending = (samples.length + helper12.toString().length());
		}
		return super.toString();
	}
}
