/*
 * Hosts the settings screen and places a two-pane TabletSettingsFragment or a single-pane
 * PlayerPresenter in root_settings_container, depending on the tablet flag computed in onAttach.
 * The preselected item and that flag are saved with the instance state. On recreation the child is
 * rebuilt only when the flag differs from the saved one, and the old child's saved-state bundle is
 * carried over. Arguments from newInstance2 are consumed once in onViewCreated, and a locale
 * change rebuilds the child.
 */
package app.settings2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

import app.accessibility3.AccessibilityToggle;
import app.activity.ActivityAccess;
import app.bundle.BundleUtils;
import app.cacheloader.DownloadBarProvider;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import androidx.fragment.app.FragmentManager;
import app.fragment.ops.HostActivity;
import functional.Lazy;
import app.kotlin.Pair;
import app.kotlin.internal.Intrinsics;
import app.screen.ScreenTracked;
import app.tablet.TabletHost;
import app.tablet.TabletModeAware;
import app.tablet.TabletModeUtils;
import app.tracking.TrackingReporter;
import app.util2.AppUtils;

public final class SettingsFragment3 extends Fragment implements SettingsHost, TabletModeAware, AccessibilityToggle, DownloadBarProvider, ScreenTracked {
    public static final int DEFAULT_POSITION = 0;

    public final Lazy mDeviceManager = AppUtils.lazy(new DeviceManagerInjector(this, null, null));
    public final Lazy mNavigationTracker = AppUtils.lazy(new NavigationTrackerInjector(this, null, null));

    /**
     * Item to open first; comes from arguments, saved state or setSettingsItem and is passed to
     * each new child.
     */
    public ConfigDefinition mSettingsItem;
    /**
     * Set in onAttach from canOpen, so it reflects the current configuration rather than the saved
     * one; it picks the layout type, column count and child class.
     */
    public boolean mWasInTabletMode;

    public SettingsFragment3() {
        super(com.ralrevex.orionandroid.R.layout.fragment_settings);
    }

    /**
     * The arguments carry the item and an empty bundle under SETTING_ITEM_ARGS, the two keys
     * onViewCreated reads.
     */
    public static final SettingsFragment3 newInstance2(ConfigDefinition settingsItem) {
        Intrinsics.checkNotNullParameter(settingsItem, "settingsItem");
        Bundle settingItemArgs = BundleUtils.bundleOf();
        SettingsFragment3 fragment = new SettingsFragment3();
        fragment.setArguments(BundleUtils.bundleOf(new Pair<>("DEFAULT_SETTINGS_ITEM", settingsItem), new Pair<>("SETTING_ITEM_ARGS", settingItemArgs)));
        return fragment;
    }

    @Override // app.settings2.SettingsHost
    public void onLocaleChanged() {
        // Without a view there is no container to replace. Passing restored false always rebuilds
        // the child and resets the tracker counters; the new child gets LOCALE_CHANGED true and a
        // null saved state.
        if(getView() != null) {
            showChildFragment(BundleUtils.bundleOf(new Pair<>("LOCALE_CHANGED", Boolean.TRUE)), mWasInTabletMode, false, false);
        }
    }

    @Override
    public int getLayoutType() {
        // 2 in tablet mode, 1 otherwise; getColumnCount follows the same rule.
        return mWasInTabletMode ? 2 : 1;
    }

    @Override
    public int getColumnCount() {
        return mWasInTabletMode ? 2 : 1;
    }

    @Override
    public int getContentType() {
        return 1;
    }

    @Override
    public String getTitleText() {
        return TabletModeUtils.titleOf(this);
    }

    @Override
    public boolean isTitleHidden() {
        return TabletModeUtils.isHidden(this);
    }

    @Override
    public void disableAccessibility() {
        // Both accessibility toggles act on the root view and do nothing while no view exists.
        View view = getView();
        if(view == null) {
            return;
        }
        AppUtilsKt.markNoHideDescendants(view);
    }

    @Override
    public void enableAccessibility() {
        View view = getView();
        if(view == null) {
            return;
        }
        AppUtilsKt.markImportantForAccessibility(view);
    }

    @Override
    public String getMenuTitle() {
        String string = getString(com.ralrevex.orionandroid.R.string.MENU_TITLE_SETTINGS);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.MENU_TITLE_SETTINGS)");
        return string;
    }

    @Override // app.settings2.SettingsHost
    public boolean popChildBackStack() {
        // Pops only the back stack inside a SettingsPresenter in the container. With any other
        // child, or an empty stack, it returns false and changes nothing.
        Fragment findFragmentById = getChildFragmentManager().findFragmentById(com.ralrevex.orionandroid.R.id.root_settings_container);
        SettingsPresenter settingsFragment = findFragmentById instanceof SettingsPresenter ? (SettingsPresenter) findFragmentById : null;
        FragmentManager childFragmentManager = settingsFragment == null ? null : settingsFragment.getChildFragmentManager();
        if(!(childFragmentManager == null ? false : childFragmentManager.getBackStackEntryCount() > 0)) {
            return false;
        }
        // The pop runs synchronously, so the stack is already shorter when this returns true.
        childFragmentManager.popBackStackImmediate();
        return true;
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Recomputed on every attach, including after recreation; the earlier value survives only
        // in the saved state under IS_WAS_IN_TABLET_MODE.
        this.mWasInTabletMode = ((ActivityAccess) this.mDeviceManager.getValue()).canOpen(context);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HostActivity hostActivity = (HostActivity) getActivity();
        // Tablet mode is entered and the back-stack listener registered only when the host
        // implements TabletHost.
        if(hostActivity == null || !(hostActivity instanceof TabletHost)) {
            return;
        }
        if(this.mWasInTabletMode) {
            ((TabletHost) hostActivity).enterTabletMode();
        }
        getChildFragmentManager().addOnBackStackChangedListener(new ChildFragmentBackStackListener(this, hostActivity));
    }

    @Override // androidx.fragment.app.Fragment
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        // Saves the current flag, which the next onViewCreated compares with the recomputed one.
        outState.putSerializable("DEFAULT_SETTINGS_ITEM", this.mSettingsItem);
        outState.putBoolean("IS_WAS_IN_TABLET_MODE", this.mWasInTabletMode);
        super.onSaveInstanceState(outState);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle args = new Bundle();
        Bundle arguments = getArguments();
        if(arguments != null) {
            Serializable settingsItem = arguments.getSerializable("DEFAULT_SETTINGS_ITEM");
            if(settingsItem != null) {
                this.mSettingsItem = settingsItem instanceof ConfigDefinition ? (ConfigDefinition) settingsItem : null;
            }
            Bundle settingItemArgs = (Bundle) arguments.getParcelable("SETTING_ITEM_ARGS");
            if(settingItemArgs != null) {
                args.putParcelable("SETTING_ITEM_ARGS", settingItemArgs);
            }
            // Replacing the arguments with an empty bundle makes them apply once; a recreated
            // fragment relies on saved state instead.
            setArguments(new Bundle());
        }
        // On a fresh start wasInTabletMode stays false and isFragmentRestored is false, so
        // showChildFragment builds the child whatever the mode flag is.
        boolean isFragmentRestored = savedInstanceState != null;
        boolean wasInTabletMode = false;
        if(isFragmentRestored) {
            Serializable savedItem = savedInstanceState.getSerializable("DEFAULT_SETTINGS_ITEM");
            if(savedItem != null) {
                this.mSettingsItem = savedItem instanceof ConfigDefinition ? (ConfigDefinition) savedItem : null;
            }
            wasInTabletMode = savedInstanceState.getBoolean("IS_WAS_IN_TABLET_MODE", false);
        }
        boolean isTabletModeChanged;
        // Example: saved false and recomputed true give true, and the restored single-pane child
        // is replaced by the two-pane one.
        if(this.mWasInTabletMode != wasInTabletMode) {
            isTabletModeChanged = true;
        } else {
            isTabletModeChanged = false;
        }
        showChildFragment(args, this.mWasInTabletMode, isFragmentRestored, isTabletModeChanged);
    }

    @Override // app.settings2.SettingsHost
    public void setSettingsItem(ConfigDefinition settingsItem) {
        this.mSettingsItem = settingsItem;
    }

    /**
     * Restored with an unchanged mode returns at once, keeping the child the fragment manager
     * restored. Restored with a changed mode takes CHILD_FRAGMENT_SAVED_STATE from the old child,
     * or from the tablet fragment's content pane. A fresh build passes a null saved state.
     */
    public final void showChildFragment(Bundle args, boolean isInTabletMode, boolean isFragmentRestored, boolean isTabletModeChanged) {
        if(isFragmentRestored && !isTabletModeChanged) {
            return;
        }
        Bundle bundle = null;
        if(isFragmentRestored && isTabletModeChanged) {
            if(isInTabletMode) {
                // Switched to tablet mode: the previous single-pane fragment holds the saved state
                Fragment fragment = getChildFragmentManager().findFragmentById(com.ralrevex.orionandroid.R.id.root_settings_container);
                if(fragment != null) {
                    Bundle arguments = fragment.getArguments();
                    if(arguments != null) {
                        bundle = (Bundle) arguments.getParcelable("CHILD_FRAGMENT_SAVED_STATE");
                    }
                }
            } else {
                // Switched from tablet mode: the saved state is in the tablet fragment's content pane
                Fragment fragment = getChildFragmentManager().findFragmentById(com.ralrevex.orionandroid.R.id.root_settings_container);
                Fragment tabletFragment = fragment instanceof TabletSettingsFragment ? (TabletSettingsFragment) fragment : null;
                if(tabletFragment != null) {
                    Fragment contentFragment = tabletFragment.getChildFragmentManager().findFragmentById(com.ralrevex.orionandroid.R.id.tablet_settings_frame_content);
                    if(contentFragment != null) {
                        Bundle arguments = contentFragment.getArguments();
                        if(arguments != null) {
                            bundle = (Bundle) arguments.getParcelable("CHILD_FRAGMENT_SAVED_STATE");
                        }
                    }
                }
            }
            // A restored mode switch therefore always passes a non-null bundle, while a fresh
            // build passes null.
            if(bundle == null) {
                bundle = new Bundle();
            }
        }
        Fragment fragment2 = isInTabletMode ? new TabletSettingsFragment() : new PlayerPresenter();
        Intrinsics.checkNotNullExpressionValue(fragment2, "newInstance()");
        args.putParcelable("CHILD_FRAGMENT_SAVED_STATE", bundle);
        ConfigDefinition configDefinition = this.mSettingsItem;
        // With a preselected item, the child back stack of the current SettingsPresenter is popped
        // once before the replacement.
        if(configDefinition != null) {
            args.putSerializable("DEFAULT_SETTINGS_ITEM", configDefinition);
            popChildBackStack();
        }
        fragment2.setArguments(args);
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        ViewFragmentKt.replaceFragmentWithTagOptional$default(childFragmentManager, com.ralrevex.orionandroid.R.id.root_settings_container, fragment2, "FRAGMENT_NAME", false, 8);
        // Counters reset only on a fresh build such as first start or locale change, not when a
        // restored fragment switches mode.
        if(!isFragmentRestored) {
            ((TrackingReporter) this.mNavigationTracker.getValue()).resetCounters();
        }
    }

    @Override // app.settings2.SettingsHost
    public ConfigDefinition getSettingsItem() {
        return this.mSettingsItem;
    }

    @Override
    public int getPagerType() {
        return 1;
    }

    @Override
    public boolean needShowDownloadBar() {
        return false;
    }

    @Override
    public boolean needShowMinicompanionBar() {
        return false;
    }
}
