package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.search.ISearch;
import com.ralrevex.orionandroid.ui.fragment.search.SearchContainerFragment;

/** Typing in the search box: the shown section gets the new query, and the clear button shows while there is text. */
public final class SearchTextWatcher implements TextWatcher {

    private final SearchContainerFragment fragment;

    public SearchTextWatcher(SearchContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        View clearButton = SearchContainerFragment.getClearButton(fragment);
        if (clearButton != null) {
            clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }
        ISearch search = SearchContainerFragment.getCurrentSearch(fragment);
        if (search != null) {
            search.onQueryChanged(s.toString(), false);
        }
    }
}
