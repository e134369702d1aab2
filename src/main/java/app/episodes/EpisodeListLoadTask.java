/*
 * Loads one list of episode items synchronously and picks the loader from the parameters'
 * episodeType. Type 0 uses an EpisodeListLoader keyed by the parent id. Type 1 uses a
 * ListingLoader that also takes the station id, the station filter flag, the availability duration
 * and the source listing id, and any other value loads nothing. Lists the loader publishes are
 * relayed to this task's subscribers through an EpisodeListObserver, and the list the loader
 * returns becomes the task's result.
 */
package app.episodes;

import app.task.Subscribable;
import app.task.ThrowingTask;
import java.util.List;
import kotlin.collections.EmptyList;

public final class EpisodeListLoadTask extends ThrowingTask {

    public final EpisodeListParams params;

    public EpisodeListLoadTask(EpisodeListParams params) {
        this.params = params;
    }

    @Override
    public Object executeChecked() throws Exception {
        List<EpisodeUiModel> result = null;
        Subscribable listLoader = null;

        final EpisodeListParams params = this.params;
        int i = params.episodeType;
        if (i != 0) {
            if (i != 1) {
                listLoader = null;
            } else {
                final String parentId = params.parentId;
                final Long drateRenAvailabilityDuration = params.drateRenAvailabilityDuration;
                final boolean isFilterByStationId = params.filterByStationId;
                String seriesIndicatorLabel = params.seriesIndicatorLabel;
                // Missing labels and a missing station id are passed on as empty strings rather
                // than null.
                if (seriesIndicatorLabel == null) {
                    seriesIndicatorLabel = "";
                }
                String episodeIndicatorLabel = params.episodeIndicatorLabel;
                if (episodeIndicatorLabel == null) {
                    episodeIndicatorLabel = "";
                }
                String stationId = params.stationId;
                if (stationId == null) {
                    stationId = "";
                }
                listLoader = new ListingLoader(
                        parentId,
                        stationId,
                        isFilterByStationId,
                        drateRenAvailabilityDuration,
                        seriesIndicatorLabel,
                        episodeIndicatorLabel,
                        params.sourceListingId);
            }
        } else {
            final EpisodeListParams paramsCopy = this.params;
            String seriesLabel = paramsCopy.seriesIndicatorLabel;
            if (seriesLabel == null) {
                seriesLabel = "";
            }
            String episodeLabel = paramsCopy.episodeIndicatorLabel;
            if (episodeLabel == null) {
                episodeLabel = "";
            }
            listLoader = new EpisodeListLoader(paramsCopy.parentId, seriesLabel, episodeLabel);
        }
        if (listLoader != null) {
            // Subscribing before execute is called lets anything the loader publishes during the
            // run reach this task's subscribers.
            listLoader.subscribe(new EpisodeListObserver(this));
        }
        if (listLoader != null) {
            result = (List) listLoader.execute();
        }
        // An unknown episodeType and a null list from the loader both yield Kotlin's shared empty
        // list, so the result is never null.
        if (result != null) {
            return result;
        }
        return EmptyList.INSTANCE;
    }
}
