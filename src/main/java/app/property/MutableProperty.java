/*
 * Property readable through PropertyGetter that also exposes a setter, which is a one-argument
 * function returning Unit.
 */
package app.property;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface MutableProperty<V> extends PropertyGetter<V>, ConstCheckable<V> {
    Setter<V> getSetter();

    public interface Setter<V> extends ValueProperty<V>, Function1<V, Unit> {}
}
