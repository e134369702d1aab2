/*
 * Factory that builds a ToastNotificationManager bound to the given Activity.
 */
package com.ralrevex.orionandroid.toastManager;

import android.app.Activity;

public final class INotificationManager$Impl {

    public static INotificationManager create(Activity pActivity) {
        return new ToastNotificationManager(pActivity);
    }
}
