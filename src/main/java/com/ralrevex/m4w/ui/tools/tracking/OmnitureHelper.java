/*
 * Turns app events into calls on an IOmnitureTracker. Preference selections go straight through
 * with a fixed action name and data key. Player, favourite and sharing events first pull a video
 * model out of an Android Bundle through BundleUtil, and return without tracking when none is
 * found. getGenreInfo reduces each channel to a category and subcategory pair, which stays empty
 * unless the channel has genres and the channel-genre feature flag is on. Values that are not
 * known here, such as features and the optional list, are passed as null.
 */
package com.ralrevex.m4w.ui.tools.tracking;

import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.core.models.Genre;
import com.ralrevex.m4w.core.models.IPlayVideoModel;
import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.m4w.core.utils.BundleUtil;
import com.ralrevex.m4w.core.utils.FeaturesUtil;
import com.ralrevex.m4w.coredi.utils.IOmnitureHelper;
import com.ralrevex.m4w.coredi.utils.IOmnitureTracker;
import com.ralrevex.orionandroid.extensions.util.StringUtil;

import java.util.Iterator;
import java.util.List;

public final class OmnitureHelper implements IOmnitureHelper {

    private IOmnitureTracker tracker;

    public OmnitureHelper(IOmnitureTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void trackSelectCategories(List<String> categories) {
        // The list goes to the tracker as is. OmnitureTracker joins it with commas under the genre
        // preference key and sends nothing for a null or empty list.
        tracker.trackSelectedPreferences("m4w-set-preferences",
                OmnitureTracker.KEY_CATEGORY_NAMES, categories);
    }

    @Override
    public final void trackSelectChannels(List<String> channels) {
        // Works like trackSelectCategories but uses the channel key and its own action name, so
        // the two setup steps can be told apart.
        tracker.trackSelectedPreferences("m4w-done-preferences",
                OmnitureTracker.KEY_CHANNEL_NAMES, channels);
    }

    @Override
    public final void trackPlayerEvents(String action, Bundle b) {
        final IPlayVideoModel playVideoModel = BundleUtil.extractPlayVideoModel(b);
        if (playVideoModel == null) {
            return;
        }

        // The pair is never null, so first and second are read directly. Both are empty strings
        // when no genre applies, and OmnitureTracker's putIfNotEmpty then leaves those keys out.
        final Pair<String, String> infoPair = getGenreInfo(playVideoModel.getChannelModel());

        tracker.trackPlayerEvents(action, playVideoModel.getTitle(), playVideoModel.getChannelName(), playVideoModel.getSource(), null,
                infoPair.first, infoPair.second, null);
    }

    @Override
    public final void trackPlayerStart(@NonNull Bundle bundle) {
        final IPlayVideoModel playVideoModel = BundleUtil.extractPlayVideoModel(bundle);
        if (playVideoModel == null) {
            return;
        }

        final Pair<String, String> infoPair = getGenreInfo(playVideoModel.getChannelModel());

        tracker.trackPlayerStart(playVideoModel.getTitle(), playVideoModel.getChannelName(),
                playVideoModel.getSource(), null,
                infoPair.first, infoPair.second, null);
    }

    @Override
    public final void trackPlayerStop(@NonNull Bundle bundle, int timePlayed) {
        final IPlayVideoModel playVideoModel = BundleUtil.extractPlayVideoModel(bundle);
        if (playVideoModel == null) {
            return;
        }

        final Pair<String, String> infoPair = getGenreInfo(playVideoModel.getChannelModel());

        // timePlayed is forwarded unchanged, and OmnitureTracker omits it from the data when it is
        // zero.
        tracker.trackPlayerStop(playVideoModel.getTitle(), playVideoModel.getChannelName(),
                playVideoModel.getSource(), null,
                infoPair.first, infoPair.second, timePlayed, null);
    }

    @Override
    public final void trackAddFavoriteVideo(@NonNull Bundle bundle) {
        final Video video = BundleUtil.extractVideoModel(bundle);
        if (video == null) {
            return;
        }
        final Channel channel = video.getChannel();

        // The player methods use the play model's own channel name, but favourite and share events
        // take it from the video's Channel. A video with no channel is therefore tracked without a
        // channel name or genres.
        final String channelName = channel == null ? null : channel.getTitle();

        final Pair<String, String> infoPair = getGenreInfo(channel);

        // Add and remove use the same tracker method and differ only in this action name.
        tracker.trackFavoriteVideo("m4w-favourite-add",
                video.getTitle(),
                channelName,
                video.getSource(),
                null,
                infoPair.first,
                infoPair.second,
                null);
    }

    @Override
    public final void trackRemoveFavoriteVideo(@NonNull Bundle bundle) {
        final Video video = BundleUtil.extractVideoModel(bundle);
        if (video == null) {
            return;
        }
        final Channel channel = video.getChannel();

        final String channelName = channel == null ? null : channel.getTitle();

        final Pair<String, String> infoPair = getGenreInfo(channel);

        tracker.trackFavoriteVideo("m4w-favourite-remove",
                video.getTitle(),
                channelName,
                video.getSource(),
                null,
                infoPair.first,
                infoPair.second,
                null);
    }

    @Override
    public final void trackSocialSharing(@NonNull Bundle bundle) {
        final Video video = BundleUtil.extractVideoModel(bundle);
        if (video == null) {
            return;
        }

        final Channel channel = video.getChannel();

        final String channelName = channel == null ? null : channel.getTitle();
        final Pair<String, String> infoPair = getGenreInfo(channel);


        tracker.trackSocialSharing("m4w-share",
                video.getTitle(),
                channelName,
                video.getSource(),
                null,
                infoPair.first,
                infoPair.second);

    }

    /**
     * Only the first genre of the channel is used. If that genre has no subgenre, the category is
     * filled and the subcategory stays empty. Example: genres [(Sports, Football), (News, none)]
     * give (Sports, Football).
     */
    @NonNull
    private static Pair<String, String> getGenreInfo(@Nullable final com.ralrevex.m4w.core.models.Channel channel) {
        StringBuilder category = new StringBuilder();
        StringBuilder subCategory = new StringBuilder();

        // The null check comes first because hasGenres expects a non-null channel. hasGenres also
        // ensures the metadata and a non-empty genre list exist before they are dereferenced
        // below.
        final boolean genreEnabled = channel != null && hasGenres(channel);
        if (genreEnabled) {
            Iterator<Genre> i = channel.getMetadataChannel().getGenres().iterator();
            if (i.hasNext()) {
                Genre genre = i.next();
                final String subGenre = genre.getSubGenre();

                category.append(genre.getGenre());
                if (!StringUtil.isEmpty(subGenre)) {
                    subCategory.append(subGenre);
                }
            }
        }
        return new Pair<>(category.toString(), subCategory.toString());
    }

    private static boolean hasGenres(@NonNull final com.ralrevex.m4w.core.models.Channel channel) {
        return channel.getMetadataChannel() != null
                && channel.getMetadataChannel().getGenres() != null
                && !channel.getMetadataChannel().getGenres().isEmpty()
                && FeaturesUtil.isChannelGenresEnabled();
    }
}
