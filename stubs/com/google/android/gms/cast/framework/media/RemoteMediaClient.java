// Stand-in for the Google Cast SDK (play-services-cast): Maven Central serves it, but its sessions run inside
// Google Play services on the device, a host a Robolectric device lacks.
// Media control of a cast session on a Chromecast stand-in: a load hands the media to the device (which keeps it)
// and the device's player then plays it; play, pause, stop and seek change that player's status, and each change
// reaches the registered callbacks. Without a device every request completes with a "not connected" failure.
// o() and p(JSONObject) are the obfuscated names the app was built against for stop() and a custom-data message on
// the media channel.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.CompletedPendingResult;

import castdevice.Chromecast;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class RemoteMediaClient {
    public static final String NAMESPACE = "urn:x-cast:com.google.cast.media";
    public static final int STATUS_FAILED = 2100;

    private static final Status NOT_CONNECTED = new Status(CommonStatusCodes.API_NOT_CONNECTED, "Cast device not connected");
    private static final Status DONE = new Status(CommonStatusCodes.SUCCESS);

    private final Chromecast device;

    private final Set<Callback> callbacks = new LinkedHashSet<>();
    private final Map<ProgressListener, Long> progressListeners = new LinkedHashMap<>();
    private MediaStatus mediaStatus;

    public interface MediaChannelResult extends Result {
        JSONObject getCustomData();
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    public abstract static class Callback {
        public void onStatusUpdated() {
        }

        public void onMetadataUpdated() {
        }

        public void onQueueStatusUpdated() {
        }

        public void onPreloadStatusUpdated() {
        }

        public void onSendingRemoteMediaRequest() {
        }

        public void onAdBreakStatusUpdated() {
        }
    }

    public RemoteMediaClient(Chromecast device) {
        this.device = device;
    }

    private static PendingResult<MediaChannelResult> result(final Status status) {
        return new CompletedPendingResult<MediaChannelResult>(new MediaChannelResult() {
            @Override
            public JSONObject getCustomData() {
                return null;
            }

            @Override
            public Status getStatus() {
                return status;
            }
        });
    }

    private static PendingResult<MediaChannelResult> failed() {
        return result(NOT_CONNECTED);
    }

    /** The device's player now plays mediaInfo (or, with null, keeps its media) in playerState at position. */
    private PendingResult<MediaChannelResult> update(MediaInfo mediaInfo, int playerState, int idleReason, long position,
            long[] activeTrackIds, JSONObject customData) {
        if (device == null || (mediaInfo == null && mediaStatus == null)) {
            return failed();
        }
        MediaStatus old = mediaStatus;
        mediaStatus = new MediaStatus(mediaInfo != null ? mediaInfo : old.getMediaInfo(), playerState, idleReason, position,
                activeTrackIds != null || old == null ? activeTrackIds : old.getActiveTrackIds(),
                customData, old == null ? 1.0d : old.getStreamVolume(), old != null && old.isMute());
        for (Callback callback : new java.util.ArrayList<>(callbacks)) {
            callback.onStatusUpdated();
            if (mediaInfo != null) {
                callback.onMetadataUpdated();
            }
        }
        return result(DONE);
    }

    public void registerCallback(Callback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public boolean addProgressListener(ProgressListener listener, long periodMs) {
        if (listener == null || progressListeners.containsKey(listener)) {
            return false;
        }
        progressListeners.put(listener, periodMs);
        return true;
    }

    public void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    public MediaStatus getMediaStatus() {
        return mediaStatus;
    }

    public MediaInfo getMediaInfo() {
        return mediaStatus == null ? null : mediaStatus.getMediaInfo();
    }

    public int getPlayerState() {
        return mediaStatus == null ? MediaStatus.PLAYER_STATE_IDLE : mediaStatus.getPlayerState();
    }

    public int getIdleReason() {
        return mediaStatus == null ? MediaStatus.IDLE_REASON_NONE : mediaStatus.getIdleReason();
    }

    public long getApproximateStreamPosition() {
        return mediaStatus == null ? 0L : mediaStatus.getStreamPosition();
    }

    public long getStreamDuration() {
        MediaInfo info = getMediaInfo();
        return info == null ? 0L : info.getStreamDuration();
    }

    public boolean hasMediaSession() {
        return mediaStatus != null;
    }

    public boolean isPlaying() {
        return getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public boolean isPaused() {
        return getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED;
    }

    public boolean isBuffering() {
        return getPlayerState() == MediaStatus.PLAYER_STATE_BUFFERING;
    }

    public boolean isLiveStream() {
        MediaInfo info = getMediaInfo();
        return info != null && info.getStreamType() == MediaInfo.STREAM_TYPE_LIVE;
    }

    public PendingResult<MediaChannelResult> load(MediaInfo mediaInfo, MediaLoadOptions options) {
        if (device == null || mediaInfo == null) {
            return failed();
        }
        device.loads.add(mediaInfo);
        return update(mediaInfo, options.getAutoplay() ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED,
                MediaStatus.IDLE_REASON_NONE, options.getPlayPosition(), options.getActiveTrackIds(), options.getCustomData());
    }

    public PendingResult<MediaChannelResult> load(MediaInfo mediaInfo, boolean autoplay, long playPosition) {
        return load(mediaInfo, new MediaLoadOptions.Builder().setAutoplay(autoplay).setPlayPosition(playPosition).build());
    }

    public PendingResult<MediaChannelResult> load(MediaLoadRequestData request) {
        return load(request.getMediaInfo(), new MediaLoadOptions.Builder().setAutoplay(!Boolean.FALSE.equals(request.getAutoplay()))
                .setPlayPosition(request.getCurrentTime()).setActiveTrackIds(request.getActiveTrackIds())
                .setCustomData(request.getCustomData()).build());
    }

    public PendingResult<MediaChannelResult> play() {
        return play(null);
    }

    public PendingResult<MediaChannelResult> play(JSONObject customData) {
        return update(null, MediaStatus.PLAYER_STATE_PLAYING, MediaStatus.IDLE_REASON_NONE, getApproximateStreamPosition(), null, customData);
    }

    public PendingResult<MediaChannelResult> pause() {
        return pause(null);
    }

    public PendingResult<MediaChannelResult> pause(JSONObject customData) {
        return update(null, MediaStatus.PLAYER_STATE_PAUSED, MediaStatus.IDLE_REASON_NONE, getApproximateStreamPosition(), null, customData);
    }

    public PendingResult<MediaChannelResult> stop() {
        return stop(null);
    }

    public PendingResult<MediaChannelResult> stop(JSONObject customData) {
        return update(null, MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_CANCELED, getApproximateStreamPosition(), null, customData);
    }

    /** Obfuscated name of stop(). */
    public PendingResult<MediaChannelResult> o() {
        return stop();
    }

    /** Obfuscated name of sending custom data on the media channel. */
    public PendingResult<MediaChannelResult> p(JSONObject customData) {
        return device == null ? failed() : result(DONE);
    }

    public PendingResult<MediaChannelResult> seek(long position) {
        return update(null, getPlayerState(), getIdleReason(), position, null, null);
    }

    public PendingResult<MediaChannelResult> seek(MediaSeekOptions options) {
        return seek(options.getPosition());
    }

    public void togglePlayback() {
        if (isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    public PendingResult<MediaChannelResult> setActiveMediaTracks(long[] trackIds) {
        return update(null, getPlayerState(), getIdleReason(), getApproximateStreamPosition(), trackIds, null);
    }

    public PendingResult<MediaChannelResult> requestStatus() {
        return mediaStatus == null ? failed() : result(DONE);
    }
}
