/*
 * Pairs any value with a selected flag, and both fields are public and mutable. Since equals and
 * hashCode use both fields, changing either while the object sits in a hash-based collection
 * changes its hash.
 */
package selection;

import kotlin.jvm.internal.Intrinsics;

import app.util.text.StringHelper;

public final class SelectableData<T> {
  public T data;
  public boolean selected;

  public SelectableData(T data, boolean selected) {
    this.data = data;
    this.selected = selected;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof SelectableData)) return false;
    // The type argument is not checked at run time, so only the data value and the flag decide
    // equality.
    SelectableData<? extends T> o = (SelectableData<? extends T>) other;
    if (!Intrinsics.areEqual(this.data, o.data)) return false;
    if (this.selected != o.selected) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Null data hashes as 0, so (null, true) hashes to 1.
    int result = (data == null ? 0 : data.hashCode());
    result = 31 * result + (selected ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return StringHelper.appendBooleanChar(StringHelper.newBuilder("SelectableData(data=").append(data).append(", isSelected="), selected, ')');
  }

  // Bit 2 of the mask replaces the given flag with its default, false.
  public SelectableData(T data, boolean selected, int unused) {
    // For example, new SelectableData(x, true, 2) stores false, while a mask of 0 keeps true.
    selected = (unused & 2) != 0 ? false : selected;

    this.data = data;
    this.selected = selected;
  }
}
