/*
 * Builds the device endpoint URLs by taking the base builder that buildOespUrl() returns,
 * appending fixed path segments and rendering the result to a String. The constructor hands both
 * configuration objects to the parent, which owns base-URL construction, so this class adds only
 * paths. Each getter calls buildOespUrl() anew and keeps no state of its own, so the getters can
 * be called in any order.
 */
package app.devices.uri;

import android.net.Uri;

import app.recordings.OespUrlBuilder;

import kotlin.jvm.internal.Intrinsics;

import app.cq5.ConfigProvider;
import app.settings3.AppSettings2;

public final class DeviceUriBuilder extends OespUrlBuilder implements DeviceUriProvider {
    public DeviceUriBuilder(ConfigProvider countryConfig, AppSettings2 localeConfig) {
        super(countryConfig, localeConfig);
        Intrinsics.checkNotNullParameter(countryConfig, "countryConfig");
        Intrinsics.checkNotNullParameter(localeConfig, "localeConfig");
    }

    @Override
    public String getDevicesUrl() {
        Uri.Builder appendPath = buildOespUrl().appendPath("devices");
        Intrinsics.checkNotNullExpressionValue(appendPath, "baseUriBuilder\n            .appendPath(Api.QueryPaths.DEVICES)");
        String uri = appendPath.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "build().toString()");
        return uri;
    }

    @Override
    public String getDeviceUrl(String deviceid) {
        // appendPath encodes the id as one segment, so an id such as "a/b" becomes a%2Fb rather
        // than two segments. An id of "status" gives the same URL as getDeviceStatusUrl().
        Uri.Builder appendPath = buildOespUrl().appendPath("devices").appendPath(deviceid);
        Intrinsics.checkNotNullExpressionValue(appendPath, "baseUriBuilder\n            .appendPath(Api.QueryPaths.DEVICES)\n            .appendPath(deviceid)");
        String uri = appendPath.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "build().toString()");
        return uri;
    }

    @Override
    public String getDeviceStatusUrl() {
        Uri.Builder appendPath = buildOespUrl().appendPath("devices").appendPath("status");
        Intrinsics.checkNotNullExpressionValue(appendPath, "baseUriBuilder\n            .appendPath(Api.QueryPaths.DEVICES)\n            .appendPath(Api.QueryPaths.STATUS)");
        String uri = appendPath.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "build().toString()");
        return uri;
    }
}
