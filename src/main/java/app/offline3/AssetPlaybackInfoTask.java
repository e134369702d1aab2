package app.offline3;

import app.details.viewmodel.ContentSection;
import app.offline2.DownloadItem;
import app.saved.OfflineStreamModel;
import app.task.ThrowingTask;
import kotlin.Lazy;
import offline.OfflineAssetManager;

/** The stream of one downloaded asset: the engine's local URL, its protection key and title card type. */
public final class AssetPlaybackInfoTask extends ThrowingTask<OfflineStreamModel> {
    public final String assetId;
    public final Lazy<OfflineDownloadsManager> settingsRef = lh0.b_2.B(OfflineDownloadsManager.class, null, null, 6);

    public AssetPlaybackInfoTask(String assetId) {
        this.assetId = assetId;
    }

    @Override
    public OfflineStreamModel executeChecked() {
        OfflineAssetManager manager = (OfflineAssetManager) settingsRef.getValue().getOfflineSettings();
        DownloadItem download = manager.getAsset(assetId);
        return new OfflineStreamModel(manager.getAssetUrl(assetId), download.getProtectionKey(), assetId,
                ContentSection.values()[download.getTitleCardType()]);
    }
}
