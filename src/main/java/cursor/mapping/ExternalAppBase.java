/*
 * Shared link building for the external-app mappers. Given a stream URL and an app name, it asks
 * the AppTypeResolver for the app's type and pairs the URL with an app store link only for some
 * types. The store link comes from the app map in the shared MappingsHolder, which is read afresh
 * on each call.
 */
package cursor.mapping;

import com.ralrevex.orionandroid.xcore.impl.model.Mappings;
import com.ralrevex.orionandroid.model.titlecard.AppLinkModel;
import com.ralrevex.orionandroid.model.titlecard.AppTypes;

import kotlin.NoWhenBranchMatchedException;

import app.kotlin.internal.j;

import apptypes.AppTypeResolver;

import app.model.mappings.MappingsHolder;

import app.activity.ActivityAccess;

public class ExternalAppBase {

    public final AppTypeResolver thirdPartyApp;
    public final MappingsHolder mappingsHolder;
    public final ActivityAccess deviceType;

    public ExternalAppBase(AppTypeResolver thirdPartyApp, MappingsHolder mappingsHolder, ActivityAccess deviceType) {
        j.C(thirdPartyApp, "thirdPartyApp");
        j.C(mappingsHolder, "mappingsHolder");
        j.C(deviceType, "deviceType");
        this.thirdPartyApp = thirdPartyApp;
        this.mappingsHolder = mappingsHolder;
        this.deviceType = deviceType;
    }

    public final AppLinkModel buildAppLink(String url, String appName) {
        Mappings mappings = mappingsHolder.mappings;
        AppTypes appType = thirdPartyApp.resolve(appName, url, mappings);
        Mappings.App app;
        String appStoreLink;
        // Any missing piece (no mappings, no app map, or the app name not in the map) leaves the
        // store link null instead of failing.
        if ((mappings == null ? null : mappings.getAppMap()) != null
                && (app = mappings.getAppMap().get(appName)) != null) {
            // deviceType.isAvailable() chooses which store link the app entry returns.
            appStoreLink = app.getAppStoreLink(deviceType.isAvailable());
        } else {
            appStoreLink = null;
        }

        // Ordinals 1 and 2 carry the store link, while 0, 3 and 4 return the URL alone. Reordering
        // the AppTypes constants changes which branch each type takes.
        switch (appType.ordinal()) {
            case 0:
                return new AppLinkModel(url, null);
            case 1:
            case 2:
                return new AppLinkModel(url, appStoreLink);
            case 3:
            case 4:
                return new AppLinkModel(url, null);
        }
        // Reached only for an ordinal outside 0 to 4.
        throw new NoWhenBranchMatchedException();
    }
}
