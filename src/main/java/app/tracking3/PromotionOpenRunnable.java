/*
 * Reports that a promotion was opened, but only when a bundle is present and the visitor's
 * tracking version lies between zero and the country's maximum customer segment to report. It
 * starts from the default parameters and copies the bundle's section and feed ids. It then adds
 * each optional media id, channel, program, type, URL and index that is set, and sends one event.
 */
package app.tracking3;

import app.tracking4.PromotionTrackingBundle;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PromotionOpenRunnable implements Runnable {
    public final AsyncTracker asyncTracker;
    public final PromotionTrackingBundle promotionTrackingBundle;

    public PromotionOpenRunnable(AsyncTracker asyncTracker, PromotionTrackingBundle promotionTrackingBundle) {
        this.asyncTracker = asyncTracker;
        this.promotionTrackingBundle = promotionTrackingBundle;
    }

    @Override
    public final void run() {
        AsyncTracker asyncTracker = this.asyncTracker;
        PromotionTrackingBundle bundle = this.promotionTrackingBundle;
        Intrinsics.checkNotNullParameter(asyncTracker, "this$0");
        int upperBound = asyncTracker.countryConfig.getMaxCustomerSegmentToReport();
        int position = asyncTracker.getVisitorInfo().getTrackingVersion();
        // Both bounds are inclusive: with a maximum of 3, versions 0 through 3 are reported, while
        // 4 or -1 send nothing.
        if (position <= upperBound && position >= 0 && bundle != null) {
            Map<String, Object> params = asyncTracker.getDefaultParams();
            params.put("page.category1", bundle.sectionIdentifier);
            params.put("feed.id", bundle.feedId);
            String mediaGroupId = bundle.mediaGroupId;
            if (mediaGroupId != null) {
                params.put("video.mediagroupid", mediaGroupId);
            }
            String mediaItemId = bundle.mediaItemId;
            if (mediaItemId != null) {
                params.put("video.mediaitemid", mediaItemId);
            }
            // The resolved id is looked up only when no direct id is present
            String liveChannelId = bundle.channelId;
            if (liveChannelId != null) {
                params.put("video.livechannelid", liveChannelId);
            } else {
                String channelReference = bundle.stationId;
                if (channelReference != null) {
                    // If the station id cannot be resolved to a channel id, the channel key is
                    // left out of the event.
                    String resolvedChannelId = asyncTracker.getVisitorInfo().getProviderId(channelReference);
                    if (resolvedChannelId != null) {
                        params.put("video.livechannelid", resolvedChannelId);
                    }
                }
            }
            // Program ids follow the same rule as channels: a direct program id is used first,
            // otherwise the listing id is resolved through getShortId, and the key is left out if
            // that returns null.
            String liveProgramId = bundle.programId;
            if (liveProgramId != null) {
                params.put("video.liveprogramid", liveProgramId);
            } else {
                String programReference = bundle.listingId;
                if (programReference != null) {
                    String resolvedProgramId = asyncTracker.getVisitorInfo().getShortId(programReference);
                    if (resolvedProgramId != null) {
                        params.put("video.liveprogramid", resolvedProgramId);
                    }
                }
            }
            String itemType = bundle.itemType;
            if (itemType != null) {
                params.put("item.type", itemType);
            }
            String itemUrl = bundle.itemTargetUrl;
            if (itemUrl != null) {
                params.put("item.url", itemUrl);
            }
            Number itemIndex = bundle.itemPosition;
            // Any index of 0 or more is sent, so a first item at position 0 still reports index 0;
            // values of -1 and below are left out.
            if (itemIndex.intValue() > -1) {
                params.put("item.index", bundle.itemPosition);
            }
            asyncTracker.notifyTrackers("promotion.open", params);
        }
    }
}
