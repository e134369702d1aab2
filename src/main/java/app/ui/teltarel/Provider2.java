/*
 * Supplies a T on each get call; TeltaRelPagerAdapter builds pages this way.
 */
package app.ui.teltarel;

public interface Provider2<T> {
    T get();
}
