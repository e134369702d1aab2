package app.functional2;

/** A function of one argument; it is Kotlin's Function1. */
public interface UnaryFunction<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
