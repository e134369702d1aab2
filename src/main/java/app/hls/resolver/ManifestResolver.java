package app.hls.resolver;

/**
 * Receives the outcome of a playlist load started by ManifestLoader.dispatchLoad.
 */
public interface ManifestResolver {
    void populateManifest(VariantInfo variant);

    void onParseError(int type, String msg);
}
