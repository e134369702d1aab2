package runtime;

import kotlin.reflect.KClass;

/** Gives the Kotlin class of a Java class. */
public final class ClassRefs {
    public static KClass classOf(Class<?> jClass) {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(jClass);
    }

    public static KClass createClass(Class<?> jClass) {
        return classOf(jClass);
    }
}
