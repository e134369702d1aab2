package app.lifecycle;

import android.app.Activity;
import android.app.Application;

import java.lang.reflect.Field;

import app.scroll.ActivityCallbacksAdapter;

/**
 * Samsung devices before Android 7.1 keep the first activity that asks for the emergency-mode
 * manager in the static SemEmergencyManager instance, which leaks it. When an activity is
 * destroyed, a context that is that activity is swapped for the application. Devices without the
 * class are left alone.
 */
public final class SamsungEmergencyModeFix extends ActivityCallbacksAdapter {
    public final Application application;

    public SamsungEmergencyModeFix(Application application) {
        this.application = application;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            Class<?> managerClass = Class.forName("com.samsung.android.emergencymode.SemEmergencyManager");
            Field instanceField = managerClass.getDeclaredField("sInstance");
            instanceField.setAccessible(true);
            Object manager = instanceField.get(null);
            if (manager == null) {
                return;
            }
            Field contextField = managerClass.getDeclaredField("mContext");
            contextField.setAccessible(true);
            if (contextField.get(manager) == activity) {
                contextField.set(manager, application);
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // not a device with the emergency-mode manager
        }
    }
}
