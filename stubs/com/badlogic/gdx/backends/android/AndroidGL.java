// Stand-in for libGDX's GL20 (Gdx.gl): keeps the state that the game sets (enabled capabilities, scissor box,
// blend function, last clear mask) and draws nothing.
package com.badlogic.gdx.backends.android;

import java.util.HashSet;

public class AndroidGL {
	private final HashSet<Integer> enabled = new HashSet<Integer>();
	private final int[] scissor = new int[4];
	private int blendSrc = 1, blendDst = 0, clearMask;

	public void glEnable(int cap) {
		enabled.add(cap);
	}

	public void glDisable(int cap) {
		enabled.remove(cap);
	}

	public void glScissor(int x, int y, int width, int height) {
		scissor[0] = x;
		scissor[1] = y;
		scissor[2] = width;
		scissor[3] = height;
	}

	public void glBlendFunc(int sfactor, int dfactor) {
		blendSrc = sfactor;
		blendDst = dfactor;
	}

	public void glClear(int mask) {
		clearMask = mask;
	}
}
