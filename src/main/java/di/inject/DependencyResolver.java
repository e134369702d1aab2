package di.inject;

import functional.c_2;

import java.util.Objects;

import app.kotlin.internal.j;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class DependencyResolver {

    // A set mask bit means the argument was not supplied and is passed on as null.
    public static Object resolve$default(Class clazz, Qualifier qualifier, Function0 parameters, int mask) {
        int qualifierMask = mask & 2;
        int parametersMask = mask & 4;
        return resolve(clazz, qualifierMask != 0 ? null : qualifier, parametersMask != 0 ? null : parameters);
    }

    /**
     * The result is cast to T without a check. If both lookups yield null, null is returned.
     */
    public static final <T> T resolve(Class<T> clazz, Qualifier qualifier, Function0<fh0.a> parameters) {
        j.S(clazz, "clazz");
        wf0.c_2 kotlinClass = nc0.a.G0(clazz);
        zg0.a registry = getRegistry();
        Objects.requireNonNull(registry);
        j.S(kotlinClass, "clazz");
        Object instance = registry.I.Z(kotlinClass, qualifier, parameters);

        // A null result triggers a second identical lookup.
        if (instance == null) {
            zg0.a fallbackRegistry = getRegistry();
            Objects.requireNonNull(fallbackRegistry);
            j.S(kotlinClass, "clazz");
            instance = fallbackRegistry.I.Z(kotlinClass, qualifier, parameters);
        }

        return (T) instance;
    }

    // A set mask bit means the argument was not supplied and is passed on as null.
    public static c_2 inject$default(Class clazz, Qualifier qualifier, Function0 parameters, int mask) {
        int qualifierMask = mask & 2;
        int parametersMask = mask & 4;
        j.S(clazz, "clazz");
        // The provider is built with the supplied qualifier and parameters, or null where the
        // mask marks them as not supplied.
        return nc0.a.k1(new DependencyProvider(clazz, qualifierMask != 0 ? null : qualifier, parametersMask != 0 ? null : parameters));
    }

    public static final zg0.a getRegistry() {
        return ah0.a.V().Z;
    }

    /** inject with Kotlin's default-argument mask: the value is resolved on first use. */
    @SuppressWarnings("unchecked")
    public static <T, L> L inject(Class<T> clazz, Qualifier qualifier, Function0 parameters, int mask) {
        return (L) inject$default(clazz, qualifier, parameters, mask);
    }

    /** inject with Kotlin's default arguments: no qualifier, no parameters. */
    public static <T, L> L inject(Class<T> clazz) {
        return inject(clazz, null, null, 6);
    }

    /** get with Kotlin's default-argument mask: the value, resolved now. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> clazz, Qualifier qualifier, Function0 parameters, int mask) {
        return (T) resolve$default(clazz, qualifier, parameters, mask);
    }

    /** get with Kotlin's default arguments: no qualifier, no parameters. */
    public static <T> T get(Class<T> clazz) {
        return resolve(clazz, null, null);
    }

    public static Object invoke(Class<?> clazz, Qualifier qualifier, Function0 parameters, int mask) {
        return resolve$default(clazz, qualifier, parameters, mask);
    }

    public static Object resolve(Class<?> clazz, Qualifier qualifier, Function0 parameters, int mask) {
        return resolve$default(clazz, qualifier, parameters, mask);
    }

    /** lazy(initializer): computed once, on first use. */
    @SuppressWarnings("unchecked")
    public static <T, L> L lazy(kotlin.jvm.functions.Function0<? extends T> initializer) {
        return (L) nc0.a.k1(initializer);
    }

    /** The global Koin container. */
    public static zg0.a koin() {
        return getRegistry();
    }
}
