/*
 * Primary button of MobileDownloadDialog. It hands the dialog, asset and category captured when
 * the view was built to the static enableMobileDownloads, inside the onClick_ENTER and
 * onClick_EXIT pair.
 */
package app.offline.dialog;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.offline.model.PreCachedAsset;

public final class EnableDownloadClickListener implements View.OnClickListener {
    public final MobileDownloadDialog dialog;
    public final PreCachedAsset asset;
    public final String category;

    public EnableDownloadClickListener(MobileDownloadDialog mobileDownloadDialog, PreCachedAsset asset, String str) {
        this.dialog = mobileDownloadDialog;
        this.asset = asset;
        this.category = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            MobileDownloadDialog.enableMobileDownloads(this.dialog, this.asset, this.category);
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
