package analytics;

/**
 * Whether the app-launch event was already sent in this process (VirtuosoContentBox sends it once).
 */
public final class LaunchTracker {
    private LaunchTracker() {
    }

    public static final class State {
        public static boolean appLaunchSent;

        private State() {
        }
    }
}
