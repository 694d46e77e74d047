// Stand-in for Spine's SkeletonJson under its scrambled name y1.onOIwH9IVU313: reads a Spine JSON skeleton
// file (2.x-4.x layouts) for what the game uses: the slots with their setup attachments, the skins with the
// attachments' kinds (mesh or other), the root bone's scale and each animation's name and duration (its last
// key time). Bone, mesh and timeline data are not kept, as nothing is drawn.
package y1;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class onOIwH9IVU313 {
	private final z0.FFG8308 atlas;

	public onOIwH9IVU313(z0.FFG8308 atlas) {
		this.atlas = atlas;
	}

	/** readSkeletonData(file) */
	public OG314 Br6X357(x0.QDagnnNnha300 file) {
		OG314 data = new OG314();
		try {
			JSONObject root = new JSONObject(new String(file.readBytes(), "UTF-8"));
			JSONArray bones = root.optJSONArray("bones");
			if (bones != null && bones.length() > 0) {
				JSONObject bone = bones.getJSONObject(0);
				data.rootScaleX = (float) bone.optDouble("scaleX", 1);
				data.rootScaleY = (float) bone.optDouble("scaleY", 1);
			}
			JSONArray slots = root.optJSONArray("slots");
			for (int i = 0; slots != null && i < slots.length(); i++) {
				JSONObject slot = slots.getJSONObject(i);
				data.slots.add(new String[] {slot.getString("name"), slot.optString("attachment", null)});
			}
			Object skins = root.opt("skins");
			if (skins instanceof JSONObject) {
				JSONObject map = (JSONObject) skins;
				for (Iterator<String> it = map.keys(); it.hasNext();) {
					String name = it.next();
					readSkin(data, name, map.getJSONObject(name));
				}
			} else if (skins instanceof JSONArray) {
				JSONArray list = (JSONArray) skins;
				for (int i = 0; i < list.length(); i++) {
					JSONObject skin = list.getJSONObject(i);
					readSkin(data, skin.getString("name"), skin.optJSONObject("attachments"));
				}
			}
			JSONObject animations = root.optJSONObject("animations");
			if (animations != null) {
				for (Iterator<String> it = animations.keys(); it.hasNext();) {
					String name = it.next();
					data.animations.add(new QDagnnNnha300(name, lastTime(animations.get(name))));
				}
			}
		} catch (JSONException | java.io.UnsupportedEncodingException e) {
			throw new RuntimeException("Error reading skeleton file: " + file.name(), e);
		}
		return data;
	}

	private static void readSkin(OG314 data, String name, JSONObject slotMap) throws JSONException {
		aITTd0r317 skin = new aITTd0r317(name);
		for (Iterator<String> it = slotMap == null ? null : slotMap.keys(); it != null && it.hasNext();) {
			String slotName = it.next();
			int slotIndex = -1;
			for (int i = 0; i < data.slots.size(); i++) {
				if (data.slots.get(i)[0].equals(slotName)) {
					slotIndex = i;
				}
			}
			JSONObject entries = slotMap.getJSONObject(slotName);
			for (Iterator<String> e = entries.keys(); e.hasNext();) {
				String attachmentName = e.next();
				String type = entries.getJSONObject(attachmentName).optString("type", "region");
				skin.attachments.put(slotIndex + ":" + attachmentName,
						type.equals("mesh") || type.equals("linkedmesh") || type.equals("skinnedmesh")
								? new z1.DHu306(attachmentName) : new z1.Attachment(attachmentName));
			}
		}
		if (name.equals("default")) {
			data.defaultSkin = skin;
		}
		data.skins.add(skin);
	}

	/** The largest "time" of the keys under an animation: its duration. */
	private static float lastTime(Object node) throws JSONException {
		float last = 0;
		if (node instanceof JSONObject) {
			JSONObject o = (JSONObject) node;
			for (Iterator<String> it = o.keys(); it.hasNext();) {
				String key = it.next();
				last = Math.max(last, key.equals("time") ? (float) o.getDouble(key) : lastTime(o.get(key)));
			}
		} else if (node instanceof JSONArray) {
			JSONArray a = (JSONArray) node;
			for (int i = 0; i < a.length(); i++) {
				last = Math.max(last, lastTime(a.get(i)));
			}
		}
		return last;
	}
}
