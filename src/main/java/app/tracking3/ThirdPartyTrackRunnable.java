/*
 * Deferred task that fetches third-party content details and reports an externalapp.open event. It
 * runs the fetch synchronously on the calling thread, then copies each non-empty field of the
 * returned model into the tracker's default parameters under a fixed key. Finally it notifies the
 * trackers with the default parameters.
 */
package app.tracking3;

import java.util.HashMap;
import java.util.Map;

import com.ralrevex.orionandroid.model.tracking.ThirdPartyTrackModel;

import app.kotlin.Result;
import app.kotlin.internal.Intrinsics;
import app.util2.AppUtils;

public final class ThirdPartyTrackRunnable implements Runnable {
    @Override
    public final void run() {
        AsyncTracker tracker = this.owner;
        String contentId = this.contentId;
        String contentType = this.contentType;
        String trackingId = this.trackingId;
        Intrinsics.checkNotNullParameter(tracker, "this$0");
        Object result;
        // Any Throwable from building or executing the call is turned into a failure value instead
        // of escaping run.
        try {
            result = tracker.trackingCallFactory.fetchThirdPartyTrack(contentId, contentType, trackingId).execute();
        } catch (Throwable e) {
            result = AppUtils.createFailure(e);
        }

        // A Result.Failure gives a null model, and then no event is sent at all. Any other value
        // returned by execute() is cast directly to ThirdPartyTrackModel.
        ThirdPartyTrackModel model = (ThirdPartyTrackModel) (result instanceof Result.Failure ? null : result);
        if (model != null) {
            String channelId = model.getChannelId();
            // Null and empty strings are both skipped, so a field is written only when it has at
            // least one character; the same rule applies to every field below.
            if (channelId != null && channelId.length() != 0) {
                // Each write casts the map to HashMap, so getDefaultParams must return one or the
                // task throws ClassCastException.
                Map<String, Object> data = tracker.getDefaultParams();
                Intrinsics.checkNotNullExpressionValue(data, "baseAppDataForTracking");
                ((HashMap) data).put("video.livechannelid", channelId);
            }

            String channelName = model.getChannelName();
            if (channelName != null && channelName.length() != 0) {
                Map<String, Object> data = tracker.getDefaultParams();
                Intrinsics.checkNotNullExpressionValue(data, "baseAppDataForTracking");
                ((HashMap) data).put("video.livechannelname", channelName);
            }

            String programName = model.getProgramName();
            if (programName != null && programName.length() != 0) {
                Map<String, Object> data = tracker.getDefaultParams();
                Intrinsics.checkNotNullExpressionValue(data, "baseAppDataForTracking");
                ((HashMap) data).put("video.liveprogramname", programName);
            }

            String programId = model.getProgramId();
            if (programId != null && programId.length() != 0) {
                Map<String, Object> data = tracker.getDefaultParams();
                Intrinsics.checkNotNullExpressionValue(data, "baseAppDataForTracking");
                ((HashMap) data).put("video.liveprogramid", programId);
            }

            String showName = model.getShowName();
            if (showName != null && showName.length() != 0) {
                Map<String, Object> data = tracker.getDefaultParams();
                Intrinsics.checkNotNullExpressionValue(data, "baseAppDataForTracking");
                ((HashMap) data).put("video.mediagroupname", showName);
            }

            String seasonNumber = model.getSeasonNumber();
            if (seasonNumber != null && seasonNumber.length() != 0) {
                Map<String, Object> data = tracker.getDefaultParams();
                Intrinsics.checkNotNullExpressionValue(data, "baseAppDataForTracking");
                ((HashMap) data).put("video.seasonnumber", seasonNumber);
            }

            String episodeNumber = model.getEpisodeNumber();
            if (episodeNumber != null && episodeNumber.length() != 0) {
                Map<String, Object> data = tracker.getDefaultParams();
                Intrinsics.checkNotNullExpressionValue(data, "baseAppDataForTracking");
                ((HashMap) data).put("video.episodenumber", episodeNumber);
            }

            String externalAppName = model.getExternalAppName();
            if (externalAppName != null && externalAppName.length() != 0) {
                Map<String, Object> data = tracker.getDefaultParams();
                Intrinsics.checkNotNullExpressionValue(data, "baseAppDataForTracking");
                ((HashMap) data).put("externalapp.name", externalAppName);
            }

            // The event carries whatever getDefaultParams returns at this point. The fields
            // written above appear in it only if that call returns the same map each time.
            tracker.notifyTrackers("externalapp.open", tracker.getDefaultParams());
        }
    }

    public ThirdPartyTrackRunnable(AsyncTracker owner, String contentId, String contentType, String trackingId) {
        this.owner = owner;
        this.contentId = contentId;
        this.contentType = contentType;
        this.trackingId = trackingId;
    }


    public final AsyncTracker owner;
    public final String contentId;
    public final String contentType;
    public final String trackingId;
}
