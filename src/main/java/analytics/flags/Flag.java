/*
 * Resolves a typed flag value: an explicit override wins, then the default when no app context is
 * set, then the cached value on the main thread. On other threads it first refreshes the cache of
 * every registered flag from that flag's supplier, then reads this flag's own supplier directly.
 */
package analytics.flags;

import app.cast.session.PlatformVersion;

public final class Flag<T> {
    public static final Object LOCK = new Object();
    public final Object refreshLock = new Object();
    public volatile T cachedValue = null;
    public final String name;
    public final T defaultValue;
    public final T overrideValue;
    public final FlagSupplier<T> valueSupplier;

    public final T resolve(T override) {
        // Entering and leaving refreshLock at once makes this call wait for any thread that holds
        // the lock, without keeping it.
        synchronized (refreshLock) {}

        if (override != null) {
            return override;
        }

        if (PlatformVersion.appContext == null) {
            return defaultValue;
        }

        synchronized (LOCK) {
            if (ThreadUtils.isMainThread()) {
                return cachedValue == null ? defaultValue : cachedValue;
            }
        }

        try {
            for (Flag flag : FlagRegistry.ALL_FLAGS) {
                if (ThreadUtils.isMainThread()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }

                Object value = null;
                try {
                    FlagSupplier supplier = flag.valueSupplier;
                    if (supplier != null) {
                        // A supplier that throws IllegalStateException leaves a null cache, which
                        // main-thread reads turn into the default.
                        value = supplier.supply();
                    }
                } catch (IllegalStateException e) {
                    // ignore
                }

                synchronized (LOCK) {
                    flag.cachedValue = value;
                }
            }
        } catch (SecurityException e) {
            // ignore
        }

        FlagSupplier<T> supplier = valueSupplier;
        if (supplier == null) {
            return defaultValue;
        }

        // The default is returned when there is no supplier or when the supplier throws either
        // caught exception.
        try {
            return supplier.supply();
        } catch (SecurityException e) {
            return defaultValue;
        } catch (IllegalStateException e) {
            return defaultValue;
        }
    }

    public Flag(String name, Object defaultValue, Object overrideValue, FlagSupplier valueSupplier) {
        this.name = name;
        this.defaultValue = (T) defaultValue;
        this.overrideValue = (T) overrideValue;
        this.valueSupplier = valueSupplier;
    }
}
