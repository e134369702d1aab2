/*
 * A license outcome that carries the Throwable that made acquisition fail; a null error is
 * rejected at construction.
 */
package app.drm;

import kotlin.jvm.internal.Intrinsics;

public final class LicenseFailure extends LicenseResult {
    public final Throwable error;

    public LicenseFailure(Throwable error) {
        super(null);
        Intrinsics.checkNotNullParameter(error, "error");
        this.error = error;
    }

}
