/*
 * Boolean feature and configuration checks that take no arguments; implementations decide how each
 * answer is derived.
 */
package app.branding;

public interface FeatureAccess {
    boolean isAppFeatureOn();

    boolean isEnabledWithCountry();

    boolean isAdultContentAllowed();

    boolean isCountryFeatureOn();

    boolean isTokenValid();

    boolean isCountryTokenValid();

    boolean isConfigured();
}
