// Stands in for kotlin.SynchronizedLazyImpl under its obfuscated name (ff0.g); the app's copy functional.SynchronizedLazyImpl, as an ff0.c_2.
package ff0;

public final class g<T> extends functional.SynchronizedLazyImpl<T> implements c_2<T> {
    public g(kotlin.jvm.functions.Function0<? extends T> initializer) {
        super(initializer);
    }
}
