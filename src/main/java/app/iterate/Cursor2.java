package app.iterate;

/** A cursor over items: the current one and its neighbours (CircularCursor wraps around a list). */
public interface Cursor2<T> {
    T next();

    T current();

    T previous();
}
