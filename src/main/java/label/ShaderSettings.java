package label;

/** Options of the screen shader passes: the tweaks a chroma pass applies (bit masks) and its colour mode. */
public final class ShaderSettings {
	private ShaderSettings() {
	}

	public enum Tweak {
		TweakContrast(1), PhosphorVibrance(2), Scanlines(4), Tint(8);

		public final int mask;

		Tweak(int mask) {
			this.mask = mask;
		}
	}

	public enum Chroma {
		ChromaticAberrations
	}
}
