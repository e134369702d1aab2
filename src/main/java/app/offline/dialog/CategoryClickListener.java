/*
 * Primary action for AssetExpiringDialog: it dismisses the dialog and starts downloading the
 * stored asset under the stored category through the dialog's offline asset manager.
 */
package app.offline.dialog;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.offline.model.PreCachedAsset;

public final class CategoryClickListener implements View.OnClickListener {
    public final AssetExpiringDialog dialog;
    public final PreCachedAsset asset;
    public final String category;

    public CategoryClickListener(AssetExpiringDialog assetExpiringDialog, PreCachedAsset asset, String str) {
        this.dialog = assetExpiringDialog;
        this.asset = asset;
        this.category = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            this.dialog.dismiss();
            androidx.fragment.app.FragmentActivity activity = this.dialog.getActivity();
            // getActivity is null once the fragment is detached; the download is then skipped,
            // although the dismiss has already happened.
            if (activity != null) {
                this.dialog.getOfflineAssetManager().startDownload(activity, this.asset, this.category);
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
