/*
 * Property with no receiver: get() returns its value, and it exposes a delegate object and a
 * getter that is itself a no-argument function.
 */
package app.property;

import kotlin.jvm.functions.Function0;

public interface PropertyGetter<V> extends ConstCheckable<V>, Function0<V> {
    V get();

    Object getDelegate();

    GetterInfo<V> getGetter();

    public interface GetterInfo<V> extends ConstAccessor<V>, Function0<V> {}
}
