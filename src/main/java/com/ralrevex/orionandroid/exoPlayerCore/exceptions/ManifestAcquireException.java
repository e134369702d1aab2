package com.ralrevex.orionandroid.exoPlayerCore.exceptions;

/**
 * The offline manifest or its DRM format could not be loaded.
 */
public final class ManifestAcquireException extends Exception {
}
