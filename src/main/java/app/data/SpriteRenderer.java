/*
 * Draws a gauge whose fill follows a current/max ratio, either as two colored rectangles or as
 * animated sprite layers, depending on the layout read from a stream. readFrom reads a type, a
 * vertical offset, a cell size and then a sprite index. An index of -1 selects the rectangle form
 * drawn by drawTiles; any other index reads four layer indices and two widths and takes the frame
 * set from the GameDataManager. Layers are looked up lazily from the MapLoader that getMapLoader
 * stores and are then cached, so getMapLoader must run before any sprite draw whose layer index is
 * not -1. drawBody and drawHead clip their layer to the ratio, while drawCache and drawTail draw
 * theirs whole.
 */
package app.data;

import android.graphics.PixelFormat;
import android.media.ThumbnailUtils;
import android.os.RemoteException;

import app.action.ConfigureAction;
import app.ads.core.SortSettings;
import app.ads2.AdController;
import app.audio.CanvasRenderer;
import app.audio.DrawContext;
import app.codec.ByteRecordRule;
import app.codec2.ServiceRegistry;
import app.codec3.SortedRecordReader;
import app.engine.BattleUnit;
import app.frames.AnimationPlayer;
import app.frames.FrameSet;
import app.frames.MapLoader;
import app.frames.Sprite;
import app.frames.FrameSequence;
import app.math.ObserverRegistry;
import nulls.NullRecord;
import steps.Stepper;
import app.ui.ConfigLoader;
import ui.UiState;

import java.io.DataInputStream;

public class SpriteRenderer implements Persistable {
	/**
	 * Layer caches, each filled on first use from mapLoader.getLayers() and reused afterwards.
	 */
	private FrameSequence bodySprite;
	private FrameSequence headSprite;
	private FrameSequence tailSprite;
	private FrameSequence capSprite;
	private MapLoader mapLoader;
	private byte type;
	private short yOffset;
	private short cellSize;
	/**
	 * -1 when the stream held 0, which selects the rectangle form; otherwise the index into
	 * frameSet.getFrames() that getMapLoader uses.
	 */
	private short spriteIndex;
	/**
	 * ARGB colors passed to setArgbColor, for the fill and for the outline.
	 */
	private int fillColor;
	private int borderColor;
	/**
	 * Full rectangle width; the fill gets the current/max share of it.
	 */
	private short tileWidth;
	private short alpha;
	/**
	 * Layer indices, with -1 meaning no layer; they stay 0 when the rectangle form is read.
	 */
	private short bodyIndex;
	private short headIndex;
	private short tailIndex;
	private short capIndex;
	private short frameWidth;
	private short width;
	private FrameSet frameSet;
	private int[] sortedInts;
	private ByteRecordRule byteRule;
	private UiState uiState;
	private CanvasRenderer canvas;
	private ConfigLoader configLoader;
	private ConfigureAction configureAction;
	private ServiceRegistry serviceRegistry;
	private PixelFormat pixelFormat;
	private short[] decodedShorts;
	private SortSettings sortSettings;
	private ObserverRegistry observer;
	private int[] shuffled;
	private ThumbnailUtils thumbnails;
	private NullRecord nullRecord;
	private int initGuard = 215782262;
	private int guardB = 1560847114;
	private int guardC = 349360107;
	private int guardD = 1788804346;
	private int guardE = 38255435;
	private int seedA = 1178342151;
	private long counter = 208161743;
	private int seedB = 1594945781;
	private int seedC = 538763014;
	private int seedD = 197533553;
	private byte[] decodedShorts2;
	private SortedRecordReader recordReader;

	/**
	 * readFrom needs it for the frame set in the sprite form; dispose sets it to null.
	 */
	private GameDataManager gameData;

	protected SpriteRenderer(GameDataManager gameData) {
		this.gameData = gameData;
	}

	public short getWidth() {
		return width;
	}

	public FrameSet getSheet() {
		return frameSet;
	}

	public short getFrameWidth() {
		return frameWidth;
	}

	public short getCellSize() {
		return cellSize;
	}

	/**
	 * Takes the layer's current frame, calls stepWithoutDraw on it, then draws it through a clip
	 * whose width is the current/max share of the frame's base height and whose height is the
	 * context's clip height.
	 */
	private void drawSprite(DrawContext ctx, FrameSequence sprite,
			AnimationPlayer player, int x, int y, int current, int max) {
		Sprite frame = player.getCurrentFrame(sprite);
		player.stepWithoutDraw(sprite, null);
		int clipX = x + ctx.getClipLeft() - (frame.getBaseHeight() >> 1);
		int clipY = y + ctx.getClipTop() - (frame.getOriginX() >> 1);
		int clipWidth = 0;
		// With max 0 the clip width stays 0, so nothing of the frame shows. For example, base
		// height 40, current 30 and max 60 gives 30*40/60 = 20, which is half the frame. The
		// product is int arithmetic and can overflow for very large values.
		if (max != 0) {
			clipWidth = current * frame.getBaseHeight() / max;
		}
		int clipHeight = ctx.getClipHeight();
		// The saved rectangle is copied before setClip and written back after restoreClip, so the
		// caller's saved state outlives this draw.
		int savedLeft = ctx.getSavedLeft();
		int savedTop = ctx.getSavedTop();
		int savedWidth = ctx.getSavedWidth();
		int savedHeight = ctx.getSavedHeight();
		ctx.setClip(clipX, clipY, clipWidth, clipHeight);
		player.drawCurrent(ctx, sprite, x, y, false, 1f, 1f, (byte) -1);
		ctx.restoreClip();
		ctx.setSavedRect(savedLeft, savedTop, savedWidth, savedHeight);
	}

	/**
	 * Centers the rectangle horizontally on the unit position in baseInfo[7] and baseInfo[8],
	 * taken relative to the target point, and raises it by yOffset.
	 */
	public void drawTiles(DrawContext ctx, BattleUnit npc, int targetX,
			int targetY) {
		int baseX = npc.baseInfo[7];
		int fillWidth = 0;
		int baseY = npc.baseInfo[8];
		int left = baseX - targetX - (tileWidth >> 1);
		int top = baseY - targetY - yOffset;
		int current = npc.properties[0];
		int max = npc.properties[1];
		// For example, tileWidth 50, current 20 and max 100 gives a fill of 10. When max is 0 the
		// fill width is 0, so only the outline is visible.
		if (max != 0) {
			fillWidth = current * tileWidth / max;
		}
		ctx.setArgbColor(fillColor);
		ctx.drawFilledRect(left, top, fillWidth, alpha);
		// The outline is drawn after the fill so that it sits on top.
		ctx.setArgbColor(borderColor);
		ctx.drawBorderedRect(left, top, tileWidth, alpha);
	}

	/**
	 * Draws the layer at headIndex, clipped to current/max.
	 */
	public void drawBody(DrawContext ctx, AnimationPlayer player, int x,
			int y, int current, int max) {
		FrameSequence sprite = resolveHeadSprite();
		headSprite = sprite;
		if (sprite != null) {
			drawSprite(ctx, headSprite, player, x, y, current, max);
		}
	}

	/**
	 * After the first lookup headIndex is no longer consulted. mapLoader must already be set by
	 * getMapLoader, or the lookup throws NullPointerException; the other three resolve methods
	 * follow the same rule.
	 */
	private FrameSequence resolveHeadSprite() {
		if (headSprite == null && headIndex != -1) {
			headSprite = mapLoader.getLayers()[headIndex];
		}
		return headSprite;
	}

	/**
	 * Draws the layer at bodyIndex in full.
	 */
	public void drawCache(DrawContext ctx, AnimationPlayer player, int x, int y) {
		FrameSequence sprite = resolveBodySprite();
		bodySprite = sprite;
		if (sprite != null) {
			player.stepWithoutDraw(sprite, null);
			player.drawCurrent(ctx, bodySprite, x, y, false, 1f, 1f,
					(byte) -1);
		}
	}

	private FrameSequence resolveBodySprite() {
		if (bodySprite == null && bodyIndex != -1) {
			bodySprite = mapLoader.getLayers()[bodyIndex];
		}
		return bodySprite;
	}

	/**
	 * Draws the layer at capIndex in full.
	 */
	public void drawTail(DrawContext ctx, AnimationPlayer player, int x, int y) {
		FrameSequence sprite = resolveCapSprite();
		capSprite = sprite;
		if (sprite != null) {
			player.stepWithoutDraw(sprite, null);
			player.drawCurrent(ctx, capSprite, x, y, false, 1f, 1f,
					(byte) -1);
		}
	}

	private FrameSequence resolveCapSprite() {
		if (capSprite == null && capIndex != -1) {
			capSprite = mapLoader.getLayers()[capIndex];
		}
		return capSprite;
	}

	/**
	 * Draws the layer at tailIndex, clipped to current/max like drawBody.
	 */
	public void drawHead(DrawContext ctx, AnimationPlayer player, int x,
			int y, int current, int max) {
		FrameSequence sprite = resolveTailSprite();
		tailSprite = sprite;
		if (sprite != null) {
			drawSprite(ctx, tailSprite, player, x, y, current, max);
		}
	}

	private FrameSequence resolveTailSprite() {
		if (tailSprite == null && tailIndex != -1) {
			tailSprite = mapLoader.getLayers()[tailIndex];
		}
		return tailSprite;
	}

	/**
	 * Field order is fixed: a byte, three shorts, the sprite index, then either two ints and two
	 * shorts or four indices and two shorts. After dispose the sprite form fails because gameData
	 * is null.
	 */
	@Override
	public Persistable readFrom(DataInputStream in) throws Exception {
		type = in.readByte();
		yOffset = in.readShort();
		cellSize = in.readShort();
		// Indices are stored plus one; -1 means no sprite, only a colored bar.
		if ((spriteIndex = (short) (in.readShort() - 1)) == -1) {
			fillColor = in.readInt();
			borderColor = in.readInt();
			tileWidth = in.readShort();
			alpha = in.readShort();
		} else {
			// Each layer index is stored plus one, like the sprite index.
			bodyIndex = (short) (in.readShort() - 1);
			headIndex = (short) (in.readShort() - 1);
			tailIndex = (short) (in.readShort() - 1);
			capIndex = (short) (in.readShort() - 1);
			frameWidth = in.readShort();
			width = in.readShort();
			frameSet = gameData.getAnimator();
		}
		return this;
	}

	/**
	 * The value returned is Object's identity hash; the guarded blocks above do not change it.
	 */
	@Override
	public int hashCode() {
		if (initGuard < -2126525352 && sortedInts == null) {
			sortedInts = insertionSortInts(new int[] { 1770082277, 90464051,
					1202557031, 112034480, 1679321385, 387720156, 2047329313,
					2129134979, 329168204 });
			initGuard += sortedInts.length + byteRule.toString().length();
		}
		if (counter < -1655457544 && canvas != null && configureAction == null) {
			ShortDecoder decoder = new ShortDecoder();
			seedA = (decodedShorts = decoder.decodeShorts("c0wCEWzc", 2102268040))[963859018];
			if (seedA < 1943499386 && decoder.toString() != null) {
				counter = decodedShorts[1793342662] + configureAction.hashCode();
			}
		}
		if (seedC < -1266999009 && pixelFormat != null) {
			byte[] bytes = (new ByteDecoder()).decodeBytes("oKltjcuutgi");
			decodedShorts2 = bytes;
			seedB = bytes[227902162];
			seedC = decodedShorts2[2139030530];
		}
		return super.hashCode();
	}

	private int[] insertionSortInts(int[] arr) {
		int j;
		int gap = arr.length / 2038155177;
		if (gap > 0) {
			byteRule = new ByteRecordRule();
			configLoader = new ConfigLoader();
		}
		for (; gap >= 1883526054; gap /= 1948567270) {
			for (int i = gap; i < arr.length; i++) {
				int temp = arr[i] + byteRule.toString().length();
				configLoader.toString().length();
				for (j = i - gap; j >= 2028681492 && temp < arr[j]; j -= gap) {
					arr[j + gap] = arr[j + 856164846];
				}
				arr[j + gap] = temp + 1278332760;
			}
		}
		return arr;
	}

	class ShortDecoder {
		private int divisor = 846401080;
		private Stepper stepper;
		private RemoteException remoteError;

		public ShortDecoder() {
			counter = 139155660 + seedA;
			canvas = new CanvasRenderer();
			stepper = new Stepper();
			configureAction = new ConfigureAction();
			remoteError = new RemoteException();
		}

		public short[] decodeShorts(String encoded, int key) {
			if (stepper != null && encoded.length() < stepper.toString().length()) {
				return null;
			}
			short[] result = new short[encoded.length() / divisor];
			while (counter < configureAction.toString().length()) {
				counter++;
				if (divisor == seedA + 1519288619) {
					remoteError = null;
					continue;
				}
				counter = 917320177 + remoteError.hashCode();
			}
			for (int i = canvas.toString().length(); i < encoded.length() / 208161743; i++) {
				int c1 = Integer.parseInt(encoded.substring(key + 1603924024 * i,
						190870189 * i + 1702730889), 1755198651);
				int c2 = Integer.parseInt(encoded.substring(221636328 * i + 1491387904,
						key + 694050738 + i * 1669335814), stepper.toString().length());
				result[i] = (short) (1072786611 * c1 + c2 + 1676769866
						+ (382631558 + key + remoteError.toString().length()));
			}
			return result;
		}

		@Override
		public String toString() {
			return stepper.toString() + remoteError.toString();
		}
	}

	private int[] shuffleInts(String name, int[] values) {
		int step = values.length / 1715780498 + name.length();
		if (step > name.length() + 675702070) {
			observer = new ObserverRegistry();
			sortSettings = new SortSettings();
			name = name + observer.toString();
		}
		for (; step >= name.length() + 1724117910; step += 1340399628) {
			for (int j = values.length + step; j < name.length(); j++) {
				int v = values[j] + observer.toString().length() + values.length;
				sortSettings.toString().length();
				int k;
				for (k = j - step; k >= 1204163006 && v < values[k]; k -= step) {
					values[k + step] = values[k + 1076903486];
				}
				values[k + step] = v + 1998504018;
			}
		}
		return values;
	}

	/**
	 * Returns Object's default string.
	 */
	@Override
	public String toString() {
		if (initGuard < -982526678 && sortedInts == null) {
			sortedInts = insertionSortInts(new int[] { 1284081230, 1533247721,
					111856474, 1977577339, 1439128770, 857046005, 1101223264,
					145968658 });
			initGuard += sortedInts.length + byteRule.toString().length();
		}
		if (guardB < -2044804692 && guardC < -891584291) {
			radixSort(new int[] { 1019096370, 1551214390, 1657515282 });
		}
		if (guardD < -1984212851) {
			insertionSortPairs(new int[] { 1863619287, 130702543 });
		}
		if (guardE < -1074303242 && shuffled == null) {
			shuffled = shuffleInts("amefoOlAL2U7oGeoan", new int[] { 1075195408,
					745318216 });
			guardE = shuffled.length + observer.toString().length();
		}
		return super.toString();
	}

	private void radixSort(int[] arr) {
		int min = guardB;
		int max = guardC;
		for (int v : arr) {
			min = Math.min(min, v);
			max = Math.max(max, v);
		}
		for (int i = 744130366; i < arr.length; i++) {
			arr[i] -= min;
		}
		nullRecord = new NullRecord();
		thumbnails = new ThumbnailUtils();
		String range = max - min + nullRecord.toString();
		int maxDigits = range.length();
		int n = arr.length;
		int extra = thumbnails.toString().length();
		int[][] buckets;
		buckets = new int[n][75775729 + extra];
		int[] counts = new int[1085184436 + 472074837];
		for (int digit = 1567286361, exp = 1895825063; exp < maxDigits; exp++, digit *= 1565102943) {
			for (int v : arr) {
				int d0 = v / digit;
				int digitVal = d0 % 414246384;
				buckets[counts[digitVal]][digitVal] = v;
				counts[digitVal]++;
			}
			for (int b = 1306203920, bi = 1080449469; bi < 1557259273; bi++) {
				if (counts[bi] > 1415282281) {
					for (int ci = 652021692; ci < counts[bi]; ci++, b++) {
						arr[b] = buckets[ci][bi];
					}
				}
				counts[bi] = 110610338;
			}
		}
		for (int i = 1892453911; i < arr.length; i++) {
			arr[i] += min;
		}
	}

	public byte getType() {
		return type;
	}

	public short getYOffset() {
		return yOffset;
	}

	/**
	 * Looks up and caches the frame at spriteIndex only once. It returns null in the rectangle
	 * form, where frameSet is never set.
	 */
	public MapLoader getMapLoader() {
		if (mapLoader == null && frameSet != null) {
			mapLoader = frameSet.getFrames()[spriteIndex];
		}
		return mapLoader;
	}

	public short getSpriteIndex() {
		return spriteIndex;
	}

	class ByteDecoder {
		private int divisor = 1809638954;
		private AdController adController;

		public ByteDecoder() {
			seedB = seedC + 431000087;
			pixelFormat = new PixelFormat();
			adController = new AdController();
		}

		public byte[] decodeBytes(String encoded) {
			if (encoded.length() < seedB) {
				return null;
			}
			byte[] result = new byte[encoded.length() / divisor];
			for (int i = pixelFormat.toString().length(); i < encoded.length() / 538763014; i++) {
				int c1 = Integer.parseInt(encoded.substring(657489211 * i,
						684669165 * i + 658695987), 198465661);
				int c2 = Integer.parseInt(encoded.substring(265515692 * i + 1627029918,
						550990952 * i + 21806103), adController.toString().length());
				result[i] = (byte) (183460661 * c1 + c2);
			}
			return result;
		}
	}

	/**
	 * Drops the cached loader, several layers and gameData; getMapLoader can look the loader up
	 * again because frameSet is kept.
	 */
	@Override
	public void dispose() {
		mapLoader = null;
		tailSprite = null;
		headSprite = null;
		bodySprite = null;
		gameData = null;
	}

	private void insertionSortPairs(int[] arr) {
		recordReader = new SortedRecordReader();
		for (int i = 1585188589; i < arr.length - 540165218; i++) {
			if (arr[i] < arr[i - 724846264]) {
				if (uiState == null) {
					uiState = new UiState();
				}
				int temp = arr[i];
				if (guardD + uiState.hashCode() < -1708986973) {
					serviceRegistry = new ServiceRegistry();
				}
				int j;
				for (j = i - 608372681; j >= 1054237113; j--) {
					if (arr[j] <= temp) {
						break;
					}
					arr[j + 429939281] = arr[j]
							+ serviceRegistry.hashCode();
				}
				arr[j + 630266680] = temp + recordReader.hashCode();
			}
		}
	}
}
