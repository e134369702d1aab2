package app.cast.session2;

import com.google.android.gms.common.api.Status;

/**
 * StatusResult is a wrapper for a {@link com.google.android.gms.common.api.Status}.
 */
public final class StatusResult implements CastSession.Result {

    /**
     * Status result instance.
     */
    public final Status status;

    /**
     * Constructor for StatusResult.
     *
     * @param status The status of the result.
     */
    public StatusResult(Status status) {
        // Stored as given without a null check. getStatus returns this same instance.
        this.status = status;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Status getStatus() {
        return this.status;
    }
}
