/*
 * Contract for running coded effect calls and building battle units for a skill and level.
 */
package app.engine;

import app.scene2.SceneLoader;

public interface EffectFactory {
	Object invoke(int effectCode, Object... params);

	BattleUnit createEffect(SceneLoader w, short skillId, short level);
}
