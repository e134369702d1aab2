package app.functional2;

/** Function1 under its obfuscated name; it is Kotlin's Function1. */
public interface l<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
