/*
 * Process-wide tracing entry point, created on first use. getInstance builds it once with
 * double-checked locking on a volatile field. The constructor fetches or creates the shared
 * SingletonHolder under that class's lock. The trace methods act only when enabled is true, and
 * then only require delegate to be non-null.
 */
package app.holder;

import java.util.Objects;

public class Singleton {

    /**
     * Starts false, so every trace method returns at once until this is set.
     */
    public boolean enabled = false;

    public final SingletonHolder delegate;

    public Singleton() {
        SingletonHolder holder;
        // The lock makes the null check and the assignment one atomic step for callers of this
        // constructor.
        synchronized (SingletonHolder.class) {
            if (SingletonHolder.instance == null) {
                SingletonHolder.instance = new SingletonHolder();
            }
            holder = SingletonHolder.instance;
        }
        delegate = holder;
    }

    public static volatile Singleton instance;

    public static Singleton getInstance() {
        // The unlocked first check avoids locking once the instance exists, and volatile ensures
        // other threads see a fully built object.
        if (instance == null) {

            synchronized (Singleton.class) {
                if (instance == null) {
                    instance = new Singleton();
                }
            }
        }

        return instance;
    }

    public void traceStart(String identifier) {
        if (enabled) {
            Objects.requireNonNull(delegate);
        }
    }

    public void traceStop(String identifier) {
        if (enabled) {
            Objects.requireNonNull(delegate);
        }
    }

    public void traceFailure(String identifier) {
        if (enabled) {
            Objects.requireNonNull(delegate);
        }
    }
}
