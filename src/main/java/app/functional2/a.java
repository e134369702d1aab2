package app.functional2;

/** Function0 under its obfuscated name; it is Kotlin's Function0. */
public interface a<R> extends kotlin.jvm.functions.Function0<R> {
}
