// Stands in for kotlin.properties.ReadWriteProperty under its obfuscated name (tf0.c_2): I reads the property, V writes it.
package tf0;

public interface c_2<R, T> {
    T I(R thisRef, kotlin.reflect.KProperty<?> property);

    void V(R thisRef, kotlin.reflect.KProperty<?> property, T value);
}
