package analytics.flags;

import java.util.ArrayList;
import java.util.List;

/**
 * Every flag the measurement components read; a worker-thread read refreshes them all.
 */
public final class FlagRegistry {
    public static final List<Flag> ALL_FLAGS = new ArrayList<>();
    /** The flag the long supplier reads (name and default are a guess). */
    public static final Flag<Long> LONG_FLAG = register(new Flag<Long>("measurement.long_flag", 0L, null,
            LongFlagSupplier.INSTANCE));

    private FlagRegistry() {
    }

    private static <T> Flag<T> register(Flag<T> flag) {
        ALL_FLAGS.add(flag);
        return flag;
    }
}
