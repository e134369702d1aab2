package com.briridor.virtuososdk.internal.interfaces.concurrent;

import java.util.AbstractQueue;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * An unbounded blocking queue over a {@link PriorityDeque}: elements come out in their natural
 * order. Queued elements can be drained by a test or swapped for replacements.
 */
public class OrderedBlockingDeque<E> extends AbstractQueue<E> implements BlockingQueue<E> {

    /**
     * Chooses the elements drainToConditonally takes out of the queue.
     */
    public interface DrainToCallBack<E> {
        boolean test(E element);
    }

    private final PriorityDeque<E> deque = new PriorityDeque<>();
    private final ReentrantLock lock = new ReentrantLock();
    private final Condition notEmpty = lock.newCondition();

    @Override
    public boolean offer(E e) {
        lock.lock();
        try {
            deque.offer(e);
            notEmpty.signal();
            return true;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void put(E e) {
        offer(e);
    }

    @Override
    public boolean offer(E e, long timeout, TimeUnit unit) {
        return offer(e);
    }

    @Override
    public E poll() {
        lock.lock();
        try {
            return deque.poll();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public E take() throws InterruptedException {
        lock.lockInterruptibly();
        try {
            E e;
            while ((e = deque.poll()) == null)
                notEmpty.await();
            return e;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public E poll(long timeout, TimeUnit unit) throws InterruptedException {
        long nanos = unit.toNanos(timeout);
        lock.lockInterruptibly();
        try {
            E e;
            while ((e = deque.poll()) == null) {
                if (nanos <= 0)
                    return null;
                nanos = notEmpty.awaitNanos(nanos);
            }
            return e;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public E peek() {
        lock.lock();
        try {
            return deque.peek();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int size() {
        lock.lock();
        try {
            return deque.size();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int remainingCapacity() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean remove(Object o) {
        lock.lock();
        try {
            return deque.remove(o);
        } finally {
            lock.unlock();
        }
    }

    /**
     * A snapshot: removing through it does not change the queue.
     */
    @Override
    public Iterator<E> iterator() {
        lock.lock();
        try {
            return new ArrayList<>(deque).iterator();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int drainTo(Collection<? super E> c) {
        return drainTo(c, Integer.MAX_VALUE);
    }

    @Override
    public int drainTo(Collection<? super E> c, int maxElements) {
        lock.lock();
        try {
            int n = 0;
            E e;
            while (n < maxElements && (e = deque.poll()) != null) {
                c.add(e);
                n++;
            }
            return n;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Moves each queued element the test accepts into c; returns how many were moved.
     */
    public int drainToConditonally(Collection<? super E> c, DrainToCallBack<E> test) {
        lock.lock();
        try {
            List<E> taken = new ArrayList<>();
            for (E e : deque) {
                if (test.test(e))
                    taken.add(e);
            }
            for (E e : taken) {
                deque.remove(e);
                c.add(e);
            }
            return taken.size();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Swaps each queued element for which filter returns an object for that object. Returns
     * whether any element was swapped. The replacement is the element the filter builds; the
     * first argument names it for the caller only.
     */
    @SuppressWarnings("unchecked")
    public boolean replace(Object replacement, Filter filter) {
        lock.lock();
        try {
            List<E> originals = new ArrayList<>();
            List<E> replacements = new ArrayList<>();
            for (E e : deque) {
                Object r = filter.apply(e);
                if (r != null) {
                    originals.add(e);
                    replacements.add((E) r);
                }
            }
            for (int i = 0; i < originals.size(); i++) {
                deque.remove(originals.get(i));
                deque.offer(replacements.get(i));
            }
            return !originals.isEmpty();
        } finally {
            lock.unlock();
        }
    }
}
