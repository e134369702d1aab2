package app.offline.dialog;

import android.view.View;
import android.widget.Button;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.offline.model.PreCachedAsset;

/**
 * Listener for AssetExpiringDialog; passes the dialog, asset and button to
 * AssetExpiringDialog.onCancelDownloadClicked.
 */
public final class EnableAssetClickListener implements View.OnClickListener {
    public final AssetExpiringDialog dialog;
    public final PreCachedAsset asset;
    public final Button button;

    public EnableAssetClickListener(AssetExpiringDialog assetExpiringDialog, PreCachedAsset asset, Button button) {
        this.dialog = assetExpiringDialog;
        this.asset = asset;
        this.button = button;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        // The finally keeps onClick_EXIT paired with onClick_ENTER even if onCancelDownloadClicked throws.
        try {
            AssetExpiringDialog.onCancelDownloadClicked(this.dialog, this.asset, this.button);
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
