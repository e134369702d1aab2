/*
 * Fetches a show's episode picker through CytaDexRequest and turns the response into a
 * SingleSourceCytaDexViewModel holding a title, a provider or channel logo URL and the episode
 * view models. executeChecked picks the mapping by the response's grouping: a flat list for
 * EPISODES, or buildGroupedEpisodes over a CytaDexModel2 wrapper for SEASONS and
 * YEAR_OF_PRODUCTION. Every episode passes through the same helpers: the PickerItemMapper for its
 * source, getImageUrls, calculateProgressPercent and buildItemDescription. One server clock
 * reading per build is shared by all episodes. Collaborators come from the Koin root scope through
 * lookup lambdas wrapped by AppUtils.lazyValue.
 */
package app.cytadex;

import app.format.EpisodeTitleFormatter;
import app.model.media.ViewProgressResponse;
import app.query.util.DateParser;
import app.showdetail.BaseShowDetailLoader;
import app.tile.TileTextLine;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import app.util2.AppUtils;
import app.braderex.SingleSourceCytaDexViewModel;
import app.braderex.SingleSourceEpisodeViewModel;
import app.braderex.CytaDexEpisode;
import app.braderex.CytaDexItem;
import app.braderex.CytaDexResponse;
import app.metrics.ConfigProvider;
import app.metrics.StringCatalog;
import oesp.OespUrls;
import imageurl.ImageUrlBuilder;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import koin.scope.KoinComponent;
import text.StringFormatter;
import time.ClockService;
import com.ralrevex.orionandroid.model.base.EstDescription;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.base.MediaGroupDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.ProviderDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.sharedobjects.Channel;
import com.ralrevex.orionandroid.model.sharedobjects.GroupedBy;
import com.ralrevex.orionandroid.model.sharedobjects.PickerServiceSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Loads the episode picker of a show and maps its episodes to view models.
 */
public final class EpisodesLoader extends BaseShowDetailLoader implements KoinComponent {

    /**
     * Required and checked non-null in the constructor; it becomes the media group id in the
     * description of each linear episode.
     */
    public final String showId;
    /**
     * When non-empty, the provider id takes precedence over channelId for the logo URL in
     * executeChecked; both may be null.
     */
    public final String providerId;
    public final String channelId;
    public final String contentId;
    /**
     * Passed to CytaDexRequest unchanged, together with contentId; may be null.
     */
    public final String seasonNumber;
    /**
     * Each Koin-backed collaborator is resolved from the root scope through a lookup lambda
     * wrapped by AppUtils.lazyValue and read through getValue.
     */
    public final Lazy imageRequestFactory = AppUtils.lazyValue(new ImageRequestFactoryLookup(getKoin().getRootScope(), null, null));
    public final Lazy imageUrlResolver = AppUtils.lazyValue(new ImageUrlResolverLookup(getKoin().getRootScope(), null, null));
    public final Lazy playbackSettings = AppUtils.lazyValue(new PlaybackSettingsLookup(getKoin().getRootScope(), null, null));
    public final Lazy catalogSource = AppUtils.lazyValue(new CatalogSourceLookup(getKoin().getRootScope(), null, null));
    /**
     * Its last sync time serves as the shared now that buildItemDescription receives for every
     * episode of one build.
     */
    public final Lazy serverClock = AppUtils.lazyValue(new ServerClockLookup(getKoin().getRootScope(), null, null));
    /**
     * Built in the constructor, so creating a loader already reads the playback settings and
     * catalog source values.
     */
    public final PickerItemMapper episodeMapper;

    public EpisodesLoader(final String showId, final String providerId, final String channelId, final String contentId, final String seasonNumber) {
        super();
        Intrinsics.checkNotNullParameter(showId, "showId");
        this.showId = showId;
        this.providerId = providerId;
        this.channelId = channelId;
        this.contentId = contentId;
        this.seasonNumber = seasonNumber;
        // Field initializers run after super() and before this line, so both lazy fields exist
        // when their getters are called here.
        episodeMapper = new PickerItemMapper(getPlaybackSettings(), getCatalogSource());
    }

    public final ConfigProvider getPlaybackSettings() {
        return (ConfigProvider) playbackSettings.getValue();
    }

    /**
     * Maps the episodes of every group first, in group order, and then appends the model's
     * ungrouped episodes. Group episodes carry their group's season and a label formatted from the
     * catalog's saved pattern. Ungrouped ones carry Integer.MAX_VALUE and the model's additional
     * title. Null groups and null episode lists contribute nothing, so the result may be empty but
     * is never null.
     */
    public final List<SingleSourceEpisodeViewModel> buildGroupedEpisodes(final CytaDexModel2 model, final EpisodeTitleFormatter formatter) {
        final Iterable groups = model.getGroups();
        final Iterable episodes = model.getEpisodes();
        // With no merged id, only an episode whose id is the empty string gets the merged flag.
        String mergedId = model.mergedId;
        if (mergedId == null) {
            mergedId = "";
        }
        // Read once, so every description built in this call uses the same time.
        final long now = ((ClockService) this.serverClock.getValue()).getLastSyncTime();
        final String formattedSeasonWithNumber = getCatalogSource().getSavedSeasonNumber();
        Collection groupedItems;
        if (groups == null) {
            groupedItems = null;
        } else {
            // Collects pairs of view model and SortingMetadata across all groups; only the view
            // models are read back below, in insertion order.
            final ArrayList groupSorted = new ArrayList();
            for (final CytaDexItem group : (Iterable<CytaDexItem>) groups) {
                final Integer currentSeason = group.getSeason();
                // The saved pattern is applied as a String.format pattern with the season as its
                // only argument, and the label is reused for every episode of the group.
                final String currentSeasonNumber = StringHelper.formatCopy(new Object[] { currentSeason }, 1, formattedSeasonWithNumber, "java.lang.String.format(this, *args)");
                final Iterable items = group.getEpisodes();
                Iterable itemsMapped = null;
                if (items != null) {
                    // Initial capacity is the collection size when it is known, otherwise 10.
                    final ArrayList mappedEpisodes = new ArrayList(AppUtils.collectionSizeOrDefault(items, 10));
                    for (final CytaDexEpisode episode : (Iterable<CytaDexEpisode>) items) {
                        Boolean adult;
                        SingleSourceEpisodeViewModel vm;
                        SortingMetadata metadata;
                        // The adult flag defaults to false when absent; without a source, the
                        // picker item is null and the image URL list is empty.
                        vm = new SingleSourceEpisodeViewModel(
                                (adult = episode.isAdult()) == null ? false : adult.booleanValue(),
                                currentSeason,
                                currentSeasonNumber,
                                formatter.formatEpisodeTitle(episode.getEpisode(), episode.getTitle()),
                                episode.source == null ? null : episodeMapper.invoke(episode.source),
                                getImageUrls(episode.source == null ? null : episode.source.getMreProgramId()),
                                getPlaybackSettings().getFlags().getLinearHorizontal(),
                                calculateProgressPercent(episode),
                                buildItemDescription(episode, now),
                                Intrinsics.areEqual(mergedId, episode.getId()));
                        // Here the season is added to the episode number; see
                        // buildSortingMetadata.
                        metadata = buildSortingMetadata(episode, currentSeason);
                        mappedEpisodes.add(new Pair(vm, metadata));
                    }
                    itemsMapped = mappedEpisodes;
                }
                // A group without an episode list contributes nothing instead of stopping the
                // loop.
                if (itemsMapped == null) {
                    itemsMapped = EmptyList.INSTANCE;
                }
                CollectionsKt.addAll(groupSorted, itemsMapped);
            }
            ArrayList groupSortedNotEmpty = null;
            // An empty pair list becomes null, skips the mapping pass and turns into an empty list
            // at the check below.
            if (CommonExtensionsKt.isNotEmpty(groupSorted)) {
                groupSortedNotEmpty = groupSorted;
            }
            if (groupSortedNotEmpty == null) {
                groupedItems = null;
            } else {
                final ArrayList mapGroupSorted = new ArrayList(AppUtils.collectionSizeOrDefault(groupSortedNotEmpty, 10));
                final Iterator iterator = groupSortedNotEmpty.iterator();
                while (iterator.hasNext()) {
                    mapGroupSorted.add((SingleSourceEpisodeViewModel) ((Pair) iterator.next()).getFirst());
                }
                groupedItems = mapGroupSorted;
            }
        }
        if (groupedItems == null) {
            groupedItems = EmptyList.INSTANCE;
        }
        Iterable flatEpisodes = null;
        if (episodes != null) {
            final ArrayList flatEpisodes1 = new ArrayList(AppUtils.collectionSizeOrDefault(episodes, 10));
            for (final CytaDexEpisode episode : (Iterable<CytaDexEpisode>) episodes) {
                Boolean adult;
                flatEpisodes1.add(new SingleSourceEpisodeViewModel(
                        (adult = episode.isAdult()) == null ? false : adult.booleanValue(),
                        Integer.MAX_VALUE,
                        model.getAdditionalTitle(),
                        formatter.formatEpisodeTitle(episode.getEpisode(), episode.getTitle()),
                        episode.source == null ? null : this.episodeMapper.invoke(episode.source),
                        this.getImageUrls(episode.source == null ? null : episode.source.getMreProgramId()),
                        this.getPlaybackSettings().getFlags().getLinearHorizontal(),
                        this.calculateProgressPercent(episode),
                        this.buildItemDescription(episode, now),
                        Intrinsics.areEqual(mergedId, episode.getId())));

            }
            flatEpisodes = flatEpisodes1;
        }
        // Grouped episodes come before ungrouped ones in the returned list.
        return CollectionsKt.plus(groupedItems, flatEpisodes == null ? EmptyList.INSTANCE : flatEpisodes);
    }

    /**
     * Builds one URL per image type for the program id, episode still first and poster tile
     * second, and runs each through the URL resolver. Only non-null, non-empty results are kept.
     * If both resolve, the list holds two URLs in that order. A null program id gives an empty
     * list.
     */
    public final List<String> getImageUrls(final String programId) {
        List urls;
        if (programId == null) {
            urls = null;
        } else {
            final Iterable imageTypes = CollectionsKt.listOf("episodeStill", "posterTile");
            final ArrayList rawUrls = new ArrayList(AppUtils.collectionSizeOrDefault(imageTypes, 10));
            for (final String imageType : (Iterable<String>) imageTypes) {
                rawUrls.add(OespUrls.buildEpisodesUrl(getImageRequestFactory(), programId, imageType, null, null, null, null, null, null, 252, null));
            }
            final ArrayList resolvedUrls = new ArrayList();
            for (final String rawUrl : (ArrayList<String>) rawUrls) {
                // Results that resolve to null are dropped here; empty ones are dropped in the
                // next pass.
                final String resolvedUrl = ((StringFormatter) imageUrlResolver.getValue()).buildLabel(4, rawUrl);
                if (resolvedUrl != null) {
                    resolvedUrls.add(resolvedUrl);
                }
            }
            final ArrayList nonEmptyUrls = new ArrayList();
            final Iterator iterator = resolvedUrls.iterator();
            while (iterator.hasNext()) {
                final Object url = iterator.next();
                if (((String) url).length() > 0) {
                    nonEmptyUrls.add(url);
                }
            }
            urls = nonEmptyUrls;
        }
        return urls == null ? EmptyList.INSTANCE : urls;
    }

    /**
     * The sorting episode number adds the season to the episode, so season 3 episode 5 gives 8;
     * when either is missing, the raw episode number is kept, possibly null. The broadcast time
     * comes only from linear and recording sources and falls back to 0 when the parsed date is
     * null or parsing throws.
     */
    public final SortingMetadata buildSortingMetadata(final CytaDexEpisode episode, final Integer season) {
        Integer episodeNumber;
        if (season != null && episode.getEpisode() != null) {
            final int seasonValue = season;
            episodeNumber = episode.getEpisode().intValue() + seasonValue;
        } else {
            episodeNumber = episode.getEpisode();
        }
        final PickerServiceSource source = episode.source;
        // Other source kinds, and a null source, leave the date null for the parse step below.
        final String broadcastDate = source instanceof PickerServiceSource.Linear ? ((PickerServiceSource.Linear) source).getBroadcastDate()
                : source instanceof PickerServiceSource.Recording ? ((PickerServiceSource.Recording) source).getBroadcastDate()
                : null;
        Object parsedDate;
        // Any Throwable from parsing is caught and wrapped as a failure, which the next steps
        // replace with 0, so a malformed date does not abort the mapping.
        try {
            final Long date = DateParser.parseUtcDate(broadcastDate);
            parsedDate = date == null ? 0L : date.longValue();
        } catch (Throwable e) {
            parsedDate = AppUtils.createFailure(e);
        }
        final Long fallbackDate = 0L;
        final long broadcastTime = ((Number) (parsedDate instanceof Result.Failure ? fallbackDate : parsedDate)).longValue();
        return new SortingMetadata(episodeNumber, broadcastTime);
    }

    public final ImageUrlBuilder getImageRequestFactory() {
        return (ImageUrlBuilder) imageRequestFactory.getValue();
    }

    /**
     * Chooses the description fields by source kind. VOD fills media item and provider, and OTT
     * adds an EST description of host and URL. Linear fills listing, media group, provider and
     * time details, and recording fills recording and provider. Any other kind, including a null
     * source, yields a description with every field null.
     */
    public final ItemDescription buildItemDescription(final CytaDexEpisode episode, final long now) {
        final PickerServiceSource source = episode.source;
        final boolean isVod = source instanceof PickerServiceSource.Vod;
        // Starts empty and is replaced only by a linear or recording channel id; the VOD and OTT
        // branches use it as their empty-string fallback.
        String sourceChannelId = "";
        ItemDescription description;
        if (isVod) {
            final PickerServiceSource.Vod vod = (PickerServiceSource.Vod) source;
            String vodProviderId = vod.getProviderId();
            if (vodProviderId == null) {
                vodProviderId = "";
            }
            final String titleId = vod.getTitleId();
            final String mediaItemId = titleId != null ? titleId : sourceChannelId;
            final MediaItemDescription mediaItem = new MediaItemDescription(mediaItemId, null);
            // The provider id fills both provider fields; a missing one becomes an empty string.
            final ProviderDescription provider = new ProviderDescription(vodProviderId, vodProviderId);
            description = new ItemDescription(null, null, mediaItem, null, null, null, provider, null, null);
        } else if (source instanceof PickerServiceSource.Ott) {
            final PickerServiceSource.Ott ott = (PickerServiceSource.Ott) source;
            String ottProviderId = ott.getProviderId();
            if (ottProviderId == null) {
                ottProviderId = "";
            }
            final String titleId = ott.getTitleId();
            final String mediaItemId = titleId == null ? "" : titleId;
            final MediaItemDescription mediaItem = new MediaItemDescription(mediaItemId, null);
            final String videoUrl = ott.getVideoUrl();
            final String url = videoUrl == null ? "" : videoUrl;
            final String videoHost = ott.getVideoHost();
            final String host = videoHost != null ? videoHost : sourceChannelId;
            // A missing host and a missing URL both become empty strings.
            final EstDescription est = new EstDescription(host, url);
            final ProviderDescription provider = new ProviderDescription(ottProviderId, ottProviderId);
            description = new ItemDescription(null, null, mediaItem, null, null, est, provider, null,
                    null);
        } else {
            final boolean isLinear = source instanceof PickerServiceSource.Linear;
            int durationMillis = 0;
            if (isLinear) {
                final PickerServiceSource.Linear linear = (PickerServiceSource.Linear) source;
                // A null parsed date gives start time 0; unlike buildSortingMetadata, this parse
                // is not inside a try, so a throw propagates.
                final Long start = DateParser.parseUtcDate(linear.getBroadcastDate());
                final long startTime = start == null ? 0L : start.longValue();
                final Integer durationInSeconds = linear.getDurationInSeconds();
                if (durationInSeconds != null) {
                    durationMillis = durationInSeconds.intValue() * 1000;
                }
                String eventId = linear.getEventId();
                if (eventId == null) {
                    eventId = "";
                }
                String titleId = linear.getTitleId();
                if (titleId == null) {
                    titleId = "";
                }
                final Channel channel = linear.getChannel();
                if (channel != null) {
                    final String linearChannelId = channel.getChannelId();
                    if (linearChannelId != null) {
                        sourceChannelId = linearChannelId;
                    }
                }
                // End is start plus duration: start 1,000,000 ms with 1800 seconds gives 2,800,000
                // ms. A missing duration makes start and end equal.
                final ListingTimeDetails details = new ListingTimeDetails(now, startTime, startTime + durationMillis, false, false, false);
                final MediaGroupDescription mediaGroup = new MediaGroupDescription(this.showId, null, null);
                final ListingDescription listing = new ListingDescription(eventId, null, titleId, null);
                // The channel id, or an empty string without a channel, is the provider id; the
                // second provider field stays null.
                final ProviderDescription provider = new ProviderDescription(sourceChannelId, null);
                description = new ItemDescription(null, listing, null, mediaGroup, null, null, provider,
                        details, null);
            } else if (source instanceof PickerServiceSource.Recording) {
                final PickerServiceSource.Recording recording = (PickerServiceSource.Recording) source;
                String cpeId = recording.getCpeId();
                if (cpeId == null) {
                    cpeId = "";
                }
                String recordingId = recording.getRecordingId();
                if (recordingId == null) {
                    recordingId = "";
                }
                // the CPE recording id is only set when the recording has a CPE id
                String cpeRecordingId = recording.getRecordingId();
                if (cpeRecordingId != null) {
                    if (cpeId.length() <= 0) {
                        cpeRecordingId = null;
                    }
                    if (cpeRecordingId == null) {
                        cpeRecordingId = "";
                    }
                } else {
                    cpeRecordingId = "";
                }
                // Takes recording id, CPE recording id and CPE id, all non-null: recording id r1
                // with an empty CPE id gives r1, an empty string and an empty string.
                final RecordingDescription recordingDescription = new RecordingDescription(recordingId, cpeRecordingId, cpeId);
                final Channel channel = recording.getChannel();
                if (channel != null) {
                    final String recordingChannelId = channel.getChannelId();
                    if (recordingChannelId != null) {
                        sourceChannelId = recordingChannelId;
                    }
                }
                final ProviderDescription provider = new ProviderDescription(sourceChannelId, null);
                description = new ItemDescription(null, null, null, null, recordingDescription, null, provider, null, null);
            } else {
                description = new ItemDescription(null, null, null, null, null, null, null, null, null);
            }
        }
        return description;
    }

    public final StringCatalog getCatalogSource() {
        return (StringCatalog) catalogSource.getValue();
    }

    /**
     * Returns watched seconds times 100 divided by total seconds, truncated, so 600 of 1800 gives
     * 33. No progress, no duration or a zero duration gives 0, and a missing position counts as 0.
     * The result has no upper cap, so a position past the duration gives more than 100.
     */
    public final int calculateProgressPercent(final CytaDexEpisode episode) {
        final ViewProgressResponse progress = episode.getViewProgress();
        int percent = 0;
        if (progress != null) {
            final Integer duration = progress.getDurationInSeconds();
            final int total = duration == null ? 0 : duration.intValue();
            final Integer watched = progress.getPositionInSeconds();
            if (watched != null) {
                percent = watched;
            }
            // The zero check comes first, so a missing or zero duration never divides by zero.
            percent = total == 0 ? 0 : percent * 100 / total;
        }
        return percent;
    }

    @Override
    public Object executeChecked() throws Exception {
        final CytaDexResponse response = (CytaDexResponse) new CytaDexRequest(showId, contentId, seasonNumber, providerId, channelId, buildRequest()).runIfEnabled();
        String title;
        if (response == null || (title = response.getTitle()) == null) {
            title = "";
        }
        String logoUrl;
        // The provider logo takes precedence; a channel logo is used only without a non-empty
        // provider id, and with neither id the logo is empty.
        if (providerId != null && providerId.length() > 0) {
            logoUrl = OespUrls.buildEpisodesUrl(getImageRequestFactory(), providerId, "providerLogo", "provider", null, null, null, null, null, 248, null);
            if (logoUrl == null) {
                logoUrl = "";
            }
        } else if (channelId != null && channelId.length() > 0) {
            logoUrl = OespUrls.buildEpisodesUrl(getImageRequestFactory(), channelId, "channelLogo", "channel", null, null, null, null, null, 248, null);
            if (logoUrl == null) {
                logoUrl = "";
            }
        } else {
            logoUrl = "";
        }
        List episodes = null;
        if (response != null) {
            final EpisodeTitleFormatter formatter = new EpisodeTitleFormatter(title);
            // A missing grouping, or one not handled below, yields no episodes.
            final GroupedBy groupedBy = response.getGroupedBy();
            if (groupedBy == null) {
                episodes = EmptyList.INSTANCE;
            } else {
                switch (groupedBy) {
                    case EPISODES: {
                        final Iterable items = response.getEpisodes();
                        // Same merged id and clock handling as buildGroupedEpisodes.
                        String mergedId = "";
                        final String responseMergedId = response.getMergedId();
                        if (responseMergedId != null) {
                            mergedId = responseMergedId;
                        }
                        final long now = ((ClockService) this.serverClock.getValue()).getLastSyncTime();
                        if (items != null) {
                            ArrayList mappedEpisodes = new ArrayList(AppUtils.collectionSizeOrDefault(items, 10));
                            for (final CytaDexEpisode episode : (Iterable<CytaDexEpisode>) items) {
                                Boolean adult;
                                final SingleSourceEpisodeViewModel vm = new SingleSourceEpisodeViewModel(
                                        (adult = episode.isAdult()) == null ? false : adult.booleanValue(),
                                        null,
                                        null,
                                        formatter.formatEpisodeTitle(episode.getEpisode(), episode.getTitle()),
                                        episode.source == null ? null : episodeMapper.invoke(episode.source),
                                        getImageUrls(episode.source == null ? null : episode.source.getMreProgramId()),
                                        getPlaybackSettings().getFlags().getLinearHorizontal(),
                                        calculateProgressPercent(episode),
                                        buildItemDescription(episode, now),
                                        Intrinsics.areEqual(mergedId, episode.getId()));
                                // With no season, the sorting episode number is the raw episode
                                // number.
                                final SortingMetadata metadata = buildSortingMetadata(episode, null);
                                mappedEpisodes.add(new Pair(vm, metadata));
                            }
                            // An empty result becomes null and then an empty list below.
                            if (!CommonExtensionsKt.isNotEmpty(mappedEpisodes)) {
                                mappedEpisodes = null;
                            }
                            if (mappedEpisodes != null) {
                                final ArrayList viewModels = new ArrayList(AppUtils.collectionSizeOrDefault(mappedEpisodes, 10));
                                final Iterator iterator = mappedEpisodes.iterator();
                                while (iterator.hasNext()) {
                                    viewModels.add((SingleSourceEpisodeViewModel) ((Pair) iterator.next()).getFirst());
                                }
                                episodes = viewModels;
                            }
                        }
                        if (episodes == null) {
                            episodes = EmptyList.INSTANCE;
                        }
                        break;
                    }
                    case SEASONS:
                        // Seasons and years of production share buildGroupedEpisodes and differ
                        // only in the model wrapper and the catalog label it receives.
                        episodes = buildGroupedEpisodes(new CytaDexModel2.SeasonsModel(getCatalogSource().getCytaDexStrings().getSpecialsLabel(), response), formatter);
                        break;
                    case YEAR_OF_PRODUCTION:
                        episodes = buildGroupedEpisodes(new CytaDexModel2.YearOfProductionModel(getCatalogSource().getCytaDexStrings().getOtherSeasonsLabel(), response), formatter);
                        break;
                    default:
                        episodes = EmptyList.INSTANCE;
                        break;
                }
            }
        }
        // Covers the path where the response is null and episodes was never assigned.
        final List result = episodes == null ? EmptyList.INSTANCE : episodes;
        return new SingleSourceCytaDexViewModel(title, logoUrl, result);
    }

    /**
     * Value holder pairing the sorting episode number with the parsed broadcast time; equality and
     * hashing use both fields.
     */
    public static final class SortingMetadata {
        public final Integer episodeNumber;
        public final long broadcastDate;

        public SortingMetadata(Integer episodeNumber, long broadcastDate) {
            this.episodeNumber = episodeNumber;
            this.broadcastDate = broadcastDate;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SortingMetadata)) {
                return false;
            }
            final SortingMetadata metadata = (SortingMetadata) other;
            // Episode numbers compare null-safely, so two null numbers count as equal.
            if (!Intrinsics.areEqual(episodeNumber, metadata.episodeNumber)) {
                return false;
            }
            return broadcastDate == metadata.broadcastDate;
        }

        @Override
        public int hashCode() {
            final Integer number = episodeNumber;
            // Combines 31 times the episode number's hash, 0 when null, with the hash of the
            // broadcast time.
            final int result = (number == null ? 0 : number.hashCode()) * 31;
            return Long.hashCode(broadcastDate) + result;
        }

        @Override
        public String toString() {
            // Produces, for example, EpisodeSortingMetadata(episodeNumber=8, broadcastDate=0).
            return StringHelper.appendLongChar(StringHelper.newBuilder("EpisodeSortingMetadata(episodeNumber=").append(episodeNumber).append(", broadcastDate="), broadcastDate, ')');
        }
    }
}
