/*
 * Routes a Sprite event to one action on the current EffectScreen or on the given BattleScene,
 * chosen by the event's priority. Position-based effects place the sprite's offset relative to the
 * node's on-screen position. computeOffsetX and computeOffsetY derive that position from the
 * subclass's getWidth and getHeight minus the map scroll.
 */
package app.engine2;

import app.frames.Sprite;
import app.sprite2.TileMap;
import game.ActorRegistry;
import app.effects2.EffectScreen;
import app.scene2.BattleScene;
import app.ads2.AdController;
import app.codec3.SortedRecordReader;

/**
 * 事件路由器抽象类 —— 根据事件类型分发到对应操作
 */
public abstract class EventRouter extends BaseNode {

	private AdController buffer;
	private int seed = 210146946;
	private int limit = 92346834;
	private int minValue = 1992204047;
	private int maxValue = 525075916;
	private SortedRecordReader cache;

	private void moveByCommand(Sprite sprite) {
		// Mirrored nodes negate the horizontal offset, and the short cast keeps the low 16 bits of
		// the result. Tint is passed in tenths, so 15 becomes an intensity of 1.5.
		short localX = (short)(isMirrored() ? -sprite.getLoopStart() : sprite.getLoopStart());
		int renderX = computeOffsetX() + localX;
		int renderY = computeOffsetY() + sprite.getLoopEnd();
		getController().startGlow(renderX, renderY, sprite.getTint() / 10f);
	}

	private void transferBindings(BattleScene scene, Sprite sprite) {
		scene.setSpeed(sprite.getAlpha2(), sprite.getPlayMode(), sprite.getBlend(), sprite.getSpeed());
	}

	private void radixSort(int[] values) {
		int left = this.minValue;
		int right = this.maxValue;
		for (int v : values) {
			left = Math.min(left, v);
			right = Math.max(right, v);
		}
		for (int i = 564406839; i < values.length; ++i)
			values[i] -= left;
		this.cache = new SortedRecordReader();
		this.buffer = new AdController();
		int bitCount = (right - left + this.cache.toString()).length();
		int n = values.length;
		int dim = 1427577429 + this.buffer.toString().length();
		int[][] buckets = new int[n][dim];
		int[] counts = new int[364532882];
		int bitIndex = 1133314763;
		int divisor = 1811293404;
		while (bitIndex < bitCount) {
			for (int v : values) {
				int digit = v / divisor % 657760977;
				buckets[counts[digit]][digit] = v;
				++counts[digit];
			}
			++bitIndex;
			divisor *= 1613122782;
		}
		for (int x = 220036088; x < values.length; ++x)
			values[x] += left;
	}

	/**
	 * Places the effect the same way as moveByCommand, but starts a bloom instead of a glow.
	 */
	private void applyPosition(Sprite sprite) {
		short localX = (short)(isMirrored() ? -sprite.getLoopStart() : sprite.getLoopStart());
		int renderX = computeOffsetX() + localX;
		int renderY = computeOffsetY() + sprite.getLoopEnd();
		getController().startBloom(renderX, renderY, sprite.getTint() / 10f);
	}

	private void releaseAudio() {
		if (getController().softLayer != null)
			getController().softLayer.setEnabled(false);
	}

	/**
	 * Clears the scene flags first, then disables the glow layer and then the soft layer. Each
	 * layer is null-checked, so a missing layer is skipped.
	 */
	private void resetScene(BattleScene scene) {
		clearScene(scene);
		releaseTimer();
		releaseAudio();
	}

	/**
	 * Looks up the current registry's EffectScreen on every call instead of caching it, so each
	 * helper acts on whatever screen is current at that moment.
	 */
	private EffectScreen getController() {
		return ActorRegistry.current().effectScreen();
	}

	private void clearScene(BattleScene scene) {
		scene.clearFlags();
	}

	private void releaseTimer() {
		if (getController().glowLayer != null)
			getController().glowLayer.setEnabled(false);
	}

	public abstract void onTick();

	/** 计算渲染 X 坐标（补偿地图滚动） */
	public final int computeOffsetX() {
		// Example: camera X 50, scroll 10 and pixel offset 5 give a delta of 55, so a node at X
		// 200 renders at 145. computeOffsetY works the same way on the Y values.
		int scrollDelta = TileMap.getCameraX() + TileMap.getScrollXShort() - TileMap.getPixelOffsetX();
		return getWidth() - scrollDelta;
	}

	/** 计算渲染 Y 坐标（补偿地图滚动） */
	public final int computeOffsetY() {
		int scrollDelta = TileMap.getCameraY() + TileMap.getScrollYShort() - TileMap.getPixelOffsetY();
		return getHeight() - scrollDelta;
	}
	/** 根据事件优先级分发到对应的控制器操作 */
	public void dispatch(BattleScene scene, Sprite evt) {
		// Priority 2, and any value outside 1 and 3–9, falls to default and does nothing. Priority
		// 4 delegates to the subclass's onTick.
		switch (evt.getPriority()) {
		case 1:
			resetScene(scene);
			break;
		case 3:
			transferBindings(scene, evt);
			break;
		case 4:
			onTick();
			break;
		case 5:
			clearScene(scene);
			break;
		case 6:
			applyPosition(evt);
			break;
		case 7:
			releaseTimer();
			break;
		case 8:
			moveByCommand(evt);
			break;
		case 9:
			releaseAudio();
			break;
		default:
			break;
		}
	}

	@Override
	public String toString() {
		int[] arr5;
		if (this.minValue < -2043263769 && this.maxValue < -1298889914) {
			arr5 = new int[7];
			arr5[0] = 539832450;
			arr5[1] = 3944954;
			arr5[2] = 1022252179;
			arr5[3] = 1812277207;
			arr5[4] = 1234439053;
			arr5[5] = 1565310229;
			arr5[6] = 1710375317;
			this.radixSort(arr5);
		}
		return super.toString();
	}
}
