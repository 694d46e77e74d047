// Stand-in for libGDX's ParticleEmitter under its scrambled name z0.SQu304: reads one emitter of a libGDX
// particle file (its timing, continuity and image paths), keeps its position, sprites and the time elapsed
// since start; draw() advances that time and draws nothing.
package z0;

import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.io.IOException;

public class SQu304 {
	private final Array<String> imagePaths = new Array<String>(1);
	private Array<DHu306> sprites;
	private float delay, duration, life, x, y, elapsed;
	private boolean continuous, started;

	public SQu304(BufferedReader reader) throws IOException {
		String line = reader.readLine();
		while (line != null && line.trim().length() == 0) {
			line = reader.readLine();
		}
		if (line == null) {
			throw new IOException("No emitter in the particle file.");
		}
		// the name line; a reader that skipped it stands on the first section already
		String section = line.trim().startsWith("- ") ? line.trim() : "";
		boolean delayActive = false;
		while (!section.startsWith("- Image Path") && (line = reader.readLine()) != null) {
			line = line.trim();
			if (line.startsWith("- ") && line.endsWith(" -")) {
				section = line;
				continue;
			}
			int colon = line.indexOf(':');
			if (colon < 0) {
				continue;
			}
			String key = line.substring(0, colon).trim(), value = line.substring(colon + 1).trim();
			if (section.equals("- Delay -") && key.equals("active")) {
				delayActive = Boolean.parseBoolean(value);
			} else if (section.equals("- Delay -") && key.equals("lowMin") && delayActive) {
				delay = Float.parseFloat(value);
			} else if (section.equals("- Duration -") && key.equals("lowMin")) {
				duration = Float.parseFloat(value);
			} else if (section.equals("- Life -") && key.equals("highMax")) {
				life = Float.parseFloat(value);
			} else if (key.equals("continuous")) {
				continuous = Boolean.parseBoolean(value);
			}
		}
		if (section.startsWith("- Image Path")) {
			while ((line = reader.readLine()) != null && line.trim().length() > 0) {
				imagePaths.add(line);
				if (section.equals("- Image Path -")) {
					break;
				}
			}
		}
	}

	public SQu304(SQu304 emitter) {
		for (String path : emitter.imagePaths) {
			imagePaths.add(path);
		}
		sprites = emitter.sprites;
		delay = emitter.delay;
		duration = emitter.duration;
		life = emitter.life;
		continuous = emitter.continuous;
		x = emitter.x;
		y = emitter.y;
	}

	/** getImagePaths() */
	public Array<String> l5VI359() {
		return imagePaths;
	}

	/** setSprites(sprites) */
	public void C7aQ380(Array<DHu306> sprites) {
		this.sprites = sprites;
	}

	/** getSprites() */
	public Array<DHu306> pk360() {
		return sprites;
	}

	/** getX() */
	public float Ye361() {
		return x;
	}

	/** getY() */
	public float iG362() {
		return y;
	}

	/** setPosition(x, y) */
	public void NN379(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** draw(batch, delta): advances the emitter's time; draws nothing. */
	public void EMY356(Db0i3bw3307 batch, float delta) {
		if (started) {
			elapsed += delta * 1000;
		}
	}

	/** isComplete(): not continuous, and delay, duration and the last particle's life have passed. */
	public boolean Lpae364() {
		return !continuous && started && elapsed >= delay + duration + life;
	}

	/** start() */
	public void bz5x381() {
		started = true;
		elapsed = 0;
	}

	/** reset() */
	public void ny373() {
		bz5x381();
	}
}
