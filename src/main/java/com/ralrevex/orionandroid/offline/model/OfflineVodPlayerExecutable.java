/*
 * Produces the VOD player model for a downloaded asset, or null when the queued asset, its offline
 * playlist or its cached playback item cannot be found. execute stores the bookmark in a field
 * before calling either builder helper, and both helpers read that field, so loadBookmark must run
 * first. The bookmark and cached-item lookups swallow every exception and yield null.
 */
package com.ralrevex.orionandroid.offline.model;

import android.support.annotation.Nullable;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.model.MediaType;
import com.ralrevex.orionandroid.offline.IOfflineManager;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.viewmodel.offline.IQueuedAsset;
import com.ralrevex.orionandroid.viewmodel.player.IVodPlayerModel;
import com.ralrevex.orionandroid.viewmodel.player.PlayerParams;
import com.ralrevex.orionandroid.viewmodel.player.VodPlayerModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.bookmark.IBookmark;
import com.ralrevex.orionandroid.viewmodel.titlecard.details.Actions;
import com.ralrevex.orionandroid.viewmodel.titlecard.details.TitleCardDetailsModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IOfflinePlaybackItem;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.OfflinePlaybackExecutable;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.PlaybackItem;

/**
 * Builds the player model needed to play back a downloaded VOD asset.
 *
 * 1) The asset is loaded by its ID, then the bookmark for that asset is loaded,
 *    so playback resumes from the last point.
 *
 * 2) The {@link IOfflinePlaybackItem} is loaded by asset ID. It carries the video model,
 *    the asset type and the asset id.
 *
 * 3) Once the data is loaded, the player model {@link IVodPlayerModel} is built.
 */
public class OfflineVodPlayerExecutable extends BaseExecutable<IVodPlayerModel> {

  /**
   * Set by execute for each run; it is null when loading failed, and getPlaybackItem then starts
   * playback at 0.
   */
  private IBookmark mBookmark;

  private final PlayerParams mPlayerParams;

  public OfflineVodPlayerExecutable(final PlayerParams playerParams) {
    super();
    mPlayerParams = playerParams;
  }

  @SuppressWarnings({"PMD.NCSS", "checkstyle:npathcomplexity"})
  @Nullable
  @Override
  public IVodPlayerModel execute() {
    // Stays null unless the asset, the playlist URI and the cached item are all found.
    IVodPlayerModel result = null;

    final String assetId = mPlayerParams.getId();
    final IQueuedAsset asset = IOfflineManager.Impl.get().getAssetByAssetId(assetId);

    if (asset != null) {
      // The bookmark is keyed by the queued asset's id, the playlist by its UUID, and the cached
      // item by the requested asset ID.
      mBookmark = loadBookmark(asset.getId());
      final String offlinePlaylistUri = IOfflineManager.Impl.get().getPlaylistForAssetById(asset.getUuid());
      final IOfflinePlaybackItem preCachedAsset = getPreCachedAsset(assetId);
      // Both the playlist and the cached item are required; if either is missing the method
      // returns null rather than a partial model.
      if(offlinePlaylistUri != null && preCachedAsset != null) {
        result = VodPlayerModel.builder()
            .setNextPlaybackDescription(null)
            .setTitleCardDetailsModel(getPlaybackDescription(asset, offlinePlaylistUri, preCachedAsset.getVideoModel().getProtection()))
            .setPlaybackItem(getPlaybackItem(preCachedAsset))
            .build();
      }
    }

    return result;
  }

  private IPlaybackItem getPlaybackItem(final IOfflinePlaybackItem asset) {
    // A type of 1 sets isLive, and the id goes into the listing ID with an empty media item ID;
    // any other type does the reverse. For example, a type 1 item with id "A" gets listingId "A"
    // and mediaItemId "".
    final boolean isLive = asset.getType() == 1;
    // With no bookmark playback starts at 0; otherwise the bookmark offset, for example 120000,
    // becomes the start position unchanged.
    final long bookmark = mBookmark != null ? mBookmark.offset() : 0L;
    final String id = asset.getId();

    return PlaybackItem.builder()
        .setVideoModel(asset.getVideoModel())
        .setStartPosition(bookmark)
        .setAssetId(id)
        .setMediaItemId(isLive ? "" : id)
        .setListingId(isLive ? id : "")
        .setReplayEntitled(true)
        .setScrubEntitled(true)
        .setRestartEntitled(true)
        .setPlaybackEntitled(true)
        .build();
  }

  private ITitleCardDetailsModel getPlaybackDescription(final IQueuedAsset asset, final String uri, final String protection) {
    final boolean isReplay = asset.isReplay();

    // The action set is fixed for every offline title and does not depend on the asset.
    final Actions actions = Actions.builder()
        .setStartOverActionAvailable(false)
        .setWatchActionAvailable(true)
        .setOfflineActionAvailable(true)
        .setReplayActionAvailable(false)
        .setChromeCastActionAvailable(false)
        .setLoginActionAvailable(false)
        .build();

    return TitleCardDetailsModel.builder()
        .setActions(actions)
        .setAdult(asset.isAdultContent())
        .setPoster(asset.getImageUrl())
        .setBackdrop(null)
        .setStillImage(null)
        .setTitle(asset.getTitle())
        .setSecondaryTitle(asset.getMediaGroupTitle())
        .setSeriesNumber(StringUtil.isEmpty(asset.getSeasonNumber()) ? null : Long.valueOf(asset.getSeasonNumber()))
        .setSeriesEpisodeNumber(StringUtil.isEmpty(asset.getEpisodeNumber()) ? -1L : Long.parseLong(asset.getEpisodeNumber()))
        .setChannelLogo(asset.getChannelLogo())
        .setDescription(asset.getSynopsis())
        .setYearOfProduction(asset.getYearOfProduction())
        .setGenres(asset.getGenre())
        .setDirector(null)
        .setCast(null)
        .setMediaType(getMediaType(asset.isMovie(), isReplay))
        .setAgeRating(asset.getAgeRating())
        .setItemIdAsString(asset.getId())
        .setMediaGroupId(asset.getMediaGroupId())
        .setParentId(asset.getParentId())
        .setStationId(asset.getStationId())
        .setProgramId(null)
        .setChannelTitle(asset.getChannelTitle())
        .setStationTitle(asset.getChannelTitle())
        .setHasReminder(false)
        .setExpirationDate(asset.getExpirationTime())
        .setHD(false)
        .setBlackouts(null)
        .setBlackedOut(false)
        .setPelveZoChannel(false)
        .setLive(false)
        .setPast(false)
        .setFuture(false)
        .setStationReplayAvailability(null)
        .setStationReplayEntitled(false)
        .setAlternativeProviders(null)
        .setSubtitles(null)
        .setProviderId(asset.getProviderId())
        .setRelatedId(null)
        .setMediaGroupTitle(asset.getMediaGroupTitle())
        .setDurationAsString(null)
        .setAiringDate(asset.getAiringDate())
        .setMainGenre(asset.getGenre())
        .setSubGenre(asset.getSubGenre())
        .setEpisodeIndicator(null)
        .setListingIdAsString(isReplay ? String.valueOf(asset.getId()) : null)
        .setMediaItemIdAsString(asset.getId())
        .setVideoStream(uri)
        .setLiveContentState(StringUtil.isEmpty(isReplay ? String.valueOf(asset.getId()) : null) ? null : "Replay")
        .setLiveVideoStream(null)
        .setVideoProtection(protection)
        .setLiveVideoProtection(null)
        .setDuration(asset.getDuration())
        .setStationPostPadding(null)
        .setEntitlements(null)
        .setHasReplay(false)
        .setBookmark(mBookmark)
        .setStartTime(0)
        .setEndTime(0)
        .build();
  }

  private MediaType getMediaType(final boolean isMovie, final boolean isReplay) {
    // Replay takes precedence over isMovie. A replay movie is OTHER, a non-replay movie is
    // FEATURE_FILM, and everything else is EPISODE.
    return isReplay ? MediaType.OTHER : isMovie ? MediaType.FEATURE_FILM : MediaType.EPISODE;
  }

  @Nullable
  private IOfflinePlaybackItem getPreCachedAsset(final String assetId) {
    IOfflinePlaybackItem result = null;

    try {
      // Any exception from the playback lookup becomes null, which execute treats as a missing
      // cached item.
      result = new OfflinePlaybackExecutable(assetId).execute();
    } catch (Exception ignored) {/**/}

    return result;
  }

  @Nullable
  private IBookmark loadBookmark(final String id) {
    IBookmark result = null;
    try {
      // The bookmark is optional: any failure leaves it null, and playback then starts from
      // position 0.
      result = IViewModelFactory.Impl.get(ContextHolder.get()).getOfflineBookMark(id).execute();
    } catch (Exception ignored) {/**/}
    return result;
  }
}
