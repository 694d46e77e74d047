// Stand-in for libGDX's Texture as app.label.FluentWriter names it (images.Texture): a graphics.Texture.
package images;

public class Texture extends graphics.Texture {
}
