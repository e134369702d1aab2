/*
 * Declares the account and profile URL getters that ApiUrlBuilder implements; each returns a URL
 * string, and only getRefreshTokenUrl takes an argument.
 */
package app.account;

public interface ApiUrls {
    String getAdultVerifyPinUrl();

    String getCredentialSetUrl();

    String getCredentialUrl();

    String getCredentialVerifyUrl();

    String getDeviceAuthorizationUrl();

    String getLearnActionsUrl();

    String getParentalRecordingsUrl();

    String getParentalSetUrl();

    String getParentalVerifyPinUrl();

    String getRatingGroupsUrl();

    String getRecommendationsActivateUrl();

    /**
     * ApiUrlBuilder puts the token into the URL path, not the query.
     */
    String getRefreshTokenUrl(String refreshToken);

    String getReplayActivateUrl();

    String getSessionTokenUrl();

    String getSessionUpdateUrl();

    String getSessionUrl();

    String getSkoActivateUrl();

    String getTermsSetUrl();
}
