package analytics.flags;

/**
 * One screen session that exposures are reported against.
 */
public class ExposureSession {
    public final String screenName;

    public ExposureSession(String screenName) {
        this.screenName = screenName;
    }
}
