/*
 * Classifies an entry into an AppTypes value in a fixed order: a missing name or URL first, then
 * web links, then apps looked up in the mappings. For mapped apps, deviceType.isAvailable() picks
 * which package id and store link are read, and the package manager or the SDK level decides
 * whether the app counts as installed.
 */
package apptypes;

import android.content.Context;
import android.os.Build;

import com.ralrevex.orionandroid.xcore.impl.model.Mappings;
import com.ralrevex.orionandroid.model.titlecard.AppTypes;

import app.activity.ActivityAccess;

import app.kotlin.internal.j;

import kotlin.text.StringsKt;

public final class DefaultAppTypeResolver
        implements AppTypeResolver {

    public final Context context;
    public final ActivityAccess deviceType;

    public DefaultAppTypeResolver(Context context, ActivityAccess deviceType) {
        j.C(context, "context");
        j.C(deviceType, "deviceType");

        this.context = context;
        this.deviceType = deviceType;
    }

    @Override
    public AppTypes resolve(String name, String url, Mappings mappings) {
        if (name == null || name.length() == 0 || url == null || url.length() == 0) {
            return AppTypes.WITHOUT_NAME_AND_URL;
        }

        if (StringsKt.startsWith(url, "http", false) ||
                StringsKt.startsWith(url, "https", false)) {
            return AppTypes.WEB;
        }


        // A null mappings object or an unknown name leaves app null, which leads to
        // STORE_WITHOUT_APP_STORE_LINK.
        Mappings.App app = mappings != null ? mappings.getAppMap().get(name) : null;
        boolean isTablet = deviceType.isAvailable();

        String packageName = app == null ? null : app.getAppId(isTablet);
        String appStorePackageName = app == null ? null : app.getAppStoreLink(isTablet);
        // From API 30 on the app counts as installed without a launch intent lookup
        boolean isAppInstalled = packageName != null
                && (Build.VERSION.SDK_INT >= 30
                || context.getPackageManager().getLaunchIntentForPackage(packageName) != null);

        // An installed app wins over a store link, and an empty store link counts as absent.
        return isAppInstalled
                ? AppTypes.APP
                : !(appStorePackageName == null || appStorePackageName.length() == 0)
                ? AppTypes.STORE
                : AppTypes.STORE_WITHOUT_APP_STORE_LINK;
    }
}
