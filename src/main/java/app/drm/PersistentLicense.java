/*
 * A license outcome holding license bytes, a duration value and a persistent license id. The id
 * must be non-null, while licenseBytes is stored without a check and may be null.
 */
package app.drm;

import kotlin.jvm.internal.Intrinsics;

public final class PersistentLicense extends LicenseResult {
    public final long durationMillis;
    public final byte[] licenseBytes;
    public final String persistentLicenseId;

    public PersistentLicense(byte[] licenseBytes, long durationMillis, String persistentLicenseId) {
        super(null);
        Intrinsics.checkNotNullParameter(persistentLicenseId, "persistentLicenseId");
        this.licenseBytes = licenseBytes;
        this.durationMillis = durationMillis;
        this.persistentLicenseId = persistentLicenseId;
    }

}
