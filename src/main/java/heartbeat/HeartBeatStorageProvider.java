/*
 * Supplies the one HeartBeatStorage for the process, creating it on the first get() from the
 * captured context.
 */
package heartbeat;

import android.content.Context;

import media.model.ContextProvider;

public final class HeartBeatStorageProvider implements ContextProvider {
    public final Context context;

    public HeartBeatStorageProvider(Context context) {
        this.context = context;
    }

    @Override
    public Object get() {
        Context context = this.context;
        int marker = HeartBeatController.STATIC_MARKER;
        HeartBeatStorage current = HeartBeatStorage.instance;
        HeartBeatStorage storage;
        // Creation and read both happen under the class lock, so concurrent first calls build only
        // one instance. Later calls return that same object.
        synchronized (HeartBeatStorage.class) {
            if (HeartBeatStorage.instance == null) {
                HeartBeatStorage.instance = new HeartBeatStorage(context);
            }
            storage = HeartBeatStorage.instance;
        }
        return storage;
    }
}
