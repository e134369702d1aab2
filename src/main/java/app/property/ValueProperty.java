/*
 * Suspendable element fixed to a Unit result, which serves as the base of the setter type in
 * MutableProperty.
 */
package app.property;

import kotlin.Unit;

public interface ValueProperty<V> extends SuspendableProperty<Unit> {}
