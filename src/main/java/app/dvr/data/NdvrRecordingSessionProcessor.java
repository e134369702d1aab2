/*
 * Caches stream-session details for an NDVR recording. cache copies the fields of the parsed
 * StreamInfo, plus the recording id and ABR type taken from the request params, into one row of
 * the NdvrRecordingSessionInfo table.
 */
package app.dvr.data;

import android.content.ContentValues;
import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;

import com.ralrevex.orionandroid.dbentities.dvr.NdvrRecordingSessionInfo;

import java.util.Arrays;

import app.query.util.HashUtils;
import app.query.util.StringUtils;
import app.theme2.CursorUtils;
import app.dvr.ndvr.StreamInfo;
import by.eltafen.android.xcore.source.DataSourceRequest;

public class NdvrRecordingSessionProcessor extends AbstractGsonProcessor {
    public NdvrRecordingSessionProcessor() {
        super(NdvrRecordingSessionInfo.class, StreamInfo.class);
    }

    @Override
    public void cache(Context pContext, DataSourceRequest pDataSourceRequest, Object pResult) throws Exception {

        StreamInfo response = (StreamInfo) pResult;
        final String recordingId = pDataSourceRequest.getParam("NDVR_RECORDING_ID");
        final String streamingType = pDataSourceRequest.getParam("ABR_TYPE");

        // A null response writes nothing.
        if (response != null) {
            final ContentValues values = new ContentValues();
            values.put("URL", response.getUrl());
            values.put("PRE_PADDING_TIME", response.getPrePaddingTime());
            values.put("POST_PADDING_TIME", response.getPostPaddingTime());
            values.put("THUMBNAIL_SERVICE_URL", response.getThumbnailServiceUrl());
            values.put("PROTECTION_KEY", response.getProtectionKey());
            values.put("CONTENT_LOCATOR", response.getContentLocator());
            values.put("DRM_SCHEME", response.getDrmScheme());
            // ABR_TYPE and RECORDING_ID come from the request, not from the response.
            values.put("ABR_TYPE", streamingType);
            values.put("RECORDING_ID", recordingId);
            // _id is computed from the recording id and ABR type, so the same pair always yields
            // the same id.
            values.put("_id", HashUtils.computeHash(recordingId, streamingType));
            values.put("TRICKPLAY_CONTROL_PERMISSIONS",
                    StringUtils.joinIterableMapped(",", Arrays.asList(response.getTrickPlayControl()), true, null));
            values.put("SCTE_OFFSET", response.getScteOffset());
            String[] scteTrickPlayControl = response.getScteTrickPlayControl();
            // A null SCTE array is stored as the empty string instead of being joined.
            values.put("SCTE_TRICKPLAY_CONTROL_PERMISSIONS", scteTrickPlayControl != null? StringUtils.joinIterableMapped(",", Arrays.asList(scteTrickPlayControl), true, null) : "");
            CursorUtils.getDatabase().insert(NdvrRecordingSessionInfo.TABLE, values);
        }
    }
}
