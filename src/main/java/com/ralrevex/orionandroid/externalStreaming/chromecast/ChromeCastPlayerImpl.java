/*
 * Drives a Cast receiver from the sender side. It owns one RemoteMediaPlayer for the media channel
 * and registers a custom data channel, both through ChromeCastCommunication and a GoogleApiClient
 * passed to each call. attachMediaChannel must run before loadMedia, setActiveTracks or
 * requestStatus, because those use the player without a null check. Play, pause, stop and seek
 * commands are not sent directly: sendRequest first asks the player for its status and passes the
 * command object inside a StatusResultCallback. Both channels share the namespace field, so
 * whichever of attachMediaChannel or registerChannel ran last decides where sendDataMessage and
 * removeDataChannel go.
 */
package com.ralrevex.orionandroid.externalStreaming.chromecast;

import android.text.TextUtils;

import by.eltafen.android.xcore.utils.Log;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChromeCastPlayerImpl {

    /**
     * Null until attachMediaChannel runs, and null again after detachMediaChannel; it is
     * package-private, so classes in this package can reach it directly.
     */
    RemoteMediaPlayer mediaPlayer;
    /**
     * The registered data channel; removeDataChannel clears it unless removing the callbacks
     * throws.
     */
    private Cast.MessageReceivedCallback messageCallback;
    /**
     * Namespace of whichever channel was attached or registered last; neither detaching nor
     * removal clears it.
     */
    private String namespace;

    /**
     * Prefers the ids from MediaStatus. Only when those are null does it read an "activeTrackIds"
     * array from the status custom data, e.g. {"activeTrackIds":[1,3]} gives [1, 3]. A null
     * status, null custom data or a failed read yields null.
     */
    public long[] getActiveTrackIds(MediaStatus mediaStatus) {
        long[] activeTrackIds = null;
        if (mediaStatus != null) {
            activeTrackIds = mediaStatus.getActiveTrackIds();

            if (activeTrackIds == null) {

                // getJSONArray throws when the key is missing or not an array, and getLong throws
                // on a non-numeric entry. The array is assigned only after the loop finishes, so
                // any such error leaves the result null and is just logged.
                try {
                    JSONObject customData = mediaStatus.getCustomData();
                    JSONArray activeIDs = customData != null ? customData.getJSONArray("activeTrackIds") : null;
                    if (activeIDs != null) {
                        long[] ids = new long[activeIDs.length()];
                        for (int i = 0, j = activeIDs.length(); i < j; i++) {
                            ids[i] = activeIDs.getLong(i);
                        }
                        activeTrackIds = ids;
                    }
                } catch (JSONException e) {
                    Log.xe(this, e);
                }
            }
        }
        return activeTrackIds;
    }

    /**
     * Creates the player and its status and metadata listeners once, then reuses them. Each call
     * registers the player's message callbacks again and moves namespace to the media channel.
     */
    public void attachMediaChannel(GoogleApiClient apiClient) {
        if (mediaPlayer == null) {
            mediaPlayer = new ChromeCastRemotePlayer(this);
            mediaPlayer.setOnStatusUpdatedListener(new StatusUpdateListener(this));
            mediaPlayer.setOnMetadataUpdatedListener(new MetadataUpdateListener(this));
        }
        namespace = mediaPlayer.getNamespace();
        // Registration failures are logged and not rethrown; mediaPlayer stays set.
        try {
            ChromeCastCommunication.setMessageReceivedCallbacks(apiClient, namespace, mediaPlayer);
        } catch (IOException | IllegalStateException e) {
            ChromeCastLog.e("attachMediaChannel", e);
        }
    }

    /**
     * Stores the channel and its namespace before registering, so both stay set even if
     * registration throws, and sendDataMessage then uses this namespace.
     */
    public void registerChannel(GoogleApiClient apiClient, CommunicationChannel dataChannel) {
        ChromeCastLog.castCommunicationSend("CustomChannel.registerChannel");
        try {
            messageCallback = dataChannel;
            namespace = dataChannel.getNamespace();
            ChromeCastCommunication.setMessageReceivedCallbacks(apiClient, namespace, messageCallback);
        } catch (IOException | IllegalStateException e) {
            ChromeCastLog.e("registerChannel", e);
        }
    }

    /**
     * Does nothing when no player is attached. The player is dropped even when removing its
     * callbacks fails, so a later attachMediaChannel builds a new one with fresh listeners.
     */
    public void detachMediaChannel(GoogleApiClient apiClient) {
        if (isRemoteMediaPlayerAvailable()) {
            try {
                ChromeCastCommunication.removeMessageReceivedCallbacks(apiClient, mediaPlayer.getNamespace());
            } catch (IOException | IllegalArgumentException e) {
                ChromeCastLog.e("detachMediaChannel", e);
            }
            mediaPlayer = null;
        }
    }

    /**
     * Works from the shared namespace, so after a later attachMediaChannel it removes the media
     * channel's callbacks instead. With a null apiClient nothing is removed, but messageCallback
     * is still cleared.
     */
    public void removeDataChannel(GoogleApiClient apiClient) {
        ChromeCastLog.castCommunicationSend("CustomChannel.removeDataChannel");
        if (!TextUtils.isEmpty(namespace)) {
            try {
                if (apiClient != null) {
                    ChromeCastCommunication.removeMessageReceivedCallbacks(apiClient, namespace);
                }
                messageCallback = null;
            } catch (IOException | IllegalArgumentException e) {
                ChromeCastLog.e("removeDataChannel", e);
            }
        }
    }

    public final boolean isRemoteMediaPlayerAvailable() {
        return mediaPlayer != null;
    }

    /**
     * These four getters return null or 0 rather than touch a missing player.
     */
    public MediaInfo getRemoteMediaInformation() {
        return !isRemoteMediaPlayerAvailable() ? null : mediaPlayer.getMediaInfo();
    }

    public MediaStatus getRemoteMediaStatus() {
        return !isRemoteMediaPlayerAvailable() ? null : mediaPlayer.getMediaStatus();
    }

    public long getPosition() {
        return !isRemoteMediaPlayerAvailable() ? 0 : mediaPlayer.getApproximateStreamPosition();
    }

    public long getMediaDuration() {
        return !isRemoteMediaPlayerAvailable() ? 0 : mediaPlayer.getStreamDuration();
    }

    /**
     * A null media sends nothing and the listener is never called. tracks and customData go to
     * RemoteMediaPlayer.load as given, and position, in milliseconds, is widened from int.
     */
    public void loadMedia(GoogleApiClient apiClient, MediaInfo media, long[] tracks,
                          boolean autoplay, int position, JSONObject customData,
                          ResultCallback<RemoteMediaPlayer.MediaChannelResult> listener) {
        ChromeCastLog.castCommunicationSend("MediaChannel.loadMedia", media != null ? media.toJson().toString() : "", customData != null ? customData.toString() : "");
        ChromeCastLog.dumpMethod("position", position);
        if (media != null) {
            PendingResult<RemoteMediaPlayer.MediaChannelResult> callback = mediaPlayer.load(apiClient, media, autoplay, position, tracks, customData);
            if (listener != null) {
                callback.setResultCallback(listener);
            }
        }
    }

    public void play(GoogleApiClient apiClient, JSONObject customData) {
        ChromeCastLog.castCommunicationSend("MediaChannel.play", customData != null ? customData.toString() : "");
        ChromeCastLog.dumpMethod();
        sendRequest(apiClient, new PlayRequest(this, apiClient, customData));
    }

    /**
     * Same as play with null custom data; stop and pause have matching overloads.
     */
    public void play(GoogleApiClient apiClient) {
        play(apiClient, null);
    }

    public void stop(GoogleApiClient apiClient, JSONObject customData) {
        ChromeCastLog.castCommunicationSend("MediaChannel.stop", customData != null ? customData.toString() : "");
        ChromeCastLog.dumpMethod();
        sendRequest(apiClient, new StopRequest(this, apiClient, customData));
    }

    public void stop(GoogleApiClient apiClient) {
        stop(apiClient, null);
    }

    public void pause(GoogleApiClient apiClient) {
        pause(apiClient, null);
    }

    public void pause(GoogleApiClient apiClient, JSONObject customData) {
        ChromeCastLog.castCommunicationSend("MediaChannel.pause", customData != null ? customData.toString() : "");
        ChromeCastLog.dumpMethod();
        sendRequest(apiClient, new PauseRequest(this, apiClient, customData));
    }

    public void seek(GoogleApiClient apiClient, long position) {
        ChromeCastLog.castCommunicationSend("MediaChannel.seek", String.valueOf(position));
        ChromeCastLog.dumpMethod("position", position);
        sendRequest(apiClient, new SeekRequest(this, apiClient, position));
    }

    public void seekAndPlay(GoogleApiClient apiClient, long position) {
        ChromeCastLog.castCommunicationSend("MediaChannel.seekAndPlay", String.valueOf(position));
        ChromeCastLog.dumpMethod("position", position);
        sendRequest(apiClient, new SeekAndPlayRequest(this, apiClient, position));
    }

    /**
     * Sends on the current namespace, which belongs to the media channel if attachMediaChannel ran
     * after registerChannel.
     */
    public void sendDataMessage(GoogleApiClient apiClient, String message, ResultCallback<Status> callback) {
        ChromeCastLog.castCommunicationSend("CustomChannel.sendDataMessage", message);
        ChromeCastLog.dumpMethod("message", message);
        ChromeCastCommunication.sendMessage(apiClient, namespace, message, callback);
    }

    /**
     * Skipped when the client is null or not connected; otherwise it needs an attached player.
     */
    public void setActiveTracks(GoogleApiClient apiClient, long[] activeTracks) {
        if (apiClient != null && apiClient.isConnected()) {
            mediaPlayer.setActiveMediaTracks(apiClient, activeTracks);
        }
    }

    /**
     * mediaPlayer is already known to be non-null here, so !isRemoteMediaPlayerAvailable() is
     * always false. A request therefore goes out only when apiClient is connected; otherwise it is
     * dropped with no callback or log.
     */
    private void sendRequest(GoogleApiClient apiClient, MediaRequest request) {
        if (apiClient != null && mediaPlayer != null &&
                (apiClient.isConnected() || !isRemoteMediaPlayerAvailable())) {
            requestStatus(apiClient, new StatusResultCallback(this, apiClient, request));
        }
    }

    /**
     * Needs an attached player. With a null listener the status request is still issued, but its
     * result is ignored.
     */
    public void requestStatus(GoogleApiClient apiClient, ResultCallback<RemoteMediaPlayer.MediaChannelResult> listener) {
        PendingResult<RemoteMediaPlayer.MediaChannelResult> callback = mediaPlayer.requestStatus(apiClient);
        if (listener != null) {
            callback.setResultCallback(listener);
        }
    }
}
