/*
 * Shows the parental control menu with two entries, change PIN and parental settings, each wired
 * or hidden according to a SettingsUtil flag. Opening an entry goes through password verification.
 * showPasswordVerification either pushes a PasswordVerificationFragment that carries the target
 * fragment class, or, when there is no logged-in customer, shows a dialog asking the user to
 * authenticate. onVerified creates the target class by reflection and pushes it with a flag saying
 * the password was checked. Every push goes into full_screen_fragment_container on the back stack,
 * through SlidingAnimationSupport.
 */
package com.ralrevex.orionandroid.ui.fragment.settings;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.ui.anim.SlidingAnimationSupport;
import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;
import com.ralrevex.orionandroid.ui.dialogs.CustomAlertDialog;
import com.ralrevex.orionandroid.ui.settings.CommonSettingsFragment;
import com.ralrevex.orionandroid.ui.tablet.settings.IReaskPassword;
import com.ralrevex.orionandroid.ui.tablet.settings.ParentalSettingsFragment;
import com.ralrevex.orionandroid.ui.tablet.settings.PasswordVerificationFragment;
import com.ralrevex.orionandroid.ui.tablet.settings.VerificationFragment$OnVerifiedListener;
import com.ralrevex.orionandroid.ui.view.HeaderViewBuilder;
import com.ralrevex.orionandroid.horizonconfig.util.SettingsUtil;

import unnamed.ParentalControlBackClickListener;
import unnamed.ParentalControlChangePinClickListener;
import unnamed.ParentalControlSettingsClickListener;
import unnamed.ParentalControlVerifiedDialogListener;

public class ParentalControlFragment extends AbstractFragment implements IReaskPassword,
        VerificationFragment$OnVerifiedListener {
    /**
     * Cached row views; getParentalControl and getChangePin describe how they are remapped and
     * found again.
     */
    private View parentalControlView;
    private View changePinView;

    @Override
    protected void onViewCreated(View view) {

        new HeaderViewBuilder(view)
                .setTitle(getString(2131100392))
                .setBackBtn(new ParentalControlBackClickListener(this));
        // When PIN change is off, the row is hidden instead of wired, and a missing row is
        // ignored.
        if (SettingsUtil.isPinChangeEnabled()) {
            getChangePin(view).setOnClickListener(new ParentalControlChangePinClickListener(this));
        } else {
            View v = view.findViewById(2131558978);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
        // The parental settings row follows the same rule: wired when its flag is on, and
        // otherwise hidden if it is present.
        if (SettingsUtil.isParentalSettingsChangeEnabled()) {
            getParentalControl(view).setOnClickListener(new ParentalControlSettingsClickListener(this));
        } else {
            View v = view.findViewById(R.id.parentalControl);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_settings_parental_control;
    }

    // Used by the click listeners to open the given fragment after password verification.
    public static void startNextFragment(ParentalControlFragment fragment, Class clazz) {
        fragment.showPasswordVerification(clazz);
    }

    private void showPasswordVerification(Class nextFragment) {
        HorizonConfig instance = HorizonConfig.getInstance(getActivity().getApplicationContext());
        // Both a login and a session customer are required. Otherwise the dialog path runs, and
        // its positive button's listener gets nextFragment, so the same target can be opened from
        // there.
        if (instance.isLoggedIn() && instance.getSession().getCustomer() != null) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = SlidingAnimationSupport.beginTransaction(getActivity(), fragmentManager, true);

            Bundle bundle = new Bundle();
            // The target travels in the arguments as a Serializable Class under the key
            // next_fragment.
            bundle.putSerializable("next_fragment", nextFragment);

            PasswordVerificationFragment verificationFragment = new PasswordVerificationFragment();
            verificationFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.full_screen_fragment_container, verificationFragment, null)
                    .addToBackStack(null).commit();
        } else {
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity());
            customAlertDialog.setTitle(R.string.authenticate);
            customAlertDialog.setPositiveButton(R.string.settings, new ParentalControlVerifiedDialogListener(this, nextFragment));
            customAlertDialog.setNegativeButton(R.string.cancel, null);
            customAlertDialog.setMessage(R.string.authenticate_full_entitlement_message);
            customAlertDialog.show();
        }

    }

    @Override
    public void onVerified(Class nextFragment) {
        FragmentManager fragmentManager = getFragmentManager();
        Fragment fragment = null;
        try {
            // nextFragment must be a Fragment subclass with an accessible no-argument constructor.
            // Any failure while creating it or setting its arguments is rethrown as an
            // IllegalArgumentException.
            fragment = (Fragment) nextFragment.newInstance();
            Bundle bundle = new Bundle();
            // hasPassVerified tells the new fragment that verification has already happened.
            bundle.putBoolean("hasPassVerified", true);
            fragment.setArguments(bundle);
        } catch (Exception e) {
            throw new IllegalArgumentException();
        }
        FragmentTransaction fragmentTransaction = SlidingAnimationSupport.beginTransaction(getActivity(), fragmentManager, true);
        fragmentTransaction.add(R.id.full_screen_fragment_container, fragment)
                .addToBackStack(null).commit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        OmnitureHelper.trackState("Settings", "Parental Control");
    }

    @Override
    public void startPinPassCheck() {
    }

    @Override
    public void startParentalPassCheck() {
        // Asking again for the parental password restarts verification, with
        // ParentalSettingsFragment as the target.
        showPasswordVerification(ParentalSettingsFragment.class);
    }

    public static void goBack(ParentalControlFragment fragment) {
        // The back stack is popped only while the fragment is attached; for a detached fragment
        // the call does nothing.
        if (fragment.getActivity() != null) {
            fragment.getFragmentManager().popBackStack();
        }
    }

    public View getParentalControl(View v) {
        // Looked up once per view hierarchy and cached, and v must contain R.id.parentalControl.
        // Afterwards the id becomes the string resource id, so findViewById(R.id.parentalControl)
        // no longer finds this view.
        if (parentalControlView == null || v.findViewById(R.string.parental_control) != parentalControlView) {
            parentalControlView = v.findViewById(R.id.parentalControl);
            parentalControlView.setTag(R.string.parental_control);
            parentalControlView.setId(R.string.parental_control);
        }
        return parentalControlView;
    }

    /**
     * Uses the same caching and id remapping as getParentalControl, here for R.id.changePin and
     * R.string.change_pin. The lookup throws NullPointerException if v has no R.id.changePin.
     */
    public View getChangePin(View v) {
        if (changePinView == null || v.findViewById(R.string.change_pin) != changePinView) {
            changePinView = v.findViewById(R.id.changePin);
            changePinView.setTag(R.string.change_pin);
            changePinView.setId(R.string.change_pin);
        }
        return changePinView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wires the shared settings search after the base class has handled the view.
        CommonSettingsFragment.initSearch(view);
    }
}
