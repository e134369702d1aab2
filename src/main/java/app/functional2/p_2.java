package app.functional2;

/** Function2 under its obfuscated name; it is Kotlin's Function2. */
public interface p_2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
