/*
 * Produces a ProgramItem for a media group. It blocks on a coroutine that calls
 * ShowPageDetailsCoroutineKt.executeChecked with this task. The main constructor stores the group
 * id, the most relevant episode, an episode index and a station id. It also sets up five lazy Koin
 * lookups from the root scope, for AccountCapabilities, ProgressSource, ImageUrlBuilder,
 * ClockService and StringFormatter. Of these, only the ImageUrlBuilder is exposed, through
 * getRecordingRepository.
 */
package app.listing2;

import app.mostrelevant.MostRelevantEpisodeResponse;
import app.showdetail.BaseShowDetailLoader;
import app.media.model.ProgramItem;
import app.util2.AppUtils;
import imageurl.ImageUrlBuilder;
import koin.scope.KoinComponent;
import koin.scope.Scope;
import kotlin.Lazy;

public final class TitleCardDetailsTask extends BaseShowDetailLoader implements KoinComponent {
    public final int episodeIndex;
    public final String mediaGroupId;
    public final MostRelevantEpisodeResponse mostRelevantEpisode;
    public final Lazy sessionRepository$delegate;
    public final Lazy favouriteRepository$delegate;
    public final Lazy recordingRepository$delegate;
    public final Lazy mediaRepository$delegate;
    public final Lazy formatterRepository$delegate;
    public final Integer stationId;

    // Default-argument constructor: bit 4 defaults the episode index, bit 8 the station id
    public TitleCardDetailsTask(String mediaGroupId, MostRelevantEpisodeResponse mostRelevantEpisode, int episodeIndex, Integer stationId, int defaultsMask) {
        // For example, defaultsMask 12 gives episode index -1 and station id null, while mask 0
        // keeps both arguments. The most relevant episode is always passed as null here, whatever
        // argument was given.
        this(mediaGroupId, null, (defaultsMask & 4) != 0 ? -1 : episodeIndex, (defaultsMask & 8) != 0 ? null : stationId);
        int episodeDefaultBit = defaultsMask & 2;
    }

    @Override
    public Object executeChecked() throws InterruptedException {
        // runBlocking holds the calling thread until the coroutine finishes, and its result is
        // cast to ProgramItem; an interrupt while waiting surfaces as InterruptedException.
        return (ProgramItem) kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, completion) -> ShowPageDetailsCoroutineKt.executeChecked(this, completion));
    }

    public TitleCardDetailsTask(String mediaGroupId, MostRelevantEpisodeResponse mostRelevantEpisode, int episodeIndex, Integer stationId) {
        super();
        this.mediaGroupId = mediaGroupId;
        this.mostRelevantEpisode = mostRelevantEpisode;
        this.episodeIndex = episodeIndex;
        this.stationId = stationId;
        // The root scope is read once for each lookup; each lookup is wrapped by
        // AppUtils.lazyValue, so its invoke is left to the returned Lazy.
        Scope sessionScope = getKoin().rootScope;
        this.sessionRepository$delegate = AppUtils.lazyValue(new SessionKoinLookup(sessionScope, null, null));
        Scope favouriteScope = getKoin().rootScope;
        this.favouriteRepository$delegate = AppUtils.lazyValue(new FavouriteKoinLookup(favouriteScope, null, null));
        Scope recordingScope = getKoin().rootScope;
        this.recordingRepository$delegate = AppUtils.lazyValue(new RecordingKoinLookup(recordingScope, null, null));
        Scope mediaScope = getKoin().rootScope;
        this.mediaRepository$delegate = AppUtils.lazyValue(new MediaKoinLookup(mediaScope, null, null));
        Scope formatterScope = getKoin().rootScope;
        this.formatterRepository$delegate = AppUtils.lazyValue(new FormatterKoinLookup(formatterScope, null, null));
    }

    public final ImageUrlBuilder getRecordingRepository() {
        // The lazy value is cast to ImageUrlBuilder, the type RecordingKoinLookup resolves.
        return (ImageUrlBuilder) this.recordingRepository$delegate.getValue();
    }
}
