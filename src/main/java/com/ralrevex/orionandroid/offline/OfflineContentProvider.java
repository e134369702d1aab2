/*
 * Content provider that serves data under the authority in AppConstants and registers its URI
 * patterns on the matchers inherited from DownloadProvider. Because the patterns are added in a
 * static block, they are in place as soon as the class is initialized, before any request arrives.
 * Each matcher covers one kind of data, such as manifests, licenses, content, feeds, fragments or
 * ads. The int passed with each pattern is the code that UriMatcher.match reports for a URI of
 * that shape.
 */
package com.ralrevex.orionandroid.offline;

import app.backplane.DownloadProvider;

import app.offline3.AppConstants;

public class OfflineContentProvider extends DownloadProvider {

    @Override
    public String getAuthority() {
        // Must be the same string the static block registers, or incoming URIs would match no
        // pattern.
        return AppConstants.VIRTUOSO_PROVIDER_AUTHORITY;
    }

    static {
        // The static fields are shared by every instance, so these registrations happen once per
        // class load and not once per provider.
        String authority = AppConstants.VIRTUOSO_PROVIDER_AUTHORITY;

        manifestMatcher.addURI(authority, "manifest", 1);
        manifestMatcher.addURI(authority, "manifest/uuid/*", 2);
        manifestMatcher.addURI(authority, "manifest/#", 4);

        // Codes are scoped per matcher, so 1 and 2 mean the collection and the uuid lookup here as
        // well, without clashing with manifestMatcher.
        licenseMatcher.addURI(authority, "license", 1);
        licenseMatcher.addURI(authority, "license/uuid/*", 2);

        // contentMatcher holds most routes; a URI with no pattern in any matcher gets
        // UriMatcher.NO_MATCH.
        contentMatcher.addURI(authority, "content", 1);
        contentMatcher.addURI(authority, "assets/root", 26);
        contentMatcher.addURI(authority, "assets/deferred", 23);
        // managed/root and internal/root share code 32, so both paths get identical handling;
        // feed/deferred and content/deferred share 33 in the same way.
        contentMatcher.addURI(authority, "managed/root", 32);
        contentMatcher.addURI(authority, "internal/root", 32);
        contentMatcher.addURI(authority, "feed/deferred", 33);
        contentMatcher.addURI(authority, "content/deferred", 33);
        contentMatcher.addURI(authority, "assets/downloaded", 25);
        contentMatcher.addURI(authority, "internal/downloaded", 34);
        contentMatcher.addURI(authority, "assets/expiredAssets", 24);
        contentMatcher.addURI(authority, "internal/expiredAssets", 35);
        // The public path and the internal path are given separate codes (58 and 57), so each can
        // be handled separately.
        contentMatcher.addURI(authority, "queueParsing", 58);
        contentMatcher.addURI(authority, "internal/queueParsing", 57);
        contentMatcher.addURI(authority, "content/cid/*", 2);
        contentMatcher.addURI(authority, "content/#", 4);
        contentMatcher.addURI(authority, "queue/queuedAssets", 15);
        contentMatcher.addURI(authority, "internal/queue/queuedAssets", 36);
        contentMatcher.addURI(authority, "queue/queuedAssets/#", 16);
        contentMatcher.addURI(authority, "queue/add/#", 17);
        contentMatcher.addURI(authority, "queue/move/#", 18);
        // Each "rpq" path has its own code (41 to 49), separate from the plain form of the same
        // action, so the two queues are told apart.
        contentMatcher.addURI(authority, "queue/addrpq/#", 45);
        contentMatcher.addURI(authority, "queue/moverpq/#", 46);
        // Flush and the reset* paths carry no id, so they act on the queue as a whole; reset/# and
        // resetrpq/# act on one numbered item.
        contentMatcher.addURI(authority, "queue/flush", 11);
        contentMatcher.addURI(authority, "queue/resetmda", 50);
        contentMatcher.addURI(authority, "queue/resetmad", 52);
        contentMatcher.addURI(authority, "queue/resetmac", 54);
        contentMatcher.addURI(authority, "queue/resetperm", 51);
        contentMatcher.addURI(authority, "queue/reset/#", 14);
        contentMatcher.addURI(authority, "queue/resetrpq/#", 49);
        contentMatcher.addURI(authority, "queue/pause/#", 55);
        contentMatcher.addURI(authority, "assets/delete/#", 19);
        contentMatcher.addURI(authority, "assets/expire/#", 22);
        contentMatcher.addURI(authority, "assets/deleterpq/#", 48);
        contentMatcher.addURI(authority, "assets/expirerpq/#", 47);
        contentMatcher.addURI(authority, "assets/update/#", 27);
        // assets/delete with no id (20) and assets/delete/# (19) are separate codes, so deleting
        // by number and deleting without a number are separate cases.
        contentMatcher.addURI(authority, "assets/delete", 20);
        contentMatcher.addURI(authority, "assets/switch_delete", 40);
        contentMatcher.addURI(authority, "assets/deletion", 21);
        contentMatcher.addURI(authority, "internal/update/#", 28);
        contentMatcher.addURI(authority, "internal/silentupdate/#", 31);
        // Downloader and parser updates have codes of their own (60 to 62, plus 59 for parse
        // completion), separate from the generic internal update (28).
        contentMatcher.addURI(authority, "internal/downloaderupdate/#", 60);
        contentMatcher.addURI(authority, "internal/downloadersilentupdate/#", 61);
        contentMatcher.addURI(authority, "internal/parserupdate/#", 62);
        contentMatcher.addURI(authority, "internal/parsecomplete/#", 59);
        contentMatcher.addURI(authority, "managed/update/#", 30);
        // The "next" paths carry no id and are separate from the numbered complete, error and
        // maxerror codes that follow.
        contentMatcher.addURI(authority, "download/next", 29);
        contentMatcher.addURI(authority, "download/nextrpq", 41);
        contentMatcher.addURI(authority, "download/complete/#", 6);
        contentMatcher.addURI(authority, "download/completerpq/#", 42);
        contentMatcher.addURI(authority, "download/error/#", 12);
        contentMatcher.addURI(authority, "download/errorrpq/#", 43);
        contentMatcher.addURI(authority, "download/maxerror/#", 13);
        contentMatcher.addURI(authority, "download/maxerrorrpq/#", 44);

        registryMatcher.addURI(authority, "registry", 1);
        registryMatcher.addURI(authority, "registry/name/*", 3);
        registryMatcher.addURI(authority, "registry/#", 4);

        eventMatcher.addURI(authority, "event", 1);
        eventMatcher.addURI(authority, "event/#", 4);

        feedMatcher.addURI(authority, "feed", 1);
        // feedCount paths use codes 37 to 39, separate from the feed codes, even though they take
        // the same id or cid suffix.
        feedMatcher.addURI(authority, "feedCount", 37);
        feedMatcher.addURI(authority, "feed/#", 4);
        feedMatcher.addURI(authority, "feedCount/#", 38);
        feedMatcher.addURI(authority, "feed/cid/*", 2);
        feedMatcher.addURI(authority, "feedCount/cid/*", 39);

        fragmentMatcher.addURI(authority, "fragment", 1);
        fragmentMatcher.addURI(authority, "fragment/parent/*", 5);
        // sizeinfo and counts take a text segment, not a number, so fragment/#, which needs
        // digits, does not overlap with them.
        fragmentMatcher.addURI(authority, "fragment/sizeinfo/*", 63);
        fragmentMatcher.addURI(authority, "fragment/counts/*", 64);
        fragmentMatcher.addURI(authority, "fragment/#", 4);
        // A fixed word, so it cannot clash with fragment/#, which needs digits.
        fragmentMatcher.addURI(authority, "fragment/orphaned", 56);

        // Each of these matchers has only its root path, so code 1 is the only code it can report.
        settingsMatcher.addURI(authority, "settings", 1);
        backplaneMatcher.addURI(authority, "backplane", 1);
        downloadEndMatcher.addURI(authority, "dend", 1);
        downloadRemovedMatcher.addURI(authority, "dremoved", 1);
        assetViewedMatcher.addURI(authority, "assetviewed", 1);
        cookiesMatcher.addURI(authority, "cookies", 1);

        vastAdMatcher.addURI(authority, "vastad", 1);
        vastAdMatcher.addURI(authority, "vastad/#", 4);
        adTrackingMatcher.addURI(authority, "adtracking", 1);
        adTrackingMatcher.addURI(authority, "adtracking/#", 4);
        adSlotMatcher.addURI(authority, "adslot", 1);
        adSlotMatcher.addURI(authority, "adslot/#", 4);
        adVideoMatcher.addURI(authority, "advideo", 1);
        adVideoMatcher.addURI(authority, "advideo/#", 4);
        // "next" is not digits, so it cannot match advideo/# and gets its own code 53.
        adVideoMatcher.addURI(authority, "advideo/next", 53);
        adImpressionMatcher.addURI(authority, "adimpression", 1);
        adImpressionMatcher.addURI(authority, "adimpression/#", 4);
        playlistMatcher.addURI(authority, "playlist", 1);
        playlistMatcher.addURI(authority, "playlist/#", 4);
    }
}
