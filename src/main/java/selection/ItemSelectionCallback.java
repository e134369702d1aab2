package selection;

import android.view.View;

/**
 * Told when an item of a search or settings list is selected: the view, its adapter position and
 * the item bound to it. The tile lists use app.itemselection.ItemSelectionCallback (onItemClick).
 */
public interface ItemSelectionCallback<T> {
    void onItemSelected(View view, int position, T item);
}
