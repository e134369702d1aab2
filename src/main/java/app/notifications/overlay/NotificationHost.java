package app.notifications.overlay;

/**
 * The owner of the overlay notification windows (NotificationManager), as each window's holder and
 * presenter keep it; their animation callbacks report back to it.
 */
public interface NotificationHost {
}
