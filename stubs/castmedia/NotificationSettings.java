// Stand-in for the Cast SDK's CastMediaOptions under the renamed package the app's G3 cast code
// uses: the media intent receiver, controller activity, image picker and notification options.
package castmedia;

import android.os.IBinder;

public class NotificationSettings {
    public final String receiverClassName;
    public final String controllerActivityClassName;
    public final IBinder selector;
    public final MediaNotificationConfig notificationConfig;
    public final boolean disableRemoteControlNotification;
    public final boolean mediaSessionEnabled;

    public NotificationSettings(String receiverClassName, String controllerActivityClassName, IBinder selector,
            MediaNotificationConfig notificationConfig, boolean disableRemoteControlNotification, boolean mediaSessionEnabled) {
        this.receiverClassName = receiverClassName;
        this.controllerActivityClassName = controllerActivityClassName;
        this.selector = selector;
        this.notificationConfig = notificationConfig;
        this.disableRemoteControlNotification = disableRemoteControlNotification;
        this.mediaSessionEnabled = mediaSessionEnabled;
    }
}
