package lazy;

/** Lazy under another name: a value computed on first use. It is Kotlin's Lazy. */
public interface LazyValue<T> extends functional.c_2<T> {
}
