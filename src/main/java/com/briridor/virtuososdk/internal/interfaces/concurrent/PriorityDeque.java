package com.briridor.virtuososdk.internal.interfaces.concurrent;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.Deque;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.SortedSet;

/**
 * A double-ended priority queue backed by a min-max heap.
 */
public class PriorityDeque<E> extends AbstractQueue<E> implements Serializable, Deque<E> {
	
	private static final long serialVersionUID = -5410497035045299533L;
	
	private static final int DEFAULT_INITIAL_CAPACITY = 11;
    /**
     * Null means natural ordering, where elements are cast to Comparable.
     */
    private final Comparator<? super E> ordering;
	private transient Object[] elements;
    /**
     * count is written by defaultWriteObject, while the transient array is written element by
     * element.
     */
    private int count = 0;
    private transient int modCount = 0;
    
    /**
     * Constructs a new PriorityDeque with the specified initial capacity that will order its elements according to the
     * specified {@link Comparator}.
     * 
     * <p>If the specified initial capacity is less than or equal to zero, it will default to 11.
     * 
     * @param initialCapacity the initial capacity for this priority deque.
     * @param comparator the comparator that will be used to order this priority deque.
     */
    public PriorityDeque(int initialCapacity, Comparator<? super E> comparator) {
        // A capacity of zero or less falls back to 11.
        this.elements = new Object[initialCapacity <= 0 ? DEFAULT_INITIAL_CAPACITY : initialCapacity];
        this.ordering = comparator;
    }
	
	/**
	 * Constructs a new PriorityDeque with the contents copied from the specified PriorityDeque (if the other PriorityDeque is
	 * a PriorityDeque instance) and with the same {@link Comparator} as the specified PriorityDeque.
	 * 
	 * <p>If the specified PriorityDeque is not a PriorityDeque instance, then the elements from the specified PriorityDeque
	 * will be inserted one by one to construct a heap.
	 * 
	 * @param c the PriorityDeque whose order and content should be copied.
	 */
	public PriorityDeque(PriorityDeque<? extends E> c) {
		this.ordering = (Comparator<? super E>)c.comparator();
		copyFrom(c);
	}
	
	/**
	 * Constructs a new PriorityDeque with the contents copied from the specified Collection (obeying the order of the specified
	 * Collection in the case that it is a SortedSet or something similar) and with the same {@link Comparator} as the specified
	 * Collection (if it is a SortedSet or PriorityDeque instance).
	 * 
	 * <p>If the specified collection is not a SortedSet or PriorityDeque instance, then the elements will be inserted one
	 * by one to construct a heap.
	 * 
	 * @param c the collection whose order and content should be copied.
	 */
	public PriorityDeque(Collection<? extends E> c) {
		this.elements = new Object[DEFAULT_INITIAL_CAPACITY];
		// SortedSet is tested first, so its comparator is taken even if the object is also a
		// PriorityDeque.
		if (c instanceof SortedSet<?>) {
			SortedSet<? extends E> sortedSet = (SortedSet<? extends E>)c;
			ordering = (Comparator<? super E>)sortedSet.comparator();
			this.addAll(sortedSet);
		} else if (c instanceof PriorityDeque<?>) {
			PriorityDeque<? extends E> pd = (PriorityDeque<? extends E>)c;
			ordering = (Comparator<? super E>)pd.comparator();
			copyFrom(pd);
		} else {
			// Any other collection uses natural ordering, so its elements must be Comparable.
			ordering = null;
			this.addAll(c);
		}
	}
	
	/**
	 * Constructs a new PriorityDeque with the contents copied from the specified SortedSet (obeying the order of the
	 * specified SortedSet) and with the same {@link Comparator} as the specified SortedSet.
	 * 
	 * @param c the SortedSet whose order and content should be copied.
	 */
	public PriorityDeque(SortedSet<? extends E> c) {
		this.elements = new Object[DEFAULT_INITIAL_CAPACITY];
		ordering = (Comparator<? super E>)c.comparator();
		this.addAll(c);
	}
	
	/**
	 * Constructs a new empty PriorityDeque with the default initial capacity (11) that will order its elements according to
	 * their {@linkplain Comparable natural ordering}.
	 */
	public PriorityDeque() {
	    this(DEFAULT_INITIAL_CAPACITY, null);
	}
	
	/**
	 * Constructs a new empty PriorityDeque with the specified initial capacity that will order its elements according to
	 * their {@linkplain Comparable natural ordering}.
	 * 
	 * <p>If the specified initial capacity is less than or equal to zero, it will default to 11.
	 * 
	 * @param initialCapacity the initial capacity for this priority deque.
	 */
	public PriorityDeque(int initialCapacity) {
		this(initialCapacity, null);
	}
	
	/**
	 * Copies the state of one PriorityDeque to another, as long as they are both PriorityDeque instances.
	 * If the given PriorityDeque is not actually a PriorityDeque instance, then the elements are inserted
	 * one at a time to build a heap.
	 * 
	 * @param c the PriorityDeque to copy from.
	 */
	private void copyFrom(PriorityDeque<? extends E> c) {
		// Only an exact PriorityDeque has its array copied as is. The copy is sized to count, so
		// the next offer grows it. Subclasses are rebuilt one element at a time.
		if (c.getClass() == PriorityDeque.class) {
			elements = c.toArray();
			count = c.size();
		} else {
			if (elements == null) {
				elements = new Object[DEFAULT_INITIAL_CAPACITY];
			}
			this.addAll(c);
		}
	}
	
	/**
	 * @param e the element to add.
	 * @throw NullPointerException if <tt>e</tt> is null.
	 */
	@Override
	public void addFirst(E e) {
		// Both ends insert by priority, so the chosen end has no effect on position.
		this.add(e);
	}
	
	/**
	 * @param e the element to add.
	 * @throw NullPointerException if <tt>e</tt> is null.
	 */
	@Override
	public void addLast(E e) {
		this.add(e);
	}
	
	@Override
	public boolean offerFirst(E e) {
		return this.offer(e);
	}
	
	@Override
	public boolean offerLast(E e) {
		return this.offer(e);
	}
	
	/**
	 * Position is fixed by the ordering, so stack insertion and removal cannot be honoured.
	 */
	@Override
	public void push(E e) {
		throw new UnsupportedOperationException("Cannot use a priority deque as a stack");
	}
	
	@Override
	public E pop() {
		throw new UnsupportedOperationException("Cannot use a priority deque as a stack");
	}
	
	@Override
	public E peek() {
		return this.peekFirst();
	}
	
	@Override
	public E poll() {
		return this.pollFirst();
	}
	
	@Override
	public E remove() {
		E removed = this.poll();
		// poll returns null only when empty, since null elements are never stored.
		if (removed == null) {
			throw new NoSuchElementException();
		} else {
			return removed;
		}
	}
	
	@Override
	public E removeFirst() {
		E removed = this.pollFirst();
		if (removed == null) {
			throw new NoSuchElementException();
		} else {
			return removed;
		}
	}
	
	@Override
	public E removeLast() {
		E removed = this.pollLast();
		if (removed == null) {
			throw new NoSuchElementException();
		} else {
			return removed;
		}
	}
	
	@Override
	public E pollFirst() {
		if (count == 0) {
			return null;
		}
		modCount++;
		return removeAt(0);
	}
	
	@Override
	public E pollLast() {
		if (count == 0) {
			return null;
		}
		modCount++;
		// The largest element is the larger child of the root. With one element there is no child
		// and -1 comes back, so the root is used.
		int largestChildIndex = largestChildIndex(elements, count, 0, ordering);
		return removeAt(largestChildIndex <= 0 ? 0 : largestChildIndex);	
	}
	
	@Override
	public E getFirst() {
		E peeked = this.peekFirst();
		if (peeked == null) {
			throw new NoSuchElementException();
		} else {
			return peeked;
		}
	}
	
	@Override
	public E getLast() {
		E peeked = this.peekLast();
		if (peeked == null) {
			throw new NoSuchElementException();
		} else {
			return peeked;
		}
	}
	
	@Override
	public E peekFirst() {
		if (count > 0) { 
			return (E)elements[0];
		} else {
			return null;
		}
	}
	
	@Override
	public E peekLast() {
		if (count > 0) {
			int largestChildIndex = largestChildIndex(elements, count, 0, ordering);
			return (E)elements[largestChildIndex <= 0 ? 0 : largestChildIndex];
		} else {
			return null;
		}
	}
	
	@Override
	public boolean removeFirstOccurrence(Object o) {
		int index = -1;
		for (int i = 0; i < count; i++) {
			// "First" and "last" refer to array position, not priority order. Stored elements are
			// never null because offer rejects null.
			if (elements[i].equals(o)) {
				index = i;
				break;
			}
		}
		if (index >= 0) {
			modCount++;
			removeAt(index);
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public boolean removeLastOccurrence(Object o) {
		int index = -1;
		for (int i = count - 1; i >= 0; i--) {
			if (elements[i].equals(o)) {
				index = i;
				break;
			}
		}
		if (index >= 0) {
			modCount++;
			removeAt(index);
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public boolean offer(E e) {
		// Incremented before the null check, so even a rejected null invalidates open iterators.
		modCount++;
        if (e == null) {
            throw new NullPointerException();
        } else {
            int i = count;
	        if (i >= elements.length) {
				int oldCapacity = elements.length;
				// Grows by old length + 2 below 64 slots, else by half. For example, 11 becomes
				// 24, 64 becomes 96, and a zero-length array from readObject becomes 2.
				int newCapacity = oldCapacity + (oldCapacity < 64 ? oldCapacity + 2 : oldCapacity >> 1);
				// The subtraction stays correct even if newCapacity overflowed to a negative
				// value. Past the limit, capacity is capped at Integer.MAX_VALUE - 8, or
				// Integer.MAX_VALUE only if count + 1 already exceeds that cap.
				if (newCapacity - (Integer.MAX_VALUE - 8) > 0) {
	                // i + 1 wraps negative only when count is Integer.MAX_VALUE, so no larger
	                // array can be indexed.
	                if (i + 1 < 0) {
	                    throw new OutOfMemoryError();
	                }
	                int minCapacity = i + 1;
	                if (minCapacity > Integer.MAX_VALUE - 8) { 
	                    newCapacity = Integer.MAX_VALUE;
	                } else {
	                	newCapacity = Integer.MAX_VALUE - 8;
	                }
				}
				elements = Arrays.copyOf(elements, newCapacity);
			}
            count = i + 1;
            if (i == 0) {
                elements[0] = e;
			} else {
				elements[i] = e;
				bubbleUp(i);
            }
            return true;
		}
	}
	
	/**
	 * A null o always gives -1, so contains(null) and remove(null) return false.
	 */
	private static int indexOf(Object o, Object[] elem, int size) {
		if (o != null) {
			for (int i = 0; i < size; i++) {
				if (o.equals(elem[i])) {
					return i;
				}
			}
		}
		return -1;
	}
	
	@Override
	public boolean remove(Object o) {
		int index = indexOf(o, elements, count);
		if (index == -1) {
			return false;
		} else {
			modCount++;
			removeAt(index);
			return true;
		}
	}
	
	@Override
	public boolean contains(Object o) {
		return indexOf(o, elements, count) != -1;
	}
	
	@Override
	public Object[] toArray() {
		// Returns elements in heap array order, not sorted order.
		return Arrays.copyOf(elements, count);
	}
	
	@Override
	public <T> T[] toArray(T[] a) {
		if (a.length < count) {
			return Arrays.copyOf(elements, count, (Class<? extends T[]>)a.getClass());
		} else {
			System.arraycopy(elements, 0, a, 0, count);
			if (a.length > count) {
				// A null after the last copied element marks the end when the given array is
				// larger.
				a[count] = null;
			}
			return a;
		}
	}

	@Override
	public Iterator<E> descendingIterator() {
		return new DequeIterator(true);
	}
	
	@Override
	public Iterator<E> iterator() {
		return new DequeIterator(false);
	}
	
	@Override
	public int size() {
		return count;
	}
	
	@Override
	public void clear() {
		// Slots are cleared to release references. Capacity is kept.
		modCount++;
		for (int i = 0; i < count; i++) {
			elements[i] = null;
		}
		count = 0;
	}
	
	public Comparator<? super E> comparator() {
		return ordering;
	}
	
	private void writeObject(ObjectOutputStream s) throws IOException {
		s.defaultWriteObject();
        // A length hint that readObject reads and ignores.
        s.writeInt(Math.max(2, count + 1));
        for (int i = 0; i < count; i++) {
        	s.writeObject(elements[i]);
        }
	}
	
	private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
		s.defaultReadObject();
		s.readInt();
		// Sized exactly to count. A comparator that is not Serializable makes default
		// serialization of ordering fail.
		elements = new Object[count];
        for (int i = 0; i < count; i++) {
            elements[i] = s.readObject();
        }
	}
	
	/**
	 * The last element fills the hole and its old slot is cleared so no stale reference stays
	 * reachable. Order is then restored from index. Throws IllegalArgumentException outside [0,
	 * count).
	 */
	private E removeAt(int index) {
		if (index < 0 || index >= count) {
			throw new IllegalArgumentException();
		} else {
			if (count > 0) {
				E removed = (E)elements[index];
				count--;
				if (count > 0) {
					elements[index] = elements[count];
					elements[count] = null;
					if (index < count) {
						bubbleUp(index);
					}
					trickleDown(elements, count, index, ordering);
                } else {
                	elements[index] = null;
                }
                return removed;
            } else {
            	return null;
            }
        }
    }
	
	/**
	 * The element at i is first compared with its parent, which sits on the opposite level kind.
	 * If out of order they swap, and the element keeps moving up by grandparent steps among levels
	 * of its new kind. siftDownMin moves an element up while it compares greater than its
	 * grandparent; siftDownMax moves it up while it compares less or equal. The names are kept as
	 * they stand.
	 */
	private void bubbleUp(int i) {
		int parent = parentIndex(i);
		if (parent < 0) {
			return;
		}
		boolean min = HeapLevel.MIN.equals(levelOf(count, i));
		int cmp = ordering == null ? ((Comparable)elements[i]).compareTo(elements[parent])
				: ordering.compare((E)elements[i], (E)elements[parent]);
		int j = i;
		if (min ? cmp > 0 : cmp <= 0) {
			swap(elements, count, i, parent);
			j = parent;
			min = !min;
		}
		if (ordering == null) {
			if (min) {
				siftDownMax(elements, count, j);
			} else {
				siftDownMin(elements, count, j);
			}
		} else {
			if (min) {
				siftDownMax(elements, count, j, ordering);
			} else {
				siftDownMin(elements, count, j, ordering);
			}
		}
	}
	
	private static <T> void siftDownMin(Object[] a, int end, int i) {
		int grandparent = parentIndex(parentIndex(i));
		while (grandparent >= 0 && ((Comparable)a[i]).compareTo(a[grandparent]) > 0) {
			swap(a, end, i, grandparent);
			i = grandparent;
			grandparent = parentIndex(parentIndex(i));
		}
	}
	
	private static <T> void siftDownMin(Object[] a, int end, int i, Comparator<? super T> ordering) {
		int grandparent = parentIndex(parentIndex(i));
		while (grandparent >= 0 && ordering.compare((T)a[i], (T)a[grandparent]) > 0) {
			swap(a, end, i, grandparent);
			i = grandparent;
			grandparent = parentIndex(parentIndex(i));
		}
	}
	
	private static <T> void siftDownMax(Object[] a, int end, int i) {
		int grandparent = parentIndex(parentIndex(i));
		while (grandparent >= 0 && ((Comparable)a[i]).compareTo(a[grandparent]) <= 0) {
			swap(a, end, i, grandparent);
			i = grandparent;
			grandparent = parentIndex(parentIndex(i));
		}
	}
	
	private static <T> void siftDownMax(Object[] a, int end, int i, Comparator<? super T> ordering) {
		int grandparent = parentIndex(parentIndex(i));
		while (grandparent >= 0 && ordering.compare((T)a[i], (T)a[grandparent]) <= 0) {
			swap(a, end, i, grandparent);
			i = grandparent;
			grandparent = parentIndex(parentIndex(i));
		}
	}
	
	/**
	 * Min-level positions move down via the smallest child or grandchild, max-level positions via
	 * the largest. The overload names do not match that split, so check each one's comparison
	 * before changing which is called.
	 */
	private static <T> void trickleDown(Object[] a, int end, int i, Comparator<? super T> ordering) {
		if (HeapLevel.MIN.equals(levelOf(end, i))) {
			if (ordering == null) {
				trickleDown(a, end, i);
			} else {
				trickleDownMaxLevel(a, end, i, ordering);
			}
		} else {
			if (ordering == null) {
				trickleDownMaxLevel(a, end, i);
			} else {
				trickleDownMinLevel(a, end, i, ordering);
			}
		}
	}
	
	private static <T> void trickleDown(Object[] a, int end, int i) {
		while (i >= 0 && (hasLeftChild(a, end, i) || hasRightChild(a, end, i))) {
			int m = smallestGrandchildIndex(a, end, i, null);
			int c = smallestChildIndex(a, end, i, null);
			// m is -1 when no grandchild exists. Assigning it to i then ends the loop.
			if (m > 0 && ((Comparable)a[m]).compareTo(a[i]) <= 0) {
				swap(a, end, i, m);
				int p = parentIndex(m);
				// After a grandchild swap, the element may be out of order with its new parent on
				// the opposite level, so those two are swapped.
				if (((Comparable)a[m]).compareTo(a[p]) > 0) {
					swap(a, end, m, p);
				}
			}
			if (c > 0 && ((Comparable)a[c]).compareTo(a[i]) <= 0) {
				swap(a, end, i, c);
			}
			// Descends by grandchild steps, so i always stays on a level of the same kind.
			i = m;
		}
	}
	
	private static <T> void trickleDownMaxLevel(Object[] a, int end, int i, Comparator<? super T> ordering) {
		while (i >= 0 && (hasLeftChild(a, end, i) || hasRightChild(a, end, i))) {
			int m = smallestGrandchildIndex(a, end, i, ordering);
			int c = smallestChildIndex(a, end, i, ordering);
			if (m > 0 && ordering.compare((T)a[m], (T)a[i]) <= 0) {
				swap(a, end, i, m);
				int p = parentIndex(m);
				if (ordering.compare((T)a[m], (T)a[p]) > 0) {
					swap(a, end, m, p);
				}
			}
			if (c > 0 && ordering.compare((T)a[c], (T)a[i]) <= 0) {
				swap(a, end, i, c);
			}
			i = m;
		}
	}
	
	private static <T> void trickleDownMaxLevel(Object[] a, int end, int i) {
		while (i >= 0 && (hasLeftChild(a, end, i) || hasRightChild(a, end, i))) {
			int m = largestGrandchildIndex(a, end, i, null);
			int c = largestChildIndex(a, end, i, null);
			if (m > 0 && ((Comparable)a[m]).compareTo(a[i]) > 0) {
				swap(a, end, i, m);
				int p = parentIndex(m);
				if (((Comparable)a[m]).compareTo(a[p]) <= 0) {
					swap(a, end, m, p);
				}
			}
			if (c > 0 && ((Comparable)a[c]).compareTo(a[i]) > 0) {
				swap(a, end, i, c);
			}
			i = m;
		}
	}
	
	private static <T> void trickleDownMinLevel(Object[] a, int end, int i, Comparator<? super T> ordering) {
		while (i >= 0 && (hasLeftChild(a, end, i) || hasRightChild(a, end, i))) {
			int m = largestGrandchildIndex(a, end, i, ordering);
			int c = largestChildIndex(a, end, i, ordering);
			if (m > 0 && ordering.compare((T)a[m], (T)a[i]) > 0) {
				swap(a, end, i, m);
				int p = parentIndex(m);
				if (ordering.compare((T)a[m], (T)a[p]) <= 0) {
					swap(a, end, m, p);
				}
			}
			if (c > 0 && ordering.compare((T)a[c], (T)a[i]) > 0) {
				swap(a, end, i, c);
			}
			i = m;
		}
	}
	
	/**
	 * Level boundaries fall at indices 1, 3, 7, 15 and so on. Even levels, starting with the root,
	 * are MIN and odd levels are MAX. For example, index 0 is MIN, 1–2 are MAX and 3–6 are MIN.
	 */
	private static HeapLevel levelOf(int size, int index) {
		int offset = 0;
		int i = 0;
		while (i < size) {
			offset += Math.pow(2, i);
			if (index - offset >= 0) {
				i++;
			} else {
				break;
			}
		}
		if (i % 2 == 0) {
			return HeapLevel.MIN;
		} else {
			return HeapLevel.MAX;
		}
	}
	
	private static boolean hasLeftChild(Object[] a, int end, int i) {
		int childIndex = i * 2 + 1;
		// A slot counts as a child only below end and only when non-null.
		if (childIndex >= end || a[childIndex] == null) {
			return false;
		} else {
			return true;
		}
	}
	
	private static boolean hasRightChild(Object[] a, int end, int i) {
		int childIndex = (i + 1) * 2;
		if (childIndex >= end || a[childIndex] == null) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * The root returns -1. That makes parentIndex(parentIndex(i)) negative for indices 0–2 and
	 * stops the grandparent loops.
	 */
	private static int parentIndex(int i) {
		if (i > 0) {
			return (i - 1) / 2;
		} else {
			return -1;
		}
	}
	
	/**
	 * Row 0 holds the child elements and row 1 their boxed indices. A null in row 0 marks an
	 * absent child.
	 */
	private static Object[][] childrenOf(Object[] a, int end, int i) {
		Object[][] kids = new Object[2][2];
		int child1Index = i * 2 + 1;
		int child2Index = (i + 1) * 2;
		if (hasLeftChild(a, end, i)) {
			kids[0][0] = a[child1Index];
			kids[1][0] = (Integer)child1Index;
		}
		if (hasRightChild(a, end, i)) {
			kids[0][1] = a[child2Index];
			kids[1][1] = (Integer)child2Index;
		}
		return kids;
	}
	
	private static <T> int smallestChildIndex(Object[] a, int end, int i, Comparator<? super T> ordering) {
		Object[][] kids = childrenOf(a, end, i);
		if (kids[0][0] == null && kids[0][1] == null) {
			return -1;
		} else {
			if (kids[0][0] == null) {
				return (Integer)kids[1][1];
			} else if (kids[0][1] == null) {
				return (Integer)kids[1][0];
			} else {
				if (ordering == null) {
					// Ties go to the left child here, while largestChildIndex gives ties to the
					// right child.
					if (((Comparable)kids[0][0]).compareTo((T)kids[0][1]) <= 0) {
						return (Integer)kids[1][0];
					} else {
						return (Integer)kids[1][1];
					}
				} else {
					if (ordering.compare((T)kids[0][0], (T)kids[0][1]) <= 0) {
						return (Integer)kids[1][0];
					} else {
						return (Integer)kids[1][1];
					}
				}
			}
		}
	}
	
	private static <T> int largestChildIndex(Object[] a, int end, int i, Comparator<? super T> ordering) {
		Object[][] kids = childrenOf(a, end, i);
		if (kids[0][0] == null && kids[0][1] == null) {
			return -1;
		} else {
			if (kids[0][0] == null) {
				return (Integer)kids[1][1];
			} else if (kids[0][1] == null) {
				return (Integer)kids[1][0];
			} else {
				if (ordering == null) {
					if (((Comparable)kids[0][0]).compareTo((T)kids[0][1]) > 0) {
						return (Integer)kids[1][0];
					} else {
						return (Integer)kids[1][1];
					}
				} else {
					if (ordering.compare((T)kids[0][0], (T)kids[0][1]) > 0) {
						return (Integer)kids[1][0];
					} else {
						return (Integer)kids[1][1];
					}
				}
			}
		}
	}
	
	private static Object[][] grandchildrenOf(Object a[], int end, int i) {
		Object[][] kids = new Object[2][4];
		int child1Index = i * 2 + 1;
		int child2Index = (i + 1) * 2;
		int grandchild1Index = child1Index * 2 + 1;
		int grandchild2Index = (child1Index + 1) * 2;
		int grandchild3Index = child2Index * 2 + 1;
		int grandchild4Index = (child2Index + 1) * 2;
		if (hasLeftChild(a, end, i)) {
			if (hasLeftChild(a, end, child1Index)) {
				kids[0][0] = a[grandchild1Index];
				kids[1][0] = (Integer)grandchild1Index;
			}
			if (hasRightChild(a, end, child1Index)) {
				kids[0][1] = a[grandchild2Index];
				kids[1][1] = (Integer)grandchild2Index;
			}
		}
		if (hasRightChild(a, end, i)) {
			if (hasLeftChild(a, end, child2Index)) {
				kids[0][2] = a[grandchild3Index];
				kids[1][2] = (Integer)grandchild3Index;
			}
			if (hasRightChild(a, end, child2Index)) {
				kids[0][3] = a[grandchild4Index];
				kids[1][3] = (Integer)grandchild4Index;
			}
		}
		return kids;
	}
	
	private static <T> int smallestGrandchildIndex(Object[] a, int end, int i, Comparator<? super T> ordering) {
		Object[][] kids = grandchildrenOf(a, end, i);
		Object smallest = kids[0][0];
		Object minIndex = kids[1][0];
		for (int j = 1; j < kids[0].length; j++) {
			if (smallest == null) {
				smallest = kids[0][j];
				minIndex = kids[1][j];
			} else if (kids[0][j] != null) {
				if (ordering == null) {
					if (((Comparable)smallest).compareTo((T)kids[0][j]) > 0) {
						smallest = kids[0][j];
						minIndex = kids[1][j];
					}
				} else {
					if (ordering.compare((T)smallest, (T)kids[0][j]) > 0) {
						smallest = kids[0][j];
						minIndex = kids[1][j];
					}
				}
			}
		}
		if (minIndex != null) {
			return (Integer)minIndex;
		} else {
			return -1;
		}
	}
	
	/**
	 * Here smallest and minIndex track the largest grandchild. On ties the earliest grandchild is
	 * kept.
	 */
	private static <T> int largestGrandchildIndex(Object[] a, int end, int i, Comparator<? super T> ordering) {
		Object[][] kids = grandchildrenOf(a, end, i);
		Object smallest = kids[0][0];
		Object minIndex = kids[1][0];
		for (int j = 1; j < kids[0].length; j++) {
			if (smallest == null) {
				smallest = kids[0][j];
				minIndex = kids[1][j];
			} else if (kids[0][j] != null) {
				if (ordering == null) {
					if (((Comparable)smallest).compareTo((T)kids[0][j]) < 0) {
						smallest = kids[0][j];
						minIndex = kids[1][j];
					}
				} else {
					if (ordering.compare((T)smallest, (T)kids[0][j]) < 0) {
						smallest = kids[0][j];
						minIndex = kids[1][j];
					}
				}
			}
		}
		if (minIndex != null) {
			return (Integer)minIndex;
		} else {
			return -1;
		}
	}
	
	private static void swap(Object[] a, int end, int i, int j) {
		// Both indices must lie in [0, end), else IllegalArgumentException.
		if (i < 0 || i >= end || j < 0 || j >= end) {
			throw new IllegalArgumentException();
		} else { 
			Object temp = a[i];
			a[i] = a[j];
			a[j] = temp;
		}
	}
	
	enum HeapLevel {
		
		MIN,
		MAX;
		
	}
	
	/**
	 * Walks the backing array in heap order, not priority order. It fails fast when modCount
	 * changes outside this iterator.
	 */
	final class DequeIterator implements Iterator<E> {
		
		private boolean descending = false;
		private int cursor = 0;
		private int lastReturned = -1;
		private int expectedModCount;
		
		DequeIterator(boolean descending) {
			this.descending = descending;
			expectedModCount = modCount;
			if (descending) {
				cursor = count - 1;
			}
		}

		@Override
		public final boolean hasNext() {
			return (descending==false && cursor < count) || (descending==true && cursor >= 0);
		}

		@Override
		public final E next() {
			if (expectedModCount == modCount) {
				if (!descending) {
					if (cursor < count) {
	 					E next = (E)elements[cursor];
	 					lastReturned = cursor++;
	 					return next;
	 				} else {
	 					throw new NoSuchElementException();
	 				}
	 			} else if (descending) {
	 				if (cursor >= 0) {
	 					E next = (E)elements[cursor];
	 					lastReturned = cursor--;
	 					return next;
	 				} else {
	 					throw new NoSuchElementException();
	 				}
	 			}
			} else {
				throw new ConcurrentModificationException();
			}
			throw new NoSuchElementException();
		}
		
		@Override
		public final void remove() {
			if (expectedModCount == modCount) {
				if (lastReturned != -1) {
					boolean staySameIndex = false;
	 				if (!descending) {
	 					if (lastReturned < count - 1) {
	 						E lastElement = (E)elements[count - 1];
	 						modCount++;
	 						removeAt(lastReturned);
	 						// Unless the element moved in from the end rose above the vacated
	 						// slot, that slot now holds an element not yet returned, so the
	 						// cursor steps back so it is returned next instead of skipped.
	 						if (indexOf(lastElement, elements, lastReturned) == -1) {
	 							staySameIndex = true;
	 						}
	 					} else {
	 						modCount++;
	 						removeAt(lastReturned);
	 					}
	 				} else {
	 					if (lastReturned >= 0) {
	 						removeAt(lastReturned);
	 					}
	 				}
	 				lastReturned = -1;
	 				if (staySameIndex == true) {
	 					cursor--;
	 				}
	 				// Resynchronises so this iterator's own removal does not raise
	 				// ConcurrentModificationException on the next call.
	 				expectedModCount = modCount;
				} else {
					throw new IllegalStateException();
				}
			} else {
				throw new ConcurrentModificationException();
			}
		}
		
	}

}
