package database2;

/**
 * Build facts of the running app, set from its BuildConfig when the data layer starts
 * (app.query.AppModule.init).
 */
public final class BuildInfo {
    public static boolean debug;

    private BuildInfo() {
    }
}
