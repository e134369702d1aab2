package app.time;

import javax.inject.Provider;

/**
 * Factory that creates a new {@link WallClockSource} on every {@link #get()} call.
 */
public final class WallClockSourceFactory implements Provider {

    /**
     * Holder of the shared instance of {@link WallClockSourceFactory}.
     */
    public static final class WallClockHolder {
        /**
         * Created when the holder class is first used; each get() still returns a fresh source.
         */
        public static final WallClockSourceFactory INSTANCE = new WallClockSourceFactory();
    }

    @Override
    public Object get() {
        return new WallClockSource();
    }

}
