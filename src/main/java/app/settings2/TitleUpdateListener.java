/*
 * Updates the activity's title, navigation icon and header whenever the settings fragment's child
 * back stack changes. With an empty stack it shows the settings title and hamburger icon, puts the
 * header in its root state and clears the host's selected item. With any entries it shows a back
 * arrow and the nested header state.
 */
package app.settings2;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.R;

import app.content.ContentCallbacks;
import views.ViewUtils;

/**
 * The activity must implement ContentCallbacks, or the cast in V throws ClassCastException.
 */
public final class TitleUpdateListener implements androidx.fragment.app.FragmentManager.OnBackStackChangedListener {

    public final androidx.fragment.app.FragmentActivity activity;
    public final SettingsFragment fragment;

    @Override
    public final void onBackStackChanged() {
        SettingsFragment settingsFragment = this.fragment;
        Activity activity = this.activity;

        // The cast happens before either branch, so every back-stack change needs the activity to
        // implement ContentCallbacks.
        ContentCallbacks navigationHost = (ContentCallbacks) activity;
        Fragment parentFragment = settingsFragment.getParentFragment();
        // Zero entries means the top-level settings list is showing.
        if (settingsFragment.getChildFragmentManager().getBackStackEntryCount() <= 0) {
            activity.setTitle(R.string.MENU_TITLE_SETTINGS);
            navigationHost.showHamburgerIcon();
            // The header may not exist yet, so each branch checks it before applying a state.
            View view = settingsFragment.headerView;
            if (view != null) {
                ViewUtils.applyRootState(view);
            }
            // Only a SettingsHost parent is told; any other parent is left as it is.
            if (parentFragment instanceof SettingsHost) {
                ((SettingsHost) parentFragment).setSettingsItem(null);
            }
        } else {
            navigationHost.showBackArrow();
            View view = settingsFragment.headerView;
            if (view != null) {
                ViewUtils.applyNestedState(view);
            }
        }
    }

    public TitleUpdateListener(SettingsFragment fragment, androidx.fragment.app.FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }
}
