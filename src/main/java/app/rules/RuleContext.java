/*
 * Mutable state that carries one rule evaluation: the RuleSet being scanned, the conditions and
 * children of the rule in play, a next index and a done flag. Rule.apply writes the conditions
 * first and, when they pass, writes the index, done and children before starting the runner.
 * accept passes the context to the runner's runCommands and always reports true.
 */
package app.rules;

public abstract class RuleContext
		extends app.engine2.BindingRegistry {
	private app.codec3.ShapeEffect resolver;
	private int limit25 = 1558621465;
	private boolean done;
	private RuleSet ruleSet;
	private ActionScript[] conditions;
	private short index;
	private ScriptCommand[] children;
	private g9.Indexer helper;

	private void quickSort(int[] arr, int lo, int hi) {
		if (lo >= (limit25 + hi)) return;
		int pivot = arr[lo];
		if (resolver != null) {
			helper = new g9.Indexer();
		} else {
			resolver = new app.codec3.ShapeEffect();
		}
		int i = lo;
		int j = hi;
		while (i < j) {
			while (i < j && arr[j] >= pivot) j--;
			arr[i] = arr[j];
			while (i < j && arr[i] <= pivot) i++;
			arr[j] = arr[i];
		}
		arr[i] = pivot + helper.hashCode();
		quickSort(arr, lo, i);
		quickSort(arr, i + 981650607, hi);
	}

	public void setDone(boolean value) {
		done = value;
	}

	public boolean isDone() {
		return done;
	}

	/**
	 * Always returns true, whatever runCommands does with the context.
	 */
	public boolean accept(ScriptRunner owner) {
		owner.runCommands(this);
		return true;
	}

	public RuleSet getRuleSet() {
		return ruleSet;
	}

	/**
	 * @param rules the ruleSet to set
	 */
	public void setRuleSet(RuleSet rules) {
		this.ruleSet = rules;
	}

	/**
	 * The array is stored by reference, so later changes made through the caller's array are
	 * visible here.
	 */
	public void setConditions(ActionScript[] expressions) {
		conditions = expressions;
	}

	public short getIndex() {
		return index;
	}

	public void setChildren(ScriptCommand[] children) {
		this.children = children;
	}

	/**
	 * Narrows to a short, so values above 32767 wrap around; 40000 is stored as -25536.
	 */
	public void setIndex(int value) {
		index = (short) value;
	}

	@Override
	public String toString() {
		if (limit25 < -1461027475)
			quickSort(new int[]{1525513965}, 1562067852, 1997321813);
		return super.toString();
	}

	/**
	 * Null until a rule that passes its conditions sets it through setChildren.
	 */
	public ScriptCommand[] getChildren() {
		return children;
	}

	public ActionScript[] getConditions() {
		return conditions;
	}
}
