package app.functional2;

/**
 * A function that takes 2 arguments.
 *
 */
public interface Function2<P1, P2, R> {
    /**
     * Invokes the function with the given arguments.
     */
    R invoke2(P1 p1, P2 p2);
}
