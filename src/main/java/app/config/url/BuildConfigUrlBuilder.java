/*
 * Builds URL strings for back-office configuration files (layout, terms, FAQ, messages, settings,
 * mappings, geosegments) and for two OESP endpoints (time, app settings). Most methods start from
 * getBackOfficeBaseUrl, which is resolved again on every call, and most add locale segments
 * through getBaseBuildConfigUriBuilder. The time and app-settings URLs start instead from the
 * inherited buildOespUrl. File names depend on DeviceInfo state, the account's connection state,
 * and whether the base URL is an obo environment. The class holds only final references, all set
 * in the constructor.
 */
package app.config.url;

import android.net.Uri;

import app.session5.AccountCapabilities;
import device.info.DeviceInfo;
import app.util.CommonExtensionsKt;
import capabilities.DeviceFeatures;
import app.cq5.ConfigProvider;
import app.settings3.AppSettings2;
import app.recordings.OespUrlBuilder;
import app.kotlin.internal.j;
import app.settings.SettingsStore;
import app.util.text.StringHelper;

public final class BuildConfigUrlBuilder extends OespUrlBuilder implements BuildConfigUrls {
    public final AccountCapabilities appConfig;
    public final DeviceFeatures configuration;
    public final AppSettings2 localeConfig;
    public final DeviceInfo orionBuildConfig;
    public final SettingsStore settingsPreferences;

    /**
     * countryConfig goes only to the superclass, while localeConfig goes to the superclass and is
     * also kept here for the locale path segments.
     */
    public BuildConfigUrlBuilder(ConfigProvider countryConfig, AccountCapabilities appConfig, DeviceFeatures configuration, AppSettings2 localeConfig, DeviceInfo orionBuildConfig, SettingsStore settingsPreferences) {
        super(countryConfig, localeConfig);
        j.C(countryConfig, "countryConfig");
        j.C(appConfig, "appConfig");
        j.C(configuration, "configuration");
        j.C(localeConfig, "localeConfig");
        j.C(orionBuildConfig, "orionBuildConfig");
        j.C(settingsPreferences, "settingsPreferences");
        this.appConfig = appConfig;
        this.configuration = configuration;
        this.localeConfig = localeConfig;
        this.orionBuildConfig = orionBuildConfig;
        this.settingsPreferences = settingsPreferences;
    }

    public String getBackOfficeBaseUrl() {
        // The stored feature flag picks the back-office key, and an enabled lock overrides it with
        // "alternative". A null or empty resolution falls back to the "default" key. For example,
        // with the lock on and "alternative" resolving to "", the "default" URL is returned.
        String flag = settingsPreferences.getFeatureFlags();
        if (configuration.isLockEnabled()) {
            flag = "alternative";
        }
        String boBaseUrl = configuration.resolveFeature(flag);
        if (boBaseUrl == null || boBaseUrl.length() == 0) {
            boBaseUrl = configuration.resolveFeature("default");
            j.B(boBaseUrl, "configuration.getBackOfficeBaseUrl(BackOffice.DEFAULT)");
        } else {
            j.B(boBaseUrl, "boBaseUrl");
        }
        return boBaseUrl;
    }

    public final Uri.Builder getFullBuildConfigUriBuilder() {
        // Passes getLanguage2() as the first path segment and getCountryCode() as the second,
        // giving base/<language2>/<countryCode>/android. Each call returns a fresh builder.
        return getBaseBuildConfigUriBuilder(this.localeConfig.getLanguage2(), this.localeConfig.getCountryCode());
    }

    @Override
    public String getLayoutJsonUrl(String country, String language) {
        j.C(country, "country");
        j.C(language, "language");
        String osName = j.a(this.orionBuildConfig.getOsName(), ".");
        // The OS-name prefix is used only on a trusted device whose base URL is not obo; otherwise
        // an empty string is passed in its place before "layout".
        StringBuilder sb = StringHelper.newBuilderTwo(!this.orionBuildConfig.isTrusted() || isOboEnvironment() ? "" : osName, "layout");
        sb.append((Object) this.configuration.getFeatureKey()).append(".json");
        // The whole file name becomes one encoded path segment under
        // base/country/language/android.
        Uri.Builder append = getBaseBuildConfigUriBuilder(country, language).appendPath(sb.toString());
        j.B(append, "getFullBuildConfigUriBuilder(country, language)\n                .appendPath(layoutJson)");
        String uri = append.build().toString();
        j.B(uri, "build().toString()");
        return uri;
    }

    public final Uri.Builder getBaseBuildConfigUriBuilder(String countryCode, String oespLanguage) {
        // Each call re-reads the back-office URL, so a changed flag or lock state shows up in the
        // next URL built.
        Uri.Builder appendPath = CommonExtensionsKt.toUriBuilder(getBackOfficeBaseUrl()).appendPath(countryCode).appendPath(oespLanguage).appendPath("android");
        j.B(appendPath, "getBaseBuildConfigUriBuilder(countryCode)\n                .appendPath(oespLanguage)\n                .appendPath(Api.QueryPaths.ANDROID)");
        return appendPath;
    }

    public final String getFilePrefix() {
        String osName = this.orionBuildConfig.getOsName();
        // hasPermission or rooted devices get the j.a(osName, ".") prefix even when the OS name is
        // empty. Other devices get it only with EPG disabled, a non-obo base and a non-empty name;
        // every other case yields "".
        if (this.orionBuildConfig.hasPermission() || this.orionBuildConfig.isRooted()) {
            osName = j.a(osName, ".");
        } else if (!this.configuration.isEpgEnabled() && !isOboEnvironment() && osName.length() != 0) {
            osName = j.a(osName, ".");
        } else {
            osName = "";
        }
        return osName;
    }

    public final boolean isOboEnvironment() {
        Uri parse = Uri.parse(getBackOfficeBaseUrl());
        j.I(parse, "Uri.parse(this)");
        return parse.getPathSegments().contains("obo");
    }

    @Override
    public String getTimeUrl(String timeZone) {
        // Starts from the OESP base rather than the back-office URL, and the time zone is appended
        // as one encoded segment.
        Uri.Builder appendPath = buildOespUrl().appendPath("time").appendPath(timeZone);
        j.B(appendPath, "baseUriBuilder\n            .appendPath(Api.QueryPaths.TIME)\n            .appendPath(locationId)");
        String uri = appendPath.build().toString();
        j.B(uri, "build().toString()");
        return uri;
    }

    @Override
    public String getAppsSettingsUrl() {
        Uri.Builder appendPath = buildOespUrl().appendPath("settings").appendPath("apps");
        j.B(appendPath, "baseUriBuilder\n            .appendPath(Api.QueryPaths.SETTINGS)\n            .appendPath(Api.QueryPaths.APPS)");
        String uri = appendPath.build().toString();
        j.B(uri, "build().toString()");
        return uri;
    }

    @Override
    public String getTermsUrl() {
        Uri.Builder append = getFullBuildConfigUriBuilder().appendPath("terms");
        String osName = this.orionBuildConfig.getOsName();
        // The hasPermission/rooted check runs first, so those devices get the OS-specific file
        // even with an empty name or a connected account. Otherwise an empty name or a connected
        // account selects the shared "latest.json".
        if (this.orionBuildConfig.hasPermission() || this.orionBuildConfig.isRooted()) {
            osName = j.a(osName, "-latest.json");
        } else if (osName.length() <= 0 || this.appConfig.isConnected()) {
            osName = "latest.json";
        } else {
            osName = j.a(osName, "-latest.json");
        }
        Uri.Builder append2 = append.appendPath(osName);
        j.B(append2, "getFullBuildConfigUriBuilder()\n            .appendPath(Api.QueryPaths.TERMS)\n            .appendPath(getLatestJsonPath())");
        String uri = append2.build().toString();
        j.B(uri, "build().toString()");
        return uri;
    }

    @Override
    public String getGeosegmentsUrl() {
        String countryCode = this.localeConfig.getLanguage2();
        // Only getLanguage2() follows the base URL here, with no second locale segment and no
        // "android" segment.
        Uri.Builder appendPath = CommonExtensionsKt.toUriBuilder(getBackOfficeBaseUrl()).appendPath(countryCode).appendPath("geosegments.json");
        j.B(appendPath, "getBaseBuildConfigUriBuilder(localeConfig.countryCode)\n            .appendPath(GEOSEGMENTS_JSON)");
        String uri = appendPath.build().toString();
        j.B(uri, "build().toString()");
        return uri;
    }

    @Override
    public String getFaqUrl() {
        Uri.Builder append = getFullBuildConfigUriBuilder();
        String osName = this.orionBuildConfig.getOsName();
        // The branch order matches the terms URL, but the first branch passes ".faq.json", while
        // the other two use "faq.js" and ".faq.js".
        if (this.orionBuildConfig.isRooted() || this.orionBuildConfig.hasPermission()) {
            osName = j.a(osName, ".faq.json");
        } else if (osName.length() <= 0 || this.appConfig.isConnected()) {
            osName = "faq.js";
        } else {
            osName = j.a(osName, ".faq.js");
        }
        Uri.Builder append2 = append.appendPath(osName);
        j.B(append2, "getFullBuildConfigUriBuilder()\n            .appendPath(getFaqPath())");
        String uri = append2.build().toString();
        j.B(uri, "build().toString()");
        return uri;
    }

    @Override
    public String getTermsJsUrl() {
        Uri.Builder appendPath = getFullBuildConfigUriBuilder().appendPath("terms.js");
        j.B(appendPath, "getFullBuildConfigUriBuilder()\n            .appendPath(TERMS_JS)");
        String uri = appendPath.build().toString();
        j.B(uri, "build().toString()");
        return uri;
    }

    @Override
    public String getMessagesUrl() {
        // The file name is one segment: prefix + featureName + "messages" + featureKey + ".json".
        // For example, an empty prefix with name "n" and key "k" gives "nmessagesk.json".
        Uri.Builder appendPath = getFullBuildConfigUriBuilder().appendPath(getFilePrefix() + this.configuration.getFeatureName() + "messages" + this.configuration.getFeatureKey() + ".json");
        j.B(appendPath, "getFullBuildConfigUriBuilder()\n            .appendPath(getMessagesJsPath())");
        String uri = appendPath.build().toString();
        j.B(uri, "build().toString()");
        return uri;
    }

    @Override
    public String getSettingsUrl() {
        // Same pattern as the messages file, with "settings" in the middle.
        Uri.Builder appendPath = getFullBuildConfigUriBuilder().appendPath(getFilePrefix() + this.configuration.getFeatureName() + "settings" + this.configuration.getFeatureKey() + ".json");
        j.B(appendPath, "getFullBuildConfigUriBuilder()\n            .appendPath(getSettingsPath())");
        String uri = appendPath.build().toString();
        j.B(uri, "build().toString()");
        return uri;
    }

    @Override
    public String getMappingsUrl() {
        Uri.Builder appendPath = getFullBuildConfigUriBuilder().appendPath("mappings.json");
        j.B(appendPath, "getFullBuildConfigUriBuilder()\n            .appendPath(MAPPINGS_JSON)");
        String uri = appendPath.build().toString();
        j.B(uri, "build().toString()");
        return uri;
    }
}
