// Stands in for kotlin.Lazy under its obfuscated name (ff0.c_2); the same type as the app's copy functional.c_2, which is Kotlin's Lazy.
package ff0;

public interface c_2<T> extends functional.c_2<T> {
}
