/*
 * Contract for an updatable container whose children are exchanged as AnimationBase arrays.
 */
package animation;

import app.events.Updatable;

public interface AnimationGroup extends Updatable {
	public void setChildren(AnimationBase[] children);

	public AnimationBase[] getChildren();
}
