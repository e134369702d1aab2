/*
 * Answers feature checks by combining account capabilities with country configuration. Four checks
 * need the country to be enabled plus a non-empty country code and then add one capability.
 * isAppFeatureOn reads only a capability, and isConfigured needs only the country code and a
 * capability. The token checks build on isAppFeatureOn.
 */
package app.branding;

import app.cq5.ConfigProvider;
import app.kotlin.internal.Intrinsics;
import app.session5.AccountCapabilities;

public final class DefaultFeatureAccess implements FeatureAccess {

    public final AccountCapabilities appConfig;

    public final ConfigProvider countryConfig;

    public DefaultFeatureAccess(AccountCapabilities appConfig, ConfigProvider countryConfig) {
        Intrinsics.C(appConfig, "appConfig");
        Intrinsics.C(countryConfig, "countryConfig");
        this.appConfig = appConfig;
        this.countryConfig = countryConfig;
    }

    @Override
    public boolean isAppFeatureOn() {
        return appConfig.isOffline();
    }

    @Override
    public boolean isEnabledWithCountry() {
        // Same condition as isCountryFeatureOn: country enabled, code present and the offline
        // capability set.
        return countryConfig.isCountryEnabled() && hasCountryCode() && appConfig.isOffline();
    }

    public final boolean hasCountryCode() {
        CharSequence countryCode = countryConfig.getCountrySettings().getCountryCode();
        // Null and empty codes both count as missing, but a string of spaces such as " " counts as
        // present.
        return !(countryCode == null || countryCode.length() == 0);
    }

    @Override
    public boolean isAdultContentAllowed() {
        return countryConfig.isCountryEnabled() && hasCountryCode() && appConfig.isCatchUp();
    }

    @Override
    public boolean isCountryFeatureOn() {
        return countryConfig.isCountryEnabled() && hasCountryCode() && appConfig.isOffline();
    }

    @Override
    public boolean isTokenValid() {
        String token = countryConfig.getCountrySettings().getToken();
        // Needs a non-empty token and isAppFeatureOn, but not an enabled country;
        // isCountryTokenValid adds the country checks on top.
        return !(token == null || token.length() == 0) && isAppFeatureOn();
    }

    @Override
    public boolean isCountryTokenValid() {
        return countryConfig.isCountryEnabled() && hasCountryCode() && isTokenValid();
    }

    @Override
    public boolean isConfigured() {
        // Unlike the country checks, this one does not look at isCountryEnabled, only at the code
        // and the trailer capability.
        return hasCountryCode() && appConfig.isTrailer();
    }
}
