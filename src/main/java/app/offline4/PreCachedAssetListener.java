/*
 * Listener that re-registers stored offline assets from a list of asset ids. For each id it builds
 * a PreCachedAsset from the stored download and passes it to the offline provider, using one
 * shared error handler. It then broadcasts that the license sync finished. A PinNeededException
 * ends the work silently and skips the broadcast.
 */
package app.offline4;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.details.viewmodel.ContentSection;
import app.offline2.DownloadItem;
import app.session5.SessionState;
import app.theme2.CursorUtils;
import callbacks2.ResultListener;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.offline.model.PreCachedAsset;
import offline.OfflineAssetManager;
import offline.OfflineManager;

import java.util.List;

public final class PreCachedAssetListener implements ResultListener {
    public final OfflineSyncTask owner;

    public PreCachedAssetListener(OfflineSyncTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(final Object item) {
        OfflineSyncTask owner = this.owner;
        // The result is expected to be a list of asset ids; null or empty does nothing and sends
        // no broadcast.
        List<String> assets = (List<String>) item;
        if (assets == null || assets.isEmpty())
            return;

        // A single error handler is shared by every asset update in this pass.
        OfflineSyncTask.OfflineErrorHandler monitor = new OfflineSyncTask.OfflineErrorHandler();
        try {
            OfflineManager manager = owner.sessionProvider.getValue().getOfflineSettings();
            if (manager != null) {
                for (String id : assets) {
                    if (TextUtils.isEmpty(id))
                        continue;

                    DownloadItem asset = ((OfflineAssetManager) manager).getAssetById(id);
                    if (asset == null)
                        continue;

                    SessionState.getInstance();
                    PreCachedAsset.Builder builder = new PreCachedAsset.Builder(VideoAssetType.ORION_DASH);

                    int tcType = asset.getTitleCardType();
                    // Assets without a title card type (-1) are skipped. Other values are used as
                    // an index into ContentSection.values(), so they must be valid ordinals.
                    if (tcType == -1)
                        continue;

                    builder.setAssetId(asset.getId())
                            .setType(ContentSection.values()[tcType])
                            .setUrl(asset.getUrl())
                            .setMetaData(asset.getMetaData())
                            .setProtectionKey(asset.getProtectionKey())
                            .setDrmScheme(asset.getDrmScheme())
                            .setContentLocator(asset.getContentLocator())
                            .setBrandingProviderId(asset.getBrandedProviderId())
                            .setContentId(asset.getContentId())
                            .setLegacyAssetId(asset.getLegacyItemId())
                            .setPlayoutServiceUsed(asset.isPlayoutServiceUsed());
                    owner.offlineProvider.getValue().updateAssetState(builder.build(), monitor);
                }
            }
            // The broadcast goes out even when there is no offline manager or every asset was
            // skipped.
            LocalBroadcastManager.getInstance(CursorUtils.getContext())
                    .sendBroadcast(new Intent("com.ralrevex.orionandroid.offline.ACTION_LICENSE_SYNC_FINISHED"));
        } catch (OfflineSyncTask.PinNeededException e) { /* Silent Exit */ }
    }
}
