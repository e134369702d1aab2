/*
 * Hosts the parental control settings and picks what fills its child container from the parental
 * access type in the config. With "pin" access it shows the settings fragment and puts a PIN entry
 * step over it. Otherwise it shows a password fragment, except on large layouts with no
 * TabletSettingsFragment responder, where it pops the back stack. The fragment also serves as the
 * listener for verification, change-PIN clicks, login requests and completed PIN changes. The
 * pinDialog field is shared by refresh, showPinDialog and onPinChanged, and the PIN cache is
 * cleared when the fragment is destroyed.
 */
package com.ralrevex.orionandroid.ui.settings.parent.control;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import by.eltafen.android.xcore.utils.ResponderUtils;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ICustomAlertDialog;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.extensions.FragmentManagerExtension;
import com.ralrevex.orionandroid.extensions.FragmentTransactionExtension;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.legacy.fragment.OmniturePageFragment;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.ui.base.interfaces.StartLogin;
import com.ralrevex.orionandroid.ui.settings.TabletSettingsFragment;
import com.ralrevex.orionandroid.ui.settings.VerificationFragment;
import com.ralrevex.orionandroid.ui.settings.pin.IPinCache;
import com.ralrevex.orionandroid.ui.settings.pin.PinChangeFragment;
import com.ralrevex.orionandroid.ui.settings.pin.PinDialog;

public class ParentalControlBaseFragment extends OmniturePageFragment implements VerificationFragment.OnVerifiedListener,
        ParentalControlPasswordFragment.OnNotLoggedInListener, ParentalControlSettingsFragment.OnChangePinListener,
        PinChangeFragment.IPinChangeListener {

    /**
     * Read anew on each refresh. onChangePinClick relies on it to choose the PIN type.
     */
    private String accessType;

    /**
     * Holds the PIN fragment created last. Each showPinDialog call replaces it, and refresh
     * dismisses the old one first.
     */
    private PinDialog pinDialog;

    public static ParentalControlBaseFragment newInstance() {
        Bundle args = new Bundle();
        ParentalControlBaseFragment fragment = new ParentalControlBaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ILgiTracker.Impl.get().trackPageSettings("Parental Control", "Parental Settings");
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!HorizonConfig.getInstance().isLarge()) {
            getActivity().setTitle(R.string.USER_SETTINGS_SECTION_PARENTAL_CONTROL_NOCAPS);
        }
        // Runs on every start, so coming back to this screen checks the access type again and
        // rebuilds the content.
        refresh();
    }

    private void refresh() {
        accessType = HorizonConfig.getInstance().getCq5().getParentalAccessType();

        PinDialog pinDialog = this.pinDialog;
        if (pinDialog != null) {
            pinDialog.dismiss();
        }
        if ("pin".equals(accessType)) {
            showSettingsFragment();
            showPinDialog(0);
        } else {
            // On large layouts with no TabletSettingsFragment found as a responder, the screen
            // leaves by popping the activity back stack instead of showing the password step.
            if (HorizonConfig.getInstance().isLarge()
                    && ResponderUtils.findFirstResponderFor(this, TabletSettingsFragment.class) == null) {
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                showPasswordFragment();
            }
        }
    }

    private void showPasswordFragment() {
        Fragment fragment = new ParentalControlPasswordFragment();
        Bundle arguments = new Bundle();
        // The settings fragment class is passed as the screen to open after the password step,
        // which ties in with onVerified receiving a next fragment.
        arguments.putSerializable("next_fragment", ParentalControlSettingsFragment.class);
        fragment.setArguments(arguments);

        // commitNow applies the replacement at once, so the container is settled before anything
        // else is added to it.
        getChildFragmentManager().beginTransaction().replace(R.id.parental_control_base_content, fragment).commitNow();
    }

    private void showSettingsFragment() {
        Fragment fragment = new ParentalControlSettingsFragment();

        // In the "pin" path, this synchronous replace puts the settings fragment in place before
        // showPinDialog(0) adds the PIN fragment to the same container.
        getChildFragmentManager().beginTransaction().replace(R.id.parental_control_base_content, fragment).commitNow();
    }

    @Override
    public void onPinChanged() {
        // Returns without an alert when the fragment is detached, since the dialog needs a
        // context.
        if (getContext() == null) {
            return;
        }
        IDialogManager dialogManager = IDialogManager.Impl.get();
        ICustomAlertDialog customAlertDialog = dialogManager.getCustomAlertDialog(getContext());
        customAlertDialog.setTitleText(R.string.PIN_CHANGE_PARENTAL_CONTROL_NEW_PIN_OK_HEADER);
        customAlertDialog.setMessage(R.string.PIN_CHANGE_PARENTAL_CONTROL_NEW_PIN_OK_BODY);
        customAlertDialog.setPositiveButton(R.string.BUTTON_OK, v -> {
            // The OK button closes the PIN fragment only if it is still added, which avoids
            // dismissing one that is already gone.
            if (pinDialog != null && pinDialog.isAdded()) {
                pinDialog.dismiss();
            }
        });
        dialogManager.showAlertDialog(customAlertDialog);
    }

    @Override
    public void onVerified(Fragment nextFragment) {
        FragmentManagerExtension.replaceChildFragment(this, R.id.parental_control_base_content, nextFragment);
    }

    @Override
    public void onChangePinClick() {
        // Example: with access type "pin" the dialog opens as type 1; with any other value,
        // including null, it opens as type 2.
        showPinDialog("pin".equals(accessType) ? 1 : 2);
    }

    @Override
    public boolean needShowDownloadBar() {
        return false;
    }

    @Override
    public boolean needShowMinicompanionBar() {
        return false;
    }

    @Override
    public void onNotLoggedIn() {
        if (getActivity() instanceof StartLogin) {
            ((StartLogin) getActivity()).login(() -> {
                // Do nothing
            });
        }
    }

    /**
     * Type 0 with "pin" access is the initial entry on large layouts and goes inline into the
     * content container. Every other case on large layouts is shown as a dialog tagged "pin". On
     * small layouts the fragment is marked fullscreen: type 0 is added to the container with an
     * open transition, and other types are shown as a dialog.
     */
    private void showPinDialog(final int pinType) {

        pinDialog = PinChangeFragment.newInstance(pinType);
        final FragmentManager fragmentManager = getChildFragmentManager();
        if (HorizonConfig.getInstance().isLarge()) {
            if ("pin".equals(accessType) && pinType == 0) {
                // just put fragment to content without dialog
                FragmentManagerExtension.addFragment(fragmentManager, R.id.parental_control_base_content, pinDialog);
            } else {
                pinDialog.show(fragmentManager, "pin");
            }
        } else {
            Bundle arguments = pinDialog.getArguments();
            // PinChangeFragment.newInstance may leave no arguments, so a bundle is created to
            // carry the fullscreen flag.
            if (arguments == null) {
                arguments = new Bundle();
            }
            arguments.putBoolean("is_fullscreen", true);
            pinDialog.setArguments(arguments);
            if (pinType == 0) {
                FragmentTransactionExtension.commit(fragmentManager.beginTransaction()
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .add(R.id.parental_control_base_content, pinDialog),
                        fragmentManager);
            } else {
                pinDialog.show(fragmentManager, "pin");
            }
        }
    }

    @Override
    public void onBackOfficeChanged() {
        // Large layouts rebuild in place; small layouts leave the screen through the activity's
        // back handling.
        if (HorizonConfig.getInstance().isLarge()) {
            refresh();
        } else {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) {
                fragmentActivity.onBackPressed();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears the cached PINs before super.onDestroy, so no cached PIN outlives this screen.
        IPinCache.Impl.get().clear();
        super.onDestroy();
    }

    @Override
    public String getOmniturePage() {
        return "Settings";
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_parental_control_base;
    }
}
