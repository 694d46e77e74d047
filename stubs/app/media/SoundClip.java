// Stand-in for libGDX's Sound (app.media.SoundClip): loads from a file handle and keeps each playing
// instance's state (id, volume, looping) without making a sound.
package app.media;

import java.util.HashMap;

public class SoundClip {
	private final HashMap<Long, float[]> instances = new HashMap<Long, float[]>();
	private long nextId;
	private boolean released;

	public SoundClip(x0.QDagnnNnha300 file) {
		if (!file.zR6354()) {
			throw new RuntimeException("Couldn't load sound, file not found: " + file.name());
		}
	}

	private long start(float volume, boolean looping) {
		if (released) {
			return -1;
		}
		long id = nextId++;
		instances.put(id, new float[] {volume, looping ? 1 : 0});
		return id;
	}

	public long play(float volume) {
		return start(volume, false);
	}

	public long loop(float volume) {
		return start(volume, true);
	}

	public void stop(long id) {
		instances.remove(id);
	}

	public void setVolume(long id, float volume) {
		float[] state = instances.get(id);
		if (state != null) {
			state[0] = volume;
		}
	}

	public void release() {
		instances.clear();
		released = true;
	}
}
