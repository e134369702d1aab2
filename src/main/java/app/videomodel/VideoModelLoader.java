/*
 * Builds a VideoModel for one media item, asset type and session mode. Unless skipCacheUpdate is
 * set, it first runs a CacheControlCall to refresh stored session info. It then reads the first
 * MediaItemSessionInfo row matching the item id, the session mode string and the ABR type derived
 * from the asset type. If no row matches, an IllegalStateException is thrown; a null URL or
 * protection key becomes an empty string.
 */
package app.videomodel;

import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItemSessionInfo;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.playout.PlayoutSessionMode;

import app.cursor2.CursorWrapper2;
import app.playback8.VideoModel;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;

public final class VideoModelLoader extends ThrowingTask {

    public final String mediaItemId;
    public final VideoAssetType assetType;
    public final PlayoutSessionMode sessionMode;
    public final boolean forceUpdate;
    public final boolean skipCacheUpdate;

    // bits 8 and 16 of defaultsMask make the matching flag fall back to false
    public VideoModelLoader(String mediaItemId,
                            VideoAssetType videoAssetType,
                            PlayoutSessionMode playoutSessionMode,
                            boolean forceUpdate,
                            boolean skipCacheUpdate,
                            int defaultsMask) {
        // Example: defaultsMask 24 (8 | 16) forces both flags to false, while mask 8 clears only
        // forceUpdate and keeps skipCacheUpdate as passed.
        this(mediaItemId, videoAssetType, playoutSessionMode,
                (defaultsMask & 8) != 0 ? false : forceUpdate,
                (defaultsMask & 0x10) != 0 ? false : skipCacheUpdate);
    }

    public VideoModelLoader(String mediaItemId,
                            VideoAssetType assetType,
                            PlayoutSessionMode sessionMode,
                            boolean forceUpdate,
                            boolean skipCacheUpdate) {
        this.mediaItemId = mediaItemId;
        this.assetType = assetType;
        this.sessionMode = sessionMode;
        this.forceUpdate = forceUpdate;
        this.skipCacheUpdate = skipCacheUpdate;
    }

    @Override
    public Object executeChecked() {
        // Computed once so the refresh call and the query below use the same ABR type and address
        // the same stored row.
        String abrType = assetType.getTypeBySessionMode(sessionMode);
        if (!skipCacheUpdate) {
            // a failed refresh is ignored; the stored session info is read below
            try {
                CacheControlCall call = new CacheControlCall(mediaItemId, abrType, sessionMode);
                // Set before runIfEnabled, since doWork reads this inherited field when it builds
                // the request.
                call.forceUpdate = forceUpdate;
                call.runIfEnabled();
            } catch (Throwable throwable) {
                throwable.getMessage();
            }
        }
        Query query = CursorUtils.query();
        query.table = MediaItemSessionInfo.TABLE;
        query.columns = new String[]{"URL", "PROTECTION_KEY", "CONTENT_LOCATOR", "DRM_SCHEME"};
        query.selection = "MEDIAITEM_ID = ? AND PLAYOUT_SESSION_MODE = ? AND ABR_TYPE = ?";
        query.selectionArgs(mediaItemId, sessionMode.getMode(), abrType);
        // When no row matches, first() gives null, result stays null and the exception below is
        // thrown.
        CursorWrapper2 wrapper = query.first();
        VideoModel result = null;
        if (wrapper != null) {
            // try-with-resources closes the cursor once the four columns have been read.
            try (CursorWrapper2 cursor = wrapper) {
                String url = CommonExtensionsKt.getNullableStringByName(cursor, "URL");
                if (url == null) {
                    url = "";
                }
                String protectionKey = CommonExtensionsKt.getNullableStringByName(cursor, "PROTECTION_KEY");
                if (protectionKey == null) {
                    protectionKey = "";
                }

                String contentLocator = CommonExtensionsKt.getNullableStringByName(cursor, "CONTENT_LOCATOR");
                // Unlike url and protectionKey, contentLocator and drmSchema are passed on as null
                // when the column holds no value.
                String drmSchema = CommonExtensionsKt.getNullableStringByName(cursor, "DRM_SCHEME");
                result = new VideoModel(url, protectionKey, contentLocator, null, drmSchema, 8);
            }
        }
        if (result == null) {
            // The message names the item id, asset type and session mode string so the missing row
            // can be located.
            throw new IllegalStateException(StringHelper.newBuilder("VideoModel not exist for mediaitem = ").append(mediaItemId).append(", assetType = ").append(assetType).append(", sessionMode = ").append(sessionMode.getMode()).toString());
        } else {
            return result;
        }
    }
}
