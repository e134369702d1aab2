/*
 * Handles a click on one recent-search row's remove button. It forwards the click, with the row
 * position and item captured at bind time, to the RecentSearchAdapter's ItemSelectionCallback.
 */
package search4;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.model.belridor.SearchItem;

public final class ItemClickListener implements View.OnClickListener {

    public final RecentSearchAdapter adapter;
    public final int position;
    public final SearchItem item;

    public ItemClickListener(RecentSearchAdapter adapter, int position, SearchItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Callback.onClick_ENTER(v);
        // The finally block pairs every onClick_ENTER with onClick_EXIT, even when onItemClick
        // throws.
        try {
            adapter.callback.onItemClick(v, position, item);
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
