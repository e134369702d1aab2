/*
 * Maps a downloaded asset into a saved-content item marked as a download. invoke reads the asset,
 * gets a Bookmark through onBookmarkLoad and a secondary title through onSecondaryTitle, and
 * computes a playback progress percentage. It then fills a SavedItemData builder from the asset
 * and the bookmark.
 */
package app.download2;

import com.ralrevex.orionandroid.model.replay.ReplayIcon;
import com.ralrevex.orionandroid.model.yourstuff.SavedType;

import app.offline2.DownloadItem;

import app.saved.SavedContentItem;
import app.saved.SavedItemData;

import app.functional2.l;
import app.functional2.q;

import app.bookmarks.model.Bookmark;

import app.player.position.PlaybackProgressCalculator;

/**
 * A class responsible for converting [DownloadItem] to [SavedContentItem].
 */
public final class DownloadAssetMapper implements l<DownloadItem, SavedContentItem> {

    public final l<DownloadItem, String> onSecondaryTitle;
    public final q<Boolean, String, String, Bookmark> onBookmarkLoad;

    /**
     * The wildcard-typed functions are cast to the exact field types so they can be stored in the
     * final fields.
     */
    public DownloadAssetMapper(final l<? super DownloadItem, String> onSecondaryTitle, final q<? super Boolean, ? super String, ? super String, Bookmark> onBookmarkLoad) {
        this.onSecondaryTitle = (l<DownloadItem, String>) onSecondaryTitle;
        this.onBookmarkLoad = (q<Boolean, String, String, Bookmark>) onBookmarkLoad;
    }

    @Override
    public SavedContentItem invoke(DownloadItem queuedAsset) {
        final boolean isReplay = queuedAsset.isReplay();
        // A replay asset's id goes into listingId and leaves mediaItemId null, while any other
        // asset does the reverse; the bookmark lookup receives the same pair.
        final String mediaItemId = (isReplay ? null : queuedAsset.getId());
        final String listingId = (isReplay ? queuedAsset.getId() : null);
        // The returned bookmark is dereferenced below for isCompleted and offsetMillis, so it must
        // not be null.
        final Bookmark invoke = this.onBookmarkLoad.V(isReplay, mediaItemId, listingId);
        // Duration is scaled by 1000 before use, so 90 becomes 90000, and that value feeds both
        // the progress calculation and setDuration.
        final long n = queuedAsset.getDuration() * 1000L;
        final long stationRecordingPaddingInMillis = queuedAsset.getStationRecordingPaddingInMillis();
        final int calculateProgressPercent = new PlaybackProgressCalculator().calculateProgressPercent(invoke, n, stationRecordingPaddingInMillis);
        final SavedItemData.SavedItemBuilder builder = (SavedItemData.SavedItemBuilder) SavedContentItem.defaultBuilder();
        builder.mediaItemId = mediaItemId;
        builder.listingId = listingId;
        builder.imageUrlPortrait = queuedAsset.getImageUrlPortrait();
        builder.imageUrlLand = queuedAsset.getImageUrlLand();
        builder.posterUrl = queuedAsset.getImageUrl();
        builder.providerTitle = queuedAsset.getProviderTitle();
        builder.parentId = queuedAsset.getParentId();
        builder.mediaGroupId = queuedAsset.getMediaGroupId();
        builder.secondaryTitle = this.onSecondaryTitle.invoke(queuedAsset);
        builder.setEpisodesCount(0);
        // Series is true only for a non-movie that is not a replay. Replays get content type 1 and
        // the NORMAL replay icon, and all others get type 2 and NONE.
        return builder.setSavedType(SavedType.DOWNLOAD).setSeries(queuedAsset.isMovie() ^ true && !isReplay).setAdult(queuedAsset.isAdultContent()).setReplayIcon(isReplay ? ReplayIcon.NORMAL : ReplayIcon.NONE).setTitle(queuedAsset.getTitle()).setContentType(isReplay ? 1 : 2).setExpiration(queuedAsset.getExpirationTime()).setSeasonNumber(queuedAsset.getSeasonNumber()).setProgress(calculateProgressPercent).setEpisodeNumber(queuedAsset.getEpisodeNumber()).setLastUpdated(queuedAsset.getCompletionTime()).setHasBookmark(invoke.isCompleted).setDuration(n).setBookmarkPosition(invoke.offsetMillis).setRecordingPadding(stationRecordingPaddingInMillis).setGoPlayable(true).setBookmarked(false).build();
    }
}
