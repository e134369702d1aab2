package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.tablet.settings.PasswordVerificationFragment;

/** OK on the password locked dialog: no try is possible until the lock ends, so the verification screen closes. */
public final class LockedPasswordDialogListener implements View.OnClickListener {
    private final PasswordVerificationFragment fragment;

    public LockedPasswordDialogListener(PasswordVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PasswordVerificationFragment.finishVerificationActivity(fragment);
    }
}
