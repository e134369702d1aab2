package lottie;

/**
 * The outcome of loading a composition (lottie's LottieResult): the value, or the exception that
 * stopped the load.
 */
public final class CompositionResult<V> {
    public final V value;
    public final Throwable exception;

    public CompositionResult(V value) {
        this.value = value;
        this.exception = null;
    }

    public CompositionResult(Throwable exception) {
        this.value = null;
        this.exception = exception;
    }
}
