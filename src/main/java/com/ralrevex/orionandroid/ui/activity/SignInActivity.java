/*
 * Runs the sign-in flow before the main app opens. It shows country selection when no country code
 * is configured, otherwise the login screen, and swaps fragments in the aContainer view as those
 * fragments call back. The launch intent serves as shared state: its flags are read throughout,
 * and onCountrySelected writes the country-changed flag into it before rebuilding the login
 * screen. showOnboardHelp chooses between onboarding help, a what's-new page or going straight on.
 * loadMainMenu starts the phone or tablet main activity at most once per instance. Between
 * onResume and onPause the activity is registered as a remote-helper listener and keeps the latest
 * set of discovered box devices.
 */
package com.ralrevex.orionandroid.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import by.eltafen.android.xcore.preference.PreferenceHelper;
import by.eltafen.android.xcore.utils.Log;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.helper.DeepLinkingManager;
import com.ralrevex.orionandroid.remote.BoxDevice;
import com.ralrevex.orionandroid.remote.IRemoteHelper;
import com.ralrevex.orionandroid.ui.BaseActivity;
import com.ralrevex.orionandroid.ui.MainActivity;
import com.ralrevex.orionandroid.ui.fragment.CountrySelectFragment;
import com.ralrevex.orionandroid.ui.fragment.LoginFragment;
import com.ralrevex.orionandroid.ui.fragment.MediaBoxFragment;
import com.ralrevex.orionandroid.ui.fragment.onboard.OnboardFragment;
import com.ralrevex.orionandroid.ui.fragment.onboard.TabletStartOnboardFragment;
import com.ralrevex.orionandroid.ui.fragment.onboard.WhatNewFragment;
import com.ralrevex.orionandroid.ui.interfaces.IFragmentBehaviour;
import com.ralrevex.orionandroid.ui.tablet.MainTabletActivity;
import com.ralrevex.orionandroid.ui.tablet.remotecontrol.RemoteControlWrapperFragment$GetDiscoveredDevicesListener;
import com.ralrevex.orionandroid.utils.VersionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.StartMainRunnable;

public class SignInActivity extends BaseActivity implements IRemoteHelper.IListener, IFragmentBehaviour,
        RemoteControlWrapperFragment$GetDiscoveredDevicesListener {
    /**
     * Created on the main thread, so the delayed runnable posted by loadMainMenu also runs on the
     * main thread.
     */
    private Handler handler = new Handler();
    /**
     * Guard so that repeated calls to loadMainMenu, from fragments and from showOnboardHelp's
     * fallbacks, start the main activity only once.
     */
    private boolean mainMenuLoaded;
    /**
     * Holds the set reference as last delivered to onListDevicesChanged, not a copy; it stays null
     * until the first callback.
     */
    private Set<BoxDevice> mDiscoveredDevices;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String countryCode = HorizonConfig.getInstance().getCountryCode();
        final String language = HorizonConfig.getInstance().getCQ5Language();
        // The override applies only when both the country and the language are known. It runs
        // before setContentView, so the inflated layout already uses the localized resources.
        if (!StringUtil.isEmpty(countryCode) && !StringUtil.isEmpty(language)) {
            Locale locale = new Locale(language, countryCode);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }

        setContentView(R.layout.a_sign_in);
        showStartScreen();
    }

    private void showStartScreen() {
        String countryCode = HorizonConfig.getInstance().getCountryCode();
        if (StringUtil.isEmpty(countryCode)) {
            showCountrySelect();
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Bundle args = new Bundle();

            Intent intent = getIntent();
            boolean isFromSetting = intent.getBooleanExtra("extra_is_from_settings", false);
            boolean isReset = intent.getBooleanExtra("extra_is_reset", false);
            boolean isCountryChanged = intent.getBooleanExtra("extra_is_country_changed", false);

            // The login screen always receives extraTryShowOptedIn as true. Country selection
            // passes the reset flag instead, and only the login screen gets the country-changed
            // flag.
            args.putInt("extra_layout", R.layout.o_login_onapp);
            args.putBoolean("extra_is_reset", isReset);
            args.putBoolean("extraTryShowOptedIn", true);
            args.putBoolean("extra_is_from_settings", isFromSetting);
            args.putBoolean("extra_is_country_changed", isCountryChanged);
            transaction.replace(R.id.aContainer, LoginFragment.newInstance(args));
            // commitAllowingStateLoss lets the swap go through even when the activity's state has
            // already been saved, accepting that such a change may not be restored.
            transaction.commitAllowingStateLoss();
        }
    }

    private void showCountrySelect() {
        Intent intent = getIntent();
        boolean isFromSetting = intent.getBooleanExtra("extra_is_from_settings", false);
        boolean isReset = intent.getBooleanExtra("extra_is_reset", false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        args.putInt("extra_layout", R.layout.o_country_select);
        args.putBoolean("extra_is_reset", isReset);
        args.putBoolean("extraTryShowOptedIn", isReset);
        args.putBoolean("extra_is_from_settings", isFromSetting);
        transaction.replace(R.id.aContainer, CountrySelectFragment.newInstance(args));
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCountrySelected(final boolean isNeedUpdateStartUp) {
        // The flag is written into the activity's own intent because showStartScreen and
        // loadMainMenu read it from there, not from a field.
        getIntent().putExtra("extra_is_country_changed", isNeedUpdateStartUp);
        showStartScreen();
    }

    @Override
    public void onChangeCountry() {
        showCountrySelect();
    }

    @Override
    public void loadMainMenu() {
        if (!mainMenuLoaded) {
            mainMenuLoaded = true;
            boolean isReset = getIntent().getBooleanExtra("extra_is_reset", false);
            boolean isFromSettings = getIntent().getBooleanExtra("extra_is_from_settings", false);
            boolean isCallRunnable = getIntent().getBooleanExtra("extra_call_runnable", false);
            boolean isCountryChanged = getIntent().getBooleanExtra("extra_is_country_changed", false);
            Class<?> activity = MainActivity.class;
            // Large screens get the tablet main activity; everything else gets the phone one.
            if (HorizonConfig.getInstance().isLarge()) {
                activity = MainTabletActivity.class;
            }
            Log.startAction("startApp");
            final Intent intent = new Intent(getApplication(), activity);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // Example: from settings with reset false and call-runnable true, the main activity is
            // reused as single-top and told to run its runnable. From settings with call-runnable
            // false, neither extra is added. Any other case, including a reset from settings,
            // passes the reset flag on instead.
            if (isFromSettings && !isReset) {
                if (isCallRunnable) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("extra_call_runnable", true);
                }
            } else {
                intent.putExtra("extra_is_reset", isReset);
            }

            // Read from this activity's launch intent, not from the fragment arguments built in
            // showStartScreen, so it is false unless the launcher set it.
            boolean flag = getIntent().getBooleanExtra("extraTryShowOptedIn", false);
            Log.d("ANDROID-1277", "EXTRA_TRY_SHOW_OPTED_IN " + flag);
            intent.putExtra("extraTryShowOptedIn", flag);

            // Runs after all other extras are set, so the deep-link handling sees the finished
            // target intent along with this activity's original intent.
            DeepLinkingManager.proceedDeepLinking(intent, getIntent());
            startActivity(intent);
            // Together with FLAG_ACTIVITY_NO_ANIMATION, this removes the transition in both
            // directions.
            overridePendingTransition(0, 0);

            // After a country change, this activity stays alive and a StartMainRunnable is posted
            // 2000 ms later instead of finishing right away.
            if (isCountryChanged) {
                handler.postDelayed(new StartMainRunnable(SignInActivity.this), 2000L);
            } else {
                finish();
            }
        }
    }

    @Override
    public void loadMediaBox(List<ContentValues> mediaBoxes) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        final Intent intent = getIntent();
        // The intent is null-checked here, so a missing intent yields relogin false.
        boolean isRelogin = intent != null && intent.getBooleanExtra("extra_relogin", false);
        final Bundle extras = new Bundle();
        extras.putInt("extra_layout", R.layout.o_mediabox);
        extras.putBoolean("extra_is_from_settings", false);
        extras.putBoolean("extra_relogin", isRelogin);
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        extras.putParcelableArrayList("extra_mediaboxes", (ArrayList<ContentValues>) mediaBoxes);

        transaction.replace(R.id.aContainer, MediaBoxFragment.newInstance(extras));
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void showOnboardHelp() {
        int currentVersion = VersionUtils.getCurrentVersion(this);
        boolean isHelpShown = PreferenceHelper.getBoolean("pref_helpShown", false);
        // Case 1: help not yet shown and help enabled shows onboarding. It records the current
        // version as the last what's-new version, so later launches of the same version skip
        // what's new. This method does not set pref_helpShown.
        if (!isHelpShown && VersionUtils.isHelpEnabled()) {
            showHelpFragment();
            PreferenceHelper.set("pref_whatNewShown", currentVersion);
        } else if (isHelpShown && VersionUtils.isHelpEnabled() && VersionUtils.isWhatsNewEnabled()) {
            int lastShownWhatNewVersion = PreferenceHelper.getInt("pref_whatNewShown", 0);
            if (lastShownWhatNewVersion < currentVersion) {
                startFragment(new WhatNewFragment());
            } else {
                loadMainMenu();
            }
        } else {
            loadMainMenu();
        }
    }

    protected void showHelpFragment() {
        // Tablet-sized screens get the tablet onboarding fragment, phones the standard one.
        startFragment(HorizonConfig.getInstance().isLarge() ?
                new TabletStartOnboardFragment() :
                new OnboardFragment());
    }

    protected void startFragment(Fragment fragment) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Each replace drops whatever fragment currently fills aContainer, so only one sign-in
        // step is shown at a time.
        transaction.replace(R.id.aContainer, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onListDevicesChanged(Set<BoxDevice> devices) {
        mDiscoveredDevices = devices;
    }

    @Override
    public Set<BoxDevice> getDiscoveredDevices() {
        return mDiscoveredDevices;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so device-list callbacks arrive only while the
        // activity is in the foreground.
        IRemoteHelper.Impl.get(this).registerListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        IRemoteHelper.Impl.get(this).unregisterListener(this);
    }
}
