/*
 * Builds share links on top of the base URL taken from ConfigProvider.getShareUrl(). Station links
 * go under "watchtv/station/<id>" with optional program and listing parts, and on-demand links go
 * under "ondemand" with optional group and item parts. Each call starts a fresh builder from the
 * current baseUrl, so the two methods share only that field.
 */
package app.deeplink;

import android.net.Uri;

import app.cq5.ConfigProvider;

import app.kotlin.internal.j;

import app.util.text.StringHelper;

public final class DeepLinkUris {
    public static final DeepLinkUris INSTANCE = new DeepLinkUris();
    private static final String STATION = "station";
    private static final String LISTING = "listing";
    private static final String WATCHTV = "watchtv";
    private static final String PROGRAM = "program";
    /**
     * Read once when the class initializes; because it is public and non-final, any later
     * assignment changes every link built afterwards.
     */
    public static String baseUrl = lh0.b_2.I(ConfigProvider.class, null, null, 6).getShareUrl();

    public static final Uri stationUri(String stationId, String programId, String listingId) {
        boolean programIsNotEmpty;
        boolean listingIsNotEmpty;
        StringHelper.requireNonNullPairs(stationId, "stationId", programId, "programId", listingId, "listingId");
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        builder.appendPath(WATCHTV);
        builder.appendPath(STATION);
        // appendPath percent-encodes each id, so an id containing '/' stays a single path segment.
        builder.appendPath(stationId);
        // An empty programId drops both the program and listing parts, because the listing part is
        // nested inside this branch. stationUri("42", "", "7") gives <base>/watchtv/station/42,
        // while stationUri("42", "p1", "7") gives <base>/watchtv/station/42/program/p1/listing/7.
        if (programId.length() > 0) {
            programIsNotEmpty = true;
        } else {
            programIsNotEmpty = false;
        }
        if (programIsNotEmpty) {
            builder.appendPath(PROGRAM);
            builder.appendPath(programId);
            if (listingId.length() > 0) {
                listingIsNotEmpty = true;
            } else {
                listingIsNotEmpty = false;
            }
            if (listingIsNotEmpty) {
                builder.appendPath(LISTING);
                builder.appendPath(listingId);
            }
        }
        Uri build = builder.build();
        j.B(build, "with(Uri.parse(baseUrl).buildUpon()) {\n            appendPath(WATCHTV)\n            appendPath(STATION)\n            appendPath(stationId)\n\n            if (programId.isNotEmpty()) {\n                appendPath(PROGRAM)\n                appendPath(programId)\n\n                if (listingId.isNotEmpty()) {\n                    appendPath(LISTING)\n                    appendPath(listingId)\n                }\n            }\n\n            build()\n        }");
        return build;
    }

    public static final Uri ondemandUri(String groupId, String itemId) {
        boolean groupIsNotEmpty;
        boolean itemIsNotEmpty = false;
        j.C(groupId, "groupId");
        j.C(itemId, "itemId");
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        builder.appendPath("ondemand");
        // Group and item are optional independently: ondemandUri("", "9") gives
        // <base>/ondemand/item/9, and two empty ids give <base>/ondemand.
        if (groupId.length() > 0) {
            groupIsNotEmpty = true;
        } else {
            groupIsNotEmpty = false;
        }
        if (groupIsNotEmpty) {
            builder.appendPath("group");
            builder.appendPath(groupId);
        }
        if (itemId.length() > 0) {
            itemIsNotEmpty = true;
        } else {
            itemIsNotEmpty = false;
        }
        if (itemIsNotEmpty) {
            builder.appendPath("item");
            builder.appendPath(itemId);
        }
        Uri build = builder.build();
        j.B(build, "with(Uri.parse(baseUrl).buildUpon()) {\n            appendPath(ONDEMAND)\n\n            if (groupId.isNotEmpty()) {\n                appendPath(GROUP)\n                appendPath(groupId)\n            }\n\n            if (itemId.isNotEmpty()) {\n                appendPath(ITEM)\n                appendPath(itemId)\n            }\n\n            build()\n        }");
        return build;
    }
}
