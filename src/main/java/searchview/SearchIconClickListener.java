package searchview;

import android.view.View;

import com.ralrevex.horizon.ui.search.HznSearchView;

/**
 * A click on the search icon opens the field: HznSearchView.clearAndHide shows the main view,
 * hides the icon and raises the keyboard.
 */
public final class SearchIconClickListener implements View.OnClickListener {

    public final HznSearchView searchView;

    public SearchIconClickListener(HznSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View view) {
        searchView.clearAndHide();
    }
}
