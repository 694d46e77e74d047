// Stand-in for libGDX's com.badlogic.gdx.Gdx as the game names it in most files (s0.Db0i3bw3307); it is
// s0.Gdx itself: the static fields are Gdx's.
package s0;

public class Db0i3bw3307 extends Gdx {
}
