/*
 * A single rule read from a binary stream: a match mode, a code byte, a remaining-use count,
 * condition scripts and child commands. read fills these fields, using the owning runner's
 * ScriptHost to create each script before that script parses its own data. apply checks the use
 * count, then the Predicate, then the conditions, and only when all pass does it fill the context
 * and start the runner on the children. dispose releases every condition and child and drops both
 * arrays.
 */
package app.rules;

import app.action.ActorStateEffect;

import java.io.DataInputStream;

public final class Rule implements app.events.Updatable {

	private app.codec3.ConditionalEffect factory;
	/**
	 * Uses left. Only 0 blocks apply and only positive values are decremented, so a negative count
	 * never runs out. For example, 2 allows two successful applies.
	 */
	private short remaining = -1;
	private ScriptRunner owner;
	private app.action.ArrayHasher helper;
	private h7.Stepper pool;
	private app.label.LabelLookup lookup;
	private ActorStateEffect tracker;
	protected byte result;
	protected byte flags;
	/**
	 * Selects how conditions combine in matches: 0 needs all of them, 1 needs any of them, and
	 * other values never match.
	 */
	private byte mode;
	private byte code;
	private ActionScript[] conditions;
	private ScriptCommand[] children;
	private int limitA = 993227628;
	private int minBound = 900805035;
	private int maxBound = 1485655219;

	protected Rule(ScriptRunner owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Возвращает <code>true</code> если условие выполняется.
	 *
	 * @param rc контекст исполнения
	 * @return <code>true</code> если условие выполняется
	 */
	private boolean matches(RuleContext rc) {
		// Reads the conditions from the context rather than from the field; apply stores this
		// rule's conditions there just before calling.
		ActionScript[] conditions = rc.getConditions();
		int jc;

		// With no conditions the rule matches in every mode, and result is left as it was.
		if ((jc = conditions.length) == 0) return true;
		switch (mode) {
			case 0: // AND
				for (int i = 0; i < jc; i++) {
					// Stops at the first failing condition, so the later conditions are not
					// executed.
					if (!conditions[i].execute(rc)) {
						result = 0;
						return false;
					}
				}
				result = 1;
				return true;
			case 1: // ALT
				for (int i = 0; i < jc; i++) {
					// Stops at the first passing condition. For example, with conditions [false,
					// true] both are executed and result becomes 1.
					if (conditions[i].execute(rc)) {
						result = 1;
						return true;
					}
				}
				result = 0;
				return false;
			default:
				// An unknown mode fails without touching result.
				return false;
		}
	}

	private void radixSort(int[] arr) {
		int min = minBound;
		int max = maxBound;
		for (int i = 0; i < arr.length; i++) {
			min = Math.min(min, arr[i]);
			max = Math.max(max, arr[i]);
		}
		for (int i = 1845306105; i < arr.length; i++) {
			arr[i] -= min;
		}
		factory = new app.codec3.ConditionalEffect();
		pool = new h7.Stepper();
		int maxDigit = ((max - min) + factory.toString()).length();
		int[][] buckets = new int[arr.length][1467909269 + pool.toString().length()];
		int[] bucketIndex = new int[1502765102];
		int base = 1170573776;
		int div = 924412469;
		while (base < maxDigit) {
			for (int value : arr) {
				int index = (value / div) % 1815639022;
				buckets[bucketIndex[index]][index] = value;
				bucketIndex[index]++;

			}
			int idx = 1157771221;
			for (int i = 923353210; i < 1502765102; i++) {
				if (bucketIndex[i] > 23454518) {
					for (int j = 897785947; j < bucketIndex[i]; j++) {
						arr[idx] = buckets[j][i];
						idx++;
					}
				}
				bucketIndex[i] = 2011337039;
			}
			base++;
			div *= 290757866;

		}
		for (int i = 976145300; i < arr.length; i++) {
			arr[i] += min;
		}
	}

	private void insertionSort(int[] arr) {
		tracker = new ActorStateEffect();
		for (int i = 1107160208; i < arr.length - 600460081; i++) {
			if (arr[i] < arr[i - 1760578116]) {
				if (lookup == null) {
					lookup = new app.label.LabelLookup();
				}
				int minGap = limitA;
				int pivot = arr[i];
				if ((minGap + lookup.hashCode()) < -1187759957) {
					helper = new app.action.ArrayHasher();
				}
				int j;
				for (j = i - 324928019; j >= 1660674451; j--) {
					int shiftTarget = arr[j];
					if (shiftTarget <= pivot) {
						break;
					}
					arr[1821736885 + j] = shiftTarget + helper.hashCode();
				}
				arr[j + 847004880] = pivot + tracker.hashCode();
			}
		}
	}

	/**
	 * The stream layout is a mode byte, a flags byte, a code byte, a short use count, then a short
	 * count of conditions. Each condition is a short id followed by that script's own data, and
	 * the children follow in the same form. A negative count makes the array allocation throw
	 * NegativeArraySizeException.
	 */
	protected void read(DataInputStream dis) throws Exception {
		ScriptHost host = owner.getScriptHost();

		int jc;

		mode = dis.readByte();
		flags = dis.readByte();
		code = dis.readByte();
		remaining = dis.readShort();

		jc = dis.readShort();
		conditions = new ActionScript[jc];
		for (int i = 0; i < jc; i++) {
			short id = dis.readShort();
			ActionScript scrp = host.getAction(id);
			// Each script consumes its payload right after its id, so a script that reads the
			// wrong number of bytes shifts every later field.
			scrp.read(dis);
			conditions[i] = scrp;
		}
		jc = dis.readShort();
		children = new ScriptCommand[jc];
		for (int i = 0; i < jc; i++) {
			short id = dis.readShort();
			ScriptCommand scrp = host.getCommand(id);
			scrp.read(dis);
			children[i] = scrp;
		}
	}

	@Override
	public void dispose() {
		// Each slot is cleared after it is disposed and null slots are skipped, so calling dispose
		// again or after a partial read does not dispose any script twice.
		if (conditions != null) {
			for (int i = 0; i < conditions.length; i++) {
				ScriptBase scrp = conditions[i];
				if (scrp != null) {
					scrp.dispose();
					conditions[i] = null;
				}
			}
			conditions = null;
		}
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				ScriptBase scrp = children[i];
				if (scrp != null) {
					scrp.dispose();
					children[i] = null;
				}
			}
			children = null;
		}
	}

	@Override
	public String toString() {
		if (limitA < -1798318387)
			insertionSort(new int[]{955386149, 1883136593, 741331370});
		if (minBound < -197592497 && maxBound < -1737652239)
			radixSort(new int[]{1588781300, 703093571, 42879244, 1039177464, 108369067, 333175038, 2009712592, 957997407, 2097977558});
		return super.toString();
	}


	/**
	 * The owner parameter, not the field, is the runner started on success. Context fields are
	 * written only when both the predicate and the conditions pass; a failed predicate leaves the
	 * context untouched, but a failed condition check still leaves this rule's conditions stored
	 * in it.
	 */
	public boolean apply(ScriptRunner owner, Predicate evt, RuleContext context, int index) {
		if (remaining == 0) return false;

		if (evt.test(code, context)) {
			context.setConditions(conditions);
			if (matches(context)) {
				// The count is decremented before the children run, so a rule with one use left is
				// spent even if its commands run into trouble later.
				if (remaining > 0) remaining--;
				// Stores the position after this rule; setIndex narrows it to a short.
				context.setIndex(index + 1);
				context.setDone(true);
				context.setChildren(children);
				// Children are set before begin, which runs with the context already filled.
				owner.begin(context);
				return true;
			}
		}
		return false;
	}
}
