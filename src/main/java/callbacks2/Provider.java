/*
 * Single-method source handing back a value of type T.
 */
package callbacks2;

public interface Provider<T> {
    T get();
}
