// Stand-in for libGDX's Texture under its scrambled name y0.onOIwH9IVU313: a graphics.Texture whose size
// comes from its TextureData (y0.IFeY316) or from the image file's header.
package y0;

public class onOIwH9IVU313 extends graphics.Texture {
	private QDagnnNnha300 minFilter = QDagnnNnha300.Nearest, magFilter = QDagnnNnha300.Nearest;

	public onOIwH9IVU313(x0.QDagnnNnha300 file) {
		super(file);
	}

	public onOIwH9IVU313(IFeY316 data) {
		if (!data.isPrepared()) {
			data.prepare();
		}
		width = data.getWidth();
		height = data.getHeight();
	}

	/** setFilter(min, mag) */
	public void X376(QDagnnNnha300 minFilter, QDagnnNnha300 magFilter) {
		this.minFilter = minFilter;
		this.magFilter = magFilter;
	}

	/** getWidth() */
	public int t387() {
		return width;
	}

	/** getHeight() */
	public int X385() {
		return height;
	}

	/** dispose() */
	public void tOY352() {
		dispose();
	}

	/** TextureFilter */
	public enum QDagnnNnha300 {
		Nearest, Linear
	}
}
