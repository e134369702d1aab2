package app.hls.resolver;

/**
 * A loaded playlist handed to ManifestResolver.populateManifest (app.download4.PlaylistEntry).
 */
public interface VariantInfo {
}
