package anim;

import app.frames.Sprite;

/** A sprite whose numbered actions a control can play (Widget's sprite actions). */
public interface SpriteAnimation {
	Sprite getSprite();
}
