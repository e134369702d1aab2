package unnamed;

import android.widget.EditText;

import com.ralrevex.orionandroid.ui.fragment.search.SearchContainerFragment;

/** The delayed keyboard of the search screen: focuses the search box and shows the keyboard while search is on top. */
public final class ShowKeyboardRunnable implements Runnable {

    private final SearchContainerFragment fragment;

    public ShowKeyboardRunnable(SearchContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        EditText searchInput = SearchContainerFragment.getSearchInput(fragment);
        if (searchInput != null) {
            searchInput.requestFocus();
            fragment.showKeyboardIfSearchCurrent(searchInput);
        }
    }
}
