package session;

import android.content.ContentValues;
import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.dbentities.listing.ListingSessionInfo;

import java.util.Arrays;

import app.query.util.HashUtils;
import app.query.util.StringUtils;
import app.theme2.CursorUtils;
import recording.playback.model.RecordingPlaybackInfo;

/**
 * Stores the replay playout session of PlayoutSessionFetcher: one row per listing, session mode
 * and ABR type, the three columns PlayoutUrlExecutable reads the row back by.
 */
public class SessionResult extends AbstractGsonProcessor {
    public SessionResult() {
        super(ListingSessionInfo.class, RecordingPlaybackInfo.class);
    }

    @Override
    public void cache(Context pContext, DataSourceRequest pDataSourceRequest, Object pResult) throws Exception {
        RecordingPlaybackInfo response = (RecordingPlaybackInfo) pResult;
        final String listingId = pDataSourceRequest.getParam("EXTRA_ID");
        final String sessionMode = pDataSourceRequest.getParam("PLAYOUT_SESSION_MODE");
        final String abrType = pDataSourceRequest.getParam("ABR_TYPE");
        // A null response stores nothing.
        if (response != null) {
            final ContentValues values = new ContentValues();
            values.put("URL", response.getUrl());
            values.put("PRE_PADDING_TIME", response.getPrePaddingTime());
            values.put("POST_PADDING_TIME", response.getPostPaddingTime());
            values.put("THUMBNAIL_SERVICE_URL", response.getThumbnailServiceUrl());
            values.put("PROTECTION_KEY", response.getProtectionKey());
            values.put("CONTENT_LOCATOR", response.getContentLocator());
            values.put("DRM_SCHEME", response.getDrmScheme());
            values.put("LISTING_ID", listingId);
            values.put("PLAYOUT_SESSION_MODE", sessionMode);
            values.put("ABR_TYPE", abrType);
            values.put("_id", HashUtils.computeHash(listingId, sessionMode, abrType));
            String[] trickPlayControl = response.getTrickPlayControl();
            values.put("TRICKPLAY_CONTROL_PERMISSIONS", trickPlayControl != null
                    ? StringUtils.joinIterableMapped(",", Arrays.asList(trickPlayControl), true, null) : "");
            CursorUtils.getDatabase().insert(ListingSessionInfo.TABLE, values);
        }
    }
}
