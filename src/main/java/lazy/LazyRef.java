package lazy;

/** Lazy under another name: a value computed on first use. It is Kotlin's Lazy. */
public interface LazyRef<T> extends functional.c_2<T> {
}
