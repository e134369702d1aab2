package app.data.repository;

import functional.j;

import genrelabels.GenreLabel;
import pinned.PinnedItem;
import playback.PlayerParams;
import privacy.ConsentState;
import privacy.LocalizationState;
import profiles.EpisodeInfo;
import app.profiles2.ProfileManager;
import searchhistory.SearchHistory;
import series.StatusTimeline;
import app.task.CancellableTask;
import trending.TrendingTitles;

import java.util.List;
import java.util.Set;

/**
 * Metadata operations. All return cancellable tasks, so results arrive through the task.
 */
public interface MetadataRepository {
    abstract CancellableTask<EpisodeInfo> getEpisodeInfo(String epgProviderId);
    abstract CancellableTask<List<String>> getTagList(String prefValue);
    abstract CancellableTask<j> getTopContent();
    abstract CancellableTask<StatusTimeline> getStatusTimeline(String redeemCode);
    abstract CancellableTask<List<GenreLabel>> getGenreLabels(String epgProviderId);
    abstract CancellableTask<LocalizationState> getLocalizationState();
    abstract CancellableTask<List<PinnedItem>> getPinnedList();
    abstract CancellableTask<List<TrendingTitles.Title>> getTrendingTitles();
    abstract CancellableTask<Boolean> isPurchasable(String providerId, String purchasableItem, String errorMessages);
    abstract CancellableTask<PlayerParams> getRecordingRequest(String playbackUrl);
    abstract CancellableTask<List<GenreLabel>> getFeaturedItems();
    abstract CancellableTask<SearchHistory> getSearchHistory();
    abstract CancellableTask<j> getRatingInfo(String marketIsoCountryCode, String throwableOrNull, String redeemCode);
    abstract CancellableTask<List<EpisodeInfo>> getTitleList();
    /**
     * The boxed Booleans admit null alongside true and false; implementations decide how null is
     * read.
     */
    abstract CancellableTask<Boolean> isEligible(Boolean enabled, Boolean activeCount, String redeemCode);
    abstract CancellableTask<ConsentState> getConsentState(ProfileManager query);
    abstract CancellableTask<Boolean> isInCategory(String itemCode, List<PinnedItem> genreIdsList);
    /**
     * Even a single id string comes back through a task, not directly.
     */
    abstract CancellableTask<String> getCurrentProfileId();
    abstract CancellableTask<Boolean> isSelectionValid(Set<TrendingTitles.Title> itemCode);
    abstract CancellableTask<Boolean> isHidden(String profileId);
    /**
     * The list may be empty; the signature does not rule that out.
     */
    abstract CancellableTask<Boolean> isSubscribedTo(String abbr, List<String> uniq);
    abstract CancellableTask<String> getLabel(String availFrom, String properties);

}
