/*
 * Session hooks: work to run when a session starts, plus storing and checking a saved code for a
 * context.
 */
package app.login;

import android.content.Context;

public interface SessionHelper {
    boolean isRegionChanged(Context context);

    boolean isSessionEmpty();

    void onSessionStarted(Context context, Runnable run);

    void storeRegion(Context context);
}
