/*
 * When a notification attaches, obtains the activity's settings provider through getValue() and
 * calls isSupported with the attaching context.
 */
package app.companion4;

import android.content.Context;

import com.ralrevex.orionandroid.ui.activity.CompanionActivity;

import app.device.DeviceConfigProvider;
import app.notifications.overlay.NotificationAttachListener;

public final class ContextSettingsCallback implements NotificationAttachListener {
    public final CompanionActivity activity;

    public ContextSettingsCallback(CompanionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAttach(Context context) {
        CompanionActivity this$0 = activity;
        this$0.settingsProvider.getValue().isSupported(context);
    }
}
