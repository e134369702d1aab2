package com.ralrevex.orionandroid.viewmodel.video;

import app.playback8.VideoParams;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.dbentities.video.Video;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.viewmodel.titlecard.details.MediaItemDetailsService;

/**
 * The stream of a media item, as VideoByListingExecutable gives a listing's: the item is loaded
 * and stored, then its video row of the asset type is read; the item's media type is the content
 * type (a trailer plays without entitlements).
 */
public class VideoByMediaItemExecutable extends BaseExecutable<IVideoModel> {

    private static final String VIDEO_QUERY = "SELECT v." + Video.URL + ", v." + Video.CONTENT_LOCATOR
            + ", v." + Video.PROTECTION_KEY + ", m." + MediaItem.MEDIA_TYPE
            + " FROM " + Video.TABLE + " AS v JOIN " + MediaItem.TABLE + " AS m ON v." + Video.MEDIA_ITEM_ID
            + " = m._id WHERE m." + MediaItem.REAL_ID + " = ? AND v." + Video.ASSET_TYPE + " = ? AND v."
            + Video.URL + " IS NOT NULL LIMIT 1";

    private final VideoParams params;

    public VideoByMediaItemExecutable(VideoParams params) {
        this.params = params;
    }

    @Override
    public IVideoModel execute() throws Exception {
        new MediaItemDetailsService(params.id).loadAndStore();
        CursorModel cursor = ContentProvider.core().uri(ModelContract.getSQLQueryUri(VIDEO_QUERY, MediaItem.URI))
                .whereArgs(params.id, params.assetType.toString()).cursor();
        if (cursor == null) {
            throw new IllegalArgumentException("can't find video by media item id");
        }
        try {
            return new AutoValue_VideoModel(
                    ManifestUrlCorrector.correct(cursor.getAsString(Video.URL), params.assetType, false),
                    cursor.getAsString(Video.PROTECTION_KEY), cursor.getAsString(Video.CONTENT_LOCATOR), null,
                    MediaType.fromValue(cursor.getAsString(MediaItem.MEDIA_TYPE)));
        } finally {
            CursorUtils.close(cursor);
        }
    }
}
