/*
 * Turns the download SDK's asset records into the app's IQueuedAsset models, and supplies small
 * helpers for the offline feature. Records come from three sources: cursor rows, whose
 * "description" column holds a QueuedAsset as JSON; IAsset metadata; and notification intents.
 * Lookups by id query active assets first and fall back to expired ones. The fill methods take
 * over the cursor they are given and close any non-null one. The remaining members build the
 * engine's notification, report the SDK version and name engine status codes.
 */
package com.ralrevex.orionandroid.offline.briridor;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import by.eltafen.android.xcore.utils.CursorUtils;

import com.google.gson.Gson;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.util.JsonHelper;
import com.ralrevex.orionandroid.offline.IOfflineManager;
import com.ralrevex.orionandroid.offline.OfflineQueueState;
import com.ralrevex.orionandroid.offline.model.QueuedAsset;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.viewmodel.offline.IQueuedAsset;
import com.briridor.virtuososdk.client.IAsset;
import com.briridor.virtuososdk.client.IAssetManager;
import com.briridor.virtuososdk.client.IIdentifier;
import com.briridor.virtuososdk.client.Virtuoso;
import com.briridor.virtuososdk.interfaces.toolkit.Event;

import java.util.Collection;
import java.util.List;

import offline2.AlwaysFalsePredicate;
import org.json.JSONObject;
import org.koin.java.KoinJavaComponent;

import time.ClockService;

public final class BriridorHelper {

    /**
     * All members are static, so instances are never needed.
     */
    private BriridorHelper() {
    }

    /**
     * Looks the asset up by id, active assets first and then expired ones, and builds the model
     * including its state. Returns null when no row matches or the row has no description. The
     * finally block closes the cursor on every path, including the early null return.
     */
    @Nullable
    public static IQueuedAsset getQueuedAssetById(final String id, final IAssetManager assetManager) {
        Cursor cursor = null;
        IQueuedAsset queuedAsset;
        try {
            cursor = queryCursorForAssetId(id, assetManager);
            if (cursor == null) {
                return null;
            }
            queuedAsset = createAssetItemFromCursor(cursor);
        } finally {
            CursorUtils.close(cursor);
        }
        return queuedAsset;
    }

    /**
     * Same lookup as getQueuedAssetById, but the model is built by
     * createAssetItemFromCursorWithoutState, which passes an AlwaysFalsePredicate to
     * initDataFromBriridorCursor.
     */
    @Nullable
    public static IQueuedAsset getQueuedAssetByIdWithoutState(final String id, final IAssetManager assetManager) {
        Cursor cursor = null;
        IQueuedAsset queuedAsset;
        try {
            cursor = queryCursorForAssetId(id, assetManager);
            if (cursor == null) {
                return null;
            }

            queuedAsset = createAssetItemFromCursorWithoutState(cursor);
        } finally {
            CursorUtils.close(cursor);
        }
        return queuedAsset;
    }

    /**
     * Returns a cursor already moved to its first row, or null. When the active-asset query is
     * empty, that cursor is closed before the expired-asset query replaces it, so neither leaks.
     * The caller owns a non-null result and must close it.
     */
    private static Cursor queryCursorForAssetId(String id, IAssetManager assetManager) {
        Cursor cursor = assetManager.getCursor(DB_PROJECTION, WHERE_ASSET_ID, new String[]{id});
        if (CursorUtils.isEmpty(cursor)) {
            CursorUtils.close(cursor);
            cursor = assetManager.getExpired().getCursor(DB_PROJECTION, WHERE_ASSET_ID, new String[]{id});
            if (CursorUtils.isEmpty(cursor)) {
                CursorUtils.close(cursor);
                return null;
            }
        }
        // Covers a cursor that passed isEmpty but cannot be positioned; it is closed here because
        // the caller gets null and cannot close it.
        if (!cursor.moveToFirst()) {
            CursorUtils.close(cursor);
            return null;
        }
        return cursor;
    }

    /**
     * Builds the model from the cursor's current row without moving the cursor, and returns null
     * when that row has no description.
     */
    @Nullable
    public static IQueuedAsset createAssetItemFromCursorWithoutState(final Cursor cursor) {
        final QueuedAsset queuedAsset = parseAssetFromCursor(cursor);
        if (queuedAsset != null) {
            // Unlike createAssetItemFromCursor, this passes an AlwaysFalsePredicate. The clock
            // comes from Koin, so a ClockService must be registered before this runs.
            queuedAsset.initDataFromBriridorCursor(cursor, new AlwaysFalsePredicate(), KoinJavaComponent.get(ClockService.class));
        }
        return queuedAsset;
    }

    /**
     * Deserialises the row's "description" column with a fresh Gson instance; the cursor must
     * already be on a row.
     */
    private static QueuedAsset parseAssetFromCursor(Cursor cursor) {
        String description = CursorUtils.getString("description", cursor);
        if (description == null) {
            return null;
        }
        return new Gson().fromJson(description, QueuedAsset.class);
    }

    /**
     * Prefers the IAsset parcelled under "notification_file" and builds the model from its JSON
     * metadata. Without it, this falls back to the Event under "notification_event" and looks its
     * asset id up in the store, including expired assets. Returns null when the intent has no
     * extras or carries neither parcel.
     */
    public static IQueuedAsset convertFromIntent(final Intent intent, final Context context) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }

        final IAsset iAsset = extras.getParcelable("notification_file");
        if (iAsset == null) {
            Event event = extras.getParcelable("notification_event");
            if (event == null) {
                return null;
            }

            // A new Virtuoso client is created on each call only to reach its asset manager.
            IAssetManager assetManager = new Virtuoso(context).getAssetManager();

            return getQueuedAssetByIdWithoutState(event.assetId(), assetManager);
        }

        final String metadata = iAsset.getMetadata();

        final QueuedAsset queuedAsset = new Gson().fromJson(metadata, QueuedAsset.class);

        if (queuedAsset != null) {
            queuedAsset.initDataFromAsset(iAsset);
        }

        return queuedAsset;
    }

    /**
     * Same parsing as the stateless variant, but initDataFromBriridorCursor receives only the
     * clock. Used for each row by both fill methods and by getQueuedAssetById.
     */
    @Nullable
    public static IQueuedAsset createAssetItemFromCursor(final Cursor cursor) {
        QueuedAsset queuedAsset = parseAssetFromCursor(cursor);
        if (queuedAsset != null) {
            queuedAsset.initDataFromBriridorCursor(cursor, KoinJavaComponent.get(ClockService.class));
        }
        return queuedAsset;
    }

    /**
     * Only IAsset identifiers carry metadata; anything else yields null. Metadata containing
     * "mUuid" is treated as a serialised QueuedAsset and parsed with JsonHelper. Otherwise the
     * model is fetched from the offline manager's asset provider by asset id, so the result then
     * comes from that provider and not from the metadata.
     */
    @Nullable
    public static IQueuedAsset createAssetItemFromIdentifer(IIdentifier identifier) {
        if (!(identifier instanceof IAsset)) {
            return null;
        }
        IAsset iAsset = (IAsset) identifier;
        String metaData = iAsset.getMetadata();

        if (StringUtil.isEmpty(metaData)) {
            return null;
        }
        if (metaData.contains("mUuid")) {
            QueuedAsset queuedAsset = JsonHelper.stringToObject(QueuedAsset.class, metaData);

            if (queuedAsset == null) {
                return null;
            }

            queuedAsset.initDataFromIAsset(iAsset, KoinJavaComponent.get(ClockService.class));

            return queuedAsset;
        }
        IQueuedAsset queuedAsset = IOfflineManager.Impl.get().getAssetProvider().getAssetByAssetId(iAsset.getAssetId());
        if (queuedAsset != null) {
            return queuedAsset;
        }
        return null;
    }

    /**
     * Adds at most one model to result, choosing its source the same way as
     * createAssetItemFromIdentifer but parsing with Gson. Nothing is added for a non-IAsset
     * identifier, empty metadata, a null parse or an asset id the provider does not know.
     */
    public static void fillListFromIAsset(Collection<IQueuedAsset> result, IIdentifier identifier) {
        if (!(identifier instanceof IAsset)) {
            return;
        }
        final IAsset iAsset = (IAsset) identifier;
        String metaData = iAsset.getMetadata();

        if (StringUtil.isEmpty(metaData)) {
            return;
        }
        if (metaData.contains("mUuid")) {
            QueuedAsset queuedAsset = new Gson().fromJson(metaData, QueuedAsset.class);

            if (queuedAsset != null) {
                queuedAsset.initDataFromIAsset(iAsset, KoinJavaComponent.get(ClockService.class));
                result.add(queuedAsset);
            }
            return;
        }
        IQueuedAsset queuedAsset = IOfflineManager.Impl.get().getAssetProvider().getAssetByAssetId(iAsset.getAssetId());
        if (queuedAsset != null) {
            result.add(queuedAsset);
        }
    }

    /**
     * Adds a model for every row that has a description, then sorts. A cursor with no rows returns
     * before the sort and leaves result untouched. Once the cursor is non-null, the finally block
     * closes it on every path.
     */
    public static void fillListFromCursorAndClose(List<IQueuedAsset> result, Cursor cursor) {
        if (cursor == null) {
            return;
        }

        try {
            if (!cursor.moveToFirst()) {
                return;
            }
            do {
                IQueuedAsset queuedAsset = createAssetItemFromCursor(cursor);
                if (queuedAsset != null) {
                    result.add(queuedAsset);
                }
            } while (cursor.moveToNext());
            // This sorts the whole list, including entries the caller added before this call. It
            // relies on the assets being Comparable, as QueuedAsset is.
            result.sort(null);
        } finally {
            CursorUtils.close(cursor);
        }
    }

    /**
     * Works like fillListFromCursorAndClose, but keeps only assets whose state OfflineQueueState
     * reports as not finished. It does not sort, so the added entries stay in cursor order.
     */
    public static void fillNotFinishedFromCursorAndClose(Collection<IQueuedAsset> result, Cursor cursor) {
        if (cursor == null) {
            return;
        }

        try {
            if (!cursor.moveToFirst()) {
                return;
            }
            do {
                IQueuedAsset queuedAsset = createAssetItemFromCursor(cursor);
                if (queuedAsset != null && OfflineQueueState.StateMatcher.isNotFinished(queuedAsset.getState())) {
                    result.add(queuedAsset);
                }
            } while (cursor.moveToNext());
        } finally {
            CursorUtils.close(cursor);
        }
    }

    /**
     * Builds the notification but does not post it. It uses the "OfflineNotificationChannel"
     * channel, which must already exist on Android 8.0 and later for the notification to show.
     * Auto-cancel removes it when the user taps it.
     */
    public static Notification buildNotificationForBriridor(final Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "OfflineNotificationChannel");
        builder.setContentTitle(context.getString(R.string.BRANDED_APPLICATION_TITLE));
        builder.setContentText(context.getString(R.string.OV_ENGINE_IS_WORKING));

        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setAutoCancel(true);
        builder.setSmallIcon(UiUtil.hasL() ? R.drawable.ic_status_bar : R.drawable.ic_app_icon);

        return builder.build();
    }

    /**
     * Parses the embedded JSON and joins its Major, Minor and Patch fields with ".". A missing
     * field becomes an empty string through optString, and any exception makes the method return
     * an empty string.
     */
    public static String getBriridorVersion() {
        String commit = "{  " + "\"Major\":3,  " + "\"Minor\":14,  " + "\"Patch\":27,  " + "\"PreReleaseTag\":\"\",  " +
                "\"PreReleaseTagWithDash\":\"\",  " + "\"PreReleaseLabel\":\"\",  " + "\"PreReleaseNumber\":\"\",  " +
                "\"BuildMetaData\":\"\",  " + "\"BuildMetaDataPadded\":\"\",  " +
                "\"FullBuildMetaData\":\"Branch.master.Sha.86ef85e94117353f3896f4c0eb2ba7508033e6b8\",  " + "\"MajorMinorPatch\":\"3.14.27\",  " +
                "\"SemVer\":\"3.14.27\",  " + "\"LegacySemVer\":\"3.14.27\",  " +
                "\"LegacySemVerPadded\":\"3.14.27\",  " + "\"AssemblySemVer\":\"3.14.27.0\",  " +
                "\"FullSemVer\":\"3.14.27\",  " +
                "\"InformationalVersion\":\"3.14.27+Branch.master.Sha.86ef85e94117353f3896f4c0eb2ba7508033e6b8\",  " +
                "\"BranchName\":\"master\",  " + "\"Sha\":\"86ef85e94117353f3896f4c0eb2ba7508033e6b8\",  " +
                "\"NuGetVersionV2\":\"3.14.27\",  " + "\"NuGetVersion\":\"3.14.27\",  " +
                "\"CommitsSinceVersionSource\":0,  " + "\"CommitsSinceVersionSourcePadded\":\"0000\",  " +
                "\"CommitDate\":\"2019-06-28\"}";

        try {
            JSONObject jsonObject = new JSONObject(commit);
            return StringUtil.joinAll(".", null, null, new Object[]{jsonObject.optString("Major", ""),
                    jsonObject.optString("Minor", ""), jsonObject.optString("Patch", "")});
        } catch (Exception ignored) {

        }

        return "";
    }

    /**
     * Maps codes 0 to 6 to fixed names; for example, 4 gives "BLOCKED". Any other code, such as -1
     * or 7, gives "UNKNOWN_STATE".
     */
    public static String convertEngineStatus(int stateCode) {
        final String state;
        switch (stateCode) {
            case 0:
                state = "DOWNLOADING";
                break;
            case 1:
                state = "IDLE";
                break;
            case 2:
                state = "PAUSED";
                break;
            case 3:
                state = "DISABLED";
                break;
            case 4:
                state = "BLOCKED";
                break;
            case 5:
                state = "ERROR";
                break;
            case 6:
                state = "AUTH_FAILURE";
                break;
            default:
                state = "UNKNOWN_STATE";
                break;
        }
        return state;
    }

    /**
     * Columns requested by both id queries. "description" must stay in the list because
     * parseAssetFromCursor builds every model from it.
     */
    public static final String[] DB_PROJECTION = new String[]{"_id", "contentType", "subContentType", "uuid", "assetUrl",
            "assetId", "mimeType", "bitrate", "audio_bitrate", "hlsFragmentCount",
            "hlsFragmentCompletedCount", "targetDuration", "hlsdownloadEncryptionKeys", "contentLength", "creationTime",
            "modifyTime", "completeTime", "httpStatusCode", "filePath", "errorType", "errorCount",
            "queuePosition", "autoCreated", "subscribed", "feedUuid", "eap", "ead",
            "description", "startWindow", "endWindow", "firstPlayTime", "customHeaders", "currentSize",
            "expectedSize", "playlist"};
    /**
     * Selection with one placeholder, which queryCursorForAssetId binds to the asset id for both
     * the active and the expired query.
     */
    private static final String WHERE_ASSET_ID = "assetId = ?";
}
