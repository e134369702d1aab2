/*
 * Bridges app playback requests to a Chromecast session and turns cast callbacks into listener
 * events. Commands for starting playback, scrubbing and audio selection go to
 * ChromeCastControllerService, either by intent or through ChromeCastJobScheduler, while subtitle
 * tracks go straight to the cast controller. Three inner listeners share the inherited context,
 * castController, listener, connectedDevice and langCapabilities fields. They map session,
 * message, player state and error callbacks onto the app's external-device statuses. Playback id
 * and type are read from the active media's custom JSON data.
 */
package com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.chromecast.ChromeCastJobScheduler;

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
import app.chromecast2.StreamType;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.externalStreaming.companion.device.ExternalDevice;
import com.ralrevex.orionandroid.externalStreaming.companion.device.ExternalDeviceStatus;
import com.ralrevex.orionandroid.externalStreaming.companion.device.ExternalPlayerParams;
import com.ralrevex.orionandroid.externalStreaming.companion.device.ExternalPlayerStatus;
import com.ralrevex.orionandroid.externalStreaming.companion.device.ExternalSessionStatus;
import com.ralrevex.orionandroid.viewmodel.companiondevice.CastPlayerInterruptionModel;

import org.json.JSONException;
import org.json.JSONObject;

public class LegacyCastDeviceController extends BaseCastDeviceController {
    public LegacyCastDeviceController(Context context, IChromeCastController controller) {
        super(context, controller);
    }

    @Override
    public void initPlayback(ExternalPlayerParams params) {
        // A null params object is ignored, so no service is started.
        if (params == null) {
            return;
        }
        // Playback setup runs inside ChromeCastControllerService; the id, type and start position
        // travel as intent extras under the ACTION_INIT_PLAYER action.
        Intent intent = new Intent(context, ChromeCastControllerService.class);
        intent.setAction("com.ralrevex.orionandroid.chromecast.ACTION_INIT_PLAYER");
        intent.putExtra("CHROMECAST_PLAYBACK_ID", params.getId());
        intent.putExtra("CHROMECAST_PLAYBACK_TYPE", params.getType());
        intent.putExtra("CHROMECAST_PLAYBACK_START_POSITION", params.getStartPosition());
        context.startService(intent);
    }

    @Override
    public void scrub(long position) {
        // The superclass runs first, then the scheduled ACTION_SCRUB action follows.
        super.scrub(position);
        ChromeCastJobScheduler.scheduleAction(context, "com.ralrevex.orionandroid.chromecast.ACTION_SCRUB");
    }

    @Override
    public void shift(long offset) {
        // A relative shift schedules the same ACTION_SCRUB action that an absolute scrub does.
        super.shift(offset);
        ChromeCastJobScheduler.scheduleAction(context, "com.ralrevex.orionandroid.chromecast.ACTION_SCRUB");
    }

    @Override
    public void onSubtitlesSelected(long[] tracks) {
        // Subtitle track ids go directly to the cast controller instead of through the job
        // scheduler.
        castController.sendMediaTracks(tracks);
    }

    @Override
    public void onAudioSelected(long[] tracks) {
        // Audio selection is handed to the job scheduler under its own action name.
        ChromeCastJobScheduler.scheduleAction(context,
                "com.ralrevex.orionandroid.chromecast.ACTION_AUDIO_SELECTED");
    }

    /**
     * Each call builds a new listener instance; the inner classes read and write this controller's
     * inherited fields.
     */
    @Override
    protected IChromecastSessionListener getSessionListener() {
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

    @Override
    public String getPlayerMetadataId() {
        ChromeCastMedia activeMedia = castController.getActiveMedia();
        // Without active media, null is passed on, so the id comes back as an empty string.
        return extractPlaybackId(activeMedia != null ? activeMedia.getCustomData() : null);
    }

    @Override
    public int getPlayerMetadataType() {
        ChromeCastMedia activeMedia = castController.getActiveMedia();
        return getPlaybackType(activeMedia != null ? activeMedia.getCustomData() : null);
    }

    /**
     * Returns an empty string when the object is null or has no string-readable playbackId key, so
     * callers never receive null.
     */
    private static String extractPlaybackId(final JSONObject obj) {
        try {
            return obj != null ? obj.getString("playbackId") : "";
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Both start-over flags are checked before the stored playbackType, and replay wins when both
     * are set. For example, {"replaystartover":true,"ndvrstartover":true} gives 3,
     * {"playbackType":2} gives 2, and null data or a missing playbackType gives 4.
     */
    public int getPlaybackType(final JSONObject object) {
        if (object == null) {
            return 4;
        }
        try {
            // The flag helpers catch their own JSONException, so the catch below only handles a
            // failed getInt on playbackType.
            if (isReplayStartOver(object)) {
                return 3;
            }
            if (isNdvrStartOver(object)) {
                return 5;
            }
            return object.getInt("playbackType");
        } catch (JSONException ex) {
            return 4;
        }
    }

    /* package */
    static boolean isNdvrStartOver(final JSONObject object) {
        // Returns the ndvrstartover value, or false when the object is null or the key is missing
        // or not a boolean. org.json getBoolean also accepts the strings "true" and "false".
        boolean isNdvrStartOver = false;
        if (object != null) {
            try {
                isNdvrStartOver = object.getBoolean("ndvrstartover");
            } catch (JSONException ex) {
                return false;
            }
            if (isNdvrStartOver) {
                return true;
            }
        }
        return isNdvrStartOver;
    }

    /* package */
    static boolean isReplayStartOver(final JSONObject object) {
        // Same rules as isNdvrStartOver, applied to the replaystartover key.
        boolean isReplayStartOver = false;
        if (object != null) {
            try {
                isReplayStartOver = object.getBoolean("replaystartover");
            } catch (JSONException ex) {
                return false;
            }
            if (isReplayStartOver) {
                return true;
            }
        }
        return isReplayStartOver;
    }

    /**
     * Turns cast player callbacks into listener calls on player volume, status, progress, metadata
     * and errors.
     */
    final class PlayerListener implements IChromecastPlayerListener {
        @Override
        public void onVolumeUpdated() {
            listener.onPlayerVolumeUpdated();
        }

        @Override
        public void onIdleError(@NonNull CastError e) {
            // Domain errors always use reason 0 and put their numeric code into the message text.
            // Errors of any other subclass than the two checked here produce no callback.
            if (e instanceof CastError.CastDomainError) {
                final CastError.CastDomainError castError = (CastError.CastDomainError) e;
                showError(0,
                        context.getString(R.string.COMPANION_DEVICE_CHROMECAST_ERROR_MESSAGE_WITH_CODE, String.valueOf(castError.getCode())),
                        castError.getCode(),
                        castError.getLevel());
            } else if (e instanceof CastError.CastGeneralError) {
                final CastError.CastGeneralError castError = (CastError.CastGeneralError) e;
                int code = castError.getCode();
                ErrorLevel level = castError.getLevel();
                // The reason number picked for each general error type is passed unchanged into
                // the interruption model; DEVICE_ACTION_LIMIT_REACHED also formats the error's
                // message parameter into its text.
                switch (castError.getType()) {
                    case PARENTAL_PIN:
                        showError(1,
                                context.getString(R.string.CHROMECAST_PARENTAL_CREDENTIAL_VERIFICATION),
                                code, level
                        );
                        break;
                    case ADULT_PIN:
                        showError(1,
                                context.getString(R.string.CHROMECAST_ADULT_CREDENTIAL_VERIFICATION),
                                code, level
                        );
                        break;
                    case DEVICE_UNREGISTERED:
                        showError(2,
                                context.getString(R.string.CHROMECAST_DEVICE_UNREGISTERED),
                                code, level
                        );
                        break;
                    case DEVICE_ACTION_LIMIT_REACHED:
                        showError(3,
                                context.getString(R.string.CHROMECAST_DEVICE_UNREGISTERED_ACTIONLIMITREACHED, castError.getMessageParam()),
                                code, level
                        );
                        break;
                    case DEVICE_LIMIT_REACHED:
                        showError(4,
                                context.getString(R.string.CHROMECAST_DEVICE_UNREGISTERED_DEVICELIMITREACHED),
                                code, level
                        );
                        break;
                    default:
                        showError(0,
                                context.getString(R.string.COMPANION_DEVICE_CHROMECAST_ERROR_MESSAGE),
                                code, level
                        );
                        break;
                }
            }
        }

        /**
         * The error level alone decides the outcome. WARNING forwards only the message, dropping
         * reason and code, and FATAL builds an interruption model carrying all three.
         */
        private void showError(int reason, String message, int code, ErrorLevel level) {
            switch (level) {
                case WARNING:
                    listener.onPlayerWarning(message);
                    break;
                case FATAL:
                    listener.onPlayerInterrupted(CastPlayerInterruptionModel.builder()
                            .setReason(reason)
                            .setMessage(message)
                            .setCode(code)
                            .build());
                    break;
                // Levels other than WARNING and FATAL produce no listener call.
                default:
                    break;
            }
        }

        @Override
        public void onStateUpdated(ChromeCastRemoteStatus status) {
            switch (status) {
                case BUFFERING_ENDED:
                    listener.onPlayerStatusUpdated(ExternalPlayerStatus.BUFFERING_ENDED);
                    break;
                case BUFFERING_STARTED:
                    listener.onPlayerStatusUpdated(ExternalPlayerStatus.BUFFERING_STARTED);
                    break;
                // An idle remote player is reported as finished, and PLAYED is reported as
                // resumed.
                case IDLE:
                    listener.onPlayerStatusUpdated(ExternalPlayerStatus.FINISHED);
                    break;
                case PAUSED:
                    listener.onPlayerStatusUpdated(ExternalPlayerStatus.PAUSED);
                    break;
                case PLAYED:
                    listener.onPlayerStatusUpdated(ExternalPlayerStatus.RESUMED);
                    break;
                case STOPPED:
                    listener.onPlayerStatusUpdated(ExternalPlayerStatus.STOPPED);
                    break;
                default:
                    listener.onPlayerStatusUpdated(ExternalPlayerStatus.UNKNOWN);
            }
        }

        @Override
        public void onProgressUpdated(long progress, long duration) {
            // Progress is only reported while the controller has active media.
            ChromeCastMedia chromeCastMedia = castController.getActiveMedia();
            if (chromeCastMedia == null) {
                return;
            }

            final JSONObject customData = chromeCastMedia.getCustomData();
            // Outside start-over playback, startOverDuration stays 0 and the reported duration is
            // passed through as-is.
            long startOverDuration = 0L;
            // For start-over content, the cast-reported duration is treated as the start-over
            // window and the full length comes from totalDuration. For example, a reported 1800000
            // with totalDuration 7200000 yields (progress, 1800000, 7200000).
            if (isReplayStartOver(customData) || isNdvrStartOver(customData)) {
                startOverDuration = duration;
                try {
                    // If totalDuration is missing, both durations keep the reported value.
                    duration = chromeCastMedia.getCustomData().getLong("totalDuration");
                } catch (JSONException e) {
                    // keep the reported duration as the total one
                }
            }

            // The order is progress, start-over duration, then total duration.
            listener.onPlayerProgressUpdated(progress, startOverDuration, duration);
        }

        /**
         * Compares the incoming media with the controller's current active media to decide whether
         * to signal INITIALIZED, then refreshes language tracks for any non-null media.
         */
        @Override
        public void onMetadataUpdated(ChromeCastMedia media) {
            boolean shouldUpdateStatus = false;
            ChromeCastMedia activeMedia = castController.getActiveMedia();
            // Despite its name, this flag is true for any non-null media, whether or not it
            // differs from the active one.
            boolean mediaChanged = media != null;
            boolean activeMediaAbsent = activeMedia == null && media != null;
            boolean contentIdUpdated = mediaChanged && activeMedia != null &&
                    !StringUtil.isEquals(activeMedia.getContentId(), media.getContentId());
            // For live streams the content id can stay the same, so a change in the playback extra
            // id in custom data also counts as new media.
            boolean mediaWasntIntialized = mediaChanged && activeMedia != null &&
                    activeMedia.getStreamType() == StreamType.LIVE &&
                    !StringUtil.isEquals(ChromeCastControllerService.Companion.extractPlaybackExtraId(media.getCustomData()), ChromeCastControllerService.Companion.extractPlaybackExtraId(activeMedia.getCustomData()));
            // Any one of these three conditions emits INITIALIZED once; a null media argument
            // never does.
            if (activeMediaAbsent || contentIdUpdated || mediaWasntIntialized) {
                shouldUpdateStatus = true;
            }
            if (shouldUpdateStatus) {
                listener.onPlayerStatusUpdated(ExternalPlayerStatus.INITIALIZED);
            }

            // Track data must be set before the store update and preselection, because both read
            // the same langCapabilities state. The metadata callback comes last, with the id and
            // type taken from the incoming media.
            if (mediaChanged) {
                langCapabilities.setTrackData(media.getActiveMediaTrackIds(), media.getMediaTracks());
                langCapabilities.getLangProvider().updateStore(context, langCapabilities);
                langCapabilities.preselectLanguages();

                listener.onPlayerMetadataUpdated(extractPlaybackId(media.getCustomData()), getPlaybackType(media.getCustomData()));
            }
        }
    }

    /**
     * Handles custom messages from the receiver by their event name; unknown events are ignored.
     */
    final class CommunicationListener implements IChromecastCommunicationListener {
        @Override
        public void onCommunicationMessageReceived(ChromeCastMessage message) {
            String event = message.getEvent();
            // An empty event string is dropped before the switch.
            if (StringUtil.isEmpty(event)) {
                return;
            }
            switch (event) {
                // A license challenge from the receiver is passed to the service with its content
                // id under ACTION_UPDATE_LICENSE.
                case "needkey": {
                    final String challenge = message.getChallenge();
                    final String contentId = message.getContentId();
                    Intent intent = new Intent(context, ChromeCastControllerService.class);
                    intent.setAction("com.ralrevex.orionandroid.chromecast.ACTION_UPDATE_LICENSE");
                    intent.putExtra("CHROMECAST_PLAYBACK_CHALLANGE", challenge);
                    intent.putExtra("CHROMECAST_PLAYBACK_CONTENT_ID", contentId);
                    context.startService(intent);
                }
                break;
                // Stores the named value first, then replies to the receiver so it can tell the
                // save finished.
                case "convivaDataSave": {
                    String convivaData = message.getConvivaValue();
                    String convivaName = message.getConvivaName();
                    CommunicationUtils.convivaPersistenceStoragePut(convivaName, convivaData);
                    castController.sendMessage(CommunicationUtils.generateConvivaDataSavedMessage(convivaName));
                }
                break;
                // Reads the stored value for the requested name and sends it back in a loaded
                // message.
                case "convivaDataLoad": {
                    String convivaName = message.getConvivaName();
                    String convivaValue = CommunicationUtils.convivaPersistenceStorageGet(convivaName);
                    castController.sendMessage(CommunicationUtils.generateConvivaDataLoadedMessage(convivaName, convivaValue));
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Tracks the session lifecycle: it keeps connectedDevice in step with the session and starts
     * or stops ChromeCastControllerService alongside it.
     */
    final class SessionListener implements IChromecastSessionListener {
        @Override
        public void onSessionStatusUpdated(SessionState status) {
            switch (status) {
                case STARTED:
                    // The connected device is read from the cast controller and wrapped as an
                    // online, running external device.
                    ChromeCastDevice device = castController.getConnectedDevice();
                    connectedDevice = new ExternalDevice(device.getId(), device.getName(), ExternalDeviceStatus.ONLINE_RUNNING);
                    listener.onSessionStatusUpdated("Chromecast", ExternalSessionStatus.STARTED);
                    // The service is started with no action here, only to keep it alive for the
                    // session's duration.
                    context.startService(new Intent(context, ChromeCastControllerService.class));
                    break;
                // Session end clears the device, notifies the listener, and stops the service;
                // session states other than STARTED and ENDED are ignored.
                case ENDED:
                    connectedDevice = null;
                    listener.onSessionStatusUpdated("Chromecast", ExternalSessionStatus.ENDED);
                    context.stopService(new Intent(context, ChromeCastControllerService.class));
                    break;
                default:
                    break;
            }
        }

        /**
         * A failed session is handled like an ended one, except the listener receives the domain
         * error code.
         */
        @Override
        public void onSessionStatusFailed(CastError.CastDomainError e) {
            connectedDevice = null;
            listener.onSessionStatusFailed("Chromecast", e.getCode());
            context.stopService(new Intent(context, ChromeCastControllerService.class));
        }
    }
}
