package com.ralrevex.orionandroid.ui.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.legacy.fragment.OmniturePageFragment;

/**
 * Base for settings screens, which hide the menu items, the minicompanion bar and the download
 * bar. While resumed it listens for local LOGIN_STATUS_CHANGED broadcasts and re-runs
 * onActivityCreated, so subclasses can refresh for the new login state. Registration in onResume
 * and removal in onPause keep the receiver active only while the screen is in the foreground.
 */
public abstract class SettingsFragment extends OmniturePageFragment {
    private BroadcastReceiver loginStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new StringBuilder("LOGIN_STATUS_CHANGED ").append(HorizonConfig.getInstance().isLoggedIn());
            // The check skips the refresh if the fragment has already been detached when the
            // broadcast arrives.
            if (getActivity() != null) {
                SettingsFragment.this.onActivityCreated(null);
            }
        }
    };

    @Override
    public boolean isMenuItemsHidden() {
        return true;
    }

    @Override
    public boolean needShowMinicompanionBar() {
        return false;
    }

    @Override
    public boolean needShowDownloadBar() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(ContextHolder.get()).unregisterReceiver(loginStatusReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered against the application context from ContextHolder, which is the same
        // instance used for unregistering in onPause.
        LocalBroadcastManager.getInstance(ContextHolder.get()).registerReceiver(
                loginStatusReceiver,
                new IntentFilter("LOGIN_STATUS_CHANGED"));
    }

}
