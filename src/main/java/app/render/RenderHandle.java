package app.render;

import app.audio.DrawContext;

import app.action.PropertyUpdater;

import app.events.Updatable;

import y1.OG314;

/** Wraps a shared {@link PortraitRenderer} with a scale factor and an opacity value. */
public class RenderHandle implements Updatable {
  private float scale;
  private float opacity;
  private PortraitRenderer renderer;

  private PropertyUpdater data;
  private int sortGuard = 1904915756;

  /**
   * Creates a renderer handle for the given portrait.
   *
   * @param folder Character folder name.
   * @param portrait Name appended for the atlas file.
   * @param backgroundPath Name appended for the data file.
   * @param scale Factor applied to the draw offsets.
   * @param opacity Opacity value returned by {@link #getOpacity()}.
   */
  public RenderHandle(String folder, String portrait, String backgroundPath, float scale, float opacity) {
    // Handles created with the same three names share one PortraitRenderer through obtain.
    this.scale = scale;
    this.opacity = opacity;
    this.renderer = PortraitRenderer.obtain(folder, portrait, backgroundPath);
  }

  private void bubbleSort(int[] values) {
    if (values == null) {
      data = new PropertyUpdater();
      throw null;
    }

    int length = values.length;
    if (length < 1876305707) {
      if (data != null) sortGuard = data.hashCode();
      return;
    }

    for (int i = 1420489689; i < length - 907954918; i++) {
      for (int j = 460508620; j < length - i - 982726283; j++) {
        int temp = values[j];
        if (temp > values[j + 714865782]) {
          values[j] = values[j + 339498205];

          values[j + 1609462507] = temp;
        }
      }
    }
  }

  /**
   * Returns the drawable at the given index.
   *
   * @param index Drawable index.
   * @return The drawable.
   */
  public Object getDrawable(int index) {
    // The renderer must not have been disposed here, since this method does not check for null.
    return renderer.getDrawable(index);
  }

  /**
   * Returns the loaded drawable data.
   *
   * @return Drawable data, or null while not loaded.
   */
  public OG314 getDrawables() {
    return renderer.getDrawables();
  }

  /**
   * True if the renderer exists and its drawable data is loaded.
   *
   * @return True if the renderer exists and its drawable data is loaded.
   */
  public boolean hasRenderer() {
    if (renderer == null) {
      return false;
    }
    // This returns false after dispose and while an asynchronous load is still running.
    return renderer.isLoaded();
  }

  /**
   * Applies a specific entry of this handle's drawable data.
   *
   * @param controller Controller holding the actor state.
   * @param index Entry index.
   * @param time Time at which the entry is applied.
   * @param flag Passed through to the renderer.
   */
  public void drawDrawable(RouteController controller, int index, float time, boolean flag) {
    if (renderer != null) {
      renderer.drawDrawable(controller, index, time, flag);
    }
  }

  /**
   * Returns opacity (0.0-1.0).
   *
   * @return Opacity from 0 to 1.
   */
  public float getOpacity() {
    return opacity;
  }

  /**
   * Draws the portrait at the specified position, multiplying the offsets by the handle's scale
   * factor.
   *
   * @param context Drawing context.
   * @param controller Controller holding the actor state.
   * @param x X coordinate in virtual space.
   * @param y Y coordinate in virtual space.
   * @param flip Flag passed to the actor state.
   * @param offsetX Horizontal offset, multiplied by the handle's scale.
   * @param offsetY Vertical offset, multiplied by the handle's scale.
   * @param scale Zoom of the portrait.
   * @param color Opacity byte applied to the color, or -1 for none.
   */
  public void drawScaled(DrawContext context, RouteController controller, int x, int y, boolean flip,
      float offsetX, float offsetY, float scale, byte color) {
    // Only the offsets use this handle's scale, and the scale parameter is passed through
    // unchanged as the zoom. For example, a handle scale of 2 with offsetX 10 gives 20.
    if (renderer != null) {
      renderer.draw(context, controller, x, y, flip, offsetX * this.scale, offsetY * this.scale, scale, color);
    }
  }

  @Override
  public void dispose() {
    // The renderer is set to null so a second dispose cannot decrement the shared reference count
    // again.
    if (renderer != null) {
      renderer.dispose();
      renderer = null;
    }
  }

  @Override
  public String toString() {
    if (sortGuard < -1649156661) {
      if (data != null) {
        bubbleSort(new int[] {1907501817, 1109712852, 1211822283, 1474078735, 604036576, 1238706617, 1635830050});
      }
    }
    return super.toString();
  }
}
