/*
 * Holds the outcome of connecting to a cast application: a Status, the application metadata, the
 * session id, the status text and whether the application was launched. The single-letter
 * accessors return those fields: e() gives applicationStatus, f() gives wasLaunched, h() gives
 * sessionId and t() gives applicationMetadata, alongside getStatus().
 */
package app.cast;

import com.google.android.gms.common.api.Status;

public final class ApplicationConnectionResult implements f9.e.a {
    public final Status status;
    public final f9.d_2 applicationMetadata;
    public final String sessionId;
    public final String applicationStatus;
    public final boolean wasLaunched;

    /**
     * Arguments are stored exactly as given, with no null checks or copying.
     */
    public ApplicationConnectionResult(Status status, f9.d_2 applicationMetadata, String sessionId, String applicationStatus, boolean wasLaunched) {
        this.status = status;
        this.applicationMetadata = applicationMetadata;
        this.sessionId = sessionId;
        this.applicationStatus = applicationStatus;
        this.wasLaunched = wasLaunched;
    }

    @Override
    public final String e() {
        return applicationStatus;
    }

    @Override
    public final boolean f() {
        return wasLaunched;
    }

    @Override
    public final Status getStatus() {
        return status;
    }

    @Override
    public final String h() {
        return sessionId;
    }

    @Override
    public final f9.d_2 t() {
        return applicationMetadata;
    }
}
