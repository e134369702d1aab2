package app.drateren.state

import app.cursor2.Result
import app.livedata.StagedAction
import app.drateren.params.DrateRenMostRelevantParamsFactory
import app.evvovo.DrateRenCatalogParams
import app.viewmodel.LiveEvent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import replay.catalog.DrateRenCatalogModel
import replay.source.ReplayEventSource

class DrateRenCatalogViewModel(
    private val drateRenUseCase: ReplayEventSource,
    val mostRelevantParamsUseCase: DrateRenMostRelevantParamsFactory,
) : StagedAction(), CoroutineScope {
    var navigator: DrateRenState? = null
    var replayEnabled = false
    var model: DrateRenCatalogParams = DrateRenCatalogParams()
    val scope = Job()
    var viewState: DrateRenCatalogModel = DrateRenCatalogModel()
    /**
     * The scope job is the parent of every launched coroutine, so cancelling it in execute stops
     * them all.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + scope
    internal val models = LiveEvent<PaginationState>()
    /** The fragment observes the load states under this name. */
    val programsLiveData: LiveEvent<PaginationState>
        get() = models

    // Cancels every coroutine started by this view model.
    override fun execute() {
        scope.cancel()
    }


    // Cancels a running load and fetches the catalog for the given params.
    fun loadModel(model: DrateRenCatalogParams) {
        // Cancelling earlier loads first keeps an older result from being emitted after a newer
        // one.
        coroutineContext.cancelChildren()
        this.model = model
        launch {
            // Reads the field rather than the argument, which at this point still hold the same
            // params.
            when (val result = drateRenUseCase.fetchEvents(this@DrateRenCatalogViewModel.model)) {
                is Result.Success<*> -> {
                    this@DrateRenCatalogViewModel.replayEnabled = (result.value as DrateRenCatalogModel).programsModel.isLastPage
                    this@DrateRenCatalogViewModel.viewState =
                        result.value as DrateRenCatalogModel
                    // viewState is set before emitting, so observers that read it see this result.
                    models.value = PaginationState.SuccessState(result.value as DrateRenCatalogModel)
                }
                is Result.Failure -> {
                    // On failure, viewState and replayEnabled keep their previous values.
                    models.value = PaginationState.ErrorState(result.exception)
                }
            }
        }

    }

    // Loads the first page for the filters of the given state; maxRes is kept from the current params.
    fun applyDrateRenState(state: DrateRenState) {
        loadModel(DrateRenCatalogParams(state.channelId, state.providerId, state.genreId, state.dayStart, state.start,
                state.sort, model.maxRes, state.isOnlyGoPlayable, 1))
    }

    // Loads the current params again, e.g. after a profile change.
    fun reload() {
        loadModel(model)
    }

    // Loads the page after the current one with the same filters.
    fun loadNextPage() {
        loadModel(DrateRenCatalogParams(model.channelId, model.providerId, model.genreId, model.dayStart, model.start,
                model.sort, model.maxRes, model.isOnlyGoPlayable, model.page + 1))
    }

}
