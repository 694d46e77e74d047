// Stand-in for Spine's Skeleton under its scrambled name y1.e89vODP312: slots with the attachments of the
// skin (falling back to the default skin), root bone, position, flip, colour and time; no world transform is
// computed, as nothing is drawn.
package y1;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

public class e89vODP312 {
	private final OG314 data;
	private final Array<q4pqy318> drawOrder;
	private final SQu304 rootBone;
	private final Color color = new Color(1, 1, 1, 1);
	private aITTd0r317 skin;
	private float x, y, time;
	private boolean flipX;

	public e89vODP312(OG314 data) {
		this.data = data;
		drawOrder = new Array<q4pqy318>(Math.max(data.slots.size(), 1));
		for (int i = 0; i < data.slots.size(); i++) {
			drawOrder.add(new q4pqy318());
		}
		rootBone = new SQu304(data.rootScaleX, data.rootScaleY);
		attach(null);
	}

	private void attach(aITTd0r317 skin) {
		for (int i = 0; i < data.slots.size(); i++) {
			String name = data.slots.get(i)[1];
			if (name == null) {
				continue;
			}
			z1.Attachment a = skin != null ? skin.attachment(i, name) : null;
			if (a == null && data.defaultSkin != null) {
				a = data.defaultSkin.attachment(i, name);
			}
			if (a != null) {
				drawOrder.get(i).attachment = a;
			}
		}
	}

	/** setSkin(skin) */
	public void Ye361(aITTd0r317 newSkin) {
		if (newSkin != skin) {
			attach(newSkin);
			skin = newSkin;
		}
	}

	/** getDrawOrder() */
	public Array<q4pqy318> n6L7358() {
		return drawOrder;
	}

	/** getRootBone() */
	public SQu304 Br6X357() {
		return rootBone;
	}

	/** update(delta) */
	public void q9D372(float delta) {
		time += delta;
	}

	/** setTime(time) */
	public void iG362(float time) {
		this.time = time;
	}

	/** updateWorldTransform(): no world transform is needed to draw nothing. */
	public void hlVU374() {
	}

	/** setX(x) */
	public void hnTA363(float x) {
		this.x = x;
	}

	/** setY(y) */
	public void Lpae364(float y) {
		this.y = y;
	}

	/** setFlipX(flip) */
	public void pk360(boolean flip) {
		flipX = flip;
	}

	/** getColor() */
	public Color EMY356() {
		return color;
	}

	/** setColor(color) */
	public void l5VI359(Color c) {
		color.r = c.r;
		color.g = c.g;
		color.b = c.b;
		color.a = c.a;
	}
}
