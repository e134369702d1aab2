package app.settings2;

import android.view.View;

import navigation.NavigationGuard;

/**
 * Clicks are ignored while NavigationGuard is busy, or when the view has no tag. A non-null tag
 * must be a SettingsItem, or the cast throws.
 */
public final class ItemTagClickListener implements android.view.View.OnClickListener {

    public final SettingsFragment fragment;

    @Override
    public final void onClick(View v) {
        SettingsFragment settingsFragment = this.fragment;
        if (!NavigationGuard.isBusy()) {
            SettingsItem tag = (SettingsItem) v.getTag();
            if (tag != null) {
                settingsFragment.settingsModel.itemClickListener.onItemClick(tag);
            }
        }
    }

    public ItemTagClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
