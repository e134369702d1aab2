package ldvr;

import android.content.ContentValues;
import android.content.Context;

import app.dvr.ndvr.StreamInfo;
import app.query.util.HashUtils;
import app.query.util.StringUtils;
import app.theme2.CursorUtils;
import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.dbentities.dvr.LdvrSessionInfo;

import java.util.Arrays;

/**
 * Stores the session info of one box recording as its LdvrSessionInfo row, keyed by the recording
 * id (as NdvrRecordingSessionProcessor does for network recordings).
 */
public class LdvrSessionProcessor extends AbstractGsonProcessor {
    public static final String RECORDING_ID = "LDVR_RECORDING_ID";

    public LdvrSessionProcessor() {
        super(LdvrSessionInfo.class, StreamInfo.class);
    }

    @Override
    public void cache(Context pContext, DataSourceRequest pDataSourceRequest, Object pResult) throws Exception {
        StreamInfo response = (StreamInfo) pResult;
        String recordingId = pDataSourceRequest.getParam(RECORDING_ID);
        // A null response stores nothing.
        if (response != null) {
            ContentValues values = new ContentValues();
            values.put(LdvrSessionInfo.RECORDING_ID, recordingId);
            values.put(LdvrSessionInfo.PROTECTION_KEY, response.getProtectionKey());
            values.put(LdvrSessionInfo.CONTENT_LOCATOR, response.getContentLocator());
            values.put(LdvrSessionInfo.DRM_SCHEME, response.getDrmScheme());
            values.put(LdvrSessionInfo.THUMBNAIL_SERVICE_URL, response.getThumbnailServiceUrl());
            values.put(LdvrSessionInfo.PRE_PADDING_TIME, String.valueOf(response.getPrePaddingTime()));
            values.put(LdvrSessionInfo.POST_PADDING_TIME, String.valueOf(response.getPostPaddingTime()));
            String[] trickPlay = response.getTrickPlayControl();
            values.put(LdvrSessionInfo.TRICKPLAY_CONTROL_PERMISSIONS,
                    trickPlay != null ? StringUtils.joinIterableMapped(",", Arrays.asList(trickPlay), true, null) : "");
            values.put(LdvrSessionInfo.ID, HashUtils.computeHash(recordingId));
            CursorUtils.getDatabase().insert(LdvrSessionInfo.TABLE, values);
        }
    }
}
