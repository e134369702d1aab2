/*
 * Holds the display and playback data for one episode on a title card. The two public constructors
 * give placeholder episodes carrying only ids or nothing, while format builds a full one from an
 * IEpisodeCardItem. That path formats an episode indicator and an airing date, then parses a
 * comma-separated alternative-provider string into a list grouped by live and replay, picking out
 * the provider that matches the current item. Equality and hashing rest on mediaItemId, falling
 * back to listingId only when mediaItemId is null.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.cytadex;

import android.support.v4.util.Pair;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.interfaces.titlecard.IActions;
import com.ralrevex.orionandroid.interfaces.titlecard.IPlaybackRawData;
import com.ralrevex.orionandroid.viewmodel.titlecard.AiringDateFormatter;

import java.util.ArrayList;
import java.util.List;

public class IEpisodeImpl implements IEpisode {
    private final String mediaItemId;
    private final String listingId;
    private final String episodeStillUrl;
    private final String videoStreamUrl;
    private final Integer progress;
    private final String episodeTitle;
    private final String metadata;
    private final String synopsis;
    private final Long endTime;
    /**
     * Stays 0 unless the card item has a positive start time, in which case the airing date
     * formatter supplies it.
     */
    private int dateType = 0;
    private final Long episodeNumber;
    private final Boolean live;
    private final Boolean replay;
    private final Boolean blurredImage;
    /**
     * Filled only by parseAlternativeProviders; the getter hands out this list itself.
     */
    private final List<AlternativeProvidersModel> alternativeProviders = new ArrayList<>();
    private final IPlaybackRawData playbackRawData;
    /**
     * Set during parsing when an entry's media id and station id both match the current item;
     * stays null if none match, and the last match wins if several do.
     */
    private AlternativeProvidersModel defaultProvider;
    private IActions actions;

    public IEpisodeImpl() {
        this.mediaItemId = null;
        this.listingId = null;
        this.episodeStillUrl = null;
        this.videoStreamUrl = null;
        this.progress = null;
        this.episodeTitle = null;
        this.metadata = null;
        this.synopsis = null;
        this.endTime = null;
        this.episodeNumber = null;
        this.live = null;
        this.replay = null;
        this.blurredImage = null;
        this.playbackRawData = null;
    }

    public IEpisodeImpl(final String mediaItemId, final String listingId) {
        this.mediaItemId = mediaItemId;
        this.listingId = listingId;
        this.episodeStillUrl = null;
        this.videoStreamUrl = null;
        this.progress = null;
        this.episodeTitle = null;
        this.metadata = null;
        this.synopsis = null;
        this.endTime = null;
        this.episodeNumber = null;
        this.live = null;
        this.replay = null;
        this.blurredImage = null;
        this.playbackRawData = null;
    }

    /**
     * Reached only through format, so a blank instance serves as the factory for real episodes.
     */
    private IEpisodeImpl(final IEpisodeCardItem episodeCardItem, final String replayString, final String atString) {
        this.mediaItemId = episodeCardItem.getMediaItemIdAsString();
        this.listingId = episodeCardItem.getListingIdAsString();
        this.episodeStillUrl = episodeCardItem.getImageUrl();
        this.videoStreamUrl = episodeCardItem.getVideoStream();
        this.progress = episodeCardItem.getProgress();
        // Only non-TV-show items get an episode indicator; TV shows get a null title.
        this.episodeTitle = !episodeCardItem.isTvShow() ? new EpisodeIndicatorFormatter(replayString, atString).formatEpisodeIndicator(null, episodeCardItem.getEpisodeNumber(), episodeCardItem.getMediaType(), episodeCardItem.getSubTitle(), 0) : null;
        String metadata = "";
        // A null or non-positive start time leaves metadata empty and dateType at 0.
        if (episodeCardItem.getStartTime() == null || episodeCardItem.getStartTime() <= 0) {
            metadata = "";
        } else {
            Pair<Integer, String> pair = new AiringDateFormatter(1).formatAiringDate(episodeCardItem.getStartTime(), episodeCardItem.getEndTime(), episodeCardItem.getDuration());
            dateType = pair.first;
            metadata = pair.second;
        }

        this.metadata = metadata;
        this.synopsis = episodeCardItem.getSynopsis();
        this.endTime = episodeCardItem.getEndTime();
        this.episodeNumber = episodeCardItem.getEpisodeNumber();
        this.live = episodeCardItem.isLive();
        this.replay = episodeCardItem.isHasReplay();
        this.blurredImage = episodeCardItem.isBlurredImage();
        // The card item itself is kept as the raw playback data.
        this.playbackRawData = episodeCardItem;
        this.actions = episodeCardItem.getActions();

        // Fills alternativeProviders and may set defaultProvider, using only the card item passed
        // in.
        parseAlternativeProviders(episodeCardItem);
    }

    @Override
    public String getMediaItemId() {
        return mediaItemId;
    }

    @Override
    public String getListingId() {
        return listingId;
    }

    @Override
    public String getEpisodeStillUrl() {
        return episodeStillUrl;
    }

    @Override
    public String getVideoStreamUrl() {
        return videoStreamUrl;
    }

    @Override
    public Integer getProgress() {
        return progress;
    }

    @Override
    public String getEpisodeTitle() {
        return episodeTitle;
    }

    @Override
    public String getMetadata() {
        return metadata;
    }

    @Override
    public String getSynopsis() {
        return synopsis;
    }

    @Override
    public Long getEndTime() {
        return endTime;
    }

    @Override
    public Integer getDateType() {
        return dateType;
    }

    @Override
    public Long getEpisodeNumber() {
        return episodeNumber;
    }

    @Override
    public Boolean isLive() {
        return live;
    }

    @Override
    public Boolean isReplay() {
        return replay;
    }

    @Override
    public Boolean isBlurredImage() {
        return blurredImage;
    }

    @Override
    public IPlaybackRawData getPlaybackRawData() {
        return playbackRawData;
    }

    @Override
    public List<AlternativeProvidersModel> getAlternativeProviders() {
        return alternativeProviders;
    }

    @Override
    public AlternativeProvidersModel getDefaultProvider() {
        return defaultProvider;
    }

    @Override
    public IActions getActions() {
        return actions;
    }

    @Override
    public IEpisode format(final IEpisodeCardItem episode, final String replayString, final String atString) {
        return new IEpisodeImpl(episode, replayString, atString);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IEpisodeImpl that = (IEpisodeImpl) o;

        // A non-null mediaItemId decides alone and listingId is ignored; listingIds are compared
        // only when both mediaItemIds are null.
        if (mediaItemId != null) {
            return mediaItemId.equals(that.mediaItemId);
        } else if (that.mediaItemId != null)
            return false;
        return !(listingId != null ? !listingId.equals(that.listingId) : that.listingId != null);

    }

    @Override
    public int hashCode() {
        // The same ids as equals: a non-null mediaItemId alone, else listingId.
        if (mediaItemId != null) {
            return mediaItemId.hashCode();
        }
        return listingId != null ? listingId.hashCode() : 0;
    }

    private static String getPartOrEmpty(final String[] array, final int idx) {
        // Gives "" when idx is beyond the array, when StringUtil.isEmpty holds for the array, or
        // when the part is the literal text "null". For example, for parts of "7///null///42", idx
        // 1 gives "", idx 2 gives "42" and idx 3 gives "".
        return array.length < (idx + 1) || StringUtil.isEmpty(array) || StringUtil.isEquals(array[idx], "null") ? "" : array[idx];
    }

    private void parseAlternativeProviders(final IEpisodeCardItem episodeCardItem) {
        // Entries are separated by commas, and each entry's fields are separated by "///" in the
        // order station id, listing id, media item id, station name, logo URL.
        String alternativeProvidersModel = episodeCardItem.getAlternativeProviders();
        String currentMediaItemId = episodeCardItem.getItemIdAsString();
        String currentStationId = episodeCardItem.getStationId();
        // A card without a listing id is treated as a series title card, which flips the group
        // order at the end.
        boolean isSeriesTitleCard = StringUtil.isEmpty(episodeCardItem.getListingIdAsString());
        List<AlternativeProvidersModel> replayProviders = new ArrayList<>();
        List<AlternativeProvidersModel> liveProviders = new ArrayList<>();
        // A null string leaves the provider list empty and defaultProvider null.
        if (alternativeProvidersModel != null) {
            String[] providers = alternativeProvidersModel.split(",");
            for (String provider : providers) {
                String[] parts = provider.split("///");
                String partStationId = getPartOrEmpty(parts, 0);
                String partListingId = getPartOrEmpty(parts, 1);
                String partMediaItemId = getPartOrEmpty(parts, 2);
                String partStationName = getPartOrEmpty(parts, 3);
                String partStationLogoUrl = getPartOrEmpty(parts, 4);
                // A present listing id replaces the media item id, so live entries are identified
                // by their listing id.
                if (!StringUtil.isEmpty(partListingId)) {
                    partMediaItemId = partListingId;
                }

                // Entries without a listing id are replays, and the first constructor argument is
                // 1 for a replay or 0 for live. For example, "5///88///12///News///u" becomes live
                // with id 88, while "5///null///12///News///u" becomes a replay with id 12.
                boolean isReplay = StringUtil.isEmpty(partListingId);
                AlternativeProvidersModel alternativeProviderModel = new AlternativeProvidersModel(isReplay ? 1 : 0,
                        partStationId,
                        partMediaItemId,
                        partStationName,
                        partStationLogoUrl);

                // Matched against the card's item id and station id; both must be equal.
                if (StringUtil.isEquals(currentMediaItemId, partMediaItemId) && StringUtil.isEquals(currentStationId, partStationId)) {
                    defaultProvider = alternativeProviderModel;
                }

                if (!isReplay) {
                    liveProviders.add(alternativeProviderModel);
                } else {
                    replayProviders.add(alternativeProviderModel);
                }
            }

            // Listing cards put live providers before replays and series cards put replays first,
            // while order inside each group follows the input string.
            if (!isSeriesTitleCard) {
                this.alternativeProviders.addAll(liveProviders);
                this.alternativeProviders.addAll(replayProviders);
            } else {
                this.alternativeProviders.addAll(replayProviders);
                this.alternativeProviders.addAll(liveProviders);
            }
        }
    }
}
