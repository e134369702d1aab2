/*
 * Two-state value with Visible and Hidden subclasses, each exposing a shared INSTANCE;
 * WatchAction's masked constructor falls back to Visible.INSTANCE.
 */
package app.actions4;

import java.io.Serializable;

import app.kotlin.internal.f;

public abstract class InaccessibleDevicesVisibility implements Serializable {

    public static final class Visible extends InaccessibleDevicesVisibility {
        public static final Visible INSTANCE = new Visible();

        public Visible() {
            super(null);
        }
    }

    public static final class Hidden extends InaccessibleDevicesVisibility {
        public static final Hidden INSTANCE = new Hidden();

        public Hidden() {
            super(null);
        }
    }

    /**
     * The parameter is never read, and both subclasses pass null for it.
     */
    public InaccessibleDevicesVisibility(f ignored) {
    }
}
