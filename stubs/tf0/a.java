// Stands in for Kotlin's notNull() delegate under its obfuscated name (tf0.a): reading before the first write fails.
package tf0;

public final class a<T> implements kotlin.properties.ReadWriteProperty<Object, T> {
    private T value;

    @Override
    public T getValue(Object thisRef, kotlin.reflect.KProperty<?> property) {
        if (value == null) {
            throw new IllegalStateException("Property " + property.getName() + " should be initialized before get.");
        }
        return value;
    }

    @Override
    public void setValue(Object thisRef, kotlin.reflect.KProperty<?> property, T value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }
}
