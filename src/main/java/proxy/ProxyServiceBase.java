package proxy;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * The receiver the app declares to start the download service: a boot completes, or the SDK asks
 * for the service ("virtuoso.intent.action.START_SERVICE", for this app's authority).
 * Subclasses give the foreground notification (V) and the notification provider class (I).
 */
public abstract class ProxyServiceBase extends BroadcastReceiver {

    /** Main-looper handler for start retries; made on first use. */
    public Handler mainHandler;

    /** The notification to run the service in the foreground with, or null. */
    public abstract Notification V(Context context, Intent intent);

    /** The IForegroundNotificationProvider class the service should use, or null. */
    public abstract Class<?> I();

    public Notification createForegroundNotification(Context context, Intent intent) {
        return V(context, intent);
    }

    public Class<?> getNotificationProviderClass() {
        return I();
    }

    public abstract void handleBoot(Context context);

    public abstract void startService(Context context, Intent intent, boolean stopService);

    public abstract boolean authoritiesMatch(Context context, Intent original);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            handleBoot(context);
        } else if ("virtuoso.intent.action.START_SERVICE".equals(action) && authoritiesMatch(context, intent)) {
            startService(context, new Intent(intent), true);
        }
    }
}
