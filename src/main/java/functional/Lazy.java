/*
 * Single-method contract for reading a possibly deferred value through getValue.
 */
package functional;

public interface Lazy<T> {
  T getValue();
}
