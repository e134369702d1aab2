/*
 * The main screen activity, built on MainActivity2, that wires login, deep links, search removal
 * and settings navigation. onCreate runs the app initializer, drops a leftover fragment tagged
 * FRAGMENT_NAME and observes LoginViewModel state. onResume handles a deep-link intent and queues
 * a fragment refresh for the next ordinary resume. onNewIntent and onResumeFragments cooperate
 * through removeSearchRequested to pop a search fragment from the top. run and onVisibilityChanged
 * both route to showSettingsItem, which either reuses an on-screen tablet settings fragment or
 * replaces the content with a new SettingsFragment3.
 */
package com.ralrevex.orionandroid.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.Status;

import app.session5.AccountCapabilities;

import auth.credentials.CredentialsStorage;

import app.home.MainActivity2;

import collections.CollectionUtils;

import com.dynatrace.android.callback.Callback;

import app.util.CommonExtensionsKt;

import app.bundle.BundleUtils;

import app.deeplink2.DeepLinkRouter;

import di.inject.DependencyResolver;

import capabilities.DeviceFeatures;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;

import java.util.ArrayList;
import java.util.List;

import functional.Lazy;
import app.kotlin.Pair;

import app.kotlin.internal.Intrinsics;

import androidx.lifecycle.ViewModelProvider;

import app.ui2.VisibilityListener;

import app.login.LoginViewModel;

import app.companion4.MainActivityResultHandler;
import app.companion4.NavigationFragment;
import app.companion4.PlayerBaseActivity;

import callback.Callback2;

import app.screens.ScreenLauncher;

import app.search.results.SearchFragment;


import app.settings2.SettingsFragment3;
import app.settings2.ConfigDefinition;
import app.settings2.TabletSettingsFragment;

import app.share.ShareCallback;

import app.viper.ViperSettingsProvider;

import app.query.util.StringUtils;

import com.ralrevex.orionandroid.R;

public class MainActivity extends MainActivity2 implements VisibilityListener, ShareCallback {

    /**
     * Each injected dependency is held in a Lazy and read with getValue() where it is used.
     */
    public final Lazy<AccountCapabilities> profileProvider = DependencyResolver.inject(AccountCapabilities.class, null, null, 6);
    public final Lazy<DeviceFeatures> featureFlagsProvider = DependencyResolver.inject(DeviceFeatures.class, null, null, 6);
    public final Lazy<CredentialsStorage> sessionProvider = DependencyResolver.inject(CredentialsStorage.class, null, null, 6);
    public final Lazy<DeepLinkRouter> deepLinkProvider = DependencyResolver.inject(DeepLinkRouter.class, null, null, 6);
    public final Lazy<ViperSettingsProvider> appInitializerProvider = DependencyResolver.inject(ViperSettingsProvider.class, null, null, 6);
    
    /**
     * Set when onResume handles a deep link. The next onResume without a deep link posts onDone to
     * each Callback2 fragment and then clears the flag.
     */
    public boolean pendingFragmentRefresh;
    /**
     * Cleared as soon as onResumeFragments reads it, so one REMOVE_SEARCH intent removes at most
     * one fragment.
     */
    public boolean removeSearchRequested;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // A result without data carries no flow extras, so there is nothing to copy.
        if (data == null) {
            return;
        }
        
        boolean isTablet = tabletLazy.getValue().canOpen(this);
        
        // Only when tabletLazy's canOpen check passes and FLOW_TYPE has length is the finish-flow
        // info copied onto this activity's own intent: FLOW_TYPE plus the toast title and message
        // ints, each int defaulting to 0 when absent.
        if (isTablet) {
            String flowType = data.getStringExtra("FLOW_TYPE");
            if (StringUtils.hasLength(flowType)) {
                Intent intent = getIntent();
                intent.putExtra("FLOW_TYPE", flowType);
                intent.putExtra("TOAST_FINISH_FLOW_TOAST_TITLE", data.getIntExtra("TOAST_FINISH_FLOW_TOAST_TITLE", 0));
                intent.putExtra("TOAST_FINISH_FLOW_TOAST_MESSAGE", data.getIntExtra("TOAST_FINISH_FLOW_TOAST_MESSAGE", 0));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        appInitializerProvider.getValue().initialize();
        LoginViewModel loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment tagged FRAGMENT_NAME that is present after the superclass onCreate is removed
        // at once. commitNowAllowingStateLoss runs the removal synchronously and tolerates state
        // that has already been saved.
        Fragment fragment = fragmentManager.findFragmentByTag("FRAGMENT_NAME");
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitNowAllowingStateLoss();
        }
        
        // Both observers take this activity as their lifecycle owner.
        loginViewModel.rememberMeState.observe(this, new MainActivityResultHandler(this));
        loginViewModel.statusState.observe(this, this::onLoginStatusChanged);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Read before the superclass call. The flag is consumed once in onResumeFragments.
        removeSearchRequested = intent.getBooleanExtra("REMOVE_SEARCH", false);
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onResume() {
        Callback.onResume(this);
        super.onResume();
        
        // Deep-link path: the link is routed only when the stored credentials are anonymous. In
        // either case the intent's data is then replaced with Uri.EMPTY and a refresh is queued
        // before returning, so the refresh block below is skipped on this pass.
        if (flowLazy.getValue().isDeepLink(getIntent())) {
            if (sessionProvider.getValue().loadCredentials().isAnon()) {
                // The router receives the fragment manager, the intent and the player, and the
                // link's URI is also passed to startViewActivity.
                deepLinkProvider.getValue().handleDeepLink(this, getSupportFragmentManager(), getIntent(), getPlayer());
                AppUtilsKt.startViewActivity(this, getIntent().getData());
            }
            getIntent().setData(Uri.EMPTY);
            pendingFragmentRefresh = true;
            return;
        }
        
        // Example: a resume with a deep link sets the flag. The next resume without one posts
        // onDone for each Callback2 fragment to the root view's queue, so those callbacks run
        // after this method returns, and then clears the flag.
        if (pendingFragmentRefresh) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof Callback2) {
                    getWindow().getDecorView().getRootView().post(((Callback2) fragment)::onDone);
                }
            }
            pendingFragmentRefresh = false;
        }
    }

    @Override
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
        
        String identity = sessionProvider.getValue().loadCredentials().getUsername();
        boolean isEmpty = StringUtils.isEmptyValue(identity);
        
        // An empty stored username opens the login flow through openPlayer(this, false). This
        // repeats on every start until a username is stored.
        if (isEmpty) {
            loginLazy.getValue().openPlayer(this, false);
        }
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        
        DeviceFeatures features = featureFlagsProvider.getValue();
        
        // Only when update and back are enabled and cast is not does it give a 100 ms vibration,
        // skipped when no vibrator is available, and record the current time with setLastRunTime.
        if (features.isUpdateEnabled() && features.isBackEnabled() && !features.isCastEnabled()) {
            Vibrator vibrator = AppUtilsKt.getVibrator(this);
            if (vibrator != null) {
                vibrator.vibrate(100L);
            }
            
            long currentTime = System.currentTimeMillis();
            settingsLazy.getValue().setLastRunTime(currentTime);
        }
        
        if (removeSearchRequested) {
            removeSearchRequested = false;
            // Both search fragment classes are matched by simple class name, so either one counts.
            ArrayList<String> fragmentNames = new ArrayList<>();
            fragmentNames.add(SearchFragment.class.getSimpleName());
            fragmentNames.add(search5.SearchFragment.class.getSimpleName());
            
            FragmentManager fragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullParameter(fragmentManager, "<this>");
            Intrinsics.checkNotNullParameter(fragmentNames, "fragmentNamesList");
            
            List<Fragment> fragments = fragmentManager.getFragments();
            Intrinsics.checkNotNullExpressionValue(fragments, "fragments");
            // Only the last fragment in the manager's list is checked, and an empty list gives
            // null and removes nothing. Example: [Home, SearchFragment] removes SearchFragment,
            // while [SearchFragment, Home] removes nothing.
            Fragment lastFragment = CollectionUtils.lastOrNull(fragments);
            
            if (lastFragment != null && fragmentNames.contains(lastFragment.getClass().getSimpleName())) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(lastFragment);
                // Unlike the commitNow in onCreate, this commit is queued and runs asynchronously.
                transaction.commit();
            }
        }
    }

    @Override
    public void run() {
        // Opens the recordings settings item with an empty argument bundle.
        Bundle bundle = new Bundle();
        showSettingsItem(ConfigDefinition.RECORDINGS, bundle);
    }

    @Override
    public void showContentFragment() {
        SharedPreferences sharedPreferences = getPreferences(0);
        ScreenLauncher screenLauncher = screenLauncherLazy.getValue();
        
        // A stored showSearch flag is removed only when the intent also carries backAction set to
        // true. apply writes the change asynchronously.
        if (sharedPreferences.getBoolean("showSearch", false) && getIntent().getBooleanExtra("backAction", false)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("showSearch");
            editor.apply();
        }
        
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content);
        
        // If search is already shown in the content container, it returns without replacing
        // anything.
        if (currentFragment instanceof SearchFragment || currentFragment instanceof search5.SearchFragment) {
            return;
        }
        
        // If profileProvider's isEnabled is true, searchFragment() is used; otherwise
        // searchResultsFragment() is used.
        Fragment contentFragment = profileProvider.getValue().isEnabled() ? 
            screenLauncher.searchFragment() : screenLauncher.searchResultsFragment();
        
        ViewFragmentKt.replaceFragmentBackStackDefault(getSupportFragmentManager(), R.id.content, contentFragment, "FRAGMENT_TAG");
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        Bundle bundle = new Bundle();
        // Passes isVisible to the my-TV-channels item as OPEN_MANAGE_FRAGMENT.
        bundle.putBoolean("OPEN_MANAGE_FRAGMENT", isVisible);
        showSettingsItem(ConfigDefinition.MY_TV_CHANNELS, bundle);
    }

    /**
     * Has two paths. An on-screen TabletSettingsFragment is reused by closing the drawer and
     * opening the item in place. Otherwise a new SettingsFragment3 replaces the content and
     * carries the item and its bundle as arguments. The toolbar logo is hidden on both paths.
     */
    public final void showSettingsItem(ConfigDefinition settingsItem, Bundle bundle) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.content);
        hideToolbarLogo();
        
        if (currentFragment instanceof TabletSettingsFragment) {
            closeDrawer();
            TabletSettingsFragment tabletSettingsFragment = (TabletSettingsFragment) currentFragment;
            tabletSettingsFragment.openSettingsItem(settingsItem, bundle, true);
        } else {
            PlayerBaseActivity playerBaseActivity = this.leftMenu;
            // leftMenu may be null. When it is set it is cast to NavigationFragment, so it must be
            // one.
            if (playerBaseActivity != null) {
                NavigationFragment navFragment = (NavigationFragment) playerBaseActivity;
                navFragment.openSettingsDeferred("settings");
            }
            
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment settingsFragment = new SettingsFragment3();
            settingsFragment.setArguments(BundleUtils.bundleOf(
                new Pair<>("DEFAULT_SETTINGS_ITEM", settingsItem), new Pair<>("SETTING_ITEM_ARGS", bundle)));
            transaction.replace(R.id.content, settingsFragment, null);
            
            // The child back stack of the fragment being replaced is cleared before the commit.
            // The replace is only queued in the transaction at this point, so findFragmentById
            // still returns the old fragment.
            clearChildBackStack(getSupportFragmentManager().findFragmentById(R.id.content));
            CommonExtensionsKt.commitFragment(transaction, getSupportFragmentManager());
        }
    }

    /** A Smart Lock credential request that needs the user's choice (LoginViewModel.statusState): CompanionBaseActivity resolves it. */
    public final void onLoginStatusChanged(Status status) {
        resolveGmsStatus(status);
    }

    @Override
    public void onDestroy() {
        // As in every lifecycle override here, Callback is notified before the superclass method
        // runs.
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        Callback.onPostCreate(this);
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }
}
