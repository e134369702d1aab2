/*
 * Declares twenty-two lookups and checks whose results range from profile, genre and tile models
 * to Boolean answers and plain Strings. Every method returns a CancellableTask, so no result comes
 * directly from a call, and implementations choose how each task is produced.
 */
package app.data.repository;

import playback.PlayerParams;
import app.profiles2.ProfileManager;
import app.task.CancellableTask;

import java.util.List;
import java.util.Set;
import favorites.FavoriteChannelModel;
import profile.color.ProfileColorModel;
import app.profiles2.TeltaRel2;
import app.teltarel.TeltaRelGenreModel;
import app.tile.Tile;
import app.media.model.TitleCardArguments;
import kotlin.Unit;
import app.profiles.ActionBarProfileModel;
import app.profiles.ActiveProfileModel;

public interface MetadataRepository {
    abstract CancellableTask<TeltaRel2> getEpisodeInfo(String epgProviderId);
    abstract CancellableTask<List<String>> getTagList(String prefValue);
    /**
     * A Unit task signals completion only, as getRatingInfo's does.
     */
    abstract CancellableTask<Unit> getTopContent();
    abstract CancellableTask<TitleCardArguments> getStatusTimeline(String redeemCode);
    abstract CancellableTask<List<ProfileColorModel>> getGenreLabels(String epgProviderId);
    abstract CancellableTask<ActionBarProfileModel> getLocalizationState();
    abstract CancellableTask<List<TeltaRelGenreModel>> getPinnedList();
    abstract CancellableTask<List<Tile.LandscapeTile>> getTrendingTitles();
    /**
     * One of six Boolean checks here, along with isEligible, isInCategory, isSelectionValid,
     * isHidden and isSubscribedTo, and each takes different inputs.
     */
    abstract CancellableTask<Boolean> isPurchasable(String providerId, String purchasableItem, String errorMessages);
    abstract CancellableTask<PlayerParams> getRecordingRequest(String playbackUrl);
    abstract CancellableTask<List<ProfileColorModel>> getFeaturedItems();
    abstract CancellableTask<FavoriteChannelModel> getSearchHistory();
    abstract CancellableTask<Unit> getRatingInfo(String marketIsoCountryCode, String throwableOrNull, String redeemCode);
    abstract CancellableTask<List<TeltaRel2>> getTitleList();
    /**
     * Takes two boxed Booleans, so the first two parameters admit null as well as true or false.
     */
    abstract CancellableTask<Boolean> isEligible(Boolean enabled, Boolean activeCount, String redeemCode);
    abstract CancellableTask<ActiveProfileModel> getConsentState(ProfileManager query);
    abstract CancellableTask<Boolean> isInCategory(String itemCode, List<TeltaRelGenreModel> genreIdsList);
    abstract CancellableTask<String> getCurrentProfileId();
    /**
     * Takes a Set of landscape tiles rather than a List, so the signature promises no ordering of
     * the tiles.
     */
    abstract CancellableTask<Boolean> isSelectionValid(Set<Tile.LandscapeTile> itemCode);
    abstract CancellableTask<Boolean> isHidden(String profileId);
    abstract CancellableTask<Boolean> isSubscribedTo(String abbr, List<String> uniq);
    abstract CancellableTask<String> getLabel(String availFrom, String properties);

}
