package common;

import android.content.Context;

/** Resource lookups the crash reporter makes by name (as Crashlytics' CommonUtils.getResourcesIdentifier). */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** The id of the app's resource with this name and type, or 0 when it has none. */
    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
