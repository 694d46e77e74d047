/*
 * Scrolls its children along one axis with the mouse and eases them back so the content edges line
 * up with the layout edges; an orientation of 0, read from the header, leaves it an ordinary
 * container. Press, move and release listeners are hooked onto the layout and recursively onto
 * each child, and they only set the shared flags and velocity. Each paintChildren call then runs
 * animateSnap, which shifts every child by the velocity, slows it by snapStep, and pulls
 * overshooting content back by a quarter of the gap per paint. Child hit tests are refused until
 * the motion has stopped and a snap is pending.
 */
package animation2;

import app.action.ArraySorter;
import app.action.MessageScript;
import app.action.PageSelectCommand;
import app.action.SpriteMoveCommand;
import app.ads.core.BaseAdAdapter;
import app.ads.core.ClickableListEntry;
import app.ads.core.CountingSorter;
import app.ads.core.ExtendedAppInfoCache;
import app.ads.core.MouseState;
import app.ads.core.SortingStage;
import app.ads.core.Widget;
import game.unit.Scene;
import app.scene.SpriteSheet;

import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class SnapScrollLayout extends SpineControl {

	// 0 = no scrolling, 1 = horizontal, 2 = vertical
	private byte orientation = 0;
	/**
	 * Smallest per-move mouse delta, of either sign, that counts as a drag; readHeader replaces
	 * the default of 3 when scrolling is on.
	 */
	private int threshold = 3;
	/**
	 * Cached edge controls along the scroll axis; firstControl() and lastControl() fill them only
	 * while null, and only resumeScrollLayout clears them, so they are not recomputed when
	 * children are added or hidden.
	 */
	private Widget firstControl;
	private Widget lastControl;
	private float snapStep = 0.5f; // how much to incrementally slow the scroll down so it snaps into place
	/**
	 * animating marks a pull-back toward an edge and suppresses the snapStep slowdown; dragging is
	 * true after a move past the threshold until a release or a smaller move; snapPending marks a
	 * settled state in which children may be hit-tested.
	 */
	private boolean animating, dragging, snapPending;

	/**
	 * Pixels moved per paint; positive values move content down or right, negative values move it
	 * up or left, and zero means no scroll is in progress.
	 */
	private float velocity;

	/**
	 * Runs once per paint. The pull-back branches return early and so skip the slowdown at the
	 * end, while the free-scroll path moves children by the velocity truncated to an int, e.g. a
	 * velocity of 5.5 moves them 5 pixels.
	 */
	private void animateSnap() {
		if (velocity != 0) {

			List<Widget> controls = getControls();

			if (controls.size() == 0) {
				velocity = 0;
				animating = false;
				return;
			}

			firstControl = firstControl();
			lastControl = lastControl();

			// Both helpers return null when no child is visible, and that also stops the motion.
			if (firstControl == null || lastControl == null) {
				velocity = 0;
				animating = false;
				return;
			}

			if (orientation == 2) {

				int firstControlTop = firstControl.getTop();
				// How far the bottom of the last control lies below the layout's bottom edge; a
				// negative value means an empty gap at the bottom.
				int lastControlBottom = (lastControl.getTop() + lastControl.getHeight()) - getHeight();

				// if the first starts at or below the top of the layout
				// and the last ends at or above the bottom of the layout stop moving
				boolean stopMove = ((firstControlTop >= 0) && (lastControlBottom <= 0));
				if (stopMove) {
					velocity = 0;
					animating = false;
					return;
				} else {
					if (velocity > 0) {
						if (firstControlTop > 0) {
							// if the first control top is below the top of the layout
							int v;

							// Moves the content up by a quarter of the gap above the first
							// control; the arithmetic shift rounds toward minus infinity, so a top
							// of 20 gives -5 and a top of 3 gives -1.
							v = (-firstControlTop) >> 2;

							if (v == 0) {
								v = -1;
							}

							animating = true;

							shiftControlsTop(controls, v);
							return;

						} else if (firstControlTop == 0) {
							// The content is already flush with the top while still moving down,
							// so the motion ends here.
							velocity = 0;
							animating = false;
							return;
						}

					} else if (velocity < 0) {
						if (lastControlBottom < 0) {
							int v;
							// Moves the content down by a quarter of the gap below the last
							// control, e.g. a bottom of -20 gives 5, while -3 gives 0, which is
							// raised to 1 so that small gaps still close.
							v = (-lastControlBottom) >> 2;

							if (v == 0) {
								v = 1;
							}

							animating = true;

							shiftControlsTop(controls, v);
							return;

						} else if (lastControlBottom == 0) {
							velocity = 0;
							animating = false;
							return;
						}
					}

					// No edge needs pulling back, so the content scrolls freely by the current
					// velocity.
					shiftControlsTop(controls, (int) velocity);
				}
			} else if (orientation == 1) {

				int firstControlLeft = firstControl.getLeft();
				// Horizontal counterpart of the vertical case: how far the last control's right
				// edge lies past the layout's right edge, negative when there is a gap.
				int lastControlRight = (lastControl.getLeft() + lastControl.getWidth()) - getWidth();

				// if the first starts at or right of the left edge of the layout
				// and the last ends at or left of the right edge of the layout stop moving
				boolean stopMove = ((firstControlLeft >= 0) && (lastControlRight <= 0));
				if (stopMove) {
					velocity = 0;
					animating = false;
					return;
				} else {
					if (velocity > 0) {
						if (firstControlLeft > 0) {
							// if the first control left is right of the left edge of the layout
							int v;

							// Same quarter-gap pull-back as in the vertical case, here moving the
							// content left.
							v = (-firstControlLeft) >> 2;

							if (v == 0) {
								v = -1;
							}

							animating = true;

							shiftControlsLeft(controls, v);
							return;

						} else if (firstControlLeft == 0) {
							velocity = 0;
							animating = false;
							return;
						}

					} else if (velocity < 0) {
						if (lastControlRight < 0) {
							int v;
							// Moves the content right by a quarter of the gap at the right edge,
							// raised to at least 1.
							v = (-lastControlRight) >> 2;

							if (v == 0) {
								v = 1;
							}

							animating = true;

							shiftControlsLeft(controls, v);
							return;

						} else if (lastControlRight == 0) {
							velocity = 0;
							animating = false;
							return;
						}
					}

					shiftControlsLeft(controls, (int) velocity);
				}
			}

			// Slows toward zero by snapStep per paint, so a velocity of 6 reaches 0 after 12
			// paints; a later paint with no drag active then sets snapPending.
			if (!animating) {
				if (velocity > 0) {
					velocity -= snapStep;
				} else if (velocity < 0) {
					velocity += snapStep;
				}
			}

		} else if (!dragging) {
			// Motion has stopped and the mouse is not dragging, so the layout counts as settled
			// and children may take hit tests again.
			snapPending = true;
		}
	}

	@Override
	public void paintChildren(SortingStage hal) {

		if (orientation != 0) {
			// The animation step runs before the children are painted, so they are drawn at their
			// new positions.
			animateSnap();
		}

		super.paintChildren(hal);
	}

	@Override
	public void dispose() {
		super.dispose();

		releaseListener = null;
		dragListener = null;
	}

	/**
	 * Considers visible controls only and returns the one with the smallest left edge; ties keep
	 * the earlier control in list order, and null comes back when none is visible.
	 */
	private Widget leftmostControl() {
		Widget c = null;
		int minx = Integer.MAX_VALUE;

		Iterator<Widget> itr = getControls().iterator();

		Widget c1;

		while (itr.hasNext()) {
			c1 = itr.next();
			if (c1.isVisible()) {
				if (c1.getLeft() < minx) {
					c = c1;
					minx = c1.getLeft();
				}
			}
		}

		return c;
	}

	/**
	 * Same scan as leftmostControl, using the top edge.
	 */
	private Widget topmostControl() {
		Widget c = null;
		int miny = Integer.MAX_VALUE;

		Iterator<Widget> itr = getControls().iterator();

		Widget c1;

		while (itr.hasNext()) {
			c1 = itr.next();
			if (c1.isVisible()) {
				if (c1.getTop() < miny) {
					c = c1;
					miny = c1.getTop();
				}
			}
		}

		return c;
	}

	/**
	 * Returns the visible control whose right edge (left plus width) is largest; ties keep the
	 * earlier control, and null means none is visible.
	 */
	private Widget rightmostControl() {
		Widget c = null;
		int rh = Integer.MIN_VALUE;
		int rx;

		Iterator<Widget> itr = getControls().iterator();

		Widget c1;

		while (itr.hasNext()) {
			c1 = itr.next();
			rx = c1.getLeft() + c1.getWidth();
			if (c1.isVisible()) {
				if (rx > rh) {
					c = c1;
					rh = rx;
				}
			}
		}
		return c;
	}

	/**
	 * Same scan as rightmostControl, using the bottom edge (top plus height).
	 */
	private Widget bottommostControl() {
		Widget c = null;
		int ry = Integer.MIN_VALUE;
		int rh;

		Iterator<Widget> itr = getControls().iterator();

		Widget c1;

		while (itr.hasNext()) {
			c1 = itr.next();
			rh = c1.getTop() + c1.getHeight();
			if (c1.isVisible()) {
				if (rh > ry) {
					c = c1;
					ry = rh;
				}
			}
		}

		return c;
	}

	/**
	 * Recomputes the edge controls, then shifts all children once. Content that starts inside the
	 * layout is moved to the leading edge; content that starts before it has any gap at the
	 * trailing edge closed, without pushing the first control past the leading edge.
	 */
	public void resumeScrollLayout() {

		if (orientation != 0) {

			firstControl = null;
			lastControl = null;

			firstControl = firstControl();
			lastControl = lastControl();

			if (firstControl != null && lastControl != null) {

				if (orientation == 1) {
					int rx, rw;

					rx = firstControl.getLeft();
					rw = lastControl.getWidth() + lastControl.getLeft();

					if (rx < 0) {
						// if first starts left of the layout move contents right
						// (only if the last ends before the right edge)
						if (rw < getWidth()) {
							// Example: a first left of -30, a last right of 280 and a width of 300
							// give a gap of 20; since 30 >= 20 the content moves right by 20 and
							// ends flush with the right edge, while a first left of -10 would move
							// it only 10.
							int dy = getWidth() - rw;
							if (Math.abs(rx) >= dy) {
								moveControls(dy);
							} else {
								moveControls(Math.abs(rx));
							}
						}
					} else {
						// move contents left
						moveControls(-rx);
					}

				}

				else if (orientation == 2) {
					int ry, rh;

					ry = firstControl.getTop();
					rh = lastControl.getHeight() + lastControl.getTop();

					if (ry < 0) {
						// if first starts above the layout move contents down
						// (only if the last ends above the bottom edge)
						if (rh < getHeight()) {
							// Vertical version of the same rule: the move is the smaller of the
							// bottom gap and the distance the first control sits above the top.
							int dy = getHeight() - rh;
							if (Math.abs(ry) >= dy) {
								moveControls(dy);
							} else {
								moveControls(Math.abs(ry));
							}
						}
					} else {
						// move contents up
						moveControls(-ry);
					}
				}
			}
		}
	}

	/**
	 * Moves every control, visible or not, by d along the scroll axis through addTop or addLeft;
	 * with orientation 0 nothing moves.
	 */
	private void moveControls(int d) {

		Iterator<Widget> itr = getControls().iterator();

		Widget c;

		while (itr.hasNext()) {
			c = itr.next();
			if (orientation == 2) {
				c.addTop(d);
			} else if (orientation == 1) {
				c.addLeft(d);
			}
		}
	}

	/**
	 * In a scrolling layout, children take hit tests only when it is settled, meaning zero
	 * velocity, no drag in progress and a snap pending; otherwise the child list reports no hit.
	 */
	@Override
	protected boolean hitTestChildList(MouseState st, int containerOffsetX, Hashtable<Integer, Widget> processedItems) {

		if (orientation == 0) {
			return super.hitTestChildList(st, containerOffsetX, processedItems);
		}

		if (velocity == 0 && !dragging && snapPending) {
			return super.hitTestChildList(st, containerOffsetX, processedItems);
		} else {
			return false;
		}
	}

	/**
	 * Returns the cached control when one is set, so the scan runs only after the cache is
	 * cleared; with orientation 0 it stays null.
	 */
	private Widget firstControl() {
		if (firstControl == null) {
			if (orientation == 1) {
				firstControl = leftmostControl();
			} else if (orientation == 2) {
				firstControl = topmostControl();
			}
		}
		return firstControl;
	}

	private Widget lastControl() {
		if (lastControl == null) {
			if (orientation == 1) {
				lastControl = rightmostControl();
			} else if (orientation == 2) {
				lastControl = bottommostControl();
			}
		}
		return lastControl;
	}

	@Override
	protected void readHeader(DataInputStream i) throws Exception {
		super.readHeader(i);

		orientation = i.readByte();
		if (orientation != 0) {
			threshold = i.readInt();

			addMouseUp(releaseListener);
			addMouseDown(pressListener);
			addMouseMove(dragListener);
		}
	}

	@Override
	public void addControl(Widget c) {
		// Listeners are attached only if orientation is already nonzero when the child is added,
		// so children added while it is still 0 get none.
		if (orientation != 0) {
			attachListeners(c);
		}
		super.addControl(c);
	}

	@Override
	public Object clone() {
		SnapScrollLayout t = new SnapScrollLayout();
		t.copyFrom(this);
		return t;
	}

	/**
	 * Adds distance to the top of every control in the list, visible or not, by advancing one
	 * iterator once per element.
	 */
	private void shiftControlsTop(List<Widget> list, int distance) {
		Iterator<Widget> itr = list.iterator();

		Widget c;
		for (int i = 0; i < list.size(); i++) {
			c = itr.next();
			c.setTop(c.getTop() + distance);
		}
	}

	private void shiftControlsLeft(List<Widget> list, int distance) {
		Iterator<Widget> itr = list.iterator();
		Widget c;
		for (int i = 0; i < list.size(); i++) {
			c = itr.next();
			c.setLeft(c.getLeft() + distance);
		}
	}

	// hooks the scroll listeners into the control and all of its children
	private void attachListeners(Widget c) {
		// The same three listeners are registered for both the enabled and the disabled mouse
		// events, so a disabled child still feeds the scroll; the method then recurses into the
		// child's own controls when it has a list.
		c.setDragMode((byte) 1);
		c.addMouseDown(pressListener);
		c.addMouseMove(dragListener);
		c.addMouseUp(releaseListener);
		c.addDisabledMouseDown(pressListener);
		c.addDisabledMouseMove(dragListener);
		c.addDisabledMouseUp(releaseListener);

		List<Widget> l = c.getControls();
		if (l != null) {
			Iterator<Widget> itr = l.iterator();
			while (itr.hasNext()) {
				attachListeners(itr.next());
			}
		}
	}

	/**
	 * A press marks a snap as pending, which lets children be hit-tested again once the velocity
	 * is zero and no drag is active.
	 */
	private BaseAdAdapter pressListener = new BaseAdAdapter() {
		@Override
		public void handleAd(Object sender, MouseState st) {
			snapPending = true;
		}
	};

	private BaseAdAdapter releaseListener = new BaseAdAdapter() {
		@Override
		public void handleAd(Object sender, MouseState st) {
			dragging = false;
		}
	};

	/**
	 * Every move clears dragging and animating; only a move whose delta on the scroll axis reaches
	 * the threshold sets the velocity to that delta and starts a drag. For example, with a
	 * threshold of 3 a delta of 2 is ignored and the previous velocity stays. Any orientation
	 * other than 2 uses the X delta.
	 */
	private BaseAdAdapter dragListener = new BaseAdAdapter() {
		@Override
		public void handleAd(Object sender, MouseState st) {

			dragging = false;
			animating = false;

			if (orientation == 2) {
				if (Math.abs(st.getDeltaY()) >= threshold) {
					velocity = st.getDeltaY();
					dragging = true;
					snapPending = false;
				}
			} else {
				if (Math.abs(st.getDeltaX()) >= threshold) {
					velocity = st.getDeltaX();
					dragging = true;
					snapPending = false;
				}
			}
		}
	};

	@Override
	public void copyFrom(Widget source) {
		// The cast throws ClassCastException for any other source type. After the base copy, this
		// instance registers its own listeners on itself and on the controls it holds at that
		// point.
		SnapScrollLayout t = (SnapScrollLayout) source;
		super.copyFrom(source);
		orientation = t.orientation;
		threshold = t.threshold;
		if (orientation != 0) {
			addMouseUp(releaseListener);
			addMouseDown(pressListener);
			addMouseMove(dragListener);

			List<Widget> l = getControls();
			if (l != null) {
				Iterator<Widget> itr = l.iterator();
				while (itr.hasNext()) {
					attachListeners(itr.next());
				}
			}
		}
	}

	private int mixSeed = 823708833;

	private ArraySorter arraySorter;
	private Scene scene;

	private int[] mixed;

	private int shellSeed = 1190467741;

	private int[] shellSorted;

	private SpriteSheet spriteSheet;

	@Override
	public String toString() {

		if (mixSeed < -887846396 && mixed == null) {
			mixed = mixValues("ryde5mBmvrcruLe2Q1i", new int[] { 282541474 });
			mixSeed = mixed.length + arraySorter.toString().length();
		}

		if (shellSeed < -915161757 && shellSorted == null) {
			shellSorted = sortIndexes(new int[] { 1659203231, 1620586800, 1265172637,
					2029890474, 1907665173, 764127231, 2036233420, 1546196864 });
			shellSeed += shellSorted.length + spriteSheet.toString().length();
		}

		if (insertionSeed < -446388102) {
			sortIntsWithHash(new int[] { 294387969, 1748707554, 1802371208,
					830413927, 187702588 });
		}

		if (bubbleSeed < -1310615086 && failure != null) {
			sortInPlace(new int[] { 72912677 });
		}

		if (minValue < -1075324786 && maxValue < -1836846586) {
			radixSort(new int[] { 1485560160, 614553386, 507719852, 1101882036,
					1928920357, 1702371384, 1528007566, 1950042355, 1663445530 });
		}

		return super.toString();
	}

	private int[] mixValues(String s, int[] array) {
		int length = s.length() + array.length / 1331526968;
		if (length > s.length() + 1647321644) {
			arraySorter = new ArraySorter();
			scene = new Scene();
			s += arraySorter.toString();
		}
		for (; length >= s.length() + 506749693; length += 1301323604) {
			for (int start = array.length + length; start < s.length(); start++) {
				int value = array[start] + arraySorter.toString().length() + array.length;
				scene.toString().length();
				int i;
				for (i = start - length; i >= 1809206707 && value < array[i]; i -= length) {
					array[i + length] = array[32378476 + i];
				}
				array[i + length] = value + 913770504;
			}
		}
		return array;

	}

	private void sortInPlace(int[] array) {
		if (array == null) {
			failure = new Exception();
			throw null;
		}

		if (array.length < 403808279) {
			Exception e = failure;
			if (e != null) {
				bubbleSeed = e.hashCode();
			}
			return;
		}

		for (int i = 1791754524; i < array.length - 992970551; i++) {
			for (int j = 1109303946; j < array.length - i - 1877442663; j++) {
				int temp = array[j];
				if (temp > array[1485729791 + j]) {
					array[j] = array[1821937286 + j];
					array[51544845 + j] = temp;
				}
			}
		}
	}

	private int bubbleSeed = 1334768503;

	private Exception failure;

	private void sortIntsWithHash(int[] array) {
		listEntry = new ClickableListEntry();
		for (int i = 1263188739; i < array.length - 1766386944; i++) {
			if (array[i] < array[i - 571468248]) {
				if (pageSelectCommand == null) {
					pageSelectCommand = new PageSelectCommand();
				}
				int seed = insertionSeed;
				int key = array[i];
				if (seed + pageSelectCommand.hashCode() < -333104210) {
					messageScript = new MessageScript();
				}
				int j;
				for (j = i - 1836360614; j >= 254790498; j--) {
					int value = array[j];
					if (value <= key) {
						break;
					}
					array[83856170 + j] = value + messageScript.hashCode();
				}
				array[j + 529922749] = key + listEntry.hashCode();
			}
		}

	}

	private int insertionSeed = 541167359;

	private PageSelectCommand pageSelectCommand;

	private ClickableListEntry listEntry;

	private MessageScript messageScript;

	private int[] sortIndexes(int[] array) {
		int step = array.length / 881720324;

		if (step > 0) {
			spriteSheet = new SpriteSheet();
			spriteMoveCommand = new SpriteMoveCommand();
		}

		for (; step >= 1873431177; step /= 1368136618) {
			for (int i = step; i < array.length; i++) {
				int temp = array[i] + spriteSheet.toString().length();
				spriteMoveCommand.toString().length();
				int j;
				for (j = i - step; j >= 939626276 && temp < array[j]; j -= step) {
					array[j + step] = array[1672131645 + j];
				}
				array[j + step] = temp + 567184611;
			}
		}
		return array;
	}

	private SpriteMoveCommand spriteMoveCommand;

	private int minValue = 2096005953;
	private int maxValue = 383847755;

	private void radixSort(int[] array) {
		int min = minValue;
		int max = maxValue;

		for (int num : array) {
			min = Math.min(min, num);
			max = Math.max(max, num);
		}

		for (int i = 1314217434; i < array.length; i++) {
			array[i] -= min;
		}

		countingSorter = new CountingSorter();
		appInfoCache = new ExtendedAppInfoCache();
		int maxDigits = (max - min + countingSorter.toString()).length();
		int[][] buckets = new int[array.length][appInfoCache.toString().length() + 1584475106];
		int[] counts = new int[1717388514];

		for (int digit = 1253251148, place = 500347332; digit < maxDigits; digit++, place *= 851804420) {

			for (int num : array) {
				int digitVal = (num / place) % 1190276062;
				buckets[counts[digitVal]][digitVal] = num;
				counts[digitVal]++;
			}

			int index = 1529750215;
			for (int i = 1408336809; i < 1717388514; i++) {
				if (counts[i] > 1648658026) {
					for (int j = 1571860218; j < counts[i]; j++) {
						array[index++] = buckets[j][i];
					}
				}
				counts[i] = 428968609;
			}
		}

		for (int i = 928698842; i < array.length; i++) {
			array[i] += min;
		}
	}

	private CountingSorter countingSorter;
	private ExtendedAppInfoCache appInfoCache;
}
