/*
 * Drives an app preferences screen that ties switches and popup lists to stored preferences and to
 * services fetched through `Impl.get()`. `onViewCreated` wires the screen lock switch, and
 * `onActivityCreated` builds the bandwidth lookup table, then shows and wires each section its
 * feature check allows. Every switch reports to the single `onCheckedChanged`, which dispatches by
 * view id and writes the matching setting. Clicks on the two quality rows open popup lists whose
 * item listeners store the choice and refresh the row text. `onResume` and `onPause` register and
 * unregister the offline quality settings as a shared preference listener, and `onResume`
 * re-checks the fingerprint section.
 */
package com.ralrevex.orionandroid.ui.settings;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.horizon.ui.coachmark.ICoachmarkManager;
import com.ralrevex.horizon.ui.popup.v1.HznPopupListView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.offline.IOfflineAvailabilityController;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.horizonconfig.util.SettingsUtil;
import com.ralrevex.orionandroid.horizonconfig.util.VersionUtils;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.offline.IOfflineManager;
import com.ralrevex.orionandroid.offline.preferences.OfflinePreferences;
import com.ralrevex.orionandroid.offline.preferences.OfflineQualitySettings;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.utils.PinUtils;
import com.ralrevex.ui.base.popup.HznPopupMenu;
import com.ralrevex.ui.base.popup.HznPopupOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AppPreferencesFragment extends BaseAppPreferencesFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Row values for the streaming quality popup, in the same order as the titles in
     * `R.array.STREAMING_QUALITY`; index i here is the row index stored as the second element in
     * `bandwidthPairs` for the same key.
     */
    private static final int[] bandwidthLimits = {4000000, 1400, 850, 400};

    /**
     * Maps a stored bandwidth value to its label string resource and its popup row index, e.g. 850
     * gives MEDIUM and row 2.
     */
    private SparseArray<Pair<Integer, Integer>> bandwidthPairs;
    private SwitchCompat mobileStreamingSwitch;
    private View streamingQualityLayout;
    private HznPopupMenu bandwidthPopupMenu;
    private TextView bandwidthText;
    /**
     * Stored `BANDWIDTH_3G` value, read in `onActivityCreated` with default 4000000 and replaced
     * by the bandwidth popup listener.
     */
    private int bandwidth3G;
    /**
     * Row highlighted when the bandwidth popup opens; it changes only when `bandwidth3G` is a key
     * of `bandwidthPairs`, otherwise it keeps its previous value (0 at first).
     */
    private int selectedBandwidthIndex;
    private TextView offlineQualityText;
    private View bestOfWebCaution;
    private OfflineQualitySettings offlineQualitySettings;
    private View offlineQualityLayout;
    private HznPopupMenu offlineQualityPopupMenu;
    /**
     * Read at the end of `onActivityCreated` and used to shift the offline quality popup by whole
     * rows.
     */
    private float popupItemHeight;

    public static AppPreferencesFragment newInstance() {
        return new AppPreferencesFragment();
    }

    @Override
    @NotNull
    protected SettingsItem getDefaultSettingsItem() {
        return SettingsItem.STREAM_SETTINGS;
    }

    @Override
    protected int getTitleStringId() {
        return R.string.SETTINGS_APP_PREFERENCES_MENU_TITLE;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built here, before the mobile section calls `updateBandwidthText`, which looks values up
        // in this table.
        bandwidthPairs = new SparseArray<>();
        bandwidthPairs.put(4000000, new Pair<>(R.string.BANDWIDTH_SELECTOR_AUTOMATIC, 0));
        bandwidthPairs.put(1400, new Pair<>(R.string.BANDWIDTH_SELECTOR_HIGH, 1));
        bandwidthPairs.put(850, new Pair<>(R.string.BANDWIDTH_SELECTOR_MEDIUM, 2));
        bandwidthPairs.put(400, new Pair<>(R.string.BANDWIDTH_SELECTOR_LOW, 3));

        // The page is tracked before the view and activity null check, so it is sent even when
        // setup stops early.
        ILgiTracker.Impl.get().trackPageSettings("App Preferences");
        View view = getView();
        FragmentActivity activity = getActivity();
        if (view == null || activity == null) {
            return;
        }

        // The mobile streaming switch gets this fragment as listener only inside this branch, so
        // the `mobile_streaming_switcher` case of `onCheckedChanged`, which uses these fields,
        // only runs when this check passed.
        if (VersionUtils.isMobileSettingsEnabled(activity)) {
            mobileStreamingSwitch = (SwitchCompat) view.findViewById(R.id.mobile_streaming_switcher);
            // The listener is attached before `setChecked` below, so if the stored value differs
            // from the layout's initial state, `onCheckedChanged` runs; it needs
            // `bestOfWebCaution`, which is looked up first for that reason.
            mobileStreamingSwitch.setOnCheckedChangeListener(this);

            streamingQualityLayout = view.findViewById(R.id.streaming_quality_layout);
            bandwidthText = (TextView) view.findViewById(R.id.bandwidth_text);
            streamingQualityLayout.setOnClickListener(this);

            Boolean can3G = PreferenceHelper.getBoolean("CAN_USE_3G", false);
            bandwidth3G = PreferenceHelper.getInt("BANDWIDTH_3G", 4000000);

            bestOfWebCaution = view.findViewById(R.id.best_of_web_caution);

            mobileStreamingSwitch.setChecked(can3G);
            updateStreamingQualityVisibility();
            updateBandwidthText();
            view.findViewById(R.id.mobile_layout).setVisibility(View.VISIBLE);
        }

        // Checked means the coachmark manager does not report dalmedex as disabled; the state is
        // set before the listener is attached, so it triggers no handler.
        SwitchCompat notificationSwitcher = (SwitchCompat) view.findViewById(R.id.notification_switcher);
        notificationSwitcher.setChecked(!ICoachmarkManager.Impl.get().isDalmedexDisabled());
        notificationSwitcher.setOnCheckedChangeListener(this);
        view.findViewById(R.id.notification_layout).setVisibility(View.VISIBLE);

        if (FeatureSwitcher.isPromotionalNotificationEnabled()) {
            SwitchCompat promotionalSwitcher = (SwitchCompat) view.findViewById(R.id.promotional_notification_switcher);
            promotionalSwitcher.setChecked(PreferenceHelper.getBoolean("promotionalNotifications", false));
            promotionalSwitcher.setOnCheckedChangeListener(this);
            view.findViewById(R.id.promotional_notification_layout).setVisibility(View.VISIBLE);
        }

        HorizonConfig horizonConfig = HorizonConfig.getInstance();
        // The language section is only set up when RalriTec is not available or the config is in
        // VP limited mode.
        if (!horizonConfig.isRalriTecAvailable() || horizonConfig.isVPLimitedMode()) {
            initLanguageSection();
        }

        // Created whatever the download section check gives, because `onResume`, `onPause` and the
        // offline popup all use it.
        offlineQualitySettings = new OfflineQualitySettings(activity);

        if (IOfflineAvailabilityController.Impl.get().isDownloadSectionInSettingsEnabled()) {
            SwitchCompat mobileConnectionSwitcher = (SwitchCompat) view.findViewById(R.id.mobile_connection_enabled_switcher);
            mobileConnectionSwitcher.setChecked(OfflinePreferences.isMobileDownloadingAllowByUser());
            mobileConnectionSwitcher.setOnCheckedChangeListener(this);
            view.findViewById(R.id.offline_section_layout).setVisibility(View.VISIBLE);

            offlineQualityLayout = view.findViewById(R.id.offline_quality_btn_layout);
            offlineQualityLayout.setOnClickListener(this);
            offlineQualityText = (TextView) view.findViewById(R.id.offline_quality_btn);
            offlineQualityText.setText(offlineQualitySettings.getPreferredQualityName());
        }

        view.findViewById(R.id.notification_layout).setVisibility(View.VISIBLE);

        // Called here and again on every `onResume`, so fingerprint enrollment done outside the
        // app shows up when the user returns.
        setupFingerprintSection(view);

        popupItemHeight = getResources().getDimension(R.dimen.popup_item_height);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in `onResume`, so `offlineQualitySettings` only hears
        // preference changes while the fragment is resumed.
        PreferenceHelper.preferences().unregisterOnSharedPreferenceChangeListener(offlineQualitySettings);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceHelper.preferences().registerOnSharedPreferenceChangeListener(offlineQualitySettings);
        View view = getView();
        if (view != null) {
            setupFingerprintSection(view);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.offline_quality_btn_layout:
                showOfflineQualityPopup();
                break;

            case R.id.streaming_quality_layout:
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // Each row carries its bandwidth limit as a string, e.g. the second title
                    // carries "1400", which `bandwidthItemClickListener` parses back into an int.
                    String[] titles = activity.getResources().getStringArray(R.array.STREAMING_QUALITY);
                    List<Pair<String, String>> bandwidths = new ArrayList<>();
                    for (int i = 0; i < titles.length; i++) {
                        bandwidths.add(new Pair<>(String.valueOf(bandwidthLimits[i]), titles[i]));
                    }

                    HznPopupListView<String> listView = new HznPopupListView<>(getContext());
                    listView.setItems(bandwidths, 0);
                    listView.setOnItemClickListener(bandwidthItemClickListener);
                    listView.setSelected(selectedBandwidthIndex);
                    // A new popup is built on each click; the field keeps it so the item listener
                    // can dismiss it.
                    bandwidthPopupMenu = new HznPopupMenu(getActivity(), listView);

                    bandwidthPopupMenu.show(streamingQualityLayout, (int) getDefaultPadding());
                }

                break;
        }

    }

    /**
     * Rows use the quality index as item value, and the preferred quality is used directly as the
     * selected row index.
     */
    private void showOfflineQualityPopup() {
        Context context = getContext();
        List<Pair<Integer, String>> qualities = new ArrayList<>();
        int selectedIndex = offlineQualitySettings.getPreferredVideoQuality();
        String[] qualityNames = offlineQualitySettings.getQualityNames();
        for (int i = 0; i < qualityNames.length; i++) {
            qualities.add(new Pair<>(i, qualityNames[i]));
        }

        HznPopupListView<Integer> listView = new HznPopupListView<>(context);
        listView.setItems(qualities, 0);
        listView.setOnItemClickListener(new HznPopupOnItemClickListener<Integer>() {
            @Override
            public void onItemClick(Integer item, String title) {
                // Stores the choice, reloads the displayed name from the settings object rather
                // than from `title`, then closes the popup.
                offlineQualitySettings.setPreferredQuality(item);
                offlineQualityText.setText(offlineQualitySettings.getPreferredQualityName());
                offlineQualityPopupMenu.dismiss();
            }
        });
        listView.setSelected(selectedIndex);

        offlineQualityPopupMenu = new HznPopupMenu(context, listView);
        // The popup is moved up one row height per selected index, e.g. index 2 with a 48 px row
        // gives an offset of -96; the height is cast to int before multiplying.
        offlineQualityPopupMenu.show(offlineQualityLayout, (int) getDefaultPadding(), -selectedIndex * (int) popupItemHeight);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // One handler serves every switch in the screen, chosen by view id.
        switch (buttonView.getId()) {
            case R.id.notification_switcher:
                ICoachmarkManager coachmarkManager = ICoachmarkManager.Impl.get();
                if (isChecked) {
                    // Shown states are cleared first so that turning dalmedex back on shows them
                    // again.
                    coachmarkManager.resetShownDalmedexStates();
                    coachmarkManager.enableDalmedex();
                } else {
                    coachmarkManager.disableDalmedex();
                }
                break;
            case R.id.mobile_streaming_switcher:
                updateStreamingQualityVisibility();
                // The caution is visible only when the "m4web" permission is held and mobile
                // streaming is on.
                if (IPermissionManager.Impl.get().hasPermissions(
                        "m4web") && mobileStreamingSwitch.isChecked()) {
                    bestOfWebCaution.setVisibility(View.VISIBLE);
                } else {
                    bestOfWebCaution.setVisibility(View.GONE);
                }
                // The preference is written after the visibility updates, on every change
                // including the initial `setChecked` in `onActivityCreated`.
                PreferenceHelper.set("CAN_USE_3G", isChecked);
                break;

            case R.id.mobile_connection_enabled_switcher:
                // Checked passes -1 and unchecked passes 0 to `setCellularQuota`.
                final int quota = isChecked ? -1 : 0;
                IOfflineManager.Impl.get().getOfflineRestrictionManager().setCellularQuota(quota);

                break;
            case R.id.pin_auto_fill_switcher:
                // The flag is stored before tracking; deactivation also calls
                // `PinUtils.persistPin` with an empty string.
                PinUtils.setFingerprintAuthenticationEnabled(isChecked);
                if (isChecked) {
                    ILgiTracker.Impl.get().trackSecurityFingerprints("activated");
                } else {
                    ILgiTracker.Impl.get().trackSecurityFingerprints("deactivated");
                    PinUtils.persistPin("");
                }
                break;
            case R.id.screenlock_feature_switcher:
                // Tracks the toggle, then stores it under `SCREENLOCK_ENABLED`.
                ILgiTracker.Impl.get().trackSettingsScreenLockToggle(isChecked);
                PreferenceHelper.set("SCREENLOCK_ENABLED", isChecked);
                break;
            case R.id.promotional_notification_switcher:
                PreferenceHelper.set("promotionalNotifications", isChecked);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The screen lock section is shown unconditionally; the switch is filled from
        // `SettingsUtil` before its listener is attached, so no handler runs for the initial
        // state.
        SwitchCompat screenLockTriggerSwitch = (SwitchCompat) view.findViewById(R.id.screenlock_feature_switcher);
        screenLockTriggerSwitch.setChecked(SettingsUtil.isScreenlockFeatureEnabled());
        screenLockTriggerSwitch.setOnCheckedChangeListener(this);
        view.findViewById(R.id.screen_lock_section).setVisibility(View.VISIBLE);

    }

    /**
     * Does nothing when parental settings changes are disabled or the API level is below M (23).
     * When fingerprint hardware is present it shows the section and syncs the switch with
     * `PinUtils`. Without enrolled fingerprints the switch is disabled and a hint is shown; both
     * are reset on each call.
     */
    private void setupFingerprintSection(@NonNull View root) {
        if (!SettingsUtil.isParentalSettingsChangeEnabled() || android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(getContext());
        if (fingerprintManager.isHardwareDetected()) {
            SwitchCompat mPinAutofillSwitcher = (SwitchCompat) root.findViewById(R.id.pin_auto_fill_switcher);
            root.findViewById(R.id.fingerprint_layout).setVisibility(View.VISIBLE);
            mPinAutofillSwitcher.setChecked(PinUtils.isFingerprintAuthenticationEnabled());
            mPinAutofillSwitcher.setOnCheckedChangeListener(this);

            if (!fingerprintManager.hasEnrolledFingerprints()) {
                root.findViewById(R.id.fingerprints_available_hint).setVisibility(View.VISIBLE);
                mPinAutofillSwitcher.setEnabled(false);
            } else {
                root.findViewById(R.id.fingerprints_available_hint).setVisibility(View.GONE);
                mPinAutofillSwitcher.setEnabled(true);
            }
        }
    }

    /**
     * Parses the row value back into the bandwidth, e.g. "850" becomes 850, stores it, and
     * refreshes the label (Medium) and the selected row (2) through `updateBandwidthText`.
     */
    private final HznPopupOnItemClickListener<String> bandwidthItemClickListener = new HznPopupOnItemClickListener<String>() {
        @Override
        public void onItemClick(String item, String title) {
            bandwidth3G = Integer.parseInt(item);
            PreferenceHelper.set("BANDWIDTH_3G", bandwidth3G);
            updateBandwidthText();
            // Guarded because the listener only has a popup to dismiss once `onClick` has built
            // one.
            if (bandwidthPopupMenu != null) {
                bandwidthPopupMenu.dismiss();
            }
        }
    };

    /**
     * If `bandwidth3G` is not one of the four keys, e.g. a stored 1000, neither the text nor
     * `selectedBandwidthIndex` changes.
     */
    private void updateBandwidthText() {
        Pair<Integer, Integer> currentBandwidthInfo = bandwidthPairs.get(bandwidth3G);
        if (currentBandwidthInfo != null) {
            bandwidthText.setText(StringUtil.capitalizeEachWord(getString(currentBandwidthInfo.first)));
            selectedBandwidthIndex = currentBandwidthInfo.second;
        }
    }

    /**
     * Streaming quality row is shown only while mobile streaming is checked.
     */
    private void updateStreamingQualityVisibility() {
        if (mobileStreamingSwitch.isChecked()) {
            streamingQualityLayout.setVisibility(View.VISIBLE);
        } else {
            streamingQualityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Page name "Settings" for this fragment.
     */
    @Override
    public String getOmniturePage() {
        return "Settings";
    }

}
