/*
 * Comparable item that exposes a title and a content description.
 */
package app.recycler3;

public interface Labeled<T> extends Comparable<T> {

    CharSequence getTitle();

    CharSequence getContentDescription();

}
