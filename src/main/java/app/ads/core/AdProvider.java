package app.ads.core;

import app.audio.DrawContext;
import app.frames.FrameAction;
import app.frames.FrameSet;

public interface AdProvider {
    boolean isReady();

    FrameSet getBanner();

    FrameAction createAd(DrawContext pos, FrameSpec cfift, int type,
                         int resId, float resId2, float idIndex);

}
