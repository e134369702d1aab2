package rf0;

/** kotlin.jvm.internal.Reflection under its obfuscated name: V(Class) gives the Kotlin class. */
public final class x_2 {
    public static final kotlin.jvm.internal.ReflectionFactory V = new kotlin.jvm.internal.ReflectionFactory();

    public static kotlin.reflect.KClass V(Class<?> jClass) {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(jClass);
    }
}
