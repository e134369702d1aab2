/*
 * Produces the account and profile endpoint strings of ApiUrls by extending the Uri.Builder
 * returned by the inherited buildOespUrl(). Each getter takes a builder from buildOespUrl(),
 * appends fixed path segments (in one case also a caller's token, in another a query parameter),
 * builds the Uri and returns its string form. The class declares no fields of its own, so the
 * getters can be called in any order and as often as needed. Any host or prefix before the
 * appended segments comes from buildOespUrl(), which works from the ConfigProvider and
 * AppSettings2 handed to the superclass.
 */
package app.account;

import android.net.Uri;

import app.recordings.OespUrlBuilder;

import kotlin.jvm.internal.Intrinsics;

import app.cq5.ConfigProvider;

import app.settings3.AppSettings2;

public final class ApiUrlBuilder extends OespUrlBuilder implements ApiUrls {
    /**
     * Java runs super(...) before the two null checks, so a null argument reaches the
     * OespUrlBuilder constructor before checkNotNullParameter can reject it.
     */
    public ApiUrlBuilder(ConfigProvider countryConfig, AppSettings2 localeConfig) {
        super(countryConfig, localeConfig);
        Intrinsics.checkNotNullParameter(countryConfig, "countryConfig");
        Intrinsics.checkNotNullParameter(localeConfig, "localeConfig");
    }

    @Override // app.account.ApiUrls
    public String getTermsSetUrl() {
        // With a base of B this yields B/profile/terms/set and no query string.
        Uri.Builder baseUriBuilder = buildOespUrl().appendPath("profile").appendPath("terms").appendPath("set");
        // The quoted text is only the message of the failure raised if the builder is null. It
        // names constants, but the segments actually appended are the string literals on the line
        // above, and the same holds for every such check below.
        Intrinsics.checkNotNullExpressionValue(baseUriBuilder, "baseUriBuilder\n            .appendPath(Api.QueryPaths.PROFILE)\n            .appendPath(Api.QueryPaths.TERMS)\n            .appendPath(Api.QueryPaths.SET)");
        // build() turns the builder into a Uri and toString() gives its encoded form; the next
        // check rejects a null string the same way.
        String uri = baseUriBuilder.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "build().toString()");
        return uri;
    }

    @Override // app.account.ApiUrls
    public String getSessionUrl() {
        // A single segment, B/session, which getSessionTokenUrl and getSessionUpdateUrl both
        // extend.
        Uri.Builder baseUriBuilder = buildOespUrl().appendPath("session");
        Intrinsics.checkNotNullExpressionValue(baseUriBuilder, "baseUriBuilder\n            .appendPath(Api.QueryPaths.SESSION)");
        String uri = baseUriBuilder.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "build().toString()");
        return uri;
    }

    @Override // app.account.ApiUrls
    public String getSessionTokenUrl() {
        // Same path as getSessionUrl, told apart only by the query: B/session?token=true.
        // appendQueryParameter encodes key and value and adds the ? or & separator itself.
        Uri.Builder baseUriBuilder = buildOespUrl().appendPath("session").appendQueryParameter("token", "true");
        Intrinsics.checkNotNullExpressionValue(baseUriBuilder, "baseUriBuilder\n            .appendPath(Api.QueryPaths.SESSION)\n            .appendQueryParameter(Api.QueryParameters.TOKEN, Api.QueryValues.TRUE)");
        String uri = baseUriBuilder.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "build().toString()");
        return uri;
    }

    @Override // app.account.ApiUrls
    public String getAdultVerifyPinUrl() {
        // Gives B/profile/adult/verifypin; getParentalVerifyPinUrl uses the same last segment
        // under parental instead of adult.
        Uri.Builder baseUriBuilder = buildOespUrl().appendPath("profile").appendPath("adult").appendPath("verifypin");
        Intrinsics.checkNotNullExpressionValue(baseUriBuilder, "baseUriBuilder\n            .appendPath(Api.QueryPaths.PROFILE)\n            .appendPath(Api.QueryPaths.ADULT)\n            .appendPath(Api.QueryPaths.VERIFY_PIN)");
        String uri = baseUriBuilder.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "build().toString()");
        return uri;
    }

    @Override // app.account.ApiUrls
    public String getReplayActivateUrl() {
        // Gives B/profile/activate/replay; getSkoActivateUrl and getRecommendationsActivateUrl
        // share the profile/activate prefix and differ only in the last segment.
        Uri.Builder baseUriBuilder = buildOespUrl().appendPath("profile").appendPath("activate").appendPath("replay");
        Intrinsics.checkNotNullExpressionValue(baseUriBuilder, "baseUriBuilder\n            .appendPath(Api.QueryPaths.PROFILE)\n            .appendPath(Api.QueryPaths.ACTIVATE)\n            .appendPath(Api.QueryPaths.REPLAY)");
        String uri = baseUriBuilder.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "build().toString()");
        return uri;
    }

    @Override // app.account.ApiUrls
    public String getParentalRecordingsUrl() {
        // Gives B/profile/parental/recordings, one of three parental endpoints together with
        // parental/set and parental/verifypin.
        Uri.Builder baseUriBuilder = buildOespUrl().appendPath("profile").appendPath("parental").appendPath("recordings");
        Intrinsics.checkNotNullExpressionValue(baseUriBuilder, "baseUriBuilder\n            .appendPath(Api.QueryPaths.PROFILE)\n            .appendPath(Api.QueryPaths.PARENTAL)\n            .appendPath(Api.QueryPaths.RECORDINGS)");
        String uri = baseUriBuilder.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "build().toString()");
        return uri;
    }

    @Override // app.account.ApiUrls
    public String getDeviceAuthorizationUrl() {
        // Gives B/authorization/device, rooted directly at the base with no profile segment.
        Uri.Builder baseUriBuilder = buildOespUrl().appendPath("authorization").appendPath("device");
        Intrinsics.checkNotNullExpressionValue(baseUriBuilder, "baseUriBuilder\n            .appendPath(Api.QueryPaths.AUTHORIZATION)\n            .appendPath(Api.QueryPaths.DEVICE)");
        String uri = baseUriBuilder.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "build().toString()");
        return uri;
    }

    @Override // app.account.ApiUrls
    public String getRefreshTokenUrl(String refreshToken) {
        // A null token is rejected here, before any builder work starts.
        Intrinsics.checkNotNullParameter(refreshToken, "refreshToken");
        // The token becomes a path segment, not a query value. appendPath percent-encodes it, so a
        // token such as ab/c ends as tokens/refresh/ab%2Fc instead of adding another path level.
        Uri.Builder baseUriBuilder = buildOespUrl().appendPath("tokens").appendPath("refresh").appendPath(refreshToken);
        Intrinsics.checkNotNullExpressionValue(baseUriBuilder, "baseUriBuilder\n            .appendPath(Api.QueryPaths.TOKENS)\n            .appendPath(Api.QueryPaths.REFRESH)\n            .appendPath(refreshToken)");
        String uri = baseUriBuilder.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "build().toString()");
        return uri;
    }

    @Override // app.account.ApiUrls
    public String getSessionUpdateUrl() {
        // Gives B/session/update, the only session URL with a second path segment.
        Uri.Builder baseUriBuilder = buildOespUrl().appendPath("session").appendPath("update");
        Intrinsics.checkNotNullExpressionValue(baseUriBuilder, "baseUriBuilder\n            .appendPath(Api.QueryPaths.SESSION)\n            .appendPath(Api.QueryPaths.UPDATE)");
        String uri = baseUriBuilder.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "build().toString()");
        return uri;
    }

    @Override // app.account.ApiUrls
    public String getSkoActivateUrl() {
        // Gives B/profile/activate/sko, the third of the activate endpoints.
        Uri.Builder baseUriBuilder = buildOespUrl().appendPath("profile").appendPath("activate").appendPath("sko");
        Intrinsics.checkNotNullExpressionValue(baseUriBuilder, "baseUriBuilder\n            .appendPath(Api.QueryPaths.PROFILE)\n            .appendPath(Api.QueryPaths.ACTIVATE)\n            .appendPath(Api.QueryPaths.SKO)");
        String uri = baseUriBuilder.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "build().toString()");
        return uri;
    }

    @Override // app.account.ApiUrls
    public String getCredentialVerifyUrl() {
        // Gives B/profile/credential/verify; getCredentialUrl and getCredentialSetUrl build on the
        // same profile/credential prefix.
        Uri.Builder baseUriBuilder = buildOespUrl().appendPath("profile").appendPath("credential").appendPath("verify");
        Intrinsics.checkNotNullExpressionValue(baseUriBuilder, "baseUriBuilder\n            .appendPath(Api.QueryPaths.PROFILE)\n            .appendPath(Api.QueryPaths.CREDENTIAL)\n            .appendPath(Api.QueryPaths.VERIFY)");
        String uri = baseUriBuilder.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "build().toString()");
        return uri;
    }

    @Override // app.account.ApiUrls
    public String getLearnActionsUrl() {
        // Gives B/learn-actions; the hyphen is an unreserved character, so appendPath leaves it
        // unencoded.
        Uri.Builder baseUriBuilder = buildOespUrl().appendPath("learn-actions");
        Intrinsics.checkNotNullExpressionValue(baseUriBuilder, "baseUriBuilder\n            .appendPath(Api.QueryPaths.LEARN_ACTIONS)");
        String uri = baseUriBuilder.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "build().toString()");
        return uri;
    }

    @Override // app.account.ApiUrls
    public String getParentalVerifyPinUrl() {
        // Gives B/profile/parental/verifypin, the parental counterpart of getAdultVerifyPinUrl.
        Uri.Builder baseUriBuilder = buildOespUrl().appendPath("profile").appendPath("parental").appendPath("verifypin");
        Intrinsics.checkNotNullExpressionValue(baseUriBuilder, "baseUriBuilder\n            .appendPath(Api.QueryPaths.PROFILE)\n            .appendPath(Api.QueryPaths.PARENTAL)\n            .appendPath(Api.QueryPaths.VERIFY_PIN)");
        String uri = baseUriBuilder.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "build().toString()");
        return uri;
    }

    @Override // app.account.ApiUrls
    public String getCredentialUrl() {
        // Gives B/profile/credential, the shortest of the three credential URLs, with nothing
        // after the credential segment.
        Uri.Builder baseUriBuilder = buildOespUrl().appendPath("profile").appendPath("credential");
        Intrinsics.checkNotNullExpressionValue(baseUriBuilder, "baseUriBuilder\n            .appendPath(Api.QueryPaths.PROFILE)\n            .appendPath(Api.QueryPaths.CREDENTIAL)");
        String uri = baseUriBuilder.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "build().toString()");
        return uri;
    }

    @Override // app.account.ApiUrls
    public String getCredentialSetUrl() {
        // Gives B/profile/credential/set; getTermsSetUrl and getParentalSetUrl also end in a set
        // segment, but under terms and parental.
        Uri.Builder baseUriBuilder = buildOespUrl().appendPath("profile").appendPath("credential").appendPath("set");
        Intrinsics.checkNotNullExpressionValue(baseUriBuilder, "baseUriBuilder\n            .appendPath(Api.QueryPaths.PROFILE)\n            .appendPath(Api.QueryPaths.CREDENTIAL)\n            .appendPath(Api.QueryPaths.SET)");
        String uri = baseUriBuilder.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "build().toString()");
        return uri;
    }

    @Override // app.account.ApiUrls
    public String getRecommendationsActivateUrl() {
        // Gives B/profile/activate/recommendations.
        Uri.Builder baseUriBuilder = buildOespUrl().appendPath("profile").appendPath("activate").appendPath("recommendations");
        Intrinsics.checkNotNullExpressionValue(baseUriBuilder, "baseUriBuilder\n            .appendPath(Api.QueryPaths.PROFILE)\n            .appendPath(Api.QueryPaths.ACTIVATE)\n            .appendPath(Api.QueryPaths.RECOMMENDATIONS)");
        String uri = baseUriBuilder.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "build().toString()");
        return uri;
    }

    @Override // app.account.ApiUrls
    public String getParentalSetUrl() {
        // Gives B/profile/parental/set.
        Uri.Builder baseUriBuilder = buildOespUrl().appendPath("profile").appendPath("parental").appendPath("set");
        Intrinsics.checkNotNullExpressionValue(baseUriBuilder, "baseUriBuilder\n            .appendPath(Api.QueryPaths.PROFILE)\n            .appendPath(Api.QueryPaths.PARENTAL)\n            .appendPath(Api.QueryPaths.SET)");
        String uri = baseUriBuilder.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "build().toString()");
        return uri;
    }

    @Override // app.account.ApiUrls
    public String getRatingGroupsUrl() {
        // Gives B/settings/pin/ratinggroups, the only getter here rooted at settings rather than
        // profile.
        Uri.Builder baseUriBuilder = buildOespUrl().appendPath("settings").appendPath("pin").appendPath("ratinggroups");
        Intrinsics.checkNotNullExpressionValue(baseUriBuilder, "baseUriBuilder\n            .appendPath(Api.QueryPaths.SETTINGS)\n            .appendPath(Api.QueryPaths.PIN)\n            .appendPath(Api.QueryPaths.RATING_GROUPS)");
        String uri = baseUriBuilder.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "build().toString()");
        return uri;
    }
}
