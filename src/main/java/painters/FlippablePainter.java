package painters;

import app.ads.core.AdProvider;
import app.audio.DrawContext;
import app.frames.AnimationPlayer;
import app.frames.FrameSequence;

/** A control painter that can also paint mirrored. */
public interface FlippablePainter extends AdProvider {
	FrameSequence paintFlipped(DrawContext g, AnimationPlayer player, int x, int y, float scaleX, float scaleY,
			boolean flip);
}
