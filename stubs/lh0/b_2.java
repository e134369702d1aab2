// Stands in for KoinJavaComponent under its obfuscated name (lh0.b_2): B injects lazily, I gets at once, from the root scope.
package lh0;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;

public class b_2 {
    /** inject with Kotlin's default-argument mask (bit 2: no qualifier, bit 4: no parameters). */
    public static <T> ff0.c_2<T> B(final Class<T> clazz, final org.koin.core.qualifier.Qualifier qualifier, final Function0<?> parameters, int mask) {
        return new ff0.g<>(new Function0<T>() {
            @Override
            public T invoke() {
                return I(clazz, qualifier, parameters, 0);
            }
        });
    }

    /** get with Kotlin's default-argument mask. */
    public static <T> T I(Class<T> clazz, org.koin.core.qualifier.Qualifier qualifier, Function0<?> parameters, int mask) {
        org.koin.core.qualifier.Qualifier q = (mask & 2) != 0 ? null : qualifier;
        Function0<?> p = (mask & 4) != 0 ? null : parameters;
        return ah0.a.V().Z.I.Z(JvmClassMappingKt.getKotlinClass(clazz), q, p);
    }
}
