/*
 * Base for components that are initialized once before use, with checkInitialized as the guard.
 */
package analytics.flags;

public abstract class InitializableComponent extends BaseComponent {
    public boolean initialized;

    public InitializableComponent(ComponentHost host) {
        super(host);
        this.host.instanceCount++;
    }

    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // Only a false result from onInitialize marks the component ready and raises the host's
        // count; a true result leaves it uninitialized, so initialize may run again.
        if (!onInitialize()) {
            host.initCount.incrementAndGet();
            initialized = true;
        }
    }

    public abstract boolean onInitialize();
}
