/*
 * Loads asset chunks for a SolroLinState and exposes the mapped results as live data. The
 * constructor links assetsLiveData to assetsRepository.getAssets() through an AssetsObserver, so
 * loaded data reaches assetsLiveData only through that observer. loadAssets and refreshAssets only
 * start a load. loadAssets builds fresh request params and keeps them in currentParams.
 * refreshAssets advances chunk on that same object, so loadAssets must run first. hasMoreAssets
 * compares counts that the observer writes.
 */
package app.assets;

import androidx.lifecycle.LiveData;

import app.assets3.AssetsDataSource;

import app.cursor2.Result;

import app.metrics.StringCatalog;

import app.movies.SolroLinRequestParams;

import app.movies.asset.SolroLinAssetViewModelMapper;
import app.movies.asset.SolroLinAssetViewModel;

import movies.SolroLinState;

import java.util.List;

import n2.r;

import app.kotlin.internal.j;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Implementation for [AssetsViewModel].
 */
public final  class  AssetsViewModelImpl implements AssetsViewModel{
    public final AssetsDataSource assetsRepository;
    public final r<Result<List<SolroLinAssetViewModel>>> assetsLiveData;
    public final SolroLinAssetViewModelMapper resourceMapper;
    /**
     * Written by AssetsObserver as the sum of entryCount over the received chunks. It stays 0
     * until the first successful result.
     */
    public int loadedCount;
    public int totalCount;
    public SolroLinRequestParams currentParams;

    @Override
    public LiveData<Result<List<SolroLinAssetViewModel>>> getAssetsLiveData() {
        return assetsLiveData;
    }

    public AssetsViewModelImpl(AssetsDataSource assetsRepository, StringCatalog resourceDependencies) {
        j.C(assetsRepository, "assetsRepository");
        j.C(resourceDependencies, "resourceDependencies");
        this.assetsRepository = assetsRepository;
        this.assetsLiveData = new r<>();
        this.resourceMapper = new SolroLinAssetViewModelMapper(resourceDependencies);
        // Without this registration, results from the repository would never reach assetsLiveData.
        this.assetsLiveData.c(assetsRepository.getAssets(), new AssetsObserver(this));
    }

    @Override
    public boolean hasMoreAssets() {
        // Before any successful result both counts are 0, so this returns false.
        return loadedCount < totalCount;
    }

    @Override
    public Object loadAssets(SolroLinState params, kotlin.coroutines.Continuation<? super functional.j> continuation) {
        j.C(params, "<this>");
        // Replaces any earlier params, so a later refreshAssets pages from this new request.
        SolroLinRequestParams solroLinRequestParams = currentParams = new SolroLinRequestParams(params.feedId, params.category,
                params.provider, params.genre, 0, params.sorting, params.isByParentProviderId, params.downloadableOnly, params.isShowProviderTitle,
                params.resolution, params.onlyGoPlayable);
        // COROUTINE_SUSPENDED is passed back so the caller suspends; any other result becomes
        // Unit.INSTANCE.
        Object objRunWithCoroutineScope = new LoadModelContinuation(this, solroLinRequestParams).loadModel((kotlin.coroutines.Continuation) continuation);
        // COROUTINE_SUSPENDED is passed back so the caller suspends; otherwise Unit.INSTANCE is
        // returned.
        return objRunWithCoroutineScope == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objRunWithCoroutineScope : Unit.INSTANCE;
    }

    @Override
    public Object refreshAssets(kotlin.coroutines.Continuation<? super functional.j> continuation) {
        SolroLinRequestParams solroLinRequestParams = this.currentParams;
        // If loadAssets has not run, currentParams is null and this path throws instead of
        // loading.
        if (solroLinRequestParams == null) {
            j.c("currentParams");
            throw null;
        }
        // Changes the stored params in place. After loadAssets, the first refresh requests chunk
        // 1, the next one chunk 2, and so on.
        solroLinRequestParams.chunk++;
        Object objRunWithCoroutineScope = new LoadModelContinuation(this, solroLinRequestParams).loadModel((kotlin.coroutines.Continuation) continuation);
        return objRunWithCoroutineScope == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objRunWithCoroutineScope : Unit.INSTANCE;
    }
}
