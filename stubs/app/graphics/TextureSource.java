// Stand-in for libGDX's TextureData as app.audio.TextureData names it (app.graphics.TextureSource).
package app.graphics;

public interface TextureSource extends y0.IFeY316 {
	SourceType getType();

	BaseRecord consumeRecord();

	boolean shouldDisposeRecord();

	BaseRecord.Format getFormat();

	boolean hasAlpha();

	void consumeData(int target);

	boolean isManaged();

	enum SourceType {
		Pixmap, Custom
	}
}
