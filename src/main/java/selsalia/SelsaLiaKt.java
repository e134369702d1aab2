/*
 * Helpers for a channel tile: one turns a time window into a whole-number progress percentage, the
 * other builds the tile's accessibility text from the channel's listing or falls back to a fixed
 * catalog string.
 */
package selsalia;

import app.metrics.StringCatalog;

import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannel;

import app.kotlin.internal.j;

public final class SelsaLiaKt {
    public static final int calculateProgress(long currentTime, Long startTime, Long endTime) {
        if (startTime == null || endTime == null) {
            return 0;
        }
        // Elapsed and total durations are taken as doubles and the ratio is scaled to 100, then
        // truncated. Example: start 1000, end 2000 and now 1500 give 50; now 900 gives -10 and now
        // 2100 gives 110.
        double longValue = currentTime - startTime.longValue();
        double longValue2 = endTime.longValue() - startTime.longValue();
        return (int) ((longValue / longValue2) * 100);
    }

    public static final String buildDescription(ISelsaLiaChannel iSelsaLiaChannel, String iconsDescription, StringCatalog stringCatalog) {
        boolean hasProgramTitle;
        String description;
        j.C(iSelsaLiaChannel, "selsaLiaChannel");
        j.C(iconsDescription, "iconsDescription");
        j.C(stringCatalog, "resourceDependencies");
        StringCatalog.CatalogText resourceProvider = stringCatalog.getAccessibilityStrings();
        String programTitle = iSelsaLiaChannel.getProgramTitle();
        if (programTitle.length() > 0) {
            hasProgramTitle = true;
        } else {
            hasProgramTitle = false;
        }
        // An empty program title, or one equal to the catalog's no-data label, drops the channel,
        // so the tile fallback text is returned.
        if (!hasProgramTitle || j.V(programTitle, stringCatalog.getNoDataLabel())) {
            iSelsaLiaChannel = null;
        }
        if (iSelsaLiaChannel == null) {
            description = null;
        } else {
            String channelTitle = iSelsaLiaChannel.getChannelTitle();
            String programTitle2 = iSelsaLiaChannel.getProgramTitle();
            String listingStartTime = iSelsaLiaChannel.getListingStartTime();
            String listingEndTime = iSelsaLiaChannel.getListingEndTime();
            j.C(resourceProvider, "resourceProvider");
            j.C(iconsDescription, "iconsDescription");
            // Null title or time fields become empty strings before formatting.
            description = resourceProvider.getWatchTvTileText(channelTitle == null ? "" : channelTitle, programTitle2 == null ? "" : programTitle2, iconsDescription, listingStartTime == null ? "" : listingStartTime, listingEndTime == null ? "" : listingEndTime);
        }
        return description == null ? resourceProvider.getWatchTvTileFallback() : description;
    }
}
