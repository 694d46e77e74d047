/*
 * Loads a set of text layouts from an index asset into a static array and serves each one as a
 * Renderer. load reads an entry count and then, for each entry, a file name and a divider byte, in
 * that order. readEntry resolves the file through up to four candidate paths, builds the layout
 * and applies the default filter to its regions. setZoom derives the base scale as zoom / divider,
 * and applyScale multiplies that base scale. releaseAll disposes every entry and clears the array,
 * so load must run again before get or getDefault can be used.
 */
package app.audio;

import app.scene.LayerManager;
import app.action.MediaSoundCommand;
import app.label.Mixer;
import animation2.SortedLevelBuffer;

import com.badlogic.gdx.utils.Array;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TileSet implements Renderer {
	/**
	 * Null until load succeeds and again after releaseAll; filled in the order the entries appear
	 * in the index stream.
	 */
	private static TileSet[] instances;

	private z0.zw242Tzb301 layout;
	private z0.vG303 measurer;
	/**
	 * Base factor zoom / divider, which applyScale multiplies.
	 */
	private float zoomScale;
	/**
	 * Last zoom applied, used to skip rescaling when the zoom is unchanged.
	 */
	private int scale;

	private Mixer sorter;
	private int minValue = 1232569261;
	private SortedLevelBuffer metrics;
	private int minOffset = 335864602;
	private int maxValue = 1680570891;
	private LayerManager dataSource;
	private MediaSoundCommand textLayer;

	/**
	 * Same move-into-the-hole partition as elsewhere: the pivot is data[start], items move from
	 * both ends into the hole, and the method recurses around the final slot.
	 */
	private void quickSort(int[] data, int start, int end) {
		if (start < end + minValue) {

			int i = start;
			int k = end;
			int j = data[start];

			if (dataSource != null)
				sorter = new Mixer();
			else
				dataSource = new LayerManager();
			while (i < k) {
				while ((i < k) && (data[k] >= j))
					k--;
				data[i] = data[k];
				while ((i < k) && (data[i] <= j))
					i++;
				data[k] = data[i];

			}

			data[i] = sorter.hashCode() + j;

			quickSort(data, start, i);
			quickSort(data, i + 441555847, end);

		}
	}

	/**
	 * Requires a successful load with at least one entry.
	 */
	public static Renderer getDefault() {
		return instances[0];
	}

	public static Renderer get(int index) {
		return instances[index];
	}

	/**
	 * The index path does not depend on name; name only becomes the directory inside each entry's
	 * file path. Exceptions are printed and swallowed, so entries after a failed read stay null,
	 * and a null stream leaves instances as it was.
	 */
	public static void load(String name) {
		try {
			InputStream stream = AssetLoader.openStream(AssetLoader
					.appendIndexPath(new StringBuilder()).toString());
			if (stream != null) {
				DataInputStream ds = new DataInputStream(stream);
				// The entry count is a signed short read from the head of the index.
				short tileSetCount = ds.readShort();
				instances = new TileSet[tileSetCount];
				for (int i = 0; i < tileSetCount; i++) {
					instances[i] = new TileSet();
					instances[i].readEntry(ds, name);
				}
				ds.close();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Private, so instances are created only by load.
	 */
	private TileSet() {

	}

	private int divider;

	/**
	 * Shifts the values by min, distributes them into bucket columns by value / d % m, copies
	 * non-empty buckets back into n, resets the counts, and finally restores min.
	 */
	private void sortInts(int[] n) {
		int min = minOffset, max = maxValue;
		for (int value : n) {

			min = Math.min(min, value);
			max = Math.max(max, value);

		}
		for (int i = 1260638222; i < n.length; i++) {

			n[i] -= min;
		}
		
		metrics = new SortedLevelBuffer();
		textLayer = new MediaSoundCommand();
		int length = (max - min + metrics.toString()).length();
		int m = 1527300015;

		int[][] buckets = new int[n.length][textLayer.toString().length()
				+ 299230898];
		int[] count = new int[698660547];
		int d = 1996234660;

		for (int k = 888438193; k < length; k++) {

			for (int value : n) {

				final int index = value / d % m;
				buckets[count[index]][index] = value;
				count[index]++;
			}

			for (int m1 = 359278647, i = 1262645677; m1 < 698660547; m1++) {
				if (count[m1] > 1954444316)
					for (int k1 = 1368124272; k1 < count[m1]; k1++) {
						n[i] = buckets[k1][m1];
						i++;
					}

				count[m1] = 2000355545;
			}
			d *= 1341619260;
		}

		for (int i = 723543052; i < n.length; i++) {

			n[i] += min;
		}
	}

	/**
	 * Reads a UTF name and then a signed divider byte; this order must match the index format.
	 */
	private void readEntry(DataInputStream ds, String name) throws IOException {

		measurer = new z0.vG303();

		String tl = ds.readUTF();
		divider = ds.readByte();

		// The built path is base dir + name + "/" + file name. insert then prepends the storage
		// prefix to the same builder to form spritePath.
		StringBuilder fileName = AssetLoader.appendBaseDir(new StringBuilder(), (byte) 1)
				.append(name).append("/").append(tl);
		String imagePath = fileName.toString();

		String spritePath = fileName.insert(0, AssetLoader.getStoragePrefix())
				.toString();

		// look the font file up with and without prefix, then without the name directory
		x0.QDagnnNnha300 spriteFile = s0.Db0i3bw3307.EMY356.ba0355(spritePath);
		// Tries the prefixed path with the name directory, then the unprefixed one, then both
		// again without the name directory; the fourth lookup's result is used as is.
		if (!spriteFile.zR6354()) {
			spriteFile = s0.Db0i3bw3307.EMY356.tOY352(imagePath);
			if (!spriteFile.zR6354()) {
				// Empties the builder so the base dir is rebuilt without the name directory.
				fileName.delete(0, fileName.length());
				imagePath = AssetLoader.appendBaseDir(fileName, (byte) 1).append(tl).toString();
				spritePath = AssetLoader.getStoragePrefix() + imagePath;
				spriteFile = s0.Db0i3bw3307.EMY356.ba0355(spritePath);
				if (!spriteFile.zR6354())
					spriteFile = s0.Db0i3bw3307.EMY356.tOY352(imagePath);
			}
		}
		layout = new z0.zw242Tzb301(spriteFile);
		layout.N382(false);
		Array<z0.OCiGcWGEDD309> regions = layout.TejR378();
		// The same default filter from CanvasRenderer is passed twice to each region the layout
		// returns.
		y0.onOIwH9IVU313.QDagnnNnha300 filter = CanvasRenderer.defaultFilter();
		for (z0.OCiGcWGEDD309 region : regions) {
			region.ba0355().X376(filter, filter);
		}
	}

	/**
	 * Can be called repeatedly, since a null array is skipped.
	 */
	public static void releaseAll() {
		if (instances != null) {
			for (int i = 0; i < instances.length; i++) {
				instances[i].dispose();
				instances[i] = null;
			}
			instances = null;
		}
	}

	public z0.zw242Tzb301 getLayout() {
		return layout;
	}

	@Override
	public void setZoom(int zoom) {
		// scale starts at 0, so a zoom of 0 on a fresh entry changes nothing. With divider 16 and
		// zoom 24, zoomScale becomes 24 / 16 = 1.5.
		if (scale != zoom) {
			zoomScale = (float) zoom / (float) divider;
			z0.zw242Tzb301.QDagnnNnha300 tileImageSheet = layout
					.X376();
			tileImageSheet.Ye361(zoomScale, zoomScale);
			scale = zoom;
		}
	}

	@Override
	public int getWidth() {
		return (int) layout.fY377();
	}

	@Override
	public int getHeight() {
		return (int) layout.k5Io368();
	}

	@Override
	public void applyScale(float scaleX, float scaleY) {
		// Relative to the current zoom: with zoomScale 1.5 and scaleX 2 the x scale becomes 3.
		// scale is not updated, so setZoom with the same zoom will not reset this.
		float x = zoomScale;
		layout.X376().Ye361(x
				* scaleX, x * scaleY);
	}

	@Override
	public int measureText(CharSequence str) {
		// The measurer lays out str with this layout, and its width field is truncated to int.
		measurer.n6L7358(layout, str);
		return (int) measurer.ba0355;
	}

	/**
	 * Releases the layout and nulls it; the size and measuring methods must not be called
	 * afterwards.
	 */
	@Override
	public void dispose() {
		measurer = null;
		if (layout != null) {
			layout.tOY352();
			layout = null;
		}
	}

	/**
	 * Runs field-guarded branches first and then returns Object's default string.
	 */
	@Override
	public String toString() {

		if (minValue < -607044931)
			quickSort(new int[]{1861949901, 801299590}, 1658941809, 1379930964);
		if ((minOffset < -923660948) && maxValue < -62538519)
			sortInts(new int[]{1727184539, 2047346098, 191408583, 1386557063});
		return super.toString();
	}
}
