package com.ralrevex.orionandroid.player;

import com.ralrevex.orionandroid.player.model.PlayerErrorMetadata;

/**
 * Acquires the DRM licence of the playing item.
 */
public interface LicenseProvider {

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
