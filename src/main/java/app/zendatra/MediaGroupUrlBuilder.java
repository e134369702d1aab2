/*
 * Builds request URLs for media groups and feeds on top of the base URL from buildOespUrl, all
 * under the jalnero path segment. Each method adds path segments and then appends optional query
 * filters only when their inputs are non-empty. It reads shared state from the injected
 * collaborators: the city id from cityIdProvider, connection and offline flags from appConfig, the
 * missing-address flag from webSessionConfig, and back-office state and OESP version from
 * countryConfig. buildFeedUrl is buildFilteredFeedUrl with descendants and download filtering
 * turned off. The feed methods finish with a range parameter built from offset and limit.
 */
package app.zendatra;

import android.net.Uri;

import app.cq5.ConfigProvider;
import app.cursor2.IntRange;
import player2.Playable;
import app.recordings.OespUrlBuilder;
import app.session.Customer;
import app.session5.AccountCapabilities;
import app.settings3.AppSettings2;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;

import com.ralrevex.orionandroid.xcore.gson.cq.Params;
import com.ralrevex.orionandroid.model.media.MediaSorting;

import java.util.Map;
import java.util.Objects;

public final class MediaGroupUrlBuilder extends OespUrlBuilder implements MediaGroupUrls {
    public final ConfigProvider countryConfig;
    public final Customer webSessionConfig;
    public final AccountCapabilities appConfig;
    public final Playable cityIdProvider;

    public MediaGroupUrlBuilder(ConfigProvider countryConfig, AppSettings2 localeConfig, Customer webSessionConfig, AccountCapabilities appConfig, Playable cityIdProvider) {
        // countryConfig goes to the parent and is also kept here for the back-office and version
        // checks.
        super(countryConfig,localeConfig);
        this.countryConfig=countryConfig;
        this.webSessionConfig=webSessionConfig;
        this.appConfig=appConfig;
        this.cityIdProvider=cityIdProvider;
    }

    @Override
    public String buildFeedUrl(Params params,
                               String feedId,
                               String providerId,
                               String certificationValues,
                               int offset,
                               int limit,
                               MediaSorting sorting,
                               String theme,
                               Boolean isOnlyGoPlayableExplicit) {
        return buildFilteredFeedUrl(params, feedId, providerId, certificationValues, offset, limit, sorting, false, false, theme, isOnlyGoPlayableExplicit);
    }


    @Override
    public String buildMediaGroupUrl(String mediaGroupId) {
        // The result has the form <base>/jalnero/<mediaGroupId>, with no query parameters.
        Uri.Builder baseUriBuilder = buildOespUrl()
                .appendPath("jalnero")
                .appendPath(mediaGroupId);

        String uriString = baseUriBuilder.build().toString();

        return uriString;
    }

    @Override
    public String buildFilteredFeedUrl(Params params,
                               String feedId,
                               String providerId,
                               String certificationValues,
                               int offset,
                               int limit,
                               MediaSorting sorting,
                               boolean withDescendants,
                               boolean hasDeleteEntries,
                               String theme,
                               Boolean isOnlyGoPlayableExplicit) {
        final Uri.Builder uriBuilder = buildOespUrl().appendPath("jalnero");

        // cityId and includeExternalProvider are added only for a feed URL, never for the plain
        // jalnero listing.
        if (!(feedId == null || feedId.length() == 0)) {
            uriBuilder
                    .appendPath("feeds")
                    .appendPath(feedId);
            // getSubtitle supplies the city id; a null or empty value adds no cityId parameter.
            String cityId = cityIdProvider.getSubtitle();
            if (!(cityId == null || cityId.length() == 0)) {
                uriBuilder.appendQueryParameter("cityId", cityId);
            }

            if(appConfig.isOffline()) {
                uriBuilder.appendQueryParameter("includeExternalProvider","ALL");
            }
        }

        if(!(theme == null || theme.length() == 0)) {
            uriBuilder.appendQueryParameter("byResolutions", theme);
        }

        // Caller params are appended as given, before the built-in filters, so a key that is also
        // generated below appears twice in the query.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.getEntries()) {
                uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        if (!(certificationValues == null || certificationValues.length() == 0)) {
            uriBuilder.appendQueryParameter("byCategoryIds", certificationValues);
        }

        if (sorting != null) {
            if (sorting != MediaSorting.NONE) {
                // Sort value has the form "<sorting>|ASC" or "<sorting>|DESC"
                String sortByDirectionString = "DESC";
                // Only A_Z sorts ascending. For example, if A_Z's getSorting value were title, the
                // result would be sort=title|ASC, and any other non-NONE value gets DESC. A null
                // or NONE sorting adds no sort parameter.
                switch (sorting) {
                    case A_Z:
                        sortByDirectionString = "ASC";
                        break;
                }
                uriBuilder.appendQueryParameter("sort", CommonExtensionsKt.formatLocale("%s|%s",new Object[]{sorting.getSorting(), sortByDirectionString},null,2));
            }
        }

        // withDescendants picks byParentProviderId over byProviderId. The show|movie media type
        // filter is added only together with a provider filter, and only for back office or OESP
        // version 3 and above.
        if (!(providerId == null || providerId.length() == 0)) {
            String key = withDescendants
                    ? "byParentProviderId"
                    : "byProviderId";
            uriBuilder.appendQueryParameter(key, providerId);

            if(countryConfig.isBackOffice() || countryConfig.getOespVersionResolved() >= 3) {
                uriBuilder.appendQueryParameter("byMediaType", "show|movie");
            }

        }

        if(hasDeleteEntries) {
            uriBuilder.appendQueryParameter("byHasDownloadAvailability", "true");
        }


        final Iterable<Map.Entry<String, String>> queryParams = params == null ? null : params.getEntries();

        if(appConfig.isConnected()) {
            // An onlyGoPlayable entry already present in params takes precedence
            Map.Entry<String, String> onlyGoPlayableParam = null;
            if(null != queryParams) {
                for (Map.Entry<String,String> entry : queryParams) {
                    if(Objects.equals(entry.getKey(), "onlyGoPlayable")) {
                        onlyGoPlayableParam = entry;
                        break;
                    }
                }
            }
            // When the caller gave no such entry, a missing address forces true whatever
            // isOnlyGoPlayableExplicit says. Otherwise the explicit flag is written as true or
            // false, and a null flag adds nothing. When not connected, no onlyGoPlayable is
            // generated at all.
            if(null == onlyGoPlayableParam) {
                if (webSessionConfig.isMissingAddress()) {
                    uriBuilder.appendQueryParameter("onlyGoPlayable", "true");
                } else if (isOnlyGoPlayableExplicit != null) {
                    uriBuilder.appendQueryParameter("onlyGoPlayable", Objects.equals(isOnlyGoPlayableExplicit, Boolean.TRUE) ? "true" : "false");
                }
            }
        }


        // range is always the last parameter, built from offset and limit by IntRange.formatRange.
        Uri.Builder uriBuilder2 = uriBuilder.appendQueryParameter("range", new IntRange(offset, limit, null).formatRange());
        String url = uriBuilder2.build().toString();
        return url;
    }

    @Override
    public String buildFeedPageUrl(String feedId, int offset, int limit, Params queryParams, String theme) {
        Uri.Builder baseUriBuilder = buildOespUrl()
                .appendPath("jalnero")
                .appendPath("feeds");

        // Unlike buildFilteredFeedUrl, this variant does not look for a caller onlyGoPlayable
        // entry, so one in queryParams is appended alongside the forced true.
        boolean value = (appConfig.isConnected() && webSessionConfig.isMissingAddress());

        if(value) {
            baseUriBuilder = baseUriBuilder.appendQueryParameter("onlyGoPlayable", "true");
        }

        String cityId = cityIdProvider.getSubtitle();
        if (!(cityId == null || cityId.length() == 0)) {
            baseUriBuilder.appendQueryParameter("cityId", cityId);
        }

        // Uri.Builder keeps the path and query apart, so appending feedId after query parameters
        // still yields jalnero/feeds/<feedId> followed by the query.
        Uri.Builder uriBuilder = baseUriBuilder.appendPath(feedId)
                .appendQueryParameter("range", new IntRange(offset, limit, null).formatRange());

        if(appConfig.isOffline()) {
            uriBuilder = uriBuilder.appendQueryParameter("includeExternalProvider", "ALL");
        }

        if(null != queryParams) {
            for (Map.Entry<String, String> entry : queryParams.getEntries()) {
                uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        if(!(theme == null || theme.length() == 0)) {
            uriBuilder.appendQueryParameter("byResolutions", theme);
        }
        return StringHelper.buildUriString(uriBuilder, "build().toString()");
    }

    @Override
    public String buildLatestBroadcastsUrl(Params params, String feedId, int offset, int limit, long startTime, long endTime, String theme) {
        Uri.Builder baseUriBuilder = buildOespUrl()
                .appendPath("jalnero")
                .appendPath("feeds");

        // With no feed id, the path ends at jalnero/feeds and the query applies to that
        // listing.
        if (!(feedId == null || feedId.length() == 0)) {
            baseUriBuilder.appendPath(feedId);
        }

        if (!(theme == null || theme.length() == 0)) {
            baseUriBuilder.appendQueryParameter("byResolutions", theme);
        }

        String cityId = cityIdProvider.getSubtitle();
        if (!(cityId == null || cityId.length() == 0)) {
            baseUriBuilder.appendQueryParameter("cityId", cityId);
        }

        if (appConfig.isConnected() && webSessionConfig.isMissingAddress()) {
            baseUriBuilder = baseUriBuilder.appendQueryParameter("onlyGoPlayable", "true");
        }

        if(appConfig.isOffline()) {
            baseUriBuilder = baseUriBuilder.appendQueryParameter("includeExternalProvider", "ALL");
        }

        if(null != params) {
            for (Map.Entry<String, String> entry : params.getEntries()) {
                baseUriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        // The time window is sent as start~end: startTime 1000 and endTime 2000 give
        // byLatestBroadcastStartTime=1000~2000, followed by range.
        Uri.Builder uriBuilder = baseUriBuilder.appendQueryParameter("byLatestBroadcastStartTime", CommonExtensionsKt.formatLocale("%d~%d", new Object[]{startTime, endTime}, null, 2));
        uriBuilder = uriBuilder.appendQueryParameter("range", new IntRange(offset, limit, null).formatRange());

        String url = uriBuilder.build().toString();
        return url;
    }
}
