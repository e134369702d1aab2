/*
 * Gives every Application.ActivityLifecycleCallbacks method an empty body, so a subclass can
 * override just the lifecycle events it cares about and inherit no-ops for all the others.
 */
package app.scroll;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityCallbacksAdapter implements Application.ActivityLifecycleCallbacks {
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }
}
