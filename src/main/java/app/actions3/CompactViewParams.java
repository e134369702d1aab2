/*
 * Value object pairing a list of integers with a maximum visible-button count; equality and
 * hashing cover both fields.
 */
package app.actions3;

import java.util.List;
import java.util.Objects;

public final class CompactViewParams {

  public final List<Integer> visibleInPriorityActions;
  public final int maxVisibleButtonsCount;

  public CompactViewParams(final List<Integer> visibleInPriorityActions, final int maxVisibleButtonsCount) {
    this.visibleInPriorityActions = visibleInPriorityActions;
    this.maxVisibleButtonsCount = maxVisibleButtonsCount;
  }

  public boolean equals(Object object) {
    if (this == object) {
      return true;
    } else if (!(object instanceof CompactViewParams)) {
      return false;
    } else {
      CompactViewParams other = (CompactViewParams) object;
      // Lists compare element by element through List.equals, and two null lists count as equal.
      if (!Objects.equals(this.visibleInPriorityActions, other.visibleInPriorityActions)) {
        return false;
      } else {
        return this.maxVisibleButtonsCount == other.maxVisibleButtonsCount;
      }
    }
  }

  public int hashCode() {
    List<Integer> actions = this.visibleInPriorityActions;
    // A null list counts as 0, and the result is 31 times the list hash plus the count, so a null
    // list with count 3 hashes to 3.
    return ((actions != null ? actions.hashCode() : 0) * 31 + this.maxVisibleButtonsCount);
  }

  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("ActionCompactViewParamsModel(visibleInPriorityActions=");
    sb.append(this.visibleInPriorityActions);
    sb.append(", maxVisibleButtonsCount=");
    sb.append(this.maxVisibleButtonsCount);
    sb.append(')');
    return sb.toString();
  }
}
