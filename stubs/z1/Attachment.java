// Stand-in for Spine's Attachment (the base of the attachments; the game names only the mesh one, z1.DHu306).
package z1;

public class Attachment {
	final String name;

	public Attachment(String name) {
		this.name = name;
	}
}
