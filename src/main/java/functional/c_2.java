package functional;

/** Lazy under its obfuscated name: a value computed on first use. It is Kotlin's Lazy. */
public interface c_2<T> extends kotlin.Lazy<T> {
}
