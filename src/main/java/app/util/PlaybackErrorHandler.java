/*
 * Routes each CastError from playback to two sinks: the optional PlaybackErrorListener, and the
 * TrackingReporter, which records it against the current session. For each error,
 * handlePlaybackError picks which of the two to call and which TrackingReporter method to use;
 * handleError does the same with null details. Tracking only happens after setSession has built a
 * PlaybackRequest, so errors that arrive before that, or after the session is reset to null, reach
 * only the listener. The TrackingReporter and the outage Notification2 are resolved lazily on
 * first use.
 */
package app.util;

import app.alerts.Notification2;
import app.alerts.NotificationListener;
import app.license.error.CastError;
import app.license.error.CastingErrorCode;
import app.license.error.LicenseError;
import app.license.error.PlaybackError;
import app.license.error.PlayerError;
import playback4.PlaybackErrorDetails;
import app.playback5.PlaybackErrorListener;
import recording.input.PlaybackRequest;
import app.recording2.RecordingUtils;
import app.tracking.TrackingReporter;
import app.tracking4.PlayerTrackingBundle;
import app.util2.AppUtils;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;

public class PlaybackErrorHandler implements zg0.d_2 {

    public final PlaybackErrorListener listener;
    /**
     * Null until setSession receives a bundle. Every tracking call below is skipped while it is
     * null.
     */
    public PlaybackRequest session;
    /**
     * Each lazy resolves its object on the first getValue() rather than at construction, though
     * getKoin() itself is called while these initializers run.
     */
    public final Lazy outageLazy = AppUtils.lazyValue(new OutageProvider(getKoin().I, null, null));
    public final Lazy controllerLazy = AppUtils.lazyValue(new ControllerProvider(getKoin().I, null, null));

    public PlaybackErrorHandler(PlaybackErrorListener listener) {
        this.listener = listener;
    }

    public final void handleError(CastError playbackError) {
        Intrinsics.checkNotNullParameter(playbackError, "playbackError");

        // Passes null details, so the listener and any outage follow-up also receive null.
        handlePlaybackError(playbackError, null);
    }

    public final void handlePlaybackError(CastError playbackError, PlaybackErrorDetails errorDetails) {
        Intrinsics.checkNotNullParameter(playbackError, "playbackError");

        // Errors are matched against the constants by identity, with == rather than equals. The
        // two LicenseError branches use instanceof to match a whole type instead.
        if (playbackError == PlaybackError.ADULT_CREDENTIAL_VERIFICATION) {
            notifyListener(playbackError, errorDetails);
            if (session != null) {
                controller().reportRecordingEvent(session);
            }
        } else if (playbackError == PlaybackError.BLACKOUT) {
            notifyListener(playbackError, errorDetails);
            if (session != null) {
                controller().reportRecordingPlay(session);
            }
        } else if (playbackError == PlaybackError.DEVICE_UNREGISTRED) {
            // The three unregistered-device errors, NO_CONNECTION, SERVER_ERROR, the LICENSE_HB
            // errors and UnknownResponseError are both passed to the listener and tracked by
            // numeric code.
            notifyListener(playbackError, errorDetails);
            reportErrorCode(playbackError.getErrorCode());
        } else if (playbackError == PlaybackError.DEVICE_UNREGISTRED_ACTION_LIMIT_REACHED) {
            notifyListener(playbackError, errorDetails);
            reportErrorCode(playbackError.getErrorCode());
        } else if (playbackError == PlaybackError.DEVICE_UNREGISTRED_DEVICE_LIMIT_REACHED) {
            notifyListener(playbackError, errorDetails);
            reportErrorCode(playbackError.getErrorCode());
        } else if (playbackError == PlayerError.NO_CONNECTION) {
            notifyListener(playbackError, errorDetails);
            reportErrorCode(playbackError.getErrorCode());
        } else if (playbackError == PlayerError.BAD_CONNECTION_LIMIT) {
            // BAD_CONNECTION_LIMIT never reaches the listener. It is only tracked, and only when a
            // session exists.
            if (session != null) {
                controller().reportRecordingUpdate(session);
            }
        } else if (playbackError == PlaybackError.IP_BLOCKED) {
            notifyListener(playbackError, errorDetails);
            if (session != null) {
                controller().reportRecordingCancel(session);
            }
        } else if (playbackError instanceof LicenseError.ConcurrencyError) {
            notifyListener(playbackError, errorDetails);
            if (session != null) {
                controller().reportDownload(session);
            }
        } else if (playbackError == PlaybackError.STB_CONCURRENCY_ERROR) {
            notifyListener(playbackError, errorDetails);
            if (session != null) {
                controller().reportRecordingStop(session);
            }
        } else if (playbackError == PlaybackError.LICENSE_ACQUIRE_CONTENT_ID) {
            // LICENSE_ACQUIRE_CONTENT_ID and AUTH_TOKEN_EXPIRED are tracked by code only, with no
            // listener call.
            reportErrorCode(playbackError.getErrorCode());
        } else if (playbackError == PlaybackError.SERVER_ERROR) {
            notifyListener(playbackError, errorDetails);
            reportErrorCode(playbackError.getErrorCode());
        } else if (playbackError == PlaybackError.STB_ONLY_ASSET) {
            // This branch and the casting, THIRD_PARTY_CHANNEL, BAD_CONNECTION and
            // VIPER_STATE_IS_NOT_HEALTHY branches only notify the listener and record nothing.
            notifyListener(playbackError, errorDetails);
        } else if (playbackError == PlayerError.THIRD_PARTY_CHANNEL) {
            notifyListener(playbackError, errorDetails);
        } else if (playbackError instanceof LicenseError.NorvaRenError) {
            notifyListener(playbackError, errorDetails);
            if (session != null) {
                controller().reportRecordingEvent(session);
            }
        } else if (playbackError == PlaybackError.GEO_BLOCKED) {
            notifyListener(playbackError, errorDetails);
            if (session != null) {
                controller().reportRecordingPause(session);
            }
        } else if (playbackError == PlaybackError.AUTH_TOKEN_EXPIRED) {
            reportErrorCode(playbackError.getErrorCode());
        } else if (playbackError == PlayerError.BAD_CONNECTION) {
            notifyListener(playbackError, errorDetails);
        } else if (playbackError == CastingErrorCode.CASTING_IN_POST_PADDING) {
            notifyListener(playbackError, errorDetails);
        } else if (playbackError == CastingErrorCode.CASTING_CHANNEL_NOT_AVAILABLE) {
            notifyListener(playbackError, errorDetails);
        } else if (playbackError == CastingErrorCode.CASTING_VIDEO_NOT_AVAILABLE) {
            notifyListener(playbackError, errorDetails);
        } else if (playbackError == PlaybackError.DISCARDED_STREAM_HEARTBEAT_TOKEN_FLOW) {
            // Both discarded-stream errors use reportRecordingResume, but only the init-token
            // error is also passed to the listener, and it is tracked before it is notified.
            if (session != null) {
                controller().reportRecordingResume(session);
            }
        } else if (playbackError == PlaybackError.DISCARDED_STREAM_INIT_TOKEN_FLOW) {
            if (session != null) {
                controller().reportRecordingResume(session);
            }
            notifyListener(playbackError, errorDetails);
        } else if (playbackError == PlayerError.VIPER_STATE_IS_NOT_HEALTHY) {
            notifyListener(playbackError, errorDetails);
        } else if (playbackError == PlaybackError.LICENSE_HB_CONTENT_ID) {
            notifyListener(playbackError, errorDetails);
            reportErrorCode(playbackError.getErrorCode());
        } else if (playbackError == PlaybackError.LICENSE_HB_TOKEN) {
            notifyListener(playbackError, errorDetails);
            reportErrorCode(playbackError.getErrorCode());
        } else if (playbackError instanceof LicenseError.UnknownResponseError) {
            notifyListener(playbackError, errorDetails);
            reportErrorCode(playbackError.getErrorCode());
        } else if (playbackError == PlaybackError.LICENSE_HB_TOKEN_EXPIRED) {
            notifyListener(playbackError, errorDetails);
            reportErrorCode(playbackError.getErrorCode());
        } else {
            // Any error not matched above is notified and tracked by code, and its code is then
            // checked against the outage notification.
            notifyListener(playbackError, errorDetails);
            reportErrorCode(playbackError.getErrorCode());

            Notification2 outage = (Notification2) outageLazy.getValue();
            // When matchesType accepts the code, a listener is attached to the notification.
            // onConfirmed then sends PlaybackError.OUTAGE with the original details to the same
            // PlaybackErrorListener, and onDismissed does nothing beyond a null check.
            Notification2 outageNotification = outage.matchesType(playbackError.getErrorCode()) ? outage : null;

            if (outageNotification != null) {
                outageNotification.addListener(new NotificationListener() {
                    @Override
                    public void onConfirmed() {
                        notifyListener(PlaybackError.OUTAGE, errorDetails);
                    }

                    @Override
                    public void onDismissed() {
                        Intrinsics.checkNotNullParameter(this, "this");
                    }

                });
            }
        }
    }

    /**
     * VOD bundles are converted with toPlaybackTrackingEvent, and other bundles with
     * createPlaybackEvent and a null second argument. A null bundle clears the session, which
     * stops all tracking.
     */
    public final void setSession(PlayerTrackingBundle playerTrackingBundle) {
        session = playerTrackingBundle != null
                ? playerTrackingBundle.isVod
                ? RecordingUtils.toPlaybackTrackingEvent(playerTrackingBundle)
                : RecordingUtils.createPlaybackEvent(playerTrackingBundle, null) : null;
    }

    /**
     * Overridable hook. With no listener the error is dropped, and this includes the later OUTAGE
     * call from the notification callback.
     */
    public void notifyListener(CastError playbackError, PlaybackErrorDetails errorDetails) {
        Intrinsics.checkNotNullParameter(playbackError, "playbackError");

        PlaybackErrorListener playbackErrorListener = listener;
        if (playbackErrorListener != null) {
            playbackErrorListener.onPlaybackError(playbackError, errorDetails);
        }
    }

    /**
     * Deferred lookup of the Notification2 used for outage matching. The qualifier and function
     * arguments are accepted but not stored, so Z always receives null for both.
     */
    public static final class OutageProvider extends Lambda implements Function0 {
        public final ih0.a $this_inject_local;

        public OutageProvider(ih0.a koinScope, Qualifier typeKey, Function0 function0) {
            super(0);
            this.$this_inject_local = koinScope;
        }

        @Override
        public final Object invoke() {
            return $this_inject_local.Z(Reflection.getOrCreateKotlinClass(Notification2.class), null, null);
        }
    }

    /**
     * Sends the numeric code together with the current session to reportRecordingResult. Nothing
     * happens without a session.
     */
    public final void reportErrorCode(int errorCode) {
        PlaybackRequest playbackRequest = session;
        if (playbackRequest != null) {
            controller().reportRecordingResult(playbackRequest, errorCode);
        }
    }

    /**
     * Deferred lookup of the TrackingReporter behind controller(). Like OutageProvider, it ignores
     * its last two constructor arguments.
     */
    public static final class ControllerProvider extends Lambda implements Function0 {
        public final ih0.a $this_inject_local;

        public ControllerProvider(ih0.a koinScope, Qualifier typeKey, Function0 function0) {
            super(0);
            this.$this_inject_local = koinScope;
        }

        @Override
        public final Object invoke() {
            return $this_inject_local.Z(Reflection.getOrCreateKotlinClass(TrackingReporter.class), null, null);
        }
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * The first call triggers ControllerProvider through the Lazy, and later calls return that
     * same TrackingReporter.
     */
    public final TrackingReporter controller() {
        return (TrackingReporter) controllerLazy.getValue();
    }
}
