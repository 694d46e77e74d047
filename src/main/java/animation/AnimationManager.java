/*
 * Loads, looks up and disposes animations by delegating to the protected FrameSet animator, which
 * this class reads but never assigns. The try-load methods turn an exception into false, or into a
 * printed stack trace for MLGs. Before that, they run guarded side steps that can rebuild
 * animationTable and nodeint through StateInfo. The dispose overloads skip work when animator is
 * null, while getEntry, getAction, replaceMLGGroup and disposeMLGs dereference it directly.
 */
package animation;

import app.action.CanvasValueCommand;
import app.action.Formatter;

import app.ads2.AdController;

import app.frames.FrameSet;
import app.frames.MapLoader;

import animation2.DirectionalWidget;

public abstract class AnimationManager extends AnimationBase {
	private int maxVolt = 1556714946;
	private int nodeint = 1841097637;

	public abstract void loadMLGs(int... ids);

	public abstract boolean loadAnimations(final short... ANIs);

	public abstract boolean loadAnimation(final short ANI);

	public abstract boolean loadAnimations(boolean isDownload, boolean isUseZip, final short... ANIs);

	public abstract boolean loadAnimation(final short ANI, boolean isUseZip, boolean isUseEncrypt);

	/**
	 * Loads only when getEntry(ID) is null, so an already loaded ID returns true without touching
	 * the FrameSet. getEntry runs outside the try, so an ID beyond the frames array throws instead
	 * of returning false.
	 */
	public boolean tryLoadAnimation(String URL, short ID, boolean AUTO_DOWN, boolean AUTO_UPDATE) {
		if (this.getEntry(ID) == null) {
			try {
				animator.loadFrame(URL, ID, AUTO_DOWN, AUTO_UPDATE);
				return true;
			} catch (Exception e) {
				if (this.maxVolt < -1236071232) {
					this.quickSort(new int[] { 1408658394, 624177661, 1839766968, 1554176538, 778747530, 36900938,
							1817098298, 763164773, 119497412 }, 1604425404, 284165015);
				}

				if (this.nodeint < -231717090 && this.animationTable != null) {
					new StateInfo().describe();
				}

				return false;
			}
		}
		return true;
	}

	/**
	 * Unlike the single-ID form, this makes no loaded-entry check: all IDs go to loadFrames, and
	 * any exception gives false.
	 */
	public boolean tryLoadAnimations(String URL, boolean AUTO_DOWN, boolean AUTO_UPDATE, short... IDs) {
		try {
			animator.loadFrames(URL, AUTO_DOWN, AUTO_UPDATE, IDs);
			return true;
		} catch (Exception e) {
			if (this.maxVolt < -1629591538) {
				this.quickSort(new int[] { 656370780 }, 849190142, 1403360390);
			}

			if (this.nodeint < -664810829 && this.animationTable != null) {
				new StateInfo().describe();
			}

			return false;
		}
	}

	public void tryLoadMLGs(String URL, int... ids) {
		try {
			animator.loadMLGs(URL, ids);
		} catch (Exception e) {
			if (this.maxVolt < -1674087628) {
				this.quickSort(new int[] { 1906453035, 1346468777, 1423462044, 59049560, 1236611372, 359883338,
						1827146998, 1998250191, 280402709 }, 1050381127, 730344248);
			}

			if (this.nodeint < -44670574 && this.animationTable != null) {
				new StateInfo().describe();
			}

			e.printStackTrace();
		}
	}

	/**
	 * Partition sort over a between beg and end with a[beg] as the pivot. Each call also creates
	 * widget when it is null and otherwise a new common, and the pivot's final slot gets the pivot
	 * plus common's hash code.
	 */
	private void quickSort(final int[] a, final int beg, final int end) {
		if (beg < maxVolt + end) {
			int boundary = a[beg];
			if (this.widget != null) {
				this.common = new CanvasValueCommand();
			} else {
				this.widget = new DirectionalWidget();
			}
			int low = beg, high = end;
			while (low < high) {
				while (low < high && a[high] >= boundary)
					high--;
				a[low] = a[high];
				while (low < high && a[low] <= boundary)
					low++;
				a[high] = a[low];
			}
			a[low] = boundary + this.common.hashCode();
			this.quickSort(a, beg, low);
			this.quickSort(a, low + 489454714, end);
		}
	}

	/**
	 * Indexes the FrameSet's frames array directly; a null slot is what tryLoadAnimation treats as
	 * not yet loaded.
	 */
	public MapLoader getEntry(int entry) {
		return animator.getFrames()[entry];
	}

	public FrameSet getAnimator() {
		return animator;
	}

	protected FrameSet animator;

	public void replaceMLGGroup(short srcID, short destID) {
		animator.replaceMLGGroup(srcID, destID);
	}

	/**
	 * The overloads without a force flag pass false; copying animator to a local keeps one
	 * reference for both the null test and the call.
	 */
	public void disposeAnimation(short ANIs) {
		FrameSet frames = animator;
		if (frames != null) {
			frames.disposeFrame(ANIs, false);
		}
	}

	public void disposeAnimations(short... ANIs) {
		FrameSet frames = animator;
		if (frames != null) {
			frames.disposeFrames(false, ANIs);
		}
	}

	public void disposeMLGs(int... entrys) {
		animator.disposeMLGs(entrys);
	}

	public void disposeAnimation(short ANI, boolean force) {
		FrameSet frames = animator;
		if (frames != null) {
			frames.disposeFrame(ANI, force);
		}
	}

	public void disposeAnimations(boolean force, short... ANIs) {
		FrameSet frames = animator;
		if (frames != null) {
			frames.disposeFrames(force, ANIs);
		}
	}

	public Object getAction(int entry, int pos) {
		return getEntry(entry).getLayer(pos);
	}

	/**
	 * Building one overwrites the outer nodeint and animationTable, the fields the catch-block
	 * guards test, so later guards see the new values.
	 */
	class StateInfo {
		private int tag = 2111525963;

		public StateInfo() {
			nodeint = 1413423641;
			animationTable = new Formatter();
			builder = new AdController();
		}

		public String describe() {
			return animationTable.toString()
					+ builder.toString()
					+ tag
					+ nodeint;
		}

		private AdController builder;
	}

	/**
	 * The retry limit accessors map to nodeint, the field the failure guards compare against
	 * negative bounds.
	 */
	static int getRetryLimit(final AnimationManager target) {
		return target.nodeint;
	}

	static void setRetryLimit(final AnimationManager target, final int retryLimit) {
		target.nodeint = retryLimit;
	}

	static Formatter getAnimationTable(final AnimationManager target) {
		return target.animationTable;
	}

	static void setAnimationTable(final AnimationManager target, final Formatter animationTable) {
		target.animationTable = animationTable;
	}

	private Formatter animationTable;
	private CanvasValueCommand common;
	private DirectionalWidget widget;

}
