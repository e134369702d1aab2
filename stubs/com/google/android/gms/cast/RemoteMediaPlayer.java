// Stand-in for the Google Cast SDK (play-services-cast): Maven Central serves it, but its sessions run inside
// Google Play services on the device, a host a Robolectric device lacks.
// Legacy media channel. No receiver is ever connected here, so it holds no status and every request
// completes with a "not connected" failure.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.CompletedPendingResult;

import org.json.JSONObject;

public class RemoteMediaPlayer implements Cast.MessageReceivedCallback {
    public static final int STATUS_SUCCEEDED = 0;
    public static final int STATUS_FAILED = 2100;
    public static final int STATUS_REPLACED = 2103;
    public static final int RESUME_STATE_UNCHANGED = 0;
    public static final int RESUME_STATE_PLAY = 1;
    public static final int RESUME_STATE_PAUSE = 2;
    private static final String NAMESPACE = "urn:x-cast:com.google.cast.media";

    private MediaStatus mediaStatus;
    private OnStatusUpdatedListener statusUpdatedListener;
    private OnMetadataUpdatedListener metadataUpdatedListener;

    public interface MediaChannelResult extends Result {
        JSONObject getCustomData();
    }

    public interface OnStatusUpdatedListener {
        void onStatusUpdated();
    }

    public interface OnMetadataUpdatedListener {
        void onMetadataUpdated();
    }

    public String getNamespace() {
        return NAMESPACE;
    }

    public void setOnStatusUpdatedListener(OnStatusUpdatedListener listener) {
        statusUpdatedListener = listener;
    }

    public void setOnMetadataUpdatedListener(OnMetadataUpdatedListener listener) {
        metadataUpdatedListener = listener;
    }

    @Override
    public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
    }

    public MediaStatus getMediaStatus() {
        return mediaStatus;
    }

    public MediaInfo getMediaInfo() {
        return mediaStatus == null ? null : mediaStatus.getMediaInfo();
    }

    public long getApproximateStreamPosition() {
        return mediaStatus == null ? 0L : mediaStatus.getStreamPosition();
    }

    public long getStreamDuration() {
        MediaInfo info = getMediaInfo();
        return info == null ? 0L : info.getStreamDuration();
    }

    static PendingResult<MediaChannelResult> failed() {
        return new CompletedPendingResult<MediaChannelResult>(new MediaChannelResult() {
            @Override
            public JSONObject getCustomData() {
                return null;
            }

            @Override
            public Status getStatus() {
                return Cast.NOT_CONNECTED;
            }
        });
    }

    public PendingResult<MediaChannelResult> load(GoogleApiClient client, MediaInfo media, boolean autoplay, long playPosition,
            long[] activeTrackIds, JSONObject customData) {
        return failed();
    }

    public PendingResult<MediaChannelResult> load(GoogleApiClient client, MediaInfo media, boolean autoplay, long playPosition) {
        return failed();
    }

    public PendingResult<MediaChannelResult> play(GoogleApiClient client, JSONObject customData) {
        return failed();
    }

    public PendingResult<MediaChannelResult> play(GoogleApiClient client) {
        return failed();
    }

    public PendingResult<MediaChannelResult> pause(GoogleApiClient client, JSONObject customData) {
        return failed();
    }

    public PendingResult<MediaChannelResult> pause(GoogleApiClient client) {
        return failed();
    }

    public PendingResult<MediaChannelResult> stop(GoogleApiClient client, JSONObject customData) {
        return failed();
    }

    public PendingResult<MediaChannelResult> stop(GoogleApiClient client) {
        return failed();
    }

    public PendingResult<MediaChannelResult> seek(GoogleApiClient client, long position) {
        return failed();
    }

    public PendingResult<MediaChannelResult> seek(GoogleApiClient client, long position, int resumeState, JSONObject customData) {
        return failed();
    }

    public PendingResult<MediaChannelResult> setActiveMediaTracks(GoogleApiClient client, long[] trackIds) {
        return failed();
    }

    public PendingResult<MediaChannelResult> requestStatus(GoogleApiClient client) {
        return failed();
    }
}
