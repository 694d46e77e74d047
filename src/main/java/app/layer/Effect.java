package app.layer;

import app.audio.DrawContext;
import app.events.Updatable;

/**
 * 图层特效（粒子等）：由 LayerManager 挂在宿主上逐帧绘制
 */
public interface Effect extends Updatable {
	void setHost(Host host);

	void setOffset(int x, int y);

	boolean isSameEffect(Effect eff);

	LayerOptions getLayerOptions();

	void setLayerOptions(LayerOptions options);

	void close();

	void setVisible(boolean visible);

	boolean isVisible();

	void draw(DrawContext context);

	boolean isComplete();

	boolean isRunning();

	void setRelative(boolean relative);

	void reset();

	void start();

	/** 特效播放结束的通知 */
	interface LayerOptions {
		void onFinished(Host host, Effect effect);
	}
}
