package app.functional2;

/**
 * A function that takes 0 arguments.
 *
 */
public interface Function0<R> extends kotlin.jvm.functions.Function0<R> {
    /**
     * Invokes the function.
     */
    R invoke();
}
