/*
 * Loads a season and then its episodes, publishing a partial CytaDexModel after each step. If no
 * season was given, it fetches the group's season list, chooses the entry whose parentId matches
 * selectedGroupId, and sends a model holding that season and the list. When the resulting season
 * has a parentId, its episodes are loaded through the repository and returned as an episodes-only
 * model. The ContentRepository is resolved lazily from Koin's root scope on first use.
 */
package app.episodes;

import adultcontent.SeasonNumberTask;
import app.data.repository.ContentRepository;
import app.task.Subscribable;
import app.task.ThrowingTask;
import app.util2.AppUtils;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;

public final class MediaGroupLoadTask extends ThrowingTask implements KoinComponent {

    public final Lazy client$delegate;
    /**
     * Mutable shared state: it is set once the season lookup resolves, so a later run with a
     * non-null value skips straight to loading episodes.
     */
    public SeasonItem mediaGroup;
    public final String mediaGroupId;
    public final String seriesIndicatorLabel;
    public final String episodeIndicatorLabel;
    public final String selectedGroupId;

    public MediaGroupLoadTask(
            final String mediaGroupId,
            final String seriesIndicatorLabel,
            final String episodeIndicatorLabel,
            SeasonItem mediaGroup,
            final String selectedGroupId) {
        this.mediaGroupId = mediaGroupId;
        this.seriesIndicatorLabel = seriesIndicatorLabel;
        this.episodeIndicatorLabel = episodeIndicatorLabel;
        this.mediaGroup = mediaGroup;
        this.selectedGroupId = selectedGroupId;

        final Scope rootScope = getKoin().getRootScope();
        this.client$delegate = AppUtils.lazy(new Function0() {
            @Override
            public final Object invoke() {
                return rootScope.get(Reflection.getOrCreateKotlinClass(ContentRepository.class), null, null);
            }
        });
    }

    @Override
    public Object executeChecked() throws Exception {
        SeasonItem mediaGroup = this.mediaGroup;
        if (mediaGroup == null) {
            Object loaded;
            try {
                // Any throwable from the fetch is caught and wrapped, so a fetch error does not
                // end the task at this point.
                loaded = (List) ((ContentRepository) this.client$delegate.getValue()).getChannelGuide(this.mediaGroupId).execute();
            } catch (Throwable e) {
                loaded = AppUtils.createFailure(e);
            }
            // A failed load continues with an empty season list.
            List<SeasonItem> seasons = CollectionsKt.toMutableList((List<SeasonItem>) (loaded instanceof Result.Failure ? EmptyList.INSTANCE : loaded));
            ArrayList seasonList = (ArrayList) seasons;
            if (!seasonList.isEmpty()) {
                Iterator it = seasonList.iterator();
                while (true) {
                    if (it.hasNext()) {
                        Object next = it.next();
                        // The match is made on parentId. With no match the season stays null,
                        // which skips the episode load and produces an all-null result.
                        if (Intrinsics.areEqual(((SeasonItem) next).parentId, this.selectedGroupId)) {
                            mediaGroup = (SeasonItem) next;
                            break;
                        }
                    } else {
                        mediaGroup = null;
                        break;
                    }
                }
            } else {
                // With no seasons loaded, a single season is built from the group id and the
                // number returned by SeasonNumberTask, and the block below adds it to the list as
                // its only entry.
                mediaGroup = new SeasonItem(this.mediaGroupId, new SeasonNumberTask(this.mediaGroupId).execute(), null, 4);
            }
            this.mediaGroup = mediaGroup;
            if (seasonList.isEmpty()) {
                SeasonItem fallbackGroup = this.mediaGroup;
                if (fallbackGroup != null) {
                    seasonList.add(fallbackGroup);
                }
            }
            // Mask 12 keeps the season and the season list and leaves episodes null. This model is
            // sent before the episode load starts.
            sendResultToSubscribers(new CytaDexModel(
                    mediaGroup,
                    seasons,
                    null,
                    null,
                    12));
        }

        CytaDexModel episodesModel = null;
        SeasonItem currentGroup = this.mediaGroup;
        if (currentGroup != null) {
            String serviceId = currentGroup.parentId;
            if (serviceId != null) {
                // The episode request uses type 0 params keyed by the season's parentId, with no
                // station filter, an empty station id and no duration or source listing.
                Subscribable listingLoader = ((ContentRepository) this.client$delegate.getValue()).getSeasonEpisodes(
                        new EpisodeListParams(
                                0,
                                serviceId,
                                false,
                                this.seriesIndicatorLabel,
                                this.episodeIndicatorLabel,
                                null,
                                "",
                                null));

                // Lists the loader publishes while execute runs are relayed as episodes-only
                // models, and the returned list is wrapped the same way as the task's result.
                listingLoader.subscribe(new ListResultObserver(this));

                Object executed = listingLoader.execute();
                List<EpisodeUiModel> list = (List) executed;
                episodesModel = new CytaDexModel(
                        null,
                        null,
                        list,
                        null,
                        11);
            }
        }
        if (episodesModel != null) {
            return episodesModel;
        }
        // Reached when there is no season or the season has no parentId, so every field is null.
        return new CytaDexModel(
                null,
                null,
                null,
                null,
                15);
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
