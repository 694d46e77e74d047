// Stand-in for libGDX's Music (app.media.MusicClip): loads from a file handle and keeps the playback state
// (playing, paused, looping, volume) without making a sound.
package app.media;

public class MusicClip {
	private boolean playing, looping, released;
	private float volume = 1f;

	public MusicClip(x0.QDagnnNnha300 file) {
		if (!file.zR6354()) {
			throw new RuntimeException("Couldn't load music, file not found: " + file.name());
		}
	}

	public void play() {
		if (!released) {
			playing = true;
		}
	}

	public void pause() {
		playing = false;
	}

	public void stop() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	public void release() {
		playing = false;
		released = true;
	}
}
