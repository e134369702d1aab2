/*
 * An immutable record of one license acquisition outcome: license bytes, a persistence flag, a
 * timestamp, a persistent id and an optional error, built through a Kotlin-style defaults
 * constructor.
 */
package app.drm;

import kotlin.jvm.internal.Intrinsics;

public final class LicenseRecord {
    public final Throwable error;
    public final byte[] licenseBytes;
    public final boolean persistent;
    public final String persistentLicenseId;
    public final long timestampMillis;

    // Each set bit in mask replaces the matching argument with its default.
    public LicenseRecord(byte[] licenseBytes, boolean persistent, long timestampMillis, String persistentLicenseId, Throwable error, int mask) {
        if ((mask & 1) != 0) {
            licenseBytes = null;
        }
        if ((mask & 2) != 0) {
            persistent = false;
        }
        if ((mask & 4) != 0) {
            timestampMillis = 0L;
        }
        if ((mask & 8) != 0) {
            persistentLicenseId = "";
        }
        // The null check runs after defaulting, so a null id passes only when bit 8 is set, and
        // bit 16 clears error. Example: mask 31 gives null bytes, false, 0, an empty id and no
        // error.
        Intrinsics.checkNotNullParameter(persistentLicenseId, "persistentLicenseId");
        Throwable actualError = (mask & 16) != 0 ? null : error;
        this.licenseBytes = licenseBytes;
        this.persistent = persistent;
        this.timestampMillis = timestampMillis;
        this.persistentLicenseId = persistentLicenseId;
        this.error = actualError;
    }

}
