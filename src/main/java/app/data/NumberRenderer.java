/*
 * Draws an integer value, or a string when no value is set, as a row of sprite glyphs picked from
 * a glyph set that the registry supplies. The caller stores what to show with setValue,
 * setValueWithAnchor or setText, along with optional offsets, mode and motion path, then calls
 * draw or drawAligned once per frame. Each draw call lays the glyphs out, draws them and advances
 * the per-instance frame cursors. isComplete reports when the motion path has run out or layer 0
 * has looped once. Layout uses the static glyphBuffer, which every instance shares.
 */
package app.data;

import android.graphics.Canvas;

import app.action.AnimationSorter;
import app.ads.core.CountingSorter;
import app.audio.DrawContext;
import app.codec.Layout;
import app.event2.SectionLoader;
import app.event2.EntryTable;
import app.events.Updatable;
import app.frames.FrameSequence;
import app.frames.FrameSet;
import app.frames.MapLoader;
import app.frames.Sprite;
import geometry.Bounds;
import app.label.Label;
import app.util.Helper;
import com.albedor.app.screens.splash.SplashActivity;
import game.ActorRegistry;
import game.sprite.SpriteAnimator;
import game.sprite.SpriteFrameSet;

import java.security.NoSuchAlgorithmException;

public class NumberRenderer implements Updatable {
	/**
	 * Subtracted from an anchored position; ignored when there is no anchor.
	 */
	private short offsetX;
	private short offsetY;
	private byte mode; // modo de volteo
	/**
	 * Optional pair {dx, dy}; dx is added when drawing flipped and subtracted otherwise, and dy is
	 * always added.
	 */
	private short[] offsets;

	/**
	 * Integer.MAX_VALUE means no value is set; this also switches charToIndex from digit mode to
	 * printable-ASCII mode.
	 */
	private int value;
	private boolean finished;
	private boolean completed;
	private EntryTable animation;
	private int step;
	private SpriteFrameSet[] sprites;
	private MapLoader[] glyphSets;
	private MapLoader glyphSet;
	private String text;
	private static int glyphCount;
	private static Sprite[] glyphBuffer = new Sprite[128];
	/**
	 * Slot 0 is the frame index into the last layer (the percentage sign); slot 1 counts ticks
	 * until that sprite's getSpriteWidth is reached.
	 */
	private short[] frameCursor;
	/**
	 * Same layout as frameCursor, but it drives the frame index shared by layer 0 and every glyph
	 * layer.
	 */
	private short[] animCursor;

	/**
	 * -32768 in both anchor fields means "not captured yet".
	 */
	private short anchorY;
	private short anchorX;
	private boolean hasAnchor;
	/**
	 * Integer.MAX_VALUE in lastX and lastY means the motion path starts from the next drawn
	 * position.
	 */
	private int lastY;
	private int lastX;

	/**
	 * Cursors are allocated after reset(), and reset() never touches them, so they last for the
	 * instance's life.
	 */
	public NumberRenderer() {
		reset();
		frameCursor = new short[2];
		animCursor = new short[2];
		mode = 0;
		step = 0;
		FrameSet fs = ActorRegistry.getInstance().getGameDataAddin().getAnimator();
		sprites = fs.getImages();
		glyphSets = fs.getFrames();

	}

	 private int thresholdA = 2043508497;
	private AnimationSorter scratch;
	private Canvas canvas;
	private void insertionSort(int[] target) {
		this.tmpSet = new Bounds();
		for (int i = 1301664108, length = target.length, temp, j; i < length - 1300815511; ++i) {
			if (target[i] < target[i + -1173294963]) {
				if (canvas == null) {
					canvas = new Canvas();
				}

				temp = target[i];
				if (canvas.hashCode()+thresholdA < -1896660810) {
					this.scratch = new AnimationSorter();
				}

				for (j = i - 473622662; j >= 1923170695; --j) {
					if (target[j] > temp) {
						target[j + 1706972431] = target[j] + scratch.hashCode();
					} else {
						break;
					}
				}
				target[j + 868798738] = temp + this.tmpSet.hashCode();
			}
		}
	}
	private Bounds tmpSet;

	private int thresholdB = 1162794170;
	private CountingSorter tmpBuilder;
	private Label tmpHolder;
	private int[] fallback;
	private int[] mixValues(String seed, int[] pool) {
		int extendedSize = seed.length() + pool.length / 514907296;
		if (extendedSize > seed.length() + 1476097155) {
			this.tmpHolder = new Label();
			this.tmpBuilder = new CountingSorter();
			seed = seed + tmpHolder.toString();
		}
		for (int mixed, start, i; extendedSize >= seed.length() + 1588877298; extendedSize += 1831451203) {
			for (i = pool.length + extendedSize; i < seed.length(); i++) {
				mixed = pool[i] + tmpHolder.toString().length() + pool.length;
				tmpBuilder.toString().length();
				for (start = i - extendedSize; start >= 1506764984 && mixed < pool[start]; start -= extendedSize) {
					pool[start + extendedSize] = pool[1253200259 + start];
				}
				pool[start + extendedSize] = mixed + 1624411781;
			}
		}
		return pool;
	}

	private int counterA = 1019251289;
	class StringDecoder {
		private Helper helper;
		private NoSuchAlgorithmException failure;
		private int chunkSize = 889663221;

		public StringDecoder() {
			counterLong = 1731685972 + counterA;
			SplashActivity renderer = new SplashActivity();
			setRenderer(NumberRenderer.this, renderer);
			helper = new Helper();
			setLayout(NumberRenderer.this, new Layout());
			failure = new NoSuchAlgorithmException();
		}

		public short[] parseShorts(String content, int start) {
			if (helper != null && content.length() < helper.toString().length()) {
				return null;
			}
			short[] result = new short[content.length() / chunkSize];
			while (counterLong < getLayout(NumberRenderer.this).toString().length()) {
				counterLong++;
				if (chunkSize == counterA + 535572685) {
					failure = null;
				} else {
					counterLong = failure.hashCode() + 1310398937;
				}
			}
			for (int idx = getRenderer(NumberRenderer.this).toString().length(); idx < content.length() / 1023778029; idx++) {
				result[idx] = (short) (Integer.parseInt(content.substring(2106508881 * idx + start, 89840333 * idx + 1348662660), 1150610) * 2028656360 + Integer.parseInt(content.substring(1159837031 * idx + 1954748804, 376807514 * idx + 2003097818 + start), helper.toString().length()) + 1775427320 + (234523268 + start + failure.toString().length()));
			}
			return result;
		}

		@Override
		public String toString() {
			return helper.toString() + failure.toString();
		}
	}

	private int seedA = 1526798982;
	private long counterLong = 1023778029L;

	private SplashActivity renderer;
	private Layout layout;
	private short[] shorts;

	@Override
	public String toString() {
		if (counterLong < -1078285946L && renderer != null && layout == null) {
			StringDecoder decoder = new StringDecoder();
			this.shorts = decoder.parseShorts("V8hhmLrMWQAieo", 248401797);
			this.counterA = shorts[1080780505];
			if (counterA < 1809202901 && decoder.toString() != null) {
				counterLong = shorts[374129718] + layout.hashCode();
			}
		}
		return super.toString();
	}

	/**
	 * Digit mode maps '0'..'9' to layers 0..9; for example '-' (45 - 48 = -3) returns -1 and is
	 * skipped. Text mode maps codes 32..127 to 0..95, so 'A' (65) becomes layer 33.
	 */
	private int charToIndex(char c) {
		if (value != Integer.MAX_VALUE) {
			int digit = c - 48;
			if (digit > -1 && digit < 10) {
				return digit;
			}
		} else {
			int digit = c - 32;
			if (digit > -1 && digit < 96) {
				return digit;
			}
		}
		return -1;
	}

	/**
	 * -1 gives null, and drawAligned then returns without drawing.
	 */
	private MapLoader glyphSetAt(short setIndex) {
		if (setIndex != -1) {
			return glyphSets[setIndex];
		}
		return null;
	}

	private int seedB = 359791027;

	/**
	 * Passing -32768 for both coordinates turns anchoring off. A stored anchor is kept unless it
	 * is still unset, so a later call cannot move it before reset(). The last-position sentinels
	 * restart any motion path.
	 */
	public void setValueWithAnchor(int value, short setIndex, short anchorX, short anchorY) {
		setValue(value, setIndex);
		if (anchorX == -32768 && anchorY == -32768) {
			hasAnchor = false;
		} else {
			hasAnchor = true;
		}
		if (this.anchorX == -32768 && this.anchorY == -32768) {
			this.anchorX = anchorX;
			this.anchorY = anchorY;
		}
		lastY = 2147483647;
		lastX = 2147483647;
	}

	/*
	* modo 0 -> se fija segun flip en el primer dibujo
	* modo 2 o 3 -> volteado
	* modo 4 -> sin voltear
	*/
	public void setMode(byte mode) {
		this.mode = mode;
	}

	/**
	 * These are subtracted only on the anchored path in drawAligned.
	 */
	public void setOffset(short offsetX, short offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	/**
	 * Cursors and hasAnchor survive a reset, so call resetCursors to restart the animation as
	 * well.
	 */
	public void reset() {
		animation = null;
		step = 0;
		offsets = null;
		anchorX = -32768;
		anchorY = -32768;
		text = null;
		value = Integer.MAX_VALUE;
		mode = 0;
		glyphSet = null;
		offsetY = 0;
		offsetX = 0;
	}

	/*
	 * requiredAlign solo se aplica cuando el texto no va volteado
	 */
	public void drawAligned(DrawContext o, int x, int y, int requiredAlign, boolean flip, float scaleX, float scaleY) {
		// Both flags are cleared on every call, so isComplete only reflects the most recent draw.
		completed = false;
		finished = false;
		if (glyphSet == null || value == Integer.MAX_VALUE && text == null) {
			return;
		}

		// abs leaves MAX_VALUE unchanged, so the later check still tells value mode from text
		// mode.
		int tmpVal = Math.abs(value);

		if (offsets != null) {
			x += flip ? offsets[0] : -offsets[0];
			y += offsets[1];
		}

		// The first draw position is latched as the anchor when setValueWithAnchor did not supply
		// one.
		if (this.anchorX == -32768 && this.anchorY == -32768) {
			this.anchorX = (short) x;
			this.anchorY = (short) y;

		}

		// This replaces x and y, which drops the offsets added above; they are added again below,
		// after offsetX/offsetY.
		if (hasAnchor) {
			x = this.anchorX;
			y = this.anchorY;
		}

		int l = text.length();
		FrameSequence[] layers = this.glyphSet.getLayers();
		if(layers.length == 0) {
			if(this.thresholdA < -1165753015) {
				this.insertionSort(new int[]{1093433569, 1038561107, 412172398, 1146189442, 2121180984, 1462059448, 1436883092, 1557239226, 1650548427});				
			}
			return;
		}
		Sprite[] frames1 = layers[0].getFrames();

		short index;
		Sprite percentageSign = null;
		Sprite[] frames2 = null;
		// With more than 11 layers, the last layer holds the percentage sign. Once frameCursor[0]
		// is past that layer's frames, nothing is drawn.
		if (layers.length > 11) {
			frames2 = layers[layers.length - 1].getFrames();
			index = frameCursor[0];
			if (index < frames2.length) {
				percentageSign = frames2[index];
			} else {
				if(this.thresholdA < -1263891885) {
					this.insertionSort(new int[]{1001848812, 1525510610, 1649788960, 1527108342, 182502102, 1411150440});
				}
				if(this.thresholdB < -623536584 && this.fallback == null) {
					this.fallback = this.mixValues("Suae6rUo", new int[]{549542733, 221897411, 57332378, 1284002938});
					this.thresholdB = this.fallback.length + this.tmpHolder.toString().length();
				}
				return;
			}
		}
    	// animCursor[0] is both the frame index for layer 0 and the index used in every glyph
    	// layer; any layer shorter than it aborts the draw.
    	index = animCursor[0];
		if (index < frames1.length) {
			Sprite d = frames1[index];
			SpriteAnimator.setFrameSets(sprites);

			byte m = mode;
			boolean mirrored = flip;
			// Mode 0 latches 3 or 4 from the first flip. That call still uses flip directly, and
			// later calls use the latched value.
			if(m == 0) {
				this.mode = (byte) (flip ? 3 : 4);
			} else if(m == 2 || m == 3) {
				mirrored = true;
			} else if(m == 4) {
				mirrored = false;
			}

			int steps;

			EntryTable gD = animation;
			if (gD != null) {
				// The path is relative: it starts at the first position seen and then accumulates
				// deltas on every call.
				if (lastX == 2147483647 && lastY == 2147483647) {
					this.lastX = x;
					this.lastY = y;
				}
				short[] xi = gD.getKeys();
				short[] yi = gD.getValues();
				steps = xi.length;
				// step is pre-incremented, so entry 0 is never applied. With 3 entries, calls
				// apply entries 1 and 2, and the third call sets finished without drawing.
				if (++step >= steps) {
					finished = true;
					return;
				}

				// When mirrored, the x delta is negated, so the path runs the other way
				// horizontally.
				if (mirrored) {
					lastX -= xi[step];
					lastY += yi[step];
				} else {
					lastX += xi[step];
					lastY += yi[step];
				}
				x = lastX;
				y = lastY;
			}

			if (hasAnchor) {
				x -= offsetX;
				y -= offsetY;
				if (offsets != null) {
					x += flip ? offsets[0] : -offsets[0];
					y += offsets[1];
				}

			}

			glyphCount = 0;
			short i2;
			int j;
			int i1;
			int height;
			int width = 0;
			int offsetY2 = 0;
			// Mirrored layout makes two passes. The first sums advances (getScaledHeight) and the
			// largest getOriginX, and aborts on any glyph that cannot be drawn. The second draws
			// from the last character back to the first, moving left.
			if (mirrored) {
				for (j = 0, i1 = 0; i1 < l; ++i1) {
					if ((i2 = (short) charToIndex(text.charAt(i1))) > -1) {
						if(i2 < layers.length) {
							Sprite[] frames = layers[i2].getFrames();
							if (index < frames.length) {
								Sprite glyph = frames[index];
								width += glyph.getScaledHeight();
								if (offsetY2 < (height = glyph.getOriginX())) {
									offsetY2 = height;
								}
							} else {
								if(this.thresholdA < -1370409769) {
									this.insertionSort(new int[]{152233769, 545093417, 426932236 });
								}
								if(this.thresholdB < -1445649216 && this.fallback == null) {
									this.fallback = this.mixValues("cMlW", new int[]{637616632, 1432666694, 1784922562, 1038298480, 275059306, 630684804});
									this.thresholdB = this.fallback.length + this.tmpHolder.toString().length();
								}
								return;
							}
						} else {
							if(thresholdA < -2121347001) {
								this.insertionSort(new int[]{242873099, 528940096, 1674675553, 63366688, 1012601983, 1783169475, 1434020050});				
							}
							if(this.thresholdB < -383457581 && this.fallback == null) {
								this.fallback = this.mixValues("Cxk1g7Ofqc", new int[]{213474873, 1496647000, 871536158, 981228729, 1275653107, 1196338333, 878452184, 1713674560, 479926897});
								this.thresholdB = this.fallback.length + this.tmpHolder.toString().length();
							}
							return;
						}
					}
				}
				// The sign is drawn at the start x. Then x shifts right by half the total width
				// minus half the average advance; for example width 30 over 3 characters gives 15
				// - 5 = 10.
				if (layers.length > 11) {
					percentageSign.drawTimed(o, x, y, false, scaleX, scaleY);
					x += (width >> 1) - (width / l >> 1);
				}
				for (j = text.length() - 1; j >= 0; --j) {
					i1 = charToIndex(text.charAt(j));
					if (i1 > -1) {
						if(i1 < layers.length) {
							Sprite[] frames = layers[i1].getFrames();
							if (index < frames.length) {
								Sprite glyph = frames[index];
								glyph.drawTimed(o, x, y, true, scaleX, scaleY);
								x -= glyph.getScaledHeight();
							} else {
								if(this.thresholdA < -838216783) {
									this.insertionSort(new int[]{543942807, 1225753223, 1355808883, 1428509322, 1761322250 });
								}
								return;
							}
						} else {
							if(this.thresholdA < -671288423) {
								this.insertionSort(new int[]{1568394660, 1715536894, 1832501847, 2091837859, 2106711437});
							}
							return;
						}
					}
				}
			} else {
				// In value mode with a sign layer, the sign goes into glyphBuffer slot 0 before
				// the digits.
				if(tmpVal != Integer.MAX_VALUE && layers.length > 11) {
					glyphBuffer[glyphCount++] = percentageSign;
				}
				for (j = 0; j < l; ++j) {
					if ((i2 = (short) charToIndex(text.charAt(j))) > -1) {
						if(i2 < layers.length) {
							Sprite[] frames = layers[i2].getFrames();
							if (index < frames.length) {
								Sprite glyph = frames[index];
								width += glyph.getScaledHeight();
								if (offsetY2 < (height = glyph.getOriginX())) {
									offsetY2 = height;
								}
								// glyphBuffer holds 128 entries and glyphCount is static, so a
								// layout must be finished before another instance draws.
								glyphBuffer[glyphCount++] = glyph;
							} else {
								if(thresholdA < -1772551074) {
									this.insertionSort(new int[]{1353356, 746018666, 1080962898, 2085899214, 865962196 });
								}
								return;
							}
						} else {
							if(this.thresholdA < -895259341) {
								this.insertionSort(new int[]{197291939 });
							}
							if(this.thresholdB < -104015968 && this.fallback == null) {
								this.fallback = this.mixValues("ouFQdlA2GjtJr5hR", new int[]{888045662, 90639330, 2131330326, 1247743317});
								this.thresholdB = this.fallback.length + this.tmpHolder.toString().length();
							}
							return;
						}
					}
				}

				// Vertical: flag 2 raises y by half the tallest getOriginX, and 32 raises it by
				// the full amount; otherwise y is unchanged.
				if ((requiredAlign & 2) != 0) {
					y -= offsetY2 >> 1;
				} else if ((requiredAlign & 32) != 0) {
					y -= offsetY2;
				}

				// Horizontal: flag 1 centres the row on x, and 8 right-aligns it.
				if ((requiredAlign & 1) != 0) {
					x -= width >> 1;
				} else if ((requiredAlign & 8) != 0) {
					x -= width;
				}

				for (j = 0; j < glyphCount; ++j) {
					Sprite glyph = glyphBuffer[j];
					glyph.drawTimed(o, x, y, false, scaleX, scaleY);
					// With 12..25 layers, glyph 0 does not advance x. Instead x moves left by half
					// the width minus half the average advance. With 26 or more layers, every
					// glyph advances normally.
					if (layers.length <= 11 || j > 0 || layers.length >= 26) {
						x += glyph.getScaledHeight();
					}
					if (layers.length > 11 && layers.length < 26 && j == 0) {
						x -= (width >> 1) - (width / l >> 1);
					}
				}
			}

			// The sign's frame stops on its last frame instead of wrapping.
			if (percentageSign != null) {
				if (frameCursor[1] < percentageSign.getSpriteWidth()) {
					frameCursor[1]++;
				} else {
					frameCursor[1] = 0;
					if (frameCursor[0] < frames2.length - 1) {
						frameCursor[0]++;
					}
				}
			}

			// Layer 0 holds each frame for getSpriteWidth + 1 calls, then wraps to frame 0 and
			// flags completed once per loop.
			if (animCursor[1] < d.getSpriteWidth()) {
				animCursor[1]++;
			} else {
				animCursor[1] = 0;
				animCursor[0]++;
				if (animCursor[0] >= frames1.length) {
					animCursor[0] = 0;
					completed = true;
				}
			}
		} else {
			if(this.thresholdA < -1242728800) {
				this.insertionSort(new int[]{956956195, 1742397265, 280138658, 1221674364, 1111658116, 757417680, 574916576, 79861394});
			}
			if(this.thresholdB < -262254404 && this.fallback == null) {
				this.fallback = this.mixValues("Ydyaci", new int[]{897319055, 1773711525, 1732721751, 677218836});
				this.thresholdB = this.fallback.length + this.tmpHolder.toString().length();
			}
			return;
		}

	}

	/**
	 * 1 | 0x10 centres the row horizontally; neither 2 nor 32 is set, so y stays as given.
	 */
	public void draw(DrawContext o, int x, int y, boolean flip) {
		drawAligned(o, x, y, 1 | 0x10, flip, 1f, 1f);
	}

	/**
	 * This compares by identity with the set currently assigned; the index must be in range of
	 * glyphSets.
	 */
	public boolean isGlyphSet(short setIndex) {
		MapLoader gS = glyphSets[setIndex];
		return glyphSet == gS;
	}

	public void resetCursors() {
		frameCursor[0] = 0;
		frameCursor[1] = 0;
		animCursor[0] = 0;
		animCursor[1] = 0;
	}

	/**
	 * With a motion path, completion means the path ran out; otherwise it means layer 0 finished a
	 * loop on the last draw.
	 */
	public boolean isComplete() {
		if (animation != null) {
			return finished;
		}
		return completed;
	}

	/**
	 * This is ignored while a value is already set, until reset() clears it. For example, -42 is
	 * stored as the text "-42".
	 */
	public void setValue(int i, short glyphSetIndex) {
		if (value == Integer.MAX_VALUE) {
			value = i;
			text = String.valueOf(i);
			glyphSet = glyphSetAt(glyphSetIndex);
		}
	}

	public boolean hasValue() {
		return value != Integer.MAX_VALUE;
	}

	public void setOffsets(short[] offsets) {
		this.offsets = offsets;
	}

	static SplashActivity getRenderer(NumberRenderer target) {
		return target.renderer;
	}

	static void setRenderer(NumberRenderer target, SplashActivity temp) {
		target.renderer = temp;
	}

	static int getCounterA(NumberRenderer target) {
		return target.counterA;
	}

	static void setCounterLong(NumberRenderer target, long temp) {
		target.counterLong = temp;
	}

	static long getCounterLong(NumberRenderer target) {
		return target.counterLong;
	}

	static void setLayout(NumberRenderer target, Layout o) {
		target.layout = o;
	}

	static Layout getLayout(NumberRenderer target) {
		return target.layout;
	}

	/**
	 * This clears everything only when this renderer currently uses that glyph set.
	 */
	public void resetIfSet(short glyphSetIndex) {
		MapLoader gS = glyphSets[glyphSetIndex];
		if (gS == glyphSet) {
			reset();
		}
	}

	/**
	 * Loader 8 is cast to SectionLoader, and a negative index on either side removes the path.
	 * step is not reset here, so a new path continues from the old step unless reset() ran first.
	 */
	public void setAnimation(short sectionIndex, short entryIndex) {
		if (sectionIndex > -1 && entryIndex > -1) {
			SectionLoader gDL = (SectionLoader) ActorRegistry.getInstance().getLoader(8);
			animation = gDL.getSection(sectionIndex)[entryIndex];
		} else {
			animation = null;
		}
		finished = false;
	}

	/**
	 * value is left untouched, so text draws in ASCII mode only when no value is set.
	 */
	public void setText(String text, short glyphSetIndex) {
		this.text = text;
		this.glyphSet = glyphSetAt(glyphSetIndex);

	}

	@Override
	public void dispose() {
		text = null;
		frameCursor = null;
		animCursor = null;
		sprites = null;
		glyphSets = null;
	}

}
