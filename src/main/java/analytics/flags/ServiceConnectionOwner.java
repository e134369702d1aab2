package analytics.flags;

import android.content.Context;

/**
 * Owns a connection to the measurement service, made from context.
 */
public class ServiceConnectionOwner {
    public final Context context;

    public ServiceConnectionOwner(Context context) {
        this.context = context;
    }
}
