// Stands in for the Kotlin, Koin and Koin-Android top-level functions the app calls under one obfuscated class (nc0.a) that work on the
// obfuscated stand-ins (lazy, Result, KClass, Koin's container, module and scope), plus Koin's measureDuration and commons-codec's digit16.
package nc0;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class a {
    private a() {
    }

    /** lazy(initializer): computed once, on first use. */
    public static <T> ff0.c_2<T> k1(Function0<? extends T> initializer) {
        return new ff0.g<>(initializer);
    }

    /** The Kotlin class of a Java class. */
    public static <T> wf0.c_2<T> G0(Class<T> jClass) {
        return new wf0.c_2<>(JvmClassMappingKt.getKotlinClass(jClass));
    }

    /** The global Koin container (GlobalContext.get().koin). */
    public static zg0.a E0() {
        return ah0.a.V().Z;
    }

    /** Koin-Android getKoin() of a component: the global container. */
    public static zg0.a F0(ComponentCallbacks component) {
        return E0();
    }

    /** Koin-Android androidContext() of a scope. */
    public static Context o(ih0.a scope) {
        return scope.Z(JvmClassMappingKt.getKotlinClass(Context.class), null, null);
    }

    /** Koin-Android androidApplication() of a koin-core scope. */
    public static Application o(org.koin.core.scope.Scope scope) {
        return scope.get(JvmClassMappingKt.getKotlinClass(Application.class), null, null);
    }

    /** Koin-Android androidApplication() of a scope. */
    public static Application p(ih0.a scope) {
        return scope.Z(JvmClassMappingKt.getKotlinClass(Application.class), null, null);
    }

    /** Koin's module(createdAtStart, override, declaration) with Kotlin's default-argument mask. */
    public static eh0.a v1(boolean createdAtStart, boolean override, Function1 declaration, int mask) {
        eh0.a module = new eh0.a((mask & 1) == 0 && createdAtStart, (mask & 2) == 0 && override);
        declaration.invoke(module);
        return module;
    }

    /** Koin-Android's setIsViewModel(): marks a definition as a view model's. */
    public static void O1(bh0.a<?> definition) {
        app.util2.AppUtils.markAsViewModel(definition);
    }

    /** Koin's measureDuration: runs the block and gives its time in milliseconds. */
    public static double s1(Function0<?> block) {
        long start = System.nanoTime();
        block.invoke();
        return (System.nanoTime() - start) / 1000000.0;
    }

    /** createFailure: the failed result holding the exception. */
    public static Object d0(Throwable exception) {
        return new ff0.f.a(exception);
    }

    /** throwOnFailure: throws the exception of a failed result. */
    public static void g2(Object result) {
        if (result instanceof functional.Result.a) {
            throw a.<RuntimeException>sneaky(((functional.Result.a) result).V);
        }
    }

    /** commons-codec's Utils.digit16 (package-private there): the value of one hex digit byte. */
    public static int i0(byte b) throws org.apache.commons.codec.internal.DecoderException {
        int i = Character.digit((char) b, 16);
        if (i == -1) {
            throw new org.apache.commons.codec.internal.DecoderException("Invalid URL encoding: not a valid digit (radix 16): " + b);
        }
        return i;
    }

    /** Koin-androidx-scope's lifecycleScope of an owner: the scope that lives as long as the owner. */
    public static ih0.a y0(androidx.lifecycle.LifecycleOwner owner) {
        return new ih0.a(org.koin.androidx.scope.LifecycleOwnerExtKt.getLifecycleScope(owner));
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneaky(Throwable error) throws E {
        throw (E) error;
    }
}
