/*
 * Builds three search endpoint URLs on top of the base URL from buildOespUrl: top search, content
 * search and voice search. Each method appends its path and fixed query parameters and picks a
 * client type from deviceType.isAvailable(). It adds maxRes only when that value is non-empty. It
 * then runs shared helpers that add the merging, playable-only and external-provider flags
 * depending on appConfig.isOffline() and permissionManager.isLocked(). Voice search skips the
 * playable-only flag and sends its session id only from a resolved version of 4 on.
 */
package search.query;

import android.net.Uri;

import app.activity.ActivityAccess;
import app.cq5.ConfigProvider;
import app.permission.PermissionChecker;
import app.recordings.OespUrlBuilder;
import app.session5.AccountCapabilities;
import app.settings3.AppSettings2;

import app.kotlin.internal.j;

public final class SearchUrlBuilder extends OespUrlBuilder implements SearchUrlProvider {
    public final ConfigProvider countryConfig;
    public final AccountCapabilities appConfig;
    /**
     * Sets the clientType value: when available, top search sends 248 and content search sends
     * 249; otherwise they send 238 and 239.
     */
    public final ActivityAccess deviceType;
    public final PermissionChecker permissionManager;

    public SearchUrlBuilder(ConfigProvider countryConfig, AccountCapabilities appConfig, AppSettings2 localeConfig, ActivityAccess deviceType, PermissionChecker permissionManager) {
        // localeConfig goes only to the base class. countryConfig is also kept for the version
        // check in voice search.
        super(countryConfig, localeConfig);
        j.C(countryConfig, "countryConfig");
        j.C(appConfig, "appConfig");
        j.C(localeConfig, "localeConfig");
        j.C(deviceType, "deviceType");
        j.C(permissionManager, "permissionManager");
        this.countryConfig = countryConfig;
        this.appConfig = appConfig;
        this.deviceType = deviceType;
        this.permissionManager = permissionManager;
    }

    /**
     * Adds goPlayableOnly=true only while permissionManager reports locked. Otherwise the builder
     * is returned unchanged.
     */
    public final Uri.Builder appendGoPlayableParam(Uri.Builder builder) {
        if (permissionManager.isLocked()) {
            j.B(builder.appendQueryParameter("goPlayableOnly", "true"), "{\n            with(parameter.invoke()) {\n                appendQueryParameter(first, second)\n            }\n        }");
        }
        return builder;
    }

    /**
     * This and appendMergingParam both depend on appConfig.isOffline(), so they are added together
     * or not at all.
     */
    public final Uri.Builder appendExternalProviderParam(Uri.Builder builder) {
        if (appConfig.isOffline()) {
            j.B(builder.appendQueryParameter("includeExternalProvider", "ALL"), "{\n            with(parameter.invoke()) {\n                appendQueryParameter(first, second)\n            }\n        }");
        }
        return builder;
    }

    public final Uri.Builder appendMergingParam(Uri.Builder builder) {
        if (appConfig.isOffline()) {
            j.B(builder.appendQueryParameter("mergingOn", "true"), "{\n            with(parameter.invoke()) {\n                appendQueryParameter(first, second)\n            }\n        }");
        }
        return builder;
    }

    @Override
    public String buildTopSearchUrl(long startTime, long endTime, String maxRes) {
        String clientType;
        if (this.deviceType.isAvailable()) {
            clientType = "248";
        } else {
            clientType = "238";
        }
        // Each appendQueryParameter call adds another pair even for a repeated key, giving
        // contentSourceId=1&contentSourceId=2&contentSourceId=3. Uri.Builder encodes keys and
        // values.
        Uri.Builder builder = buildOespUrl()
                .appendPath("top-search-list")
                .appendQueryParameter("contentSourceId", "1")
                .appendQueryParameter("contentSourceId", "2")
                .appendQueryParameter("contentSourceId", "3")
                .appendQueryParameter("maxResults", "5")
                .appendQueryParameter("clientType", clientType)
                .appendQueryParameter("includeNotEntitled", "false")
                .appendQueryParameter("filterTimeWindowStart", String.valueOf(startTime))
                .appendQueryParameter("filterTimeWindowEnd", String.valueOf(endTime))
                .appendQueryParameter("filterVodAvailableNow", "false");
        boolean isEmpty = true;
        // Example: a maxRes of null or "" adds nothing, while "x" adds maxRes=x after the time
        // window parameters.
        if (!(maxRes == null || maxRes.length() == 0)) {
            isEmpty = false;
        }
        if (!isEmpty) {
            builder.appendQueryParameter("maxRes", maxRes);
        }
        // The helpers change the same builder in place, so their return values can be ignored.
        // Their call order fixes the order of the trailing parameters.
        appendMergingParam(builder);
        appendGoPlayableParam(builder);
        appendExternalProviderParam(builder);
        return builder.build().toString();
    }

    @Override
    public String buildSearchContentsUrl(String search, int startResults, long startTime, long endTime, String maxRes) {
        String clientType;
        if (this.deviceType.isAvailable()) {
            clientType = "249";
        } else {
            clientType = "239";
        }
        // appendPath encodes the search term as one path segment, so spaces or slashes in it stay
        // inside that segment. The extra contentSourceId 101 and filterVodAvailableNow=true set
        // this URL apart from top search.
        Uri.Builder builder = buildOespUrl()
                .appendPath("search-contents")
                .appendPath(search)
                .appendQueryParameter("contentSourceId", "1")
                .appendQueryParameter("contentSourceId", "2")
                .appendQueryParameter("contentSourceId", "3")
                .appendQueryParameter("contentSourceId", "101")
                .appendQueryParameter("startResults", String.valueOf(startResults))
                .appendQueryParameter("maxResults", "100")
                .appendQueryParameter("clientType", clientType)
                .appendQueryParameter("includeNotEntitled", "true")
                .appendQueryParameter("filterTimeWindowStart", String.valueOf(startTime))
                .appendQueryParameter("filterTimeWindowEnd", String.valueOf(endTime))
                .appendQueryParameter("filterVodAvailableNow", "true");
        boolean isEmpty = true;
        if (!(maxRes == null || maxRes.length() == 0)) {
            isEmpty = false;
        }
        if (!isEmpty) {
            builder.appendQueryParameter("maxRes", maxRes);
        }
        appendMergingParam(builder);
        appendGoPlayableParam(builder);
        appendExternalProviderParam(builder);
        return builder.build().toString();
    }

    @Override
    public String buildVoiceSearchUrl(String maxRes, String nuanceSessionId) {
        j.C(nuanceSessionId, "nuanceSessionId");
        Uri.Builder builder = buildOespUrl()
                .appendPath("search-voice")
                .appendQueryParameter("maxResults", "100");
        // Example: a resolved version of 3 leaves i at 0, so the URL has no session id. A version
        // of 4 or 5 sets i to 1.
        int n = this.countryConfig.getOespVersionResolved();
        int i = 0;
        if (n >= 4) {
            i = 1;
        }
        // The session id is only sent from config version 4 on.
        if (i != 0) {
            builder = builder.appendQueryParameter("nuanceSessionId", nuanceSessionId);
        }
        boolean isEmpty = true;
        if (!(maxRes == null || maxRes.length() == 0)) {
            isEmpty = false;
        }
        if (!isEmpty) {
            builder.appendQueryParameter("maxRes", maxRes);
        }
        // Merging comes before external provider, so when both apply a voice URL ends with
        // mergingOn and then includeExternalProvider.
        appendMergingParam(builder);
        appendExternalProviderParam(builder);
        return builder.build().toString();
    }
}
