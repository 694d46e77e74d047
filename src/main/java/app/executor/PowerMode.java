/*
 * Power hints that callers pass to ExecutorProvider when creating executors.
 */
package app.executor;

public enum PowerMode {
    LOW_POWER,
    HIGH_SPEED,
}
