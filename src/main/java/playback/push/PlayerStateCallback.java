/*
 * Receives the publish outcome for a pushed player state and reports it to the push tracker, using
 * the device id, box type and state captured when the publish was made.
 */
package playback.push;

import app.tracking4.BoxTrackingBundle;
import app.tracking4.PushResultTrackingBundle;

import callbacks2.ResultListener;

import com.ralrevex.orionandroid.model.boxes.eos.model.PlayerStatePush;

import mqtt2.PullTopics;

/**
 * Tracks the result of publishing a player state: a null result means the message was sent.
 */
public final class PlayerStateCallback implements ResultListener {
    public final EosBoxClient client;
    public final String deviceId;
    public final String boxType;
    public final PlayerStatePush playerState;

    @Override
    public void onResult(Object result) {
        // Assumes the connection delivers an Integer or null; any other type throws
        // ClassCastException here.
        Integer statusCode = (Integer) result;
        if (statusCode == null) {
            client.pushTracker.trackPending(new BoxTrackingBundle(deviceId, boxType), playerState);
        } else {
            // A non-null status code is tracked as a "Sending Error", with its string form passed
            // through PullTopics.pullTopic; for example code 3 passes "3".
            client.pushTracker.trackPush(
                    new BoxTrackingBundle(deviceId, boxType),
                    playerState,
                    new PushResultTrackingBundle("Sending Error", PullTopics.pullTopic(statusCode.toString()))
            );
        }
    }

    public PlayerStateCallback(EosBoxClient client, String deviceId, String boxType, PlayerStatePush playerState) {
        this.client = client;
        this.deviceId = deviceId;
        this.boxType = boxType;
        this.playerState = playerState;
    }
}
