/*
 * A LicenseCallback that answers each license request with a fresh zero-length byte array and
 * ignores onEvent. A PlaybackException raised in its try block would have its error stored on the
 * optional listener.
 */
package app.drm;

import com.ralrevex.orionandroid.exoPlayerCore.license.exception.LicenseAcquisitionException;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.PlaybackException;

import java.io.IOException;

import app.playback3.PlaybackItem;

public class LicenseRequestHandler implements LicenseCallback {
    public final PlaybackErrorListener errorListener;

    @Override // app.drm.LicenseCallback
    public void onEvent(PlaybackItem playbackItem) {
    }

    public LicenseRequestHandler(PlaybackErrorListener playbackErrorListener) {
        this.errorListener = playbackErrorListener;
    }

    @Override // app.drm.LicenseCallback
    public byte[] acquireLicense(byte[] bArr, String str) throws LicenseAcquisitionException, IOException {
        byte[] license = null;
        try {
            // Never taken; keeps the PlaybackException handler valid.
            if (false) {
                throw (PlaybackException) null;
            }
            license = new byte[0];
        } catch (PlaybackException e) {
            // The listener may be null. storeError gets null details and replaces any error
            // already held, and license stays null, so null is returned on that path.
            PlaybackErrorListener playbackErrorListener = this.errorListener;
            if (playbackErrorListener != null) {
                playbackErrorListener.storeError(e.playbackError, null);
            }
        }
        return license;
    }
}
