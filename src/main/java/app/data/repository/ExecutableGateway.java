/*
 * Implements ContentRepository by turning each request into a CancellableTask: most methods build
 * one loader or executable from their arguments and pass it to
 * Scheduler.Executors2.computeOn(...).createTask(). Four collaborators (FeatureAccess,
 * AccountCapabilities, ClockService, LifecycleCallbacks) come from the Koin root scope through
 * Lazy fields. Several methods choose between two loaders from flags on these collaborators, such
 * as isWatchlistEnabled, isTrailer, isConnected and isConfigured. The only mutable state is the
 * cached ChannelListLoader, which getContentDetails, getWatchTvStream and getWatchTv share and
 * clearCache drops. Some methods feed one task into another, as getWatchTvChannel does with the
 * task from getWatchTvStream and isDownloadable does with the task from isRecordable.
 */
package app.data.repository;

import android.content.Context;

import app.bookmarks.model.Bookmark;
import app.bookmarks.store.BookmarksLoader;
import app.bookmarks.store.BroadcastItem;
import app.branding.FeatureAccess;
import app.cachecontrol.MatchingProvidersLoader;
import app.cachecontrol.SelsaLiaFeedsLoader;
import app.cachecontrol.ProviderByIdLoader;
import app.cachecontrol.ProviderListLoader;
import app.cachecontrol.UniqueProvidersLoader;
import app.callbacks2.LifecycleCallbacks;
import app.channel.cursor.SelsaLiaLoader;
import app.channellist.ChannelListLoader;
import app.channellist.ChannelLoader;
import app.channellist.ChannelSource;
import app.deviceauth.DeviceTokenFetcher;
import app.details.viewmodel.MediaMarker;
import app.details.viewmodel.TitleCardLoader;
import app.deviceinfo.DeviceRegistrationStatusInfoExecutable;
import app.deviceinfo.FaqExecutable;
import app.devicesupport.DeviceRegistration2;
import app.devicesupport.FaqItem;
import app.dvr.CacheUpdateExecutable;
import app.dvr.CacheUpdateRequest;
import app.dvr.RecordingsLoader;
import dvr.recording.DvrRecordingModel;
import app.dvr.recordings.ChannelRecordingsExecutable;
import app.dvr.recordings.DvrSyncExecutable;
import app.dvr.recordings.LdvrActionService;
import app.dvr.recordings.LdvrActionServiceImpl;
import app.dvr.recordings.RecordingByListingQuery;
import app.dvr.recordings.RecordingListExecutable;
import app.dvr.recordings.RecordingRepository;
import app.dvr.recordings.RecordingTypeMarker;
import app.editorial.EditorialModel;
import app.editorial.GroupTypeSyncLoader;
import app.editorial.ItemSyncLoader;
import app.episodes.EpisodeListLoadTask;
import app.episodes.EpisodeListParams;
import app.episodes.EpisodeUiModel;
import app.episodes.SeasonItem;
import app.episodes.SeasonItemsLoader;
import app.eos.messages.EosMigrationTask;
import app.expiredreminders.DeleteExpiredRemindersExecutable;
import app.genres.GenresExecutable;
import app.listing2.TrackInfoTask;
import app.media.model.ProgramItem;
import app.mediadescription.NextMediaItemDescriptionExecutable;
import app.lanralix.StartDestination;
import app.pelvezo.loader.PelveZoFeedLoader;
import app.pelvezo.loader.PelveZoPpvLoader;
import app.pelvezo.loader.PpvAvailabilityTask;
import app.parentalcontrol2.ParentalControlModel;
import app.playback3.OfflinePlaybackItem;
import app.playback3.OfflinePlaybackItemLoader;
import app.playback3.PlaybackItem;
import app.playback8.ChannelVideoLoader;
import app.playback8.VideoModel;
import app.playback8.VideoParams;
import app.profiles.PlaybackRecordingFactory;
import app.profiles.PlaybackRecordingLoader;
import app.profiles.PlaybackRecordingTask;
import app.profiles.PlaybackResumeLoader;
import app.promo.PromoLoader;
import app.promo.PromoModel;
import recommendation.RecommendationRequestParams;
import app.recommendations2.MediaGroupRecommendationTask;
import app.recommendations2.OptInParamResolver;
import app.recommendations2.RecommendationsFetchTask;
import app.recommendations2.RecommendationsFetchTask2;
import app.reminder.ReminderDetails;
import app.reminder.ReminderDetailsFetcher;
import app.reminder.ReminderDetailsQuery;
import app.reminders.ProgramReminderObserver;
import app.rent.EntitlementsQuery;
import app.rent.RentProduct;
import app.rent2.RentProgramsProvider;
import app.replay3.ReplayAvailabilityPolicy;
import app.replay3.ReplayAvailabilityRepository;
import app.saved.ContinueWatchingTask;
import app.saved.ContinueWatchingTask2;
import app.saved.SavedContentExecutable;
import app.saved.SavedItemLoader;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.ThrowingTask;
import app.thumbnails.ThumbnailSource;
import app.thumbnails.ThumbnailTrackLoader;
import app.util2.AppUtils;
import app.watchlist.WatchlistAddTask;
import app.watchlist.WatchlistLoader;
import app.watchlist.WatchlistMembershipLoader;
import app.watchlist.WatchlistSyncJob;
import app.watchtv.ChannelTask;
import app.watchtv.ProgrammeTileSource;
import app.watchtv.WatchTvController;
import app.watchtv.WatchTvLoader;
import app.watchtv.WatchTvSearchFilter;
import app.watchtv.trends.SelsaLiaChannelLoader;
import continuewatching2.ContinueWatchingLoader;
import continuewatching2.ContinueWatchingSource;
import epg.review.ReviewBufferState;
import epg.review.ReviewPrograms;
import epg.review.ReviewProgramsLoader;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import menu.LoginChecker;
import menu.MenuLoader;
import menu.MenuModel;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import renbetec.ParentalRatingStatusLoader;
import renbetec.RenbeTecDeleteTask;
import renbetec.RenbeTecSync;
import playback.LinearPlayerModel;
import playback.LinearPlayerPresenter;
import playback.PlaybackController;
import playback.PlayerParams;
import playback.VodPlayerModel;
import provider.ProviderItem;
import provider.ProviderModel;
import time.ClockService;
import watchlist.WatchListItem;
import watchlist.WatchListItemIds;
import watchlist.WatchlistEntryObserver;
import watchlist.WatchlistItemsLoader;
import watchlist.WatchlistRemoveCall;
import watchlist.WatchlistToggleCall;

import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.MediaGroupDescription;
import com.ralrevex.orionandroid.model.feeds.FeedModel;
import com.ralrevex.orionandroid.model.genres.GenresModel;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannel;
import com.ralrevex.orionandroid.model.mymostwatched.SelsaLiaChannelsModel;
import com.ralrevex.orionandroid.model.pelvezo.IPelveZoFeedModel;
import com.ralrevex.orionandroid.model.pelvezo.PelveZoPpvModel;
import com.ralrevex.orionandroid.model.player.PlaybackRecording;
import com.ralrevex.orionandroid.model.provider.ProviderType;
import com.ralrevex.orionandroid.model.recommendations.RecommendationsArguments;
import com.ralrevex.orionandroid.model.recordings.RecordingModel;
import com.ralrevex.orionandroid.model.tilelines.GeneralRecommendationModel;
import com.ralrevex.orionandroid.model.watchtv.WatchTvModel;
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Implements KoinComponent so that getKoin supplies the container the constructor resolves its
 * four collaborators from.
 */
public final class ExecutableGateway implements ContentRepository, KoinComponent {
    /**
     * Passed to every WatchTvLoader and to MenuLoader; no other method reads it.
     */
    public final Context context;
    /**
     * Holds the FeatureAccess from the root scope; only getPromotions reads it, casting the value
     * inline because there is no typed getter.
     */
    public final Lazy accountState;
    /**
     * AccountCapabilities read through getFeatureConfig; its isTrailer flag and content
     * capabilities decide the loader in several methods.
     */
    public final Lazy featureConfig;
    /**
     * ClockService read through getServerTime and handed to each WatchTvLoader built here.
     */
    public final Lazy serverTime;
    /**
     * Shared and mutable: getContentDetails creates this loader and clearCache drops it. Every
     * getContentDetails call, direct or through getWatchTv and getWatchTvStream, reuses this
     * instance while the requested order stays the same.
     */
    public ChannelListLoader channelsExecutable;
    /**
     * LifecycleCallbacks read through getSyncModel and handed to each WatchTvLoader built here.
     */
    public final Lazy syncModel;

    /**
     * Each Lazy wraps a provider bound to the root scope with null qualifier and parameters, and
     * the getter casts depend on each provider returning the type its field is read as. Calling
     * getKoin this early works because it reads AppUtils.getKoinContext and no instance field.
     */
    public ExecutableGateway(Context context) {
        this.context = context;
        this.featureConfig = AppUtils.lazyValue(new FeatureConfigProvider(this.getKoin().getRootScope(), null, null));
        this.accountState = AppUtils.lazyValue(new AccountStateProvider(this.getKoin().getRootScope(), null, null));
        this.serverTime = AppUtils.lazyValue(new ServerTimeProvider(this.getKoin().getRootScope(), null, null));
        this.syncModel = AppUtils.lazyValue(new SyncModelProvider(this.getKoin().getRootScope(), null, null));
    }

    @Override
    public CancellableTask<PromoModel> getBroadcastInfo(String uri) {
        return Scheduler.Executors2.computeOn(new PromoLoader(uri)).createTask();
    }

    @Override
    public CancellableTask<ReminderDetails> getAssetDetails(String listingId) {
        return Scheduler.Executors2.computeOn(new ReminderDetailsQuery(listingId)).createTask();
    }

    @Override
    public CancellableTask<Unit> getProgress(String deviceOespUuid) {
        // The task wraps RenbeTecDeleteTask for the given device UUID and yields Unit, so callers
        // get completion and no value.
        return Scheduler.Executors2.computeOn(new RenbeTecDeleteTask(deviceOespUuid)).createTask();
    }

    @Override
    public CancellableTask<List<FaqItem>> getBookmarks() {
        // Yields the FAQ list from FaqExecutable; no arguments are needed.
        return Scheduler.Executors2.computeOn(new FaqExecutable()).createTask();
    }

    @Override
    public CancellableTask<ISavedModel.ISavedItem> getSavedItem() {
        // Uses ContinueWatchingTask2, while getCurrentSavedItem uses ContinueWatchingTask; both
        // yield an ISavedItem.
        return Scheduler.Executors2.computeOn(new ContinueWatchingTask2()).createTask();
    }

    /**
     * Unlike most methods, the caller supplies the loader; the instance passed in is scheduled as
     * is, with nothing built here.
     */
    @Override
    public CancellableTask<DvrRecordingModel> getTvGuide(RecordingsLoader dvrRecordingExecutable) {
        return Scheduler.Executors2.computeOn(dvrRecordingExecutable).createTask();
    }

    /**
     * Returns a new TitleCardLoader directly as a MediaMarker, with no task involved; each call
     * makes a new one.
     */
    @Override
    public MediaMarker getSearchConfig() {
        return new TitleCardLoader();
    }

    @Override
    public CancellableTask<List<BroadcastItem>> getPromotions() {
        // FeatureAccess.isConfigured chooses RentProgramsProvider when true and BookmarksLoader
        // otherwise, and the flag is read again on each call.
        return ((FeatureAccess) this.accountState.getValue()).isConfigured() ?
                Scheduler.Executors2.computeOn(new RentProgramsProvider()).createTask() :
                Scheduler.Executors2.computeOn(new BookmarksLoader()).createTask();
    }

    @Override
    public CancellableTask<ThumbnailSource> getPlaybackInfo(long startPosition, String itemId, int playbackType, VideoAssetType assetType, boolean isOfflineItem) {
        // All five arguments pass unchanged to ThumbnailTrackLoader, including the offline flag.
        return Scheduler.Executors2.computeOn(new ThumbnailTrackLoader(startPosition, itemId, playbackType, assetType, isOfflineItem)).createTask();
    }

    @Override
    public CancellableTask<Boolean> isSubscribed() {
        // The Boolean comes from EosMigrationTask, which takes no arguments.
        return Scheduler.Executors2.computeOn(new EosMigrationTask()).createTask();
    }

    @Override
    public CancellableTask<ParentalControlModel> getPlaybackConfig() {
        return Scheduler.Executors2.computeOn(new ParentalRatingStatusLoader()).createTask();
    }

    @Override
    public CancellableTask<Boolean> isFavorite(Long databaseListingId) {
        // The Long listing id passes through as given; this method does no null check.
        return Scheduler.Executors2.computeOn(new ProgramReminderObserver(databaseListingId)).createTask();
    }

    @Override
    public CancellableTask<String> getImageUrl(String deviceId) {
        // The String result comes from DeviceTokenFetcher for the given device id.
        return Scheduler.Executors2.computeOn(new DeviceTokenFetcher(deviceId)).createTask();
    }

    @Override
    public CancellableTask<VideoModel> getVideoModel(VideoParams videoParams) {
        return Scheduler.Executors2.computeOn(new ChannelVideoLoader(videoParams)).createTask();
    }

    @Override
    public CancellableTask<Pair<PlaybackRecording, Bookmark>> getPlaybackRecording(
            PlaybackItem playbackItem,
            long position,
            long duration,
            String playState) {
        // isTrailer picks the loader: true uses PlaybackResumeLoader, false uses
        // PlaybackRecordingLoader, and both get the same four arguments.
        if (this.getFeatureConfig().isTrailer()) {
            PlaybackResumeLoader resumeLoader = new PlaybackResumeLoader(playbackItem, position, duration, playState);
            return Scheduler.Executors2.computeOn(resumeLoader).createTask();
        }
        PlaybackRecordingLoader recordingLoader = new PlaybackRecordingLoader(playbackItem, position, duration, playState);
        return Scheduler.Executors2.computeOn(recordingLoader).createTask();
    }

    @Override
    public CancellableTask<GeneralRecommendationModel> getRecommendations(RecommendationRequestParams recommendationRequestParams) {
        return Scheduler.Executors2.computeOn(new RecommendationsFetchTask(recommendationRequestParams)).createTask();
    }

    @Override
    public CancellableTask<ISavedModel.ISavedItem> getRecordedItem() {
        // getLastSavedItem builds the same SavedItemLoader, each call with a new instance.
        return Scheduler.Executors2.computeOn(new SavedItemLoader()).createTask();
    }

    @Override
    public CancellableTask<List<WatchListItem>> getWatchlistItems() {
        // isWatchlistEnabled chooses WatchlistLoader when true and WatchlistItemsLoader otherwise;
        // isRecordable, updateProfiles and isDownloadable split on the same flag, each reading it
        // at call time.
        return Scheduler.Executors2.computeOn(this.getFeatureConfig().getContentCapabilities().isWatchlistEnabled() ?
                new WatchlistLoader() :
                new WatchlistItemsLoader()).createTask();
    }

    @Override
    public CancellableTask<RecordingModel> getRecording(String listingId, String boxId) {
        return Scheduler.Executors2.computeOn(new RecordingByListingQuery(listingId, boxId)).createTask();
    }

    @Override
    public CancellableTask<SelsaLiaChannelsModel> getSelsaLiaChannels(
            String profileId,
            StartDestination location,
            int orderPosition,
            ClockService serverTime,
            ReplayAvailabilityPolicy listingReplayRule,
            ReplayAvailabilityRepository replayAvailabilityViewModelFactory) {
        // Every argument goes to SelsaLiaLoader, including the ClockService the caller passes
        // rather than the serverTime field.
        return Scheduler.Executors2.computeOn(new SelsaLiaLoader(profileId, location, orderPosition, serverTime, listingReplayRule, replayAvailabilityViewModelFactory)).createTask();
    }

    @Override
    public CancellableTask<GenresModel> getGenres(int orderPosition, String feedId) {
        return Scheduler.Executors2.computeOn(new GenresExecutable(orderPosition, feedId)).createTask();
    }

    @Override
    public CancellableTask<ProviderItem> getEpgEntry(String providerId) {
        // Looks up a single ProviderItem by providerId through ProviderByIdLoader.
        return Scheduler.Executors2.computeOn(new ProviderByIdLoader(providerId)).createTask();
    }

    @Override
    public CancellableTask<OfflinePlaybackItem> getWatchHistory(String id) {
        return Scheduler.Executors2.computeOn(new OfflinePlaybackItemLoader(id)).createTask();
    }

    @Override
    public CancellableTask<ProviderModel> getProviderList(ProviderType[] providerType) {
        // The ProviderType array goes to ProviderListLoader as the same reference;
        // getProviderSettings passes a similar array to UniqueProvidersLoader instead.
        return Scheduler.Executors2.computeOn(new ProviderListLoader(providerType)).createTask();
    }

    @Override
    public CancellableTask<List<RentProduct>> getFeedItems(List<String> productIds, String brandingProviderId) {
        // Product ids and the branding provider id go to EntitlementsQuery, which yields the
        // RentProduct list.
        return Scheduler.Executors2.computeOn(new EntitlementsQuery(productIds, brandingProviderId)).createTask();
    }

    @Override
    public CancellableTask<List<FeedModel>> getFeeds(
            ProviderItem providerItem,
            String selsaLiaTitle,
            String recentlyAddedTitle) {
        return Scheduler.Executors2.computeOn(new SelsaLiaFeedsLoader(providerItem, selsaLiaTitle, recentlyAddedTitle)).createTask();
    }

    @Override
    public CancellableTask<ISavedModel> getSavedModel(int orderPosition) {
        return Scheduler.Executors2.computeOn(new SavedContentExecutable(orderPosition)).createTask();
    }

    @Override
    public CancellableTask<GeneralRecommendationModel> getTileLineRecommendations(int playbackType, String mediaGroupId) {
        return Scheduler.Executors2.computeOn(new MediaGroupRecommendationTask(playbackType, mediaGroupId)).createTask();
    }

    @Override
    public CancellableTask<VodPlayerModel> getTvChannel(PlayerParams playerParams) {
        // PlaybackController builds the VodPlayerModel from the player parameters.
        return Scheduler.Executors2.computeOn(new PlaybackController(playerParams)).createTask();
    }

    @Override
    public CancellableTask<ProviderModel> getProviderSettings(ProviderType[] providerTypes) {
        return Scheduler.Executors2.computeOn(new UniqueProvidersLoader(providerTypes)).createTask();
    }

    @Override
    public CancellableTask<WatchTvModel> getWatchTvChannel(String title, String order) {
        // Calling getWatchTvStream also runs getContentDetails, so passing a different order here
        // replaces the cached channelsExecutable as a side effect.
        CancellableTask<WatchTvModel> watchTvModelCall = this.getWatchTvStream(order);
        // The inner task already exists when WatchTvSearchFilter receives it together with the
        // title.
        return Scheduler.Executors2.computeOn(new WatchTvSearchFilter(watchTvModelCall, title)).createTask();
    }

    @Override
    public CancellableTask<ReminderDetails> getVodAsset(String mediaGroupId) {
        return Scheduler.Executors2.computeOn(new ReminderDetailsFetcher(mediaGroupId)).createTask();
    }

    @Override
    public CancellableTask<WatchTvModel> getWatchTv(String stationId) {
        // Reads the context and the lazily resolved collaborators into locals before choosing the
        // channel source.
        Context context = this.context;
        LifecycleCallbacks syncModel = this.getSyncModel();
        ClockService serverTime = this.getServerTime();
        SessionState sessionState = SessionState.getInstance();
        // A per-station ChannelLoader is used only while virtual profiles are active and the
        // account is not restricted. Otherwise the shared loader is used with a null order.
        CancellableTask zappingChannelsModel = sessionState.isRalriTecActive() && !sessionState.isAccountRestricted() ?
                Scheduler.Executors2
                .computeOn(new ChannelLoader(stationId)).createTask() :
                this.getContentDetails(null);
        // WatchTvLoader gets a null order and a final flag of true, like getWatchTvStream;
        // getWatchTvProgram passes false. On the shared-loader path, a cached loader built for
        // order "a" is replaced, because Objects.equals("a", null) is false.
        return Scheduler.Executors2
                .computeOn(new WatchTvLoader(context, syncModel, serverTime, null, zappingChannelsModel, true)).createTask();
    }

    @Override
    public void clearCache() {
        // Only clears the reference; no task is cancelled here, and the next getContentDetails
        // call builds a new loader.
        this.channelsExecutable = null;
    }

    @Override
    public CancellableTask<PelveZoPpvModel> getPelveZoPpv() {
        return Scheduler.Executors2.computeOn(new PelveZoPpvLoader()).createTask();
    }

    @Override
    public CancellableTask<List<SeasonItem>> getChannelGuide(String mediaGroupId) {
        // SeasonItemsLoader yields the SeasonItem list for the media group.
        return Scheduler.Executors2.computeOn(new SeasonItemsLoader(mediaGroupId)).createTask();
    }

    @Override
    public CancellableTask<Boolean> isRecordable(String mediaGroupId, String profileId) {
        // isWatchlistEnabled picks WatchlistMembershipLoader with both ids, otherwise
        // WatchlistEntryObserver with mediaGroupId only, so profileId is not passed on that path.
        // isDownloadable calls this with a null profileId only on that disabled path.
        return this.getFeatureConfig().getContentCapabilities().isWatchlistEnabled() ?
                Scheduler.Executors2.computeOn(new WatchlistMembershipLoader(mediaGroupId, profileId)).createTask() :
                Scheduler.Executors2.computeOn(new WatchlistEntryObserver(mediaGroupId)).createTask();
    }

    @Override
    public CancellableTask<GeneralRecommendationModel> getRecommendationsWithArgs(
            int titleCardType,
            String id,
            RecommendationsArguments arguments) {
        // The constants 0 and 8 are passed as the last two arguments on every call, so callers
        // cannot change them.
        return Scheduler.Executors2.computeOn(
                new RecommendationsFetchTask2(titleCardType, id, arguments, 0, 8)).createTask();
    }

    @Override
    public CancellableTask<LinearPlayerModel> getRecordingState(
            PlayerParams playerParams, String initialStationId) {
        // LinearPlayerPresenter gets the player parameters and the initial station id.
        return Scheduler.Executors2.computeOn(new LinearPlayerPresenter(playerParams, initialStationId)).createTask();
    }

    @Override
    public CancellableTask<List<RecordingModel>> getRecordings(String mediaGroupId) {
        return Scheduler.Executors2.computeOn(new ChannelRecordingsExecutable(mediaGroupId)).createTask();
    }

    /**
     * Reads the Koin container from AppUtils instead of a field, which lets the constructor call
     * it before any field is assigned.
     */
    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    @Override
    public LdvrActionService getNotifications() {
        // Returns a new LdvrActionServiceImpl on each call, synchronously and not as a task.
        return new LdvrActionServiceImpl();
    }

    @Override
    public CancellableTask<Unit> getPlaybackStream(boolean isCreationByPlatformCode) {
        // The flag passes to RenbeTecSync, and the task yields Unit.
        return Scheduler.Executors2.computeOn(new RenbeTecSync(isCreationByPlatformCode)).createTask();
    }

    @Override
    public CancellableTask<IPelveZoFeedModel> getPelveZoFeed(String feedId, int orderPosition) {
        return Scheduler.Executors2.computeOn(new PelveZoFeedLoader(feedId, orderPosition)).createTask();
    }

    @Override
    public CancellableTask<Boolean> isLoggedIn() {
        // The Boolean comes from DeleteExpiredRemindersExecutable, which takes no arguments.
        return Scheduler.Executors2.computeOn(new DeleteExpiredRemindersExecutable()).createTask();
    }

    @Override
    public CancellableTask<Void> updateProfiles(
            List<WatchListItemIds> ids,
            boolean removeFromProfile) {
        ThrowingTask watchlistSyncJob;
        // When watchlists are enabled, WatchlistSyncJob gets the full id objects and the
        // removeFromProfile flag. Otherwise only each entry's id string reaches
        // WatchlistRemoveCall, and removeFromProfile is not passed on.
        if (this.getFeatureConfig().getContentCapabilities().isWatchlistEnabled()) {
            watchlistSyncJob = new WatchlistSyncJob(ids, removeFromProfile);
        } else {
            // The legacy call only takes the plain ids
            ArrayList<String> list = new ArrayList<>(AppUtils.collectionSizeOrDefault(ids, 10));
            Iterator<WatchListItemIds> iterator = ids.iterator();
            while (iterator.hasNext()) {
                list.add(iterator.next().id);
            }
            watchlistSyncJob = new WatchlistRemoveCall(list);
        }
        return Scheduler.Executors2.computeOn(watchlistSyncJob).createTask();
    }

    @Override
    public CancellableTask<ProviderModel> getProviderRecord(String parentId) {
        // MatchingProvidersLoader yields the providers that match parentId.
        return Scheduler.Executors2.computeOn(new MatchingProvidersLoader(parentId)).createTask();
    }

    @Override
    public CancellableTask<ItemDescription> getItemDescription(
            long episodeNumber,
            MediaGroupDescription mediaGroupDescription) {
        // The episode number and the group description go to NextMediaItemDescriptionExecutable
        // unchanged.
        return Scheduler.Executors2
                .computeOn(new NextMediaItemDescriptionExecutable(episodeNumber, mediaGroupDescription)).createTask();
    }

    @Override
    public CancellableTask<WatchTvModel> getWatchTvProgram(String stationId) {
        // Unlike getWatchTv, this method always uses a per-station ChannelTask and never reads or
        // replaces channelsExecutable.
        CancellableTask channelsModelForStationId = Scheduler.Executors2
                .computeOn(new ChannelTask(stationId)).createTask();
        // The final WatchTvLoader flag is false here and true in getWatchTv and getWatchTvStream,
        // and the order argument is null.
        return Scheduler.Executors2
                .computeOn(new WatchTvLoader(
                        this.context,
                        this.getSyncModel(),
                        this.getServerTime(),
                        null,
                        channelsModelForStationId,
                        false)).createTask();
    }

    @Override
    public CancellableTask<Void> clearAll() {
        // Yields Void from OptInParamResolver; it does not touch channelsExecutable, which only
        // clearCache resets.
        return Scheduler.Executors2.computeOn(new OptInParamResolver()).createTask();
    }

    @Override
    public CancellableTask<Unit> getMediaItem(CacheUpdateRequest dvrCacheUpdateRequest) {
        // CacheUpdateExecutable applies the given request, and the task yields Unit.
        return Scheduler.Executors2.computeOn(new CacheUpdateExecutable(dvrCacheUpdateRequest)).createTask();
    }

    /**
     * Example: calls with "a", "a", then "b" build a loader for "a", reuse it, then replace it;
     * two null calls in a row share one loader, since Objects.equals(null, null) is true.
     */
    @Override
    public CancellableTask<ChannelSource> getContentDetails(String order) {
        // The channels executable is cached and replaced when a later call asks for another order
        if (this.channelsExecutable == null || !Objects.equals(this.channelsExecutable.sortOrder, order)) {
            // Runs on the first call, the first call after clearCache, or when the order changes,
            // and creates the loader with the given order.
            this.channelsExecutable = new ChannelListLoader(order);
        }
        // Later calls with the same order reuse the same instance, so a pending task keeps the
        // order it was created with.
        return Scheduler.Executors2.computeOn(this.channelsExecutable).createTask();
    }

    @Override
    public CancellableTask<ProgrammeTileSource> getCastInfo(String stationId, String initialStationId) {
        // The raw cast retypes the WatchTvController task as CancellableTask<ProgrammeTileSource>;
        // generic types are erased, so nothing checks this at runtime.
        return (CancellableTask) Scheduler.Executors2.computeOn(new WatchTvController(stationId, initialStationId)).createTask();
    }

    @Override
    public CancellableTask<WatchTvModel> getWatchTvStream(String order) {
        LifecycleCallbacks syncModel = this.getSyncModel();
        // getContentDetails(order) runs while the arguments are evaluated, so the cached loader
        // matches order before WatchTvLoader is built; the same order also goes to WatchTvLoader
        // itself.
        return Scheduler.Executors2
                .computeOn(new WatchTvLoader(
                        this.context, syncModel, this.getServerTime(), order, this.getContentDetails(order), true)).createTask();
    }

    @Override
    public CancellableTask<MenuModel> getVideoSettings(
            Map<String, Integer> mappingsMenuIdToAndroidRes,
            LoginChecker offlineModeStatusProvider) {
        // The context, the caller's menu-id-to-resource map and the status checker all go to
        // MenuLoader.
        return Scheduler.Executors2.computeOn(new MenuLoader(this.context, mappingsMenuIdToAndroidRes, offlineModeStatusProvider)).createTask();
    }

    @Override
    public CancellableTask<PlaybackRecording> getPlaybackTarget(
            PlaybackItem playbackItem,
            long position,
            long duration) {
        // isTrailer true uses PlaybackRecordingTask with a fixed true as its last argument; false
        // uses PlaybackRecordingFactory with only the three values. getPlaybackRecording splits on
        // the same flag.
        return this.getFeatureConfig().isTrailer() ?
                Scheduler.Executors2
                        .computeOn(new PlaybackRecordingTask(playbackItem, position, duration, true))
                        .createTask() :
                Scheduler.Executors2
                        .computeOn(new PlaybackRecordingFactory(playbackItem, position, duration)).createTask();
    }

    @Override
    public CancellableTask<ReviewPrograms> getSearchSuggestions(
            ReviewBufferState reviewBufferUiState,
            Pair<Long, Long> startEndTimePair) {
        // The Kotlin Pair is unpacked and its first and second values are rebuilt, in the same
        // order, into a new ff0.e for ReviewProgramsLoader. A null pair fails before any task is
        // made.
        return Scheduler.Executors2.computeOn(new ReviewProgramsLoader(reviewBufferUiState, new ff0.e<>(startEndTimePair.getFirst(), startEndTimePair.getSecond()))).createTask();
    }

    @Override
    public CancellableTask<Pair<Boolean, PelveZoPpvModel>> getPpvState(
            String channelId) {
        // PpvAvailabilityTask yields a Boolean paired with the PPV model for the channel.
        return Scheduler.Executors2.computeOn(new PpvAvailabilityTask(channelId)).createTask();
    }

    @Override
    public CancellableTask<DeviceRegistration2> getUserSettings() {
        return Scheduler.Executors2.computeOn(new DeviceRegistrationStatusInfoExecutable()).createTask();
    }

    @Override
    public CancellableTask<Boolean> isDownloadable(
            String mediaGroupId,
            String profileId,
            MediaType mediaType,
            String listingContext) {
        // When watchlists are enabled, WatchlistAddTask gets mediaGroupId, profileId and
        // listingContext. Otherwise WatchlistToggleCall gets mediaGroupId, mediaType and a task
        // from isRecordable, which is created here first and reads the same flag again.
        return Scheduler.Executors2.
                computeOn(this.getFeatureConfig().getContentCapabilities().isWatchlistEnabled() ?
                        new WatchlistAddTask(mediaGroupId, profileId, listingContext) :
                        new WatchlistToggleCall(mediaGroupId, mediaType, this.isRecordable(mediaGroupId, null))).createTask();
    }

    /**
     * Resolves the lazy AccountCapabilities; the cast relies on FeatureConfigProvider looking up
     * that class.
     */
    public final AccountCapabilities getFeatureConfig() {
        return (AccountCapabilities) this.featureConfig.getValue();
    }

    @Override
    public CancellableTask<List<RecordingModel>> getRecordingList(String mediaGroupId, boolean sync) {
        // sync true schedules DvrSyncExecutable and false schedules RecordingListExecutable, both
        // for mediaGroupId.
        return Scheduler.Executors2.computeOn(sync ? new DvrSyncExecutable(mediaGroupId) : new RecordingListExecutable(mediaGroupId)).createTask();
    }

    /**
     * Casts the lazily resolved value to ClockService, the type that ServerTimeProvider looks up.
     */
    public final ClockService getServerTime() {
        return (ClockService) this.serverTime.getValue();
    }

    @Override
    public CancellableTask<ISelsaLiaChannel> updateSelsaLia(ISelsaLiaChannel channel) {
        // SelsaLiaChannelLoader gets the channel, and the task yields an ISelsaLiaChannel.
        return Scheduler.Executors2.computeOn(new SelsaLiaChannelLoader(channel)).createTask();
    }

    /**
     * Casts the lazily resolved value to LifecycleCallbacks, the type that SyncModelProvider looks
     * up.
     */
    public final LifecycleCallbacks getSyncModel() {
        return (LifecycleCallbacks) this.syncModel.getValue();
    }

    @Override
    public CancellableTask<ContinueWatchingSource> getSportsSchedule() {
        // ContinueWatchingLoader takes no arguments and yields a ContinueWatchingSource.
        return Scheduler.Executors2.computeOn(new ContinueWatchingLoader()).createTask();
    }

    @Override
    public CancellableTask<ISavedModel.ISavedItem> getLastSavedItem() {
        return Scheduler.Executors2.computeOn(new SavedItemLoader()).createTask();
    }

    @Override
    public CancellableTask<List<EpisodeUiModel>> getSeasonEpisodes(EpisodeListParams params) {
        // EpisodeListLoadTask gets the parameters object as given.
        return Scheduler.Executors2.computeOn(new EpisodeListLoadTask(params)).createTask();
    }

    @Override
    public RecordingTypeMarker getNotificationSettings() {
        // Returns a new RecordingRepository as a RecordingTypeMarker, synchronously and not as a
        // task.
        return new RecordingRepository();
    }

    @Override
    public CancellableTask<EditorialModel> getMovieDetails(String url) {
        // isConnected on the content capabilities picks GroupTypeSyncLoader when true and
        // ItemSyncLoader otherwise, both with the same url.
        return this.getFeatureConfig().getContentCapabilities().isConnected() ?
                Scheduler.Executors2
                        .computeOn(new GroupTypeSyncLoader(url)).createTask() :
                Scheduler.Executors2
                        .computeOn(new ItemSyncLoader(url)).createTask();
    }

    @Override
    public CancellableTask<ISavedModel.ISavedItem> getCurrentSavedItem() {
        return Scheduler.Executors2.computeOn(new ContinueWatchingTask()).createTask();
    }

    @Override
    public CancellableTask<ProgramItem> getSeriesDetails(String id, String brandingProviderId, int type) {
        // The id, branding provider id and type go to TrackInfoTask in that order.
        return Scheduler.Executors2.computeOn(new TrackInfoTask(id, brandingProviderId, type)).createTask();
    }
}
