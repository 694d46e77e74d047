// Stand-in for Spine's MeshAttachment under its scrambled name z1.DHu306 (a mesh attachment of a skin).
package z1;

public class DHu306 extends Attachment {
	public DHu306(String name) {
		super(name);
	}
}
