package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.tablet.settings.PasswordVerificationFragment;

/** OK on the wrong password dialog: the (cleared) field gets the keyboard for the next try. */
public final class IncorrectPasswordDialogListener implements View.OnClickListener {
    private final PasswordVerificationFragment fragment;

    public IncorrectPasswordDialogListener(PasswordVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PasswordVerificationFragment.focusPasswordInput(fragment);
    }
}
