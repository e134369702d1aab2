package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Permission check under the app's name; hands on to ContextCompat.
 */
public final class PermissionCompat {
    private PermissionCompat() {
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
