package app.offline.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.offline.model.PreCachedAsset;

/**
 * Primary (Download) button of AssetExpiringDialog: closes the dialog and downloads the asset
 * again under the category from the dialog arguments.
 */
public final class DownloadAssetClickListener implements View.OnClickListener {
    public final AssetExpiringDialog dialog;
    public final PreCachedAsset asset;
    public final String category;

    public DownloadAssetClickListener(AssetExpiringDialog assetExpiringDialog, PreCachedAsset asset, String category) {
        this.dialog = assetExpiringDialog;
        this.asset = asset;
        this.category = category;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            dialog.dismiss();
            FragmentActivity activity = dialog.getActivity();
            if (activity != null) {
                dialog.getOfflineAssetManager().startDownload(activity, asset, category);
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
