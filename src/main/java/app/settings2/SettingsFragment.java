/*
 * Builds the app preferences screen and keeps each switch in step with stored settings and
 * injected services. onViewCreated wires the screen lock section, then onActivityCreated builds
 * the bandwidth map and shows the mobile streaming, notification, promotional, offline download
 * and PIN auto-fill sections, each only when its checks pass. onResume refreshes the PIN auto-fill
 * section and the screen lock hint. Row clicks go through onClick to action menus or the delete
 * dialog, and switch changes go through onCheckedChanged, which writes to SettingsStore and other
 * services. Most view fields are assigned only in the branch that shows their section, and the
 * listeners that read them are attached in that same branch.
 */
package app.settings2;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.SwitchCompat;

import app.accessibility3.ButtonRoleDelegate;
import app.auth.Authenticator;
import callbacks2.ResultListener;
import app.collections.SetFactory;
import functional.BroadcastSlot;
import functional.Lazy;
import auth.credentials.CredentialsStorage;
import di.inject.DependencyResolver;
import app.dialog4.DialogContent;
import ui.dialog.DialogController;
import app.offline3.DownloadPolicy;
import app.offline3.OfflineDownloadChecker;
import app.offline3.OfflineDownloadsManager;
import app.notifications.support.DownloadSettingsUtils;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.features2.FeatureLoader;
import app.fragment.ops.HostActivity;
import app.listener2.ActionClickDelegate;
import login.LoginResult;
import app.dialog.ModalDialog;
import ui.model.ListItem;
import ui.model.TextSpec;
import app.offline.OfflineViewingSettings;
import playback.events.AdController;
import app.settings.SettingsStore;
import app.profile.delete.ProfileConfigChecker;
import offline3.QualitySelector;
import app.session5.SessionState;
import app.tracking.TrackingReporter;
import app.util.CommonExtensionsKt;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.actionmenu.ActionMenu;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.model.cq5.features.PinPrefill;
import com.ralrevex.orionandroid.model.cq5.features.ScreenLock;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays the app preferences
 */
public class SettingsFragment extends AppPreferencesFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Keys of bandwidthOptions, in menu order: entry i maps to the option with menu index i, so
     * the first key selects index 0 (automatic) and the last selects index 3 (low). A stored
     * bandwidthKey equal to none of them leaves the bandwidth label and selectedQualityIndex
     * unchanged.
     */
    public static final int[] BANDWIDTH_VALUES = {
            4000000,
            1400,
            850,
            400
    };


    /**
     * Each service is resolved lazily and fetched with getValue where it is used. The code below
     * uses each field by its type: for example, fingerprintManager holds the TrackingReporter and
     * pinPrefillManager holds the Authenticator.
     */
    public final Lazy<AdController>          notificationSettings     = DependencyResolver.inject(AdController.class, null, null, 6);
    public final Lazy<CredentialsStorage>    secureStorage            = DependencyResolver.inject(CredentialsStorage.class, null, null, 6);
    public final Lazy<DialogController>      dialogManager            = DependencyResolver.inject(DialogController.class, null, null, 6);
    public final Lazy<TrackingReporter>      fingerprintManager       = DependencyResolver.inject(TrackingReporter.class, null, null, 6);
    public final Lazy<OfflineViewingSettings>     offlineManager           = DependencyResolver.inject(OfflineViewingSettings.class, null, null, 6);
    public final Lazy<OfflineDownloadsManager>    downloadService          = DependencyResolver.inject(OfflineDownloadsManager.class, null, null, 6);
    public final Lazy<QualitySelector> streamingQualityProvider = DependencyResolver.inject(QualitySelector.class, null, null, 6);
    public final Lazy<SettingsStore>         settingsPreferences      = DependencyResolver.inject(SettingsStore.class, null, null, 6);
    public final Lazy<Authenticator>       pinPrefillManager        = DependencyResolver.inject(Authenticator.class, null, null, 6);

    /**
     * The settings section a tracked change belongs to; its name is the event category.
     */
    public enum SettingSection {
        APP_PREFERENCES("App preferences");

        private final String name;

        SettingSection(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /** The tracked setting the offline quality menu changes, and its section. */
    public final String settingKey = "Downloads quality";
    public final SettingSection settingSection = SettingSection.APP_PREFERENCES;

    /**
     * Built anew in each onActivityCreated and null before that, so updateBandwidthText cannot run
     * earlier. Each value pairs a string resource (component1) with a menu index (component2).
     */
    public SparseArray<BroadcastSlot<Integer, Integer>> bandwidthOptions;
    /**
     * Stored bandwidth choice read from SettingsStore.getPinAttempts and looked up in
     * bandwidthOptions.
     */
    public int          bandwidthKey;
    /**
     * Index preselected in the streaming quality menu; it stays 0 until updateBandwidthText finds
     * a matching key.
     */
    public int          selectedQualityIndex;
    /**
     * These views are mostly assigned inside the gated branches of onViewCreated and
     * onActivityCreated, so they stay null while their section is hidden.
     */
    public SwitchCompat mobileStreamingSwitch;
    public SwitchCompat screenLockUnlockSwitch;
    public TextView     screenLockHint;
    public View         streamingQualityLayout;
    public TextView     bandwidthText;
    public TextView     offlineQualityText;
    public View         offlineQualityLayout;

    /**
     * Shows and wires the PIN auto-fill switch when the PinPrefill feature is on, and otherwise
     * returns without touching the layout. The checked state comes from
     * SettingsStore.isRatingPromptShown. The switch is enabled only when the Authenticator reports
     * a secure device; if not, it is disabled and the hint is shown instead. The method runs from
     * onActivityCreated and again from every onResume, so the enabled state and hint follow the
     * current isDeviceSecure result each time.
     */
    public final void setupPinAutoFill(View v) {
        if (!FeatureLoader.getFeature(PinPrefill.class).isEnabled()) {
            return;
        }
        Authenticator manager = pinPrefillManager.getValue();
        SwitchCompat repairLocationSwitch = v.findViewById(R.id.pin_auto_fill_switcher);
        setHeadingDescription((TextView) v.findViewById(R.id.authenticationSectionHeading));

        v.findViewById(R.id.system_authentication_layout).setVisibility(View.VISIBLE);
        repairLocationSwitch.setChecked(settingsPreferences.getValue().isRatingPromptShown());
        repairLocationSwitch.setOnCheckedChangeListener(this);
        if (manager.isDeviceSecure()) {
            v.findViewById(R.id.pin_prefill_hint).setVisibility(View.GONE);
            repairLocationSwitch.setEnabled(true);
        } else {
            v.findViewById(R.id.pin_prefill_hint).setVisibility(View.VISIBLE);
            repairLocationSwitch.setEnabled(false);
        }
    }

    /**
     * Expects a Boolean or null as the value. Only an explicit false shows the error toast; true
     * and null do nothing. The toast goes through runOnUiThread, which runs it at once when
     * already on the main thread. It is skipped when the fragment has no activity or the activity
     * is no longer alive.
     */
    public class BooleanResultListener implements ResultListener {
        @Override
        public void onResult(final Object value) {
            Boolean result = (Boolean) value;
            if (result != null && !result) {
                HostActivity activity = (HostActivity) getActivity();
                if (activity != null && CommonExtensionsKt.isActivityAlive(activity)) {
                    activity.runOnUiThread(new DeleteDownloadsErrorToast(activity));
                }
            }
        }
    }

    /**
     * Reports a changed setting as a category/action/label event: the section, the setting and
     * its new value.
     */
    public final void trackSettingChange(String key, String section, String value) {
        // The arguments reach reportLogin in section, key, value order, which differs from the
        // order this method takes them.
        fingerprintManager.getValue().reportLogin(section, key, value);
    }

    /**
     * Builds one menu item per entry of the STREAMING_QUALITY string array, using the array index
     * as the item id, and preselects selectedQualityIndex as last set by updateBandwidthText. It
     * is reached only through the streaming quality row, which is wired only when that section is
     * shown, so streamingQualityLayout is assigned by then. Does nothing when the fragment has no
     * activity.
     */
    public final void showStreamingQualityMenu() {
        Activity act = getActivity();
        if (act != null) {
            String[] streamingQualities = act.getResources().getStringArray(R.array.STREAMING_QUALITY);
            List<ListItem> optionsList = new ArrayList<>();
            for (int index = 0; index < streamingQualities.length; index++) {
                optionsList.add(new ListItem.Menu(index, new TextSpec.PlainText(streamingQualities[index]),
                        null));
            }
            // The chosen item is handled by DisplayModeSelectionListener, which is given this
            // fragment.
            DisplayModeSelectionListener quality = new DisplayModeSelectionListener(this);
            int sideMargin = getResources().getDimensionPixelSize(R.dimen.settings_content_side_margin);
            ActionMenu.Builder builder = new ActionMenu.Builder(requireContext());
            builder.lifecycleOwner = this;
            builder.width = getResources().getDimensionPixelOffset(R.dimen.action_menu_default_width_short);
            builder.actionListener = quality;
            ActionMenu menu = builder.build();
            menu.setActions(optionsList, selectedQualityIndex);
            ActionMenu.showAt(menu, streamingQualityLayout, sideMargin, 0, null, 12);
        }
    }

    /**
     * Offers two delete choices: id 0 removes downloads from this device and id 1 removes them
     * from all devices. A click passes through ActionClickDelegate to
     * DeleteDownloadsConfirmListener, which receives the anchor's context. Unlike the quality
     * menus, the width wraps the content and the selected index is -1, which matches neither id.
     */
    public final void showDeleteDownloadsMenu(View anchor) {
        SettingsFragment contextRef = this;
        List<ListItem> downloadsMenuItems = SetFactory.listOf(new ListItem.Menu[]{
                new ListItem.Menu(0, new TextSpec.Res(R.string.OV_SETTINGS_DELETE_DOWNLOADS_FROM_DEVICE_OPTION),
                        null, 4),
                new ListItem.Menu(1, new TextSpec.Res(R.string.OV_SETTINGS_DELETE_FROM_ALL_DEVICES_OPTION),
                        null, 4)
        });
        DeleteDownloadsConfirmListener deleteConfirmationListener = new DeleteDownloadsConfirmListener(contextRef, anchor.getContext());

        ActionMenu.Builder builder = new ActionMenu.Builder(requireContext());
        builder.lifecycleOwner = this;
        builder.wrapWidth = true;
        builder.actionListener = new ActionClickDelegate(deleteConfirmationListener);
        ActionMenu menu = builder.build();
        menu.setActions(downloadsMenuItems, -1);
        ActionMenu.showAt(menu, anchor,
                getResources().getDimensionPixelOffset(R.dimen.settings_content_side_margin), 0, null, 12);
    }

    /**
     * Shows a confirmation dialog with a fixed title and fixed button texts; the body is the
     * caller's message resource. The confirm listener runs on the primary (delete) button. The
     * same tag string names the dialog content and is the key passed to showIfNotShown, so the two
     * occurrences must stay equal.
     */
    public final void showDeleteDownloadsConfirmation(Context context, @StringRes int message, View.OnClickListener confirm) {
        DialogContent content = new DialogContent(context.getString(R.string.OV_SETTINGS_DELETE_DOWNLOADS_CONFIRMATION_TITLE),
                context.getString(message),
                context.getString(R.string.OV_SETTINGS_CONFIRMATION_DELETE_BUTTON),
                context.getString(R.string.OV_SETTINGS_CONFIRMATION_CANCEL_BUTTON),
                null, "DELETE_DOWNLOADS_DIALOG");
        ModalDialog dialog = ModalDialog.newInstance(content);
        dialog.primaryListener = confirm;
        dialogManager.getValue().showIfNotShown
                ("DELETE_DOWNLOADS_DIALOG", getFragmentManager(), dialog);
    }

    /**
     * Unlike the streaming menu, both the labels and the preselected index come from
     * QualitySelector at call time, and the choice is handled by SettingsValueChangeListener.
     * Reachable only when the offline section was shown, since that is where offlineQualityLayout
     * is assigned and its click listener attached.
     */
    public final void showOfflineQualityMenu() {
        final List<ListItem> optionsList = new ArrayList<>();
        int selectedIndex = streamingQualityProvider.getValue().getSelectedIndex();
        String[] streamingQualities = streamingQualityProvider.getValue().getQualityNames();
        for (int index = 0; index < streamingQualities.length; index++) {
            optionsList.add(new ListItem.Menu(index, new TextSpec.PlainText(streamingQualities[index]),
                    null));
        }
        SettingsValueChangeListener quality = new SettingsValueChangeListener(this);
        int sideMargin = getResources().getDimensionPixelSize(R.dimen.settings_content_side_margin);
        ActionMenu.Builder builder = new ActionMenu.Builder(requireContext());
        builder.lifecycleOwner = this;
        builder.width = getResources().getDimensionPixelOffset(R.dimen.action_menu_default_width_short);
        builder.actionListener = quality;
        ActionMenu menu = builder.build();
        menu.setActions(optionsList, selectedIndex);
        ActionMenu.showAt(menu, offlineQualityLayout, sideMargin, 0, null, 12);
    }

    /**
     * Looks up the stored bandwidthKey. On a match, the label is set to the option's string with
     * its words capitalized, and the option's menu index is copied into selectedQualityIndex.
     * Example: a key equal to BANDWIDTH_VALUES[2] gives the medium label and index 2. With no
     * match, the label keeps its previous text. In both cases the row's description is refreshed
     * from whatever text the label now shows.
     */
    public final void updateBandwidthText() {
        BroadcastSlot<Integer, Integer> value = bandwidthOptions.get(bandwidthKey);
        if (value != null) {
            bandwidthText.setText(CommonExtensionsKt.capitalizeWords(getString(value.component1)));
            selectedQualityIndex = value.component2;
        }
        setSelectedDescription(streamingQualityLayout,
                mLanguageStrings.getMobileStreamingQualityTitle(), bandwidthText.getText().toString());
    }

    /**
     * Acts only when the screen lock is on; a false value leaves the hint and the unlock switch as
     * they are. The hint always starts with the screen lock description, then adds the PIN removal
     * note on a secure device or the access request text otherwise.
     */
    public final void updateScreenLockDescription(boolean switcherVal) {
        boolean isPrefillRequired = FeatureLoader.getFeature(ScreenLock.class).isProtected();
        if (switcherVal) {
            if (pinPrefillManager.getValue().isDeviceSecure()) {
                screenLockHint.setText(String.format("%s %s",
                        getString(R.string.ENABLE_SCREEN_LOCK_FEATURE_DESCRIPTION_IOS_AND),
                        getString(R.string.REQUIRE_PIN_TO_REMOVE_SCREEN_LOCK_DESCRIPTION)));
                if (isPrefillRequired) {
                    screenLockUnlockSwitch.setEnabled(true);
                }
            } else {
                screenLockHint.setText(String.format("%s %s",
                        getString(R.string.ENABLE_SCREEN_LOCK_FEATURE_DESCRIPTION_IOS_AND),
                        getString(R.string.SCREEN_LOCK_ACCESS_REQUEST_BODY)));
                // the unlock switch only exists when the screen lock is protected
                if (isPrefillRequired) {
                    // Without a secure device the unlock option cannot stay on, so it is disabled,
                    // unchecked and its stored flag cleared through setHdrEnabled, the same setter
                    // the unlock switch case uses. Because the switch's listener is already
                    // attached, unchecking a checked switch also runs that case in
                    // onCheckedChanged.
                    screenLockUnlockSwitch.setEnabled(false);
                    screenLockUnlockSwitch.setChecked(false);
                    settingsPreferences.getValue().setHdrEnabled(false);
                }
            }
        }
    }

    /**
     * The quality row is shown only while mobile streaming is on; GONE keeps the hidden row from
     * taking space. It needs both mobile streaming views, which are assigned only when that
     * section is shown.
     */
    public final void updateStreamingQualityVisibility() {
        if (mobileStreamingSwitch.isChecked()) {
            streamingQualityLayout.setVisibility(View.VISIBLE);
        } else {
            streamingQualityLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View v = getView();
        HostActivity activity = (HostActivity) getActivity();
        // The map is built before the view check, so updateBandwidthText always has it once this
        // method has run. Keys are the BANDWIDTH_VALUES entries, and the second value is the menu
        // index, 0 to 3.
        bandwidthOptions = new SparseArray<>();
        bandwidthOptions.put(BANDWIDTH_VALUES[0], new BroadcastSlot<>(R.string.BANDWIDTH_SELECTOR_AUTOMATIC,
                0));
        bandwidthOptions.put(BANDWIDTH_VALUES[1], new BroadcastSlot<>(R.string.BANDWIDTH_SELECTOR_HIGH,
                1));
        bandwidthOptions.put(BANDWIDTH_VALUES[2], new BroadcastSlot<>(R.string.BANDWIDTH_SELECTOR_MEDIUM,
                2));
        bandwidthOptions.put(BANDWIDTH_VALUES[3], new BroadcastSlot<>(R.string.BANDWIDTH_SELECTOR_LOW,
                3));
        if (v != null && activity != null) {
            // The user counts as entitled only when a subscription result exists and
            // isEntitled(false) holds; no subscription counts as not entitled.
            boolean isEntitled = false;
            LoginResult result = SessionState.getInstance().getSubscription();
            if (result != null && result.isEntitled(false)) {
                isEntitled = true;
            }
            ConnectivityManager connectivityManager = AppUtilsKt.getConnectivityManager(activity);
            NetworkInfo networkInfo;
            boolean mobileNetworkAvailable;
            // A missing ConnectivityManager and missing mobile network info both count as no
            // mobile network.
            if (connectivityManager != null
                    && (networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)) != null) {
                mobileNetworkAvailable = networkInfo.isAvailable();
            } else {
                mobileNetworkAvailable = false;
            }
            // The mobile streaming section appears only when a mobile network is available, the
            // user is entitled and bandwidth selection is enabled; otherwise its views stay hidden
            // and their fields null.
            if (mobileNetworkAvailable
                    && isEntitled
                    && FeatureSwitcher.isBandwidthEnabled()) {
                mobileStreamingSwitch = v.findViewById(R.id.mobile_streaming_switcher);
                setHeadingDescription((TextView) v.findViewById(R.id.mobileStreamingSectionHeading));
                mobileStreamingSwitch.setOnCheckedChangeListener(this);
                ((TextView) v.findViewById(R.id.streamQualityListHeading)).setText(mLanguageStrings.getMobileStreamingQualityTitle());
                streamingQualityLayout = v.findViewById(R.id.streaming_quality_layout);
                bandwidthText = v.findViewById(R.id.bandwidth_text);
                streamingQualityLayout.setOnClickListener(this);
                applyButtonAccessibility(streamingQualityLayout);
                final boolean streamingEnabled = settingsPreferences.getValue().isOnline();
                bandwidthKey = settingsPreferences.getValue().getPinAttempts();
                // The listener is already attached here, so a change of state also runs
                // onCheckedChanged, which updates the row and stores the value through
                // setRatingEnabled. The explicit visibility update below covers the case where the
                // state does not change.
                mobileStreamingSwitch.setChecked(streamingEnabled);
                updateStreamingQualityVisibility();
                updateBandwidthText();
                v.findViewById(R.id.mobile_layout).setVisibility(View.VISIBLE);
            }
            SwitchCompat notificationSwitcher = v.findViewById(R.id.notification_switcher);
            // The switch shows the inverse of AdController.isReady. Its listener is attached
            // afterwards, so this initial state does not run onCheckedChanged.
            notificationSwitcher.setChecked(!notificationSettings.getValue().isReady());
            notificationSwitcher.setOnCheckedChangeListener(this);
            TextView notificationHeading = v.findViewById(R.id.helpNotificationSectionHeading);
            setHeadingDescription(notificationHeading);
            v.findViewById(R.id.notification_layout).setVisibility(View.VISIBLE);
            // Promotional notifications sit behind their own feature flag. Their state is read
            // from isParentalLockEnabled and written back by setDarkMode in onCheckedChanged.
            if (FeatureSwitcher.isPromotionalNotificationEnabled()) {
                SwitchCompat promotionalNotificationSwitcher = v.findViewById(R.id.promotional_notification_switcher);
                promotionalNotificationSwitcher.setChecked(settingsPreferences.getValue().isParentalLockEnabled());
                promotionalNotificationSwitcher.setOnCheckedChangeListener(this);
                TextView promotionalNotificationHeading = v.findViewById(R.id.promotionalNotificationSectionHeading);
                setHeadingDescription(promotionalNotificationHeading);
                v.findViewById(R.id.promotional_notification_layout).setVisibility(View.VISIBLE);
            }
            // The language section is refreshed only when ProfileConfigChecker says the profile is
            // not editable.
            if (!ProfileConfigChecker.isProfileEditable(SessionState.getInstance())) {
                updateLanguageSection();
            }
            // The offline section is set up only when downloads are allowed, which is also the
            // only place offlineQualityLayout and offlineQualityText are assigned.
            if (offlineManager.getValue().isDownloadAllowed()) {
                SwitchCompat downloadSwitch = v.findViewById(R.id.mobile_connection_enabled_switcher);
                // The listener is attached after the initial state is set, so this setup does not
                // change the mobile quota.
                downloadSwitch.setChecked(DownloadSettingsUtils.isDownloadingViaMobileEnabled());
                downloadSwitch.setOnCheckedChangeListener(this);
                v.findViewById(R.id.offline_section_layout).setVisibility(View.VISIBLE);
                final String offlineQuality = mLanguageStrings.getDownloadsQualityTitle();
                offlineQualityLayout = v.findViewById(R.id.offline_quality_btn_layout);
                ((TextView) v.findViewById(R.id.offlineQualityListHeading)).setText(offlineQuality);
                offlineQualityText = v.findViewById(R.id.offline_quality_btn);
                offlineQualityLayout.setOnClickListener(this);
                applyButtonAccessibility(offlineQualityLayout);
                TextView offlineHeading = v.findViewById(R.id.offlineSectionHeading);
                setHeadingDescription(offlineHeading);
                // The row shows the selected quality name, and its description pairs the section
                // title with that name.
                offlineQualityText.setText(streamingQualityProvider.getValue().getSelectedName());
                setSelectedDescription(offlineQualityLayout, offlineQuality, offlineQualityText.getText().toString());
                // The delete-all button gets a click listener and the button role only behind its
                // flag; otherwise it is removed from the layout.
                if (FeatureSwitcher.isRemoveAllDownloadsEnabled()) {
                    TextView deleteAllButton = v.findViewById(R.id.offline_delete_all_btn);
                    deleteAllButton.setOnClickListener(this);
                    AppUtilsKt.applyAccessibilityDelegate(deleteAllButton, new ButtonRoleDelegate());
                } else {
                    ViewFragmentKt.setGone(v.findViewById(R.id.offline_delete_all_btn));
                }
            }
            setupPinAutoFill(v);
        }
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler, and the finally block makes the exit run
        // even if opening a menu throws.
        Callback.onClick_ENTER(v);
        try {
            // The base class handler runs first for every click, then the view id picks which menu
            // to open; other ids do nothing here.
            super.onClick(v);
            switch (v.getId()) {
                case R.id.offline_delete_all_btn:
                    showDeleteDownloadsMenu(v);
                    break;
                case R.id.offline_quality_btn_layout:
                    showOfflineQualityMenu();
                    break;
                case R.id.streaming_quality_layout:
                    showStreamingQualityMenu();
                    break;
                default:
                    break;
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton switcher, boolean isChecked) {
        // SettingsStore is fetched once up front for the cases that write to it.
        SettingsStore preferences = settingsPreferences.getValue();
        switch (switcher.getId()) {
            case R.id.notification_switcher:
                AdController application = notificationSettings.getValue();
                // Turning notifications on pauses and then stops AdController; turning them off
                // resets it. This mirrors the inverted isReady reading used to draw the switch.
                if (isChecked) {
                    application.pause();
                    application.stop();
                } else {
                    application.reset();
                }
                break;
            case R.id.mobile_streaming_switcher:
                updateStreamingQualityVisibility();
                preferences.setRatingEnabled(isChecked);
                break;
            case R.id.promotional_notification_switcher:
                preferences.setDarkMode(isChecked);
                break;
            case R.id.mobile_connection_enabled_switcher:
                // Checked sets the mobile quota to -1 and unchecked sets it to 0. When the
                // download service has no network checker, nothing is stored. The checker is cast
                // to OfflineDownloadChecker, so it must be that type.
                DownloadPolicy manager = downloadService.getValue().getNetworkChecker();
                if (manager != null) {
                    long quota;
                    if (isChecked) {
                        quota = -1L;
                    } else {
                        quota = 0;
                    }
                    ((OfflineDownloadChecker) manager).setMobileQuota(quota);
                }
                break;
            // Unlock switch: passes the state to TrackingReporter.setLoggedIn and stores it with
            // setHdrEnabled, the flag the screen lock paths clear when the lock goes off or the
            // device is not secure.
            case R.id.screenlock_unlocking_method_switcher:
                fingerprintManager.getValue().setLoggedIn(isChecked);
                preferences.setHdrEnabled(isChecked);
                break;
            case R.id.screenlock_feature_switcher:
                fingerprintManager.getValue().setSessionActive(isChecked);
                preferences.setSplashShown(isChecked);
                // With a protected screen lock, the unlock switch is shown only while the lock is
                // on. Turning the lock on enables the unlock switch only for a secure device.
                // Turning it off unchecks the switch, clears its stored flag and cuts the hint
                // back to the base description.
                if (FeatureLoader.getFeature(ScreenLock.class).isProtected()) {
                    ViewFragmentKt.setVisibleOrGone(screenLockUnlockSwitch, isChecked);
                    if (isChecked) {
                        if (pinPrefillManager.getValue().isDeviceSecure()) {
                            screenLockHint.setText(String.format("%s %s",
                                    getString(R.string.ENABLE_SCREEN_LOCK_FEATURE_DESCRIPTION_IOS_AND),
                                    getString(R.string.REQUIRE_PIN_TO_REMOVE_SCREEN_LOCK_DESCRIPTION)));
                            screenLockUnlockSwitch.setEnabled(true);
                        } else {
                            screenLockHint.setText(String.format("%s %s",
                                    getString(R.string.ENABLE_SCREEN_LOCK_FEATURE_DESCRIPTION_IOS_AND),
                                    getString(R.string.SCREEN_LOCK_ACCESS_REQUEST_BODY)));
                            screenLockUnlockSwitch.setEnabled(false);
                        }
                    } else {
                        screenLockUnlockSwitch.setChecked(false);
                        preferences.setHdrEnabled(false);
                        screenLockHint.setText(getString(R.string.ENABLE_SCREEN_LOCK_FEATURE_DESCRIPTION_IOS_AND));
                    }
                } else {
                    // Without protection there is no unlock switch to manage, so only the base
                    // hint is shown.
                    screenLockHint.setText(getString(R.string.ENABLE_SCREEN_LOCK_FEATURE_DESCRIPTION_IOS_AND));
                }
                break;
            case R.id.pin_auto_fill_switcher:
                TrackingReporter fingerprintManager = this.fingerprintManager.getValue();
                // The preference and TrackingReporter.setDebug both receive the new state.
                // Unchecking also overwrites the secret stored under the fixed key through
                // saveSecret.
                preferences.setDebugMode(isChecked);
                fingerprintManager.setDebug(isChecked);
                if (!isChecked) {
                    secureStorage.getValue().saveSecret("com.ralrevex.orionandroid.fingerprint.PIN", "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Re-runs the PIN auto-fill setup, and the hint update with the stored screen lock state
        // from isFirstLaunch. Both then follow the device security state reported when the screen
        // comes back.
        super.onResume();
        final View v = getView();
        if (v != null) {
            setupPinAutoFill(v);
            boolean screenLockEnabled = settingsPreferences.getValue().isFirstLaunch();
            updateScreenLockDescription(screenLockEnabled);
        }
    }

    @Override
    public int getTitleResource() {
        return R.string.SETTINGS_APP_PREFERENCES_MENU_TITLE;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs before onActivityCreated, so screenLockHint and, when protected,
        // screenLockUnlockSwitch are set before onResume calls updateScreenLockDescription.
        super.onViewCreated(view, savedInstanceState);
        // The screen lock state is read from isFirstLaunch, the same value onResume uses.
        boolean screenLockEnabled = settingsPreferences.getValue().isFirstLaunch();
        SwitchCompat screenLockSwitcher = view.findViewById(R.id.screenlock_feature_switcher);
        screenLockHint = view.findViewById(R.id.screen_lock_hint);
        TextView textView = view.findViewById(R.id.screenLockSectionHeading);
        setHeadingDescription(textView);
        screenLockSwitcher.setChecked(screenLockEnabled);
        screenLockSwitcher.setOnCheckedChangeListener(this);
        if (FeatureLoader.getFeature(ScreenLock.class).isProtected()) {
            screenLockUnlockSwitch = view.findViewById(R.id.screenlock_unlocking_method_switcher);
            // The listener is attached before the setChecked calls below, so a change of checked
            // state here also runs the unlock case of onCheckedChanged.
            screenLockUnlockSwitch.setOnCheckedChangeListener(this);
            ViewFragmentKt.setVisible(screenLockUnlockSwitch);
            // With the lock on, the unlock switch takes its state from isAdTrackingAllowed. With
            // the lock off, the switch is hidden, unchecked and its stored flag cleared.
            if (screenLockEnabled) {
                boolean unlockWithFingerprintEnabled = settingsPreferences.getValue().isAdTrackingAllowed();
                screenLockUnlockSwitch.setChecked(unlockWithFingerprintEnabled);
            } else {
                ViewFragmentKt.setGone(screenLockUnlockSwitch);
                screenLockUnlockSwitch.setChecked(false);
                settingsPreferences.getValue().setHdrEnabled(false);
            }
            updateScreenLockDescription(screenLockEnabled);
        }
        // The whole section follows the ScreenLock feature's enabled flag, separately from the
        // isProtected check above, so its switches are wired even when the section ends up hidden.
        ViewFragmentKt.setVisibleOrGone(view.findViewById(R.id.screen_lock_section), FeatureLoader.getFeature(ScreenLock.class).isEnabled());
    }

    @Override
    public String getOmniturePage() {
        // Fixed page name, the same whichever sections are shown.
        return "Settings";
    }
}
