package rf0;

/** The app's copy of kotlin.jvm.internal.Reflection: getOrCreateKotlinClass gives the Kotlin class. */
public final class Reflection {
    public static final kotlin.jvm.internal.ReflectionFactory factory = new kotlin.jvm.internal.ReflectionFactory();

    public static kotlin.reflect.KClass getOrCreateKotlinClass(Class<?> jClass) {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(jClass);
    }
}
