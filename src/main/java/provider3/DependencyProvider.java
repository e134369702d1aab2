/*
 * Declares a single get method that supplies a value of type T.
 */
package provider3;

public interface DependencyProvider<T> {
    T get();
}
