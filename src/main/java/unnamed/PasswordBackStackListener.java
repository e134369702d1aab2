package unnamed;

import androidx.fragment.app.FragmentManager;

import com.ralrevex.orionandroid.ui.tablet.settings.PasswordVerificationFragment;

/**
 * Back on the password screen (phones) while the password is not yet verified: the field gets the keyboard again,
 * posted on the screen's handler so it runs once the back stack change is done.
 */
public final class PasswordBackStackListener implements FragmentManager.OnBackStackChangedListener {
    private final PasswordVerificationFragment fragment;

    public PasswordBackStackListener(PasswordVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBackStackChanged() {
        if (fragment.isVisible() && !PasswordVerificationFragment.isPasswordVerified(fragment)) {
            PasswordVerificationFragment.getHandler(fragment).post(new Runnable() {
                @Override
                public void run() {
                    PasswordVerificationFragment.focusPasswordInput(fragment);
                }
            });
        }
    }
}
