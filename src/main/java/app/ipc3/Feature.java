package app.ipc3;

/**
 * The app's copy of Play services' Feature: a named, versioned service feature a remote call may
 * require (ApiFeatures.clientTelemetryFeature).
 */
public final class Feature {
    public final String name;
    public final long version;

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
