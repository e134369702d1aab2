/*
 * Finds an asset's thumbnail service URL as a task. It checks the input and the connection, picks
 * a playout session mode, and derives an ABR type from the asset type and that mode. It then asks
 * the live source for its request type. When that source returns null, it reads the
 * THUMBNAIL_SERVICE_URL column from the matching stored session table instead. Request types 5, 4
 * and 1 each use their own source and table, and any other type yields an empty string.
 */
package app.thumbnails;

import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.theme2.CursorUtils;
import app.dvr.ndvr.SessionInfoRequest;
import app.dvr.ndvr.StreamInfo;
import app.query.util.StringUtils;
import app.replay.availability.PlayoutSessionFetcher;
import app.session5.AccountCapabilities;
import app.task.ThrowingTask;
import app.util2.AppUtils;
import app.videomodel.CacheControlCall;
import com.ralrevex.orionandroid.dbentities.dvr.NdvrRecordingSessionInfo;
import com.ralrevex.orionandroid.dbentities.listing.ListingSessionInfo;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItemSessionInfo;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.playout.PlayoutSessionMode;
import functional.c_2;
import di.inject.b_2;
import recording.playback.model.RecordingPlaybackInfo;

public class ThumbnailServiceUrlLoader extends ThrowingTask {

    /**
     * Read once per executeChecked call, both for the connection check and for the isTrailer flag.
     */
    public final c_2<AccountCapabilities> configProvider = b_2.B(AccountCapabilities.class, null, null, 6);
    public final String assetId;
    public final int requestType;
    public final VideoAssetType assetType;
    public final boolean offline;

    public ThumbnailServiceUrlLoader(String assetId, int requestType, VideoAssetType assetType, boolean offline) {
        this.assetId = assetId;
        this.requestType = requestType;
        // For request type 1, ORION_HSS becomes ORION_REPLAY_HSS before any ABR type is derived
        // from it, so both the live call and the fallback query use the replay variant.
        if (assetType == VideoAssetType.ORION_HSS && requestType == 1) {
            this.assetType = VideoAssetType.ORION_REPLAY_HSS;
        } else {
            this.assetType = assetType;
        }
        this.offline = offline;
    }

    @Override
    public Object executeChecked() throws Exception {
        AccountCapabilities capabilities = configProvider.getValue();
        // An empty asset id or no connection makes the task fail with IllegalArgumentException
        // instead of returning a value.
        if (StringUtils.isEmptyValue(assetId) || !capabilities.isConnected()) {
            throw new IllegalArgumentException();
        }

        boolean isTrailer = capabilities.isTrailer();
        PlayoutSessionMode playoutSessionMode;
        // Offline takes priority over the trailer flag. Offline gives OFFLINE. Otherwise isTrailer
        // true gives ONLINE and false gives LIMITED.
        if (offline) {
            playoutSessionMode = PlayoutSessionMode.OFFLINE;
        } else if (isTrailer) {
            playoutSessionMode = PlayoutSessionMode.ONLINE;
        } else {
            playoutSessionMode = PlayoutSessionMode.LIMITED;
        }
        // The ABR type depends on both the asset type and the mode, and it is bound as an argument
        // in both the live request and the fallback query.
        String abrType = assetType.getTypeBySessionMode(playoutSessionMode);

        switch (requestType) {
            case 5:
                StreamInfo streamInfo = (StreamInfo) new SessionInfoRequest(assetId, abrType).runIfEnabled();
                if (streamInfo != null) {
                    return streamInfo.getThumbnailServiceUrl();
                }
                // The recording selection has only two placeholders, id and ABR type, so it uses
                // the overload without a mode.
                return getThumbnailServiceUrl(NdvrRecordingSessionInfo.TABLE, "RECORDING_ID = ? AND ABR_TYPE = ?", assetId, abrType);
            case 4:
                RecordingPlaybackInfo recordingPlaybackInfo = (RecordingPlaybackInfo) new CacheControlCall(assetId, abrType, playoutSessionMode).runIfEnabled();
                if (recordingPlaybackInfo != null) {
                    return recordingPlaybackInfo.getThumbnailServiceUrl();
                }
                return getThumbnailServiceUrl(MediaItemSessionInfo.TABLE, "MEDIAITEM_ID = ? AND PLAYOUT_SESSION_MODE = ? AND ABR_TYPE = ?", assetId, playoutSessionMode, abrType);
            case 1:
                recordingPlaybackInfo = (RecordingPlaybackInfo) new PlayoutSessionFetcher(assetId, abrType, playoutSessionMode).runIfEnabled();
                if (recordingPlaybackInfo != null) {
                    return recordingPlaybackInfo.getThumbnailServiceUrl();
                }
                return getThumbnailServiceUrl(ListingSessionInfo.TABLE, "LISTING_ID = ? AND PLAYOUT_SESSION_MODE = ? AND ABR_TYPE = ?", assetId, playoutSessionMode, abrType);
            default:
                // Unknown request types give an empty string, which ThumbnailTrackLoader treats as
                // having no URL.
                return "";
        }
    }

    /**
     * Runs a first-row query on the table, binding id and abrType to the selection's two
     * placeholders. It returns the row's THUMBNAIL_SERVICE_URL, or null when no row matches. The
     * cursor is closed in finally, whether or not a value was read.
     */
    private String getThumbnailServiceUrl(String table, String selection, String id, String abrType) {
        CursorWrapper2 qualified = null;
        try {
            Query query = CursorUtils.newQuery();
            query.table = table;
            query.columns = new String[]{"THUMBNAIL_SERVICE_URL"};
            query.selection = selection;
            query.selectionArgs(id, abrType);
            qualified = query.first();
            if (qualified != null) {
                return CursorUtils.getColumnString("THUMBNAIL_SERVICE_URL", qualified.cursor);
            }
        } finally {
            CursorUtils.closeCursor(qualified);
        }
        return null;
    }

    /**
     * Same lookup as the other overload, but it binds playoutSessionMode.getMode() between id and
     * abrType to fill the three placeholders used by the listing and media item selections.
     */
    private String getThumbnailServiceUrl(String table, String selection, String id, PlayoutSessionMode playoutSessionMode, String abrType) {
        CursorWrapper2 qualified = null;
        try {
            Query query = CursorUtils.newQuery();
            query.table = table;
            query.columns = new String[]{"THUMBNAIL_SERVICE_URL"};
            query.selection = selection;
            query.selectionArgs(id, playoutSessionMode.getMode(), abrType);
            qualified = query.first();
            if (qualified != null) {
                return CursorUtils.getColumnString("THUMBNAIL_SERVICE_URL", qualified.cursor);
            }
        } finally {
            CursorUtils.closeCursor(qualified);
        }
        return null;
    }

}
