package analytics;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The event names the measurement service logs by itself; apps may not log them. */
public final class ReservedEvents {
    public static final Set<String> NAMES = new HashSet<>(Arrays.asList("ad_activeview", "ad_click", "ad_exposure",
            "ad_impression", "ad_query", "ad_reward", "adunit_exposure", "app_background", "app_clear_data",
            "app_exception", "app_remove", "app_update", "app_upgrade", "error", "first_open", "first_visit",
            "ga_campaign", "in_app_purchase", "notification_dismiss", "notification_foreground", "notification_open",
            "notification_receive", "os_update", "screen_view", "session_start", "user_engagement"));

    private ReservedEvents() {
    }
}
