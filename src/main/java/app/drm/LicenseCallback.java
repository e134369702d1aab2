/*
 * Supplies license bytes for a request byte array and a string, and may throw while doing so; it
 * also receives PlaybackItem events.
 */
package app.drm;

import com.ralrevex.orionandroid.exoPlayerCore.license.exception.LicenseAcquisitionException;

import java.io.IOException;

import app.playback3.PlaybackItem;

public interface LicenseCallback {
    byte[] acquireLicense(byte[] bArr, String str) throws LicenseAcquisitionException, IOException;

    void onEvent(PlaybackItem playbackItem);
}
