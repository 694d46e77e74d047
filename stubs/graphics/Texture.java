// Stand-in for libGDX's Texture as app.webview.Controller names it (graphics.Texture): the size comes from
// the image file's header, the filters are kept; nothing is uploaded or drawn.
package graphics;

import app.graphics.BaseRecord;

public class Texture extends render.Texture {
	protected int width, height;
	protected boolean disposed;
	private TextureFilter minFilter = TextureFilter.Nearest, magFilter = TextureFilter.Nearest;

	protected Texture() {
	}

	public Texture(x0.QDagnnNnha300 file) {
		byte[] bytes = file.readBytes();
		BaseRecord image = new BaseRecord(bytes, 0, bytes.length);
		width = image.getWidth();
		height = image.getHeight();
	}

	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
		this.minFilter = minFilter;
		this.magFilter = magFilter;
	}

	public void dispose() {
		disposed = true;
	}

	public enum TextureFilter {
		Nearest, Linear
	}
}
