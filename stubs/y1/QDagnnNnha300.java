// Stand-in for Spine's Animation under its scrambled name y1.QDagnnNnha300 (OCiGcWGEDD309 = MixBlend,
// FFG8308 = MixDirection): a name and a duration; applying it poses nothing, as no bones are drawn.
package y1;

import com.badlogic.gdx.utils.Array;

public class QDagnnNnha300 {
	final String name;
	final float duration;

	QDagnnNnha300(String name, float duration) {
		this.name = name;
		this.duration = duration;
	}

	/** apply(skeleton, lastTime, time, loop, events, alpha, blend, direction) */
	public void tOY352(e89vODP312 skeleton, float lastTime, float time, boolean loop, Array<DHu306> events,
			float alpha, OCiGcWGEDD309 blend, FFG8308 direction) {
	}

	/** MixBlend */
	public enum OCiGcWGEDD309 {
		setup, first, replace, add
	}

	/** MixDirection */
	public enum FFG8308 {
		in, out
	}
}
