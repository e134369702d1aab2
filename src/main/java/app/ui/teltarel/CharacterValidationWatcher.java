/*
 * Checks a profile name on every text change while the edit page has a listener. It collects
 * characters outside printable ASCII and shows an error listing them, but only when that set
 * changes. It clears the error once no such characters remain. The text is then always sent to the
 * presenter as the title. After that, either the edit fragment's save handler or its delete
 * handler is called.
 */
package app.ui.teltarel;

import com.google.android.material.textfield.TextInputLayout;
import com.ralrevex.horizon.ui.settings.ralritec.TeltaRelUserEditPageView;
import com.ralrevex.orionandroid.R;

import app.query.util.StringUtils;

import app.scroll.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.List;

public class CharacterValidationWatcher extends TextWatcherAdapter {
    public final TeltaRelUserEditPageView editPage;
    /**
     * Last set of unsupported characters that was reported, in first-seen order. Comparing against
     * it avoids setting the same error again on every keystroke.
     */
    public final List<Character> unsupportedChars = new ArrayList<>();

    public CharacterValidationWatcher(TeltaRelUserEditPageView editPage) {
        this.editPage = editPage;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.editPage.listener != null) {
            final String input = s.toString();
            // Characters outside the printable ASCII range are not supported
            final List<Character> unsupported = new ArrayList<>();
            for (char c : input.toCharArray()) {
                // Space (0x20) through tilde (0x7E) pass. For example, "café" yields ['é'], and
                // each character is listed only once.
                if ((c < ' ' || c > '~') && !unsupported.contains(c)) {
                    unsupported.add(Character.valueOf(c));
                }
            }
            final boolean unsupportedCharactersCleared;
            if (unsupported.isEmpty()) {
                this.unsupportedChars.clear();
                unsupportedCharactersCleared = true;
            } else {
                // List equality depends on order, so the same characters in a new first-seen order
                // set the error again.
                if (!unsupported.equals(this.unsupportedChars)) {
                    this.unsupportedChars.clear();
                    this.unsupportedChars.addAll(unsupported);
                    String error = String.format(this.editPage.getContext().getText(R.string.VP_INFO_CHARACTER_UNSUPPORTED).toString(), StringUtils.joinIterable(", ", this.unsupportedChars, true));
                    this.editPage.textInputLayout.setError(error);
                    this.editPage.textInputLayout.setErrorEnabled(true);
                }
                unsupportedCharactersCleared = false;
            }
            if (unsupportedCharactersCleared) {
                TextInputLayout layout = this.editPage.textInputLayout;
                if (layout.isErrorEnabled()) {
                    layout.setErrorEnabled(false);
                }
            }
            TeltaRelEditFragment.EditPageListener listener = (TeltaRelEditFragment.EditPageListener)this.editPage.listener;
            listener.editFragment.presenter.showTitle(input);
            // onSaveClicked runs only for non-blank text with no unsupported characters. For
            // example, "  " or "é" leads to onDeleteClicked instead.
            if (input.length() >= 1 && !input.trim().isEmpty() && unsupportedCharactersCleared) {
                listener.editFragment.onSaveClicked();
            } else {
                listener.editFragment.onDeleteClicked();
            }
        }

    }
}
