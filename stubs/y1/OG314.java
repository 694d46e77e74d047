// Stand-in for Spine's SkeletonData under its scrambled name y1.OG314: slots, skins, default skin, animations
// and the root bone's scale, as y1.onOIwH9IVU313 reads them.
package y1;

import java.util.ArrayList;

public class OG314 {
	final ArrayList<String[]> slots = new ArrayList<String[]>();
	final f1.zw242Tzb301<aITTd0r317> skins = new f1.zw242Tzb301<aITTd0r317>(1);
	final f1.zw242Tzb301<QDagnnNnha300> animations = new f1.zw242Tzb301<QDagnnNnha300>(4);
	aITTd0r317 defaultSkin;
	float rootScaleX = 1, rootScaleY = 1;

	/** getAnimations() */
	public f1.zw242Tzb301<QDagnnNnha300> o9e353() {
		return animations;
	}

	/** getSkins() */
	public f1.zw242Tzb301<aITTd0r317> ba0355() {
		return skins;
	}

	/** getDefaultSkin() */
	public aITTd0r317 zR6354() {
		return defaultSkin;
	}
}
