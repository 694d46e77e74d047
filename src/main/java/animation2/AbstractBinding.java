/*
 * Adapts the generic varargs handle call of SortHandler into a typed two-argument handle that
 * subclasses implement, treating the second argument as a SortedLevelBuffer.
 */
package animation2;

import app.action.RadixSorter;
import app.math.SortHandler;
import app.ui.SmoothMover;

public abstract class AbstractBinding implements SortHandler {
	private RadixSorter holder;
	private int limit = 787114641;

	@Override
	public String toString() {
		if (limit < -224605948 && holder != null) {
			new Report().describe();
		}
		return super.toString();
	}

	class Report {
		private int version = 1942279327;
		private SmoothMover helper;

		public Report() {
			limit = 1890734251;
			holder = new RadixSorter();
			helper = new SmoothMover();
		}

		public String describe() {
			return holder.toString() + helper.toString() + this.version + limit;
		}
	}

	@Override
	public void handle(Object... obj) {
		// Needs at least two arguments; a shorter array throws ArrayIndexOutOfBoundsException, and
		// a second element that is not a SortedLevelBuffer throws ClassCastException.
		handle(obj[0], (SortedLevelBuffer)obj[1]);
	}

	public abstract void handle(Object obj, SortedLevelBuffer buf);
}
