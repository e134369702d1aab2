package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.tablet.settings.PasswordVerificationFragment;

/** The password field hides the keyboard when it loses focus. */
public final class PasswordFocusChangeListener implements View.OnFocusChangeListener {
    private final PasswordVerificationFragment fragment;

    public PasswordFocusChangeListener(PasswordVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            PasswordVerificationFragment.hideKeyboard(fragment, view.getWindowToken());
        }
    }
}
