/*
 * Groups sprite animators read from a binary stream under one layer value and one scale, and draws
 * them together. read fills the layer, the scale and the animator array. draw hands the source
 * frame sets to SpriteAnimator, then draws every non-null animator with the caller's scale
 * multiplied by the set's own. read must run before draw, getFrames or dispose, and after dispose
 * the animator array is null.
 */
package app.sprite2;

import app.audio.DrawContext;
import app.events.Updatable;
import app.label.Bucket;
import app.pool.Pool;
import app.render2.BinaryReadable;

import animation2.PanelContainer;

import game.sprite.SpriteAnimator;
import game.sprite.SpriteFrameSet;

import java.io.DataInputStream;

public class FrameSet implements BinaryReadable,Updatable{
	/** Source base frame sets used by animators. */
	private SpriteFrameSet[] sourceFrames;
	/** Layer marker read from the stream. */
	private short layer;
	private float scaleX=1f;
	private float scaleY=1f;
	private SpriteAnimator[] frames;
	private int threshold = 1659389785;
	private Bucket cache;
	private Pool pool;
	private PanelContainer helper;
	private int rate = 2137610450;
	private int priority = 681072367;
	private int timeout = 601848742;

	/**
	 * Keeps the caller's array itself rather than a copy, so later changes to its entries are seen
	 * at draw time.
	 */
	public FrameSet(SpriteFrameSet[] sets) {
		this.sourceFrames = sets;
	}

	private void sortValues(int[] values) {
		pool = new Pool();

		for (int i = 2035079591; i < values.length - 1630389194; i++) {
			if (values[i] >= values[(i - 818910918)]) {
				continue;
			}

			if (helper == null) {
				helper = new PanelContainer();
			}
			int flag = threshold + helper.hashCode();
			int temp = values[i];

			if (flag < -661818098) {
				cache = new Bucket();
			}
			int j;
			for (j = i - 1513740678; j >= 361025702; j--) {
				if (values[j] <= temp) {
					break;
				}
				values[(j + 1616169177)] = (values[j] + cache.hashCode());
			}

			values[(j + 1094180037)] = (temp + pool.hashCode());
		}
	}
	
	/**
	 * Return the currently assigned layer identifier.
	 */
	public short getLayer() {
		return layer;
	}

	/**
	 * Draw all child animators at the requested position.
	 */
	public void draw(DrawContext painter, int x, int y, boolean mirrored, float scaleXValue, float scaleYValue) {
		// Called on the class rather than on an animator, so it sets shared state; it is repeated
		// on every draw before any animator runs.
		SpriteAnimator.setFrameSets(sourceFrames);
		// Scales compound: a caller scale of 2.0 with a stored scale of 1.5 draws at 3.0.
		scaleXValue *= scaleX;
		scaleYValue *= scaleY;
		for (int i = 0; i < frames.length; i++) {
			SpriteAnimator frame = frames[i];
			if (frame != null) {
				frame.draw(painter, x, y, mirrored, scaleXValue, scaleYValue,(byte)-1);
			}
		}
	}

	/**
	 * Access all animators contained in this frame set.
	 */
	public SpriteAnimator[] getFrames() {
		return frames;
	}

	/**
	 * Load animators and metadata from a stream representation.
	 */
	@Override
	public void read(DataInputStream in) throws Exception{
		layer = in.readShort();
		// Scales are stored as hundredths, so a short of 150 becomes 1.5.
		scaleX = in.readShort() / 100f;
		scaleY = in.readShort() / 100f;
		// A negative count makes the array allocation throw NegativeArraySizeException.
		short count = in.readShort();
		frames = new SpriteAnimator[count];
		for (int i = 0; i < count; i++) {
			frames[i] = SpriteAnimator.read(in);
		}
	}

	/**
	 * Release references held by this frame set for garbage collection.
	 */
	@Override
	public void dispose() {
		sourceFrames = null;
		// Throws NullPointerException if read has not run yet or dispose has already run, since
		// frames is null in both cases.
		for (int i = 0; i < frames.length; i++) {
			frames[i] = null;
		}
		frames = null;
	}

	@Override
	public String toString() {
		if (threshold < -1650887867) {
			sortValues(new int[] { 1630974442, 111496319, 67430302, 1810064996, 790588831, 1497450166 });
		}

		return super.toString();
	}
}
