/*
 * Describes a notification with its type, message, end time and dismissed state, and reports its
 * outcome to listeners.
 */
package app.alerts;

public interface Notification2 {
   String getType();

   String getMessage();

   long getEndTime();

   boolean isDismissed();

   boolean matchesType(int type);

   void addListener(NotificationListener listener);

   void notifyListener(boolean confirmed, NotificationListener listener);
}
