package app.time;

import javax.inject.Provider;

/**
 * Factory that creates a new {@link ElapsedRealtimeSource} on every {@link #get()} call.
 */
public final class ElapsedRealtimeSourceFactory implements Provider {

    /**
     * Holder of the shared instance of {@link ElapsedRealtimeSourceFactory}.
     */
    public static final class ElapsedClockHolder {
        /**
         * Created when the holder class is first used; each get() still builds a new source.
         */
        public static final ElapsedRealtimeSourceFactory INSTANCE = new ElapsedRealtimeSourceFactory();
    }

    @Override
    public Object get() {
        return new ElapsedRealtimeSource();
    }

}
