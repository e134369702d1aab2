/*
 * Phone settings screen that turns taps on settings rows into fragments stacked on R.id.content.
 * Some rows need a signed-in user. For those, the item is stored as pending and a login flow
 * starts; when the screen resumes after a successful login, the pending item is opened and then
 * cleared. A settings item can also be preselected through the fragment arguments; it is opened
 * once when the view is created. The fragment re-checks the login state when created and on
 * refresh, and removes the account screen if the user is no longer logged in.
 */
package com.ralrevex.orionandroid.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralrevex.horizon.ui.anim.SlidingAnimationSupport;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.auth.LoginHelper;
import com.ralrevex.orionandroid.auth.LoginRunnableModel;
import com.ralrevex.orionandroid.extensions.FragmentManagerExtension;
import com.ralrevex.orionandroid.extensions.FragmentTransactionExtension;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.ui.activity.common.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.helper.MonkeyHelper;
import app.devicemanagement.DeviceManagementFragment;
import app.diagnostics.DiagnosticsSettingsFragment;
import com.ralrevex.orionandroid.ui.settings.faqsettings.FAQSettingsFragment;
import com.ralrevex.orionandroid.ui.settings.parent.control.ParentalControlBaseFragment;
import app.privacy.PrivacyPolicyFragment;
import settings.accountprofiles.AccountAndProfilesFragment;
import app.defaultbox.RecordingsSettingsFragment;
import com.ralrevex.orionandroid.ui.settings.terms.RecommendationFragment;
import com.ralrevex.orionandroid.ui.settings.terms.TermsOptInFragment;
import settings.channels.ChannelSettingsFragment;
import app.settings2.AppLanguageSettingsFragment;
import com.ralrevex.orionandroid.ui.settings.tvsetting.TVSettingsFragment;
import com.ralrevex.orionandroid.ui.settings.tvsetting.obo.FavoriteChannelFragment;
import com.ralrevex.orionandroid.ui.startup.MyMediaBoxesFragment;
import com.ralrevex.orionandroid.ui.startup.onboard.OnboardFragment;

/**
 * Implements OnVerifiedListener so a verification step can hand back the fragment to show once it
 * succeeds.
 */
public class PhoneSettingsFragment extends CommonSettingsFragment
        implements VerificationFragment.OnVerifiedListener {
    public static PhoneSettingsFragment newInstance() {
        return new PhoneSettingsFragment();
    }

    /**
     * The item is stored as a Serializable under DEFAULT_SETTINGS_ITEM and read back in
     * onViewCreated.
     */
    public static PhoneSettingsFragment newInstance(SettingsItem settingsItem) {
        PhoneSettingsFragment phoneSettingsFragment = new PhoneSettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DEFAULT_SETTINGS_ITEM", settingsItem);
        phoneSettingsFragment.setArguments(bundle);
        return phoneSettingsFragment;
    }

    @Override
    public void onViewCreated(View view) {
        // No arguments, or no stored item, means the plain settings list is shown.
        Bundle arguments = getArguments();
        if (arguments != null){
            SettingsItem settingsItem = (SettingsItem) arguments.getSerializable("DEFAULT_SETTINGS_ITEM");
            if (settingsItem != null){
                // When LOCALE_CHANGED is true the item opens without the slide animation. Only the
                // LANGUAGE and STREAM_SETTINGS cases honour the animate flag.
                openSettingsItem(settingsItem, !arguments.getBoolean("LOCALE_CHANGED"));
                // Clearing the key makes the preselection one-shot, so recreating the view does
                // not push the same screen again.
                arguments.putSerializable("DEFAULT_SETTINGS_ITEM", null);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Settings page tracking fires here, and again whenever SettingsFragment's login-status
        // receiver re-invokes this method.
        ILgiTracker.Impl.get().trackPageSettings();
        checkLoggedInState();
    }

    @Override
    final void refreshLayout() {
        checkLoggedInState();
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        if (view != null) {
            ViewGroup container = (ViewGroup) view.findViewById(R.id.settings_container);
            if (container != null) {
                // The media boxes button is re-initialised on every resume, only once the view and
                // its settings_container exist.
                initMediaBoxesButton(container);
            }
        }

        // The pending item is set only by showFragmentAfterLogin when the user was not valid.
        // Opening and then resetting it makes the screen appear once on return from login.
        if (getPendingSettingsItem() != null){
            openSettingsItem(getPendingSettingsItem(), true);
            resetPendingSettingsItem();
        }
    }

    private void openTvSettings(SettingsItem settingsItem) {
        HorizonConfig horizonConfig = HorizonConfig.getInstance();
        // For example, with RalriTec available and not in VP limited mode, FavoriteChannelFragment
        // is shown; if either check fails, TVSettingsFragment is shown.
        Fragment fragment = horizonConfig.isRalriTecAvailable() && !horizonConfig.isVPLimitedMode()
                ? FavoriteChannelFragment.newInstance()
                : TVSettingsFragment.newInstance();
        showFragmentAfterLogin(fragment, settingsItem);
    }

    private void openAccountAndProfiles() {
        showFragmentAfterLogin(new AccountAndProfilesFragment(), SettingsItem.ACCOUNT_AND_PROFILES);
    }

    private void openMyMediaBoxes() {
        Bundle bundle = new Bundle();
        // MyMediaBoxesFragment is given the settings-specific layout and a FROM_SETTINGS flag
        // through its bundle.
        bundle.putInt("LAYOUT", R.layout.fragment_settings_mediabox);
        bundle.putBoolean("FROM_SETTINGS", true);
        showFragmentAfterLogin(MyMediaBoxesFragment.newInstance(bundle), SettingsItem.MY_MEDIABOXES);
    }

    private void openDeviceManagement() {
        showFragmentAfterLogin(new DeviceManagementFragment(), SettingsItem.DEVICE_MANAGMENT);
    }

    @Override
    public void onClick(View v) {
        // Returns early when MonkeyHelper.isMonkey() is true, so no settings screen opens.
        if (MonkeyHelper.isMonkey()){
            return;
        }
        // Each settings row carries its SettingsItem as the view tag; a view without a tag is
        // ignored.
        SettingsItem settingsItem = (SettingsItem) v.getTag();
        if (settingsItem == null) {
            return;
        }
        openSettingsItem(settingsItem, true);
        // Clearing the pending item keeps a login-gated item left from an abandoned login from
        // reopening on the next resume.
        resetPendingSettingsItem();
    }

    /**
     * Items without a case here (MY_DEVICES, CHANGE_PIN, INFO) do nothing. Media boxes, TV
     * channels, device management, account, parental control, recommendations and recordings need
     * a login. The others are added directly, some with the back-stack name "settings".
     */
    private void openSettingsItem(SettingsItem settingsItem, boolean animate) {
        switch (settingsItem) {
            case MY_MEDIABOXES:
                openMyMediaBoxes();
                break;
            case MY_TV_CHANNELS:
                openTvSettings(SettingsItem.MY_TV_CHANNELS);
                break;
            case DEVICE_MANAGMENT:
                openDeviceManagement();
                break;
            case ACCOUNT_AND_PROFILES:
                openAccountAndProfiles();
                break;
            case LANGUAGE:
                addFragment(new AppLanguageSettingsFragment(), null, animate);
                break;
            case PARENTAL_CONTROL:
                showFragmentAfterLogin(ParentalControlBaseFragment.newInstance(), SettingsItem.PARENTAL_CONTROL);
                break;
            case RECOMMENDATIONS_SETTINGS:
                showFragmentAfterLogin(RecommendationFragment.newInstance(), SettingsItem.RECOMMENDATIONS_SETTINGS);
                break;
            case TERMS_AND_CONDITIONS:
                Bundle bundle = new Bundle();
                bundle.putBoolean("EXTRA_FROM_SETTINGS", true);
                addFragment(TermsOptInFragment.newInstance(bundle), "settings", true);
                break;
            case PRIVACY_POLICY:
                bundle = new Bundle();
                bundle.putBoolean("EXTRA_FROM_SETTINGS", true);
                Fragment policyFragment = new PrivacyPolicyFragment();
                policyFragment.setArguments(bundle);
                addFragment(policyFragment, "settings", true);
                break;
            case IMPRESSUM:
                addFragment(new ChannelSettingsFragment(), "settings", true);
                break;

            case HELP:
                addFragment(new OnboardFragment(), null, true);
                break;
            case FAQ:
                addFragment(new FAQSettingsFragment(), "settings", true);
                break;
            case DEV_SETTINGS:
                // Any fragment the factory returns is pushed; a null result opens nothing.
                Fragment fragment = createDevSettingsFragmentInstance();
                if (fragment != null) {
                    addFragment(fragment, null, true);
                }
                break;
            case STREAM_SETTINGS:
                addFragment(AppPreferencesFragment.newInstance(), null, animate);
                break;
            case DIAGNOSTICS:
                addFragment(new DiagnosticsSettingsFragment(), "settings", true);
                break;
            case RECORDINGS:
                showFragmentAfterLogin(new RecordingsSettingsFragment(), SettingsItem.RECORDINGS);
                break;
        }
    }

    /**
     * A valid user gets the fragment pushed with animation at once. Otherwise the item is
     * remembered as pending and the same fragment instance is handed to the login flow.
     */
    private void showFragmentAfterLogin(Fragment fragmentToAdd, SettingsItem settingsItem) {
        if (isValidUser()) {
            addFragment(fragmentToAdd, null, true);
        } else {
            setPendingSettingsItem(settingsItem);
            startLogin(fragmentToAdd, settingsItem);
        }
    }

    private void checkLoggedInState() {
        FragmentManager fragmentManager = getFragmentManager();
        // Only the fragment currently in R.id.content is examined; an account screen lower in the
        // stack is left in place.
        Fragment lastFragment = fragmentManager.findFragmentById(R.id.content);
        if (!HorizonConfig.getInstance().isLoggedIn()) {
            if (lastFragment instanceof AccountAndProfilesFragment) {
                // Removes the account screen and pops its back-stack entry, then sends the user to
                // login with that same fragment, so it comes back after a successful login.
                fragmentManager.beginTransaction().remove(lastFragment).commit();
                fragmentManager.popBackStack();

                startLogin(lastFragment, SettingsItem.ACCOUNT_AND_PROFILES);
            }
        }
    }

    private void startLogin(final Fragment fragmentToAdd, final SettingsItem settingsItem) {
        // If the fragment is detached, getActivity() returns null and no login is started.
        BaseMenuActivity activity = (BaseMenuActivity) getActivity();
        if (activity != null) {
            LoginHelper.startLoginActivity(new LoginRunnableModel(activity,
                    new Runnable() {
                        @Override
                        public void run() {
                            // After login the buttons are refreshed to reflect the signed-in
                            // state, before the requested fragment is pushed.
                            updateButtons(getView());
                            addFragment(fragmentToAdd, null, true);
                        }
                    }, settingsItem, true, false, false));
        }
    }

    @Override
    protected void addButtonToList(View view) {
        // Not used for phone
    }

    @Override
    public void onVerified(Fragment fragmentToShow) {
        // The verified fragment is added without animation and without hiding the current one,
        // unlike addFragment.
        FragmentManagerExtension.addFragmentWithBackStackTag(getFragmentManager(), R.id.content, fragmentToShow, null);
    }

    /**
     * When animated, the transaction comes from SlidingAnimationSupport. Otherwise the fragment
     * now in R.id.content is hidden so it does not draw under the new one. Either way the new
     * fragment goes onto the back stack under the given name (null means unnamed). Nothing happens
     * while the activity or fragment manager is missing.
     */
    private void addFragment(Fragment fragment, String tag, boolean animate) {
        FragmentActivity activity = getActivity();
        FragmentManager fragmentManager = getFragmentManager();
        if (activity != null && fragmentManager != null) {
            FragmentTransaction transaction;
            if (animate) {
                transaction = SlidingAnimationSupport.beginTransaction(activity, fragmentManager, true);
            } else {
                transaction = fragmentManager
                        .beginTransaction().hide(fragmentManager.findFragmentById(R.id.content));
            }
            transaction.add(R.id.content, fragment)
                    .addToBackStack(tag);
            FragmentTransactionExtension.commit(transaction, fragmentManager);
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_phone_settings;
    }

    @Override
    public String getOmniturePage() {
        return "Settings";
    }

    @Override
    public int getToolbarContainerPosition() {
        return 1;
    }

}
