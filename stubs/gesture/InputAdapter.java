// Stand-in for libGDX's GestureDetector (an InputProcessor that turns touches into gestures) as the game
// names it (gesture.InputAdapter, with its GestureListener as InputAdapter.Listener): touch down/up, tap
// (with the tap count), pan and pan stop, fling, pinch and pinch stop reach the listener.
package gesture;

import android.os.SystemClock;

import geom.Point;

public class InputAdapter {
	/** The gestures' receiver (libGDX's GestureListener). */
	public interface Listener {
		boolean touchDown(float x, float y, int pointer, int button);

		boolean touchUp(float x, float y, int pointer, int button);

		boolean tap(float x, float y, int count);

		boolean fling(float velocityX, float velocityY);

		boolean pan(float x, float y, float deltaX, float deltaY);

		boolean panStop(float x, float y, int pointer, int button);

		boolean pinch(Point initialPointer1, Point initialPointer2, Point pointer1, Point pointer2);

		void pinchStop();

		boolean scrolled(float amountX, float amountY);
	}

	private static final float TAP_SQUARE = 20;
	private static final long TAP_INTERVAL = 400, FLING_DELAY = 150;

	private final Listener listener;
	private final Point pointer1 = new Point(0, 0), pointer2 = new Point(0, 0);
	private Point initial1, initial2;
	private boolean inTapSquare, panning, pinching;
	private float tapX, tapY, lastX, lastY, velocityX, velocityY;
	private long lastTapTime, lastMoveTime;
	private int tapCount;

	public InputAdapter(Listener listener) {
		this.listener = listener;
	}

	public boolean keyDown(int keycode) {
		return false;
	}

	public boolean keyUp(int keycode) {
		return false;
	}

	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	public boolean scrolled(float amountX, float amountY) {
		return listener.scrolled(amountX, amountY);
	}

	public boolean touchDown(int x, int y, int pointer, int button) {
		if (pointer > 1) {
			return false;
		}
		if (pointer == 0) {
			pointer1.x = x;
			pointer1.y = y;
			inTapSquare = true;
			panning = false;
			lastX = x;
			lastY = y;
			velocityX = velocityY = 0;
			lastMoveTime = SystemClock.uptimeMillis();
		} else {
			pointer2.x = x;
			pointer2.y = y;
			inTapSquare = false;
			pinching = true;
			initial1 = new Point(pointer1.x, pointer1.y);
			initial2 = new Point(pointer2.x, pointer2.y);
		}
		return listener.touchDown(x, y, pointer, button);
	}

	public boolean touchDragged(int x, int y, int pointer) {
		if (pointer > 1) {
			return false;
		}
		if (pinching) {
			Point p = pointer == 0 ? pointer1 : pointer2;
			p.x = x;
			p.y = y;
			return listener.pinch(initial1, initial2, pointer1, pointer2);
		}
		if (pointer != 0) {
			return false;
		}
		long now = SystemClock.uptimeMillis();
		float dt = Math.max(now - lastMoveTime, 1) / 1000f;
		float dx = x - lastX, dy = y - lastY;
		velocityX = dx / dt;
		velocityY = dy / dt;
		lastX = x;
		lastY = y;
		lastMoveTime = now;
		if (inTapSquare && (Math.abs(x - pointer1.x) > TAP_SQUARE || Math.abs(y - pointer1.y) > TAP_SQUARE)) {
			inTapSquare = false;
		}
		if (!inTapSquare) {
			panning = true;
			return listener.pan(x, y, dx, dy);
		}
		return false;
	}

	public boolean touchUp(int x, int y, int pointer, int button) {
		if (pointer > 1) {
			return false;
		}
		listener.touchUp(x, y, pointer, button);
		if (pinching) {
			pinching = false;
			listener.pinchStop();
			panning = false;
			return true;
		}
		if (pointer != 0) {
			return false;
		}
		long now = SystemClock.uptimeMillis();
		if (inTapSquare) {
			if (now - lastTapTime > TAP_INTERVAL || Math.abs(x - tapX) > TAP_SQUARE || Math.abs(y - tapY) > TAP_SQUARE) {
				tapCount = 0;
			}
			tapCount++;
			lastTapTime = now;
			tapX = x;
			tapY = y;
			return listener.tap(x, y, tapCount);
		}
		boolean handled = false;
		if (panning) {
			panning = false;
			handled = listener.panStop(x, y, pointer, button);
		}
		if (now - lastMoveTime < FLING_DELAY) {
			handled |= listener.fling(velocityX, velocityY);
		}
		return handled;
	}
}
