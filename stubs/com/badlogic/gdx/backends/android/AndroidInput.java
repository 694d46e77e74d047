// Stand-in for libGDX's AndroidInput (Gdx.input): hands the game view's touch and key events, on the main
// thread, to the registered input processor.
package com.badlogic.gdx.backends.android;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class AndroidInput implements View.OnTouchListener, View.OnKeyListener {
	private gesture.InputAdapter processor;

	public void setInputProcessor(gesture.InputAdapter processor) {
		this.processor = processor;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (processor == null) {
			return false;
		}
		int action = event.getActionMasked();
		int index = event.getActionIndex();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			processor.touchDown((int) event.getX(index), (int) event.getY(index), event.getPointerId(index), 0);
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < event.getPointerCount(); i++) {
				processor.touchDragged((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			processor.touchUp((int) event.getX(index), (int) event.getY(index), event.getPointerId(index), 0);
			break;
		default:
			return false;
		}
		return true;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (processor == null) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			return processor.keyDown(keyCode);
		}
		if (event.getAction() == KeyEvent.ACTION_UP) {
			return processor.keyUp(keyCode);
		}
		return false;
	}
}
