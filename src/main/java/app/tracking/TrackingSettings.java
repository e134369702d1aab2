/*
 * Controls a tracker: its enabled flag, initialization with a context, debug mode and its token.
 */
package app.tracking;

import android.content.Context;

public interface TrackingSettings {
    void setEnabled(boolean enabled);

    void initialize(Context context);

    void setDebugMode(boolean debug);

    String getToken();
}
