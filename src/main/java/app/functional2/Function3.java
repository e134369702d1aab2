package app.functional2;

/**
 * A function that takes 3 arguments.
 *
 */
public interface Function3<P1, P2, P3, R> extends kotlin.jvm.functions.Function3<P1, P2, P3, R> {
    /**
     * Invokes the function with the given arguments.
     */
    R invoke(P1 p1, P2 p2, P3 p3);
}
