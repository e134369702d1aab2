package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The password field's watcher: the confirm buttons (the second may be missing from the layout) are enabled only
 * while some password is entered (guess from the two buttons the screen hands it).
 */
public final class PasswordTextWatcher implements TextWatcher {
    private final View confirmButton;
    private final View secondConfirmButton;

    public PasswordTextWatcher(View confirmButton, View secondConfirmButton) {
        this.confirmButton = confirmButton;
        this.secondConfirmButton = secondConfirmButton;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        boolean entered = text != null && text.length() > 0;
        confirmButton.setEnabled(entered);
        if (secondConfirmButton != null) {
            secondConfirmButton.setEnabled(entered);
        }
    }
}
