/*
 * Turns one IEpisodeCardItem into an immutable AutoValue episode. It parses the packed
 * alternative-providers string into ordered provider models and picks a default one, chooses a
 * linear or VOD shareable link, formats the title and airing dates, and copies the remaining item
 * fields. builder() seeds defaults for several properties, which lets getEpisodeWithIds build an
 * episode from two ids alone. compareTo treats two episodes as matching only when both their media
 * item id and their listing id agree.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.cytadex;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.google.auto.value.AutoValue;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.interfaces.titlecard.IActions;
import com.ralrevex.orionandroid.interfaces.titlecard.IChromeCastSupports;
import com.ralrevex.orionandroid.interfaces.titlecard.IPlaybackRawData;
import com.ralrevex.orionandroid.interfaces.titlecard.IThirdPartyModel;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.utils.ShareUtils;
import com.ralrevex.orionandroid.viewmodel.titlecard.AiringDateFormatter;
import com.ralrevex.orionandroid.viewmodel.titlecard.details.Actions;
import com.ralrevex.orionandroid.viewmodel.titlecard.details.ChromeCastSupports;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@AutoValue
public abstract class Episode implements IEpisode {

    /**
     * Returned by compareTo on a match. Any mismatch gives -1, and compareTo never returns 0.
     */
    public static final int COMPARABLE_TRUE = 1;

    /**
     * Only the two ids are set and every other property keeps its builder() default, giving an
     * episode that compareTo can match against full ones.
     */
    public static IEpisode getEpisodeWithIds(final String mediaItemId, final String listingId) {
        return builder()
                .setMediaItemId(mediaItemId)
                .setListingId(listingId)
                .build();
    }

    public static IEpisode getEpisodeByData(final IEpisodeCardItem item,
                                            final String firstContextId,
                                            final String secondContextId, int type) {
        final Builder builder = builder();

        String episodeTitle;
        Integer dateType;
        String metadata;
        final String alternativeProviders = item.getAlternativeProviders();
        final String defaultItemId = item.getItemIdAsString();
        final String defaultStationId = item.getStationId();
        // Here "live" only means a non-empty listing id, and it decides nothing but provider
        // order; the episode's own live flag comes from item.isLive() further down.
        final boolean isLive = !StringUtil.isEmpty(item.getListingIdAsString());

        final List<IAlternativeProvidersModel> models = new ArrayList<>();
        final Collection<IAlternativeProvidersModel> first = new ArrayList<>();
        final Collection<IAlternativeProvidersModel> second = new ArrayList<>();

        // A null string leaves the empty provider list from builder() and no default provider.
        if (alternativeProviders != null) {
            // Entries are comma-separated, and each one holds up to five "///" fields in this
            // order: provider id, TVOD id, item id, logo, name. A missing field or the literal
            // "null" becomes "".
            final String[] providers = alternativeProviders.split(",");
            for (final String fullProvider : providers) {
                final String[] providerEntry = fullProvider.split("///");
                final String providerId = getSplitPart(providerEntry, 0);
                final String tvodId = getSplitPart(providerEntry, 1);
                final String itemId = getSplitPart(providerEntry, 2);
                final String providerLogo = getSplitPart(providerEntry, 3);
                final String providerName = getSplitPart(providerEntry, 4);

                // For example, "s1///t7///i3///logo///Name" gives id t7 and type 0, while
                // "s1///null///i3" gives id i3 and type 1.
                final String id = StringUtil.isEmpty(tvodId) ? itemId : tvodId;
                // 1 - provider without a TVOD id, 0 - TVOD provider
                final int streamType = StringUtil.isEmpty(tvodId) ? 1 : 0;
                final IAlternativeProvidersModel model =
                        AlternativeProvidersModel.builder()
                                .setProviderId(providerId)
                                .setType(streamType)
                                .setItemId(id)
                                .setLogoUrl(providerLogo)
                                .setProviderName(providerName)
                                .build();

                // An entry becomes the default provider when its resolved id equals the item id
                // and its provider id equals the station id. If several entries match, the last
                // one set wins.
                if (StringUtil.isEquals(defaultItemId, id)
                        && StringUtil.isEquals(defaultStationId, providerId)) {
                    builder.setDefaultProvider(model);
                }

                if (streamType == 1) {
                    second.add(model);
                } else {
                    first.add(model);
                }
            }

            // With a listing id, type-0 (TVOD) providers come first; otherwise type-1 providers
            // lead. Each group keeps the order of the input string.
            if (isLive) {
                models.addAll(first);
                models.addAll(second);
            } else {
                models.addAll(second);
                models.addAll(first);
            }

            builder.setAlternativeProviders(models);
        }

        String shareableLink;
        String mediaItemIdAsString =item.getMediaItemIdAsString();
        // An empty media item id builds the link from station, program and listing; otherwise it
        // is built from the media group and the media item.
        if (TextUtils.isEmpty(mediaItemIdAsString)) {
            shareableLink = ShareUtils.getLinearLink(item.getStationId(), item.getProgramId(), item.getListingIdAsString());
        } else {
            shareableLink = ShareUtils.getVodLink(item.getMediaGroupId(), mediaItemIdAsString);
        }

        builder.setShowPosterUrl(item.getPoster())
                .setImageUrlPortrait(item.getImageUrlPortrait())
                .setImageUrlLand(item.getImageUrlLand())
                .setImageUrlLandProductionStillUrl(item.getImageUrlLandProductionStillUrl())
                .setStillUrl(item.getStillUrl())
                .setScreenGrab1Url(item.getScreenGrab1Url())
                .setEpisodeStillUrl(item.getEpisodeStillUrl())
                .setBoxArtUrl(item.getBoxArtUrl())
                .setStreamImageUrl(item.getStreamImageUrl())
                .setThirdPartyModel(item.getThirdPartyModel())
                .setType(type)
                .setMediaItemId(mediaItemIdAsString)
                .setListingId(item.getListingIdAsString())
                .setVideoStreamUrl(item.getVideoStream());

        // A TV show uses its plain title. An EPISODE uses its subtitle, or its title when the
        // subtitle is empty, with no show title and an episode number that defaults to 0. Every
        // other media type gets "".
        if (item.isTvShow()) {
            episodeTitle = item.getTitle();
        } else if (item.getMediaType() == MediaType.EPISODE) {
            String title = StringUtil.isEmpty(item.getSubTitle()) ? item.getTitle() : item.getSubTitle();
            String showTitle = null;
            Long episodeNumber = item.getEpisodeNumber();
            episodeTitle = new EpisodeIndicatorFormatter(firstContextId, secondContextId).formatEpisodeIndicator(showTitle,
                    episodeNumber == null ? 0L : episodeNumber, title);
        } else {
            episodeTitle = "";
        }
        builder.setEpisodeTitle(episodeTitle);

        // A valid start time must be non-null and positive. Without one, dateType is 0 and
        // metadata is "", the same as the builder() defaults.
        if (hasValidStartTime(item)) {
            Pair<Integer, String> dateTypeAndAiringTime = new AiringDateFormatter(1)
                    .formatAiringDate(item.getStartTime(), item.getEndTime(), item.getDuration(), 2);
            dateType = dateTypeAndAiringTime.first;
            metadata = dateTypeAndAiringTime.second;
        } else {
            dateType = 0;
            metadata = "";
        }

        return builder.setSynopsis(item.getSynopsis())
                .setEndTime(item.getEndTime())
                .setEpisodeNumber(item.isTvShow() ? null : item.getEpisodeNumber())
                .setLive(item.isLive())
                .setReplay(item.isReplayAvailable())
                .setBlurredImage(item.isBlurredImage())
                .setPlaybackRawData(item)
                .setActions(item.getActions())
                .setWatchlistId(item.getWatchlistId())
                .setEpisodeAirDateShort(hasValidStartTime(item) ?
                        new AiringDateFormatter(1)
                        .formatAiringDate(item.getStartTime(), item.getEndTime(), item.getDuration(), 3).second
                        : "")
                .setStationServiceId(item.getStationServiceId())
                .setStationId(item.getStationId())
                .setListingCridImiId(item.getListingCridImiId())
                .setRecordingStatus(item.getRecordingStatus())
                .setNdvrRecordingStatus(item.getNdvrRecordingStatus())
                .setBookmark(item.getBookmark())
                .setDuration(item.getDuration().intValue() * 1000L)
                .setStationRecordingPaddingInMillis(item.getStationRecordingPaddingInMillis().intValue())
                .setChromecastSupports(item.getChromeCastSupports())
                .setMediaGroupTitle(item.getMediaGroupTitle())
                .setShareableLink(shareableLink)
                .setPoster(item.getPoster())
                .setMetadata(metadata)
                .setDateType(dateType)
                .setMediaType(item.getMediaType())
                .setAdult(item.isAdult())
                .build();
    }

    @Override
    public int compareTo(@NonNull IEpisode other) {
        // The identity check returns a match before any id is read.
        if (this == other) {
            return COMPARABLE_TRUE;
        }
        final String otherMediaItemId = other.getMediaItemId();
        final String otherListingId = other.getListingId();

        final String currentMediaItemId = getMediaItemId();
        final String currentListingId = getListingId();

        // Each id matches when both are equal or both are null, and both ids must match. For
        // example, equal media item ids with listing ids null and "L1" give -1.
        final boolean isTheSame = (currentMediaItemId != null
                ? StringUtil.isEquals(currentMediaItemId, otherMediaItemId) : otherMediaItemId == null)
                && (currentListingId != null ? StringUtil.isEquals(currentListingId, otherListingId)
                : otherListingId == null);

        return isTheSame ? COMPARABLE_TRUE : -1;
    }

    private static boolean hasValidStartTime(final IEpisodeCardItem item) {
        return item.getStartTime() != null && item.getStartTime() > 0;
    }

    /**
     * Returns split[index] when the array is long enough and the value is not the literal "null",
     * otherwise "". For example, with ["s1","null"] both index 1 and index 4 give "".
     */
    private static String getSplitPart(final String[] split, final int index) {
        if (split.length >= index + 1
                && !StringUtil.isEmpty(split)
                && !StringUtil.isEquals(split[index], "null")) {
            return split[index];
        }

        return "";
    }

    /**
     * These defaults let an episode be built from ids alone. Type stays -1 only when nothing else
     * sets it, as in getEpisodeWithIds.
     */
    public static Builder builder() {
        return new AutoValue_Episode.Builder()
                .setDateType(0)
                .setStationRecordingPaddingInMillis(0L)
                .setReplay(false)
                .setLive(false)
                .setAdult(false)
                .setBlurredImage(false)
                .setActions(Actions.builder().build())
                .setAlternativeProviders(Collections.emptyList())
                .setChromecastSupports(ChromeCastSupports.builder().build())
                .setMediaGroupTitle("")
                .setType(-1);
    }

    /**
     * Copies the current values into a new builder, so a modified copy can be built without
     * touching this instance.
     */
    public abstract Builder toBuilder();

    /**
     * The generated builder keeps the last value given to each setter, so the calls in
     * getEpisodeByData override the defaults from builder().
     */
    @AutoValue.Builder
    public static abstract class Builder {

        public abstract Builder setEpisodeTitle(final String episodeTitle);

        public abstract Builder setMetadata(final String metadata);

        public abstract Builder setSynopsis(final String synopsis);

        public abstract Builder setPoster(final String poster);

        public abstract Builder setShowPosterUrl(final String showPosterUrl);

        public abstract Builder setBasicPosterUrl(final String basicPosterUrl);

        public abstract Builder setImageUrlPortrait(final String imageUrlPortrait);

        public abstract Builder setImageUrlLand(final String imageUrlLand);

        public abstract Builder setImageUrlLandProductionStillUrl(final String imageUrlLandProductionStillUrl);

        public abstract Builder setStillUrl(final String stillUrl);

        public abstract Builder setScreenGrab1Url(final String screenGrab1Url);

        public abstract Builder setEpisodeStillUrl(final String epsStillUrl);

        public abstract Builder setBoxArtUrl(final String boxArtUrl);

        public abstract Builder setStreamImageUrl(String streamImageUrl);

        public abstract Builder setEpisodePosterUrl(final String episodePoster);

        public abstract Builder setMediaItemId(final String mediaItemId);

        public abstract Builder setListingId(final String listingId);

        public abstract Builder setNdvrRecordingId(final String ndvrRecordingId);

        public abstract Builder setWatchlistId(final String watchlistId);

        public abstract Builder setRecordingStatus(final String recordingStatus);

        public abstract Builder setPlaybackRawData(final IPlaybackRawData playbackRawData);

        public abstract Builder setEndTime(final Long endTime);

        public abstract Builder setReplay(final boolean isReplay);

        public abstract Builder setLive(final boolean isLive);

        public abstract Builder setEpisodeNumber(final Long episodeNumber);

        public abstract Builder setDuration(final Long duration);

        /**
         * Takes a long; getEpisodeByData passes an int value that widens to it.
         */
        public abstract Builder setStationRecordingPaddingInMillis(final long padding);

        public abstract Builder setVideoStreamUrl(final String videoStreamUrl);

        public abstract Builder setType(final int type);

        public abstract Builder setStationServiceId(final String stationServiceId);

        public abstract Builder setStationId(final String stationId);

        public abstract Builder setListingCridImiId(final String listingCridImiId);

        public abstract Builder setDateType(final Integer dateType);

        public abstract Builder setEpisodeAirDateShort(final String episodeAirDateShort);

        public abstract Builder setAlternativeProviders(final List<IAlternativeProvidersModel> alternativeProviders);

        public abstract Builder setDefaultProvider(final IAlternativeProvidersModel defaultProvider);

        public abstract Builder setBlurredImage(final boolean blurredImage);

        public abstract Builder setNdvrRecordingStatus(final String ndvrRecordingStatus);

        public abstract Builder setBookmark(final IBookmark bookmark);

        public abstract Builder setActions(final IActions actions);

        public abstract Builder setThirdPartyModel(final IThirdPartyModel thirdPartyModel);

        public abstract Builder setChromecastSupports(IChromeCastSupports chromeCastSupports);

        public abstract Builder setMediaGroupTitle(final String mediaGroupTitle);

        public abstract Builder setShareableLink(final String shareableLink);

        public abstract Builder setMediaType(MediaType mediaType);

        public abstract Builder setAdult(boolean adult);

        public abstract Episode build();
    }

}
