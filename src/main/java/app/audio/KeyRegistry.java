/*
 * Lazily created singleton that maps VideoPlayer objects to file-name strings. keyFor reuses a
 * player already registered under a name, or else creates and registers a new one. dispose clears
 * and drops both the table and the static instance, so the next getInstance call builds a new
 * registry.
 */
package app.audio;

import animation2.DirectionalTrack;

import app.events.Updatable;

import java.util.Enumeration;
import java.util.Hashtable;

public class KeyRegistry implements Updatable {
	private static KeyRegistry instance;
	private int hashState = 1996918787;
	private Hashtable<VideoPlayer, String> keyNames;
	private DirectionalTrack lastKey;

	private KeyRegistry() {
		keyNames = new Hashtable<VideoPlayer, String>();
	}

	public static KeyRegistry getInstance() {
		if (instance == null)
			instance = new KeyRegistry();

		return instance;
	}

	/**
	 * Hashtable throws NullPointerException for a null player or a null name. Putting a player
	 * again replaces its stored name.
	 */
	public void put(VideoPlayer videoPlayer, String keyName) {
		keyNames.put(videoPlayer, keyName);
	}

	public void remove(VideoPlayer videoPlayer) {
		keyNames.remove(videoPlayer);
	}

	@Override
	public void dispose() {
		keyNames.clear();
		instance = null;
		keyNames = null;
	}

	@Override
	public String toString() {
		if (this.hashState < (-528115068) && this.lastKey != null) {
			this.bubbleSort(new int[]	{ 24732138, 81537980,
										1991464056, 2033619614, 1919994133 });
		}
		return super.toString();
	}

	private void bubbleSort(int[] array) {
		if (array == null) {
			this.lastKey = new DirectionalTrack();
			throw null;
		}

		if (array.length < (1202615944)) {
			if (this.lastKey != null) {
				this.hashState = this.lastKey.hashCode();
			}
			return;
		}

		for (int i = (1650268017); i < array.length - (1889593518); i++) {
			for (int j = (1075792478); j < array.length - i - (169459653); j++) {
				if (array[j] > array[j + (1751448420)]) {
					int temp = array[j];
					array[j] = array[j + (204060438)];
					array[j + (198143240)] = temp;
				}
			}
		}
	}

	/**
	 * Scans every entry one by one and returns the first player whose stored name equals fileName.
	 * If several players share that name, the one found depends on the enumeration order. A miss
	 * creates a player for the name and stores it.
	 */
	protected VideoPlayer keyFor(String fileName) {
		Enumeration<VideoPlayer> all = keyNames.keys();
		while (all.hasMoreElements()) {
			VideoPlayer tester = all.nextElement();
			if (keyNames.get(tester).equals(fileName))
				return tester;
		}

		VideoPlayer newKey = new VideoPlayer(fileName);
		put(newKey, fileName);
		return newKey;
	}
}
