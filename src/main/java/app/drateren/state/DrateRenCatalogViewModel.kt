package app.drateren.state

import app.cursor2.Result
import app.livedata.StagedAction
import app.drateren.params.DrateRenMostRelevantParamsFactory
import app.evvovo.DrateRenCatalogParams
import app.util2.AppUtils
import app.viewmodel.LiveEvent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import replay.catalog.DrateRenCatalogModel
import replay.source.ReplayEventSource

class DrateRenCatalogViewModel(
    private val drateRenUseCase: ReplayEventSource,
    private val mostRelevantParamsUseCase: DrateRenMostRelevantParamsFactory,
) : StagedAction(), CoroutineScope {
    var navigator: DrateRenState? = null
    var replayEnabled = false
    var model: DrateRenCatalogParams = DrateRenCatalogParams()
    val scope = AppUtils.createEmptyJob()
    var viewState: DrateRenCatalogModel = DrateRenCatalogModel()
    /**
     * The scope job is the parent of every launched coroutine, so cancelling it in execute stops
     * them all.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + scope
    internal val models = LiveEvent<PaginationState>()

    // Cancels every coroutine started by this view model.
    override fun execute() {
        AppUtils.cancelJob(scope)
    }


    // Cancels a running load and fetches the catalog for the given params.
    fun loadModel(model: DrateRenCatalogParams) {
        // Cancelling earlier loads first keeps an older result from being emitted after a newer
        // one.
        AppUtils.cancelChildJobs(coroutineContext)
        this.model = model
        AppUtils.launchCoroutine(this) {
            // Reads the field rather than the argument, which at this point still hold the same
            // params.
            when (val result = drateRenUseCase.fetchEvents(this@DrateRenCatalogViewModel.model)) {
                is Result.Success -> {
                    this@DrateRenCatalogViewModel.replayEnabled = result.value.programsModel.page
                    this@DrateRenCatalogViewModel.viewState =
                        result.value
                    // viewState is set before emitting, so observers that read it see this result.
                    models.emit(PaginationState.SuccessState(result.value))
                }
                is Result.Failure -> {
                    // On failure, viewState and replayEnabled keep their previous values.
                    models.emit(PaginationState.ErrorState(result.exception))
                }
            }
        }

    }

}
