/*
 * The abstract base for license outcomes; its marker constructor argument is ignored, and the
 * subclasses here pass null.
 */
package app.drm;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class LicenseResult {
    public LicenseResult(DefaultConstructorMarker defaultConstructorMarker) {
    }
}
