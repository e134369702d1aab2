/*
 * Builds the channel and station URLs of ChannelUrls on top of the builder from the inherited
 * buildOespUrl(). getStationsUrl and getChannelsByStationUrl append fixed paths and parameters.
 * getChannelsUrl reads the SessionState reached through the horizon config delegate and picks its
 * query parameters from purchase state, two account flags, recording resolution and subscription
 * location. Those values are read on each call, so the URL reflects the session as it is at call
 * time.
 */
package app.channels;

import android.net.Uri;

import com.ralrevex.orionandroid.model.recordings.RecordingResolution;

import app.recordings.OespUrlBuilder;

import kotlin.jvm.internal.Intrinsics;

import app.cq5.ConfigProvider;

import app.settings3.AppSettings2;

import app.session5.SessionState;

import app.util.text.StringHelper;

import app.util2.AppUtils;

import kotlin.Lazy;

public final class ChannelUrlBuilder extends OespUrlBuilder implements ChannelUrls {
    /**
     * The Lazy is built from HorizonConfigFactory.INSTANCE, whose invoke returns
     * SessionState.getInstance().
     */
    public final Lazy horizonConfig$delegate = AppUtils.lazyValue(HorizonConfigFactory.INSTANCE);

    /**
     * Takes the delegate's value, fails if it is null and casts it to SessionState; getChannelsUrl
     * calls it again for every value it reads.
     */
    public final SessionState getHorizonConfig() {
        Object value = this.horizonConfig$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-horizonConfig>(...)");
        return (SessionState) value;
    }

    public ChannelUrlBuilder(ConfigProvider countryConfig, AppSettings2 localeConfig) {
        super(countryConfig, localeConfig);
        Intrinsics.checkNotNullParameter(countryConfig, "countryConfig");
        Intrinsics.checkNotNullParameter(localeConfig, "localeConfig");
    }

    @Override // app.channels.ChannelUrls
    public String getChannelsUrl() {
        boolean isResolutionEmpty;
        // Example: purchased, RalriTec active and not restricted gives
        // channels?personalised=true&includeInvisible=true&includeNotEntitled=true; not purchased
        // gives channels?sort=channelNumber. Parameters appear in the order they are appended.
        Uri.Builder uriBuilder = buildOespUrl().appendPath("channels");
        if (getHorizonConfig().isPurchased()) {
            uriBuilder.appendQueryParameter("personalised", "true");
            uriBuilder.appendQueryParameter("includeInvisible", "true");
            // includeNotEntitled is added only when isPurchased and isRalriTecActive are true and
            // isAccountRestricted is false, so a restricted account never sends it.
            if (getHorizonConfig().isRalriTecActive() && !getHorizonConfig().isAccountRestricted()) {
                uriBuilder.appendQueryParameter("includeNotEntitled", "true");
            }
        } else {
            uriBuilder.appendQueryParameter("sort", "channelNumber");
        }
        RecordingResolution resolution = getHorizonConfig().getRecordingResolution();
        Intrinsics.checkNotNullExpressionValue(uriBuilder, "uriBuilder");
        String resolutionSubsetString = RecordingResolution.Companion.getResolutionSubsetString(resolution);
        // A null or empty subset string leaves withStationResolutions out, rather than sending an
        // empty value.
        if (resolutionSubsetString == null || resolutionSubsetString.length() == 0) {
            isResolutionEmpty = true;
        } else {
            isResolutionEmpty = false;
        }
        if (!isResolutionEmpty) {
            uriBuilder.appendQueryParameter("withStationResolutions", resolutionSubsetString);
        }
        // location is read straight off getSubscription(), so a subscription object must be
        // present; a null or empty location leaves out byLocationId.
        String locationId = getHorizonConfig().getSubscription().location;
        boolean isLocationEmpty = false;
        if (locationId == null || locationId.length() == 0) {
            isLocationEmpty = true;
        }
        if (!isLocationEmpty) {
            uriBuilder.appendQueryParameter("byLocationId", locationId);
        }
        // The whole builder, with every optional parameter added above, goes to
        // StringHelper.buildUriString for the returned string.
        return StringHelper.buildUriString(uriBuilder, "build().toString()");
    }

    @Override // app.channels.ChannelUrls
    public String getStationsUrl() {
        Uri.Builder baseUriBuilder = buildOespUrl().appendPath("profile").appendPath("stations");
        Intrinsics.checkNotNullExpressionValue(baseUriBuilder, "baseUriBuilder\n            .appendPath(Api.QueryPaths.PROFILE)\n            .appendPath(Api.QueryPaths.STATIONS)");
        String uri = baseUriBuilder.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "build().toString()");
        return uri;
    }

    @Override // app.channels.ChannelUrls
    public String getChannelsByStationUrl(String stationId) {
        Intrinsics.checkNotNullParameter(stationId, "stationId");
        Uri.Builder uriBuilder = buildOespUrl().appendPath("channels");
        Intrinsics.checkNotNullExpressionValue(uriBuilder, "uriBuilder");
        // Result: channels?byStationId=<stationId>&includeInvisible=true&personalised=false, with
        // stationId encoded as a query value. Unlike getChannelsUrl, this reads no session state
        // and always sends personalised=false.
        Uri.Builder withStationId = uriBuilder.appendQueryParameter("byStationId", stationId);
        Intrinsics.checkNotNullExpressionValue(withStationId, "appendQueryParameter(key, value)");
        Uri.Builder withInvisible = withStationId.appendQueryParameter("includeInvisible", "true");
        Intrinsics.checkNotNullExpressionValue(withInvisible, "appendQueryParameter(key, value)");
        Uri.Builder withPersonalised = withInvisible.appendQueryParameter("personalised", "false");
        Intrinsics.checkNotNullExpressionValue(withPersonalised, "appendQueryParameter(key, value)");
        String uri = withPersonalised.build().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "build().toString()");
        return uri;
    }
}
