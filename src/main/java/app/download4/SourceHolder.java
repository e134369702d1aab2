/*
 * Wraps a parsed SmoothManifest so HssAssetTask can hand it to the segmented file.
 */
package app.download4;

import app.smooth.manifest.SmoothManifest;

import java.net.URL;

/**
 * 持有SmoothManifest源
 */
public final class SourceHolder {
    public final SmoothManifest manifest;

    public SourceHolder(SmoothManifest source, URL directive) {
        this.manifest = source;
    }
}
