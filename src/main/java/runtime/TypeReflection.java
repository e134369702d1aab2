package runtime;

import kotlin.reflect.KClass;

/** Gives the Kotlin class of a Java class. */
public final class TypeReflection {
    public static KClass createClass(Class<?> jClass) {
        return ClassRefs.classOf(jClass);
    }
}
