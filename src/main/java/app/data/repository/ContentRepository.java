/*
 * Declares a contract for lookups and actions whose results are recording, provider, watch-list,
 * recommendation, saved-item, player and other content models, and has no logic of its own. All
 * but four of its sixty-eight methods return a CancellableTask typed to the result, so callers get
 * their data through the task. getSearchConfig, getNotifications and getNotificationSettings
 * return a value straight from the call, and clearCache returns nothing. Several results can be
 * reached through more than one method with different inputs, as the groups below show.
 */
package app.data.repository;

import app.episodes.EpisodeListParams;
import app.episodes.EpisodeUiModel;
import app.episodes.SeasonItem;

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

import app.bookmarks.model.Bookmark;
import app.details.viewmodel.MediaMarker;
import app.dvr.CacheUpdateRequest;
import app.dvr.RecordingsLoader;
import menu.LoginChecker;
import menu.MenuModel;
import app.lanralix.StartDestination;
import app.playback3.PlaybackItem;
import playback.PlayerParams;
import provider.ProviderItem;
import provider.ProviderModel;
import app.dvr.recordings.LdvrActionService;
import app.dvr.recordings.RecordingTypeMarker;
import app.replay3.ReplayAvailabilityPolicy;
import app.replay3.ReplayAvailabilityRepository;
import epg.review.ReviewBufferState;
import epg.review.ReviewPrograms;
import app.task.CancellableTask;
import time.ClockService;
import app.playback8.VideoModel;
import app.playback8.VideoParams;
import watchlist.WatchListItem;
import watchlist.WatchListItemIds;

import app.bookmarks.store.BroadcastItem;
import app.channellist.ChannelSource;
import continuewatching2.ContinueWatchingSource;
import app.devicesupport.DeviceRegistration2;
import dvr.recording.DvrRecordingModel;
import app.editorial.EditorialModel;
import app.devicesupport.FaqItem;
import playback.LinearPlayerModel;
import app.playback3.OfflinePlaybackItem;
import kotlin.Pair;
import app.parentalcontrol2.ParentalControlModel;
import app.media.model.ProgramItem;
import app.watchtv.ProgrammeTileSource;
import app.promo.PromoModel;
import recommendation.RecommendationRequestParams;
import app.reminder.ReminderDetails;
import app.rent.RentProduct;
import app.thumbnails.ThumbnailSource;
import kotlin.Unit;
import playback.VodPlayerModel;

import java.util.List;
import java.util.Map;

public interface ContentRepository {
    abstract CancellableTask<PromoModel> getBroadcastInfo(String tvChannelId);
    abstract CancellableTask<ReminderDetails> getAssetDetails(String redeemCode);
    /**
     * The task carries kotlin Unit, so it signals completion and delivers no data;
     * getPlaybackStream and getMediaItem follow the same pattern.
     */
    abstract CancellableTask<Unit> getProgress(String redeemCode);
    abstract CancellableTask<List<FaqItem>> getBookmarks();
    /**
     * getSavedItem, getRecordedItem, getLastSavedItem and getCurrentSavedItem all take no
     * arguments and yield the same ISavedModel.ISavedItem type, while getSavedModel takes an int
     * and yields the enclosing ISavedModel.
     */
    abstract CancellableTask<ISavedModel.ISavedItem> getSavedItem();
    abstract CancellableTask<DvrRecordingModel> getTvGuide(RecordingsLoader country);
    /**
     * Returned directly rather than through a task, so the MediaMarker is available as soon as the
     * call returns.
     */
    abstract MediaMarker getSearchConfig();
    abstract CancellableTask<List<BroadcastItem>> getPromotions();
    /**
     * Five inputs of different kinds, a long, a String, an int, a VideoAssetType and a boolean,
     * combine into one ThumbnailSource result.
     */
    abstract CancellableTask<ThumbnailSource> getPlaybackInfo(long epgChannelId, String epgPrograms, int vodId, VideoAssetType vodType, boolean recordingAvailability);
    abstract CancellableTask<Boolean> isSubscribed();
    abstract CancellableTask<ParentalControlModel> getPlaybackConfig();
    abstract CancellableTask<Boolean> isFavorite(Long channelId);
    abstract CancellableTask<String> getImageUrl(String imageUrl);
    abstract CancellableTask<VideoModel> getVideoModel(VideoParams params);
    /**
     * Yields a kotlin Pair of a PlaybackRecording and a Bookmark; getPlaybackTarget takes the same
     * first three parameters without the String and yields the PlaybackRecording alone.
     */
    abstract CancellableTask<Pair<PlaybackRecording, Bookmark>> getPlaybackRecording(PlaybackItem item, long epgChannelId, long availFrom, String strRecordings);
    /**
     * GeneralRecommendationModel is reachable three ways: here from a RecommendationRequestParams
     * object, from an int and a String in getTileLineRecommendations, and from an int, a String
     * and RecommendationsArguments in getRecommendationsWithArgs.
     */
    abstract CancellableTask<GeneralRecommendationModel> getRecommendations(RecommendationRequestParams params);
    abstract CancellableTask<ISavedModel.ISavedItem> getRecordedItem();
    abstract CancellableTask<List<WatchListItem>> getWatchlistItems();
    abstract CancellableTask<RecordingModel> getRecording(String epgChannelId, String epgPrograms);
    /**
     * The widest signature here, with six parameters: a String, a StartDestination, an int, a
     * ClockService, a ReplayAvailabilityPolicy and a ReplayAvailabilityRepository.
     */
    abstract CancellableTask<SelsaLiaChannelsModel> getSelsaLiaChannels(String min, StartDestination metaInfo, int queryType, ClockService metaId, ReplayAvailabilityPolicy metaList, ReplayAvailabilityRepository lrmInfo);
    abstract CancellableTask<GenresModel> getGenres(int channelId, String mParentProviderId);
    abstract CancellableTask<ProviderItem> getEpgEntry(String ffmpegDirectory);
    abstract CancellableTask<OfflinePlaybackItem> getWatchHistory(String epgChannelId);
    /**
     * getProviderList and getProviderSettings share the same ProviderType array parameter and
     * ProviderModel result; getProviderRecord reaches ProviderModel from a single String instead.
     */
    abstract CancellableTask<ProviderModel> getProviderList(ProviderType[] epgProviderIds);
    abstract CancellableTask<List<RentProduct>> getFeedItems(List<String> genreId, String token);
    abstract CancellableTask<List<FeedModel>> getFeeds(ProviderItem providerIds, String category, String contentProvider);
    abstract CancellableTask<ISavedModel> getSavedModel(int audioIndex);
    abstract CancellableTask<GeneralRecommendationModel> getTileLineRecommendations(int channelId, String contracts);
    abstract CancellableTask<VodPlayerModel> getTvChannel(PlayerParams tvChannelId);
    abstract CancellableTask<ProviderModel> getProviderSettings(ProviderType[] epgProviderIds);
    /**
     * WatchTvModel comes from four methods: this one takes two Strings, while getWatchTv,
     * getWatchTvProgram and getWatchTvStream each take one.
     */
    abstract CancellableTask<WatchTvModel> getWatchTvChannel(String accessToken, String refreshToken);
    abstract CancellableTask<ReminderDetails> getVodAsset(String itemCode);
    abstract CancellableTask<WatchTvModel> getWatchTv(String redeemCode);
    /**
     * Returns void, unlike clearAll, which returns a CancellableTask of Void, so this call gives
     * callers no task to observe.
     */
    abstract void clearCache();
    abstract CancellableTask<PelveZoPpvModel> getPelveZoPpv();
    abstract CancellableTask<List<SeasonItem>> getChannelGuide(String itemCode);
    abstract CancellableTask<Boolean> isRecordable(String epgChannelId, String redeemCode);
    abstract CancellableTask<GeneralRecommendationModel> getRecommendationsWithArgs(int epgChannelId, String epgPrograms, RecommendationsArguments availFrom);
    abstract CancellableTask<LinearPlayerModel> getRecordingState(PlayerParams channelId, String epgProgramId);
    /**
     * Lists of RecordingModel come from a String filter here or from a folder String and a boolean
     * in getRecordingList; getRecording yields a single one from two Strings.
     */
    abstract CancellableTask<List<RecordingModel>> getRecordings(String filter);
    /**
     * Like getSearchConfig and getNotificationSettings, this returns its value directly instead of
     * wrapping it in a task.
     */
    abstract LdvrActionService getNotifications();
    abstract CancellableTask<Unit> getPlaybackStream(boolean playback);
    abstract CancellableTask<IPelveZoFeedModel> getPelveZoFeed(String itemCode, int permalink);
    abstract CancellableTask<Boolean> isLoggedIn();
    /**
     * Yields a task of java.lang.Void, whose only possible value is null, so callers learn that
     * the work completed but get no result; clearAll has the same result type.
     */
    abstract CancellableTask<Void> updateProfiles(List<WatchListItemIds> list, boolean watchListIds);
    abstract CancellableTask<ProviderModel> getProviderRecord(String providerId);
    /**
     * Pairs a primitive long id, which cannot be null, with a MediaGroupDescription to produce one
     * ItemDescription.
     */
    abstract CancellableTask<ItemDescription> getItemDescription(long id, MediaGroupDescription p0Model);
    abstract CancellableTask<WatchTvModel> getWatchTvProgram(String redeemCode);
    abstract CancellableTask<Void> clearAll();
    abstract CancellableTask<Unit> getMediaItem(CacheUpdateRequest epgChannelId);
    abstract CancellableTask<ChannelSource> getContentDetails(String epgChannelId);
    abstract CancellableTask<ProgrammeTileSource> getCastInfo(String redeemCode, String itemCode);
    abstract CancellableTask<WatchTvModel> getWatchTvStream(String itemCode);
    /**
     * The Map has String keys and Integer values and is passed together with a LoginChecker to
     * produce one MenuModel.
     */
    abstract CancellableTask<MenuModel> getVideoSettings(Map<String, Integer> menuId, LoginChecker accountNumber);
    abstract CancellableTask<PlaybackRecording> getPlaybackTarget(PlaybackItem item, long epgChannelId, long availFrom);
    /**
     * The range argument is a kotlin Pair of two boxed Longs, passed alongside a
     * ReviewBufferState.
     */
    abstract CancellableTask<ReviewPrograms> getSearchSuggestions(ReviewBufferState dateRange, Pair<Long, Long> channelRange);
    /**
     * Yields a Pair of a Boolean and a PelveZoPpvModel from one String, whereas getPelveZoPpv
     * takes no argument and yields only the model.
     */
    abstract CancellableTask<Pair<Boolean, PelveZoPpvModel>> getPpvState(String itemCode);
    abstract CancellableTask<DeviceRegistration2> getUserSettings();
    abstract CancellableTask<Boolean> isDownloadable(String typeToLang, String mediaItemId, MediaType DvrRecordingModel, String contentLanguage);
    abstract CancellableTask<List<RecordingModel>> getRecordingList(String folderId, boolean mediaType);
    abstract CancellableTask<ISelsaLiaChannel> updateSelsaLia(ISelsaLiaChannel watchedChannel);
    abstract CancellableTask<ContinueWatchingSource> getSportsSchedule();
    abstract CancellableTask<ISavedModel.ISavedItem> getLastSavedItem();
    abstract CancellableTask<List<EpisodeUiModel>> getSeasonEpisodes(EpisodeListParams params);
    abstract RecordingTypeMarker getNotificationSettings();
    abstract CancellableTask<EditorialModel> getMovieDetails(String redeemCode);
    abstract CancellableTask<ISavedModel.ISavedItem> getCurrentSavedItem();
    abstract CancellableTask<ProgramItem> getSeriesDetails(String mproviderId, String requestId, int permalink);

}
