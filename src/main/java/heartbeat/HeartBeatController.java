/*
 * Decides which kind of heartbeat to report for a tag. It asks the shared HeartBeatStorage whether
 * the tag, and separately the "fire-global" tag, have not yet been recorded on the current day,
 * and recording happens as a side effect of asking. The two answers are mapped to COMBINED,
 * GLOBAL, SDK or NONE. Storage is reached through a lazy provider, so the preferences file is
 * opened only on first use.
 */
package heartbeat;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import components.LazyProvider;
import media.model.ContextProvider;

public class HeartBeatController implements HeartBeatInfo {
    public static final int STATIC_MARKER;
    /**
     * Resolves to the single process-wide HeartBeatStorage returned by HeartBeatStorageProvider.
     */
    public ContextProvider<HeartBeatStorage> storageProvider;

    static {
        STATIC_MARKER = 0;
    }

    public HeartBeatController(Context context, Set<HeartBeatConsumer> appExistanceListeners) {
        LazyProvider lazyStorage = new LazyProvider<>(new HeartBeatStorageProvider(context));
        new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue(), HeartBeatThreadFactory.INSTANCE);
        this.storageProvider = lazyStorage;
    }

    @Override
    public HeartBeatInfo.HeartBeat getHeartBeatInfo(String heartbeatTag) {
        long now = System.currentTimeMillis();
        // shouldRecordHeartBeat stores the timestamp whenever it returns true, so a second call
        // for the same tag on the same day returns false.
        boolean shouldLogForHeartBeatTag = this.storageProvider.get().shouldRecordHeartBeat(heartbeatTag, now);
        HeartBeatStorage heartBeatStorage = this.storageProvider.get();
        boolean shouldLogForGlobalTag = false;
        synchronized (heartBeatStorage) {
            shouldLogForGlobalTag = heartBeatStorage.shouldRecordHeartBeat("fire-global", now);
        }
        // Example: the first call of the day for a new tag gets true and true and returns
        // COMBINED. A later call that day for another unseen tag gets true and false and returns
        // SDK.
        if (shouldLogForHeartBeatTag && shouldLogForGlobalTag) {
            return HeartBeatInfo.HeartBeat.COMBINED;
        }
        if (shouldLogForGlobalTag) {
            return HeartBeatInfo.HeartBeat.GLOBAL;
        }
        if (shouldLogForHeartBeatTag) {
            return HeartBeatInfo.HeartBeat.SDK;
        }
        return HeartBeatInfo.HeartBeat.NONE;
    }
}
