// Stand-in for Spine's Skin under its scrambled name y1.aITTd0r317: attachments by slot index and name.
package y1;

import java.util.HashMap;

public class aITTd0r317 {
	final String name;
	final HashMap<String, z1.Attachment> attachments = new HashMap<String, z1.Attachment>();

	aITTd0r317(String name) {
		this.name = name;
	}

	z1.Attachment attachment(int slotIndex, String name) {
		return attachments.get(slotIndex + ":" + name);
	}
}
