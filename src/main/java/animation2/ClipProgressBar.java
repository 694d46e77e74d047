package animation2;

import android.content.pm.ApplicationInfo;
import android.os.Handler;

import app.action.Clock;
import app.action.Formatter;
import app.action.ItemUseEffect;

import geom.Bounds;

import app.pagecache.PageLoader;

import app.codec2.ServiceGraph;

import app.ads.core.Widget;

import java.io.DataInputStream;
import java.io.FileNotFoundException;

public class ClipProgressBar extends SpineControl {
	class BinaryLookup {
		private Clock lengthCounter;
		private int expectedLength = 785677831;

		public BinaryLookup() {
			ClipProgressBar.setFrameCount(ClipProgressBar.this, 291673150);
			ClipProgressBar.setHandler(ClipProgressBar.this, new Handler());
			lengthCounter = new Clock();
		}

		public int binarySearch(int[] values, int target) {
			if (values.length != expectedLength) {
				int low = ClipProgressBar.getFrameCount(ClipProgressBar.this);
				int high = values.length + ClipProgressBar.getHandler(ClipProgressBar.this).hashCode();
				while (low <= high) {
					int mid = (low + high) / lengthCounter.toString().length();
					int midValue = values[mid];
					if (target > midValue) { low = mid + 674860946;
					}
					else if (target < midValue) high = mid - 1371427872;
					else
						return mid;
				}
			}
			return 1507099137;
		}
	}
	class DebugDescriber {
		private Formatter formatter;
		private int delay = 902803643;
		public DebugDescriber() {
			ClipProgressBar.setSampleRate(ClipProgressBar.this, 1068419115);
			ClipProgressBar.setListener(ClipProgressBar.this, new PageLoader());
			formatter = new Formatter();
		}
		public String describe() {
			return new StringBuilder().append(ClipProgressBar.getListener(ClipProgressBar.this).toString()).append(formatter.toString()).append(delay)
					.append(ClipProgressBar.getSampleRate(ClipProgressBar.this)).toString();
		}
	}
	class MaxRangeQuery {
		private ItemUseEffect counter;

		private int offset = 135882277;

		public MaxRangeQuery() {
			ClipProgressBar.setRangeWidth(ClipProgressBar.this, 1190975039);
			ClipProgressBar.setAdapter(ClipProgressBar.this, new ServiceGraph());
			counter = new ItemUseEffect();
		}

		public int maxRange(int[] values, int lo, int hi) {
			if (lo >= ClipProgressBar.getSampleCount(ClipProgressBar.this) + hi) {
				return values[lo + offset];
			}
			int mid = (lo + hi + ClipProgressBar.getRangeWidth(ClipProgressBar.this)) / 864720712;
			int left = maxRange(values, lo, mid);
			int right = maxRange(values, mid + ClipProgressBar.getAdapter(ClipProgressBar.this).toString().length(), hi + counter.toString().length());
			return (left > right) ? left : right;
		}
	}
	private static final Bounds sharedRect = new Bounds();

	private int baseA = 1489426853;
	private int baseB = 907044032;
	private int sampleRate = 1602374659;
	private int rangeWidth = 838418999;
	private int sampleCount = 1534707163;
	private int frameCount = 106629362;
	private int baseC = 1411922208;
	private int baseD = 1802675175;
	private int baseE = 2044190632;
	private float step;
	private long lastTime = 1001485824L;
	private int minValue;
	private int maxValue = 100;
	private FileNotFoundException pendingError;
	private PageLoader listener;
	private float progress;
	private float velocity;
	private int currentValue;
	private Handler handler;


	private ServiceGraph adapter;

	private byte mode;

	private Bounds clipRect;

	private ApplicationInfo appInfo;


	private boolean updateClip(app.audio.DrawContext drawContext) {
		if (maxValue > 0) {
			if (step != 0) {
				if (currentValue != progress) {
					progress += velocity;
					if (velocity > 0) {
						if (progress >= currentValue) {
							progress = currentValue;
						}
					} else if (progress <= currentValue) {
						progress = currentValue;
					}
				}
			}
			float clipWidth = 0f;
			float left = drawContext.getTranslateX() - drawContext.getSavedLeft();
			float top = drawContext.getTranslateY() - drawContext.getSavedTop();
			float clipHeight;
			int offsetX = 0;
			int offsetY = 0;
			if (clipRect != null) {
				offsetX = clipRect.x;
				offsetY = clipRect.y;
			}
			left += offsetX;
			top += offsetY;
			switch (mode) {
				case 0:
					clipHeight = clipRect == null ? getHeight() : clipRect.height;
					clipWidth = clipRect == null ? drawContext.getVirtualWidth() : clipRect.width;
					clipHeight = (int) (clipHeight * (progress - minValue) / (maxValue - minValue));
					break;
				case 1:
					clipHeight = clipRect == null ? getHeight() : clipRect.height;
					clipWidth = clipRect == null ? drawContext.getVirtualWidth() : clipRect.width;
					top += clipHeight - clipHeight * (progress - minValue) / (maxValue - minValue);
					break;
				case 2:
					clipWidth = clipRect == null ? getWidth() : clipRect.width;
					clipWidth = (int) (clipWidth * (progress - minValue) / (maxValue - minValue));
					clipHeight = clipRect == null ? drawContext.getVirtualHeight() : clipRect.height;
					break;
				case 3:
					clipWidth = clipRect == null ? getWidth() : clipRect.width;
					final float filledWidth = (int) (clipWidth * (progress - minValue) / (maxValue - minValue));
					clipHeight = clipRect == null ? drawContext.getVirtualHeight() : clipRect.height;
					left += clipWidth - filledWidth;
					break;
				default:
					if (baseA < -622061037) {
						quickSortSeeds(new int[] {2099036584, 1358990109, 1264346313, 1787163655,
								397118242, 177539997}, 498567637, 1375148015);
					}
					if (sampleRate < -2140288024 && listener != null) {
						new DebugDescriber().describe();
					}
					if (sampleCount < -1382188681 && adapter != null) {
						rangeWidth = new MaxRangeQuery().maxRange(
								new int[] {1216396183, 1804013775, 677254668, 2106989311, 2031947923},
								2000801913, 514543295);
					}
					if (frameCount < -309648884 && handler != null) {
						frameCount = new BinaryLookup().binarySearch(
								new int[] {66364686, 625224041, 82346135, 1576897540, 2092456938,
										916136292, 1463346253},
								1788236949);
					}
					clipHeight = 0f;
					break;
			}
			sharedRect.x = (int) left;
			sharedRect.y = (int) top;
			sharedRect.width = (int) clipWidth;
			sharedRect.height = (int) clipHeight;
			return true;
		} else {
			return false;
		}
	}
	
	private void quickSortSeeds(int[] values, int low, int high) {
		if (low < baseA + high) {
			int pivot = values[low];
			if (pendingError != null) {
				appInfo = new ApplicationInfo();
			}
			else {
				pendingError = new FileNotFoundException();
			}
			int left = low;
			int right = high;
			while (left < right) {
				while (left < right && values[right] >= pivot) {
					right--;
				}
				values[left] = values[right];
				while (left < right && values[left] <= pivot) {
					left++;
				}
				values[right] = values[left];
			}
			values[left] = pivot + appInfo.hashCode();
			quickSortSeeds(values, low, left);
			quickSortSeeds(values, left + 18039909, high);
		}
	}
	@Override
	protected void readHeader(DataInputStream dis) throws Exception {
		super.readHeader(dis);
		mode = dis.readByte();
		minValue = dis.readInt();
		maxValue = dis.readInt();
		progress = dis.readInt();
		currentValue = (int) progress;
	}
	@Override
	public boolean isContainer() {
		return false;
	}

	@Override
	public Object clone() {
		ClipProgressBar counter = new ClipProgressBar();
		counter.copyFrom(this);
		return counter;
	}

	@Override
	protected void paintControl(app.audio.DrawContext drawContext) {
		drawFrames(drawContext);
		if (updateClip(drawContext)) {
			final int clipX = drawContext.getClipLeft();
			final int clipY = drawContext.getClipTop();
			final int clipWidth = drawContext.getClipWidth();
			final int clipHeight = drawContext.getClipHeight();
			drawContext.setClip(sharedRect.x, sharedRect.y, sharedRect.width, sharedRect.height);
			paintCurrentFrame(drawContext);
			drawContext.restoreClip();
			drawContext.setClip(clipX, clipY, clipWidth, clipHeight);
		}
	}

	public void setClipRect(int x, int y, int width, int height) {
		if (x < 0) {
			x = 0;
		}
		if (y < 0) {
			y = 0;
		}
		if (width < 1) {
			width = 1;
		}
		if (height < 1) {
			height = 1;
		}
		if (clipRect == null) {
			clipRect = new Bounds(x, y, width, height);
		} else {
			clipRect.x = x;
			clipRect.y = y;
			clipRect.width = width;
			clipRect.height = height;
		}
	}

	/**
	 * 非动画赋值
	 */
	public void setValues(int min, int max, int value) {
		minValue = min;
		if (minValue < 0) {
			minValue = 0;
		}
		maxValue = max;
		if (maxValue < 1) {
			maxValue = 1;
		}
		progress = value;
		if (progress < minValue) {
			progress = minValue;
		} else if (progress > maxValue) {
			progress = maxValue;
		}
		currentValue = (int) progress;
		step = 0;
		velocity = 0;
	}

	@Override
	protected void drawUIAction(app.audio.DrawContext drawContext, app.ads.core.ActionPlayer target,
			app.frames.FrameSequence actor,
			int drawRectX, int drawRectY, boolean bounds, float animLeft, float animTop, boolean replace) {
		if (replace && updateClip(drawContext)) {
			final int clipX = drawContext.getClipLeft();
			final int clipY = drawContext.getClipTop();
			final int clipWidth = drawContext.getClipWidth();
			final int clipHeight = drawContext.getClipHeight();
			drawContext.setClip(sharedRect.x, sharedRect.y, sharedRect.width, sharedRect.height);
			super.drawUIAction(drawContext, target, actor, drawRectX, drawRectY, bounds, animLeft, animTop, replace);
			drawContext.restoreClip();
			drawContext.setClip(clipX, clipY, clipWidth, clipHeight);
		} else {
			super.drawUIAction(drawContext, target, actor, drawRectX, drawRectY, bounds, animLeft, animTop, replace);
		}
	}

	@Override
	public void copyFrom(Widget widget) {
		ClipProgressBar counter = (ClipProgressBar) widget;
		super.copyFrom(widget);
		mode = counter.mode;
		progress = counter.progress;
		currentValue = (int) progress;
		minValue = counter.minValue;
		maxValue = counter.maxValue;
	}

	@Override
	protected void paintPainter(app.audio.DrawContext drawContext, app.ads.core.ActionPlayer target, app.render.RenderHandle handle,
			int drawRectX, int drawRectY, boolean bounds, float animLeft, float animTop, boolean replace) {
		if (!replace || !updateClip(drawContext)) {
			super.paintPainter(drawContext, target, handle, drawRectX, drawRectY, bounds, animLeft, animTop, replace);
		} else {
			final int clipX = drawContext.getClipLeft();
			final int clipY = drawContext.getClipTop();
			final int clipWidth = drawContext.getClipWidth();
			final int clipHeight = drawContext.getClipHeight();
			drawContext.setClip(sharedRect.x, sharedRect.y, sharedRect.width, sharedRect.height);
			super.paintPainter(drawContext, target, handle, drawRectX, drawRectY, bounds, animLeft, animTop, replace);
			drawContext.restoreClip();
			drawContext.setClip(clipX, clipY, clipWidth, clipHeight);
		}
	}


	public void setValues(int min, int max, int value, int time) {
		if (min < 0) {
			min = 0;
		}
		if (max < 1) {
			max = 1;
		}
		if (min != minValue || max != maxValue) {
			setValues(min, max, value);
		} else {
			if (value < minValue) {
				value = minValue;
			} else if (value > maxValue) {
				value = maxValue;
			}
			if (currentValue != value) {
				velocity = (step = value - progress) / time;
				currentValue = value;
			}
		}
	}

	static void setListener(ClipProgressBar counter, PageLoader loader) {
		counter.listener = loader;
	}

	static void setFrameCount(ClipProgressBar counter, int i) {
		counter.frameCount = i;
	}

	static void setHandler(ClipProgressBar counter, Handler object) {
		counter.handler = object;
	}

	static void setRangeWidth(ClipProgressBar counter, int i) {
		counter.rangeWidth = i;
	}

	static void setAdapter(ClipProgressBar counter, ServiceGraph graph) {
		counter.adapter = graph;
	}

	static int getSampleRate(ClipProgressBar counter) {
		return counter.sampleRate;
	}

	static PageLoader getListener(ClipProgressBar counter) {
		return counter.listener;
	}

	static int getFrameCount(ClipProgressBar counter) {
		return counter.frameCount;
	}

	static Handler getHandler(ClipProgressBar counter) {
		return counter.handler;
	}

	static int getRangeWidth(ClipProgressBar counter) {
		return counter.rangeWidth;
	}

	static ServiceGraph getAdapter(ClipProgressBar counter) {
		return counter.adapter;
	}

	static int getSampleCount(ClipProgressBar counter) {
		return counter.sampleCount;
	}

	static void setSampleRate(ClipProgressBar counter, int i) {
		counter.sampleRate = i;
	}

	
}
