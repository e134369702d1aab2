// Stands in for kotlin.jvm.functions.Function2 under its obfuscated name (qf0.p_2); hands on to the Kotlin runtime's type.
package qf0;

public interface p_2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
    /** The app's name for invoke: implementers write I. */
    R I(P1 p1, P2 p2);

    @Override
    default R invoke(P1 p1, P2 p2) {
        return I(p1, p2);
    }
}
