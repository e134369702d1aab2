package unnamed;

import android.view.View;

import by.eltafen.android.xcore.utils.UiUtil;

import com.ralrevex.orionandroid.ui.fragment.search.SearchContainerFragment;

/** The search box's focus: the keyboard shows with it (while search is on top) and hides without it. */
public final class SearchFocusChangeListener implements View.OnFocusChangeListener {

    private final SearchContainerFragment fragment;

    public SearchFocusChangeListener(SearchContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            fragment.showKeyboardIfSearchCurrent(view);
        } else {
            UiUtil.hideKeyboard(view);
        }
    }
}
