// Stands in for kotlin.reflect.KClass under its obfuscated name (wf0.c_2); holds the Kotlin runtime's KClass.
package wf0;

import kotlin.reflect.KClass;

public final class c_2<T> {
    public final KClass<T> kClass;

    public c_2(KClass<T> kClass) {
        this.kClass = kClass;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof c_2 && kClass.equals(((c_2<?>) other).kClass);
    }

    @Override
    public int hashCode() {
        return kClass.hashCode();
    }

    @Override
    public String toString() {
        return kClass.toString();
    }
}
