// Stands in for Koin's scope id helper under its obfuscated name (kh0.a): V gives a scope id for a class.
package kh0;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class a {
    public static String V(KClass<?> clazz) {
        return JvmClassMappingKt.getJavaClass(clazz).getName() + "@" + clazz.hashCode();
    }
}
