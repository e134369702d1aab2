package functional;

/**
 * The app's copy of Kotlin's SynchronizedLazyImpl: computes its value once, on first use, under a
 * lock. It serves as each of the app's names for Lazy.
 */
public class SynchronizedLazyImpl<T> implements c_2<T>, Lazy<T>, lazy.LazyValue<T>, lazy.LazyRef<T> {
    private final kotlin.Lazy<T> lazy;

    public SynchronizedLazyImpl(kotlin.jvm.functions.Function0<? extends T> initializer) {
        this.lazy = kotlin.LazyKt.lazy(initializer);
    }

    @Override
    public T getValue() {
        return lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return lazy.isInitialized();
    }

    @Override
    public String toString() {
        return lazy.toString();
    }
}
