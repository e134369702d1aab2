// Stands in for KoinJavaComponent under its obfuscated name (lh0.b_2): B injects lazily, I gets at once, from the root scope.
package lh0;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;

public class b_2 {
    /** inject with Kotlin's default-argument mask (bit 2: no qualifier, bit 4: no parameters). */
    public static <T> ff0.c_2<T> B(final Class<T> clazz, final gh0.a qualifier, final Function0<?> parameters, int mask) {
        return new ff0.g<>(new Function0<T>() {
            @Override
            public T invoke() {
                return I(clazz, qualifier, parameters, 0);
            }
        });
    }

    /** get with Kotlin's default-argument mask. */
    public static <T> T I(Class<T> clazz, gh0.a qualifier, Function0<?> parameters, int mask) {
        gh0.a q = (mask & 2) != 0 ? null : qualifier;
        Function0<?> p = (mask & 4) != 0 ? null : parameters;
        return ah0.a.V().Z.I.Z(JvmClassMappingKt.getKotlinClass(clazz), q, p);
    }
}
