/*
 * Confirms deleting downloads from this device: it asks the fragment's download service for its
 * offline settings and, when that object is present, cancels every download through it. The work
 * is wrapped in Callback enter and exit calls.
 */
package app.settings2;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import offline.OfflineAssetManager;

public final class SettingsFragmentClickListener implements View.OnClickListener {
    public final SettingsFragment host;

    public SettingsFragmentClickListener(SettingsFragment settingsFragment) {
        this.host = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SettingsFragment fragment = host;
        Callback.onClick_ENTER(view);
        try {
            // The cast throws if the service returns a different type; a null result skips the
            // cancel.
            OfflineAssetManager assetManager = (OfflineAssetManager) fragment.downloadService.getValue().getOfflineSettings();
            if (assetManager != null) {
                assetManager.cancelAllDownloads(true);
            }
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
