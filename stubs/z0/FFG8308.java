// Stand-in for libGDX's TextureAtlas under its scrambled name z0.FFG8308: reads the atlas file's page images
// as textures (they keep their state), which dispose() disposes; regions are not needed, nothing is drawn.
package z0;

import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class FFG8308 {
	private final Array<y0.onOIwH9IVU313> pages = new Array<y0.onOIwH9IVU313>(1);

	public FFG8308(x0.QDagnnNnha300 packFile) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(packFile.read()), 64);
		try {
			boolean pageNext = true;
			for (String line; (line = reader.readLine()) != null;) {
				line = line.trim();
				if (line.length() == 0) {
					pageNext = true;
				} else if (pageNext) {
					pages.add(new y0.onOIwH9IVU313(packFile.sibling(line)));
					pageNext = false;
				}
			}
		} catch (IOException e) {
			throw new RuntimeException("Error reading texture atlas file: " + packFile.name(), e);
		} finally {
			try {
				reader.close();
			} catch (IOException ignored) {
			}
		}
	}

	/** dispose() */
	public void tOY352() {
		for (y0.onOIwH9IVU313 page : pages) {
			page.tOY352();
		}
	}
}
