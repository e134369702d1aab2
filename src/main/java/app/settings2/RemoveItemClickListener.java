package app.settings2;

import android.view.View;

/**
 * Unlike ItemTagClickListener, there is no NavigationGuard check and no null check. The view's tag is
 * passed on as is, even when null.
 */
public final class RemoveItemClickListener implements android.view.View.OnClickListener {

    public final TabletSettingsFragment fragment;

    public final void onClick(View v) {
        TabletSettingsFragment settingsFragment = this.fragment;
        SettingsItem tag = (SettingsItem) v.getTag();
        settingsFragment.settingsModel.itemClickListener.onItemClick(tag);
    }

    public RemoveItemClickListener(TabletSettingsFragment fragment) {
        this.fragment = fragment;
    }
}
