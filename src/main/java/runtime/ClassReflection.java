package runtime;

import kotlin.reflect.KClass;

/** Gives the Kotlin class of a Java class. */
public final class ClassReflection {
    public static KClass toKotlinClass(Class<?> jClass) {
        return ClassRefs.classOf(jClass);
    }
}
