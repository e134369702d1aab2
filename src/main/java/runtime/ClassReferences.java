package runtime;

import kotlin.reflect.KClass;

/** Gives the Kotlin class of a Java class. */
public final class ClassReferences {
    public static KClass createClass(Class<?> jClass) {
        return ClassRefs.classOf(jClass);
    }
}
