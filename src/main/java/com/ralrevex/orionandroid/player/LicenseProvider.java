package com.ralrevex.orionandroid.player;

import com.ralrevex.orionandroid.model.omniture.ITrackingBundle;
import com.ralrevex.orionandroid.player.model.PlayerErrorMetadata;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;

import java.io.IOException;

/**
 * Acquires the DRM licence of the playing item.
 */
public interface LicenseProvider {

    void setNewPlaybackContent(IPlaybackItem playbackItem);

    void setNewLicenceErrorListener(IOnLicenseAcquireErrorListener errorListener);

    byte[] getLicense(Params params) throws LicenseAcquisitionException, IOException;

    IPlaybackItem getPlaybackContent();

    /**
     * The tracking bundle of the licence requests; a provider that keeps none hands none.
     */
    default ITrackingBundle getTrackingBundle() {
        return null;
    }

    /**
     * The licence request the DRM agent hands over: its challenge and the device it is for.
     */
    interface Params {
        byte[] getChallenge();

        String getDeviceId();
    }

    /**
     * The licence server refused or could not be read.
     */
    class LicenseAcquisitionException extends Exception {

        public enum Type {
            NETWORK_RESPONDED_WITH_ERROR_CODE
        }

        public LicenseAcquisitionException(Type type) {
            super(type.name());
        }

        public LicenseAcquisitionException(Throwable cause, Type type) {
            super(type.name(), cause);
        }
    }

    /**
     * Collects the error of a licence request and reports it once the player asks for it.
     */
    interface IOnLicenseAcquireErrorListener {
        void setError(PlayerErrorMetadata metadata);

        void setErrorIfNew(PlayerErrorMetadata metadata);

        boolean isMetadataAvailable();

        void handleError();

        void sendError(int errorCode, long licenseServerCode, PlaybackException playbackException);
    }
}
