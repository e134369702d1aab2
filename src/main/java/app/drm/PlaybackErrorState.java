/*
 * Holds at most one pending error and its details behind a shared lock, and leaves reportError to
 * subclasses. The store methods overwrite or fill that slot, and flushError hands its contents to
 * reportError and then empties it.
 */
package app.drm;

import app.license.error.CastError;

import app.license.error.LicenseError;

import playback4.PlaybackErrorDetails;

public abstract class PlaybackErrorState implements PlaybackErrorListener {
    public CastError errorCode;
    public PlaybackErrorDetails errorDetails;
    public final Object lock = new Object();

    @Override // app.drm.PlaybackErrorListener
    public void storeError(CastError errorCode, PlaybackErrorDetails errorDetails) {
        synchronized (this.lock) {
            this.errorCode = errorCode;
            this.errorDetails = errorDetails;
        }
    }

    @Override // app.drm.PlaybackErrorListener
    public void storeErrorIfEmpty(CastError errorCode, PlaybackErrorDetails errorDetails) {
        synchronized (this.lock) {
            // Emptiness is judged by errorDetails alone, so an error stored with null details can
            // still be replaced here.
            if (this.errorDetails == null) {
                this.errorCode = errorCode;
                this.errorDetails = errorDetails;
            }
        }
    }

    @Override // app.drm.PlaybackErrorListener
    public void flushError() {
        // flushError and the store methods all take the lock.
        synchronized (this.lock) {
            // With nothing stored, an UndefinedError is reported instead, so each flush calls
            // reportError exactly once. reportError runs while the lock is held.
            if (this.errorCode == null) {
                reportError(new LicenseError.UndefinedError("Playback error is empty"), null);
            } else {
                // The slot is cleared only after reportError returns; if it throws, the stored
                // error stays for the next flush.
                reportError(this.errorCode, this.errorDetails);
                this.errorCode.toString();
                this.errorCode = null;
                this.errorDetails = null;
            }
        }
    }
}
