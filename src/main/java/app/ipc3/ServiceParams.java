package app.ipc3;

import android.os.IBinder;

/**
 * The service parameters ServiceParamsCreator reads back from a parcel: session id, context binder
 * and the primary and enabled flags.
 */
public final class ServiceParams {
    public final String sessionId;
    public final IBinder contextBinder;
    public final boolean primary;
    public final boolean enabled;

    public ServiceParams(String sessionId, IBinder contextBinder, boolean primary, boolean enabled) {
        this.sessionId = sessionId;
        this.contextBinder = contextBinder;
        this.primary = primary;
        this.enabled = enabled;
    }
}
