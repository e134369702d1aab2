package com.briridor.virtuososdk.interfaces.toolkit;

import android.content.Context;

import com.briridor.virtuososdk.client.IIdentifier;
import com.briridor.virtuososdk.utility.CommonUtil;

import java.util.List;

/**
 * The SDK's view of the assets of one authority; it reads them from the asset store the SDK's
 * settings helper holds.
 */
public class Assets {
    protected final Context context;
    protected final String authority;

    public Assets(Context context, String authority) {
        this.context = context;
        this.authority = authority;
    }

    /** Ids of the assets queued or downloading, as the backplane's current_assets list. */
    public List<String> getCurrentAssets() {
        return CommonUtil.getSettingsHelper().assetManager.getPendingAssetIds(true);
    }

    /** The asset with this id (the asset manager's get(String)), or null. */
    public IIdentifier get(String id) {
        return CommonUtil.getSettingsHelper().assetManager.get(id);
    }

    /** The asset with this row id, or null. */
    public IIdentifier get(int id) {
        return CommonUtil.getSettingsHelper().assetManager.get(id);
    }

    /** The download queue of the asset manager. */
    public app.download.api.DownloadQueue getDownloadQueue() {
        return CommonUtil.getSettingsHelper().assetManager.getQueue2();
    }

    /** The assets that can be played: the downloaded ones. */
    public com.briridor.virtuososdk.client.IAssetProvider getDownloaded() {
        return CommonUtil.getSettingsHelper().assetManager.getPlaybackProvider();
    }
}
