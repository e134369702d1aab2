package app.functional2;

/**
 * A function that takes 1 argument.
 *
 */
public interface Function1<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
    /**
     * Invokes the function with the given argument.
     */
    R invoke(P1 p1);
}
