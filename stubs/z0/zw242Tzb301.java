// Stand-in for libGDX's BitmapFont under its scrambled name z0.zw242Tzb301 (QDagnnNnha300 = BitmapFontData):
// reads the AngelCode BMFont text file (line height, advances, page images) so that text can be measured; the
// page textures keep their state; drawing draws nothing.
package z0;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class zw242Tzb301 {
	private static final Pattern PAIR = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S+)");

	private final QDagnnNnha300 data = new QDagnnNnha300();
	private final Array<OCiGcWGEDD309> regions = new Array<OCiGcWGEDD309>(1);
	private final Color color = new Color(1, 1, 1, 1);
	private boolean integerPositions = true;

	public zw242Tzb301(x0.QDagnnNnha300 fontFile) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(fontFile.read()), 512);
		try {
			for (String line; (line = reader.readLine()) != null;) {
				HashMap<String, String> v = new HashMap<String, String>();
				Matcher m = PAIR.matcher(line);
				while (m.find()) {
					v.put(m.group(1), m.group(2).replace("\"", ""));
				}
				if (line.startsWith("common ")) {
					data.lineHeight = number(v.get("lineHeight"));
				} else if (line.startsWith("page ")) {
					regions.add(new OCiGcWGEDD309(new y0.onOIwH9IVU313(fontFile.sibling(v.get("file")))));
				} else if (line.startsWith("char ")) {
					data.advances.put((int) number(v.get("id")), number(v.get("xadvance")));
				}
			}
		} catch (IOException e) {
			throw new RuntimeException("Error loading font file: " + fontFile.name(), e);
		} finally {
			try {
				reader.close();
			} catch (IOException ignored) {
			}
		}
	}

	private static float number(String s) {
		return s == null ? 0 : Float.parseFloat(s);
	}

	/** setUseIntegerPositions(use) */
	public void N382(boolean use) {
		integerPositions = use;
	}

	/** getRegions() */
	public Array<OCiGcWGEDD309> TejR378() {
		return regions;
	}

	/** getData() */
	public QDagnnNnha300 X376() {
		return data;
	}

	/** getSpaceXadvance() */
	public float fY377() {
		return data.advance(' ') * data.scaleX;
	}

	/** getLineHeight() */
	public float k5Io368() {
		return data.lineHeight * data.scaleY;
	}

	/** draw(batch, text, x, y): draws nothing. */
	public void EMY356(Db0i3bw3307 batch, CharSequence text, float x, float y) {
	}

	/** draw(batch, text, x, y, targetWidth, halign, wrap): draws nothing. */
	public void Lpae364(Db0i3bw3307 batch, CharSequence text, float x, float y, float targetWidth, int halign, boolean wrap) {
	}

	/** setColor(r, g, b, a) */
	public void bz5x381(float r, float g, float b, float a) {
		color.r = r;
		color.g = g;
		color.b = b;
		color.a = a;
	}

	/** dispose(): disposes the page textures. */
	public void tOY352() {
		for (OCiGcWGEDD309 region : regions) {
			region.ba0355().tOY352();
		}
	}

	/** BitmapFontData: line height, advances and scale. */
	public static class QDagnnNnha300 {
		float lineHeight, scaleX = 1, scaleY = 1;
		final HashMap<Integer, Float> advances = new HashMap<Integer, Float>();

		float advance(int ch) {
			Float a = advances.get(ch);
			return a != null ? a : 0;
		}

		/** setScale(scaleX, scaleY) */
		public void Ye361(float scaleX, float scaleY) {
			this.scaleX = scaleX;
			this.scaleY = scaleY;
		}
	}
}
