/*
 * Main tablet screen built on the shared menu activity. It copies in-app flow results into its own
 * intent, records when startup ends, and opens search or channel-personalisation settings in the
 * content container. On resume it handles in-app flow deep links. The resume after one is handled
 * posts forceRefresh to every refreshable fragment. The needsRefresh flag links these two resumes,
 * and onNewIntent passes deep-link data to onResume through getIntent().
 */
package com.ralrevex.orionandroid.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.horizon.ui.epg.OnChannelsPersonaliseClickListener;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.auth.LoginHelper;
import com.ralrevex.orionandroid.componentprovider.settings.IConfiguration;
import com.ralrevex.orionandroid.deeplink.DeepLinkingManager;
import com.ralrevex.orionandroid.extensions.FragmentManagerExtension;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.featurenavigation.features.HgoFragments;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.inAppFlow.ui.InAppFlowLauncher;
import com.ralrevex.orionandroid.legacy.IForceRefreshable;
import com.ralrevex.orionandroid.network.login.ICredentialManager;
import com.ralrevex.orionandroid.ui.activity.common.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.interfaces.IPlayerHide;
import com.ralrevex.orionandroid.ui.search.SearchFragment;
import com.ralrevex.orionandroid.ui.search.garrinix.GarriNixSearchFragment;
import com.ralrevex.orionandroid.ui.settings.SettingsItem;
import com.ralrevex.orionandroid.ui.settings.TabletSettingsFragment;

public class MainTabletActivity extends BaseMenuActivity implements OnChannelsPersonaliseClickListener {

    /**
     * Set when a deep link was handled on resume and cleared after the next resume has scheduled
     * fragment refreshes.
     */
    private boolean needsRefresh;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FLOW_TYPE and the two toast resource ids are copied into this activity's own intent so
        // later readers of getIntent() see them. Missing ids default to 0, and an empty flow type
        // copies nothing.
        if (null != data) {
            String flowType = data.getStringExtra("FLOW_TYPE");
            if (!StringUtil.isEmpty(flowType)) {
                Intent intent = getIntent();
                intent.putExtra("FLOW_TYPE", flowType);
                intent.putExtra("TOAST_FINISH_FLOW_TOAST_TITLE", data.getIntExtra("TOAST_FINISH_FLOW_TOAST_TITLE", 0));
                intent.putExtra("TOAST_FINISH_FLOW_TOAST_MESSAGE", data.getIntExtra("TOAST_FINISH_FLOW_TOAST_MESSAGE", 0));
            }
        }
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        // Vibrates for 100 ms and stores the current time under splashScreenDisappeared only while
        // the universal build has startup timing on and not yet sent. It repeats on every
        // onResumeFragments until that sent flag changes.
        if (IConfiguration.Impl.get().isUniversal()
                && IConfiguration.Impl.get().isStartupTime()
                && !IConfiguration.Impl.get().isStartupTimeSended()) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(100);
            PreferenceHelper.set("splashScreenDisappeared", System.currentTimeMillis());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showSearch() {
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        boolean isMenuVisible = preferences.getBoolean("showSearch", false);
        boolean backAction = getIntent().getBooleanExtra("backAction", false);
        // The saved showSearch flag is removed only when both it and the backAction extra are
        // true.
        if (isMenuVisible && backAction) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove("showSearch");
            editor.apply();
        }

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        // A search screen already in the content container is never stacked again. Other content
        // that hides a player is told to hide before search covers it.
        if ((fragment instanceof SearchFragment) || (fragment instanceof GarriNixSearchFragment)) {
            return;
        } else if (fragment instanceof IPlayerHide) {
            ((IPlayerHide) fragment).onHide();
        }

        // Configuration picks the search implementation. It is added on the back stack, so Back
        // returns to the previous content.
        Fragment searchFragment = HorizonConfig.getInstance().isGarriNixSearchEnabled()
                ? HgoFragments.getGarriNixSearchFragment() : SearchFragment.newInstance();
        FragmentManagerExtension.addFragmentWithBackStackTag(getSupportFragmentManager(), R.id.content, searchFragment, null);
    }

    @Override
    public void onPersonaliseClick() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.content);
        SettingsItem settingsItem = SettingsItem.MY_TV_CHANNELS;


        // With settings already showing, the drawer closes and the existing fragment switches to
        // MY_TV_CHANNELS. Otherwise the menu marks "settings" and the content is replaced by a new
        // settings fragment opened on that item.
        if (fragment instanceof TabletSettingsFragment) {
            closeDrawer();
            final TabletSettingsFragment tabletSettingsFragment = (TabletSettingsFragment) fragment;
            tabletSettingsFragment.setFragment(settingsItem);
        } else {
            if (this.menuFragment != null) {
                menuFragment.selectItem("settings");
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.content, TabletSettingsFragment.newInstance(settingsItem, true));
            showContentAfterFragmentCreation(fragmentTransaction);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only deep-link data is copied into the activity's stored intent, because onResume reads
        // getIntent() rather than the intent passed here.
        if (DeepLinkingManager.isInAppFlowDeepLink(intent)) {
            getIntent().setData(intent.getData());
        }
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (DeepLinkingManager.isInAppFlowDeepLink(getIntent())) {
            // Anonymous users get the login view and the in-app flow launched with the link, while
            // signed-in users skip both.
            if (ICredentialManager.Impl.get().getCredentials().isAnon()) {
                new LoginHelper(this, getSupportFragmentManager()).showLoginView();
                InAppFlowLauncher.startActivityWithLinkHandling(this, getIntent().getData());
            }
            // Clearing the data to Uri.EMPTY keeps the same link from being handled again on the
            // next resume, which does the refresh pass instead.
            getIntent().setData(Uri.EMPTY);
            needsRefresh = true;
        } else if (needsRefresh) {
            for (final Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof IForceRefreshable) {
                    // Each refresh is posted to the root view so it runs after the current resume
                    // pass rather than inside it.
                    getWindow().getDecorView().getRootView().post(new Runnable() {
                        @Override
                        public void run() {
                            ((IForceRefreshable) fragment).forceRefresh();
                        }
                    });
                }
            }
            needsRefresh = false;
        }
    }
}
