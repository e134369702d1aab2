/*
 * Hosts the tablet settings screen: a menu of buttons, each tagged with an integer id, and a child
 * container R.id.fragment_container that shows the page for the selected id. Clicks go from
 * onClick to setFragment, which either swaps a page in directly or goes through
 * requireLoginActivity. That method shows the account page when the user is not valid, or a
 * PasswordVerificationFragment first when a PIN is required. After verification onVerified builds
 * the requested page, and after login onLogin refreshes the menu and reopens the pending id, while
 * setActiveButton keeps one button highlighted using fonts loaded in onActivityCreated.
 */
package com.ralrevex.orionandroid.ui.tablet.settings;

import android.content.ContentValues;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.fonts.FontManager;
import com.ralrevex.orionandroid.ui.fragment.AccountSettingsFragment;
import com.ralrevex.orionandroid.ui.fragment.MediaBoxFragment;
import com.ralrevex.orionandroid.ui.fragment.SignOutFragment;
import com.ralrevex.orionandroid.ui.fragment.StreamingSettingsFragment;
import com.ralrevex.orionandroid.ui.fragment.mydevices.MyDevicesViewFragment;
import com.ralrevex.orionandroid.ui.fragment.onboard.TabletSettingsOnboardFragment;
import com.ralrevex.orionandroid.ui.fragment.settings.DeveloperSettingsFragment;
import com.ralrevex.orionandroid.ui.fragment.settings.InfoSettingsFragment;
import com.ralrevex.orionandroid.ui.fragment.settings.faqsettings.FAQSettingsFragment;
import com.ralrevex.orionandroid.ui.interfaces.IFragmentBehaviour;
import com.ralrevex.orionandroid.ui.settings.CommonSettingsFragment;
import com.ralrevex.orionandroid.ui.settings.tvsetting.TVSettingsFragment;
import com.ralrevex.orionandroid.ui.tablet.TabletHeaderViewBuilder;
import com.ralrevex.orionandroid.ui.tablet.settings.pin.PinChangeFragment;
import com.ralrevex.m4w.ui.utils.KeyBoardUtils;
import com.ralrevex.orionandroid.horizonconfig.util.SettingsUtil;
import com.ralrevex.orionandroid.utils.VersionUtils;

import java.util.List;

import unnamed.MenuClickListener;

public class TabletSettingsFragment extends CommonSettingsFragment implements IFragmentBehaviour, IOnSettingsLogin, VerificationFragment$OnVerifiedListener {

    /**
     * Menu id for the account entry; also the page shown on start when the user is not logged in
     * and no saved id comes in the arguments.
     */
    public static final int ACCOUNT = 2131100383;
    /**
     * Menu id for PIN change; its button is added only when SettingsUtil.isPinChangeEnabled() is
     * true.
     */
    public static final int CHANGE_PIN = 2131100248;
    /**
     * Argument key; when true the screen opens on TV settings with channel sorting requested,
     * whether or not the user is logged in.
     */
    public static final String IS_TV_CHANNELS_DEFAULT = "is_tv_channels_default";


    /**
     * Menu buttons keyed by their Integer tag, filled by addButtonToList and read by
     * setActiveButton and refresh; it stays null until the first button is added.
     */
    private SparseArray<TextView> buttonViews;
    /**
     * Tag of the highlighted button, -1 before any selection; it changes only when setActiveButton
     * finds a view for the requested id.
     */
    private int activeButtonId = -1;
    /**
     * Tag that was active before the last successful change in setActiveButton.
     */
    private int previousButtonId = -1;
    /**
     * Fonts for unselected and selected buttons; both are null until onActivityCreated loads them.
     */
    private Typeface regularTypeface;
    private Typeface selectedTypeface;

    @Override
    protected void onViewCreated(View view) {
        // Header shows the settings title, a menu button handled by MenuClickListener, and visible
        // menu and search buttons.
        new TabletHeaderViewBuilder(view)
            .setTitle(getActivity().getString(R.string.settings))
            .setMenuBtn(new MenuClickListener(this))
            .setVisibilityBtnMenu(View.VISIBLE).setVisibilityBtnSearch(View.VISIBLE);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onDestroyView() {
        // With casting enabled, the cast button in this view is removed from the ChromeCastHelper
        // held for the application context before the view is torn down.
        if (VersionUtils.isChromecastEnabled()) {
            View view = getView();
            if (view == null) {
                return;
            }
            View chromecastBtn = view.findViewById(R.id.chromecast_button);
            ChromeCastHelper.get(ContextHolder.get()).removeButton(chromecastBtn);
        }
        super.onDestroyView();
    }

    @Override
    protected int getViewLayout() {
        // SettingsUtil.isSettingsListWide() picks the wide or the regular menu layout.
        return SettingsUtil.isSettingsListWide() ? R.layout.layout_settings_menu_wide : R.layout.layout_settings_menu;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        if (view == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Fonts are loaded before the setActiveButton calls below, which apply them.
        regularTypeface = FontManager.getInstance(activity).getTypeface(R.string.ef_regular);
        selectedTypeface = FontManager.getInstance(activity).getTypeface(R.string.ef_bold);
        boolean isTvChannelsDefault = false;
        Bundle args = getArguments();
        if (args != null && args.getBoolean(IS_TV_CHANNELS_DEFAULT, false)) {
            isTvChannelsDefault = true;
        }
        // TV settings open first when the arguments ask for it or the user is logged in; a
        // logged-in user without the flag gets extra_is_sort_channels false, while
        // extra_need_delay is true in both cases.
        if (isTvChannelsDefault || HorizonConfig.getInstance().isLoggedIn()) {
            Bundle params = new Bundle();
            params.putBoolean("extra_is_sort_channels", isTvChannelsDefault);
            params.putBoolean("extra_need_delay", true);
            // The TV settings id, as mapped in setFragment, is highlighted first so the button
            // stays selected even if requireLoginActivity falls back to the account page for that
            // id.
            setActiveButton(2131100262);
            requireLoginActivity(TVSettingsFragment.class, params, false, 2131100262);
        } else {
            Bundle args2 = getArguments();
            // Not logged in: the id saved under extra_current_id_settings, or ACCOUNT when absent,
            // is highlighted and passed to the account page as its forwarding id.
            if (args2 == null || !args2.containsKey("extra_current_id_settings")) {
                setActiveButton(ACCOUNT);
                showAccountFragment(ACCOUNT);
            } else {
                int backIntId = getArguments().getInt("extra_current_id_settings");
                setActiveButton(backIntId);
                showAccountFragment(backIntId);
            }

        }
    }

    @Override
    protected void addButtonToList(View view) {
        // Creates the map on first use; views that are not TextViews or lack an Integer tag are
        // skipped and so can never be highlighted.
        if (buttonViews == null) {
            buttonViews = new SparseArray<>();
        }
        Object tag = view.getTag();
        if (view instanceof TextView && tag instanceof Integer) {
            buttonViews.put((Integer) tag, (TextView) view);
        }
    }

    @Override
    protected void initPinChange(ViewGroup menuScreen) {
        // When the feature is off no button exists for CHANGE_PIN, so setActiveButton(CHANGE_PIN)
        // cannot highlight anything.
        if (SettingsUtil.isPinChangeEnabled()) {
            initSettingButton(menuScreen, CHANGE_PIN);
        }
    }

    @Override
    protected void initAccountButton(ViewGroup menuScreen) {
        initSettingButton(menuScreen, ACCOUNT);
    }

    /**
     * Shows the page for a menu id and then highlights that id; an id without a case changes no
     * page. Pages that need a valid user go through requireLoginActivity, and pinRequired true
     * (parental, PIN change, devices) inserts password verification, e.g. the PIN change id with a
     * valid user shows PasswordVerificationFragment whose NEXT_FRAGMENT is PinChangeFragment.
     */
    public void setFragment(int id) {
        switch (id) {
            case 2131099815://faq
                replaceFragment(new FAQSettingsFragment());
                break;
            case 2131100135://info
                replaceFragment(new InfoSettingsFragment());
                break;
            case ACCOUNT://account
                // A logged-in user gets the sign-out page; otherwise the account page is shown
                // with ACCOUNT as its forwarding id.
                if (HorizonConfig.getInstance().isLoggedIn()) {
                    replaceFragment(new SignOutFragment());
                } else {
                    showAccountFragment(ACCOUNT);
                }
                break;
            case 2131100257://onboard
                replaceFragment(new TabletSettingsOnboardFragment());
                break;
            case 2131100389:
                replaceFragment(new StreamingSettingsFragment());
                break;
            case 2131100387:
                // The media box page gets its layout through extra_layout and is marked as opened
                // from settings; its own id is passed so the account page can forward back to it.
                Bundle bundle = new Bundle();
                bundle.putInt("extra_layout", 2130903184);
                bundle.putBoolean("extra_is_from_settings", true);
                requireLoginActivity(MediaBoxFragment.class, bundle, false, 2131100387);
                break;
            case 2131100391:
                requireLoginActivity(ParentalSettingsFragment.class, null, true, id);
                break;
            case CHANGE_PIN:
                requireLoginActivity(PinChangeFragment.class, null, true, id);
                break;
            case 2131100262:
                requireLoginActivity(TVSettingsFragment.class, null, false, id);
                break;
            case 2131099956:
                requireLoginActivity(MyDevicesViewFragment.class, null, true, id);
                break;
            case 2131100507:
                replaceFragment(new DeveloperSettingsFragment());
                break;
            default:
                break;
        }
        setActiveButton(id);
    }

    @Override
    public void onClick(View v) {
        // Precondition: the clicked view carries an Integer tag, as the unboxing cast requires.
        int id = (int) v.getTag();
        setFragment(id);
    }

    /**
     * Clears the current button to the regular font and unselected state, then bolds and selects
     * the new one and hides the soft keyboard. If no view exists for buttonId the old button is
     * still cleared but activeButtonId keeps its value; e.g. active 5, request 9 with no view: 5
     * turns regular and activeButtonId stays 5.
     */
    protected void setActiveButton(int buttonId) {
        if (activeButtonId != -1) {
            TextView textView = buttonViews.get(activeButtonId);

            if (textView != null) {
                textView.setTypeface(regularTypeface);
                textView.setSelected(false);
            }
        }

        TextView activeView = buttonViews.get(buttonId);

        if (activeView != null) {
            activeView.setTypeface(selectedTypeface);
            activeView.setSelected(true);
            previousButtonId = activeButtonId;
            activeButtonId = buttonId;
            View view = getView();
            if (view != null) {
                KeyBoardUtils.hideSoftInputFromWindow(getActivity(), view.getWindowToken());
            }
        }
    }

    /**
     * Country and media box callbacks need no action on this screen.
     */
    @Override
    public void onCountrySelected(boolean hasCurrentCountry) {
    }

    @Override
    public void onChangeCountry() {
    }

    @Override
    public void loadMainMenu() {
        // Both this and showOnboardHelp rebuild the media box buttons through a forced refresh,
        // which does not re-click the active button.
        refresh(true);
    }

    @Override
    public void loadMediaBox(List<ContentValues> mediaBoxes) {
    }

    @Override
    public void showOnboardHelp() {
        loadMainMenu();
    }

    @Override
    public void onLogin(int previousSelectedId) {
        // Refreshes the menu, then opens previousSelectedId through setFragment, which checks
        // login and PIN again as usual.
        refresh(true);
        setFragment(previousSelectedId);
    }

    private void showAccountFragment(int forwardingSettingsId) {
        // The account page carries the id to forward to.
        replaceFragment(AccountSettingsFragment.newInstance(forwardingSettingsId));
    }

    private void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        // Uses commit, while requireLoginActivity and onVerified use commitAllowingStateLoss.
        fragmentTransaction.commit();
    }

    /**
     * Opens forwardClass in the container, or the account page forwarding previousSelectedId when
     * isValidUser() is false. With pinRequired a PasswordVerificationFragment is shown instead,
     * its arguments holding forwardClass under NEXT_FRAGMENT plus any extras. Without a PIN the
     * class is built by reflection and needs a public no-argument constructor, getting extras or
     * an empty Bundle.
     */
    public void requireLoginActivity(Class forwardClass, Bundle extras, boolean pinRequired, int previousSelectedId) {
        Fragment fragment;

        if (isValidUser()) {
            if (pinRequired) {
                Bundle args = new Bundle();
                args.putSerializable(VerificationFragment.NEXT_FRAGMENT, forwardClass);
                fragment = new PasswordVerificationFragment();
                if (extras != null) {
                    args.putAll(extras);
                }
                fragment.setArguments(args);
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, fragment);
                fragmentTransaction.commitAllowingStateLoss();

            } else {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                try {
                    fragment = (Fragment) forwardClass.newInstance();
                    fragment.setArguments(extras == null ? new Bundle() : extras);
                    // If the container already holds an instance of forwardClass it is kept, so
                    // the shown page keeps its state; the transaction is still committed with
                    // nothing in it.
                    if (!forwardClass.isInstance(getChildFragmentManager().findFragmentById(R.id.fragment_container))) {
                        fragmentTransaction.replace(R.id.fragment_container, fragment);
                    }
                } catch (Exception e) {
                    // Reflection failures are only logged, and the commit below then runs without
                    // a replace.
                    e.printStackTrace();
                }
                fragmentTransaction.commitAllowingStateLoss();
            }
        } else {
            showAccountFragment(previousSelectedId);
        }
    }

    @Override
    public int getToolbarContainerPosition() {
        return 2;
    }

    protected int getTargetFragmentId() {
        return R.id.fragment_container;
    }

    /**
     * Returns the map itself, not a copy; it is null until addButtonToList has run.
     */
    public SparseArray<TextView> getTextViews() {
        return buttonViews;
    }

    /**
     * Rebuilds the media box buttons in R.id.dashboard_list; with isForced false it also re-clicks
     * the active button, which reopens its page through onClick. Nothing happens before the view
     * exists or before any button was added.
     */
    public void refresh(boolean isForced) {
        View view = getView();
        if (view != null && buttonViews != null) {
            ViewGroup menuScreen = (ViewGroup) view.findViewById(R.id.dashboard_list);
            initMediaBoxesButton(menuScreen);
            if (!isForced) {
                // With activeButtonId at -1 the lookup finds no view and nothing is clicked.
                View view1 = buttonViews.get(activeButtonId);
                if (view1 != null) {
                    view1.performClick();
                }
            }
        }
    }

    public Fragment getCurrentFragment() {
        return getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Override
    public void onVerified(Class fragmentClass) {
        Bundle args = new Bundle();
        args.putBoolean("extra_is_from_settings", true);
        args.putString("backStackTarget", "settings");
        args.putBoolean("hasPassVerified", true);

        Fragment nextFragment;
        try {
            nextFragment = (Fragment) fragmentClass.newInstance();
            nextFragment.setArguments(args);
        } catch (Exception e) {
            throw new IllegalArgumentException();
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, nextFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

}
