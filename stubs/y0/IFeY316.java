// Stand-in for libGDX's TextureData under its scrambled name y0.IFeY316: what a texture asks of its data.
// The full interface, as app.audio.TextureData implements it, is app.graphics.TextureSource.
package y0;

public interface IFeY316 {
	boolean isPrepared();

	void prepare();

	int getWidth();

	int getHeight();
}
