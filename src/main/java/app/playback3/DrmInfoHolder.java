package app.playback3;

import android.media.MediaDrm;

import com.google.android.exoplayer2.C;

/**
 * The device's Widevine facts the player picks its DRM provider by: the security level ("L1",
 * "L3", ...) the platform's Widevine MediaDrm reports, read once; null where the device has no
 * Widevine.
 */
public class DrmInfoHolder {

    private String currentWideVineDeviceSecurityLevel;
    private boolean read;

    public synchronized String getCurrentWideVineDeviceSecurityLevel() {
        if (!read) {
            read = true;
            MediaDrm mediaDrm = null;
            try {
                mediaDrm = new MediaDrm(C.WIDEVINE_UUID);
                currentWideVineDeviceSecurityLevel = mediaDrm.getPropertyString("securityLevel");
            } catch (Exception e) {
                currentWideVineDeviceSecurityLevel = null;
            } finally {
                if (mediaDrm != null) {
                    mediaDrm.close();
                }
            }
        }
        return currentWideVineDeviceSecurityLevel;
    }
}
