/*
 * Loads a LicenseResult for a given Uri.
 */
package app.drm;

import android.net.Uri;

public interface PersistentLicenseLoader {
    LicenseResult load(Uri uri);
}
