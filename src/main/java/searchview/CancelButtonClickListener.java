package searchview;

import android.view.View;

import app.fragment.ViewFragmentKt;
import app.util.CommonExtensionsKt;

import com.ralrevex.horizon.ui.search.HznSearchView;

/**
 * A click on the cancel button closes the field: the reverse of clearAndHide (main view hidden,
 * search icon shown, keyboard hidden), then onSearchCancelled.
 * GUESS: from the button's name and SearchViewListener.onSearchCancelled; the text is left as is.
 */
public final class CancelButtonClickListener implements View.OnClickListener {

    public final HznSearchView searchView;

    public CancelButtonClickListener(HznSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View view) {
        ViewFragmentKt.setVisibilityIfChanged(searchView.mainView, View.GONE);
        ViewFragmentKt.setVisibilityIfChanged(searchView.iconImageView, View.VISIBLE);
        CommonExtensionsKt.hideKeyboardFromActivity(searchView.editText);
        if (searchView.searchViewListener != null) {
            searchView.searchViewListener.onSearchCancelled();
        }
    }
}
