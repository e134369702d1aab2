/*
 * Bridges the app's own cast interface to the Cast framework by keeping one current CastSession,
 * one remote playback controller and the last known session and player states, and fanning
 * framework events out to three sets of subscribers. Session lifecycle callbacks from
 * SessionManagerCallbacks refresh the session, the connected device and the remote controller,
 * then report a SessionState to session subscribers. Playback events arrive through
 * RemoteStatusListener, which records the player state and forwards metadata, progress and state
 * to player subscribers. Custom JSON messages go both ways on one namespace through
 * CommunicationChannel, and commands such as pause or seek do nothing until a remote controller
 * has been attached.
 */
package com.ralrevex.orionandroid.chromecastcore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.ralrevex.orionandroid.chromecastcore.ext.ChromeCastMediaExtensionsKt;
import carousel.CastMappingKt;
import com.ralrevex.orionandroid.chromecastcore.model.ChromeCastDevice;
import com.ralrevex.orionandroid.chromecastcore.model.ChromeCastMessage;
import com.ralrevex.orionandroid.chromecastcore.model.ChromeCastRemoteStatus;
import heartbeat2.SessionState;
import com.ralrevex.orionandroid.chromecastcore.model.error.CastError;
import app.cast.error.CastErrorSource;
import app.cast.error.ErrorLevel;
import app.cast.error.CastFlow;
import com.ralrevex.orionandroid.chromecastcore.model.media.ChromeCastMedia;
import app.chromecast2.MediaRequest;
import com.ralrevex.orionandroid.componentprovider.gson.IGsonFactory;
import com.ralrevex.orionandroid.extensions.util.StringUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ChromeCastControllerImpl implements IChromeCastController {
    private static final String TAG = ChromeCastControllerImpl.class.getSimpleName();
    private final Context context;
    /**
     * Main-thread handler used to post route selection, session ending, message sending, volume
     * changes and subscriber callbacks for volume and errors onto the UI looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One channel instance is kept for the controller's lifetime and is registered again with each
     * new session by attachCastListeners.
     */
    private final CommunicationChannel communicationChannel = new CommunicationChannel((byte) 0);
    /**
     * The three subscriber sets are concurrent, so subscribers may be added or removed while
     * another thread is iterating to notify them; adding the same listener twice keeps one entry.
     */
    private final Set<IChromecastSessionListener> sessionListeners;
    private final Set<IChromecastPlayerListener> playerListeners;
    private final Set<IChromecastCommunicationListener> communicationListeners;
    private SessionManager sessionManager;
    private CastSession castSession;
    private ChromecastRemoteController remoteController;
    private ChromeCastDevice connectedDevice;
    private ChromeCastMedia activeMedia;
    /**
     * A single status listener is reused for every remote controller built by attachRemoteClient,
     * so playback callbacks always land in this object whichever session produced them.
     */
    private final ChromecastRemoteController.IListener remoteListener = new RemoteStatusListener((byte) 0);
    /**
     * Volume changes on the receiver are posted to the main thread; subscribers get no value and
     * must call getVolume to read the new level.
     */
    private final Cast.Listener volumeListener = new Cast.Listener() {
        @Override
        public final void onVolumeChanged() {
            super.onVolumeChanged();
            ChromeCastControllerImpl.this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    for (IChromecastPlayerListener iChromecastPlayerListener : ChromeCastControllerImpl.this.playerListeners) {
                        iChromecastPlayerListener.onVolumeUpdated();
                    }
                }
            });
        }
    };
    /**
     * Last playback state from the receiver; buffering events never overwrite it, and
     * onSessionStarting resets it to IDLE, which resume and toggle use to choose between play and
     * replay.
     */
    private ChromeCastRemoteStatus playerStatus = ChromeCastRemoteStatus.IDLE;
    private String sessionId;
    /**
     * Session state exposed by getSessionStatus; it starts as UNKNOWN and is rewritten by every
     * session callback, including suspension.
     */
    private SessionState sessionStatus = SessionState.UNKNOWN;

    @Override
    @NonNull
    public String getAppServiceKey() {
        // Fixed key returned for every instance, independent of any session state.
        return "xcore:chromecast_v3";
    }

    public ChromeCastControllerImpl(Context context) {
        this.context = context;
        // Listener sets are created before the CastContext lookup, so subscribing works even when
        // the cast framework is unavailable.
        this.sessionListeners = Collections.newSetFromMap(new ConcurrentHashMap<>());
        this.playerListeners = Collections.newSetFromMap(new ConcurrentHashMap<>());
        this.communicationListeners = Collections.newSetFromMap(new ConcurrentHashMap<>());
        CastContext sharedInstance = null;
        // If the shared CastContext cannot be obtained, the constructor stops here, leaving
        // sessionManager, castSession and remoteController null; later commands then return early
        // and incoming channel messages are dropped because no channel listener is set.
        try {
            sharedInstance = CastContext.getSharedInstance(context);
        } catch (Exception unused) {
        }
        if (sharedInstance == null) {
            return;
        }
        // Incoming custom messages, already parsed by the channel, are passed on to each
        // communication subscriber.
        this.communicationChannel.listener = new CommunicationChannel.IListener() {
            @Override
            public final void onMessageReceived(ChromeCastMessage chromeCastMessage) {
                for (IChromecastCommunicationListener iChromecastCommunicationListener : ChromeCastControllerImpl.this.communicationListeners) {
                    iChromecastCommunicationListener.onCommunicationMessageReceived(chromeCastMessage);
                }
            }
        };
        this.sessionManager = sharedInstance.getSessionManager();
        // The session callbacks are registered once, here; later resume callbacks only replace the
        // sessionManager reference and do not register again.
        this.sessionManager.addSessionManagerListener(new SessionManagerCallbacks((byte) 0));
        // A session may already be live when this controller is created, for example after the app
        // process restarts while casting, so the current session is picked up now instead of
        // waiting for a callback.
        this.castSession = this.sessionManager.getCurrentCastSession();
        CastSession castSession = this.castSession;
        if (castSession == null) {
            return;
        }
        boolean isConnecting = castSession.isConnecting();
        boolean isConnected = this.castSession.isConnected();
        // Only a connecting or connected session is adopted; for example, isConnecting true gives
        // STARTING and isConnected alone gives STARTED, and in both cases the remote client, the
        // channel and volume listeners and the device are attached at once.
        if (isConnecting || isConnected) {
            this.sessionStatus = isConnecting ? SessionState.STARTING : SessionState.STARTED;
            attachRemoteClient(this.castSession.getRemoteMediaClient());
            attachCastListeners(this.castSession);
            updateCastDevice(this.castSession);
        }
    }

    /**
     * Translates Cast framework session callbacks into this controller's fields and SessionState
     * notifications; every callback writes sessionStatus first, so subscribers that query
     * getSessionStatus during notification see the new state.
     */
    final class SessionManagerCallbacks implements SessionManagerListener<Session> {
        private SessionManagerCallbacks() {
        }

        SessionManagerCallbacks(byte b) {
            this();
        }

        @Override
        public final void onSessionStarting(Session session) {
            ChromeCastControllerImpl.this.sessionStatus = SessionState.STARTING;
            ChromeCastControllerImpl.this.playerStatus = ChromeCastRemoteStatus.IDLE;
            ChromeCastControllerImpl chromeCastControllerImpl = ChromeCastControllerImpl.this;
            // The session is read again from the manager rather than taken from the callback
            // argument, so castSession always holds the manager's current cast session.
            chromeCastControllerImpl.castSession = chromeCastControllerImpl.sessionManager.getCurrentCastSession();
            ChromeCastControllerImpl chromeCastControllerImpl2 = ChromeCastControllerImpl.this;
            // Listeners are attached while still starting so custom messages and volume changes
            // are received as soon as the session connects; the remote client is attached later,
            // in onSessionStarted.
            chromeCastControllerImpl2.attachCastListeners(chromeCastControllerImpl2.castSession);
            ChromeCastControllerImpl chromeCastControllerImpl3 = ChromeCastControllerImpl.this;
            chromeCastControllerImpl3.updateCastDevice(chromeCastControllerImpl3.castSession);
            for (IChromecastSessionListener iChromecastSessionListener : ChromeCastControllerImpl.this.sessionListeners) {
                iChromecastSessionListener.onSessionStatusUpdated(SessionState.STARTING);
            }
        }

        @Override
        public final void onSessionStarted(Session session, String id) {
            ChromeCastControllerImpl.this.sessionStatus = SessionState.STARTED;
            // The remote controller is rebuilt only when the session id changes or none exists;
            // for example, with stored id null and new id "abc" the client is attached, while a
            // repeat start with "abc" and an existing controller keeps the current one.
            if (!StringUtil.isEquals(ChromeCastControllerImpl.this.sessionId, id) || ChromeCastControllerImpl.this.remoteController == null) {
                ChromeCastControllerImpl chromeCastControllerImpl = ChromeCastControllerImpl.this;
                chromeCastControllerImpl.attachRemoteClient(chromeCastControllerImpl.castSession.getRemoteMediaClient());
                ChromeCastControllerImpl chromeCastControllerImpl2 = ChromeCastControllerImpl.this;
                chromeCastControllerImpl2.attachCastListeners(chromeCastControllerImpl2.castSession);
            }
            // The id is stored after the comparison, so the next start callback compares against
            // this session.
            ChromeCastControllerImpl.this.sessionId = id;
            for (IChromecastSessionListener iChromecastSessionListener : ChromeCastControllerImpl.this.sessionListeners) {
                iChromecastSessionListener.onSessionStatusUpdated(SessionState.STARTED);
            }
        }

        @Override
        public final void onSessionStartFailed(Session session, int error) {
            ChromeCastControllerImpl.this.sessionStatus = SessionState.UNKNOWN;
            // A failed start clears the device but leaves castSession and remoteController as they
            // were.
            ChromeCastControllerImpl.this.connectedDevice = null;
            // The framework's status code is wrapped unchanged as a fatal session error, and
            // subscribers receive onSessionStatusFailed instead of a status update.
            CastError.CastDomainError castDomainError = new CastError.CastDomainError(CastFlow.SESSION, CastErrorSource.CAST_STATUS_CODE, ErrorLevel.FATAL, error);
            for (IChromecastSessionListener iChromecastSessionListener : ChromeCastControllerImpl.this.sessionListeners) {
                iChromecastSessionListener.onSessionStatusFailed(castDomainError);
            }
        }

        @Override
        public final void onSessionEnding(Session session) {
            ChromeCastControllerImpl.this.sessionStatus = SessionState.ENDING;
            for (IChromecastSessionListener iChromecastSessionListener : ChromeCastControllerImpl.this.sessionListeners) {
                iChromecastSessionListener.onSessionStatusUpdated(SessionState.ENDING);
            }
        }

        @Override
        public final void onSessionResumed(Session session, boolean wasSuspended) {
            ChromeCastControllerImpl.this.sessionStatus = SessionState.STARTED;
            CastContext sharedInstance;
            try {
                sharedInstance = CastContext.getSharedInstance(ChromeCastControllerImpl.this.context);
            } catch (Exception unused) {
                sharedInstance = null;
            }
            if (sharedInstance == null) {
                return;
            }
            // The manager and session are looked up again on resume, and the full set of
            // attachments is redone: listeners, device and a new remote controller built from the
            // resumed session's client.
            ChromeCastControllerImpl.this.sessionManager = sharedInstance.getSessionManager();
            ChromeCastControllerImpl chromeCastControllerImpl = ChromeCastControllerImpl.this;
            chromeCastControllerImpl.castSession = chromeCastControllerImpl.sessionManager.getCurrentCastSession();
            ChromeCastControllerImpl chromeCastControllerImpl2 = ChromeCastControllerImpl.this;
            chromeCastControllerImpl2.attachCastListeners(chromeCastControllerImpl2.castSession);
            ChromeCastControllerImpl chromeCastControllerImpl3 = ChromeCastControllerImpl.this;
            chromeCastControllerImpl3.updateCastDevice(chromeCastControllerImpl3.castSession);
            ChromeCastControllerImpl chromeCastControllerImpl4 = ChromeCastControllerImpl.this;
            // The remote controller is always rebuilt here regardless of sessionId, unlike
            // onSessionStarted, which reuses a controller for the same id.
            chromeCastControllerImpl4.attachRemoteClient(chromeCastControllerImpl4.castSession.getRemoteMediaClient());
            for (IChromecastSessionListener iChromecastSessionListener : ChromeCastControllerImpl.this.sessionListeners) {
                iChromecastSessionListener.onSessionStatusUpdated(SessionState.STARTED);
            }
        }

        @Override
        public final void onSessionResumeFailed(Session session, int error) {
            ChromeCastControllerImpl.this.sessionStatus = SessionState.UNKNOWN;
            CastError.CastDomainError castDomainError = new CastError.CastDomainError(CastFlow.SESSION, CastErrorSource.CAST_STATUS_CODE, ErrorLevel.FATAL, error);
            for (IChromecastSessionListener iChromecastSessionListener : ChromeCastControllerImpl.this.sessionListeners) {
                iChromecastSessionListener.onSessionStatusFailed(castDomainError);
            }
        }

        @Override
        public final void onSessionSuspended(Session session, int reason) {
            // Suspension only marks the state UNKNOWN; subscribers are not notified and the remote
            // controller and device are kept, so a later resume can rebuild them.
            ChromeCastControllerImpl.this.sessionStatus = SessionState.UNKNOWN;
        }

        @Override
        public final void onSessionEnded(Session session, int error) {
            ChromeCastControllerImpl.this.sessionStatus = SessionState.ENDED;
            // The remote controller is released before being dropped, and device and active media
            // are cleared, so getters return null after the session ends.
            if (ChromeCastControllerImpl.this.remoteController != null) {
                ChromeCastControllerImpl.this.remoteController.release();
            }
            ChromeCastControllerImpl.this.remoteController = null;
            ChromeCastControllerImpl.this.connectedDevice = null;
            ChromeCastControllerImpl.this.activeMedia = null;
            // A non-zero code is reported only as a failure and a zero code only as ENDED, so
            // subscribers receive exactly one of the two notifications.
            if (error != 0) {
                CastError.CastDomainError castDomainError = new CastError.CastDomainError(CastFlow.SESSION, CastErrorSource.CAST_STATUS_CODE, ErrorLevel.FATAL, error);
                for (IChromecastSessionListener iChromecastSessionListener : ChromeCastControllerImpl.this.sessionListeners) {
                    iChromecastSessionListener.onSessionStatusFailed(castDomainError);
                }
                return;
            }
            for (IChromecastSessionListener iChromecastSessionListener2 : ChromeCastControllerImpl.this.sessionListeners) {
                iChromecastSessionListener2.onSessionStatusUpdated(SessionState.ENDED);
            }
        }

        @Override
        public final void onSessionResuming(Session session, String id) {
            ChromeCastControllerImpl.this.sessionStatus = SessionState.STARTING;
            CastContext sharedInstance;
            try {
                sharedInstance = CastContext.getSharedInstance(ChromeCastControllerImpl.this.context);
            } catch (Exception unused) {
                sharedInstance = null;
            }
            if (sharedInstance == null) {
                return;
            }
            // While resuming, only the session reference and device are refreshed; the channel,
            // volume listener and remote client are attached in onSessionResumed.
            ChromeCastControllerImpl.this.sessionManager = sharedInstance.getSessionManager();
            ChromeCastControllerImpl chromeCastControllerImpl = ChromeCastControllerImpl.this;
            chromeCastControllerImpl.castSession = chromeCastControllerImpl.sessionManager.getCurrentCastSession();
            ChromeCastControllerImpl chromeCastControllerImpl2 = ChromeCastControllerImpl.this;
            chromeCastControllerImpl2.updateCastDevice(chromeCastControllerImpl2.castSession);
            for (IChromecastSessionListener iChromecastSessionListener : ChromeCastControllerImpl.this.sessionListeners) {
                iChromecastSessionListener.onSessionStatusUpdated(SessionState.STARTING);
            }
        }
    }

    /**
     * Receives raw JSON on the custom namespace and turns it into ChromeCastMessage objects for
     * the controller; the same namespace is used by sendMessage for outgoing messages.
     */
    static final class CommunicationChannel implements Cast.MessageReceivedCallback {
        private static final String NAMESPACE = "urn:x-cast:com.lgiorion.cast.control";
        /**
         * Set by the controller's constructor only when CastContext was obtained; while null,
         * received messages are discarded.
         */
        private IListener listener;

        public interface IListener {
            void onMessageReceived(ChromeCastMessage chromeCastMessage);
        }

        private CommunicationChannel() {
        }

        CommunicationChannel(byte b) {
            this();
        }

        static String getNamespace() {
            return NAMESPACE;
        }

        @Override
        public final void onMessageReceived(CastDevice castDevice, String namespace, String jsonMessage) {
            if (this.listener == null) {
                return;
            }
            try {
                // Parsing uses the shared Gson instance; any exception from parsing or from the
                // listener is caught and ignored, so one malformed message does not stop later
                // ones.
                ChromeCastMessage chromeCastMessage = IGsonFactory.Impl.get().getInstance().fromJson(jsonMessage, ChromeCastMessage.class);
                this.listener.onMessageReceived(chromeCastMessage);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Receives playback callbacks from the remote controller and forwards them to player
     * subscribers, recording player state and active media on the way.
     */
    final class RemoteStatusListener implements ChromecastRemoteController.IListener {
        private RemoteStatusListener() {
        }

        RemoteStatusListener(byte b) {
            this();
        }

        @Override
        public final void onPlayerMediaStatusUpdated(MediaStatus mediaStatus) {
            // A status without media info is skipped, so activeMedia keeps its previous value and
            // subscribers get no metadata update.
            if (mediaStatus.getMediaInfo() == null) {
                return;
            }
            ChromeCastMedia buildChromeCastMedia = ChromeCastMediaExtensionsKt.buildChromeCastMedia(mediaStatus);
            // Subscribers are notified before activeMedia is assigned, so a call to getActiveMedia
            // from inside onMetadataUpdated still returns the previous media.
            for (IChromecastPlayerListener iChromecastPlayerListener : ChromeCastControllerImpl.this.playerListeners) {
                iChromecastPlayerListener.onMetadataUpdated(buildChromeCastMedia);
            }
            ChromeCastControllerImpl.this.activeMedia = buildChromeCastMedia;
        }

        @Override
        public final void onPlayerProgressUpdated(long position, long length) {
            for (IChromecastPlayerListener iChromecastPlayerListener : ChromeCastControllerImpl.this.playerListeners) {
                iChromecastPlayerListener.onProgressUpdated(position, length);
            }
        }

        @Override
        public final void onPlayerPlaybackStatusUpdated(ChromeCastRemoteStatus chromeCastRemoteStatus) {
            // Buffering events are forwarded but do not change playerStatus; for example PLAYED
            // followed by BUFFERING_STARTED leaves playerStatus at PLAYED, so resume and toggle
            // still act on the last real playback state.
            switch (chromeCastRemoteStatus) {
                case BUFFERING_STARTED:
                    notifyStateUpdated(ChromeCastRemoteStatus.BUFFERING_STARTED);
                    return;
                case BUFFERING_ENDED:
                    notifyStateUpdated(ChromeCastRemoteStatus.BUFFERING_ENDED);
                    return;
                case PAUSED:
                    // The assignment expression both stores the new state and passes it to
                    // subscribers, so the field is updated before any subscriber is called.
                    notifyStateUpdated(ChromeCastControllerImpl.this.playerStatus = ChromeCastRemoteStatus.PAUSED);
                    return;
                case PLAYED:
                    notifyStateUpdated(ChromeCastControllerImpl.this.playerStatus = ChromeCastRemoteStatus.PLAYED);
                    return;
                case IDLE:
                    notifyStateUpdated(ChromeCastControllerImpl.this.playerStatus = ChromeCastRemoteStatus.IDLE);
                    return;
                case STOPPED:
                    notifyStateUpdated(ChromeCastControllerImpl.this.playerStatus = ChromeCastRemoteStatus.STOPPED);
                    return;
                default:
                    return;
            }
        }

        @Override
        public final void onPlayerIdle(int idleReason) {
            // Only idle reasons -1 and 0 turn into an IDLE state; any other reason, for example 1,
            // returns without changing playerStatus or notifying anyone.
            if (idleReason != -1 && idleReason != 0) {
                return;
            }
            notifyStateUpdated(ChromeCastControllerImpl.this.playerStatus = ChromeCastRemoteStatus.IDLE);
        }

        @Override
        public final void onPlayerIdleError(CastError.CastDomainError castDomainError) {
            // Idle errors go straight to subscribers without changing playerStatus.
            for (IChromecastPlayerListener iChromecastPlayerListener : ChromeCastControllerImpl.this.playerListeners) {
                iChromecastPlayerListener.onIdleError(castDomainError);
            }
        }

        /**
         * Shared by all state paths so each subscriber receives onStateUpdated with the same value
         * that was stored, or for buffering, the value that was not stored.
         */
        private void notifyStateUpdated(ChromeCastRemoteStatus chromeCastRemoteStatus) {
            for (IChromecastPlayerListener iChromecastPlayerListener : ChromeCastControllerImpl.this.playerListeners) {
                iChromecastPlayerListener.onStateUpdated(chromeCastRemoteStatus);
            }
        }

    }

    @Override
    public void connect(@NonNull String routeId) {
        // Route ids are matched against every route the MediaRouter currently knows; if none
        // matches, nothing happens and no error is reported.
        final MediaRouter instance = MediaRouter.getInstance(this.context);
        Iterator<MediaRouter.RouteInfo> it = instance.getRoutes().iterator();
        while (it.hasNext()) {
            final MediaRouter.RouteInfo next = it.next();
            if (StringUtil.isEquals(next.getId(), routeId)) {
                // Selection is posted to the main thread, so connect can be called from any
                // thread; the session callbacks then report progress.
                this.mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        instance.selectRoute(next);
                    }
                });
            }
        }
    }

    @Override
    public void disconnect() {
        // Without a session manager, that is when CastContext was unavailable, disconnect does
        // nothing.
        if (this.sessionManager == null) {
            return;
        }
        this.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                // Passing true asks the framework to stop casting on the receiver as well as
                // leaving the session; the outcome arrives through onSessionEnding and
                // onSessionEnded.
                ChromeCastControllerImpl.this.sessionManager.endCurrentSession(true);
            }
        });
    }

    @Override
    @NonNull
    public SessionState getSessionStatus() {
        return this.sessionStatus;
    }

    @Override
    @NonNull
    public ChromeCastRemoteStatus getPlayerStatus() {
        return this.playerStatus;
    }

    @Override
    public void addSessionSubscriber(@NonNull IChromecastSessionListener iChromecastSessionListener) {
        // The session subscriber receives only later callbacks; the current state must be read
        // through getSessionStatus.
        this.sessionListeners.add(iChromecastSessionListener);
    }

    @Override
    public void removeSessionSubscriber(@NonNull IChromecastSessionListener iChromecastSessionListener) {
        this.sessionListeners.remove(iChromecastSessionListener);
    }

    @Override
    public void addPlayerSubscriber(@NonNull IChromecastPlayerListener iChromecastPlayerListener) {
        this.playerListeners.add(iChromecastPlayerListener);
    }

    @Override
    public void removePlayerSubscriber(@NonNull IChromecastPlayerListener iChromecastPlayerListener) {
        this.playerListeners.remove(iChromecastPlayerListener);
    }

    @Override
    public void addCommunicationSubscriber(@NonNull IChromecastCommunicationListener iChromecastCommunicationListener) {
        this.communicationListeners.add(iChromecastCommunicationListener);
    }

    @Override
    public void start(@NonNull MediaRequest chromeCastPushMedia, long position) {
        // Loading requires a remote controller, which exists only after a session has started or
        // resumed; before that the request is ignored.
        if (this.remoteController == null) {
            return;
        }
        // The request is converted to a Cast MediaInfo by CastMappingKt before loading at the
        // given start position.
        this.remoteController.load(CastMappingKt.toMediaInfo(chromeCastPushMedia), position);
    }

    @Override
    public void restart(@NonNull MediaRequest chromeCastPushMedia) {
        if (this.remoteController == null) {
            return;
        }
        this.remoteController.restart(CastMappingKt.toMediaInfo(chromeCastPushMedia));
    }

    @Override
    public void pause() {
        ChromecastRemoteController chromecastRemoteController = this.remoteController;
        if (chromecastRemoteController == null) {
            return;
        }
        chromecastRemoteController.pause();
    }

    @Override
    public void resume() {
        if (this.remoteController == null) {
            return;
        }
        // Resuming from IDLE or STOPPED replays, while any other recorded state, such as PAUSED,
        // plays; for example PAUSED calls play and STOPPED calls replay.
        if (this.playerStatus != ChromeCastRemoteStatus.IDLE && this.playerStatus != ChromeCastRemoteStatus.STOPPED) {
            ChromecastRemoteController chromecastRemoteController = this.remoteController;
            chromecastRemoteController.play();
            return;
        }
        this.remoteController.replay();
    }

    @Override
    public void toggle() {
        if (this.remoteController == null) {
            return;
        }
        // Only STOPPED leads to replay here; IDLE, unlike in resume, goes to togglePlayback.
        if (this.playerStatus == ChromeCastRemoteStatus.STOPPED) {
            this.remoteController.replay();
            return;
        }
        ChromecastRemoteController chromecastRemoteController = this.remoteController;
        chromecastRemoteController.togglePlayback();
    }

    @Override
    public void stop() {
        ChromecastRemoteController chromecastRemoteController = this.remoteController;
        if (chromecastRemoteController == null) {
            return;
        }
        chromecastRemoteController.stop();
    }

    @Override
    public void stop(@NonNull ChromeCastMessage chromeCastMessage) {
        if (this.remoteController == null) {
            return;
        }
        // The message is serialized with Gson and reparsed as a JSONObject for the remote
        // controller; if that parse throws, no stop is sent.
        String json = IGsonFactory.Impl.get().getInstance().toJson(chromeCastMessage);
        try {
            ChromecastRemoteController chromecastRemoteController = this.remoteController;
            JSONObject jsonObject = new JSONObject(json);
            chromecastRemoteController.stop(jsonObject);
        } catch (JSONException e) {
            e.getMessage();
        }
    }

    @Override
    public void scrub(long position) {
        ChromecastRemoteController chromecastRemoteController = this.remoteController;
        if (chromecastRemoteController == null) {
            return;
        }
        chromecastRemoteController.seek(position);
    }

    @Override
    public void shift(long offset) {
        ChromecastRemoteController chromecastRemoteController = this.remoteController;
        if (chromecastRemoteController == null) {
            return;
        }
        chromecastRemoteController.shift(offset);
    }

    @Override
    public void sendMessage(@NonNull ChromeCastMessage chromeCastMessage) {
        // The JSON is built on the calling thread, but the connection check and send run later on
        // the main thread, so a session that has dropped by then causes the message to be
        // discarded silently.
        final String json = IGsonFactory.Impl.get().getInstance().toJson(chromeCastMessage);
        this.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                if (ChromeCastControllerImpl.this.castSession != null && ChromeCastControllerImpl.this.castSession.isConnected()) {
                    CastSession castSession = ChromeCastControllerImpl.this.castSession;
                    castSession.sendMessage(CommunicationChannel.getNamespace(), json);
                }
            }
        });
    }

    @Override
    public void sendError(@NotNull final CastError castError) {
        // External errors reach player subscribers through onIdleError, the same callback used for
        // receiver idle errors, but posted on the main thread.
        this.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                for (IChromecastPlayerListener iChromecastPlayerListener : ChromeCastControllerImpl.this.playerListeners) {
                    iChromecastPlayerListener.onIdleError(castError);
                }
            }
        });
    }

    @Override
    public ChromeCastMedia getActiveMedia() {
        return this.activeMedia;
    }

    @Override
    public void sendMediaTracks(@NonNull long[] trackIds) {
        // Track selection is ignored until a remote controller exists; the ids are handed over
        // unchanged.
        if (this.remoteController == null) {
            return;
        }
        this.remoteController.setMediaTracks(trackIds);
    }

    @Override
    public void updateVolume(final double volume) {
        // The null check happens on the caller's thread, while the volume is set later on the main
        // thread; an IOException from setVolume is ignored, so a failed change leaves the old
        // level in place.
        if (this.castSession == null) {
            return;
        }
        this.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    ChromeCastControllerImpl.this.castSession.setVolume(volume);
                } catch (IOException unused) {
                    String tag = ChromeCastControllerImpl.TAG;
                }
            }
        });
    }

    @Override
    public double getVolume() {
        CastSession castSession = this.castSession;
        // Volume is read only when a session with a device is connected or connecting; otherwise
        // 0.0 is returned, which callers cannot tell apart from a muted receiver.
        if (castSession != null && castSession.getCastDevice() != null && (this.castSession.isConnected() || this.castSession.isConnecting())) {
            return this.castSession.getVolume();
        }
        return 0.0d;
    }

    @Override
    public void refreshMediaStatus() {
        ChromecastRemoteController chromecastRemoteController = this.remoteController;
        if (chromecastRemoteController == null) {
            return;
        }
        // Reads the latest status straight from the remote media client and, if there is one,
        // replays it through the listener in the order progress, media status, player state, so
        // subscribers are brought up to date without waiting for the receiver.
        chromecastRemoteController.mediaStatus = chromecastRemoteController.remoteMediaClient.getMediaStatus();
        if (chromecastRemoteController.mediaStatus != null) {
            chromecastRemoteController.listener.onPlayerProgressUpdated(chromecastRemoteController.remoteMediaClient.getApproximateStreamPosition(), chromecastRemoteController.remoteMediaClient.getStreamDuration());
            chromecastRemoteController.listener.onPlayerMediaStatusUpdated(chromecastRemoteController.mediaStatus);
            // The player state is stored on the remote controller before it is passed to
            // updatePlayerState.
            chromecastRemoteController.updatePlayerState(chromecastRemoteController.playerState = chromecastRemoteController.remoteMediaClient.getPlayerState());
        }
    }

    @Override
    public ChromeCastDevice getConnectedDevice() {
        return this.connectedDevice;
    }

    /**
     * Any previous controller is released before the new one is built, so at most one remote
     * controller holds this controller's listener at a time.
     */
    private void attachRemoteClient(@NonNull RemoteMediaClient remoteMediaClient) {
        ChromecastRemoteController chromecastRemoteController = this.remoteController;
        if (chromecastRemoteController != null) {
            chromecastRemoteController.release();
            this.remoteController = null;
        }
        this.remoteController = new ChromecastRemoteController(remoteMediaClient);
        this.remoteController.listener = this.remoteListener;
    }

    private void attachCastListeners(CastSession castSession) {
        if (castSession == null) {
            return;
        }
        try {
            // The channel and volume listener are registered on each call; removing the volume
            // listener first keeps repeated calls from the constructor and several session
            // callbacks from registering it twice.
            castSession.setMessageReceivedCallbacks(CommunicationChannel.getNamespace(), this.communicationChannel);
            castSession.removeCastListener(this.volumeListener);
            castSession.addCastListener(this.volumeListener);
        } catch (IOException unused) {
        }
    }

    private void updateCastDevice(CastSession castSession) {
        // With no session or no device the connected device is cleared; otherwise a new
        // ChromeCastDevice is built from the device's id and friendly name on each call.
        if (castSession == null || castSession.getCastDevice() == null) {
            this.connectedDevice = null;
            return;
        }
        CastDevice castDevice = castSession.getCastDevice();
        this.connectedDevice = new ChromeCastDevice(castDevice.getDeviceId(), castDevice.getFriendlyName());
    }
}
