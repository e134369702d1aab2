package app.kotlin.properties;

import kotlin.reflect.KProperty;

/** The app's copy of Kotlin's notNull() delegate: reading before the first write fails. */
public final class NotNullVar<T> implements ReadWriteProperty<Object, T> {
    private T value;

    @Override
    public T getValue(Object thisRef, KProperty<?> property) {
        if (value == null) {
            throw new IllegalStateException("Property " + property.getName() + " should be initialized before get.");
        }
        return value;
    }

    @Override
    public void setValue(Object thisRef, KProperty<?> property, T value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }
}
