/*
 * Builds shareable web links for channels, listings, on-demand items, show episodes and media
 * groups, and hands a link to the system share chooser. Every builder takes a one-placeholder
 * format from getShareUrlFormat, puts a path template into it, then fills in the ids and encodes
 * '~' as %7E. Missing ids make a builder return a fixed portal address. getLinearLink and
 * getVodLink first drop to the channel or group link, which can fall back to that portal address
 * in turn.
 */
package com.ralrevex.orionandroid.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;

public final class ShareUtils {
    private ShareUtils() {
        // no-op
    }

    /**
     * If any of the three ids is empty, the result is the channel link, and that becomes the
     * portal address when stationId is also empty.
     */
    public static String getLinearLink(final String stationId, final String programId, final String listingId) {
        if (TextUtils.isEmpty(stationId) || TextUtils.isEmpty(programId) || TextUtils.isEmpty(listingId)) {
            return getChannelLink(stationId);
        } else {
            return getListingLink(stationId, programId, listingId);
        }
    }

    public static String getVodLink(final String mediaGroupId, final String mediaItemId) {
        if (TextUtils.isEmpty(mediaGroupId) || TextUtils.isEmpty(mediaItemId)){
            return getMediaGroupLink(mediaGroupId);
        } else {
            return getMediaItemLink(mediaGroupId, mediaItemId);
        }
    }

    public static String getChannelLink(final String stationId) {
        if (TextUtils.isEmpty(stationId)) {
            return "https://www.tv-portal.example";
        }

        String locationId = HorizonConfig.getInstance().getSession().getLocationId();
        String baseUrl = getShareUrlFormat();

        // The configured share URL is used as a format pattern, so a '%' of its own would be read
        // as a format specifier.
        String link = String.format(baseUrl, "watchtv/station/%s/location/%s");
        // The location id comes from the session; String.format writes a null location as "null".
        String formatedLink = String.format(link, stationId, locationId);

        // Escaping happens after formatting, so tildes in the ids and in the base URL are encoded
        // as well.
        return escapeTilde(formatedLink);
    }

    public static String getListingLink(final String stationId, final String programId, final String listingId) {
        if (TextUtils.isEmpty(stationId) || TextUtils.isEmpty(programId) || TextUtils.isEmpty(listingId)) {
            return "https://www.tv-portal.example";
        } else {
            String locationId = HorizonConfig.getInstance().getSession().getLocationId();
            String baseUrl = getShareUrlFormat();

            String link = String.format(baseUrl, "watchtv/station/%s/program/%s/listing/%s/location/%s");
            String formatedLink = String.format(link, stationId, programId, listingId, locationId);

            return escapeTilde(formatedLink);
        }
    }

    public static String getMediaItemLink(final String mediaGroupId, final String mediaItemId) {
        if (TextUtils.isEmpty(mediaGroupId) || TextUtils.isEmpty(mediaItemId)) {
            return "https://www.tv-portal.example";
        } else {
            String baseUrl = getShareUrlFormat();

            String link = String.format(baseUrl, "ondemand/group/%s/item/%s");
            String formatedLink = String.format(link, mediaGroupId, mediaItemId);

            return escapeTilde(formatedLink);
        }
    }

    public static String getShowMediaItemLink(final String showId, final String seasonId, final String episodeId) {
        if (TextUtils.isEmpty(showId) || TextUtils.isEmpty(seasonId) || TextUtils.isEmpty(episodeId)) {
            return "https://www.tv-portal.example";
        } else {
            String baseUrl = getShareUrlFormat();

            String link = String.format(baseUrl, "ondemand/show/%s/season/%s/episode/%s");
            String formatedLink = String.format(link, showId, seasonId, episodeId);

            return escapeTilde(formatedLink);
        }
    }

    public static String getMediaGroupLink(String mediaGroupId) {
        if (TextUtils.isEmpty(mediaGroupId)) {
            return "https://www.tv-portal.example";
        }

        String baseUrl = getShareUrlFormat();
        String linkFormat = String.format(baseUrl, "ondemand/group/%s");
        return escapeTilde(String.format(linkFormat, mediaGroupId));
    }

    /**
     * Does nothing when context is null or title or url is empty. The title only captions the
     * chooser and only the URL is sent as text; FLAG_ACTIVITY_NEW_TASK lets a non-activity context
     * start the chooser.
     */
    public static void shareText(final Context context, final String title, final String url) {
        if (context != null && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, url);

            final Intent intent = Intent.createChooser(shareIntent, title);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /*
     * Encodes the '~' character as %7E.
     */
    private static String escapeTilde(final String value) {
        return value.replace("~","%7E");
    }

    @NonNull
    private static String getShareUrlFormat() {
        // With no share URL, the format is a bare "%s" and links become relative paths; otherwise
        // exactly one '/' is placed between base and path. Checking for empty first keeps
        // charAt(length - 1) in range.
        String mediaUrlFormat = HorizonConfig.getInstance().getCq5().getShareUrl();
        if(StringUtil.isEmpty(mediaUrlFormat)) {
            return "%s";
        } else if(StringUtil.isEquals(String.valueOf(mediaUrlFormat.charAt(mediaUrlFormat.length() - 1)), "/")) {
            return mediaUrlFormat + "%s";
        } else {
            return mediaUrlFormat + "/%s";
        }
    }

}
