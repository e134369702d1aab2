/*
 * Turns the stored license or heartbeat error metadata into a negative error code plus an optional
 * PlaybackException, and passes them with a time value to sendError. Callers store metadata with
 * setError, which overwrites, or setErrorIfNew, which keeps the first one, and then call
 * handleError. handleError consumes the metadata by clearing it at the end. It runs under a
 * private lock, so two concurrent calls cannot both map the same metadata.
 */
package com.ralrevex.orionandroid.player.impl.listeners;

import com.ralrevex.orionandroid.player.ExternalPlaybackException;
import com.ralrevex.orionandroid.player.InternalPlaybackException;
import com.ralrevex.orionandroid.player.LicenseProvider;
import com.ralrevex.orionandroid.player.PlaybackException;
import com.ralrevex.orionandroid.player.model.PlayerErrorMetadata;
import com.ralrevex.orionandroid.player.model.PlayerErrors;

public abstract class OnLicenseAcquireErrorListener implements LicenseProvider.IOnLicenseAcquireErrorListener {

    private static final String TAG = "OnLicenseAcquireErrorListener";
    /**
     * Holds at most one pending error, which handleError clears after sending.
     */
    private PlayerErrorMetadata metadata;
    private final Object lock = new Object();

    @Override
    public void setError(PlayerErrorMetadata metadata) {
        this.metadata = metadata;
    }

    @Override
    public void setErrorIfNew(PlayerErrorMetadata metadata) {
        // Keeps the earliest error so later ones do not replace it before handleError consumes it.
        if (this.metadata == null) {
            this.metadata = metadata;
        }
    }

    @Override
    public boolean isMetadataAvailable() {
        return metadata != null;
    }

    @Override
    public void handleError() {
        synchronized (lock) {
            long position;
            // With no metadata, the generic code -2030 is sent with position -1 and no exception.
            if (metadata == null) {
                position = -1L;
                sendError(-2030, position, null);
                return;
            }

            PlaybackException playbackException = null;
            int statusCode = metadata.getStatusCode();

            int errorCode = 0;
            PlayerErrors error = metadata.getError();

            // Only a 400 with a non-null error type goes through the switch. Any other status, for
            // example 500, or a 400 without an error type, becomes ExternalPlaybackException with
            // that status and the generic code. Each case sets either a specific negative code or
            // an exception, never both, and the default case sets neither.
            if (400 == statusCode && error != null) {
                switch (error) {
                    case ADULT_CREDENTIAL:
                    case ADULT_CREDENTIAL_VERIFICATION:
                        errorCode = -2006;
                        break;
                    case PARENTAL_PIN:
                        errorCode = -2007;
                        break;
                    case LICENSE:
                        playbackException = new ExternalPlaybackException(146);
                        break;
                    case CONCURRENCY:
                        errorCode = -2003;
                        break;
                    case BLACKOUT:
                        errorCode = -2014;
                        break;
                    case OUT_OF_HOME:
                        errorCode = -2021;
                        break;
                    case GEO_BLOCKED:
                        playbackException = new ExternalPlaybackException(148);
                        break;
                    case IP_BLOCKED:
                        playbackException = new ExternalPlaybackException(147);
                        break;
                    case DEVICE_UNREGISTRED:
                        errorCode = -2016;
                        break;
                    case DEVICE_UNREGISTRED_DEVICE_LIMIT_REACHED:
                        errorCode = -2017;
                        break;
                    case DEVICE_UNREGISTRED_ACTION_LIMIT_REACHED:
                        errorCode = -2018;
                        break;
                    case LICENSE_ACQUIRE_CONTENT_ID:
                        playbackException = new ExternalPlaybackException(141);
                        break;
                    case LICENSE_ACQUIRE_PROHIBITED:
                        playbackException = new ExternalPlaybackException(142);
                        break;
                    case LICENSE_ACQUIRE_SIGNATURE_INVALID:
                        playbackException = new ExternalPlaybackException(143);
                        break;
                    case LICENSE_ACQUIRE_LICENSE_INVALID:
                        playbackException = new ExternalPlaybackException(144);
                        break;
                    case LICENSE_INFO_UNSUPPORTED_VERSION:
                        playbackException = new ExternalPlaybackException(341);
                        break;
                    case LICENSE_INFO_SIGNING_KEY_INVALID:
                        playbackException = new ExternalPlaybackException(342);
                        break;
                    case LICENSE_INFO_FAILED_BY_TIMEOUT:
                        playbackException = new ExternalPlaybackException(344);
                        break;
                    case LICENSE_INFO_UNEXPECTED_RESPONSE:
                        playbackException = new ExternalPlaybackException(343);
                        break;
                    case LICENSE_ACQUIRE_FAILED_BY_TIMEOUT:
                        playbackException = new ExternalPlaybackException(145);
                        break;
                    case DISCARDED_STREAM:
                        playbackException = new InternalPlaybackException(246);
                        break;
                    case UNEXPECTED:
                        playbackException = new ExternalPlaybackException(244);
                        break;
                    default:
                        break;
                }
            } else {
                playbackException = new ExternalPlaybackException(statusCode);
            }
            // Cases that set only an exception, and the default case, fall back to -2030. For
            // example, 400 with CONCURRENCY sends (-2003, time, null), while 400 with LICENSE
            // sends (-2030, time, ExternalPlaybackException(146)).
            errorCode = errorCode == 0 ? -2030 : errorCode;
            sendError(errorCode, metadata.getAdditionalTimeParam(), playbackException);
            StringBuilder playerError = new StringBuilder();
            playerError.append("License error: status code = ");
            playerError.append(statusCode);
            playerError.append(", reason = ");
            playerError.append(error);
            // Clearing consumes the error, so a later handleError without new metadata takes the
            // -2030 path, and setErrorIfNew accepts the next error.
            metadata = null;
        }
    }
}
