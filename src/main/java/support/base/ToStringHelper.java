package support.base;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Arrays;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * Helper that can be used to implement {@link Object#toString}: collects name/value pairs and
 * formats them as {@code className{name=value, ...}}.
 */
public final class ToStringHelper {

  /**
   * Node of a singly linked list. The head node holds no name or value, and tail is always the
   * last node.
   */
  public static final class ValueHolder {
    @NullableDecl public Object value;
    @NullableDecl public String name;
    @NullableDecl public ValueHolder next;

    public ValueHolder(AccessTag tag) {}
  }

  public final String className;
  /**
   * toString starts at head.next, so this node is never printed.
   */
  public final ValueHolder head = new ValueHolder(null);
  public ValueHolder tail = head;

  public ToStringHelper(String className, AccessTag tag) {
    this.className = className;
  }

  /**
   * Adds a name/value pair to the formatted output in {@code name=value} format.
   */
  @CanIgnoreReturnValue
  public ToStringHelper addValue(String name, int value) {
    String valueString = String.valueOf(value);
    ValueHolder valueHolder = new ValueHolder(null);
    // Appending at tail and then advancing tail keeps the pairs in insertion order.
    tail.next = valueHolder;
    tail = valueHolder;
    valueHolder.value = valueString;
    valueHolder.name = name;
    return this;
  }

  /**
   * Returns the class name followed by the added pairs in braces, separated by ", ".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder(32);
    builder.append(className).append('{');
    String separator = "";
    for (ValueHolder valueHolder = head.next; valueHolder != null; valueHolder = valueHolder.next) {
      Object value = valueHolder.value;
      builder.append(separator);
      String name = valueHolder.name;
      if (name != null) {
        builder.append(name).append('=');
      }
      // Arrays print their elements. For example, int[]{1, 2} inside the wrapper becomes "[[1,
      // 2]]", and trimming the outer brackets gives "[1, 2]".
      if (value != null && value.getClass().isArray()) {
        Object[] objectArray = {value};
        String arrayString = Arrays.deepToString(objectArray);
        builder.append(arrayString, 1, arrayString.length() - 1);
      } else {
        // A null value prints as "null".
        builder.append(value);
      }
      separator = ", ";
    }
    // For example, className "X" with addValue("a", 1) and addValue("b", 2) gives "X{a=1, b=2}".
    return builder.append('}').toString();
  }

}
