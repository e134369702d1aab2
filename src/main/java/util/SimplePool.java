/*
 * Fixed-size pool kept as a stack in an array: release pushes and acquire pops, so the last
 * instance released is handed out first. acquire returns null when the pool is empty, release
 * returns false when it is full, and there is no locking.
 */
package util;

@SuppressWarnings("unused")
public class SimplePool<T> implements Pool<T> {

    public final Object[] elements;
    public int size;

    public SimplePool(int maxPoolSize) {
        // Zero or negative sizes are rejected, since the array needs at least one slot.
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.elements = new Object[maxPoolSize];
    }

    @Override
    public T acquire() {
        if (size > 0) {
            final int lastPooledIndex = size - 1;
            T instance = (T) elements[lastPooledIndex];
            elements[lastPooledIndex] = null;
            size--;
            return instance;
        }
        return null;
    }

    @Override
    public boolean release(T instance) {
        // The duplicate check compares by identity over the filled slots. Example: with size 2
        // holding A, releasing A throws, releasing B fills the pool, and releasing C returns
        // false.
        if (isInPool(instance)) {
            throw new IllegalStateException("Already in the pool!");
        }
        if (size < elements.length) {
            elements[size] = instance;
            size++;
            return true;
        }
        return false;
    }

    private boolean isInPool(T instance) {
        for (int i = 0; i < size; i++) {
            if (elements[i] == instance) {
                return true;
            }
        }
        return false;
    }
}
