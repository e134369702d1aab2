package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.tablet.settings.PasswordVerificationFragment;

/** The password check's header back button: goes back as the device back key does. */
public final class BackButtonClickListener implements View.OnClickListener {
    private final PasswordVerificationFragment fragment;

    public BackButtonClickListener(PasswordVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
