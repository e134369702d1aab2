package app.scroll;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The before and after callbacks are no-ops, so subclasses write only onTextChanged.
 */
public abstract class TextWatcherAdapter implements TextWatcher {
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
