/*
 * Declares the contract for controlling one cast session from the app: registering and removing
 * three kinds of listeners, loading, queueing and controlling media, reading playback and device
 * state, and sending messages to the receiver. Each add method has a matching remove method taking
 * the same listener type, so a caller that registers a listener should later remove that same
 * instance.
 */
package cast.remote;

import app.cast.error.CastError;
import app.chromecast2.ChromeCastMedia;
import app.chromecast2.ChromeCastMediaTrack;
import app.chromecast2.MediaRequest;
import heartbeat2.ChromeCastDevice;
import heartbeat2.ChromeCastMessage;
import heartbeat2.SessionState;

import java.util.List;

public interface CastClient {
    void addListener(CastEventListener listener);

    void addMessageListener(MessageConsumer messageConsumer);

    void addStatusListener(CastStatusListener listener);

    void disconnect();

    Long getDuration();

    ChromeCastMedia getMetadata();

    SessionState getPlayerState();

    ChromeCastDevice getSessionState();

    double getVolume();

    boolean isMute();

    boolean isBuffering();

    boolean isConnected();

    boolean isMediaLoaded();

    void loadMedia(MediaRequest mediaRequest, long position);

    void pause();

    void postEvent(CastError.CastGeneralError castError);

    void postMessage(ChromeCastMessage chromeCastMessage);

    void refreshStatus();

    void removeListener(CastEventListener listener);

    void removeMessageListener(MessageConsumer messageConsumer);

    void removeStatusListener(CastStatusListener listener);

    void reset();

    void seek(long time);

    void sendChromeCastMessage(ChromeCastMessage chromeCastMessage);

    void sendMessage(String message);

    /**
     * Pairs a message with an OperationCallback whose onSuccess or onFailure reports how the send
     * ended.
     */
    void sendMessageWithCallback(ChromeCastMessage chromeCastMessage, OperationCallback callback);

    void setPosition(long position);

    void setQueue(List<ChromeCastMediaTrack> trackList);

    void setQueueItem(MediaRequest mediaRequest);

    void setVolume(double volume);

    void stop();

    void toggle();
}
