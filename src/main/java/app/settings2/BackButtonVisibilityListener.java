/*
 * Keeps a tablet settings page's back button and title in step with a fragment manager's back
 * stack. On each change it checks whether the stack is empty. When it is, the title is reset from
 * the parent SettingsHost's current item and the back button is hidden. Otherwise the button is
 * shown and wired to pop the fragment's child back stack.
 */
package app.settings2;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.R;

public final class BackButtonVisibilityListener implements androidx.fragment.app.FragmentManager.OnBackStackChangedListener {

    public final androidx.fragment.app.FragmentManager fragmentManager;
    public final TabletSettingsFragment fragment;

    @Override
    public final void onBackStackChanged() {
        TabletSettingsFragment settingsFragment = this.fragment;
        androidx.fragment.app.FragmentManager manager = this.fragmentManager;
        // Zero entries means the root page; one or more means a nested page is showing.
        boolean isRoot = manager.getBackStackEntryCount() == 0;
        View view = settingsFragment.getView();
        View backButton;
        // Without a view there is no button to update, but the root title is still set.
        if (view == null) {
            backButton = null;
        } else {
            backButton = view.findViewById(R.id.back_button);
        }
        if (isRoot) {
            Fragment parentFragment = settingsFragment.getParentFragment();
            if (parentFragment instanceof SettingsHost) {
                settingsFragment.setPageTitle(settingsFragment.getString(((SettingsHost) parentFragment).getSettingsItem().getTitleResId()), true);
            }
            if (backButton != null) {
                backButton.setVisibility(View.GONE);
            }
        } else if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new BackStackClickListener(settingsFragment));
        }
    }

    public BackButtonVisibilityListener(TabletSettingsFragment fragment, androidx.fragment.app.FragmentManager fragmentManager) {
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
    }
}
