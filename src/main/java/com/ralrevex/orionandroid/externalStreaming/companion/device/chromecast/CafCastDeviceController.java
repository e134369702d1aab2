/*
 * Drives cast playback through ChromeCastCafControllerService and relays cast-controller events to
 * the external-device listener. initPlayback binds the service and, if the binder has not arrived
 * yet, stores the params so that onServiceConnected can start them. On session start,
 * SessionListener records the connected device, binds the service and sends a session message,
 * authenticated when logged in and anonymous otherwise. On session end or failure it clears the
 * device and unbinds. PlayerListener maps playback states, errors and metadata to listener calls
 * and refreshes the language capabilities. The fields bound and pendingParams are shared by
 * initPlayback, the service connection and unbinding.
 */
package com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.NonNull;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.chromecastcore.IChromeCastController;
import com.ralrevex.orionandroid.chromecastcore.IChromecastCommunicationListener;
import com.ralrevex.orionandroid.chromecastcore.IChromecastPlayerListener;
import com.ralrevex.orionandroid.chromecastcore.IChromecastSessionListener;
import com.ralrevex.orionandroid.chromecastcore.model.ChromeCastDevice;
import com.ralrevex.orionandroid.chromecastcore.model.ChromeCastMessage;
import com.ralrevex.orionandroid.chromecastcore.model.ChromeCastRemoteStatus;
import heartbeat2.SessionState;
import com.ralrevex.orionandroid.chromecastcore.model.error.CastError;
import app.cast.error.ErrorLevel;
import com.ralrevex.orionandroid.chromecastcore.model.media.ChromeCastMedia;
import com.ralrevex.orionandroid.chromecastcore.model.media.ChromeCastPushMedia;
import com.ralrevex.orionandroid.executors.IAliveUpdate;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.externalStreaming.companion.device.ExternalDevice;
import com.ralrevex.orionandroid.externalStreaming.companion.device.ExternalDeviceStatus;
import com.ralrevex.orionandroid.externalStreaming.companion.device.ExternalPlayerParams;
import com.ralrevex.orionandroid.externalStreaming.companion.device.ExternalPlayerStatus;
import com.ralrevex.orionandroid.externalStreaming.companion.device.ExternalSessionStatus;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.player.language.ILanguageProvider;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.companiondevice.CastPlayerInterruptionModel;

import org.json.JSONException;
import org.json.JSONObject;

public class CafCastDeviceController extends BaseCastDeviceController {

    /**
     * Assigned only in onServiceConnected; while it is null, initPlayback parks its params in
     * pendingParams instead of starting playback.
     */
    private ChromeCastCafControllerService cafService;

    /**
     * True from bindService until unbind. It guards unbindService, which
     * throws IllegalArgumentException for a connection that is not bound.
     */
    private boolean bound;

    /** Playback requested before the service connected; started from onServiceConnected. */
    private ExternalPlayerParams pendingParams;

    public CafCastDeviceController(Context context, IChromeCastController castController) {
        super(context, castController);
    }

    @Override
    public void initPlayback(ExternalPlayerParams params) {
        // A null params object is ignored before any binding takes place.
        if (params == null) {
            return;
        }
        Intent intent = new Intent(context, ChromeCastCafControllerService.class);
        // BIND_AUTO_CREATE creates the service if needed, and the binder arrives later,
        // asynchronously, through serviceConnection.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        bound = true;
        // Only the latest request is kept: a second call made before the connection overwrites the
        // earlier pending params.
        if (cafService == null) {
            pendingParams = params;
            return;
        }
        cafService.initPlayback(params.getId(), params.getType(), params.getStartPosition());
    }

    @Override
    public String getPlayerMetadataId() {
        // Returns an empty string when no media is active, so callers never receive null.
        if (castController.getActiveMedia() == null) {
            return "";
        }
        return castController.getActiveMedia()
                .getContentId();
    }

    @Override
    public int getPlayerMetadataType() {
        ChromeCastMedia activeMedia = castController.getActiveMedia();
        // With no active media, null is passed and parseAssetType falls back to the VOD code 4.
        return parseAssetType(activeMedia == null ? null : activeMedia.getCustomData());
    }

    @Override
    public void onSubtitlesSelected(long[] trackIds) {
        // Both subtitle and audio selections send the same track-id array, because the receiver
        // applies them all as one set of active tracks.
        castController.sendMediaTracks(trackIds);
    }

    @Override
    public void onAudioSelected(long[] trackIds) {
        castController.sendMediaTracks(trackIds);
    }

    @Override
    protected IChromecastSessionListener getSessionListener() {
        // Each call creates a new listener; the base constructor calls each getter once and
        // registers the result.
        return new SessionListener();
    }

    @Override
    protected IChromecastCommunicationListener getCommunicationListener() {
        return new CommunicationListener();
    }

    @Override
    protected IChromecastPlayerListener getPlayerListener() {
        return new PlayerListener();
    }

    // Maps the cast asset type to the player metadata type code, falling back to the VOD code (4)
    private static int parseAssetType(JSONObject customData) {
        if (customData == null) {
            return 4;
        }

        // A missing assetType key makes getString throw JSONException, which is logged before
        // falling through to 4. The match is case-sensitive, so {"assetType":"replay"} gives 1 but
        // "LIVE" gives 4.
        try {
            switch (customData.getString("assetType")) {
                case "vod":
                    return 4;
                case "live":
                    return 0;
                case "replay":
                    return 1;
                case "startover":
                    return 3;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 4;
    }

    /**
     * Turns cast session states into listener calls and ties service binding to the session
     * lifetime.
     */
    final class SessionListener
            implements IChromecastSessionListener {

        @Override
        public final void onSessionStatusUpdated(@NonNull SessionState status) {
            switch (status) {
                case ENDING:
                    listener.onSessionStatusUpdated(
                            "Chromecast",
                            ExternalSessionStatus.ENDING);
                    break;
                case STARTED:
                    // If the controller reports no device, STARTED returns early: the listener
                    // gets no STARTED update, the service is not bound and no session message is
                    // sent.
                    ChromeCastDevice connectedDevice = castController.getConnectedDevice();

                    if (connectedDevice == null) {
                        return;
                    }

                    CafCastDeviceController.this.connectedDevice = new ExternalDevice(
                            connectedDevice.getId(),
                            connectedDevice.getName(),
                            ExternalDeviceStatus.ONLINE_RUNNING);
                    listener.onSessionStatusUpdated(
                            "Chromecast",
                            ExternalSessionStatus.STARTED);

                    Intent intent = new Intent(context, ChromeCastCafControllerService.class);
                    // Binds on session start so the service may already be connected by the time
                    // initPlayback runs, letting playback start without waiting.
                    context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                    bound = true;

                    // A logged-in user's device token is fetched asynchronously before the auth
                    // message is sent, while an anonymous session message is sent at once.
                    if (HorizonConfig.getInstance()
                            .isLoggedIn()) {
                        ChromeCastDevice connectedDevice1 = castController.getConnectedDevice();
                        if (connectedDevice1 != null) {
                            // The token request is keyed by the cast device id; the callback's
                            // isAlive reports whether the session is still STARTING or STARTED.
                            IViewModelFactory.Impl.get()
                                    .getDeviceAuthorizationToken(connectedDevice1.getId())
                                    .enqueueAutoUnsubscribe(new IAliveUpdate() {

                                        @Override
                                        public void onResult(Object payload) {
                                            // The payload is cast directly to String and used as
                                            // the token.
                                            String AUTH_TOKEN = (String) payload;
                                            // The device is read again because it may have changed
                                            // or gone away while the token was being fetched; with
                                            // no device, nothing is sent.
                                            ChromeCastDevice connectedDevice2 = castController.getConnectedDevice();
                                            if (connectedDevice2 != null) {
                                                String countryCode = HorizonConfig.getInstance()
                                                        .getCountryCode();
                                                String languageCode = HorizonConfig.getInstance()
                                                        .getOESPLanguage();
                                                castController.sendMessage(CommunicationUtils.generateSessionAuthMessage(
                                                        countryCode,
                                                        languageCode,
                                                        AUTH_TOKEN,
                                                        connectedDevice2.getId()));
                                            }
                                        }

                                        @Override
                                        public boolean isAlive() {
                                            return castController.getSessionStatus() == SessionState.STARTING
                                                    || castController.getSessionStatus() == SessionState.STARTED;
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            // If the token cannot be fetched, the cast session is
                                            // disconnected rather than left unauthenticated.
                                            castController.disconnect();
                                        }
                                    });
                        }
                    } else {
                        String countryCode = HorizonConfig.getInstance()
                                .getCountryCode();
                        String languageCode = HorizonConfig.getInstance()
                                .getOESPLanguage();
                        castController.sendMessage(CommunicationUtils.generateAnonymousSessionMessage(countryCode, languageCode));
                    }

                    break;
                case STARTING:
                    listener.onSessionStatusUpdated(
                            "Chromecast",
                            ExternalSessionStatus.STARTING);
                    break;
                case ENDED:
                    // ENDED clears the device, informs the listener, removes any error
                    // notification and releases the service binding.
                    CafCastDeviceController.this.connectedDevice = null;
                    listener.onSessionStatusUpdated(
                            "Chromecast",
                            ExternalSessionStatus.ENDED);
                    ChromeCastUtils.cancelNotification(context);
                    unbindCafService();
                    break;
                // UNKNOWN and any other state are ignored here.
                default:
                    break;
            }
        }

        @Override
        public final void onSessionStatusFailed(@NonNull CastError.CastDomainError error) {
            // Failure runs the same cleanup as ENDED but reports the error code through
            // onSessionStatusFailed.
            CafCastDeviceController.this.connectedDevice = null;
            listener.onSessionStatusFailed(
                    "Chromecast",
                    error.getCode());
            ChromeCastUtils.cancelNotification(context);
            unbindCafService();
        }

        private void unbindCafService() {
            // unbindService throws for a connection that is not bound, hence the flag. Clearing
            // pendingParams stops a stale request from starting when the service is bound again
            // later.
            if (bound) {
                context.unbindService(serviceConnection);
                bound = false;
                pendingParams = null;
            }
        }
    }

    /**
     * Forwards receiver player events to the listener, mapping states and errors and refreshing
     * language data when metadata changes.
     */
    final class PlayerListener
            implements IChromecastPlayerListener {

        @Override
        public final void onVolumeUpdated() {
            listener.onPlayerVolumeUpdated();
        }

        @Override
        public final void onIdleError(@NonNull CastError castError) {
            // Domain errors always use reason 0 and a message containing their numeric code.
            // General errors pick the reason from their type: 1 for parental or adult PIN, 2 for
            // unregistered, 3 for action limit, 4 for device limit and 0 otherwise. Any other
            // CastError subtype produces nothing.
            if (castError instanceof CastError.CastDomainError) {
                CastError.CastDomainError domainError = (CastError.CastDomainError) castError;
                showError(
                        0,
                        context.getString(R.string.COMPANION_DEVICE_CHROMECAST_ERROR_MESSAGE_WITH_CODE,
                                String.valueOf(domainError.getCode())),
                        domainError.getCode(),
                        domainError.getLevel());
            } else if (castError instanceof CastError.CastGeneralError) {
                CastError.CastGeneralError generalError = (CastError.CastGeneralError) castError;
                int code = generalError.getCode();
                ErrorLevel level = generalError.getLevel();
                switch (generalError.getType()) {
                    case PARENTAL_PIN:
                        showError(
                                1,
                                context.getString(R.string.CHROMECAST_PARENTAL_CREDENTIAL_VERIFICATION),
                                code,
                                level);
                        break;
                    case ADULT_PIN:
                        showError(
                                1,
                                context.getString(R.string.CHROMECAST_ADULT_CREDENTIAL_VERIFICATION),
                                code,
                                level);
                        break;
                    case DEVICE_UNREGISTERED:
                        showError(
                                2,
                                context.getString(R.string.CHROMECAST_DEVICE_UNREGISTERED),
                                code,
                                level);
                        break;
                    case DEVICE_ACTION_LIMIT_REACHED:
                        showError(
                                3,
                                context.getString(R.string.CHROMECAST_DEVICE_UNREGISTERED_ACTIONLIMITREACHED,
                                        generalError.getMessageParam()),
                                code,
                                level);
                        break;
                    case DEVICE_LIMIT_REACHED:
                        showError(
                                4,
                                context.getString(R.string.CHROMECAST_DEVICE_UNREGISTERED_DEVICELIMITREACHED),
                                code,
                                level);
                        break;
                    default:
                        showError(
                                0,
                                context.getString(R.string.COMPANION_DEVICE_CHROMECAST_ERROR_MESSAGE),
                                code,
                                level);
                        break;
                }
            }
        }

        /**
         * The first argument becomes the interruption reason and errorCode the error code. FATAL
         * posts a notification and interrupts the player, WARNING only passes the text on, and
         * every other level is dropped.
         */
        private void showError(int code, String string, int errorCode, ErrorLevel level) {
            switch (level) {
                case FATAL:
                    ChromeCastUtils.showNotification(context, string);
                    listener.onPlayerInterrupted(CastPlayerInterruptionModel.builder()
                            .setReason(code)
                            .setMessage(string)
                            .setCode(errorCode)
                            .build());
                    break;
                case WARNING:
                    listener.onPlayerWarning(string);
                    break;
                default:
                    break;
            }
        }

        @Override
        public final void onStateUpdated(@NonNull ChromeCastRemoteStatus state) {
            // Uses the same mapping as getPlayerStatus in the base class, but states without a
            // match send no update instead of UNKNOWN.
            switch (state) {
                case PAUSED:
                    listener.onPlayerStatusUpdated(ExternalPlayerStatus.PAUSED);
                    break;
                case BUFFERING_ENDED:
                    listener.onPlayerStatusUpdated(ExternalPlayerStatus.BUFFERING_ENDED);
                    break;
                case BUFFERING_STARTED:
                    listener.onPlayerStatusUpdated(ExternalPlayerStatus.BUFFERING_STARTED);
                    break;
                case IDLE:
                    listener.onPlayerStatusUpdated(ExternalPlayerStatus.FINISHED);
                    break;
                case PLAYED:
                    listener.onPlayerStatusUpdated(ExternalPlayerStatus.RESUMED);
                    break;
                case STOPPED:
                    listener.onPlayerStatusUpdated(ExternalPlayerStatus.STOPPED);
                    break;
                default:
                    break;
            }
        }

        @Override
        public final void onProgressUpdated(long currentPosition, long duration) {
            // The middle progress argument is always passed as 0.
            listener.onPlayerProgressUpdated(currentPosition, 0, duration);
        }

        @Override
        public final void onMetadataUpdated(@NonNull ChromeCastMedia media) {
            // The new media is compared with what the controller reports as active. For example,
            // active id "A" with incoming "B", or no active media at all, triggers INITIALIZED.
            // Incoming "A" again only refreshes the tracks and metadata.
            ChromeCastMedia prevMetadata = castController.getActiveMedia();

            // media is annotated @NonNull, but the null checks below still guard against a null
            // argument.
            boolean hasContent = media != null;
            boolean newContent = prevMetadata == null && media != null;
            boolean contentChange = hasContent && prevMetadata != null &&
                    !StringUtil.isEquals(prevMetadata.getContentId(), media.getContentId());

            if (newContent || contentChange) {
                listener.onPlayerStatusUpdated(ExternalPlayerStatus.INITIALIZED);
            }

            if (hasContent) {
                // The order matters: track data is set first, then the language store is updated
                // from it, then preselection runs, so each step sees the new tracks.
                langCapabilities.setTrackData(media.getActiveMediaTrackIds(), media.getMediaTracks());
                ILanguageProvider lanProvider = langCapabilities.getLangProvider();
                lanProvider.updateStore(context, langCapabilities);
                langCapabilities.preselectLanguages();
                // The metadata type comes from the media's custom data, using the same codes as
                // getPlayerMetadataType.
                listener.onPlayerMetadataUpdated(media.getContentId(), parseAssetType(media.getCustomData()));
            }
        }
    }

    final class CommunicationListener
            implements IChromecastCommunicationListener {

        @Override
        public final void onCommunicationMessageReceived(@NonNull ChromeCastMessage message) {
            String event = message.getEvent();
            // Messages with a null or empty event are ignored.
            if (StringUtil.isEmpty(event)) {
                return;
            }
            switch (event) {
                // The receiver asks for authentication; this repeats the STARTED flow, with a
                // token when logged in and an anonymous message otherwise. Other events are
                // ignored.
                case "sessionAuthTokenRequired":
                    if (HorizonConfig.getInstance()
                            .isLoggedIn()) {
                        ChromeCastDevice connectedDevice = castController.getConnectedDevice();
                        if (connectedDevice != null) {
                            IViewModelFactory.Impl.get()
                                    .getDeviceAuthorizationToken(connectedDevice.getId())
                                    .enqueueAutoUnsubscribe(new IAliveUpdate() {

                                        @Override
                                        public void onResult(Object payload) {
                                            String AUTH_TOKEN = (String) payload;
                                            ChromeCastDevice connectedDevice2 = castController.getConnectedDevice();
                                            if (connectedDevice2 != null) {
                                                String countryCode = HorizonConfig.getInstance()
                                                        .getCountryCode();
                                                String languageCode = HorizonConfig.getInstance()
                                                        .getOESPLanguage();
                                                castController.sendMessage(CommunicationUtils.generateSessionAuthMessage(
                                                        countryCode,
                                                        languageCode,
                                                        AUTH_TOKEN,
                                                        connectedDevice2.getId()));
                                            }
                                        }

                                        @Override
                                        public boolean isAlive() {
                                            return castController.getSessionStatus() == SessionState.STARTING
                                                    || castController.getSessionStatus() == SessionState.STARTED;
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            castController.disconnect();
                                        }
                                    });
                        }
                    } else {
                        String countryCode = HorizonConfig.getInstance()
                                .getCountryCode();
                        String languageCode = HorizonConfig.getInstance()
                                .getOESPLanguage();
                        castController.sendMessage(CommunicationUtils.generateAnonymousSessionMessage(countryCode, languageCode));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Initialized after the super constructor has finished; the listeners read it only when cast
     * events arrive, by which point it is set.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public final void onServiceConnected(ComponentName className, IBinder service) {
            // Assumes the binder is the service's local CafBinder, meaning the service runs in
            // this process.
            ChromeCastCafControllerService.CafBinder binder = (ChromeCastCafControllerService.CafBinder) service;
            cafService = binder.getService();
            // The service drives the cast controller through this callback: start clears any error
            // notification and then starts the media, and stopWithError forwards the error.
            cafService.setListener(new ChromeCastCafControllerService.IChromeCastPlayerController() {

                @Override
                public void start(ChromeCastPushMedia media, long position) {
                    ChromeCastUtils.cancelNotification(context);
                    castController.start(media, position);
                }

                @Override
                public void stopWithError(CastError error) {
                    castController.sendError(error);
                }
            });
            bound = true;
            // The pending params are cleared before use, so a queued request starts only once,
            // even if the connection is delivered again.
            if (pendingParams != null) {
                ExternalPlayerParams params = pendingParams;
                pendingParams = null;
                cafService.initPlayback(params.getId(), params.getType(), params.getStartPosition());
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName arg0) {
            // The binding stays registered and reconnects, so bound stays set for unbindCafService.
        }
    };
}
