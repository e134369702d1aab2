package app.links;

import android.text.TextUtils;

import app.session5.SessionState;
import login.LoginResult;

/**
 * Share links to the web portal under the configured share URL: a listing, a channel, or an
 * on-demand item or group.
 */
public final class LinkUtils {

    private LinkUtils() {
    }

    /**
     * If any id is missing, this falls back to the channel link, which is the share URL itself
     * when the station id or the location id is empty too.
     */
    public static String getLinearLink(String stationId, String programId, String listingId, String shareUrl) {
        String locationId = getLocationId();
        if (TextUtils.isEmpty(stationId) || TextUtils.isEmpty(programId) || TextUtils.isEmpty(listingId)
                || TextUtils.isEmpty(locationId)) {
            return getChannelLink(stationId, shareUrl);
        }
        return buildLink(shareUrl, "watchtv/station/%s/program/%s/listing/%s/location/%s", stationId, programId, listingId, locationId);
    }

    public static String getChannelLink(String stationId, String shareUrl) {
        String locationId = getLocationId();
        if (TextUtils.isEmpty(stationId) || TextUtils.isEmpty(locationId)) {
            return shareUrl == null ? "" : shareUrl;
        }
        return buildLink(shareUrl, "watchtv/station/%s/location/%s", stationId, locationId);
    }

    /**
     * If the item id is missing, this falls back to the group link.
     */
    public static String getVodLink(String mediaGroupId, String mediaItemId, String shareUrl) {
        if (TextUtils.isEmpty(mediaGroupId)) {
            return shareUrl == null ? "" : shareUrl;
        }
        if (TextUtils.isEmpty(mediaItemId)) {
            return buildLink(shareUrl, "ondemand/group/%s", mediaGroupId);
        }
        return buildLink(shareUrl, "ondemand/group/%s/item/%s", mediaGroupId, mediaItemId);
    }

    /**
     * The path is joined to the share URL with one slash; '~' in the result is encoded as %7E.
     */
    private static String buildLink(String shareUrl, String pathFormat, Object... ids) {
        String base;
        if (TextUtils.isEmpty(shareUrl)) {
            base = "";
        } else if (shareUrl.endsWith("/")) {
            base = shareUrl;
        } else {
            base = shareUrl + "/";
        }
        return (base + String.format(pathFormat, ids)).replace("~", "%7E");
    }

    private static String getLocationId() {
        LoginResult subscription = SessionState.getInstance().getSubscription();
        return subscription == null ? null : subscription.location;
    }
}
