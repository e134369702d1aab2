/*
 * Maps three d_2 constants to the ints 0 to 2 and back, filled once in the static initializer.
 * priorityForValue throws IllegalArgumentException for an int without a constant, and
 * valueForPriority throws IllegalStateException for a constant not in the map.
 */
package app.priority;

import android.util.SparseArray;

import app.util.text.StringHelper;

import java.util.HashMap;

import x6.d_2;

public final class PriorityMapping {
  public static SparseArray<d_2> priorityByValue = new SparseArray<>();
  public static HashMap<d_2, Integer> valueByPriority = new HashMap<d_2, Integer>();

  static {
    valueByPriority.put(d_2.DEFAULT, 0);
    valueByPriority.put(d_2.VERY_LOW, 1);
    valueByPriority.put(d_2.HIGHEST, 2);

    // The reverse table is built from the forward map so both stay in step; SparseArray.append
    // still works when HashMap iteration gives keys out of order.
    for (d_2 priority : valueByPriority.keySet()) {
      priorityByValue.append(valueByPriority.get(priority), priority);
    }
  }

  public static d_2 priorityForValue(int value) {
    d_2 priority = priorityByValue.get(value);
    if (priority == null) {
      throw new IllegalArgumentException(StringHelper.concatInt("Unknown Priority for value ", value));
    }
    return priority;
  }

  public static int valueForPriority(d_2 priority) {
    Integer value = valueByPriority.get(priority);
    if (value == null) {
      throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }
    return value;
  }
}
