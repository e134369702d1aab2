package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.anim.SlidingAnimationSupport;
import com.ralrevex.orionandroid.ui.fragment.AccountSettingsFragment;
import com.ralrevex.orionandroid.ui.fragment.settings.ParentalControlFragment;

/**
 * "Settings" on the parental control's sign-in request: the account settings (its sign-in form)
 * open over the menu, on the back stack, and forward to the parental control item after sign-in
 * (2131100392: the id the parental control's header title reads). Guess: no file shows the step;
 * the wanted screen (nextFragment) still opens from the menu after the password check.
 */
public final class ParentalControlVerifiedDialogListener implements View.OnClickListener {

    private final ParentalControlFragment fragment;

    public ParentalControlVerifiedDialogListener(ParentalControlFragment fragment, Class nextFragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragment.getActivity() != null && fragmentManager != null) {
            SlidingAnimationSupport.beginTransaction(fragment.getActivity(), fragmentManager, true)
                    .add(R.id.full_screen_fragment_container, AccountSettingsFragment.newInstance(2131100392))
                    .addToBackStack(null).commit();
        }
    }
}
