/*
 * Secondary button of MobileDownloadDialog. It dismisses the dialog and calls
 * notifyProcessBaseState for the stored asset's id, the same call onCancel makes, because dismiss
 * does not pass through onCancel.
 */
package app.offline.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.offline.model.PreCachedAsset;

import app.offline.download.DownloadActions;

public final class RemoveAssetClickListener implements View.OnClickListener {
    public final MobileDownloadDialog dialog;
    public final Button button;
    public final PreCachedAsset asset;

    public RemoveAssetClickListener(MobileDownloadDialog mobileDownloadDialog, Button button, PreCachedAsset asset) {
        this.dialog = mobileDownloadDialog;
        this.button = button;
        this.asset = asset;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            this.dialog.dismiss();
            // Falls back to the button's context when the fragment has no activity; the notify is
            // skipped only if neither yields a context.
            Context context = this.dialog.getActivity();
            if (context == null) {
                context = this.button.getContext();
            }
            if (context != null) {
                DownloadActions downloadManager = this.dialog.getDownloadManager();
                String id = this.asset.getId();
                downloadManager.notifyProcessBaseState(context, id);
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
