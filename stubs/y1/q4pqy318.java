// Stand-in for Spine's Slot under its scrambled name y1.q4pqy318: the attachment shown in a slot.
package y1;

public class q4pqy318 {
	z1.Attachment attachment;

	/** getAttachment() */
	public z1.Attachment tOY352() {
		return attachment;
	}
}
