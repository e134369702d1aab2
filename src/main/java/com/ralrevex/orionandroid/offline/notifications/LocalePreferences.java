package com.ralrevex.orionandroid.offline.notifications;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences file the download notifications keep the last received country and language in
 * (the one the offline notification runnable writes).
 */
final class LocalePreferences {

    final SharedPreferences preferences;

    LocalePreferences(Context context) {
        preferences = context.getSharedPreferences("Offline.NotificationPreferences", Context.MODE_PRIVATE);
    }
}
