/*
 * Supplies a NotificationController to callers that need one.
 */
package app.notifications.overlay;

public interface ControllerProvider {
    NotificationController getController();
}
