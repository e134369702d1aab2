package app.assets;

import androidx.lifecycle.LiveData;

import app.cursor2.Result;

import app.movies.asset.SolroLinAssetViewModel;

import functional.j;

import movies.SolroLinState;

import java.util.List;

/**
 * View model contract for loading movies and series assets chunk by chunk.
 */
public interface  AssetsViewModel {
    /**
     * Load results arrive only through this LiveData; loadAssets and refreshAssets return no asset
     * data themselves.
     */
    LiveData<Result<List<SolroLinAssetViewModel>>> getAssetsLiveData();
    /**
     * Starts loading assets for the given state.
     * @param params
     */
    Object loadAssets(SolroLinState params, kotlin.coroutines.Continuation<? super j> continuation);
    /**
     * Loads the next assets chunk for the current request parameters.
     */
    Object refreshAssets(kotlin.coroutines.Continuation<? super j> continuation);

    boolean hasMoreAssets();
}
