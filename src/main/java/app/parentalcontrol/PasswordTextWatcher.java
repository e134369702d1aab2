/*
 * Keeps the password fragment's confirm button in step with its field on every change, including
 * text set from code.
 */
package app.parentalcontrol;

import com.ralrevex.horizon.ui.listeners.SimpleTextWatcher;

/*
 * Enables the confirm button only while a password is entered.
 */
public class PasswordTextWatcher extends SimpleTextWatcher {
    public final ParentalControlPasswordFragment fragment;

    public PasswordTextWatcher(ParentalControlPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // confirmButton is read on each change, so the watcher must be attached only after that
        // field is bound.
        fragment.confirmButton.setEnabled(text.length() > 0);
    }
}
