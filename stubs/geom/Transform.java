// Stand-in for libGDX's Matrix3 as app.label.FluentWriter names it (geom.Transform): libGDX's own Matrix3.
package geom;

public class Transform extends com.badlogic.gdx.math.Matrix3 {
}
