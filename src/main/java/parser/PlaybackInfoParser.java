package parser;

import android.content.ContentValues;
import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItemSessionInfo;

import app.query.util.HashUtils;
import app.theme2.CursorUtils;
import recording.playback.model.RecordingPlaybackInfo;

/**
 * Stores the VOD playout session of CacheControlCall: one row per media item, session mode and
 * ABR type, the three columns VideoModelLoader reads the row back by.
 */
public class PlaybackInfoParser extends AbstractGsonProcessor {
    public PlaybackInfoParser() {
        super(MediaItemSessionInfo.class, RecordingPlaybackInfo.class);
    }

    @Override
    public void cache(Context pContext, DataSourceRequest pDataSourceRequest, Object pResult) throws Exception {
        RecordingPlaybackInfo response = (RecordingPlaybackInfo) pResult;
        final String mediaItemId = pDataSourceRequest.getParam("EXTRA_ID");
        final String sessionMode = pDataSourceRequest.getParam("PLAYOUT_SESSION_MODE");
        final String abrType = pDataSourceRequest.getParam("ABR_TYPE");
        // A null response stores nothing.
        if (response != null) {
            final ContentValues values = new ContentValues();
            values.put("URL", response.getUrl());
            values.put("THUMBNAIL_SERVICE_URL", response.getThumbnailServiceUrl());
            values.put("PROTECTION_KEY", response.getProtectionKey());
            values.put("CONTENT_LOCATOR", response.getContentLocator());
            values.put("DRM_SCHEME", response.getDrmScheme());
            values.put("MEDIAITEM_ID", mediaItemId);
            values.put("PLAYOUT_SESSION_MODE", sessionMode);
            values.put("ABR_TYPE", abrType);
            values.put("_id", HashUtils.computeHash(mediaItemId, sessionMode, abrType));
            CursorUtils.getDatabase().insert(MediaItemSessionInfo.TABLE, values);
        }
    }
}
