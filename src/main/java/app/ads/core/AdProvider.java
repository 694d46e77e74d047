/*
 * Declares what an ad source must provide: a readiness check, a banner frame set, and a factory
 * that builds an ad frame sequence.
 */
package app.ads.core;

import app.audio.DrawContext;
import app.frames.AnimationPlayer;
import app.frames.FrameSequence;
import app.frames.FrameSet;

public interface AdProvider {
    boolean isReady();

    FrameSet getBanner();

    FrameSequence createAd(DrawContext pos, AnimationPlayer cfift, int type,
                         int resId, float resId2, float idIndex);

}
