/*
 * Defers handling of a component name: when run, it passes the owner's context and the stored
 * ComponentName to ServiceBinding.handleComponentName.
 */
package analytics.flags;

import android.content.ComponentName;

public final class ServiceConnectionTask implements Runnable {
    public final ServiceConnectionOwner key;
    public final ComponentName host;

    public ServiceConnectionTask(ServiceConnectionOwner key, ComponentName host) {
        this.key = key;
        this.host = host;
    }

    @Override
    public final void run() {
        ServiceBinding.handleComponentName(key.context, host);
    }
}
