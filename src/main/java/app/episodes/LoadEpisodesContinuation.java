package app.episodes;

import app.cursor2.IntRange;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Suspending step for one page. It builds the listing query from the media group, the station, the
 * time window and the executable's resolutionSubset, then fetches it for the IntRange page it
 * receives.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.LinearEpisodesListExecutable$loadEpisodes$1$1$1", f = "LinearEpisodesListExecutable.kt", l = {}, m = "invokeSuspend")
public final class LoadEpisodesContinuation extends lf0.i_2 implements Function2 {
    // Set only by C; L casts it to IntRange, so L must run on an instance that C produced.
    public Object session;
    public final ListingLoader executable;
    public final String mediaGroupId;
    public final String stationId;
    public final long startTime;
    public final long endTime;
    public final int page;
    public final int lastPage;

    @Override
    public final Object I(Object obj, Object obj2) {
        return ((LoadEpisodesContinuation) (Object) C((IntRange) obj, (kotlin.coroutines.Continuation) obj2)).L(Unit.INSTANCE);
    }

    @Override
    public final Object L(Object obj) {
        nc0.a.g2(obj);
        IntRange querySession = (IntRange) this.session;
        ListingLoader executable = this.executable;
        // The second argument is true for every page except the one equal to lastPage. For
        // example, page 2 with lastPage 3 gives true, and page 3 gives false.
        return executable.fetchListingResponse(executable.buildListingQuery(this.mediaGroupId, this.stationId, this.startTime, this.endTime, querySession, executable.resolutionSubset), this.page != this.lastPage);
    }

    public LoadEpisodesContinuation(ListingLoader executable, String str, String str2, long j, long j2, int i, int i2, kotlin.coroutines.Continuation<? super LoadEpisodesContinuation> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.executable = executable;
        this.mediaGroupId = str;
        this.stationId = str2;
        this.startTime = j;
        this.endTime = j2;
        this.page = i;
        this.lastPage = i2;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> C(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        // Each call builds a new instance, so separate pages never share a session, and this
        // instance's own session is left unchanged.
        LoadEpisodesContinuation loadEpisodesContinuation = new LoadEpisodesContinuation(this.executable, this.mediaGroupId, this.stationId, this.startTime, this.endTime, this.page, this.lastPage, (kotlin.coroutines.Continuation) continuation);
        loadEpisodesContinuation.session = obj;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) loadEpisodesContinuation;
    }
}
