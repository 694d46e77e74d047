// Stand-in for Spine's AnimationStateData under its scrambled name y1.X6irv302: the skeleton data an animation
// state plays (no mix times are set by the game).
package y1;

public class X6irv302 {
	final OG314 skeletonData;

	public X6irv302(OG314 skeletonData) {
		this.skeletonData = skeletonData;
	}
}
