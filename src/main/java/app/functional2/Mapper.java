package app.functional2;

/** Maps one value to another; it is Kotlin's Function1. */
public interface Mapper<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
