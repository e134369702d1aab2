/*
 * Declares an analytics backend: starting a session, sending named and page events with attribute
 * maps, attaching an activity and loading a stream; only loadStream declares no checked exception.
 */
package app.tracking;

import android.app.Activity;

import java.io.InputStream;
import java.util.Map;

public interface AnalyticsClient {

    void startSession() throws Exception;

    void trackEvent(String name, Map<String, Object> attributes) throws Exception;

    void sendEvent(String pageLabel, Map<String, Object> pageAttributes) throws Exception;

    void attachActivity(final Activity activity) throws Exception;

    void loadStream(InputStream inputStream);
}
