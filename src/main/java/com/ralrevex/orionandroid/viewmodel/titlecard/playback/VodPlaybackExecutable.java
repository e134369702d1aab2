/*
 * Builds a playback item for a VOD media item: it loads the video and analytics models, picks a
 * start position, resolves permissions and reads the DRM scheme and parental-rating data from
 * local tables. Mode 2 starts at the caller's offset, mode 1 at the bookmark's position with zero
 * padding, and any other mode at 0. Trailers skip the entitlements call and get a permission model
 * built as entitled; other content takes its permissions from the entitlements result.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.playback;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.bookmarks.extensions.BookMarkKt;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.viewmodel.conviva.IBaseConvivaModel;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItemSessionInfo;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.IEntitlementsModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.IPermissionModel;
import com.ralrevex.orionandroid.viewmodel.video.IVideoModel;
import com.ralrevex.orionandroid.viewmodel.video.VideoByMediaItemExecutable;
import app.playback8.VideoParams;

public class VodPlaybackExecutable extends BaseExecutable<IPlaybackItem> {

    private final VodPlaybackParams params;
    private VideoAssetType assetType;

    public VodPlaybackExecutable(VodPlaybackParams params) {
        this.params = params;
        assetType = params.getAssetType();
    }

    @Override
    public IPlaybackItem execute() throws Exception {
        VideoParams videoModelParams = new VideoParams(params.getMediaItemId(), assetType);
        IVideoModel videoModel = new VideoByMediaItemExecutable(videoModelParams).execute();
        IBaseConvivaModel convivaModel = params.getConvivaModelCall().execute();
        // Entitled default, kept only for trailers; the check below replaces it for every other
        // content type.
        IPermissionModel permissionModel = IPermissionModel.Impl.getEntitledBuilder().build();
        String id = params.getMediaItemId();
        int mode = params.getMode();
        long startPositionMillis = 0;

        if (mode == 2) {
            startPositionMillis = params.getOffset();
        } else if (mode == 1) {

            IBookmark bookmark = params.getBookmarksModelCall().execute();

            // Padding is passed as 0, since no padding value is read for media items.
            startPositionMillis = BookMarkKt.getStartPosition(bookmark, 0L);
        }

        // The content type comes from the fetched video model, so the video request must finish
        // before permissions can be chosen.
        boolean isTrailer = videoModel.getContentType() == MediaType.TRAILER;
        if (!isTrailer) {
            IEntitlementsModel entitlementsModel = params.getEntitlementsModelCall().execute();
            permissionModel = entitlementsModel.getPermissionModel();
        }

        return PlaybackItem.builder()
                .setAssetType(assetType)
                .setMediaItemId(id)
                .setVideoModel(videoModel)
                .setConvivaModel(convivaModel)
                .setStartPosition(startPositionMillis)
                .setPermissionModel(permissionModel)
                .setDrmScheme(getDrmScheme(id))
                .setParentalRatingDescription(ParentalRatingDescription.fromMediaItemCursor(ContentProvider.core()
                        .table(MediaItem.TABLE)
                        .limit(1)
                        .where("real_id = ?")
                        .whereArgs(id)
                        .projection("PARENTAL_RATING_DESCRIPTION", "parentalRating")
                        .cursor())).build();
    }

    /**
     * Returns the DRM_SCHEME column of the session row for this media item id, or an empty string
     * when the query yields no cursor.
     */
    private static String getDrmScheme(String mediaItemId) {
        String drmScheme;
        CursorModel cursor = ContentProvider.core().table(MediaItemSessionInfo.TABLE).projection("DRM_SCHEME")
                .where("MEDIAITEM_ID = ?").whereArgs(mediaItemId).cursor();
        if (cursor != null) {
            try {
                drmScheme = CursorUtils.getString("DRM_SCHEME", cursor);
            } finally {
                CursorUtils.close(cursor);
            }
        } else {
            drmScheme = "";
        }
        return drmScheme;
    }


}
