package app.kotlin.internal;

/** Gives the Kotlin class of a Java class. */
public final class ClassReferences {
    public static kotlin.reflect.KClass getOrCreateKotlinClass(Class<?> jClass) {
        return x_2.V(jClass);
    }
}
