// Stand-in for libGDX's Color under its scrambled name y0.zw242Tzb301: r (tOY352), g (o9e353), b (zR6354),
// a (ba0355) in 0..1.
package y0;

public class zw242Tzb301 {
	/** WHITE */
	public static final zw242Tzb301 EMY356 = new zw242Tzb301(1, 1, 1, 1);

	public float tOY352, o9e353, zR6354, ba0355;

	public zw242Tzb301(float r, float g, float b, float a) {
		tOY352 = r;
		o9e353 = g;
		zR6354 = b;
		ba0355 = a;
	}

	/** The colour packed as an ARGB8888 int. */
	public int Ye361() {
		return ((int) (ba0355 * 255) << 24) | ((int) (tOY352 * 255) << 16) | ((int) (o9e353 * 255) << 8) | (int) (zR6354 * 255);
	}
}
