package searchview;

import android.view.View;

import app.util.CommonExtensionsKt;

import com.ralrevex.horizon.ui.search.HznSearchView;

/**
 * Keeps the keyboard with the field's focus: raised when the field gains focus, hidden when it
 * loses it.
 * GUESS: from the name only (no caller reads it back).
 */
public final class SearchFocusChangeListener implements View.OnFocusChangeListener {

    public final HznSearchView searchView;

    public SearchFocusChangeListener(HznSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            CommonExtensionsKt.showKeyboard(view);
        } else {
            CommonExtensionsKt.hideKeyboardFromActivity(view);
        }
    }
}
