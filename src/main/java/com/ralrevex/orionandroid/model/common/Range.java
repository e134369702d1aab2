package com.ralrevex.orionandroid.model.common;

/**
 * Range between two bounds: closed ranges hold both bounds, open ranges neither. Ranges with the same
 * bounds and the same kind are equal.
 */
public final class Range<T extends Comparable<? super T>> {
    private final T lower;
    private final T upper;
    private final boolean closed;

    private Range(T lower, T upper, boolean closed) {
        if (lower == null || upper == null) {
            throw new NullPointerException("range bounds must not be null");
        }
        if (lower.compareTo(upper) > 0) {
            throw new IllegalArgumentException("lower must be less than or equal to upper");
        }
        this.lower = lower;
        this.upper = upper;
        this.closed = closed;
    }

    public static <T extends Comparable<? super T>> Range<T> closed(T lower, T upper) {
        return new Range<>(lower, upper, true);
    }

    public static <T extends Comparable<? super T>> Range<T> open(T lower, T upper) {
        return new Range<>(lower, upper, false);
    }

    public T lowerEndpoint() {
        return lower;
    }

    public T upperEndpoint() {
        return upper;
    }

    public boolean contains(T value) {
        int fromLower = value.compareTo(lower);
        int toUpper = value.compareTo(upper);
        return closed ? fromLower >= 0 && toUpper <= 0 : fromLower > 0 && toUpper < 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Range)) {
            return false;
        }
        Range<?> other = (Range<?>) o;
        return closed == other.closed && lower.equals(other.lower) && upper.equals(other.upper);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * lower.hashCode() + upper.hashCode()) + (closed ? 1 : 0);
    }

    @Override
    public String toString() {
        return (closed ? "[" : "(") + lower + ".." + upper + (closed ? "]" : ")");
    }
}
