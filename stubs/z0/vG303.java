// Stand-in for libGDX's GlyphLayout under its scrambled name z0.vG303: measures a text with a font's advances
// and scale; ba0355 is the width of the widest line.
package z0;

public class vG303 {
	/** width */
	public float ba0355;

	/** setText(font, text) */
	public void n6L7358(zw242Tzb301 font, CharSequence text) {
		zw242Tzb301.QDagnnNnha300 data = font.X376();
		float line = 0, widest = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\n') {
				widest = Math.max(widest, line);
				line = 0;
			} else {
				line += data.advance(c) * data.scaleX;
			}
		}
		ba0355 = Math.max(widest, line);
	}
}
