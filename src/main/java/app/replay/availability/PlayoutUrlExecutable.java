/*
 * Resolves the playback URL and DRM details for a replay listing. executeChecked derives an ABR
 * type from the asset type and session mode, and unless refreshSession is set it first asks the
 * server for a playout session. It then reads the session row for that listing, mode and ABR type
 * from the local session info table and builds a VideoModel from it. The result comes only from
 * that table row, and an IllegalStateException is thrown when no row is found.
 */
package app.replay.availability;

import com.ralrevex.orionandroid.dbentities.listing.ListingSessionInfo;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.playout.PlayoutSessionMode;

import app.cursor2.CursorWrapper2;
import app.playback8.VideoModel;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import app.util2.AppUtils;
import recording.playback.model.RecordingPlaybackInfo;

public final class PlayoutUrlExecutable extends ThrowingTask {
    public final VideoAssetType assetType;
    public final boolean forceRefresh;
    public final String listingId;
    public final PlayoutSessionMode playoutSessionMode;
    public final boolean refreshSession;

    public PlayoutUrlExecutable(String listingId, VideoAssetType assetType, PlayoutSessionMode playoutSessionMode, boolean forceRefresh, boolean refreshSession) {
        this.listingId = listingId;
        this.assetType = assetType;
        this.playoutSessionMode = playoutSessionMode;
        this.forceRefresh = forceRefresh;
        this.refreshSession = refreshSession;
    }

    @Override // app.task.ThrowingTask
    public Object executeChecked() {
        // Plain HSS is treated as replay HSS before the type is derived, so ORION_HSS and
        // ORION_REPLAY_HSS give the same string for a given mode; the same value is sent with the
        // fetch and used as the ABR_TYPE filter below.
        String typeBySessionMode = (this.assetType == VideoAssetType.ORION_HSS ? VideoAssetType.ORION_REPLAY_HSS : this.assetType).getTypeBySessionMode(this.playoutSessionMode);
        // With refreshSession true the network step is skipped and only what is already stored is
        // read.
        if (!this.refreshSession) {
            // A failed session request is ignored; the stored session info is read below.
            Object objFailureResult;
            try {
                PlayoutSessionFetcher playoutSessionFetcher = new PlayoutSessionFetcher(this.listingId, typeBySessionMode, this.playoutSessionMode);
                // forceRefresh becomes the fetcher's started flag, which makes its request skip
                // the cache.
                playoutSessionFetcher.started = this.forceRefresh;
                objFailureResult = (RecordingPlaybackInfo) playoutSessionFetcher.runIfEnabled();
            } catch (Throwable th) {
                objFailureResult = AppUtils.failureResult(th);
            }
            Throwable thV = ff0.f.V(objFailureResult);
            if (thV != null) {
                thV.getMessage();
            }
        }
        Query query = CursorUtils.newQuery();
        query.table = ListingSessionInfo.TABLE;
        query.columns = new String[]{"URL", "PROTECTION_KEY", "CONTENT_LOCATOR", "DRM_SCHEME"};
        query.selection = "LISTING_ID = ? AND PLAYOUT_SESSION_MODE = ? AND ABR_TYPE = ?";
        query.selectionArgs(this.listingId, this.playoutSessionMode.getMode(), typeBySessionMode);
        // A null cursor leaves videoModel null, which leads to the exception below.
        CursorWrapper2 cursorWrapper2First = query.first();
        VideoModel videoModel = null;
        if (cursorWrapper2First != null) {
            try {
                CursorWrapper2 cursorWrapper2 = cursorWrapper2First;
                String nullableStringByName = CommonExtensionsKt.getNullableStringByName(cursorWrapper2, "URL");
                // A missing URL or protection key becomes an empty string, while the content
                // locator and DRM scheme are passed on as read, null included.
                if (nullableStringByName == null) {
                    nullableStringByName = "";
                }
                String str = nullableStringByName;
                String nullableStringByName2 = CommonExtensionsKt.getNullableStringByName(cursorWrapper2, "PROTECTION_KEY");
                if (nullableStringByName2 == null) {
                    nullableStringByName2 = "";
                }
                videoModel = new VideoModel(str, nullableStringByName2, CommonExtensionsKt.getNullableStringByName(cursorWrapper2, "CONTENT_LOCATOR"), null, CommonExtensionsKt.getNullableStringByName(cursorWrapper2, "DRM_SCHEME"), 8);
            } catch (Throwable th3) {
                AppUtils.closeWithSuppressed(cursorWrapper2First, th3);
                throw th3;
            }
            AppUtils.closeWithSuppressed(cursorWrapper2First, null);
        }
        if (videoModel == null) {
            throw new IllegalStateException(StringHelper.newBuilder("Url not exist for listing = ").append(this.listingId).append("").append(this.assetType).append(", sessionMode = ").append(this.playoutSessionMode.getMode()).toString());
        }
        return videoModel;
    }

    /**
     * Default-argument constructor: mask bit 8 resets forceRefresh to false and bit 16 resets
     * refreshSession to false. For example, mask 24 clears both, and mask 0 keeps the values
     * passed in.
     */
    public PlayoutUrlExecutable(String listingId, VideoAssetType assetType, PlayoutSessionMode playoutSessionMode, boolean forceRefresh, boolean refreshSession, int i) {
        this(listingId, assetType, playoutSessionMode, (i & 8) != 0 ? false : forceRefresh, (i & 16) != 0 ? false : refreshSession);
    }
}
