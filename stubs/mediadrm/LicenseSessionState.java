// Stand-in for the offline DRM licence server client: holds the request state the app sets and
// always refuses provisioning and key requests (no licence server here).
package mediadrm;

import android.net.Uri;

import app.drm.PlaybackErrorListener;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.Collections;
import java.util.UUID;

public final class LicenseSessionState implements MediaDrmCallback {
    private String token = "";
    private String contentLocator = "";
    private String drmScheme = "";
    private boolean errorReportDisabled;
    private PlaybackErrorListener errorListener;

    public void setToken(String token) { this.token = token; }

    public void setContentLocator(String contentLocator) { this.contentLocator = contentLocator; }

    public void setDrmScheme(String drmScheme) { this.drmScheme = drmScheme; }

    public boolean getErrorReportDisabled() { return errorReportDisabled; }

    public void setErrorReportDisabled(boolean disabled) { this.errorReportDisabled = disabled; }

    public void setErrorListener(PlaybackErrorListener listener) { this.errorListener = listener; }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws MediaDrmCallbackException {
        throw refused();
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws MediaDrmCallbackException {
        throw refused();
    }

    private MediaDrmCallbackException refused() {
        return new MediaDrmCallbackException(new DataSpec(Uri.EMPTY), Uri.EMPTY, Collections.emptyMap(), 0L,
                new IOException("licence refused for " + contentLocator + " (" + drmScheme + ")"));
    }
}
