/*
 * Lazy whose value is already present. getValue returns it, and toString prints it, showing "null"
 * for a null value.
 */
package functional;

import java.io.Serializable;

public final class InitializedLazy<T> implements Lazy<T>, Serializable {
  public final T value;

  @Override
  public T getValue() {
    return this.value;
  }

  @Override
  public String toString() {
    return String.valueOf(getValue());
  }

  public InitializedLazy(T t) {
    this.value = t;
  }
}
