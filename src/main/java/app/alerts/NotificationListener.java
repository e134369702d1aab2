/*
 * Callback for the two outcomes of a notification: dismissed or confirmed.
 */
package app.alerts;

public interface NotificationListener {
   void onDismissed();

   void onConfirmed();
}
