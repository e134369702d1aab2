/*
 * Builds a SelectionItem for a given value of type T.
 */
package app.selection;

public interface SelectionItemFactory<T> {
    SelectionItem create(T item);
}
