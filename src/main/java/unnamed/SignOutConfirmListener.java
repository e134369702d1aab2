package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.SignOutFragment;

/** "Sign out" in the settings sign-out dialog: signs out. */
public final class SignOutConfirmListener implements View.OnClickListener {

    private final SignOutFragment fragment;

    public SignOutConfirmListener(SignOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SignOutFragment.signOut(fragment);
    }
}
