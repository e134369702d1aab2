package com.ralrevex.orionandroid.exoPlayerCore.license.exception;

/**
 * A DRM licence could not be acquired: LicenseCallback.acquireLicense declares it, and the
 * Chromecast licence relay reports it as an invalid licence.
 */
public class LicenseAcquisitionException extends Exception {
}
