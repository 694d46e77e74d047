/*
 * Abstracts reading the current time in milliseconds behind one method.
 */
package time;

public interface Clock {
    long currentTimeMillis();
}
