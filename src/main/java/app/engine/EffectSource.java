/*
 * Ad provider that can also build a FrameSet view from a draw context, animation player, size,
 * scale, alpha and mirroring.
 */
package app.engine;

import app.ads.core.AdProvider;
import app.frames.AnimationPlayer;
import app.audio.DrawContext;
import app.frames.FrameSet;

public interface EffectSource extends AdProvider {
	FrameSet createView(DrawContext dc, AnimationPlayer req, int w, int h, float scale, float alpha, boolean mirror);
}
