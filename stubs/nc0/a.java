// Stands in for the Kotlin, kotlinx.coroutines, Koin and Koin-Android top-level functions the app calls under one obfuscated class (nc0.a); each hands on to the library.
package nc0;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;

import java.io.Closeable;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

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

    /** closeFinally: closes after use; an error while closing is added to the cause, if any. */
    public static void P(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            if (cause == null) {
                throw a.<RuntimeException>sneaky(closeError);
            }
            cause.addSuppressed(closeError);
        }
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

    /** collectionSizeOrDefault: the size of a collection, else the default. */
    public static int R(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }

    /** listOf(element). */
    public static <T> List<T> m1(T element) {
        return Collections.singletonList(element);
    }

    /** setOf(element). */
    public static <T> Set<T> P1(T element) {
        return Collections.singleton(element);
    }

    /** lastIndex of a list. */
    public static int H0(List<?> list) {
        return list.size() - 1;
    }

    /** Kotlin's Array.lastIndex. */
    public static <T> int H0(T[] array) {
        return array.length - 1;
    }

    /** kotlinx.coroutines' withContext(context, block). */
    public static <T> Object q2(kotlin.coroutines.CoroutineContext context,
            kotlin.jvm.functions.Function2<? super kotlinx.coroutines.CoroutineScope, ? super kotlin.coroutines.Continuation<? super T>, ?> block,
            kotlin.coroutines.Continuation<? super T> continuation) {
        return kotlinx.coroutines.BuildersKt.withContext(context, block, continuation);
    }

    /** take(n) of a string. */
    public static String f2(String text, int n) {
        return kotlin.text.StringsKt.take(text, n);
    }

    /** IntRange.random(random): a value of the range drawn from random. */
    public static int w1(kotlin.random.Random random, kotlin.ranges.IntRange range) {
        return kotlin.ranges.RangesKt.random(range, random);
    }

    /** checkRadix: the radix, when Character supports it. */
    public static int M(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + Character.MIN_RADIX + ".." + Character.MAX_RADIX);
        }
        return radix;
    }

    /** The simple class name, for debug strings. */
    public static String w0(Object value) {
        return value.getClass().getSimpleName();
    }

    /** The identity hash in hex, for debug strings. */
    public static String A0(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }

    /**
     * joinToString of an array with Kotlin's default-argument mask (bits: 1 separator, 2 prefix,
     * 4 postfix, 8 limit, 16 truncated, 32 transform).
     */
    public static String i1(Object[] array, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit,
            CharSequence truncated, Function1 transform, int mask) {
        CharSequence sep = (mask & 1) != 0 ? ", " : separator;
        StringBuilder builder = new StringBuilder((mask & 2) != 0 ? "" : prefix);
        int max = (mask & 8) != 0 ? -1 : limit;
        Function1 map = (mask & 32) != 0 ? null : transform;
        int count = 0;
        for (Object element : array) {
            if (++count > 1) {
                builder.append(sep);
            }
            if (max >= 0 && count > max) {
                builder.append((mask & 16) != 0 ? "..." : truncated);
                break;
            }
            builder.append(map != null ? (CharSequence) map.invoke(element) : String.valueOf(element));
        }
        return builder.append((mask & 4) != 0 ? "" : postfix).toString();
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

    /** Koin's parametersOf(values). */
    public static org.koin.core.parameter.DefinitionParameters x1(Object... values) {
        return org.koin.core.parameter.DefinitionParametersKt.parametersOf(values);
    }

    /** Koin-androidx-viewmodel's getViewModel(owner, class, qualifier, parameters). */
    public static <T extends androidx.lifecycle.ViewModel> T O0(androidx.lifecycle.ViewModelStoreOwner owner, kotlin.reflect.KClass<T> clazz,
            org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0<org.koin.core.parameter.DefinitionParameters> parameters) {
        return org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt.getViewModel(owner, clazz, qualifier, parameters);
    }

    /** kotlinx.coroutines' runBlocking(context, block) with Kotlin's default-argument mask (bit 1: no context). */
    public static <T> T K1(kotlin.coroutines.CoroutineContext context,
            kotlin.jvm.functions.Function2<? super kotlinx.coroutines.CoroutineScope, ? super kotlin.coroutines.Continuation<? super T>, ?> block, int mask, Object marker)
            throws InterruptedException {
        return kotlinx.coroutines.BuildersKt.runBlocking((mask & 1) != 0 ? kotlin.coroutines.EmptyCoroutineContext.INSTANCE : context, block);
    }

    /** kotlinx.coroutines' CoroutineContext.cancelChildren(cause) with Kotlin's default-argument mask (bit 1: no cause). */
    public static void G(kotlin.coroutines.CoroutineContext context, java.util.concurrent.CancellationException cause, int mask, Object marker) {
        kotlinx.coroutines.JobKt.cancelChildren(context, (mask & 1) != 0 ? null : cause);
    }

    /** kotlinx.coroutines' CoroutineScope.launch(context, start, block) with Kotlin's default-argument mask (bit 1: context, bit 2: start). */
    public static kotlinx.coroutines.Job j1(kotlinx.coroutines.CoroutineScope scope, kotlin.coroutines.CoroutineContext context, kotlinx.coroutines.CoroutineStart start,
            kotlin.jvm.functions.Function2<? super kotlinx.coroutines.CoroutineScope, ? super kotlin.coroutines.Continuation<? super kotlin.Unit>, ?> block, int mask, Object marker) {
        return kotlinx.coroutines.BuildersKt.launch(scope, (mask & 1) != 0 ? kotlin.coroutines.EmptyCoroutineContext.INSTANCE : context,
                (mask & 2) != 0 ? kotlinx.coroutines.CoroutineStart.DEFAULT : start, block);
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneaky(Throwable error) throws E {
        throw (E) error;
    }
}
