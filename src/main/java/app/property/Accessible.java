/*
 * Combines the const and lateinit checks with a one-argument function from receiver T to value V,
 * and exposes a getter of the same shape.
 */
package app.property;

import kotlin.jvm.functions.Function1;

/**
 * Gettable property (with receiver).
 */
public interface Accessible<T, V> extends ConstCheckable<V>, Function1<T, V> {
    AccessibleGetter<T, V> getGetter();

    public interface AccessibleGetter<T, V> extends ConstAccessor<V>, Function1<T, V> {}
}
