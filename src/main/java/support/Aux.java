package support;

import animation.AnimationBase;

import core.Event;

import game.GameEngine;

/**
 * Module 0 of ServiceGraph's list. No module links to it or from it and no caller reads it, so it only takes
 * part in the modules' cycle: it keeps the engine it is attached to and hands itself on like the others.
 */
public class Aux extends AnimationBase {
	private GameEngine engine;

	@Override
	public void attach(GameEngine engine) {
		this.engine = engine;
		super.register(this);
	}

	@Override
	public void onEvent(Event source, Object data) {
	}

	@Override
	public void dispose() {
		engine = null;
	}
}
