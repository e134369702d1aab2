/*
 * Returns a value of type T each time get is called.
 */
package callbacks2;

public interface Supplier<T> {
    T get();
}
