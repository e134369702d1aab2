package app.show;

import app.data.repository.ContentRepository;
import app.episodes.CytaDexModel;
import app.episodes.EpisodeListParams;
import app.episodes.EpisodeUiModel;
import app.episodes.SeasonItem;
import app.task.ThrowingTask;
import di.inject.DependencyResolver;
import kotlin.Lazy;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the seasons of a show and the episodes of all of them, so a season switch on the show page
 * only filters what is loaded. The current season is left unset: the caller picks it. A show with
 * no seasons lists the episodes under the show id itself. Episodes are filtered by station when a
 * station service id is given.
 */
public final class ShowEpisodesTask extends ThrowingTask<CytaDexModel> {
    public final String showId;
    public final String programId;
    public final String brandingProviderId;
    public final String stationServiceId;
    public final Lazy<ContentRepository> repository = DependencyResolver.inject(ContentRepository.class, null, null, 6);

    public ShowEpisodesTask(String showId, String programId, String brandingProviderId, String stationServiceId) {
        this.showId = showId;
        this.programId = programId;
        this.brandingProviderId = brandingProviderId;
        this.stationServiceId = stationServiceId;
    }

    @Override
    public CytaDexModel executeChecked() throws Exception {
        List<SeasonItem> seasons = repository.getValue().getChannelGuide(showId).execute();
        if (seasons == null) {
            seasons = new ArrayList<>();
        }
        List<EpisodeUiModel> episodes = new ArrayList<>();
        if (seasons.isEmpty()) {
            addEpisodes(episodes, showId);
        } else {
            for (SeasonItem season : seasons) {
                if (season.parentId != null) {
                    addEpisodes(episodes, season.parentId);
                }
            }
        }
        return new CytaDexModel(null, seasons, episodes, programId);
    }

    private void addEpisodes(List<EpisodeUiModel> episodes, String parentId) throws Exception {
        boolean byStation = stationServiceId != null && stationServiceId.length() > 0;
        List<EpisodeUiModel> loaded = repository.getValue().getSeasonEpisodes(
                new EpisodeListParams(0, parentId, byStation, null, null, null, byStation ? stationServiceId : "", programId)).execute();
        if (loaded != null) {
            episodes.addAll(loaded);
        }
    }
}
