/*
 * Shared stateless editor listener that hides the keyboard for the search, done and next IME
 * actions.
 */
package app.search.results;

import android.view.KeyEvent;
import android.widget.TextView;

import app.util.CommonExtensionsKt;

public final class SearchSubmitListener implements TextView.OnEditorActionListener {
    public static final SearchSubmitListener INSTANCE = new SearchSubmitListener();

    @Override
    public final boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
        // IME actions search (3), done (6) and next (5) hide the keyboard
        if (3 == i || 6 == i || 5 == i) {
            CommonExtensionsKt.hideKeyboardFromActivity(view);
        }
        // Returning true consumes every editor action, including ones that leave the keyboard
        // shown.
        return true;
    }
}
