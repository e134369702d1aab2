// Stand-in for the Facebook Android SDK (3.x session/dialog API and 4.x share API), a social sharing
// host: the Facebook app and services are not on this device, so no dialog can be presented and
// sessions never open.
package com.facebook.share.widget;

import android.app.Activity;

public final class ShareDialog {
    private ShareDialog() {
    }

    /** No Facebook app or web dialog is reachable here. */
    public static boolean canShow(Class<?> contentType) {
        return false;
    }

    public static void show(Activity activity, Object content) {
    }
}
