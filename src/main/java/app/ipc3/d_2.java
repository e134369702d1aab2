package app.ipc3;

/**
 * A named, versioned service feature a remote call may require (ApiFeatures.clientTelemetryFeature).
 */
public final class d_2 {
    public final String name;
    public final long version;

    public d_2(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
