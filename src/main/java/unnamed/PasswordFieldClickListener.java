package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.tablet.settings.PasswordVerificationFragment;

/** The password screen's confirm button: hides the keyboard and sends the entered password for verification. */
public final class PasswordFieldClickListener implements View.OnClickListener {
    private final PasswordVerificationFragment fragment;

    public PasswordFieldClickListener(PasswordVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PasswordVerificationFragment.hideKeyboard(fragment, view.getWindowToken());
        PasswordVerificationFragment.verifyPassword(fragment);
    }
}
