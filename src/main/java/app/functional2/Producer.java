package app.functional2;

/** Produces a value; it is Kotlin's Function0. */
public interface Producer<R> extends kotlin.jvm.functions.Function0<R> {
}
