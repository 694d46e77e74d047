// Stand-in for Spine's AnimationState under its scrambled name y1.zw242Tzb301 (X6irv302 = its listener,
// daQY305 = TrackEntry): plays animations on tracks by time (with the time scale), loops them, and tells the
// listeners when an entry starts, is interrupted, ends, is disposed or completes a cycle.
package y1;

import java.util.ArrayList;

public class zw242Tzb301 {
	/** AnimationStateListener */
	public interface X6irv302 {
		/** start(entry) */
		void o9e353(daQY305 entry);

		/** interrupt(entry) */
		void tOY352(daQY305 entry);

		/** event(entry, event) */
		void EMY356(daQY305 entry, DHu306 event);

		/** end(entry) */
		void zR6354(daQY305 entry);

		/** complete(entry) */
		void Br6X357(daQY305 entry);

		/** dispose(entry) */
		void ba0355(daQY305 entry);
	}

	/** TrackEntry: an animation playing on a track. */
	public static class daQY305 {
		final QDagnnNnha300 animation;
		final boolean loop;
		float trackTime, lastTime;
		int completed;

		daQY305(QDagnnNnha300 animation, boolean loop) {
			this.animation = animation;
			this.loop = loop;
		}

		/** getTrackTime() */
		public float tOY352() {
			return trackTime;
		}

		/** setTrackTime(time) */
		public void ba0355(float time) {
			trackTime = time;
		}
	}

	private final y1.X6irv302 data;
	private final ArrayList<daQY305> tracks = new ArrayList<daQY305>();
	private final ArrayList<X6irv302> listeners = new ArrayList<X6irv302>();
	private float timeScale = 1;

	public zw242Tzb301(y1.X6irv302 data) {
		this.data = data;
	}

	/** addListener(listener) */
	public void tOY352(X6irv302 listener) {
		listeners.add(listener);
	}

	/** setAnimation(trackIndex, animation, loop) */
	public daQY305 iG362(int trackIndex, QDagnnNnha300 animation, boolean loop) {
		while (tracks.size() <= trackIndex) {
			tracks.add(null);
		}
		daQY305 old = tracks.get(trackIndex);
		if (old != null) {
			for (X6irv302 l : new ArrayList<X6irv302>(listeners)) {
				l.tOY352(old);
				l.zR6354(old);
				l.ba0355(old);
			}
		}
		daQY305 entry = new daQY305(animation, loop);
		tracks.set(trackIndex, entry);
		for (X6irv302 l : new ArrayList<X6irv302>(listeners)) {
			l.o9e353(entry);
		}
		return entry;
	}

	/** getCurrent(trackIndex) */
	public daQY305 l5VI359(int trackIndex) {
		return trackIndex < tracks.size() ? tracks.get(trackIndex) : null;
	}

	/** getTimeScale() */
	public float pk360() {
		return timeScale;
	}

	/** setTimeScale(timeScale) */
	public void Lpae364(float timeScale) {
		this.timeScale = timeScale;
	}

	/** update(delta): advances each track, telling the listeners of each completed cycle. */
	public void N366(float delta) {
		for (daQY305 entry : new ArrayList<daQY305>(tracks)) {
			if (entry == null) {
				continue;
			}
			entry.lastTime = entry.trackTime;
			entry.trackTime += delta * timeScale;
			float duration = entry.animation.duration;
			int cycles = duration <= 0 ? (entry.trackTime > 0 ? 1 : 0) : (int) (entry.trackTime / duration);
			if (!entry.loop) {
				cycles = Math.min(cycles, 1);
			}
			while (entry.completed < cycles) {
				entry.completed++;
				for (X6irv302 l : new ArrayList<X6irv302>(listeners)) {
					l.Br6X357(entry);
				}
			}
		}
	}

	/** apply(skeleton): applies each track's animation at its time. */
	public void zR6354(e89vODP312 skeleton) {
		for (daQY305 entry : tracks) {
			if (entry != null) {
				entry.animation.tOY352(skeleton, entry.lastTime, entry.trackTime, entry.loop, null, 1,
						QDagnnNnha300.OCiGcWGEDD309.setup, QDagnnNnha300.FFG8308.in);
			}
		}
	}
}
