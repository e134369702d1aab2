/*
 * Builds a settings screen as an abstract fragment: it fills a container with titled sections of
 * setting rows, keeps a profile header in step with session state and the profile list, and leaves
 * click handling to subclasses. onCreateView reads the popup sizes and routes each itemsLiveData
 * value to onMenuItemSelected. onViewCreated registers the connectivity receiver.
 * onActivityCreated builds the popup and its delegates, binds the header through
 * updateProfileSection, populates the menu and registers the login-status receiver. onStart
 * subscribes to a fresh profile list, whose results are kept in the profiles field and reapplied
 * on the UI thread and on every connectivity callback.
 */
package app.settings2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.util.CommonExtensionsKt;
import app.network.receiver.ConnectivityReceiver;
import app.ui.BackOfficeFragment;
import app.fragment.ViewFragmentKt;
import app.fragment.AppUtilsKt;
import app.profile.delete.ProfileConfigChecker;
import app.profile.delete.RalriTecDialogFragment;
import app.query.util.StringUtils;
import app.util.text.StringHelper;
import app.drawable.ResourceDrawables;
import app.errors.text.AppUtils;
import app.listing.adapter.ListItemBuilder;
import app.task.CancellableTask;
import app.task.Subscriber;
import app.task.BaseSubscriber;
import app.profiles2.ProfileManager;
import app.profiles2.TeltaRel2;
import app.session.Customer;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.permission.PermissionChecker;
import app.metrics.StringCatalog;
import app.settings.SettingsStore;
import app.settings3.AppSettings2;
import app.settings3.SettingsHelper;
import app.data.repository.MetadataRepository;
import app.tracking.TrackingReporter;
import app.activity.ActivityAccess;
import app.cq5.ConfigProvider;
import app.accessibility3.ButtonRoleDelegate;
import app.accessibility3.DisabledAccessibilityDelegate;
import adult.AdultContentGate;
import app.ralritec.listeners.ResetProfileClickListener;
import app.ralritec.listeners.TeltaRelClickListener;
import time.ClockService;
import capabilities.DeviceFeatures;
import recording3.RecordingActions;
import ui.dialog.DialogController;
import popup2.AnchoredPopup;
import teltarel.menu.ProfileSelectionListener;
import teltarel.menu.TeltaRelDelegate;
import teltarel.menu.TeltaRelSimpleDelegate;
import teltarel.menu.TeltaRelPopupSimpleItem;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import kotlin.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import launcher.DialogLauncher;
import login.LoginResult;
import account.UserInfo;
import com.ralrevex.horizon.ui.settings.ralritec.settingsview.TeltaRelSettingView;
import com.ralrevex.horizon.ui.views.ProfileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.model.cq5.JcrContent;
import com.ralrevex.orionandroid.popupmenu.view.BasePopupView;
import com.ralrevex.orionandroid.uicomponents.styleguide.PrimaryButton;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Subclasses supply the row click listener, the handler for items selected through the view model,
 * the details hook and onItemCreated. The ConnectivityListener callbacks rebind the profile header
 * from the last list that was received.
 */
public abstract class SettingsPresenter extends BackOfficeFragment implements ConnectivityReceiver.ConnectivityListener {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Each dependency is a kotlin Lazy that is read through getValue(). The field names do not
     * follow the injected types, so go by the type argument: parentalControlProvider yields
     * ConfigProvider, recordingProvider yields PermissionChecker and configProvider yields
     * RecordingActions.
     */
    public final Lazy<ProfileManager> currentProfileProvider = DependencyResolver.inject(ProfileManager.class);
    public final Lazy<AccountCapabilities> sessionProvider = DependencyResolver.inject(AccountCapabilities.class);
    public final Lazy<RecordingActions> configProvider = DependencyResolver.inject(RecordingActions.class);
    public final Lazy<DeviceFeatures> devModeProvider = DependencyResolver.inject(DeviceFeatures.class);
    public final Lazy<ConfigProvider> parentalControlProvider = DependencyResolver.inject(ConfigProvider.class);
    public final Lazy<DialogController> featureProvider = DependencyResolver.inject(DialogController.class);
    public final Lazy<TrackingReporter> accountProvider = DependencyResolver.inject(TrackingReporter.class);
    public final Lazy<SettingsHelper> languageManager = DependencyResolver.inject(SettingsHelper.class);
    public final Lazy<ActivityAccess> tabletProvider = DependencyResolver.inject(ActivityAccess.class);
    public final Lazy<AppSettings2> userProfileProvider = DependencyResolver.inject(AppSettings2.class);
    public final Lazy<AdultContentGate> settingsController = DependencyResolver.inject(AdultContentGate.class);
    public final Lazy<DialogLauncher> dialogLauncher = DependencyResolver.inject(DialogLauncher.class);
    public final Lazy<PermissionChecker> recordingProvider = DependencyResolver.inject(PermissionChecker.class);
    public final Lazy<StringCatalog> resourcesProvider = DependencyResolver.inject(StringCatalog.class);
    public final Lazy<ClockService> clockProvider = DependencyResolver.inject(ClockService.class);
    public final Lazy<MetadataRepository> appConfigProvider = DependencyResolver.inject(MetadataRepository.class);
    public final Lazy<SettingsStore> preferencesProvider = DependencyResolver.inject(SettingsStore.class);
    public final Lazy<Customer> myTvProvider = DependencyResolver.inject(Customer.class);

    /**
     * Calls back into this fragment's ConnectivityListener methods. It is registered in
     * onViewCreated and unregistered in onDestroyView, both times on getContext().
     */
    public final BroadcastReceiver profileReceiver = new ConnectivityReceiver(this);
    /**
     * Captured once when the fragment is constructed. isAccountItemVisible and populateMenuItems
     * still call SessionState.getInstance() themselves.
     */
    public final SessionState userSession = SessionState.getInstance();

    /**
     * One instance is reused for every subscribe and unsubscribe, so onStop and onHiddenChanged
     * remove exactly the object that onStart attached.
     */
    public final Subscriber<List<TeltaRel2>> profilesListener = new ProfilesSubscriber();
    /**
     * Replaced in both onActivityCreated and onStart. It is null until one of them runs, yet
     * onStop, onHiddenChanged and ProfileSelectListener dereference it.
     */
    public CancellableTask<List<TeltaRel2>> profilesSubscription;
    /**
     * Starts empty so that a connectivity callback arriving before the first result still binds a
     * header. updateProfileSection treats a list of one or fewer as the shared-profile case.
     */
    public Collection<TeltaRel2> profiles = Collections.emptyList();

    public AnchoredPopup popupMenu;
    public BasePopupView popupView;
    public TeltaRelSettingView teltaRelView;
    public TeltaRelDelegate profileAdapter;
    public TeltaRelSimpleDelegate profileDialogAdapter;
    /**
     * Pixel sizes read in onCreateView. popupWidth sizes the AnchoredPopup in onActivityCreated,
     * and popupTopMargin offsets the popup in onActionOpened.
     */
    public int popupWidth;
    public int popupTopMargin;

    /**
     * Set in onViewCreated from the fragment arguments.
     */
    public boolean hasSavedChildState;
    public SettingsViewModel viewModel;
    public boolean sectionsBuilt;

    /**
     * Registered with LocalBroadcastManager at the end of onActivityCreated and unregistered in
     * onDestroyView.
     */
    public final BroadcastReceiver loginStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if ("LOGIN_STATUS_CHANGED".equals(intent.getAction())) {
                // The menu depends on sign-in state (account, recordings and accessibility rows),
                // so the version label and every section are rebuilt.
                bindSettingsView(getView());
                // Passing an empty list means a purchased, active, unrestricted session shows the
                // shared profile until the next subscription result arrives. The other branches do
                // not read the list.
                updateProfileSection(Collections.emptyList());
                // Re-emit the current item so that observers handle it again
                final SettingsViewModel model = viewModel;
                final ConfigDefinition selected = model.itemsLiveData.getValue();
                // The null check keeps onMenuItemSelected from receiving null when nothing has
                // been selected yet. viewModel is assigned in onCreateView, so this receiver
                // relies on that having run.
                if (selected != null) {
                    model.itemsLiveData.setValue(selected);
                }
            }
        }
    };

    /**
     * The id is passed unchanged to the BackOfficeFragment constructor.
     */
    public SettingsPresenter(final int viewId) {
        super(viewId);
    }

    /**
     * Called once for every row that createSettingsItem builds, so each button gets the instance
     * returned by that call.
     */
    public abstract View.OnClickListener createClickListener();

    /**
     * Receives each value emitted by viewModel.itemsLiveData, including the re-emission done by
     * loginStatusReceiver.
     */
    public abstract void onMenuItemSelected(final ConfigDefinition button);

    public abstract void onDetailSelected(RecordingsCleanupSetting definition);

    @Override
    public boolean isMenuItemsHidden() {
        return true;
    }

    /**
     * Returns the inflated section, or null when the container is null. Both its id and its tag
     * are the title's string resource id, so the section can be found by that id.
     * populateMenuItems dereferences the result without a check, which holds because it has
     * already used the same container.
     */
    public final ViewGroup addSectionHeader(final ViewGroup container,
                                            final int sectionNameId,
                                            final boolean addDividerView) {
        if (container == null) {
            return null;
        }
        // Inflated without a parent and then appended at index -1, the end. The row order
        // therefore follows the call order.
        final ViewGroup item = (ViewGroup) View.inflate(container.getContext(), R.layout.fragment_settings_container, null);
        item.setId(sectionNameId);
        item.setTag(sectionNameId);
        final TextView view = (TextView) item.findViewById(R.id.sectionTitle);
        if (view != null) {
            view.setText(sectionNameId);
            // The content description is the resolved title string passed through the catalog's
            // getHeadingText, not the raw title.
            view.setContentDescription(resourcesProvider.getValue()
                    .getStringCatalog()
                    .getHeadingText(getString(sectionNameId)));
        }
        // The first app-settings section passes false and the support and legal sections pass
        // true, so only sections after the first show a divider.
        if (addDividerView) {
            View v = item.findViewById(R.id.divider);
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
        container.addView(item, -1);
        return item;
    }

    /**
     * Clears the container and rebuilds it. The sections are app settings, then support when FAQ
     * is switched on, then legal, and finally a dev-settings row added straight to the container.
     * Each row still passes through createSettingsItem, which skips features that are not
     * available.
     */
    public final void populateMenuItems(final ViewGroup container) {
        container.removeAllViews();

        final ViewGroup subSection = addSectionHeader(container, R.string.USER_SETTINGS_SUBSECTION_APP_SETTINGS, false);
        final TextView titleTextView = (TextView) subSection.findViewById(R.id.sectionTitle);
        // Only the first section header gets the extra top padding. The other three padding values
        // are copied from the view unchanged.
        titleTextView.setPadding(titleTextView.getPaddingLeft(), (int) getResources().getDimension(R.dimen.settings_menu_items_top_padding), titleTextView.getPaddingRight(), titleTextView.getPaddingBottom());

        final SessionState userState = SessionState.getInstance();
        // The value from getLanguage2 is what gets passed to listValues, and the value from
        // getSessionId is what gets passed to getStoredValue.
        if (ProfileConfigChecker.isProfileEditable(userState)) {
            final String profileId = userProfileProvider.getValue().getLanguage2();
            final String lang = userProfileProvider.getValue().getSessionId();
            final FragmentActivity activity = getActivity();
            // With one language or none there is nothing to choose, so no language row is added.
            // Without an activity the row is skipped as well.
            if (activity != null && languageManager.getValue().listValues(activity, profileId).size() > 1) {
                final String languageName = languageManager.getValue().getStoredValue(activity, lang);
                View view = createSettingsItem(subSection, ConfigDefinition.LANGUAGE, languageName);
                CharSequence b = view.getContentDescription();
                // Appends a space and the formatted language label to the description that
                // createSettingsItem already set from the title.
                b = b + " " + String.format(getString(R.string.ACCESSIBILITY_SETTINGS_SECTION_BUTTON_LANGUAGE), languageName);
                view.setContentDescription(b);
                // Replaces the accessibility delegate that createSettingsItem installed on this
                // button.
                view.setAccessibilityDelegate(new ButtonAccessibilityDelegate(SettingsPresenter.this));
            }
        }
        if (isAccountItemVisible()) {
            createSettingsItem(subSection, ConfigDefinition.ACCOUNT_AND_PROFILES, null);
        }

        createSettingsItem(subSection, ConfigDefinition.MY_TV_CHANNELS, null);
        addMyMediaboxesItem(subSection);

        final JcrContent configuration = userSession.getContent().getJcrContent();
        // Device management needs all three: a JcrContent, device registration enabled in it, and
        // an online session. A null configuration short-circuits to false.
        boolean marketsSupportedDeviceManagement = configuration != null && configuration.isEnableDeviceRegistration() && userSession.isOnline();
        if (marketsSupportedDeviceManagement) {
            createSettingsItem(subSection, ConfigDefinition.DEVICE_MANAGMENT, null);
        }

        createSettingsItem(subSection, ConfigDefinition.STREAM_SETTINGS, null);

        final ConfigProvider parentalControlSettings = parentalControlProvider.getValue();
        final boolean parentalControlEnabled = parentalControlSettings.isAllowParentalSettingsChange();
        // Either permission on its own is enough: PIN change or parental-settings change.
        if (parentalControlSettings.isAllowPinChange() || parentalControlEnabled) {
            createSettingsItem(subSection, ConfigDefinition.PARENTAL_CONTROL, null);
        }

        if(AppUtils.isRecommendationsAllowed(sessionProvider.getValue(), recordingProvider.getValue(), userSession)) {
            createSettingsItem(subSection, ConfigDefinition.RECOMMENDATIONS_SETTINGS, null);
        }

        // Recordings are shown when the session is not blocked and either the device is allowed or
        // the user is online without a purchase.
        if (!sessionProvider.getValue().isBlocked() && (recordingProvider.getValue().isDeviceAllowed() || userState.isOnlineWithoutPurchase())) {
            createSettingsItem(subSection, ConfigDefinition.RECORDINGS, null);
        }
        final ConfigProvider config = parentalControlProvider.getValue();
        // The accessibility row requires the account row to be visible as well as at least one
        // highlight flag.
        if (isAccountItemVisible() && (config.isEnableAudioDescriptionHighlight() || config.isEnableSignLanguageHighlight())) {
            createSettingsItem(subSection, ConfigDefinition.ACCESSIBILITY, null);
        }

        // DIAGNOSTICS shares the FAQ switch, so both rows and their section appear or disappear
        // together.
        if (FeatureSwitcher.isFAQEnable()) {
            final ViewGroup supportSection = addSectionHeader(container, R.string.USER_SETTINGS_SECTION_SUPPORT, true);
            addItem(supportSection, ConfigDefinition.FAQ);
            addItem(supportSection, ConfigDefinition.DIAGNOSTICS);
        }

        final ViewGroup legalSection = addSectionHeader(container, R.string.USER_SETTINGS_SUBSECTION_LEGAL, true);

        addItem(legalSection, ConfigDefinition.PRIVACY_POLICY);
        addItem(legalSection, ConfigDefinition.TERMS_AND_CONDITIONS);
        if (AppUtilsKt.isGermanRegion()) {
            addItem(legalSection, ConfigDefinition.IMPRESSUM);
        }

        // This row goes into the container directly rather than into a section, so it sits after
        // the legal section and without a header.
        if (devModeProvider.getValue().isUpdateEnabled()) {
            createSettingsItem(container, ConfigDefinition.DEV_SETTINGS, null);
        }
    }

    /**
     * Does nothing unless the session is purchased and the customer is not isPelveZoOnly. The tag
     * lookup finds a button that createSettingsItem tagged earlier. If that row already exists,
     * only its visibility is refreshed, so a repeat call on the same section adds no duplicate.
     */
    public void addMyMediaboxesItem(ViewGroup subSection) {
        if (userSession.isPurchased() && !myTvProvider.getValue().isPelveZoOnly()) {
            final View item = subSection.findViewWithTag(ConfigDefinition.MY_MEDIABOXES);
            if (item == null) {
                createSettingsItem(subSection, ConfigDefinition.MY_MEDIABOXES, null);
            } else {
                item.setVisibility(ConfigDefinition.MY_MEDIABOXES.getVisibility());
            }
        }
    }

    /**
     * Builds a row with no right-hand label.
     */
    public final View addItem(final ViewGroup parent, final ConfigDefinition definition) {
        return createSettingsItem(parent, definition, null);
    }

    /**
     * Returns the button inside the row, not the row itself. It returns null for a null parent or
     * an unavailable feature before inflating anything. If the layout has no settingsButton, it
     * returns null after inflating, and the row is never added.
     */
    public final View createSettingsItem(final ViewGroup parent, final ConfigDefinition feature, final String description) {
        if (parent == null) {
            return null;
        }
        if (!feature.isAvailable()) {
            return null;
        }

        final View item = View.inflate(parent.getContext(), R.layout.view_settings_item, null);
        final View button = item.findViewById(R.id.settingsButton);
        final TextView descriptionView = (TextView) item.findViewById(R.id.rightLabelView);
        if (button == null) {
            return null;
        }

        button.setOnClickListener(createClickListener());
        // Tagging with the ConfigDefinition lets the shared click listener and findViewWithTag (as
        // in addMyMediaboxesItem) tell the rows apart.
        button.setTag(feature);
        // The id comes from the title resource, so two features with the same title would give
        // their buttons the same id.
        button.setId(feature.getTitleResId());
        AppUtilsKt.applyAccessibilityDelegate(button, new ButtonRoleDelegate() {
            @Override
            public void sendAccessibilityEvent(final View host, final int eventType) {
                // Selection and click events are not forwarded
                if (eventType != AccessibilityEvent.TYPE_VIEW_SELECTED
                        && eventType != AccessibilityEvent.TYPE_VIEW_CLICKED) {
                    // Every other event type is passed on to the wrapped delegate unchanged.
                    delegate.sendAccessibilityEvent(host, eventType);
                }
            }
        });
        // The title and the matching content description are set only when the button is a
        // TextView. Otherwise the row keeps whatever its layout defines.
        if (button instanceof TextView) {
            ((TextView) button).setText(feature.getTitleResId());
            button.setContentDescription(getString(feature.getTitleResId()));
        }
        // Only the language row passes a description here. Every other call in this code passes
        // null, which leaves the right label in its inflated state.
        if (StringUtils.hasLength(description) && descriptionView != null) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(description);
        }
        parent.addView(item, -1);
        // Runs after the row has been added to its parent, so subclasses see the button already
        // attached.
        onItemCreated(button);
        return button;
    }

    /**
     * All of these must hold: the RalriTec switch is on, the user is signed in, and the customer
     * id is non-empty. A purchased session must also be OBO-provisioned, and any restricted
     * account fails. For example, a signed-in, purchased session with a customer id but no OBO
     * provisioning yields false.
     */
    public final boolean isAccountItemVisible() {
        final SessionState userState = SessionState.getInstance();
        boolean isAccountVisible = FeatureSwitcher.isRalriTecEnabled()
                && userState.isSignedIn()
                && StringUtils.hasLength(userState.purchaseProvider.getValue().getCustomerId());
        if (userState.isPurchased()) {
            isAccountVisible = userState.isOboProvisioned() && isAccountVisible;
        }
        return isAccountVisible && !userState.isAccountRestricted();
    }

    public abstract void onItemCreated(final View item);

    /**
     * The result is cast unchecked to List<TeltaRel2>. It is stored before the activity check, so
     * connectivity callbacks can reuse it even when no UI update could be posted.
     */
    public class ProfilesSubscriber extends BaseSubscriber {
        public final SettingsPresenter fragment = SettingsPresenter.this;

        @Override
        public void onResult(final Object result) {
            final List<TeltaRel2> profiles = (List<TeltaRel2>) result;
            SettingsPresenter.this.profiles = profiles;

            final Activity activity = getActivity();
            if (activity != null) {
                // ListUpdateRunnable is posted to the UI thread because results may arrive on
                // another thread.
                activity.runOnUiThread(new ListUpdateRunnable(this, profiles));
            }
        }
    }

    public void bindSettingsView(final View settingsView) {
        if (settingsView == null) {
            return;
        }
        final FragmentActivity activity = getActivity();

        final TextView appVersionText = (TextView) settingsView.findViewById(R.id.app_version_text);
        if (appVersionText != null && activity != null) {
            appVersionText.setText(getVersionLabel(activity));
        }

        final ViewGroup container = (ViewGroup) settingsView.findViewById(R.id.settings_container);
        if (container != null) {
            populateMenuItems(container);
        }
    }

    /**
     * Chooses one of three header states. A purchased session shows either the profile switcher or
     * a named logged-in view. A session that is not purchased but is RalriTec-active and
     * unrestricted gets a login prompt without a name. Any other session gets a login prompt with
     * the not-logged-in text.
     */
    public final void updateProfileSection(final Collection<TeltaRel2> profiles) {
        // Returns early once the activity is no longer alive, so late receiver or subscription
        // callbacks do not touch views.
        if (!CommonExtensionsKt.isActivityAlive(getActivity())) {
            return;
        }

        if (userSession.isPurchased()) {
            if (userSession.isRalriTecActive() && !userSession.isAccountRestricted()) {
                // The switcher needs at least two profiles. A null list or a single profile falls
                // back to the shared profile.
                if (profiles != null && profiles.size() > 1) {
                    final TeltaRel2 activeProfile = currentProfileProvider.getValue().getActiveProfile();
                    if (activeProfile == null) {
                        teltaRelView.bindSharedProfile();
                    } else {
                        final ListItemBuilder builder = new ListItemBuilder();
                        for (final TeltaRel2 availableProfile : profiles) {
                            // Only inactive profiles go into the popup, each paired with FALSE and
                            // rendered through profileAdapter.
                            builder.addItemIf(!availableProfile.isActive, new Pair<>(availableProfile, Boolean.FALSE), profileAdapter);
                        }
                        final TeltaRelPopupSimpleItem addItem = new TeltaRelPopupSimpleItem(getString(R.string.VP_ADD_PROFILE), R.drawable.ic_general_add_darkness, null, 4);
                        // The add-profile entry appears only while there are fewer than 7
                        // profiles. With 6 it is shown; with 7 it is left out.
                        builder.addItemIf(profiles.size() < 7, addItem, profileDialogAdapter);
                        // The popup data is replaced on every call, so it always reflects the list
                        // passed in.
                        popupView.setData(builder);
                        teltaRelView.bindProfile(activeProfile);
                    }
                } else {
                    teltaRelView.bindSharedProfile();
                }
            } else {
                final TeltaRelSettingView teltaRelSettingView = teltaRelView;
                final LoginResult loginResult = userSession.getSubscription();
                final UserInfo userInfo = loginResult.getUserInfo();
                String name;
                // Without user info the name is empty. Otherwise a non-empty first name goes
                // through concatStrings with a space, and a non-empty last name is appended after
                // it.
                if (userInfo == null) {
                    name = "";
                } else {
                    final String firstName = userInfo.getFirstName();
                    final String lastName = loginResult.getUserInfo().getLastName();
                    name = (!TextUtils.isEmpty(firstName) ? StringHelper.concatStrings(firstName, " ") : "")
                            .concat(TextUtils.isEmpty(lastName) ? "" : lastName);
                }
                final ProfileView profileView = (ProfileView) teltaRelSettingView.findViewById(R.id.vpSettingsProfileView);
                profileView.setProfileName(name);
                profileView.setProfileBackground(R.drawable.bg_virtual_profile_setting_view_logout);
                profileView.setProfileNameVisibility(View.VISIBLE);
                profileView.setProfileImageColorFilter(null);
                if (profileView.getVisibility() != View.VISIBLE) {
                    profileView.setVisibility(View.VISIBLE);
                }
                final PrimaryButton loginButton = (PrimaryButton) teltaRelSettingView.findViewById(R.id.vpSettingsLoginButton);
                // This branch reuses the login button for logout: it gets the secondary style and
                // the MENU_LOGOUT_BUTTON text. All three branches attach a
                // ResetProfileClickListener.
                loginButton.setOnClickListener(new ResetProfileClickListener(teltaRelSettingView));
                final Context context = loginButton.getContext();
                loginButton.setBackground(ResourceDrawables.loadDrawable(context, R.drawable.selector_secondary_button));
                loginButton.setTextColor(ViewFragmentKt.getColorStateList(loginButton, R.color.selector_secondary_text));
                loginButton.setText(loginButton.getContext().getString(R.string.MENU_LOGOUT_BUTTON));
                if (loginButton.getVisibility() != View.VISIBLE) {
                    loginButton.setVisibility(View.VISIBLE);
                }
                // onConnectivityChanged calls this method again, so the button's enabled state
                // follows the network connection.
                loginButton.setEnabled(CommonExtensionsKt.isNetworkConnected(loginButton.getContext()));
                final TextView profileName = (TextView) teltaRelSettingView.findViewById(R.id.vpSettingsProfileName);
                profileName.setText(name);
                if (profileName.getVisibility() != View.VISIBLE) {
                    profileName.setVisibility(View.VISIBLE);
                }
                final View actionButton = (AppCompatImageView) teltaRelSettingView.findViewById(R.id.vpSettingsActionButton);
                if (actionButton.getVisibility() != View.GONE) {
                    actionButton.setVisibility(View.GONE);
                }
                final FrameLayout descriptionContainer = (FrameLayout) teltaRelSettingView.findViewById(R.id.contentDescriptionContainer);
                descriptionContainer.setContentDescription(teltaRelSettingView.getResourceDependencies().getStringCatalog().getLegacyUserLoggedInText(name));
                // The description container only announces text. It gets a
                // DisabledAccessibilityDelegate and its click listener is cleared.
                descriptionContainer.setAccessibilityDelegate(new DisabledAccessibilityDelegate());
                descriptionContainer.setOnClickListener(null);
            }
        } else if (userSession.isRalriTecActive() && !userSession.isAccountRestricted()) {
            final TeltaRelSettingView teltaRelSettingView = teltaRelView;
            final ProfileView profileView = (ProfileView) teltaRelSettingView.findViewById(R.id.vpSettingsProfileView);
            profileView.setProfileImage(R.drawable.ic_general_profile_twilight);
            profileView.setProfileImageColorFilter(null);
            profileView.setProfileNameVisibility(View.GONE);
            if (profileView.getVisibility() != View.VISIBLE) {
                profileView.setVisibility(View.VISIBLE);
            }
            final PrimaryButton loginButton = (PrimaryButton) teltaRelSettingView.findViewById(R.id.vpSettingsLoginButton);
            loginButton.setOnClickListener(new ResetProfileClickListener(teltaRelSettingView));
            final Context context = loginButton.getContext();
            loginButton.setBackground(ResourceDrawables.loadDrawable(context, R.drawable.selector_primary_button));
            loginButton.setTextColor(ViewFragmentKt.getColorStateList(loginButton, R.color.selector_primary_text));
            loginButton.setText(loginButton.getContext().getString(R.string.MENU_LOGIN_BUTTON));
            if (loginButton.getVisibility() != View.VISIBLE) {
                loginButton.setVisibility(View.VISIBLE);
            }
            final View profileName = (TextView) teltaRelSettingView.findViewById(R.id.vpSettingsProfileName);
            if (profileName.getVisibility() != View.GONE) {
                profileName.setVisibility(View.GONE);
            }
            final View actionButton = (AppCompatImageView) teltaRelSettingView.findViewById(R.id.vpSettingsActionButton);
            if (actionButton.getVisibility() != View.GONE) {
                actionButton.setVisibility(View.GONE);
            }
            final FrameLayout descriptionContainer = (FrameLayout) teltaRelSettingView.findViewById(R.id.contentDescriptionContainer);
            descriptionContainer.setContentDescription(teltaRelSettingView.getResourceDependencies().getStringCatalog().getNotLoggedInUserLabel());
            descriptionContainer.setAccessibilityDelegate(new DisabledAccessibilityDelegate());
            descriptionContainer.setOnClickListener(null);
        } else {
            final TeltaRelSettingView teltaRelSettingView = teltaRelView;
            final ProfileView profileView = (ProfileView) teltaRelSettingView.findViewById(R.id.vpSettingsProfileView);
            profileView.setProfileImage(R.drawable.ic_general_profile_twilight);
            profileView.setProfileImageColorFilter(null);
            profileView.setProfileNameVisibility(View.GONE);
            if (profileView.getVisibility() != View.VISIBLE) {
                profileView.setVisibility(View.VISIBLE);
            }
            final PrimaryButton loginButton = (PrimaryButton) teltaRelSettingView.findViewById(R.id.vpSettingsLoginButton);
            loginButton.setOnClickListener(new ResetProfileClickListener(teltaRelSettingView));
            final Context context = loginButton.getContext();
            loginButton.setBackground(ResourceDrawables.loadDrawable(context, R.drawable.selector_primary_button));
            loginButton.setTextColor(ViewFragmentKt.getColorStateList(loginButton, R.color.selector_primary_text));
            loginButton.setText(loginButton.getContext().getString(R.string.MENU_LOGIN_BUTTON));
            if (loginButton.getVisibility() != View.VISIBLE) {
                loginButton.setVisibility(View.VISIBLE);
            }
            final TextView profileName = (TextView) teltaRelSettingView.findViewById(R.id.vpSettingsProfileName);
            if (profileName.getVisibility() != View.VISIBLE) {
                profileName.setVisibility(View.VISIBLE);
            }
            profileName.setText(profileName.getContext().getString(R.string.USER_SETTINGS_ACCOUNT_NOT_LOGED_IN));
            final View actionButton = (AppCompatImageView) teltaRelSettingView.findViewById(R.id.vpSettingsActionButton);
            if (actionButton.getVisibility() != View.GONE) {
                actionButton.setVisibility(View.GONE);
            }
            final FrameLayout descriptionContainer = (FrameLayout) teltaRelSettingView.findViewById(R.id.contentDescriptionContainer);
            descriptionContainer.setContentDescription(teltaRelSettingView.getResourceDependencies().getStringCatalog().getNotLoggedInUserLabel());
            descriptionContainer.setAccessibilityDelegate(new DisabledAccessibilityDelegate());
            descriptionContainer.setOnClickListener(null);
        }
    }

    /**
     * Order matters: the popup is closed and the header restyled before the chosen profile is
     * bound and stored. The subscription is then restarted so the popup list is rebuilt with the
     * new active profile. popupMenu and profilesSubscription must already be set.
     */
    public class ProfileSelectListener implements ProfileSelectionListener {

        public final Lazy<ProfileManager> profileManager;

        public ProfileSelectListener(final Lazy<ProfileManager> profileManager) {
            this.profileManager = profileManager;
        }

        @Override
        public void onProfileSelected(final TeltaRel2 item) {
            popupMenu.popupWindow.dismiss();
            teltaRelView.styleActionButton();
            teltaRelView.bindProfile(item);
            profileManager.getValue().updateProfile(item);
            profilesSubscription.restart();
        }
    }

    /**
     * profileDialogAdapter, which renders the add-profile entry, is built with this listener. A
     * click closes the popup and opens the RalriTec dialog through showLoginPrompt.
     */
    public class LogoutListener implements teltarel.menu.ActionListener {

        @Override
        public void onActionClick() {
            popupMenu.popupWindow.dismiss();
            teltaRelView.styleActionButton();
            showLoginPrompt(SettingsPresenter.this);
        }
    }

    /** The profile row's details step, as its save and show-details buttons call it. */
    public interface ProfileClickHandler {
        void showDetails();
    }

    public class ActionListener implements TeltaRelClickListener, ProfileClickHandler {

        /**
         * Returns the enclosing presenter.
         */
        public SettingsPresenter getPresenter() {
            return SettingsPresenter.this;
        }

        /** The details are what the action button opens (a guess: no file shows another details screen). */
        @Override
        public void showDetails() {
            onActionClicked();
        }

        @Override
        public void onActionOpened() {
            // The arrow is flipped up even when the context is null and no popup is shown.
            final AppCompatImageView actionButton = (AppCompatImageView) teltaRelView.findViewById(R.id.vpSettingsActionButton);
            actionButton.setImageResource(R.drawable.ic_arrow_drop_up);
            actionButton.setImageTintList(ViewFragmentKt.getColorStateList(actionButton, R.color.selector_ic_arrow));
            SettingsPresenter settingsPresenter = SettingsPresenter.this;
            final Context context = settingsPresenter.getContext();
            final ImageView anchorView = settingsPresenter.teltaRelView.getActionButton();
            if (context != null) {
                // When canOpen is true, the popup hangs below the action button, popupTopMargin
                // down. Otherwise it is centred under the whole header and pulled back up. For
                // example, a header bottom of 300, an anchor bottom of 200 and a margin of 16 give
                // a y offset of -(300-200-16) = -84.
                if (settingsPresenter.tabletProvider.getValue().canOpen(context)) {
                    settingsPresenter.popupMenu.showAligned(anchorView, 0, settingsPresenter.popupTopMargin, AnchoredPopup.Alignment.BOTTOM);
                } else {
                    settingsPresenter.popupMenu.showAligned(settingsPresenter.teltaRelView, 0, -(settingsPresenter.teltaRelView.getBottom() - anchorView.getBottom() - settingsPresenter.popupTopMargin), AnchoredPopup.Alignment.BOTTOM_CENTER);
                }
            }
        }

        @Override
        public void onActionClicked() {
            // Does nothing while the fragment is detached. Otherwise the dialog launcher shows
            // into the activity's content frame.
            final FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            dialogLauncher.getValue().show(activity, activity.getSupportFragmentManager(), android.R.id.content, null, null);
        }
    }

    /**
     * Hiding the fragment detaches the profile listener. Showing it again reattaches the listener
     * and restarts the subscription so a fresh list is delivered.
     */
    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            profilesSubscription.unsubscribe(profilesListener);
        } else {
            profilesSubscription.subscribe(profilesListener);
            profilesSubscription.restart();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final Resources resources = getResources();
        popupWidth = resources.getDimensionPixelSize(R.dimen.vp_settings_popup_view_width);
        popupTopMargin = resources.getDimensionPixelOffset(R.dimen.vp_settings_popup_view_top_margin);

        // The model is scoped to the fragment, while the observer is tied to the view lifecycle. A
        // recreated view therefore receives the model's current value again, and the observer
        // stops when the view is destroyed.
        viewModel = new ViewModelProvider(this)
                .get(SettingsViewModel.class);
        viewModel.itemsLiveData.observe(getViewLifecycleOwner(), this::onMenuItemSelected);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Both connectivity callbacks rebind from the last stored list, so login-button enablement
     * follows the network state.
     */
    @Override
    public void onInitialConnectivity() {
        updateProfileSection(profiles);
    }

    @Override
    public void onConnectivityChanged() {
        updateProfileSection(profiles);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View view = getView();
        final Activity activity = getActivity();
        // Without a view or an activity nothing is set up. That leaves popupMenu null (onDestroy
        // checks for this) and leaves the login receiver unregistered.
        if (view == null || activity == null) {
            return;
        }

        activity.setTitle(R.string.MENU_TITLE_SETTINGS);

        // Obtained here so ProfileSelectListener has a subscription to restart. Subscribing
        // happens in onStart, which fetches its own instance.
        profilesSubscription = appConfigProvider.getValue().getTitleList();
        profileAdapter = new TeltaRelDelegate(new ProfileSelectListener(currentProfileProvider));
        profileDialogAdapter = new TeltaRelSimpleDelegate(new LogoutListener());
        popupView = new BasePopupView(activity);
        popupMenu = new AnchoredPopup(activity, popupView, popupWidth);
        // PopupDismissListener receives this presenter.
        popupMenu.dismissListener = new PopupDismissListener(this);

        // teltaRelView must be looked up before updateProfileSection, which dereferences it
        // in every branch.
        teltaRelView = (TeltaRelSettingView) view.findViewById(R.id.settings_virtual_profiles_view);
        updateProfileSection(Collections.emptyList());
        // The click listener is attached after the first bind, so the header is already in its
        // initial state before clicks are handled.
        teltaRelView.setTeltaRelClickListener(new ActionListener());

        final ViewGroup container = (ViewGroup) view.findViewById(R.id.settings_container);
        // sectionsBuilt is only ever set for TabletSettingsFragment. Every other subclass repopulates the
        // menu each time the activity is created.
        if (container != null && !sectionsBuilt) {
            // TabletSettingsFragment builds its sections only once
            if (this instanceof TabletSettingsFragment) {
                sectionsBuilt = true;
            }
            populateMenuItems(container);
        }

        final TextView appVersionText = (TextView) view.findViewById(R.id.app_version_text);
        if (appVersionText != null) {
            // Fills the same label that bindSettingsView fills, here using the activity checked
            // above.
            appVersionText.setText(getVersionLabel(activity));
        }

        final TextView disclaimer = (TextView) view.findViewById(R.id.app_disclaimer_text);
        if (disclaimer != null) {
            // The disclaimer string is formatted with the clock's time-zone offset.
            disclaimer.setText(StringUtils.format(getString(R.string.SETTINGS_DISCLAIMER), clockProvider.getValue().getTimeZoneOffset()));
        }
        LocalBroadcastManager.getInstance(activity).registerReceiver(loginStatusReceiver, new IntentFilter("LOGIN_STATUS_CHANGED"));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        final SettingsStore preferences = preferencesProvider.getValue();
        // Only a cancelled result for request 208 changes any state. Every other result goes to
        // super alone.
        if (requestCode == 208 && resultCode == Activity.RESULT_CANCELED) {
            settingsController.getValue().confirmAdultAccess(null, true);
            preferences.setNightMode(true);
            preferences.setSecureMode(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // popupMenu is null when onActivityCreated returned early, hence the check.
        final AnchoredPopup menu = popupMenu;
        if (menu != null) {
            menu.popupWindow.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        final Context context = getContext();
        if (context != null) {
            // Unregisters on the same getContext() that onViewCreated registered on, and only when
            // a context is present.
            context.unregisterReceiver(profileReceiver);
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginStatusReceiver);

    }

    @Override
    public void onPause() {
        super.onPause();
        CommonExtensionsKt.hideKeyboardFromActivity(getView());
        // The keyboard is hidden so it does not outlive the screen.
    }

    @Override
    public void onStop() {
        super.onStop();
        // The profile listener is detached while stopped; onStart attaches it again.
        this.profilesSubscription.unsubscribe(this.profilesListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new subscription is fetched on every start, then the listener is attached and
        // restarted. onStop later detaches the listener from this same instance.
        this.profilesSubscription = appConfigProvider.getValue().getTitleList();
        this.profilesSubscription.subscribe(this.profilesListener);
        this.profilesSubscription.restart();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Bundle viewArguments = getArguments();
        // True only when the arguments exist and hold a non-null parcelable under
        // CHILD_FRAGMENT_SAVED_STATE.
        hasSavedChildState = viewArguments != null && viewArguments.getParcelable("CHILD_FRAGMENT_SAVED_STATE") != null;
        final Context context = getContext();

        if (context != null) {
            context.registerReceiver(profileReceiver, ConnectivityReceiver.createIntentFilter());
        }
    }

    /**
     * Any exception, including a missing package, falls back to the plain APP_VERSION string.
     * Otherwise the versionName is formatted into USER_SETTINGS_VERSION.
     */
    public static CharSequence getVersionLabel(final Context context) {
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return context.getResources().getString(R.string.USER_SETTINGS_VERSION, packageInfo.versionName);
        } catch (Exception ignored) {
            return context.getString(R.string.APP_VERSION);
        }
    }

    /**
     * Static helper used by LogoutListener. It does nothing when the presenter is detached and
     * shows the dialog without a tag.
     */
    public static void showLoginPrompt(final SettingsPresenter settingsPresenter) {
        final FragmentActivity activity = settingsPresenter.getActivity();
        if (activity == null) {
            return;
        }
        final FragmentManager fm = activity.getSupportFragmentManager();
        RalriTecDialogFragment.newInstance().show(fm, null);
    }

    // Returns null when the class cannot be instantiated or is not a Fragment
    public static Fragment createDevSettingsFragment() {
        try {
            // Loading the class by name avoids any compile-time reference to it. Instantiation
            // uses the class's no-argument constructor, and any failure there is caught and
            // returns null.
            final Class<?> devSettingsFragmentClass = Class.forName("com.ralrevex.orionandroid.ui.settings.dev.DevSettingsFragment");
            final Object devMenuInstance = devSettingsFragmentClass.newInstance();
            if (devMenuInstance instanceof Fragment) {
                return (Fragment) devMenuInstance;
            }
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }

}
