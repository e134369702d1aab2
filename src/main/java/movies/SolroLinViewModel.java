package movies;

import j0.k;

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
import n2.t;

import app.kotlin.internal.j;

import zf0.l0;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Holds the current filter state and the loaded assets list. It publishes paging states through
 * stateLiveData and assets results through assetsEvents.
 */
public final class SolroLinViewModel extends StagedAction implements CoroutineScope, zg0.d_2 {

    public final AssetsViewModel assetsUseCase;

    public final RecordingListService genresUseCase;

    public final SortPositionFinder sortsUseCase;

    public final DiscoveryEvents solroLinTracker;

    public final OfflineViewingSettings offlineAvailabilityController;

    public final ff0.c_2 koinLazyState;

    public final CompletableJob coroutineScope;

    public final r<PaginationState> stateLiveData;

    public final t<AssetsResult> assetsEvents;

    public SolroLinState currentState;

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
        // koinLazyState defers resolving AccountCapabilities from the Koin scope until it is first
        // read.
        ih0.a scope = getKoin().I;
        this.koinLazyState = AppUtils.lazyValue(new KoinLazyProvider(scope, null,
                null));
        this.coroutineScope = AppUtils.createEmptyJob(null, 1, null);
        this.stateLiveData = new r<>();
        this.assetsEvents = new t<>();
        // Mask 4095 sets every default bit, so the initial state uses the defaults for all twelve
        // fields.
        this.currentState = new SolroLinState(null, null, null, null, null, null, false, false, false, null, false, null, 4095);
        // Must run after stateLiveData exists, because the observer writes into it and into
        // assetsList whenever the assets LiveData emits.
        this.stateLiveData.c(assetsUseCase.getAssetsLiveData(), new AssetsListObserver(this));
    }

    @Override
    public void execute() {
        // Cancels the job behind coroutineScope. b() combines that scope into the returned
        // context, so work started with it is tied to this cancellation.
        AppUtils.cancelJob(this.coroutineScope, null, 1, null);
    }

    @Override
    public kotlin.coroutines.CoroutineContext getCoroutineContext() {
        CoroutineDispatcher dispatcher = l0.V;
        return k.I.plus(this.coroutineScope);
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }
}
