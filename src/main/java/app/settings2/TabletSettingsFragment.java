/*
 * Tablet settings screen with a category list beside a content frame,
 * tablet_settings_frame_content, where the chosen category's fragment is swapped in through the
 * child fragment manager. Category text views are collected as they are created, keyed by title
 * resource, so the selected one can be highlighted. A selection flows from onMenuItemSelected into
 * openSettingsItem. That method pops one child back stack entry, sets the page title, shows the
 * item's fragment or the login screen, clears the saved child state in the arguments and informs a
 * SettingsHost parent. On a fresh start the default category comes from the arguments, or else
 * from the session state.
 */
package app.settings2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Objects;

import app.defaultbox.RecordingsSettingsFragment;
import functional.Lazy;
import app.diagnostics.DiagnosticsSettingsFragment;
import di.inject.DependencyResolver;
import app.faq.FaqFragment;
import app.favorites.FavoriteChannelsFragment;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.fragment.ops.HostActivity;
import app.login.LoginFragmentParams;
import app.login.MyMediaBoxesFragment;
import app.metrics.StringCatalog;
import app.content.ContentCallbacks;
import app.optin2.OptInLegalFragment;
import app.optin2.RecommendationOboSettingsFragment;
import app.optin2.RecommendationSettingsFragment;
import app.parentalcontrol.ParentalControlFragment;
import app.playback.ViewUtils;
import app.privacy.PrivacyPolicyFragment;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.util.CommonExtensionsKt;
import accessibility.settings.AccessibilitySettingsFragment;
import app.devicemanagement.DeviceManagementFragment;
import selrolin.SelroLinSettingsFragment;
import login.LoginBehaviour;
import settings.accountprofiles.AccountAndProfilesFragment;
import settings.channels.ChannelSettingsFragment;
import settings.channels.SettingsTvChannelsFragment;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.startup.LoginFragment;

public class TabletSettingsFragment extends SettingsPresenter implements LoginBehaviour, app.settings2.ParentalControlFragment.FragmentSwitchListener {

    /**
     * Its isTrailer flag chooses between the two recommendation settings fragments.
     */
    public final Lazy<AccountCapabilities> omnitureProvider = DependencyResolver.inject(AccountCapabilities.class, null, null, 6);

    public static final int DEFAULT_INDEX;
    /**
     * Keyed by title resource id, not by position; created on the first onItemCreated call.
     */
    public SparseArray<TextView> categoryViews;
    /**
     * Holds the title resource id of the highlighted view, with -1 meaning none is highlighted
     * yet.
     */
    public int selectedCategoryIndex = -1;
    /**
     * Stays true until the first onMenuItemSelected, so only later selections force accessibility
     * focus onto the page title.
     */
    public boolean isInitialSelection = true;
    /**
     * Supplies the accessibility heading text used in setPageTitle.
     */
    public final Lazy<StringCatalog> settingsProvider = DependencyResolver.inject(StringCatalog.class, null, null, 6);

    static {
        DEFAULT_INDEX = 0;
    }

    public TabletSettingsFragment() {
        super(R.layout.fragment_tablet_settings);
    }

    public final void updateSelectedCategory(ConfigDefinition item) {
        // The old highlight is cleared first, so at most one tracked view is selected at a time.
        if (selectedCategoryIndex != -1) {
            TextView selectedView = categoryViews.get(selectedCategoryIndex);
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
        }
        // Uses the same title-resource key that onItemCreated stores under. If no view is found,
        // nothing new is selected and selectedCategoryIndex keeps its old value.
        TextView newSelectedView = categoryViews.get(item.getTitleResId());
        if (newSelectedView != null) {
            newSelectedView.setSelected(true);
            this.selectedCategoryIndex = item.getTitleResId();
            View view = getView();
            if (view != null) {
                CommonExtensionsKt.hideKeyboard(view);
            }
        }
    }

    @Override
    public void onItemCreated(View view) {
        if (categoryViews == null) {
            categoryViews = new SparseArray<>();
        }
        Object tag = view.getTag();
        // Only TextViews tagged with a ConfigDefinition are tracked. Two items with the same title
        // resource keep only the later view.
        if (view instanceof TextView && tag instanceof ConfigDefinition) {
            ConfigDefinition definition = (ConfigDefinition) tag;
            categoryViews.put(definition.getTitleResId(), (TextView) view);
        }
    }

    @Override
    public void onMenuItemSelected(ConfigDefinition item) {
        if (item == null){
            return;
        }
        // Example: on the first selection isInitialSelection is true, so forceFocusToTitle is
        // false; every later selection passes true.
        boolean forceFocusToTitle = !isInitialSelection;
        Bundle arguments = getArguments();
        // Extra item arguments stored under SETTING_ITEM_ARGS go to the opened item.
        // openSettingsItem then resets them to an empty bundle, so they apply to one selection
        // only.
        Bundle itemArgs = arguments != null ? (Bundle) arguments.getParcelable("SETTING_ITEM_ARGS") : null;
        openSettingsItem(item, itemArgs == null ? new Bundle() : itemArgs, forceFocusToTitle);
        // Highlighting happens after the content is opened.
        updateSelectedCategory(item);
        isInitialSelection = false;
    }

    @Override
    public void onDetailSelected(RecordingsCleanupSetting detail) {
        Context context = getContext();
        if (context != null) {
            // Passing true always moves accessibility focus to the new title when a detail page
            // opens.
            setPageTitle(context.getString(detail.getTitleResId()), true);
        }

        // RECORDINGS_FAST_CLEANUP is the only handled constant; any other value reaches the
        // IllegalStateException.
        if (Objects.requireNonNull(detail) == RecordingsCleanupSetting.RECORDINGS_FAST_CLEANUP) {
            replaceContentFragment(new SelroLinSettingsFragment(), true);
        } else {
            throw new IllegalStateException("Unexpected value: " + detail);
        }
    }

    public final ConfigDefinition getDefaultSettingsItem(Activity activity) {
        final SessionState sessionState = SessionState.getInstance();

        ConfigDefinition dynamicDefault;
        // && binds tighter than ||, so this reads (active and not restricted) or online without
        // purchase.
        if (sessionState.isRalriTecActive() && !sessionState.isAccountRestricted()
                || sessionState.isOnlineWithoutPurchase()) {
            // Example: with two or more languages for the profile's language the default is
            // LANGUAGE. With one or none it is MY_TV_CHANNELS when online without purchase,
            // otherwise ACCOUNT_AND_PROFILES.
            dynamicDefault = languageManager.getValue().listValues(activity, userProfileProvider.getValue().getLanguage2()).size() > 1 ? ConfigDefinition.LANGUAGE
                    : sessionState.isOnlineWithoutPurchase() ? ConfigDefinition.MY_TV_CHANNELS : ConfigDefinition.ACCOUNT_AND_PROFILES;
        } else {
            dynamicDefault = ConfigDefinition.MY_TV_CHANNELS;
        }

        ConfigDefinition finalDefault = dynamicDefault;

        Bundle args = getArguments();
        if (args != null) {
            ConfigDefinition argDefault = (ConfigDefinition) args.getSerializable("DEFAULT_SETTINGS_ITEM");

            // A true LOCALE_CHANGED flag is consumed here, whatever default is returned;
            // getBoolean gives false when the key is absent.
            if (args.getBoolean("LOCALE_CHANGED")) {
                args.remove("LOCALE_CHANGED");
            }

            // A default passed in the arguments overrides the computed one.
            if (argDefault != null) {
                return argDefault;
            }
        }

        return finalDefault;
    }

    public void openSettingsItem(ConfigDefinition item, Bundle args, boolean forceFocusToTitle) {
        // At most one child back stack entry is popped, immediately, so it is gone before the new
        // content is shown.
        boolean backStackEmpty = getChildFragmentManager().getBackStackEntryCount() == 0;
        if (!backStackEmpty) {
            getChildFragmentManager().popBackStackImmediate();
        }
        Context context = getContext();
        if (context != null) {
            setPageTitle(context.getString(item.getTitleResId()), forceFocusToTitle);
        }

        // cases follow the declaration order of ConfigDefinition
        switch (item.ordinal()) {
            // Ordinals without a case, such as 4, 8 and 12, fall to default: only the title and
            // the argument reset below take effect.
            case 0:
                SessionState sessionState2 = SessionState.getInstance();
                // A purchased account that is not OBO provisioned does not open this item; instead
                // the computed default is pushed back into itemsLiveData. An unpurchased account
                // gets the login screen.
                if (sessionState2.isPurchased()) {
                    if (!sessionState2.isOboProvisioned()) {
                        viewModel.itemsLiveData.setValue(getDefaultSettingsItem(requireActivity()));
                    } else {
                        AccountAndProfilesFragment accountAndProfilesFragment = new AccountAndProfilesFragment();
                        // Leaves arguments null; replaceContentFragment creates a bundle when this
                        // fragment has arguments of its own.
                        accountAndProfilesFragment.setArguments(null);
                        showFragmentOrLogin(accountAndProfilesFragment, "Account and Profiles");
                    }
                } else {
                    showLoginScreen();
                }
                break;
            case 1:
                showSettingsFragment(new AppLanguageSettingsFragment(), "Language");
                break;
            case 2:
                SessionState sessionState = SessionState.getInstance();
                // Same condition as the first half of the default-item check.
                if (sessionState.isRalriTecActive() && !sessionState.isAccountRestricted()) {
                    FavoriteChannelsFragment favoriteChannelsFragment = new FavoriteChannelsFragment();
                    // Of all the items, only the favorites fragment receives the args passed to
                    // openSettingsItem.
                    favoriteChannelsFragment.setArguments(args);
                    showFragmentOrLogin(favoriteChannelsFragment, "My TV Channels");
                } else {
                    showFragmentOrLogin(new SettingsTvChannelsFragment(), "My TV Channels");
                }
                break;
            case 3:
                showFragmentOrLogin(new DeviceManagementFragment(), null);
                break;
            case 5:
                Bundle mediaboxArgs = new Bundle();
                mediaboxArgs.putInt("LAYOUT", R.layout.fragment_settings_mediabox);
                mediaboxArgs.putBoolean("FROM_SETTINGS", true);
                mediaboxArgs.putBoolean("IS_INLINE_LOGIN_VIEW", true);
                Fragment myMediaBoxesFragment = new MyMediaBoxesFragment();
                myMediaBoxesFragment.setArguments(mediaboxArgs);
                showFragmentOrLogin(myMediaBoxesFragment, "My Mediaboxes");
                break;
            case 6:
                SettingsFragment settingsFragment = new SettingsFragment();
                showSettingsFragment(settingsFragment, "App Preferences");
                break;
            case 7:
                showFragmentOrLogin(new ParentalControlFragment(), "Parental Control");
                break;
            case 9:
                // isTrailer true picks the OBO recommendations variant.
                Fragment recommendationSettingsFragment = omnitureProvider.getValue().isTrailer()
                        ? new RecommendationOboSettingsFragment() : new RecommendationSettingsFragment();
                showFragmentOrLogin(recommendationSettingsFragment, "Recommendations");
                break;
            case 10:
                Fragment faqFragment = new FaqFragment();
                showSettingsFragment(faqFragment, "FAQ");
                break;
            case 11:
                Fragment diagnosticsFragment = new DiagnosticsSettingsFragment();
                showSettingsFragment(diagnosticsFragment, "Diagnostics");
                break;
            case 13:
                Bundle termsArgs = new Bundle();
                termsArgs.putBoolean("EXTRA_FROM_SETTINGS", true);
                showSettingsFragment(OptInLegalFragment.newInstance(termsArgs), "Terms and conditions");
                break;
            case 14:
                Fragment channelSettingsFragment = new ChannelSettingsFragment();
                showSettingsFragment(channelSettingsFragment, null);
                break;
            case 15:
                Bundle privacyArgs = new Bundle();
                privacyArgs.putBoolean("EXTRA_FROM_SETTINGS", true);
                Fragment privacyPolicyFragment = new PrivacyPolicyFragment();
                privacyPolicyFragment.setArguments(privacyArgs);
                showSettingsFragment(privacyPolicyFragment, "Privacy policy");
                break;
            case 16:
                Fragment devSettingFragment = SettingsPresenter.createDevSettingsFragment();
                // createDevSettingsFragment may return null, in which case the content stays as it
                // was.
                if (devSettingFragment != null) {
                    devSettingFragment.setArguments(new Bundle());
                    // Goes straight to replaceContentFragment, so there is no reuse check against
                    // the current fragment and no title reporting.
                    replaceContentFragment(devSettingFragment, false);
                }
                break;
            case 17:
                showFragmentOrLogin(new RecordingsSettingsFragment(), null);
                break;
            case 18:
                showFragmentOrLogin(new AccessibilitySettingsFragment(), null);
                break;
            default:
                break;
        }
        Bundle arguments = getArguments();
        // The saved child state and item arguments are cleared after each selection so they are
        // not applied again. This is skipped once state is saved, because setArguments on an added
        // fragment then throws.
        if (arguments != null && !isStateSaved()) {
            arguments.putParcelable("CHILD_FRAGMENT_SAVED_STATE", null);
            arguments.putParcelable("SETTING_ITEM_ARGS", new Bundle());
            setArguments(arguments);
        }
        // After the first selection, showSettingsFragment reports titles. Reporting for this call
        // was decided inside the switch, before the reset.
        hasSavedChildState = false;
        Fragment parent = getParentFragment();
        // Lets an enclosing SettingsHost record the item now shown.
        if (parent instanceof SettingsHost) {
            ((SettingsHost) parent).setSettingsItem(item);
        }
    }

    public void setPageTitle(CharSequence title, boolean forceFocusToTitle) {
        View view = getView();
        // The layout may lack page_title, in which case nothing is changed.
        TextView pageTitle = view == null ? null : (TextView) view.findViewById(R.id.page_title);
        if (pageTitle != null) {
            ViewUtils.setTextOrHide(pageTitle, title, pageTitle);
            // The content description wraps the title as a heading for accessibility services.
            pageTitle.setContentDescription(settingsProvider.getValue().getAccessibilityStrings().getHeadingText(title.toString()));
            if (forceFocusToTitle) {
                clearPageTitleFocus();
            }
        }
    }

    @Override
    public void showNextFragment(Fragment fragment) {
        Bundle arguments = new Bundle();
        // This bundle replaces any arguments the fragment already had. The replace is committed
        // without adding to the back stack.
        arguments.putBoolean("FROM_SETTINGS", true);
        fragment.setArguments(arguments);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.tablet_settings_frame_content, fragment, null);
        fragmentTransaction.commit();
    }

    public void showSettingsFragment(Fragment fragment, String title) {
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }

        Fragment existingFragment = getChildFragmentManager().findFragmentById(R.id.tablet_settings_frame_content);

        // isInstance is false for a null existing fragment, so an empty frame is always filled.
        // When the same class is already shown, the new instance is discarded and the existing one
        // gets the new arguments, or an empty bundle.
        if (!fragment.getClass().isInstance(existingFragment)) {
            replaceContentFragment(fragment, false);
            // A null title, or a pending restore of saved child state, skips the report.
            if (title != null && !hasSavedChildState) {
                accountProvider.getValue().reportChannelSwitch(title);
            }
        } else {
            existingFragment.setArguments(arguments);
        }
    }

    public final void replaceContentFragment(Fragment fragment, boolean animated){
        // Preserve state
        Bundle parentArgs = getArguments();
        if (parentArgs != null) {
            // Copies CHILD_FRAGMENT_SAVED_STATE, possibly null, into the new fragment. Because
            // openSettingsItem clears it afterwards, only the first fragment shown after a restore
            // receives it.
            Bundle newFragmentArgs = fragment.getArguments();
            if(newFragmentArgs == null) {
                newFragmentArgs = new Bundle();
                fragment.setArguments(newFragmentArgs);
            }

            newFragmentArgs.putParcelable("CHILD_FRAGMENT_SAVED_STATE", parentArgs.getParcelable("CHILD_FRAGMENT_SAVED_STATE"));
        }
        if (animated){
            // Slides the new fragment in from the right and the old one out to the left, with the
            // mirrored pair used for pop.
            ViewFragmentKt.replaceFragmentFullAnimated(getChildFragmentManager(), R.id.tablet_settings_frame_content, fragment, null, null, true,
                    R.anim.anim_slide_in_right, R.anim.anim_slide_out_left, R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

        }else {
            AppUtilsKt.replaceChildFragment(this, R.id.tablet_settings_frame_content, fragment);
        }
    }

    public final void showLoginScreen() {
        // Shown in the content frame without animation, replacing whatever category content was
        // there.
        replaceContentFragment(LoginFragment.newInstance(
                new LoginFragmentParams(
                        R.layout.fragment_login_full_screen,
                        true,
                        true,
                        true,
                        false,
                        null, null)), false);
    }

    @Override
    public View.OnClickListener createClickListener() {
        return new DeleteDownloadsErrorToastPlaceholder(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        Activity activity = getActivity();
        if (view != null && activity != null) {
            ConfigDefinition currentItem = viewModel.itemsLiveData.getValue();
            // On recreation with a current item, only the highlight is restored. Otherwise,
            // including the null bundle from the login-status receiver, the default item is chosen
            // again.
            if (savedInstanceState != null && currentItem != null) {
                updateSelectedCategory(currentItem);
            } else {
                viewModel.itemsLiveData.setValue(getDefaultSettingsItem(activity));
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the result to every child fragment; null entries in the list are skipped.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null){
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        // Starts with the hamburger icon; the back stack listener added below updates the icon as
        // child entries change.
        if (activity instanceof ContentCallbacks) {
            ((ContentCallbacks) activity).showHamburgerIcon();
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.addOnBackStackChangedListener(new BackButtonVisibilityListener(this, fragmentManager));
    }

    @Override
    public String getOmniturePage() {
        return "Settings";
    }

    public void clearPageTitleFocus() {
        View view = getView();
        TextView pageTitle = view == null ? null : (TextView) view.findViewById(R.id.page_title);
        if (pageTitle != null) {
            ViewFragmentKt.focusFirstAccessible(pageTitle);
        }
    }

    public final void showFragmentOrLogin(Fragment fragment, String title) {
        // Signed-out users get the login screen in the content frame instead of the requested
        // fragment.
        if (SessionState.getInstance().isSignedIn()) {
            showSettingsFragment(fragment, title);
        } else {
            showLoginScreen();
        }
    }


    @Override
    public void showOnboardHelp() {
        View view = getView();
        // The mediaboxes item is added only once the view and the category map exist, but
        // onboarding help is marked shown in every case.
        if (view != null && categoryViews != null) {
            addMyMediaboxesItem((ViewGroup) view.findViewById(R.id.settings_container));
        }
        featureProvider.getValue().markOnboardHelpShown();
    }

    @Override
    public void onBackOfficeChanged() {
    }

    @Override
    public void onChangeCountry() {
    }

}
