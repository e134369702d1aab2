package app.target.core;

import java.io.InputStream;

/** The analytics configuration stream the app hands in once (AnalyticsClient.loadStream). */
public final class ConfigStreamHolder {
    public static final Object lock = new Object();
    public static InputStream configStream;

    private ConfigStreamHolder() {
    }
}
