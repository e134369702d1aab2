/*
 * Bridges the Google Cast framework to the app's CastClient interface. The inner
 * SessionEventListener follows the shared SessionManager, keeps a coarse SessionState and the
 * current device, and attaches or detaches the session's RemoteMediaClient on the
 * CastMediaController that most playback commands go through. Media callbacks return through
 * MediaEventBridge and, like session changes, fan out to three listener sets through forEachItem
 * and small notifier function objects. Custom JSON messages travel on one namespace channel. Its
 * receive callback and the volume listener are attached when a session starts or resumes and
 * removed when it ends or fails. Commands that check for a remote client or a connected session do
 * nothing without one.
 */
package cast.remote;

import android.content.Context;

import androidx.mediarouter.media.MediaRouter;

import app.crashlytics2.CrashReporter;
import app.cast.error.CastError;
import app.cast.error.CastFlow;
import app.cast.error.ErrorLevel;
import app.chromecast2.ChromeCastMedia;
import app.chromecast2.ChromeCastMediaTrack;
import app.chromecast2.MediaRequest;
import app.playback2.PlaybackStateProvider;
import app.util.CommonExtensionsKt;
import carousel.CastMappingKt;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import heartbeat2.ChromeCastDevice;
import heartbeat2.ChromeCastMessage;
import heartbeat2.PlaybackState;
import heartbeat2.SessionState;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.json.JSONObject;
import provider2.Provider2;

public final class CastSessionPlayer implements CastClient {
    /**
     * Namespace of the custom message channel. The same string registers the receive callback,
     * removes it and sends both kinds of message, so all four uses must stay in step.
     */
    private static final String CHANNEL = "urn:x-cast:com.lgiorion.cast.control";
    /**
     * Last playback state reported through MediaEventBridge.onPlayerEvent. It is null until the
     * first event and is read by isBuffering.
     */
    public PlaybackState playerStatus;
    public final Context context;
    public final Provider2 gson;
    public final PlaybackStateProvider config;
    public final SessionEventListener sessionListener;
    public final CastMediaController mediaManager;
    /**
     * All three listener sets are synchronized LinkedHashSets, so listeners are notified in
     * registration order and adding the same listener twice keeps a single entry.
     */
    public final Set<CastStatusListener> sessionListeners;
    public final Set<CastEventListener> remoteSubscriptions;
    public final Set<MessageConsumer> communicationListeners;
    /**
     * Registered on the session by attachListeners. Each receiver volume change is fanned out to
     * remoteSubscriptions through VolumeChangedNotifier.
     */
    public final Cast.Listener volumeListener;
    public final Cast.MessageReceivedCallback castCallback;
    /**
     * Coarse session phase. It stays UNKNOWN until a session callback, or the constructor's
     * adoption of an existing session, sets it, and it is read by isConnected and getPlayerState.
     */
    public SessionState state;
    /**
     * Id and friendly name of the current session's device, recomputed on each session callback.
     * It is null when there is no session or no device.
     */
    public ChromeCastDevice currentDevice;

    public CastSessionPlayer(Context context, Provider2 gson, PlaybackStateProvider config) {
        this.context = context;
        this.gson = gson;
        this.config = config;
        this.sessionListener = new SessionEventListener();
        // MediaEventBridge is handed to the controller so that media callbacks reach this player's
        // remoteSubscriptions.
        this.mediaManager = new CastMediaController(config, gson, new MediaEventBridge());
        this.sessionListeners = Collections.synchronizedSet(new LinkedHashSet<>());
        this.remoteSubscriptions = Collections.synchronizedSet(new LinkedHashSet<>());
        this.communicationListeners = Collections.synchronizedSet(new LinkedHashSet<>());
        this.volumeListener = new Cast.Listener() {
            @Override
            public void onVolumeChanged() {
                super.onVolumeChanged();
                CommonExtensionsKt.forEachItem(remoteSubscriptions, VolumeChangedNotifier.INSTANCE);
            }
        };
        this.castCallback = new ChannelMessageListener(this);
        this.state = SessionState.UNKNOWN;
        // If CastContext cannot be obtained, getSessionManager returns null, so no listener is
        // registered, no session callbacks arrive and state stays UNKNOWN.
        SessionManager sessionManager = getSessionManager();
        if (sessionManager != null) {
            sessionManager.addSessionManagerListener(this.sessionListener, Session.class);
        }
        // A session that is already connecting or connected is adopted here, in the same way as
        // onSessionStarted does it, so commands work without waiting for a new session callback.
        CastSession session2 = getSession();
        if (session2 != null && (session2.isConnecting() || session2.isConnected())) {
            if (session2.isConnecting()) {
                setState(SessionState.STARTING);
            } else {
                setState(SessionState.STARTED);
            }
            this.mediaManager.attachRemoteClient(session2.getRemoteMediaClient());
            attachListeners(session2);
            this.currentDevice = findCurrentDevice();
        }
    }

    /**
     * Static counterpart of attachListeners, called from the end and failure callbacks. It removes
     * the channel callback and the volume listener from whatever session is current at the moment
     * of the call.
     */
    public static void detachListeners(CastSessionPlayer player) {
        CastSession session = player.getSession();
        if (session != null) {
            try {
                session.removeMessageReceivedCallbacks(CHANNEL);
            } catch (IOException ignored) {
                // Declared by the Cast API only.
            }
            session.removeCastListener(player.volumeListener);
        }
    }

    /**
     * Returns null when CastContext is unavailable or when no Cast session is current.
     */
    public final CastSession getSession() {
        SessionManager sessionManager = getSessionManager();
        if (sessionManager != null) {
            return sessionManager.getCurrentCastSession();
        }
        return null;
    }

    /**
     * Builds a new ChromeCastDevice from the session's CastDevice on each call, and callers store
     * it in currentDevice.
     */
    public final ChromeCastDevice findCurrentDevice() {
        CastSession session2 = getSession();
        if (session2 != null) {
            CastDevice castDevice = session2.getCastDevice();
            if (castDevice != null) {
                return new ChromeCastDevice(castDevice.getDeviceId(), castDevice.getFriendlyName());
            }
        }
        return null;
    }

    @Override
    public void seek(long position) {
        this.mediaManager.seek(position);
    }

    public void setState(SessionState sessionState) {
        this.state = sessionState;
    }

    /**
     * Selects every MediaRouter route whose id equals the argument, and leaves the router
     * unchanged when none matches. Any resulting session is reported later through
     * SessionEventListener.
     */
    @Override
    public void sendMessage(String deviceId) {
        MediaRouter mediaRouter = MediaRouter.getInstance(this.context);
        for (MediaRouter.RouteInfo route : mediaRouter.getRoutes()) {
            if (Objects.equals(route.getId(), deviceId)) {
                mediaRouter.selectRoute(route);
            }
        }
    }

    @Override
    public void refreshStatus() {
        CastMediaController controller = this.mediaManager;
        // An idle receiver takes priority: the last media is reloaded from the recorded position
        // instead of resumed.
        if (controller.isIdle()) {
            controller.reloadMedia();
        } else {
            RemoteMediaClient client = controller.remoteMediaClient;
            if (client != null) {
                if (client.isLiveStream()) {
                    // A live stream is reloaded with autoplay instead of resumed.
                    MediaStatus status = controller.mediaStatus;
                    MediaInfo info = status == null ? null : status.getMediaInfo();
                    MediaLoadRequestData request = new MediaLoadRequestData.Builder()
                            .setMediaInfo(info)
                            .setAutoplay(Boolean.TRUE)
                            .build();
                    client.load(request);
                } else {
                    client.play();
                }
            }
        }
    }

    /**
     * Any Throwable from CastContext.getSharedInstance is turned into null, so every caller must
     * handle a null manager.
     */
    public final SessionManager getSessionManager() {
        try {
            return CastContext.getSharedInstance(this.context).getSessionManager();
        } catch (Throwable e) {
            e.getMessage();
            return null;
        }
    }

    @Override
    public boolean isBuffering() {
        // A null playerStatus counts as not playing. Buffering counts as playing.
        PlaybackState status = this.playerStatus;
        return status instanceof PlaybackState.PlaybackFinishedState
                || status instanceof PlaybackState.BufferingState;
    }

    @Override
    public boolean isConnected() {
        // Session states 1 to 4 in declaration order.
        int ordinal = this.state.ordinal();
        return ordinal == 1 || ordinal == 2 || ordinal == 3 || ordinal == 4;
    }

    /**
     * Media counts as loaded while the receiver reports a media status, the one getMetadata maps.
     */
    @Override
    public boolean isMediaLoaded() {
        return this.mediaManager.mediaStatus != null;
    }

    @Override
    public void sendChromeCastMessage(ChromeCastMessage message) {
        CastMediaController controller = this.mediaManager;
        String json = this.gson.get().serialize(message);
        try {
            JSONObject object = new JSONObject(json);
            RemoteMediaClient client = controller.remoteMediaClient;
            if (client != null) {
                client.p(object);
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    @Override
    public void loadMedia(MediaRequest selectedMedia, long position) {
        this.mediaManager.loadMedia(CastMappingKt.toMediaInfo(selectedMedia), position);
    }

    /**
     * Only tracks with isSelected become active, in list order: tracks with ids 1 (selected), 2
     * (not) and 3 (selected) give [1, 3]. A null or empty list returns early, but a non-empty list
     * with nothing selected still sends an empty id array.
     */
    @Override
    public void setQueue(List<ChromeCastMediaTrack> tracks2) {
        if (tracks2 == null || tracks2.isEmpty()) {
            return;
        }
        List<ChromeCastMediaTrack> selectedTracks = new ArrayList<>();
        for (ChromeCastMediaTrack track : tracks2) {
            if (track.isSelected) {
                selectedTracks.add(track);
            }
        }
        long[] activeTrackIds = new long[selectedTracks.size()];
        int index = 0;
        for (ChromeCastMediaTrack track : selectedTracks) {
            activeTrackIds[index] = track.trackId;
            index++;
        }
        CastMediaController controller = this.mediaManager;
        RemoteMediaClient client = controller.remoteMediaClient;
        if (client != null) {
            // The result of the track change is reported to the controller's loadCallback.
            client.setActiveMediaTracks(activeTrackIds).setResultCallback(controller.loadCallback);
        }
    }

    /**
     * Only ends a session that is neither disconnecting nor disconnected, so repeated calls do
     * nothing. Passing true also asks the receiver to stop casting.
     */
    @Override
    public void disconnect() {
        SessionManager sessionManager = getSessionManager();
        if (sessionManager != null) {
            Session session2 = sessionManager.getCurrentSession();
            if (session2 != null && !session2.isDisconnecting() && !session2.isDisconnected()) {
                sessionManager.endCurrentSession(true);
            }
        }
    }

    /**
     * Reports the error to every event listener as an idle playback event, built by ErrorNotifier.
     */
    @Override
    public void postEvent(CastError.CastGeneralError error2) {
        CommonExtensionsKt.forEachItem(this.remoteSubscriptions, new ErrorNotifier(error2));
    }

    @Override
    public void removeListener(CastEventListener playerListener) {
        this.remoteSubscriptions.remove(playerListener);
    }

    @Override
    public void addMessageListener(MessageConsumer communicationListener) {
        this.communicationListeners.add(communicationListener);
    }

    @Override
    public void removeStatusListener(CastStatusListener sessionListener) {
        this.sessionListeners.remove(sessionListener);
    }

    @Override
    public ChromeCastMedia getMetadata() {
        MediaStatus status = this.mediaManager.mediaStatus;
        return status == null ? null : CastMappingKt.toMediaModel(status);
    }

    @Override
    public Long getDuration() {
        // Without a remote client the result is 0.
        RemoteMediaClient client = this.mediaManager.remoteMediaClient;
        return client == null ? 0L : client.getApproximateStreamPosition();
    }

    @Override
    public SessionState getPlayerState() {
        return this.state;
    }

    @Override
    public void addListener(CastEventListener playerListener) {
        this.remoteSubscriptions.add(playerListener);
    }

    @Override
    public void removeMessageListener(MessageConsumer communicationListener) {
        this.communicationListeners.remove(communicationListener);
    }

    /**
     * Without a session the call does nothing, and failures from the session's setVolume are
     * swallowed.
     */
    @Override
    public void setVolume(double volume) {
        CastSession session2 = getSession();
        if (session2 != null) {
            try {
                session2.setVolume(volume);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void setQueueItem(MediaRequest selectedMedia) {
        // Starts the new item at the controller's lastPosition, not at a position supplied by the
        // caller.
        CastMediaController controller = this.mediaManager;
        MediaInfo info = CastMappingKt.toMediaInfo(selectedMedia);
        controller.loadMedia(info, controller.lastPosition);
    }

    @Override
    public double getVolume() {
        try {
            CastSession session2 = getSession();
            if (session2 != null && session2.isConnected()) {
                return session2.getVolume();
            }
            return 0.0;
        } catch (Throwable e) {
            return 0.0;
        }
    }

    @Override
    public boolean isMute() {
        // Like getVolume: not connected or any failure reads as not muted.
        try {
            CastSession session2 = getSession();
            return session2 != null && session2.isConnected() && session2.isMute();
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void pause() {
        RemoteMediaClient client = this.mediaManager.remoteMediaClient;
        if (client != null) {
            // A live stream is stopped rather than paused. refreshStatus() later reloads it with autoplay.
            if (client.isLiveStream()) {
                client.stop();
            } else {
                client.pause();
            }
        }
    }

    @Override
    public ChromeCastDevice getSessionState() {
        // Returns the device cached by the last session callback rather than querying the session.
        return this.currentDevice;
    }

    /**
     * Sends only on a connected session. Otherwise the callback is never invoked, so callers must
     * not rely on it firing.
     */
    @Override
    public void sendMessageWithCallback(ChromeCastMessage message, OperationCallback callback2) {
        CastSession session2 = getSession();
        if (session2 != null && session2.isConnected()) {
            session2.sendMessage(CHANNEL, this.gson.get().serialize(message)).setResultCallback(new StatusResultCallback(callback2));
        }
    }

    @Override
    public void addStatusListener(CastStatusListener sessionListener) {
        this.sessionListeners.add(sessionListener);
    }

    @Override
    public void stop() {
        RemoteMediaClient client = this.mediaManager.remoteMediaClient;
        if (client != null) {
            client.stop();
        }
    }

    @Override
    public void setPosition(long offset) {
        CastMediaController controller = this.mediaManager;
        RemoteMediaClient client = controller.remoteMediaClient;
        controller.seek((client == null ? 0L : client.getApproximateStreamPosition()) + offset);
    }

    @Override
    public void toggle() {
        CastMediaController controller = this.mediaManager;
        if (controller.isIdle()) {
            controller.reloadMedia();
        } else {
            RemoteMediaClient client = controller.remoteMediaClient;
            if (client != null) {
                // Live toggle: a playing stream is stopped, and a stopped one is reloaded with
                // autoplay, matching refreshStatus() and pause().
                if (client.isLiveStream()) {
                    if (client.isPlaying()) {
                        client.stop();
                    } else {
                        MediaStatus status = controller.mediaStatus;
                        MediaInfo info = status == null ? null : status.getMediaInfo();
                        MediaLoadRequestData request = new MediaLoadRequestData.Builder()
                                .setMediaInfo(info)
                                .setAutoplay(Boolean.TRUE)
                                .build();
                        client.load(request);
                    }
                } else {
                    client.togglePlayback();
                }
            }
        }
    }

    @Override
    public void postMessage(ChromeCastMessage message) {
        String message2 = this.gson.get().serialize(message);
        CastSession session2 = getSession();
        if (session2 != null && session2.isConnected()) {
            session2.sendMessage(CHANNEL, message2);
        }
    }

    @Override
    public void reset() {
        CastMediaController controller = this.mediaManager;
        RemoteMediaClient client = controller.remoteMediaClient;
        if (client != null) {
            CastMediaController.PlaybackListener listener = controller.listener;
            if (listener != null) {
                listener.onProgress(client.getApproximateStreamPosition(), client.getStreamDuration());
                listener.onMediaStatusUpdated(client.getMediaStatus());
            }
            client.requestStatus();
        }
    }

    /**
     * Called from the constructor, onSessionStarted and onSessionResumed. Any failure is
     * swallowed, which leaves the session without the channel callback or the volume listener.
     */
    public final void attachListeners(CastSession session2) {
        if (session2 != null) {
            try {
                session2.setMessageReceivedCallbacks(CHANNEL, this.castCallback);
                session2.addCastListener(this.volumeListener);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Turns SessionManager callbacks into state and currentDevice updates and CastStatusListener
     * notifications, and attaches or detaches the remote client and channel listeners as sessions
     * come and go.
     */
    public final class SessionEventListener implements SessionManagerListener<Session> {
        public SessionEventListener() {
        }

        /**
         * Logs the code and wraps it, together with the current media metadata (possibly null), as
         * a FATAL domain error in the SESSION flow.
         */
        private CastError.CastDomainError buildErrorModel(int errorCode) {
            CrashReporter.log("buildErrorModel, errorCode" + errorCode);
            return new CastError.CastDomainError(getMetadata(), errorCode, ErrorLevel.FATAL, CastFlow.SESSION);
        }

        @Override
        public void onSessionEnded(Session session, int reason) {
            setState(SessionState.ENDED);
            currentDevice = findCurrentDevice();
            boolean regularEnd;
            // A zero reason counts as a regular end. A nonzero status code counts as regular only
            // when CastContext maps it to reason code 2; otherwise listeners get a FATAL error
            // instead of ENDED.
            if (reason != 0) {
                regularEnd = CastContext.getSharedInstance(context).getCastReasonCodeForCastStatusCode(reason) == 2;
            } else {
                regularEnd = true;
            }
            CrashReporter.log("onSessionEnded code=" + reason);
            if (regularEnd) {
                CommonExtensionsKt.forEachItem(sessionListeners, EndedNotifier.INSTANCE);
            } else {
                CommonExtensionsKt.forEachItem(sessionListeners, (Function1<CastStatusListener, Unit>) listener -> {
                    listener.onError(buildErrorModel(reason));
                    return Unit.INSTANCE;
                });
            }
            // Teardown runs after the listeners are notified, so buildErrorModel reads metadata
            // before the remote client is detached.
            mediaManager.attachRemoteClient(null);
            detachListeners(CastSessionPlayer.this);
        }

        @Override
        public void onSessionEnding(Session session) {
            setState(SessionState.ENDING);
            currentDevice = findCurrentDevice();
            CrashReporter.log("onSessionEnding");
            CommonExtensionsKt.forEachItem(sessionListeners, EndingNotifier.INSTANCE);
        }

        /**
         * Resume failure and start failure both reset state to UNKNOWN, report a FATAL error
         * carrying the framework's code and detach the channel listeners. Only resume failure also
         * calls disconnect.
         */
        @Override
        public void onSessionResumeFailed(Session session, int error) {
            setState(SessionState.UNKNOWN);
            currentDevice = findCurrentDevice();
            CommonExtensionsKt.forEachItem(sessionListeners, (Function1<CastStatusListener, Unit>) listener -> {
                listener.onError(buildErrorModel(error));
                return Unit.INSTANCE;
            });
            CrashReporter.log("onSessionResumeFailed");
            detachListeners(CastSessionPlayer.this);
            // Ends any leftover session after a failed resume. disconnect skips a session that is
            // already disconnecting or disconnected.
            disconnect();
        }

        @Override
        public void onSessionResumed(Session session, boolean wasSuspended) {
            setState(SessionState.RESUMED);
            currentDevice = findCurrentDevice();
            CastSession current = getSession();
            mediaManager.attachRemoteClient(current == null ? null : current.getRemoteMediaClient());
            attachListeners(getSession());
            CrashReporter.log("onSessionResumed");
            CommonExtensionsKt.forEachItem(sessionListeners, ResumedNotifier.INSTANCE);
        }

        @Override
        public void onSessionResuming(Session session, String sessionId) {
            setState(SessionState.RESUMING);
            currentDevice = findCurrentDevice();
            CrashReporter.log("onSessionResuming");
            CommonExtensionsKt.forEachItem(sessionListeners, ResumingNotifier.INSTANCE);
        }

        @Override
        public void onSessionStartFailed(Session session, int error) {
            setState(SessionState.UNKNOWN);
            currentDevice = findCurrentDevice();
            CommonExtensionsKt.forEachItem(sessionListeners, (Function1<CastStatusListener, Unit>) listener -> {
                listener.onError(buildErrorModel(error));
                return Unit.INSTANCE;
            });
            detachListeners(CastSessionPlayer.this);
            CrashReporter.log("onSessionStartFailed");
        }

        @Override
        public void onSessionStarted(Session session, String sessionId) {
            setState(SessionState.STARTED);
            // The remote client and channel listeners are attached before StartedNotifier runs, so
            // listeners reacting to STARTED can already send commands.
            CastSession current = getSession();
            mediaManager.attachRemoteClient(current == null ? null : current.getRemoteMediaClient());
            attachListeners(getSession());
            currentDevice = findCurrentDevice();
            CommonExtensionsKt.forEachItem(sessionListeners, StartedNotifier.INSTANCE);
            CrashReporter.log("onSessionStarted");
        }

        @Override
        public void onSessionStarting(Session session) {
            setState(SessionState.STARTING);
            currentDevice = findCurrentDevice();
            CommonExtensionsKt.forEachItem(sessionListeners, StartingNotifier.INSTANCE);
            CrashReporter.log("onSessionStarting");
        }

        @Override
        public void onSessionSuspended(Session session, int reason) {
            // A suspended session reports UNKNOWN without notifying listeners, and the remote
            // client and channel listeners stay attached.
            setState(SessionState.UNKNOWN);
            currentDevice = findCurrentDevice();
            CrashReporter.log("onSessionSuspended");
        }
    }

    /**
     * Receives CastMediaController callbacks and fans each one out to remoteSubscriptions through
     * a notifier object.
     */
    public final class MediaEventBridge implements CastMediaController.PlaybackListener {
        public MediaEventBridge() {
        }

        @Override
        public void onProgress(long position, long duration) {
            CommonExtensionsKt.forEachItem(remoteSubscriptions, new ProgressChangedNotifier(position, duration));
        }

        @Override
        public void onMediaLoaded() {
            MediaStatus status = mediaManager.mediaStatus;
            // Listeners receive a null track list when no media status is known.
            List<ChromeCastMediaTrack> tracks = status == null ? null : CastMappingKt.toTracks(status);
            CommonExtensionsKt.forEachItem(remoteSubscriptions, new TracksChangedNotifier(tracks));
        }

        @Override
        public void onMediaStatusUpdated(MediaStatus status) {
            // A null status, or one without MediaInfo, is dropped, so listeners never get metadata
            // built from empty media.
            if ((status == null ? null : status.getMediaInfo()) == null) {
                return;
            }
            ChromeCastMedia media = CastMappingKt.toMediaModel(status);
            CommonExtensionsKt.forEachItem(remoteSubscriptions, new MediaChangedNotifier(media));
        }

        @Override
        public void onPlayerEvent(PlaybackState status) {
            // Listeners are notified before playerStatus is updated, so isBuffering() called inside
            // a listener sees the previous state.
            CommonExtensionsKt.forEachItem(remoteSubscriptions, new StatusChangedNotifier(status));
            playerStatus = status;
        }
    }
}
