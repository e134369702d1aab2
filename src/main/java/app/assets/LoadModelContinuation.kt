/*
 * Holds a view model and request parameters, and fetches assets through the view model's
 * repository only when loadModel is called.
 */
package app.assets

import app.movies.SolroLinRequestParams

class LoadModelContinuation(private val useCase: AssetsViewModelImpl, private val params: SolroLinRequestParams) {

    suspend fun loadModel() {
        useCase.assetsRepository.fetchAssets(params)
    }
}
