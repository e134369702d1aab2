package ui.listener;

/**
 * Told which item of a list was clicked (EditorialGridAdapter hands the bound item).
 */
public interface ItemClickListener<T> {

    void onItemClick(T item);
}
