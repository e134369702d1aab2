/*
 * Immutable value holding three expiry limits, with equality, hashing and text all built from the
 * three fields.
 */
package app.offline3;

import java.io.Serializable;

public final class ExpirationParams implements Serializable {
    /**
     * ExpirationParamsMapper fills these with -1 when no value is known. It sets
     * licenseDurationMillis to Long.MAX_VALUE for a zero entitlement duration.
     */
    public final long expireAfterDownloadSeconds;
    public final long expireAfterPlaySeconds;
    public final long licenseDurationMillis;

    public ExpirationParams(long expireAfterDownloadInSeconds, long expireAfterPlayInSeconds, long licenseDurationInMillis) {
        this.expireAfterDownloadSeconds = expireAfterDownloadInSeconds;
        this.expireAfterPlaySeconds = expireAfterPlayInSeconds;
        this.licenseDurationMillis = licenseDurationInMillis;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof ExpirationParams)) return false;

        ExpirationParams params = (ExpirationParams) other;
        if (expireAfterDownloadSeconds != params.expireAfterDownloadSeconds) return false;
        if (expireAfterPlaySeconds != params.expireAfterPlaySeconds) return false;
        if (licenseDurationMillis != params.licenseDurationMillis) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result;
        // Example: fields 1, 2, 3 hash as 1, then 31*1+2 = 33, then 31*33+3 = 1026. Equal objects
        // always agree, since equals and hashCode use the same three fields.
        result = Long.hashCode(expireAfterDownloadSeconds);
        result = 31 * result + Long.hashCode(expireAfterPlaySeconds);
        result = 31 * result + Long.hashCode(licenseDurationMillis);
        return result;
    }

    @Override
    public String toString() {
        // The labels use the constructor's parameter names, not the field names.
        return new StringBuilder("ExpirationParams(expireAfterDownloadInSeconds=").append(expireAfterDownloadSeconds).append(", expireAfterPlayInSeconds=").append(expireAfterPlaySeconds).append(", licenseDurationInMillis=").append(licenseDurationMillis).append(')').toString();
    }
}
