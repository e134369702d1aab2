package app.offline3;

import android.content.Intent;
import android.database.Cursor;

import com.briridor.virtuososdk.client.IAssetManager;
import com.briridor.virtuososdk.client.IAssetProvider;
import com.briridor.virtuososdk.client.Virtuoso;
import com.ralrevex.orionandroid.offline.model.QueuedAsset;

import java.util.ArrayList;
import java.util.List;

import app.offline2.DownloadItem;
import app.theme2.CursorUtils;
import offline.OfflineRepository;
import offline2.OfflineAssetHelper;
import time.ClockService;

/** The downloads the engine stores, read from its asset providers. */
public final class DefaultOfflineAssetRepository implements OfflineRepository {
    public final Virtuoso virtuoso;
    public final ClockService clock;

    public DefaultOfflineAssetRepository(VirtuosoDependencyProvider provider, ClockService clock) {
        this.virtuoso = new Virtuoso(provider.context);
        this.clock = clock;
    }

    private List<DownloadItem> sorted(IAssetProvider provider) {
        List<DownloadItem> list = new ArrayList<>();
        OfflineAssetHelper.collectSortedAssets(list, provider.getCursor(OfflineAssetHelper.PROJECTION, null, null), clock);
        return list;
    }

    @Override
    public List<DownloadItem> getAllAssets() {
        return sorted(virtuoso.getAssetManager());
    }

    @Override
    public List<DownloadItem> getDownloadedAssets() {
        return sorted(virtuoso.getAssetManager().getDownloadedProvider());
    }

    @Override
    public List<DownloadItem> getDownloadingAssets() {
        List<DownloadItem> list = new ArrayList<>();
        OfflineAssetHelper.collectAssetsFromCursor(list,
                virtuoso.getAssetManager().getQueue().getCursor(OfflineAssetHelper.PROJECTION, null, null), clock);
        return list;
    }

    @Override
    public DownloadItem findAssetById(String assetId) {
        IAssetManager manager = virtuoso.getAssetManager();
        Cursor cursor = assetId == null ? null : OfflineAssetHelper.queryAssetCursor(assetId, manager);
        if (cursor == null) {
            return null;
        }
        try {
            QueuedAsset asset = OfflineAssetHelper.readAssetFromCursor(cursor);
            if (asset != null) {
                asset.initDataFromBriridorCursor(cursor, clock);
            }
            return asset;
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    @Override
    public List<DownloadItem> getExpiredAssets() {
        return sorted(virtuoso.getAssetManager().getExpiredProvider());
    }

    @Override
    public DownloadItem getFirstQueuedAsset() {
        List<DownloadItem> queued = getDownloadingAssets();
        return queued.isEmpty() ? null : queued.get(0);
    }

    @Override
    public DownloadItem getAssetFromIntent(Intent intent) {
        return intent == null ? null : findAssetById(intent.getStringExtra("EXTRA_ASSET_ID"));
    }
}
