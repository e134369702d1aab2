/*
 * Handles the edit-mode button on FailedDownloadDialog. It dismisses the dialog, then, if the
 * offline downloads manager returns offline settings, calls cancelOrFinishDownload for the stored
 * item's id with the flag true and the reason "edit mode".
 */
package app.offline.dialog;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import offline.OfflineManager;
import offline.OfflineAssetManager;
import app.offline2.ContentItem;
import app.offline3.OfflineDownloadsManager;

public final class EditModeClickListener implements View.OnClickListener {
    public final FailedDownloadDialog dialog;
    public final ContentItem asset;

    public EditModeClickListener(FailedDownloadDialog failedDownloadDialog, ContentItem contentItem) {
        this.dialog = failedDownloadDialog;
        this.asset = contentItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            this.dialog.dismiss();
            OfflineManager offlineSettings = ((OfflineDownloadsManager) this.dialog.downloadFailureProvider$delegate.getValue()).getOfflineSettings();
            // With no settings object, the click only dismisses the dialog.
            if (offlineSettings != null) {
                // The cast below assumes getOfflineSettings returns OfflineAssetManager; any
                // other implementation throws ClassCastException.
                String id = this.asset.getId();
                ((OfflineAssetManager) offlineSettings).cancelOrFinishDownload(id, true, "edit mode");
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
