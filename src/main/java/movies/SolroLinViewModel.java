/*
 * View model for one asset listing. loadAssets stores the SolroLinState and posts Idle on
 * stateLiveData. AssetsListObserver is handed to stateLiveData together with the use case's assets
 * LiveData; it stores each successful list as assetsList and posts PaginationSuccess, or
 * PaginationError on failure. loadNextPage then asks for more until hasMoreAssets is false.
 * loadGenres fetches genres for the current state's category and resolution and posts an
 * AssetsResult on assetsEvents. Every ResultContinuation carries one context: the Main dispatcher
 * plus a SupervisorJob that execute cancels.
 */
package movies;

import java.util.List;

import app.assets.AssetsViewModel;
import app.livedata.StagedAction;
import app.movies.asset.SolroLinAssetViewModel;
import app.offline.OfflineViewingSettings;
import app.recordings.service.RecordingListService;
import app.util2.AppUtils;
import sorting.SortPositionFinder;
import tracking.discovery.DiscoveryEvents;

import n2.r;

import app.kotlin.internal.j;
import app.cursor2.Result;
import app.solrolin.genre.SolroLinGenreModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import androidx.lifecycle.MutableLiveData;

public final class SolroLinViewModel extends StagedAction implements CoroutineScope, zg0.d_2 {

    public final AssetsViewModel assetsUseCase;

    public final RecordingListService genresUseCase;

    public final SortPositionFinder sortsUseCase;

    public final DiscoveryEvents solroLinTracker;

    public final OfflineViewingSettings offlineAvailabilityController;

    /**
     * Wraps a KoinLazyProvider, built over getKoin().I, through AppUtils.lazyValue.
     */
    public final ff0.c_2 koinLazyState;

    /**
     * A SupervisorJob, so one failing child does not cancel the others. It is never replaced, so
     * once execute cancels it, anything started in this context is cancelled at once.
     */
    public final CompletableJob coroutineScope;

    public final r<PaginationState> stateLiveData;

    public final MutableLiveData<AssetsResult> assetsEvents;

    /**
     * Starts as the all-defaults state; loadAssets replaces it and loadGenres reads it, so genres
     * follow the last state passed to loadAssets.
     */
    public SolroLinState currentState;

    /**
     * Null until AssetsListObserver stores a first successful list; loadNextPage does nothing
     * while it is null.
     */
    public List<SolroLinAssetViewModel> assetsList;

    public SolroLinViewModel(AssetsViewModel assetsUseCase,
                                    RecordingListService genresUseCase,
                                    SortPositionFinder sortsUseCase,
                                    DiscoveryEvents solroLinTracker,
                                    OfflineViewingSettings offlineAvailabilityController) {
        super();
        j.C(assetsUseCase, "assetsUseCase");
        j.C(genresUseCase, "genresUseCase");
        j.C(sortsUseCase, "sortsUseCase");
        j.C(solroLinTracker, "solroLinTracker");
        j.C(offlineAvailabilityController, "offlineAvailabilityController");
        this.assetsUseCase = assetsUseCase;
        this.genresUseCase = genresUseCase;
        this.sortsUseCase = sortsUseCase;
        this.solroLinTracker = solroLinTracker;
        this.offlineAvailabilityController = offlineAvailabilityController;
        ih0.a scope = getKoin().I;
        this.koinLazyState = AppUtils.lazyValue(new KoinLazyProvider(scope, null,
                null));
        this.coroutineScope = SupervisorKt.SupervisorJob(null);
        this.stateLiveData = new r<>();
        this.assetsEvents = new MutableLiveData<>();
        this.currentState = new SolroLinState(null, null, null, null, null, null, false, false, false, null, false, null, 4095);
        // AssetsListObserver holds this instance and writes its assetsList and stateLiveData.
        this.stateLiveData.c(assetsUseCase.getAssetsLiveData(), new AssetsListObserver(this));
    }

    @Override
    public void execute() {
        JobKt.cancel(this.coroutineScope, null);
    }

    @Override
    public kotlin.coroutines.CoroutineContext getCoroutineContext() {
        // Builds a new context on each call, combining the Main dispatcher with the shared job, so
        // continuations from this class carry both.
        CoroutineDispatcher dispatcher = Dispatchers.getMain();
        return dispatcher.plus(this.coroutineScope);
    }

    public final void trackAnalyticsByGenre(String genreTitle) {
        j.C(genreTitle, "genreTitle");
        this.solroLinTracker.setGenreTitle(genreTitle);
    }

    public final void trackAnalyticsBySorting(String sorting) {
        j.C(sorting, "sorting");
        this.solroLinTracker.setSorting(sorting);
    }

    /**
     * Starts the list over for the state: Idle is posted at once, the first page arrives through
     * the assets LiveData (AssetsListObserver).
     */
    public final void loadAssets(SolroLinState state) {
        j.C(state, "state");
        this.currentState = state;
        this.stateLiveData.setValue(PaginationState.Idle.INSTANCE);
        // This continuation has no target and drops its result; the list reaches stateLiveData
        // only through AssetsListObserver.
        this.assetsUseCase.loadAssets(state, new ResultContinuation(null));
    }

    /**
     * Asks for the next chunk while the use case has more; the list so far is posted as in
     * progress (footer spinner), or as finished when nothing is left.
     */
    public final void loadNextPage() {
        List<SolroLinAssetViewModel> list = this.assetsList;
        if (list == null) {
            return;
        }
        if (this.assetsUseCase.hasMoreAssets()) {
            // The list already held goes out with InProgress, so observers keep it while the next
            // chunk is fetched.
            this.stateLiveData.setValue(new PaginationState.PaginationInProgress(list));
            this.assetsUseCase.refreshAssets(new ResultContinuation(null));
        } else {
            this.stateLiveData.setValue(new PaginationState.PaginationFinished(list));
        }
    }

    /**
     * Loads the genres of the current state's category (at its resolution, as LoadGenresTask takes
     * them) and posts them on assetsEvents.
     */
    public final void loadGenres() {
        ResultContinuation continuation = new ResultContinuation(this.assetsEvents);
        Object result = this.genresUseCase.fetchRecordingList(this.currentState.category, this.currentState.resolution, continuation);
        // A suspend function returns COROUTINE_SUSPENDED when it will finish later through
        // resumeWith. Any other return value is already the result and is delivered here, or it
        // would never reach assetsEvents.
        if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            continuation.deliver(result);
        }
    }

    /**
     * Completion of a use-case call made from this view model; with a target, a genre Result is
     * posted there as an AssetsResult.
     */
    public final class ResultContinuation implements Continuation<Object> {
        public final MutableLiveData<AssetsResult> target;

        public ResultContinuation(MutableLiveData<AssetsResult> target) {
            this.target = target;
        }

        @Override
        public CoroutineContext getContext() {
            // Uses the outer view model's context, so these calls run under the shared job and the
            // Main dispatcher.
            return getCoroutineContext();
        }

        @Override
        public void resumeWith(Object result) {
            // A thrown exception arrives as kotlin.Result.Failure; with a target it is posted as
            // AssetsError, and without one it is dropped.
            if (result instanceof kotlin.Result.Failure) {
                if (target != null) {
                    target.postValue(new AssetsResult.AssetsError(((kotlin.Result.Failure) result).exception));
                }
                return;
            }
            deliver(result);
        }

        public void deliver(Object result) {
            if (target == null) {
                return;
            }
            if (result instanceof Result.Success) {
                // postValue may be called from any thread. Values posted before the main thread
                // takes them replace each other, so observers see only the last. The cast to
                // List<SolroLinGenreModel> is unchecked.
                target.postValue(new AssetsResult.AssetsSuccess((List<SolroLinGenreModel>) ((Result.Success) result).value));
            } else if (result instanceof Result.Failure) {
                target.postValue(new AssetsResult.AssetsError(((Result.Failure) result).exception));
            }
        }
    }

    /**
     * The constructor calls this once, to reach getKoin().I for koinLazyState.
     */
    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }
}
