/*
 * Builds a user-agent value from the app title, device and locale settings, and Android build
 * fields. Two formatted parts are joined by a space, and then every space in the result is
 * replaced with %20.
 */
package app.useragent;

import android.os.Build;

import java.util.Arrays;

import app.metrics.StringCatalog;

import app.kotlin.internal.j;

import app.settings3.AppSettings2;

import device.info.DeviceInfo;

import kotlin.text.StringsKt;

public final class DefaultUserAgentProvider implements UserAgentProvider {

    public final AppSettings2 localeConfig;

    public final DeviceInfo orionBuildConfig;

    public final StringCatalog resourceDependencies;

    public DefaultUserAgentProvider(
            AppSettings2 localeConfig,
            DeviceInfo orionBuildConfig,
            StringCatalog resourceDependencies) {
        super();
        j.C(localeConfig, "localeConfig");
        j.C(orionBuildConfig, "orionBuildConfig");
        j.C(resourceDependencies, "resourceDependencies");
        this.localeConfig = localeConfig;
        this.orionBuildConfig = orionBuildConfig;
        this.resourceDependencies = resourceDependencies;
    }

    @Override
    public String getUserAgent() {

        // First part: "android/" plus the app title plus "/" plus the orionBuildConfig language,
        // for example "android/Tv/en" for title "Tv" and language "en".
        String appPart = String.format("android/%s/%s",
                Arrays.copyOf(new Object[]{resourceDependencies.getAppTitle(), orionBuildConfig.getLanguage()}, 2));
        j.B(appPart, "java.lang.String.format(this, *args)");
        // Second part: a fixed browser-style template filled with the Android release, the
        // localeConfig language2 and country code joined by "-", Build.DEVICE and Build.ID. The
        // spaces in the template itself are also encoded later.
        String browserPart = String.format(
                "Mozilla/5.0 (Linux; U; Android %s; %s-%s; %s Build/%s) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1",
                Arrays.copyOf(new Object[]{Build.VERSION.RELEASE, localeConfig.getLanguage2(),
                        localeConfig.getCountryCode(), Build.DEVICE, Build.ID}, 5));
        j.B(browserPart, "java.lang.String.format(this, *args)");

        // Spaces are percent-encoded in the final header value.
        return StringsKt.replace(appPart + " " + browserPart, " ", "%20", false);
    }
}
