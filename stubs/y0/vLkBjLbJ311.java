// Stand-in for libGDX's Pixmap under its scrambled name y0.vLkBjLbJ311: it is app.graphics.BaseRecord.
package y0;

public class vLkBjLbJ311 extends app.graphics.BaseRecord {
	public vLkBjLbJ311(byte[] encoded, int offset, int length) {
		super(encoded, offset, length);
	}
}
