// Stand-in for libGDX's Pixmap as app.audio.TextureData names it (app.graphics.BaseRecord): made from encoded
// image bytes, it reads the width and height from the image's header; no pixels are decoded.
package app.graphics;

import android.graphics.BitmapFactory;

public class BaseRecord {
	private final int width, height;

	public BaseRecord(byte[] encoded, int offset, int length) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(encoded, offset, length, options);
		width = Math.max(options.outWidth, 0);
		height = Math.max(options.outHeight, 0);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Format getFormat() {
		return Format.RGBA8888;
	}

	public enum Format {
		Alpha, Intensity, LuminanceAlpha, RGB565, RGBA4444, RGB888, RGBA8888
	}
}
