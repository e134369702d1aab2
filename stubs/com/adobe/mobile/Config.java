// Stand-in for the Adobe Mobile SDK (com.adobe.mobile, Analytics/Target). The served adobeMobileLibrary
// jar keeps StaticMethods package-private under other member names, so the app cannot link to it;
// this analytics host stand-in records hits in memory and sends nothing.
package com.adobe.mobile;

import android.app.Activity;
import android.content.Context;

public final class Config {
    private Config() {
    }

    public static void setContext(Context context) {
        StaticMethods.setContext(context);
    }

    public static void collectLifecycleData() {
        StaticMethods.C = true;
    }

    public static void collectLifecycleData(Activity activity) {
        StaticMethods.setCurrentActivity(activity);
        StaticMethods.C = true;
    }

    public static void pauseCollectingLifecycleData() {
        StaticMethods.C = false;
    }
}
