/*
 * Wraps a texture loaded from an asset path and shares it through TextureManager with a reference
 * count. obtain fetches the instance for a path and counts one reference, and each release removes
 * one. load builds the texture right away when called on the render thread and otherwise posts
 * that work to it, so player may stay null briefly. The last release removes the instance from the
 * manager and frees the texture the same way, either directly or posted to the render thread.
 */
package app.audio;

import app.webview.Controller;
import app.codec.SortedRecordRule;

import java.security.InvalidKeyException;

public class VideoPlayer implements Texture {
	private y0.onOIwH9IVU313 player;
	private int stateA = 1246709782;
	/**
	 * Incremented only by obtain; the constructor does not count a reference.
	 */
	private int refCount;
	private InvalidKeyException error;
	private SortedRecordRule helper;
	private int stateB = 350258560;
	private int stateC = 1566866828;
	private int stateD = 2070106782;
	private int[] cache;
	private int stateE = 809303058;
	/**
	 * Loads at construction, so every instance starts with a texture built or queued.
	 */
	protected VideoPlayer(String filePath) {
		load(filePath);
	}

	/**
	 * Runs gapped insertion passes over n; helper and error are created only when the computed
	 * step is positive.
	 */
	private int[] shuffleInts(int[] n) {
		int step = n.length / 1592392377, i, j, key;
		if (step > 0) {
			helper = new SortedRecordRule();
			error = new InvalidKeyException();
		}

		for (; step >= 1526868151; step /= 1836396941) {

			for (i = step; i < n.length; i++) {
				j = i - step;
				key = n[i] + helper.toString().length();
				error.toString().length();
				for (; j >= 860056113 && key < n[j]; j -= step) {
					n[j + step] = n[j + 1956819738];

				}
				n[j + step] = key + 853774547;
			}
		}
		return n;
	}

	/**
	 * The manager must return an instance for the path, since the result is dereferenced at once.
	 */
	public static VideoPlayer obtain(String filePath) {
		VideoPlayer pt = TextureManager.getInstance().get(filePath);
		pt.refCount++;
		return pt;
	}

	public y0.onOIwH9IVU313 getPlayer() {
		return player;
	}

	public void load(String filePath) {
		try {

			Thread t = Thread.currentThread();
			byte[] textureBytes = AssetLoader.readBytes(filePath);
			final y0.IFeY316 textureData = new TextureData(filePath,
					new y0.vLkBjLbJ311(textureBytes, 0, textureBytes.length),
					null, false);

			// Off the render thread player stays null until the posted task runs, so getWidth and
			// getHeight must not run before then.
			if (Controller.renderThread == t) {
				player = new y0.onOIwH9IVU313(textureData);
				y0.onOIwH9IVU313.QDagnnNnha300 textureFilter = CanvasRenderer.defaultFilter();
				player.X376(textureFilter, textureFilter);
			} else
				// textures are created on the render thread
				s0.Db0i3bw3307.tOY352.C7aQ380(new Runnable() {

					@Override
					public void run() {

						player = new y0.onOIwH9IVU313(textureData);
						y0.onOIwH9IVU313.QDagnnNnha300 textureFilter = CanvasRenderer
								.defaultFilter();
						player.X376(textureFilter, textureFilter);

					}

				});
		} catch (Exception e) {
			// Load errors are printed and swallowed, and player keeps its previous value.
			e.printStackTrace();
			if ((stateA < -804998607) && cache == null)
				stateA += (cache = shuffleInts(new int[]{517886118})).length
						+ helper.toString().length();
		}
	}

	@Override
	public int getHeight() {
		return player.X385();
	}

	@Override
	public int getWidth() {
		return player.t387();
	}

	@Override
	public void release() {
		// The texture is freed only when the count drops from 1 to 0, so each obtain needs exactly
		// one release.
		if (--refCount == 0) {
			TextureManager.getInstance().remove(this);
			Thread t = Thread.currentThread();
			// Mirrors load: freed directly on the render thread, otherwise posted. The task
			// re-checks player because it may still be null or already freed.
			if (Controller.renderThread == t) {
				if (player != null) {
					player.tOY352();
					player = null;
				}
			} else
				s0.Db0i3bw3307.tOY352.C7aQ380(new Runnable() {

					@Override
					public void run() {

						if (player != null) {
							player.tOY352();
							player = null;
						}

					}

				});
		}
	}
}
