/*
 * Turns a cast media item into tracking data in two shapes. mapCastInfo builds a player tracking
 * bundle, and mapMetadata builds a linear or VOD playback request. Both parse the media's custom
 * data string as JSON into a CustomMediaInfo through a Provider2 fetched lazily from the Koin root
 * scope. Both return null when the media is null or the parse gives null. In every place, asset
 * types map to labels the same way: startover, replay, live and ndvr give StartOver, Replay, Live
 * and Recording, and any other or missing type gives null.
 */
package app.chromecast;

import recording.input.PlaybackRequest;
import app.chromecast2.ChromeCastMedia;
import app.chromecast2.ChromeCastMediaData;
import provider2.Provider2;
import media.CustomMediaInfo;
import app.tracking4.LinearTrackingBundle;
import app.tracking4.PlayerTrackingBundle;
import app.tracking4.VodTrackingBundle;
import com.google.gson.internal.Primitives;
import kotlin.jvm.functions.Function0;

public final class CastMetadataMapper implements zg0.d_2 {
    /**
     * Resolved from the root scope on the first getValue, so the Provider2 lookup happens at the
     * first mapping call, not when the mapper is built.
     */
    public final ff0.c_2 koinLazy;

    public CastMetadataMapper() {
        final ih0.a rootScope = getKoin().I;
        this.koinLazy = nc0.a.k1(new Function0() {
            @Override
            public final Object invoke() {
                return rootScope.Z(rf0.Reflection.getOrCreateKotlinClass(Provider2.class), null, null);
            }
        });
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    public final PlayerTrackingBundle mapCastInfo(ChromeCastMedia media) {
        String title = null;
        PlayerTrackingBundle bundle = null;
        if (media != null) {
            // String.valueOf turns null custom data into the text "null" instead of throwing
            // before the parse.
            Object parsed = ((Provider2) this.koinLazy.getValue()).get().fromJson(String.valueOf(media.mediaInfoCustomData), CustomMediaInfo.class);
            // Primitives.wrap leaves a non-primitive class as it is, so this is a checked cast of
            // the parsed object to CustomMediaInfo that lets null through.
            CustomMediaInfo info = Primitives.wrap(CustomMediaInfo.class).cast(parsed);
            if (info == null) {
                return null;
            }
            ChromeCastMediaData cd = media.mediaData;
            // Only an asset type of exactly "vod" takes the second branch. Live, replay,
            // startover, ndvr, unknown and null types all take the first.
            boolean vod = rf0.Intrinsics.areEqual(info.getAssetType(), "vod");
            long defaultDuration = 0L;
            if (!vod) {
                String listingId = info.getListingId();
                // A listing id counts only when it is non-null and non-empty, so "" gives false.
                boolean hasListing = listingId != null && listingId.length() > 0;
                boolean replay = rf0.Intrinsics.areEqual(info.getAssetType(), "replay");
                // This branch excludes "vod", so isVod is false here and replay is true only for
                // "replay".
                boolean isVod = rf0.Intrinsics.areEqual(info.getAssetType(), "vod");
                Long duration = media.duration;
                // A missing duration becomes 0.
                long durationValue = duration != null ? duration.longValue() : defaultDuration;
                String assetType = info.getAssetType();
                String assetLabel;
                if (assetType != null) {
                    switch (assetType) {
                        case "startover":
                            assetLabel = "StartOver";
                            break;
                        case "replay":
                            assetLabel = "Replay";
                            break;
                        case "live":
                            assetLabel = "Live";
                            break;
                        case "ndvr":
                            assetLabel = "Recording";
                            break;
                        default:
                            assetLabel = null;
                            break;
                    }
                } else {
                    assetLabel = null;
                }
                String studioName = info.getStudioName();
                String listingId2 = info.getListingId();
                String providerName = info.getContentProviderName();
                String providerName2 = info.getContentProviderName();
                String contentProvider = info.getContentProvider();
                String contentId = media.contentId;
                String seriesTitle;
                // The series title wins when the media data has one, and the plain title is the
                // fallback. With no media data the title stays null. For example, seriesTitle
                // "News" gives "News", and a null seriesTitle with title "Match" gives "Match".
                if (cd == null) {
                    seriesTitle = null;
                } else {
                    seriesTitle = cd.seriesTitle;
                }
                if (seriesTitle == null) {
                    if (cd != null) {
                        title = cd.title;
                    }
                } else {
                    title = seriesTitle;
                }
                // Arguments are positional. The literals "chromecast" and "online", the 0L and the
                // final integer are the same on every call, and only the listing, provider, title,
                // asset and content slots vary.
                bundle = new PlayerTrackingBundle(hasListing, replay, isVod, durationValue, 0L, "chromecast", title, null, null, providerName2, null, null, providerName, contentProvider, studioName, listingId2, assetLabel,
                        null, contentId, null, "online", null, null, null, 15338880);
            } else {
                // The title here depends on media type: a TV_SHOW uses its series title, and
                // anything else uses its plain title. A TV_SHOW type implies cd is non-null, so
                // reading cd.seriesTitle there cannot throw.
                String chromeCastMediaData = (cd == null ? null : cd.type) == ChromeCastMediaData.MediaType2.TV_SHOW ? cd.seriesTitle : cd == null ? null : cd.title;
                String listingId = info.getListingId();
                boolean hasListing = listingId != null && listingId.length() > 0;
                // Here the asset type is "vod", so replay is false and isVod is true.
                boolean replay = rf0.Intrinsics.areEqual(info.getAssetType(), "replay");
                boolean isVod = rf0.Intrinsics.areEqual(info.getAssetType(), "vod");
                Long duration = media.duration;
                long durationValue = duration != null ? duration.longValue() : defaultDuration;
                String assetType = info.getAssetType();
                String assetLabel;
                if (assetType != null) {
                    switch (assetType) {
                        case "startover":
                            assetLabel = "StartOver";
                            break;
                        case "replay":
                            assetLabel = "Replay";
                            break;
                        case "live":
                            assetLabel = "Live";
                            break;
                        case "ndvr":
                            assetLabel = "Recording";
                            break;
                        default:
                            assetLabel = null;
                            break;
                    }
                } else {
                    assetLabel = null;
                }
                String studioName = info.getStudioName();
                String contentId = media.contentId;
                String mediaTitle = cd == null ? null : cd.title;
                String mediaGroupId = info.getMediaGroupId();
                // Unlike the non-VOD bundle, this one fills the content id, the type-aware title,
                // the plain title and the media group id, and leaves the listing id and provider
                // slots null.
                bundle = new PlayerTrackingBundle(hasListing, replay, isVod, durationValue, 0L, "chromecast", null, contentId, null, null, chromeCastMediaData, mediaTitle, null, null, studioName, null,
                        assetLabel, mediaGroupId, null, null, "online", null, null, null, 15512384);
            }
        }
        return bundle;
    }

    /**
     * Chooses the request shape by listing id, not asset type. A non-empty listing id gives a
     * LinearTrackingBundle, and anything else gives a VodTrackingBundle. A "vod" asset that
     * carries a listing id is therefore linear here, while mapCastInfo treats it as VOD.
     */
    public final PlaybackRequest mapMetadata(ChromeCastMedia media) {
        PlaybackRequest request = null;
        // Stays null unless the asset type is one of the four known values, because the switch
        // default leaves it untouched.
        String assetLabel = null;
        if (media != null) {
            Object parsed = ((Provider2) this.koinLazy.getValue()).get().fromJson(String.valueOf(media.mediaInfoCustomData), CustomMediaInfo.class);
            CustomMediaInfo info = Primitives.wrap(CustomMediaInfo.class).cast(parsed);
            if (info == null) {
                return null;
            }
            ChromeCastMediaData cd = media.mediaData;
            // Computed before the branch but used only by the VOD request.
            String chromeCastMediaData = (cd == null ? null : cd.type) == ChromeCastMediaData.MediaType2.TV_SHOW ? cd.seriesTitle : cd == null ? null : cd.title;
            String listingId = info.getListingId();
            if (listingId != null && listingId.length() > 0) {
                String providerName = info.getContentProviderName();
                String contentProvider = info.getContentProvider();
                String contentId = media.contentId;
                String mediaTitle = cd == null ? null : cd.title;
                String assetType = info.getAssetType();
                if (assetType != null) {
                    switch (assetType) {
                        case "startover":
                            assetLabel = "StartOver";
                            break;
                        case "replay":
                            assetLabel = "Replay";
                            break;
                        case "live":
                            assetLabel = "Live";
                            break;
                        case "ndvr":
                            assetLabel = "Recording";
                            break;
                        default:
                            break;
                    }
                }
                String providerName2 = info.getContentProviderName();
                String studioName = info.getStudioName();
                request = new LinearTrackingBundle(providerName, contentProvider, contentId, mediaTitle, assetLabel, providerName2, studioName, null, null);
            } else {
                String mediaGroupId = info.getMediaGroupId();
                String contentId = media.contentId;
                String mediaTitle = cd != null ? cd.title : null;
                String providerName = info.getContentProviderName();
                String studioName = info.getStudioName();
                request = new VodTrackingBundle(mediaGroupId, chromeCastMediaData, contentId, mediaTitle, providerName, studioName);
            }
        }
        return request;
    }
}
