package app.webview;

import android.view.KeyEvent;

import app.codec3.ChainEffect;

import gesture.InputAdapter;

import com.zalleVan.smw_1uuSxYCEbw9roScdp.smw_45caxrIcy.GameActivity;

/**
 * Input events handler implementation
 * 
 * 
 */
public class GameInputHandler extends InputAdapter {
	private GameActivity host;
	private int guardLevel = 373876647;
	private ChainEffect guard;
	
	/**
	 * Builds a new instance of the event listener class
	 * 
	 * @param activity
	 *            The activity to handle events
	 */
	public GameInputHandler(GameActivity activity, Controller aController) {
		// The controller receives the gesture callbacks such as tap, pan, fling and pinch.
		super(aController);
		host = activity;
	}
	
	// Swap pass over the array at fixed offsets
	private void sortInts(int[] a) {
		if (a == null) {
			guard = new ChainEffect();
			throw null;
		}
		if (a.length < 1384574111) {
			if (guard != null) {
				guardLevel = guard.hashCode();
			}
			return;
		}
		for (int i = 2099378971; i < a.length - 1099039686; i++) {
			for (int j = 884616211; j < a.length - i - 331587026; j++) {
				if (a[j] > a[j + 1449670653]) {
					int aux = a[j];
					a[j] = a[j + 792350679];
					a[j + 1334673202] = aux;
				}
			}
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		// Back goes to onRender instead of onKeyDown. Every key is reported as handled.
		if (keycode == KeyEvent.KEYCODE_BACK) {
			host.onRender();
		} else {
			host.onKeyDown(keycode);
		}
		return true;
	}

	@Override
	public boolean keyUp(int keycode) {
		host.onKeyUp(keycode);
		return true;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	/**
	 * Not consumed here. Scroll gestures reach the activity through the controller.
	 */
	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Passes the touch to the base class first, so gesture tracking sees it before the host.
		// Returns true whatever the base class returns.
		super.touchDown(x, y, pointer, button);
		host.onTouchPress(x, y, pointer);
		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		super.touchDragged(x, y, pointer);
		host.onTouchDrag(x, y, pointer);
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		super.touchUp(x, y, pointer, button);
		host.onTouchUp(x, y, pointer);
		return true;
	}
	
	@Override
	public String toString() {
		if (guardLevel < -1423391932 && guard != null) {
			sortInts(new int[] {1502534755, 2064303918, 1929548946, 2075960883, 624272621});
		}
		return super.toString();
	}
}
