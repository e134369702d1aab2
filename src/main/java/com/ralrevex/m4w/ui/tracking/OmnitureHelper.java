/*
 * Turns app events into calls on OmnitureTracker. Preference selections pass a fixed event name
 * and variable key together with the chosen filters. Player and favorite events pull title,
 * channel and source from the model and pass null as the last argument. Calls with a null model or
 * video are skipped without tracking.
 */
package com.ralrevex.m4w.ui.tracking;

import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.m4w.ui.player.IPlayVideoModel;

import java.util.List;

public final class OmnitureHelper implements IOmnitureHelper {
    private OmnitureTracker tracker;

    public OmnitureHelper(IOmnitureTracker tracker) {
        // The cast means any IOmnitureTracker other than OmnitureTracker throws ClassCastException
        // here, at construction.
        this.tracker = (OmnitureTracker) tracker;
    }

    @Override
    public final void trackSelectCategories(List<String> filters) {
        tracker.trackSelectedPreferences(
                "m4w-set-preferences", "preferences.m4wgenre", filters);
    }

    @Override
    public final void trackSelectChannels(List<String> filters) {
        tracker.trackSelectedPreferences(
                "m4w-done-preferences", "preferences.m4wchannel", filters);
    }

    @Override
    public final void trackPlayerEvents(String state, IPlayVideoModel videoInfo) {
        if (videoInfo != null) {
            tracker.trackPlayerEvents(state, videoInfo.getTitle(), videoInfo.getChannelName(), videoInfo.getSource(), null);
        }
    }

    @Override
    public final void trackPlayerStop(IPlayVideoModel videoInfo, int totalWatchedSec) {
        if (videoInfo != null) {
            tracker.trackPlayerStop(videoInfo.getTitle(), videoInfo.getChannelName(),
                videoInfo.getSource(), totalWatchedSec, null);
        }
    }

    @Override
    public final void trackAddFavoriteVideo(Video video) {
        // A video without a channel is still tracked, with a null channel title.
        if (video != null) {
            Channel channel = video.getChannel();
            String channelTitle = channel != null ? channel.getTitle() : null;
            tracker.trackFavoriteVideo("m4w-favourite-add", video.getTitle(),
                channelTitle, video.getSource(), null);
        }
    }

    @Override
    public final void trackRemoveFavoriteVideo(Video video) {
        if (video != null) {
            Channel channel = video.getChannel();
            String channelTitle = channel != null ? channel.getTitle() : null;
            tracker.trackFavoriteVideo("m4w-favourite-remove", video.getTitle(),
                channelTitle, video.getSource(), null);
        }
    }
}
