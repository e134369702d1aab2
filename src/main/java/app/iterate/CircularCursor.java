package app.iterate;

import app.kotlin.internal.NullChecks;

import java.util.List;

/**
 * A circular wrapper around a {@link List}.
 *
 * <p>The index of a cursor indicates a virtual position during iteration. Rather than throwing
 * exceptions, moving next from the last element moves to the first and moving previous from the
 * first element moves to the last.
 *
 * Objects are returned by their index in the list.
 */
public final class CircularCursor<T> implements Cursor2<T> {
  public List<? extends T> items;
  public int index;

  /**
   * constructs a circular wrapper around the supplied list.
   *
   * @param list the list to be iterated over.
   */
  public CircularCursor(List<? extends T> list) {
    NullChecks.checkParameterNotNull(list, "list");
    items = list;
  }

  /** Retrieves the object in the managed list at calculated index.
   * <p>
   *   next gets the object in the list at <code>({@link #index} + 1) % {@link List#size}</code>.
   *   this causes last element to circle around to the first.
   *
   * @return the object in the list at calculated index.
   */
  @Override
  public T next() {
    // next() only reads the neighbour and never changes index; the caller moves the cursor by
    // assigning index. With size 3 and index 2 it returns item 0. An empty list makes get(1) throw
    // IndexOutOfBoundsException.
    int localIndex = index;

    if (localIndex == (items.size() - 1)) {
      localIndex = 0;
    }
    else {
      localIndex ++;
    }

    return items.get(localIndex);
  }

  @Override
  public T current() {
    return items.get(index);
  }

  @Override
  public T previous() {
    int localIndex = index;

    // previous() also leaves index unchanged; with size 3 and index 0 it returns item 2. An empty
    // list ends in get(-1), which throws.
    if (localIndex == 0) {
      localIndex = items.size();
    }

    return items.get(--localIndex);
  }
}
