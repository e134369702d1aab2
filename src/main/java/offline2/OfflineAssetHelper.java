/*
 * Turns downloader SDK assets and cursor rows into DownloadItem objects, and builds the download
 * notification. An asset's metadata string holds either a JSON-serialized QueuedAsset, recognised
 * by the "mUuid" key, or nothing of that kind, in which case the item is looked up by asset ID in
 * the OfflineAssetManager. Cursor rows are parsed from their "description" column by
 * readAssetFromCursor, filled in with the same clock and appended to a collection the caller
 * supplies. The cursor-reading methods close the cursor they are given, while queryAssetCursor
 * hands an open cursor back.
 */
package offline2;

import android.app.Notification;
import android.content.Context;
import android.database.Cursor;

import app.json.JsonUtils;
import app.notifications.support.DownloadSettingsUtils;
import app.offline2.DownloadItem;
import app.offline3.DownloadCounts;
import app.query.util.StringUtils;
import app.theme2.CursorUtils;
import json.JsonMapper;
import offline.OfflineManager;
import offline.OfflineAssetManager;
import time.ClockService;
import ui.styleables.TypeHelper;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.offline.model.QueuedAsset;
import com.briridor.virtuososdk.client.IAsset;
import com.briridor.virtuososdk.client.IAssetManager;
import com.briridor.virtuososdk.client.IIdentifier;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import androidx.core.app.NotificationCompat;

public final class OfflineAssetHelper {

    /**
     * Columns requested by queryAssetCursor from both the manager and its queue; "description" is
     * the column readAssetFromCursor parses as JSON.
     */
    public static final String[] PROJECTION = {"_id", "contentType", "subContentType", "uuid", "assetUrl", "assetId", "mimeType", "bitrate", "audio_bitrate", "hlsFragmentCount", "hlsFragmentCompletedCount", "targetDuration",
            "hlsdownloadEncryptionKeys", "contentLength", "creationTime", "modifyTime", "completeTime", "httpStatusCode", "filePath", "errorType", "errorCount",
            "queuePosition", "autoCreated", "subscribed", "feedUuid", "eap", "ead", "description", "startWindow", "endWindow", "firstPlayTime",
            "customHeaders", "currentSize", "expectedSize", "playlist"};

    /**
     * Adds at most one item per call. A non-IAsset identifier, empty metadata, a failed parse or
     * an unknown asset ID adds nothing. The lookup branch casts assetMarker, so it must be an
     * OfflineAssetManager or a ClassCastException is thrown.
     */
    public static void collectAsset(Collection<DownloadItem> container,
                                    IIdentifier assetIdentifier,
                                    OfflineManager assetMarker,
                                    ClockService clockService) {

        if (!(assetIdentifier instanceof IAsset)){
            return;
        }

        final IAsset iAsset = (IAsset) assetIdentifier;
        String assetMetadata = iAsset.getMetadata();
        if (StringUtils.isEmptyValue(assetMetadata)) {
            return;
        }

        // Metadata holding the "mUuid" key is taken as a serialized QueuedAsset; anything else
        // falls back to an ID lookup.
        if (assetMetadata.contains("mUuid")) {
            QueuedAsset storedAsset = TypeHelper.wrap(QueuedAsset.class).cast(new JsonMapper().fromJson(assetMetadata, QueuedAsset.class));
            if (storedAsset == null) {
                return;
            }
            storedAsset.initDataFromIAsset(iAsset, clockService);
            container.add(storedAsset);
        } else {
            String assetId = iAsset.getAssetId();
            DownloadItem offlineAsset = ((OfflineAssetManager) assetMarker).getAssetById(assetId);
            if (offlineAsset != null){
                container.add(offlineAsset);
            }
        }
    }

    /**
     * Walks every row but adds only assets in a queued state; rows with a null description are
     * skipped. The cursor is closed in every case, even when it has no rows.
     */
    public static void collectAssetsFromCursor(Collection<DownloadItem> container,
                                               Cursor cursor,
                                               ClockService clockService){
        if (cursor == null){
            return;
        }
        try {
            if (!cursor.moveToFirst()) {
                return;
            }
            do {
                QueuedAsset storedAsset = readAssetFromCursor(cursor);
                if (storedAsset != null) {
                    storedAsset.initDataFromBriridorCursor(cursor, clockService);
                }
                if (storedAsset != null && DownloadSettingsUtils.isQueuedState(storedAsset.getState())) {
                    container.add(storedAsset);
                }
            } while (cursor.moveToNext());
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    /**
     * Keeps every parsed row whatever its state. The sort covers the whole list, including items
     * the caller added beforehand, by DownloadItem's natural order. It is skipped when the cursor
     * has no rows.
     */
    public static void collectSortedAssets(List<DownloadItem> container,
                                           Cursor cursor,
                                           ClockService clockService){
        if (cursor == null){
            return;
        }
        try {
            if (!cursor.moveToFirst()) {
                return;
            }
            do {
                QueuedAsset asset = readAssetFromCursor(cursor);
                if (asset != null) {
                    asset.initDataFromBriridorCursor(cursor, clockService);
                }
                if (asset != null) {
                    container.add(asset);
                }
            } while (cursor.moveToNext());
            Collections.sort(container);
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    /**
     * Searches the manager first and its queue only when that gives no rows. On success the
     * returned cursor is already on its first row and the caller must close it. Otherwise null is
     * returned and any cursor opened here is closed.
     */
    public static Cursor queryAssetCursor(String assetId, IAssetManager assetManager){
        Cursor cursor;
        cursor = assetManager.getCursor(PROJECTION,
                "assetId = ?", new String[]{assetId});
        // The first cursor is closed before it is replaced, so it does not leak.
        if (CursorUtils.isEmpty(cursor)) {
            CursorUtils.closeQuietly(cursor);
            // fall back to the second asset collection of the manager
            cursor = assetManager.getQueue().getCursor(PROJECTION,
                    "assetId = ?", new String[]{assetId});
            if (CursorUtils.isEmpty(cursor)) {
                CursorUtils.closeQuietly(cursor);
                return null;
            }
        }

        if (cursor.moveToFirst()){
            return cursor;
        } else {
            CursorUtils.closeQuietly(cursor);
            return null;
        }
    }

    /**
     * Single-item form of collectAsset with the same two branches and the same ClassCastException
     * rule; returns null wherever collectAsset would add nothing.
     */
    public static DownloadItem toQueuedAsset(IIdentifier asset, OfflineManager assetMarker, ClockService clockService){
        if (!(asset instanceof IAsset)){
            return null;
        }

        final IAsset iAsset = (IAsset) asset;
        String assetMetadata = iAsset.getMetadata();
        if (StringUtils.isEmptyValue(assetMetadata)) {
            return null;
        }

        if (assetMetadata.contains("mUuid")) {
            QueuedAsset storedAsset = JsonUtils.fromJsonString(QueuedAsset.class, assetMetadata);
            if (storedAsset != null) {
                storedAsset.initDataFromIAsset(iAsset, clockService);
                return storedAsset;
            }
        } else {
            String assetId = iAsset.getAssetId();
            DownloadItem offlineAsset = ((OfflineAssetManager) assetMarker).getAssetById(assetId);
            if (offlineAsset != null){
                return offlineAsset;
            }
        }
        return null;
    }

    /**
     * Null when the description column holds no value; otherwise whatever the JSON parse yields,
     * which may also be null.
     */
    public static QueuedAsset readAssetFromCursor(Cursor cursor){
        String metaData = CursorUtils.getString("description", cursor);
        if (metaData == null){
            return null;
        }
        return TypeHelper.wrap(QueuedAsset.class).cast(new JsonMapper().fromJson(metaData, QueuedAsset.class));
    }

    public static Notification buildNotification(Context context, DownloadCounts downloadCounts){
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "OfflineNotificationChannel");
        builder.setContentTitle(context.getString(downloadCounts.getCompletedCount()));
        builder.setContentText(context.getString(R.string.OV_ENGINE_IS_WORKING));
        // Priority 1 is NotificationCompat.PRIORITY_HIGH; auto-cancel removes the notification
        // when it is tapped.
        builder.setPriority(1);
        builder.setAutoCancel(true);
        builder.setSmallIcon(downloadCounts.getTotalCount());
        return builder.build();
    }
}
