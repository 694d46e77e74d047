/*
 * Decides whether a rule's code byte applies to the current event; Rule.apply calls it before
 * evaluating any conditions.
 */
package app.rules;

public interface Predicate {
	/**
	 * codeA is the code byte a Rule read from its stream, widened to int.
	 */
	boolean test(int codeA, RuleContext context);
}
