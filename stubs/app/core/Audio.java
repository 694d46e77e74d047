// Stand-in for libGDX's Audio (Gdx.audio, here app.core.Platform.audio): makes music and sounds from files.
package app.core;

public class Audio {
	public app.media.MusicClip newMusic(x0.QDagnnNnha300 file) {
		return new app.media.MusicClip(file);
	}

	public app.media.SoundClip newSound(x0.QDagnnNnha300 file) {
		return new app.media.SoundClip(file);
	}
}
