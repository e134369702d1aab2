package app.functional2;

/** Function3 under its obfuscated name: V applies the function to three arguments. */
public interface q<P1, P2, P3, R> {
    R V(P1 p1, P2 p2, P3 p3);
}
