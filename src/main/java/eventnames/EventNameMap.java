package eventnames;

/** The measurement service's short event names (SOURCE_NAMES) and their public names (TARGET_NAMES), by index. */
public final class EventNameMap {
    public static final String[] SOURCE_NAMES = {"_aa", "_ac", "_aq", "_ar", "_ab", "_cd", "_ae", "_ui", "_ug", "_au",
            "_cmp", "_err", "_f", "_v", "_iap", "_nd", "_nf", "_no", "_nr", "_ou", "_s", "_e", "_ai", "_vs"};
    public static final String[] TARGET_NAMES = {"ad_activeview", "ad_click", "ad_query", "ad_reward", "app_background",
            "app_clear_data", "app_exception", "app_remove", "app_upgrade", "app_update", "ga_campaign", "error",
            "first_open", "first_visit", "in_app_purchase", "notification_dismiss", "notification_foreground",
            "notification_open", "notification_receive", "os_update", "session_start", "user_engagement",
            "ad_impression", "screen_view"};

    private EventNameMap() {
    }
}
