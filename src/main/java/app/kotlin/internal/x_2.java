package app.kotlin.internal;

/** Reflection under its obfuscated name: V(Class) gives the Kotlin class of a Java class. */
public final class x_2 {
    public static final y_2 V = new y_2();

    public static kotlin.reflect.KClass V(Class<?> jClass) {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(jClass);
    }
}
