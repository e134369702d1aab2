package app.settings2;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.R;

/**
 * Without a view, the back button is left alone, but the root title is still set.
 */
public final class BackButtonVisibilityListener implements k2.p_2.f {

    public final k2.p_2 fragmentManager;
    public final TabletSettingsFragment fragment;

    public final void V() {
        TabletSettingsFragment settingsFragment = this.fragment;
        k2.p_2 manager = this.fragmentManager;
        boolean isRoot = manager.H() == 0;
        View view = settingsFragment.getView();
        View backButton;
        if (view == null) {
            backButton = null;
        } else {
            backButton = view.findViewById(R.id.back_button);
        }
        // At root, a SettingsHost parent must return a non-null selected section, since its title
        // is read directly. The back button is hidden at root. Otherwise it is shown and given a
        // new BackStackClickListener on every call.
        if (isRoot) {
            Fragment parentFragment = settingsFragment.getParentFragment();
            if (parentFragment instanceof SettingsHost) {
                settingsFragment.showTitle(settingsFragment.getString(((SettingsHost) parentFragment).getSelectedSection().getTitleResId()), true);
            }
            if (backButton != null) {
                backButton.setVisibility(View.GONE);
            }
        } else if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new BackStackClickListener(settingsFragment));
        }
    }

    public BackButtonVisibilityListener(TabletSettingsFragment fragment, k2.p_2 fragmentManager) {
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
    }
}
