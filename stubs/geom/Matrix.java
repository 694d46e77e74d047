// Stand-in for libGDX's Matrix4 as app.label.FluentWriter names it (geom.Matrix): libGDX's own Matrix4.
package geom;

public class Matrix extends com.badlogic.gdx.math.Matrix4 {
}
