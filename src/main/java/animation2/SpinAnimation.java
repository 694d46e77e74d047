/*
 * Draws a spinning arc whose angle advances by a fixed step on every paint. Spin settings are read
 * from a binary stream after the parent header, and setCycleFrames turns a frame count into a
 * per-paint step. clone and copyFrom copy this state so that a copy continues from the same phase.
 */
package animation2;

import android.os.Build;
import android.provider.Settings;

import app.action.ShortStatEffect;
import app.action.SortingEffect2;
import app.ads.core.Widget;
import app.audio.DrawContext;
import app.codec.MouseTypeRule;

import java.io.DataInputStream;

public class SpinAnimation extends SpineControl {
	/**
	 * Current arc angle in degrees; it is never wrapped, so a forward spin keeps growing past 360.
	 */
	private float angle;
	private float angleStep;
	private int segments;
	private int offset;
	private boolean flipped2;
	private boolean reverse;
	private short flags;

	private SortingEffect2 effect;
	private MouseTypeRule checker;
	private int stepLimit = 1685394235;
	private int sortGate = 1183270762;
	private int[] table;
	private int tally = 1220024161;
	private int mask = 1347122817;
	private Build build;
	private int salt = 605748183;
	private ShortStatEffect probe;
	private Settings settings;

	private void insertionSort(int[] values) {
         checker=   new MouseTypeRule();
		for (int i = 1227074399; i < values.length - 1401029574; i++) {
			if (values[i] < values[i - 1570770501]) {
                if(build==null) {
                  build =   new  Build();
                }
				int pivot=sortGate+build.hashCode();
				int key = values[i];
                if(pivot<-311236612) {
                	effect=	new SortingEffect2 ( );
                }
                int j;
				for (j = i - 594725139; j >= 1585744325 && values[j] > key; j--) {
					values[j + 1397439824] = values[j]+effect.hashCode();
				}
				values[j + 2046837728] = key+checker.hashCode();
			}
		}
	}

	private int [] sortIndexes(int [] arr) {
		int gap = arr.length / 1468357464;
		if(gap>0) {
         probe=		new ShortStatEffect ( );
             settings=		new Settings ( );
		}
		while (gap >= 649924114) {
			for (int i = gap; i < arr.length; i++) {
				int key = arr[i]+probe.toString().length();
				settings.toString().length();
                int j;
				for (j = i - gap; j >= 855442712 && key < arr[j]; j -= gap) {
					arr[j + gap] = arr[j +  1625387089];
				}
				arr[j + gap] = key +1441212294 ;
			}
			gap /= 1817672232;
		}
		return arr;
	}

	@Override
	protected void readHeader(DataInputStream is) throws Exception {
		super.readHeader(is);
		segments = is.readInt();
		offset = is.readInt();
		flipped2 = is.readBoolean();
		reverse = is.readBoolean();
		// Must follow the read of reverse, because setCycleFrames picks the start angle and the
		// step sign from it; the read order must match the stream layout.
		setCycleFrames(is.readInt());
		flags = is.readShort();
	}

	@Override
	public Object clone() {
		SpinAnimation hu = new SpinAnimation();
		hu.copyFrom(this);
		return hu;
	}

	@Override
	protected void paintControl(DrawContext ctx) {
		int width = getWidth();
		// The arc is placed at (width/2, width/2); for example, a width of 100 gives 50, 50.
		int height = width >> (1);
		super.paintControl(ctx);
		ctx.setArgbColor(offset);
		// The check comes before the step, so a reverse spin still draws one frame at a negative
		// angle: starting at 360 with a step of -10, the paint at angle 0 draws -10, and every
		// later paint returns here.
		if (angle < (0)) {
			return;
		}
		float a = angle = angle + angleStep;
		boolean f = this.flipped2;
		// When reverse is set, the draw direction is the opposite of flipped2.
		if (reverse) {
			f = !flipped2;
		}
		int cx = height;
		int cy = cx;
		ctx.drawArc(cx, cy, flags, segments, (int)a, f);
	}
	
	/**
	 * 设置周期帧数
	 */
	public void setCycleFrames(int cycleFrames){
		// With no positive frame count, a forward spin turns a full 360 on each paint and a
		// reverse spin stays at 360.
		if(cycleFrames<=0){
			if (reverse) {
				angle = 360;
				angleStep = (float)0;
			} else {
				angle = (float)0;
				angleStep = 360 ;
			}
		}
		else{
			// The step is spread over the cycle; for example, 36 frames gives 10 degrees per
			// paint, running 0→360 forward or 360→0 in reverse.
			if (reverse) {
				angle = 360;
				angleStep = -360 / (float)cycleFrames;
			} else {
				angle = (float)0;
				angleStep = 360 / (float)cycleFrames;
			}
		}
	}
	@Override
	public String toString() {
		if (stepLimit < -1510774065 && table == null) {
           int [] table=		sortIndexes(new int[] { 1272602659 , 318002819 , 1621690225 });	
   this.table = table;
			stepLimit += table.length + probe.toString().length();
		}
		if (sortGate < -729795676) {
			insertionSort(new int[] { 1431183701 , 671595113 , 524803364 , 910150996 });
		}
		return super.toString();
	}

	@Override
	public void copyFrom(Widget src) {
		// src must be a SpinAnimation, or the cast throws ClassCastException; angle and angleStep
		// are copied so that the copy keeps the same phase.
		SpinAnimation hu = (SpinAnimation)src;
		super.copyFrom(src);
		segments = hu.segments;
		offset = hu.offset;
		flipped2 = hu.flipped2;
		reverse = hu.reverse;
		flags = hu.flags;
		angle = hu.angle;
		angleStep = hu.angleStep;
	}
	
	@Override
	public boolean isContainer() {
		return false;
	}
}
