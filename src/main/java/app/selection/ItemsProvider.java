package app.selection;

import java.util.List;

/**
 * A list screen whose rows a SelectionHost binds: it hands out the current items and is told the
 * position of the row the user swiped away.
 */
public interface ItemsProvider<T> {

    List<T> getItems();

    void onItemSelectedAt(int position);

    SelectionHost<T> getSelectionHost();
}
