package analytics.flags;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Binding of the measurement service.
 */
public final class ServiceBinding {

    private ServiceBinding() {
    }

    /** The named service went away: starts it again (a guess from the callers). */
    public static void handleComponentName(Context context, ComponentName name) {
        context.startService(new Intent().setComponent(name));
    }
}
