/*
 * Hosts the tablet settings screen, where each SettingsItem-tagged menu button swaps the
 * right-hand content frame (tablet_settings_frame_content) for that item's child fragment. Clicks,
 * login completion and refreshes all go through setFragment. setFragment sets the page title,
 * picks the child fragment and then highlights the matching button. Items that need an account go
 * through requireLoginActivity, which shows the real screen for a valid user and otherwise shows
 * an inline login pane while remembering the item as pending. The selected item lives in
 * mCurrentItem. When it is null, getDefaultSettingsItem chooses the first item to show: a pending
 * item first, then the item from the arguments, then a default that depends on the config.
 */
package com.ralrevex.orionandroid.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.extensions.FragmentManagerExtension;
import com.ralrevex.orionandroid.extensions.KeyboardKt;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.ui.base.interfaces.ILoginRelatedBehaviour;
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
import com.ralrevex.orionandroid.ui.startup.onboard.TabletSettingsOnboardFragment;
import com.ralrevex.orionandroid.utils.UiUtil;

import java.util.List;

public class TabletSettingsFragment extends CommonSettingsFragment implements ILoginRelatedBehaviour, VerificationFragment.OnVerifiedListener, LoginResponder {
    /**
     * Item whose screen is in the content frame; null means the next loadCurrentItem picks a
     * default.
     */
    private SettingsItem mCurrentItem;
    /**
     * String resource id of the highlighted button, used as its key in mItems; -1 while nothing
     * has been highlighted yet.
     */
    private int          mActiveButtonId  = -1;

    /**
     * Menu buttons keyed by their SettingsItem's string resource id, created lazily by
     * addButtonToList.
     */
    private SparseArray<TextView> mItems;

    /**
     * A null item leaves DEFAULT_SETTINGS_ITEM out of the arguments, so getDefaultSettingsItem
     * falls back to the config-based default.
     */
    public static TabletSettingsFragment newInstance(SettingsItem settingsItems, boolean isFromSettings) {
        Bundle params = new Bundle();
        if (settingsItems != null) {
            params.putSerializable("DEFAULT_SETTINGS_ITEM", settingsItems);
        }
        params.putBoolean("FROM_SETTINGS", isFromSettings);
        TabletSettingsFragment f = new TabletSettingsFragment();
        f.setArguments(params);

        return f;
    }

    @Override
    public void onDestroyView() {
        // Clearing the item makes a recreated view choose its item again through
        // getDefaultSettingsItem rather than reuse the stale one.
        mCurrentItem = null;
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View v = getView();
        FragmentActivity activity = getActivity();
        // Without a view or an activity there is no frame to fill, so nothing is loaded.
        if (v == null || activity == null) {
            return;
        }

        loadCurrentItem();
    }

    /**
     * Keeps the current item if one is set, otherwise resolves the default once, then redisplays
     * it through setFragment.
     */
    private void loadCurrentItem() {
        if (mCurrentItem == null) {
            mCurrentItem = getDefaultSettingsItem();
        }
        setFragment(mCurrentItem);
    }

    @Override
    final void refreshLayout() {
        loadCurrentItem();
    }

    @Override
    public String getOmniturePage() {
        return "Settings";
    }

    @Override
    protected void addButtonToList(View button) {
        // Buttons can be registered before any other use of the map, so it is created on first
        // registration.
        if (mItems == null) {
            mItems = new SparseArray<>();
        }
        Object tag = button.getTag();
        // Only TextViews tagged with a SettingsItem are tracked; other buttons cannot be
        // highlighted by setActiveButton.
        if (button instanceof TextView && tag instanceof SettingsItem) {
            SettingsItem type = (SettingsItem) tag;
            mItems.put(type.getStringId(), (TextView) button);
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_tablet_settings;
    }

    @Nullable
    public TextView getTitleView() {
        View view = getView();
        return view == null ? null : (TextView) view.findViewById(R.id.page_title);
    }

    public void setTitle(CharSequence title) {
        TextView titleView = getTitleView();
        UiUtil.setTextOrHide(titleView, title);
    }

    public void setFragment(SettingsItem settingsItem) {

        Context context = getContext();
        if (context != null) {
            // The title is set before the switch, so it changes even when a branch shows a login
            // pane or replaces nothing.
            setTitle(context.getString(settingsItem.getStringId()));
        }

        switch (settingsItem) {
            case PARENTAL_CONTROL:
                ILgiTracker.Impl.get().trackPageSettings("Parental Control");
                requireLoginActivity(ParentalControlBaseFragment.class, null, settingsItem);
                break;
            case ACCOUNT_AND_PROFILES:
                requireLoginActivity(AccountAndProfilesFragment.class, null, settingsItem);
                break;
            case LANGUAGE:
                HorizonConfig horizonConfig = HorizonConfig.getInstance();
                // This is the same config test used by getDefaultSettingsItem and MY_TV_CHANNELS.
                // With the feature available and not in limited mode, the language screen is
                // AppLanguageSettingsFragment; otherwise it is AppPreferencesFragment.
                boolean isRalriTec = horizonConfig.isRalriTecAvailable() && !horizonConfig.isVPLimitedMode();
                if (isRalriTec) {
                    FragmentManagerExtension.replaceChildFragment(this, R.id.tablet_settings_frame_content, new AppLanguageSettingsFragment());
                } else {
                    FragmentManagerExtension.replaceChildFragment(this, R.id.tablet_settings_frame_content, AppPreferencesFragment.newInstance());
                }
                break;
            case MY_TV_CHANNELS: {
                HorizonConfig tvConfig = HorizonConfig.getInstance();
                if(tvConfig.isRalriTecAvailable() && !tvConfig.isVPLimitedMode()) {
                    requireLoginActivity(FavoriteChannelFragment.class, null, settingsItem);
                } else {
                    requireLoginActivity(TVSettingsFragment.class, null, settingsItem);
                }
                break;
            }
            case MY_MEDIABOXES:
                // The media-box screen needs its layout and inline-login flags in its arguments;
                // requireLoginActivity passes this bundle through unchanged.
                Bundle bundle = new Bundle();
                bundle.putInt("LAYOUT", R.layout.fragment_settings_mediabox);
                bundle.putBoolean("FROM_SETTINGS", true);
                bundle.putBoolean("IS_INLINE_LOGIN_VIEW", true);
                requireLoginActivity(MyMediaBoxesFragment.class, bundle, SettingsItem.MY_MEDIABOXES);
                break;
            case RECOMMENDATIONS_SETTINGS:
                requireLoginActivity(RecommendationFragment.getResultClass(), null, settingsItem);
                break;
            case FAQ:
                FragmentManagerExtension.replaceChildFragment(this, R.id.tablet_settings_frame_content, new FAQSettingsFragment());
                break;
            case DIAGNOSTICS:
                FragmentManagerExtension.replaceChildFragment(this, R.id.tablet_settings_frame_content, new DiagnosticsSettingsFragment());
                break;
            case TERMS_AND_CONDITIONS:
                Bundle termsArgs = new Bundle();
                termsArgs.putBoolean("EXTRA_FROM_SETTINGS", true);
                FragmentManagerExtension.replaceChildFragment(this, R.id.tablet_settings_frame_content, TermsOptInFragment.newInstance(termsArgs));
                break;
            case PRIVACY_POLICY:
                Bundle privacyArgs = new Bundle();
                privacyArgs.putBoolean("EXTRA_FROM_SETTINGS", true);
                Fragment policyFragment = new PrivacyPolicyFragment();
                policyFragment.setArguments(privacyArgs);
                FragmentManagerExtension.replaceChildFragment(this, R.id.tablet_settings_frame_content, policyFragment);
                break;
            case IMPRESSUM:
                FragmentManagerExtension.replaceChildFragment(this, R.id.tablet_settings_frame_content, new ChannelSettingsFragment());
                break;
            case HELP:
                FragmentManagerExtension.replaceChildFragment(this, R.id.tablet_settings_frame_content, new TabletSettingsOnboardFragment());
                break;
            case STREAM_SETTINGS:
                FragmentManagerExtension.replaceChildFragment(this, R.id.tablet_settings_frame_content, AppPreferencesFragment.newInstance());
                break;
            case DEVICE_MANAGMENT:
                requireLoginActivity(DeviceManagementFragment.class, null, settingsItem);
                break;
            case DEV_SETTINGS:
                Fragment fragmentInstance = createDevSettingsFragmentInstance();
                // A null instance leaves the frame as it was, but the item is still recorded and
                // highlighted below.
                if (fragmentInstance != null) {
                    fragmentInstance.setArguments(new Bundle());
                    FragmentManagerExtension.replaceChildFragment(this, R.id.tablet_settings_frame_content, fragmentInstance);
                }
                break;
            case RECORDINGS: {
                requireLoginActivity(RecordingsSettingsFragment.class, null, settingsItem);
                break;
            }
            // Items without a case only update the title and the highlighted button.
            default:
                break;
        }

        // Recorded after the branch so the highlight follows the item that was asked for,
        // whichever fragment ended up in the frame.
        mCurrentItem = settingsItem;
        setActiveButton(mCurrentItem);
    }

    @Override
    public void onClick(View v) {
        // Every registered button carries its SettingsItem as the tag (see addButtonToList), so
        // the cast matches the buttons this fragment tracks.
        setFragment((SettingsItem) v.getTag());
    }

    protected void setActiveButton(SettingsItem settingsType) {
        // Clears the old highlight first. If the new item has no button, the early return leaves
        // mActiveButtonId on the old id, and a later refresh re-clicks that old button.
        if (mActiveButtonId != -1) {
            TextView button = mItems.get(mActiveButtonId);
            if (button != null) {
                button.setSelected(false);
            }
        }

        TextView button = mItems.get(settingsType.getStringId());
        if (button == null) {
            return;
        }

        button.setSelected(true);
        mActiveButtonId = settingsType.getStringId();

        View v = getView();
        if (v != null) {
            // Switching sections can leave the keyboard of a previous form open, so it is hidden
            // after each change.
            KeyboardKt.hideSoftKeyboard(v);
        }
    }

    @Override
    public int getToolbarContainerPosition() {
        return 2;
    }

    @Override
    public void onChangeCountry() {
        // nothing
    }

    @Override
    public void onBackOfficeChanged() {
        // nothing
    }

    /**
     * For a valid user, builds sCls by reflection, so every class passed here needs a public
     * no-argument constructor. Otherwise it shows the login pane and keeps item pending until
     * login finishes.
     */
    public void requireLoginActivity(Class<? extends Fragment> sCls, Bundle bundle, SettingsItem item) {
        if (isValidUser()) {
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            try {
                Fragment fragment = sCls.newInstance();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                fragment.setArguments(bundle);

                // If the frame already holds an instance of the same class, it is kept. Selecting
                // the same item twice then does not reset that screen's state.
                if (!sCls.isInstance(manager.findFragmentById(R.id.tablet_settings_frame_content))) {
                    fragmentTransaction.replace(R.id.tablet_settings_frame_content, fragment);
                }

            } catch (Exception e) {
                getClass().getName();
            }

            // commitAllowingStateLoss lets the switch go through even after the host's state has
            // been saved, at the cost of the change not being restored.
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            FragmentManagerExtension.replaceChildFragment(this, R.id.tablet_settings_frame_content, TabletSettingsLoginFragment.newInstance(item, false));
            // The pending item is what getDefaultSettingsItem returns next, so the wanted screen
            // comes back after a view rebuild.
            setPendingSettingsItem(item);
            // Clearing the item makes the next loadCurrentItem resolve the default again, which
            // yields this pending item.
            mCurrentItem = null;
        }
    }

    /**
     * The media-boxes button is always rebuilt. With skipItemClick false, the buttons are also
     * updated and the highlighted one is clicked again, which goes through onClick and setFragment
     * to reload its screen.
     */
    public void refresh(boolean skipItemClick) {
        View layout = getView();
        if (layout == null || mItems == null) {
            return;
        }

        initMediaBoxesButton((ViewGroup) layout.findViewById(R.id.settings_container));
        if (!skipItemClick) {
            updateButtons(layout);
            // With mActiveButtonId still -1 the lookup returns null, so nothing is re-clicked.
            View item = mItems.get(mActiveButtonId);
            if (item == null) {
                return;
            }
            item.performClick();
        }
    }

    @Override
    public void loadMainMenu() {
        refresh(true);
    }

    @Override
    public void showOnboardHelp() {
        loadMainMenu();
        IDialogManager.Impl.get().clearDialogs();
    }

    public void onLogin(SettingsItem settingsItem) {
        // refresh may first re-click the previously highlighted button; the setFragment call after
        // it decides which screen ends up shown.
        refresh(false);
        setFragment(settingsItem);
    }

    @Override
    public void onVerified(Fragment targetScreen) {
        // The target's arguments are replaced with a bundle holding only FROM_SETTINGS.
        Bundle bundle = new Bundle();
        bundle.putBoolean("FROM_SETTINGS", true);
        targetScreen.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(R.id.tablet_settings_frame_content, targetScreen).commitAllowingStateLoss();
    }

    public Fragment getCurrentFragment() {
        return getChildFragmentManager().findFragmentById(R.id.tablet_settings_frame_content);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // Child fragments in the content frame get the result too, since the call above does not
        // forward it to them.
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    private SettingsItem getDefaultSettingsItem() {
        // A pending item from an interrupted login wins and is consumed, so it is used only once.
        if(getPendingSettingsItem() != null) {
            SettingsItem item = getPendingSettingsItem();
            resetPendingSettingsItem();
            return item;
        }

        SettingsItem defaultSettingsItem;
        HorizonConfig horizonConfig = HorizonConfig.getInstance();
        // Example: feature available and not in limited mode gives ACCOUNT_AND_PROFILES, otherwise
        // MY_TV_CHANNELS. A DEFAULT_SETTINGS_ITEM of FAQ in the arguments then overrides either
        // one and FAQ is returned.
        boolean isRalriTec = horizonConfig.isRalriTecAvailable() && !horizonConfig.isVPLimitedMode();
        defaultSettingsItem = isRalriTec ? SettingsItem.ACCOUNT_AND_PROFILES : SettingsItem.MY_TV_CHANNELS;

        Bundle arguments = getArguments();
        if (arguments != null) {
            SettingsItem item = (SettingsItem) arguments.getSerializable("DEFAULT_SETTINGS_ITEM");
            // A true LOCALE_CHANGED flag is removed from the arguments, so later calls do not see
            // it.
            if(arguments.getBoolean("LOCALE_CHANGED")) {
                arguments.remove("LOCALE_CHANGED");
            }
            if (item != null) {
                defaultSettingsItem = item;
            }
        }
        return defaultSettingsItem;
    }
}
