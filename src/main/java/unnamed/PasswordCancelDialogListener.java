package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.tablet.settings.PasswordVerificationFragment;

/** Cancel on the password error dialog: the verification screen closes without a verified password. */
public final class PasswordCancelDialogListener implements View.OnClickListener {
    private final PasswordVerificationFragment fragment;

    public PasswordCancelDialogListener(PasswordVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PasswordVerificationFragment.finishVerificationActivity(fragment);
    }
}
