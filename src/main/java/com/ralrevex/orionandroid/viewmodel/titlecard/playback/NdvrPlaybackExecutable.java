/*
 * Builds a playback item for a network DVR recording from its video, analytics and entitlements
 * models, plus padding and DRM scheme values read from the recording's stored session row. A 404
 * from the video request whose JSON body carries statusCode 7200 becomes an
 * InternalPlaybackException with that code; every other failure of that request is rethrown as
 * received. The start position is counted from the pre-padding: mode 1 derives it from the
 * bookmark, mode 2 adds the caller's offset, and any other mode starts right at the pre-padding.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.playback;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.bookmarks.extensions.BookMarkKt;
import com.ralrevex.orionandroid.componentprovider.gson.IGsonFactory;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.utils.ConvertUtils;
import com.ralrevex.orionandroid.viewmodel.conviva.IBaseConvivaModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.IEntitlementsModel;
import com.ralrevex.orionandroid.viewmodel.video.IVideoModel;
import com.ralrevex.orionandroid.viewmodel.video.VideoByNdvrRecordingIdExecutable;
import app.playback8.VideoParams;
import com.ralrevex.orionandroid.dbentities.dvr.NdvrRecordingSessionInfo;

import java.io.Serializable;
import java.net.HttpURLConnection;

public class NdvrPlaybackExecutable extends BaseExecutable<IPlaybackItem> {

    private final NdvrPlaybackParams params;
    private VideoAssetType assetType;

    public NdvrPlaybackExecutable(NdvrPlaybackParams params) {
        this.params = params;
        assetType = params.getAssetType();
    }

    @Override
    public IPlaybackItem execute() throws Exception {

        IVideoModel videoModel;
        try {
            videoModel = new VideoByNdvrRecordingIdExecutable(new VideoParams(params.getRecordingId(), assetType)).execute();
        } catch (IOStatusException e) {
            if (e.getStatusCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                // Only 404 bodies are parsed; parseError returns null for malformed JSON, which
                // falls through to rethrowing the original exception.
                ErrorResponse2 errorResponse = parseError(e);
                if (errorResponse != null && errorResponse.error != null) {
                    // statusCode arrives as a string, so it is converted with 0 as the fallback,
                    // which never matches 7200.
                    int statusCode = ConvertUtils.parseInt(errorResponse.error.statusCode, 0);
                    if (statusCode == 7200) {
                        throw new InternalPlaybackException(7200);
                    }
                }
            }
            throw e;
        }

        IBaseConvivaModel convivaModel = params.getConvivaModelCall().execute();
        String recordingId = params.getRecordingId();
        IEntitlementsModel entitlementsModel = params.getEntitlementsModelCall().execute();

        long preRestartTime = 0;
        long postRestartTime = 0;
        // These defaults apply when no session cursor is returned: zero padding and an empty DRM
        // scheme.
        String drmScheme = "";

        CursorModel cursor = null;
        try {
            cursor = ContentProvider.core().table(NdvrRecordingSessionInfo.TABLE)
                    .projection("PRE_PADDING_TIME", "POST_PADDING_TIME", "DRM_SCHEME")
                    .where("RECORDING_ID = ?").whereArgs(params.getRecordingId()).cursor();
            if (cursor != null) {
                preRestartTime = CursorUtils.getLong("PRE_PADDING_TIME", cursor, 0L);
                postRestartTime = CursorUtils.getLong("POST_PADDING_TIME", cursor, 0L);
                drmScheme = CursorUtils.getString("DRM_SCHEME", cursor);
            }
        } finally {
            CursorUtils.close(cursor);
        }
        long startPosition;
        int drmResumeMode = params.getMode();
        if (drmResumeMode == 1) {
            // The bookmark call is not wrapped in a catch here, so an exception from it aborts
            // execute.
            IBookmark bookmark = params.getBookmarkCall().execute();

            startPosition = BookMarkKt.getStartPosition(bookmark, preRestartTime);
        } else if (drmResumeMode == 2) {
            // Example: pre-padding 120000 and offset 30000 give a start of 150000, so the offset
            // is counted past the pre-padding.
            startPosition = preRestartTime + params.getOffset();
        } else {
            startPosition = preRestartTime;
        }

        return PlaybackItem.builder()
                .setAssetType(assetType)
                .setNdvrRecordingId(recordingId)
                .setVideoModel(videoModel)
                .setConvivaModel(convivaModel)
                .setStartPosition(startPosition)
                .setPermissionModel(entitlementsModel.getPermissionModel())
                .setDrmScheme(drmScheme)
                .setStationPaddingMillis(preRestartTime)
                .setPostPaddingMillis(postRestartTime).build();
    }

    /**
     * Deserializes the error body with the shared Gson instance; only JSON syntax errors are
     * caught and mapped to null.
     */
    private static ErrorResponse2 parseError(IOStatusException e) {
        try {
            return IGsonFactory.Impl.get().getInstance().fromJson(e.getEntityValue(), ErrorResponse2.class);
        } catch (JsonSyntaxException ignore) {
            return null;
        }
    }

    /**
     * Gson mapping for an error body shaped like {"error":{"statusCode":"..."}}; the private
     * constructor leaves instantiation to Gson.
     */
    static class ErrorResponse2 implements Serializable {
        @SerializedName("error")
        ErrorDetail error;

        private ErrorResponse2() {}

        static final class ErrorDetail implements Serializable {
            @SerializedName("statusCode")
            String statusCode;
        }
    }
}
