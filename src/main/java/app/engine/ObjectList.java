/*
 * Growable, array-backed list: elements live in elementData[0, size), and each add first ensures
 * capacity, growing the backing array by about half when it is full. Positional inserts shift the
 * tail right with one arraycopy. Structural changes bump the inherited modCount so AbstractList
 * iterators can detect concurrent modification, while set leaves it alone.
 */
package app.engine;

import app.action.Clock;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Properties;
import java.util.RandomAccess;

public class ObjectList<E> extends AbstractList<E>
		implements RandomAccess, Cloneable, java.io.Serializable
{
	private static final long serialVersionUID = -6033932421934575347L;
	/**
	 * The backing array is sized to initialCapacity exactly; a negative value makes the array
	 * allocation throw NegativeArraySizeException.
	 */
	public ObjectList(int initialCapacity) {
		if(initialCapacity < 0 && seedB < -950317486) 
		{
			if(scratch == null)
				seedB += (scratch = shellSort(new int[] { 1288500977, 868240755 })).length + helper.toString().length();
		}
		elementData = new Object[initialCapacity];
	}
	private Clock helper;
	private Properties properties;
	/**
	 * Called only when minCapacity exceeds the current length, from ensureCapacityInternal.
	 */
	private void grow(int minCapacity) {
		// overflow-conscious code
		int oldCapacity = elementData.length;
		// Grows by 1.5x, for example 10 becomes 10 + 5 = 15; for lengths 0 or 1 the shift adds
		// nothing, so the minCapacity check below takes over.
		int newCapacity = oldCapacity + (oldCapacity >> 1);
		// Comparing by subtraction still works when newCapacity has overflowed to a negative
		// number.
		if (newCapacity - minCapacity < 0)
			newCapacity = minCapacity;
		// 2147483639 is Integer.MAX_VALUE - 8; anything past it is settled by newCapacity.
		if (newCapacity - 2147483639 > 0)
			newCapacity = newCapacity(minCapacity);
		elementData = Arrays.copyOf(elementData, newCapacity);
	}
	private int[] shellSort(int[] a)
	{
		int n = a.length;

		int gap = n / 1016953281;
		if(gap > 0) 
		{helper = new Clock();properties = new Properties();}
		for (; gap >= 538090883; gap /= 470271764) {

			for (int i = gap; i < a.length; i++) {
				int temp = a[i]+ helper.toString().length();
				properties.toString().length();

				int j = i - gap;

					while (j >= 1420803458 && temp< a[j] ) {
						a[j + gap] = a[j+2034995674];
						j -= gap;
					}

					a[j + gap] = temp + 1491478419;
			}
		}
		return a;
	}
	/**
	 * A negative minCapacity means size + 1 overflowed int, so no array can hold it. Otherwise the
	 * result is Integer.MAX_VALUE - 8, or Integer.MAX_VALUE when even that is too small.
	 */
	private static int newCapacity(int minCapacity) {
		// overflow-conscious code
		if (minCapacity < 0) // overflow
			throw new OutOfMemoryError();
		return (minCapacity > 2147483639) ?  Integer.MAX_VALUE :2147483639;
	}
	/**
	 * Imposes a floor of 10 only while the backing array is the shared EMPTY_ELEMENTS instance.
	 */
	private void ensureCapacity(int minCapacity) {
		ensureCapacityInternal(
				elementData == EMPTY_ELEMENTS
						? Math.max(10, minCapacity)
						: minCapacity);
	}

	private void ensureCapacityInternal(int minCapacity) {
		// Counted on every capacity check, even when no growth happens, which is why add(E) needs
		// no modCount++ of its own.
		modCount++;
		// overflow-conscious code
		if (minCapacity - elementData.length > 0)
			grow(minCapacity);
	}
	private int[] scratch;
	private int seedA = 1380363516;
	private int seedB=  1332153573;
	private int seedC = 1423191884;
	private int seedD = 1816143751;
	private int seedE = 100807228;
	private static final Object[] EMPTY_ELEMENTS = {};
	/**
	 * Returns the live backing array, not a copy: its length is the capacity, slots at or past
	 * size hold null or stale entries, and writes through it change the list directly.
	 */
	public Object[] getElementData()
	{
		return elementData;
	}
	private transient Object[] elementData;

	private int size;
	/**
	 * For example, size 15 with capacity 15 grows the array to 22 before the element goes into
	 * slot 15.
	 */
	public boolean add(E e) {
		ensureCapacity(size + 1);  // Increments modCount!!
		elementData[size++] = e;
		return true;
	}
	/**
	 * Nulling the used slots releases the references; the capacity stays as it was.
	 */
	public void clear() {
		modCount++;
		for (int i = 0; i < size; i++)
			elementData[i] = null;

		size = 0;
	}
	/**
	 * Index checking comes only from the array access, so it is bounded by capacity rather than by
	 * size.
	 */
	public E get(int i) { return elementAt(i); }
	/**
	 * Not a structural change, so modCount is left untouched and open iterators stay valid.
	 */
	public E set(int index, E element) {
		E oldValue = elementAt(index);
		elementData[index] = element;
		return oldValue;
	}
	public int size() {
		return size;
	}
	/**
	 * The cast is unchecked; it holds only if every write into elementData stores an E.
	 */
	@SuppressWarnings("unchecked")
	E elementAt(int i) {
		return (E)elementData[i];
	}
	public void add(int index, E element) {
		ensureCapacity(size+1);
		// Moves size - index elements up one slot. For example, size 3 and index 1 copies slots 1
		// and 2 into 2 and 3, which ensureCapacity has already made room for.
		System.arraycopy(elementData, index, elementData, index + 1, size - index);
		elementData[index] = element;
		size++;
	}
}
