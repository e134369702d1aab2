package app.tracking3;

import app.tracking4.PromotionTrackingBundle;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Tracks a promotion open only when a bundle exists and the current position is within 0 to the
 * upper bound inclusive. Otherwise nothing is sent.
 */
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
        int upperBound = asyncTracker.positionBounds.getUpperBound();
        int position = asyncTracker.getTrackingContext().getCurrentPosition();
        // With an upper bound of 5, positions 0 through 5 are tracked, and -1 or 6 sends nothing.
        if (position <= upperBound && position >= 0 && bundle != null) {
            Map<String, Object> params = asyncTracker.getBaseParams();
            params.put("page.category1", bundle.pageCategory);
            params.put("feed.id", bundle.feedId);
            String mediaGroupId = bundle.mediaGroupId;
            if (mediaGroupId != null) {
                params.put("video.mediagroupid", mediaGroupId);
            }
            String mediaItemId = bundle.mediaItemId;
            if (mediaItemId != null) {
                params.put("video.mediaitemid", mediaItemId);
            }
            // The resolved id is also looked up when the direct id was put without replacing a previous value
            String liveChannelId = bundle.liveChannelId;
            if ((liveChannelId == null ? null : params.put("video.livechannelid", liveChannelId)) == null) {
                // The reference is resolved only as a fallback. A null resolution leaves the key
                // out.
                String channelReference = bundle.channelReference;
                if (channelReference != null) {
                    String resolvedChannelId = asyncTracker.getTrackingContext().resolveLiveChannelId(channelReference);
                    if (resolvedChannelId != null) {
                        params.put("video.livechannelid", resolvedChannelId);
                    }
                }
            }
            String liveProgramId = bundle.liveProgramId;
            // This follows the same rule as the channel id: a direct program id is used as is, and
            // the reference is resolved only when none was put.
            if ((liveProgramId == null ? null : params.put("video.liveprogramid", liveProgramId)) == null) {
                String programReference = bundle.programReference;
                if (programReference != null) {
                    String resolvedProgramId = asyncTracker.getTrackingContext().resolveLiveProgramId(programReference);
                    if (resolvedProgramId != null) {
                        params.put("video.liveprogramid", resolvedProgramId);
                    }
                }
            }
            String itemType = bundle.itemType;
            if (itemType != null) {
                params.put("item.type", itemType);
            }
            String itemUrl = bundle.itemUrl;
            if (itemUrl != null) {
                params.put("item.url", itemUrl);
            }
            Number itemIndex = bundle.itemIndex;
            // An index of -1 or below means no index. Index 0 is a valid position and is sent.
            if (itemIndex.intValue() > -1) {
                params.put("item.index", bundle.itemIndex);
            }
            asyncTracker.trackEvent("promotion.open", params);
        }
    }
}
