package unnamed;

import android.view.View;
import android.widget.EditText;

import com.ralrevex.orionandroid.ui.fragment.search.SearchContainerFragment;

/** The search box's clear button: empties the box (the text watcher passes the empty query on). */
public final class TailClickListener implements View.OnClickListener {

    private final SearchContainerFragment fragment;

    public TailClickListener(SearchContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        EditText searchInput = SearchContainerFragment.getSearchInput(fragment);
        if (searchInput != null) {
            searchInput.setText("");
        }
    }
}
