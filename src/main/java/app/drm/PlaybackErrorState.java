package app.drm;

import app.license.error.CastError;

import app.license.error.LicenseError;

import playback4.PlaybackErrorDetails;

/**
 * Keeps one pending error until flushError reports it.
 */
public abstract class PlaybackErrorState implements PlaybackErrorListener {
    public CastError errorCode;
    public PlaybackErrorDetails errorDetails;
    public final Object lock = new Object();

    @Override // app.drm.PlaybackErrorListener
    public void storeError(CastError errorCode, PlaybackErrorDetails errorDetails) {
        this.errorCode = errorCode;
        this.errorDetails = errorDetails;
    }

    @Override // app.drm.PlaybackErrorListener
    public void storeErrorIfEmpty(CastError errorCode, PlaybackErrorDetails errorDetails) {
        if (this.errorDetails == null) {
            this.errorCode = errorCode;
            this.errorDetails = null;
        }
    }

    @Override // app.drm.PlaybackErrorListener
    public void flushError() {
        // Only flushError takes the lock; the store methods write without it.
        synchronized (this.lock) {
            // With nothing stored, an UndefinedError is reported and no state changes. Otherwise
            // the stored pair is reported, then both fields are cleared.
            if (this.errorCode == null) {
                reportError(new LicenseError.UndefinedError("Playback error is empty"), null);
            } else {
                reportError(this.errorCode, this.errorDetails);
                this.errorCode.toString();
                this.errorCode = null;
                this.errorDetails = null;
            }
        }
    }
}
