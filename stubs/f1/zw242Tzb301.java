// Stand-in for libGDX's Array under its scrambled name f1.zw242Tzb301: a growable list with a public size
// (N7369).
package f1;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class zw242Tzb301<T> implements Iterable<T> {
	private Object[] items;
	/** size */
	public int N7369;

	public zw242Tzb301(int capacity) {
		items = new Object[Math.max(capacity, 1)];
	}

	public zw242Tzb301(boolean ordered, int capacity) {
		this(capacity);
	}

	/** add(value) */
	public void tOY352(T value) {
		if (N7369 == items.length) {
			items = Arrays.copyOf(items, items.length * 2);
		}
		items[N7369++] = value;
	}

	@SuppressWarnings("unchecked")
	public T get(int index) {
		if (index >= N7369) {
			throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + N7369);
		}
		return (T) items[index];
	}

	public void clear() {
		Arrays.fill(items, 0, N7369, null);
		N7369 = 0;
	}

	@Override
	public Iterator<T> iterator() {
		return new Iterator<T>() {
			private int next;

			@Override
			public boolean hasNext() {
				return next < N7369;
			}

			@Override
			public T next() {
				if (next >= N7369) {
					throw new NoSuchElementException();
				}
				return get(next++);
			}
		};
	}
}
