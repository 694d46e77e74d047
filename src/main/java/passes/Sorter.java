package passes;

/** Vignette pass: darkens the screen towards its edges by a strength. */
public class Sorter extends Pass {
	private float strength = 1f;

	public Sorter() {
		super(0, 0, true);
	}

	public void setStrength(float strength) {
		this.strength = strength;
	}
}
