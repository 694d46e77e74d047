// Stand-in for Spine's SkeletonData under its scrambled name y1.OG314: slots, skins, default skin, animations
// and the root bone's scale, as y1.onOIwH9IVU313 reads them.
package y1;

import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

public class OG314 {
	final ArrayList<String[]> slots = new ArrayList<String[]>();
	final Array<aITTd0r317> skins = new Array<aITTd0r317>(1);
	final Array<QDagnnNnha300> animations = new Array<QDagnnNnha300>(4);
	aITTd0r317 defaultSkin;
	float rootScaleX = 1, rootScaleY = 1;

	/** getAnimations() */
	public Array<QDagnnNnha300> o9e353() {
		return animations;
	}

	/** getSkins() */
	public Array<aITTd0r317> ba0355() {
		return skins;
	}

	/** getDefaultSkin() */
	public aITTd0r317 zR6354() {
		return defaultSkin;
	}
}
