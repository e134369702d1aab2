/*
 * Releases every license held in the CmService store and then empties the store; clearAll posts it
 * to the main executor. The shared session state's locator, token and scheme are reset to empty
 * strings before the helper, whose DRM manager is built on that state, is created.
 */
package app.offline5;

import com.google.android.exoplayer2.drm.DrmSession;

import com.google.android.exoplayer2.drm.OfflineLicenseHelper;

import kotlin.jvm.internal.Intrinsics;
import mediadrm.LicenseSessionState;

public final class ReleaseAllLicensesTask implements Runnable {
    public final OfflineLicenseStorage owner;

    public final void run() {
        OfflineLicenseStorage storage = owner;
        Intrinsics.checkNotNullParameter(storage, "this$0");
        LicenseSessionState state = storage.getSessionState();
        state.setContentLocator("");
        state.setToken("");
        state.setDrmScheme("");
        OfflineLicenseHelper drmSession = storage.createDrmSession();
        // When createDrmSession returns null, no license is released, yet the store is still
        // cleared below.
        if (drmSession != null) {
            try {
                Iterable<byte[]> licenses = storage.getLicenseStore().getAll();
                if (licenses != null) {
                    for (byte[] license : licenses) {
                        if (license != null) {
                            try {
                                synchronized (drmSession) {
                                    drmSession.releaseLicense(license);
                                }
                            } catch (DrmSession.DrmSessionException e1) {
                                // a license that cannot be released is skipped
                            }
                        }
                    }
                }
            } finally {
                // Frees the helper even when getAll or a release throws something other than
                // DrmSessionException.
                drmSession.release();
            }
        }
        // Runs only after the finally completes normally. If getAll throws, the exception escapes
        // and the store is kept.
        storage.getLicenseStore().clear();
    }

    public ReleaseAllLicensesTask(OfflineLicenseStorage owner) {
        this.owner = owner;
    }
}
