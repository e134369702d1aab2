/*
 * Shows a paged list of programs that can be filtered by channel, genre, date and sort order, with
 * a view model's LiveData driving every UI change. The current filter lives in drateRenState, and
 * each filter pick replaces it with a copy and then calls loadData. On a Success emission the
 * popup menus are built once from the model's channel, genre, date and sort lists, and a
 * scroll-to-end listener is attached so loadMore fetches further pages. A sort dialog shown as a
 * child fragment reports its choices back through applyFilterChanges. Tapping a program opens a
 * title card activity.
 */
package com.ralrevex.orionandroid.replaytvservice.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrevex.horizon.ui.base.recyclerview.layoutmanager.GridAutoFitLayoutManager
import com.ralrevex.orionandroid.basedialogfragment.IMakeNewDialogFragment
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager
import com.ralrevex.orionandroid.extensions.gone
import com.ralrevex.orionandroid.extensions.listeners.ScrollToEndListener
import com.ralrevex.orionandroid.extensions.visible
import com.ralrevex.orionandroid.featurenavigation.features.HgoActivities
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig
import com.ralrevex.orionandroid.imageloader.ImageLoader
import com.ralrevex.orionandroid.replaytvservice.R
import com.ralrevex.orionandroid.replaytvservice.domain.model.DrateRenCatalogModel
import com.ralrevex.orionandroid.replaytvservice.domain.model.channel.DrateRenChannelModel
import com.ralrevex.orionandroid.replaytvservice.domain.model.date.DrateRenDateModel
import com.ralrevex.orionandroid.replaytvservice.domain.model.genre.DrateRenGenreModel
import com.ralrevex.orionandroid.replaytvservice.domain.model.programs.DrateRenProgramModel
import com.ralrevex.orionandroid.replaytvservice.domain.model.sort.DrateRenSortModel
import com.ralrevex.orionandroid.replaytvservice.presentation.OnFilterChanged
import com.ralrevex.orionandroid.replaytvservice.presentation.DrateRenCatalogUiState
import com.ralrevex.orionandroid.replaytvservice.presentation.DrateRenCatalogViewModel
import com.ralrevex.orionandroid.replaytvservice.presentation.DrateRenState
import com.ralrevex.orionandroid.replaytvservice.presentation.adapter.ProgramElementController
import com.ralrevex.orionandroid.replaytvservice.presentation.adapter.ProgramsAdapter
import com.ralrevex.orionandroid.replaytvservice.presentation.extensions.getChannelsPopupMenu
import com.ralrevex.orionandroid.replaytvservice.presentation.extensions.getDatePopupMenu
import com.ralrevex.orionandroid.replaytvservice.presentation.extensions.getGenresPopupMenu
import com.ralrevex.orionandroid.replaytvservice.presentation.extensions.getSortPopupMenu
import com.ralrevex.orionandroid.replaytvservice.presentation.extensions.updateTvStateByDate
import com.ralrevex.ui.base.popup.HznPopupMenu
import kotlinx.android.synthetic.main.fragment_replay_tv_catalog.*
import org.koin.androidx.scope.currentScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ru.surfstudio.android.easyadapter.ItemList
import ru.surfstudio.android.easyadapter.pagination.PaginationState

class DrateRenCatalogFragment : Fragment(), OnFilterChanged {

    /**
     * Resolved lazily from the Koin current scope, so it must first be read after the fragment is
     * attached, which onViewCreated guarantees.
     */
    private val viewModel by lazy { currentScope.getViewModel<DrateRenCatalogViewModel>(this) }

    private val programsAdapter = ProgramsAdapter()
    /**
     * Assigned in onViewCreated; any setItems call that passes programs needs it to be initialized
     * first.
     */
    private lateinit var elementController: ProgramElementController
    /**
     * Each menu stays null until setModel builds it, so tapping a picker before the first Success
     * does nothing.
     */
    private var channelsPopupMenu: HznPopupMenu? = null
    private var genresPopupMenu: HznPopupMenu? = null

    private var datePopupMenu: HznPopupMenu? = null

    private var sortPopupMenu: HznPopupMenu? = null


    /**
     * Requests the next page once the list is scrolled to its end; a single instance is kept so
     * the remove/add pair in the Success branch can detach it.
     */
    private var programsScrollListener: RecyclerView.OnScrollListener = ScrollToEndListener {
        viewModel.loadMore()
    }

    /**
     * Chooses between grid and list layout and is also passed when building the title card intent.
     */
    private val isLarge by lazy { HorizonConfig.getInstance().isLarge }

    /**
     * Replaced with copies on each filter change rather than changed in place.
     */
    private var drateRenState = DrateRenState()

    /**
     * Inflated without a parent, so the root's layout params are not resolved against the
     * container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_replay_tv_catalog, null)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = if (isLarge)
            // Column width in pixels is tile margin plus tile width, for example 16 + 160 gives
            // 176 px per column.
            GridAutoFitLayoutManager(
                context,
                resources.getDimensionPixelOffset(R.dimen.replay_tv_tile_margin) + resources.getDimension(R.dimen.replay_tv_tile_width).toInt()
                , 4
            )
        else LinearLayoutManager(context)

        // Item clicks in the list are forwarded to openTitleCard.
        elementController = ProgramElementController(::openTitleCard)

        programsList.layoutManager = layoutManager
        programsList.adapter = programsAdapter

        pickerChannelFilter.setOnClickListener {
            channelsPopupMenu?.show(pickerChannelFilter)
        }

        pickerGenresFilter?.setOnClickListener {
            genresPopupMenu?.show(it)
        }

        pickerDateFilter?.setOnClickListener {
            datePopupMenu?.show(it)
        }

        pickerSortFilter?.setOnClickListener {
            sortPopupMenu?.show(it)
        }

        with(viewModel) {
            // Observing with the view lifecycle ties the observer to this view, so a recreated
            // view registers a fresh one.
            drateRenData.observe(viewLifecycleOwner, Observer { result ->
                when (result) {
                    is DrateRenCatalogUiState.Loading -> {
                        progress.visible()
                    }

                    /* it triggered when usual pagination started */
                    is DrateRenCatalogUiState.PaginationInProgress -> {

                        // Replaces the list with all programs loaded so far; READY leaves
                        // pagination open for more pages, while COMPLETE ends it.
                        programsAdapter.setItems(
                            ItemList.create(result.result.programsModel.programs, elementController),
                            PaginationState.READY
                        )

                    }

                    /* it triggered when usual pagination finished */
                    is DrateRenCatalogUiState.PaginationFinished -> {
                        programsAdapter.setItems(
                            ItemList.create(result.result.programsModel.programs, elementController),
                            PaginationState.COMPLETE
                        )
                    }


                    is DrateRenCatalogUiState.Success -> {
                        progress.gone()
                        // Removing before adding keeps the listener registered once, even when
                        // Success is emitted repeatedly.
                        programsList.removeOnScrollListener(programsScrollListener)
                        programsList.addOnScrollListener(programsScrollListener)
                        setModel(result.result)
                    }
                    is DrateRenCatalogUiState.Error -> {
                        // The list stays empty because loadData already cleared it before the
                        // request.
                        progress.gone()
                        noResultMessage.visible()
                    }
                }
            })
        }

        // First load uses the default filter state.
        loadData()
    }

    /**
     * Called by the sort dialog with a complete new state, which replaces the current one.
     */
    override fun applyFilterChanges(drateRenState: DrateRenState) {
        this.drateRenState = drateRenState
        loadData()
    }

    override fun onAttachFragment(childFragment: Fragment?) {
        super.onAttachFragment(childFragment)
        (childFragment as? SortDialogFragment)?.setOnFilterChangedListener(this)
    }

    /**
     * Starts a load for the current state, then hides the no-result message and empties the list
     * until new data arrives.
     */
    fun loadData() {
        viewModel.load(drateRenState)
        noResultMessage.gone()
        programsAdapter.setItems(ItemList.create(), PaginationState.COMPLETE)
    }

    private fun setModel(model: DrateRenCatalogModel) {
        // An empty result clears the list and shows the no-result message instead.
        if (model.programsModel.programs.isEmpty()) {
            programsAdapter.setItems(ItemList.create(), PaginationState.COMPLETE)
            noResultMessage.visible()
        } else {
            programsAdapter.setItems(
                ItemList.create(model.programsModel.programs, elementController),
                PaginationState.COMPLETE
            )
        }

        // Menus are built only while null; later Success emissions reuse the existing menus and
        // their original lists.
        channelsPopupMenu ?: run {
            pickerChannelFilter?.let {
                // A pick updates the channel logo, reloads with the new channel, then shows the
                // chosen title on the picker.
                channelsPopupMenu = it.getChannelsPopupMenu(model.channels) { channelModel, itemTitle ->
                    initChannelLogo(channelModel)
                    loadNewDataByChannel(channelModel)
                    it.text = itemTitle
                }
            }
        }

        genresPopupMenu ?: run {
            pickerGenresFilter?.let {
                genresPopupMenu = it.getGenresPopupMenu(model.genres) { genreModel, itemTitle ->
                    loadNewDataByGenre(genreModel)
                    it.text = itemTitle
                }
            }
        }

        datePopupMenu ?: run {
            pickerDateFilter?.let {
                datePopupMenu = it.getDatePopupMenu(model.dates) { dateModel, itemTitle ->
                    loadNewDataByDay(dateModel)
                    it.text = itemTitle
                }
            }
        }

        sortPopupMenu ?: run {
            pickerSortFilter?.let {
                sortPopupMenu = it.getSortPopupMenu(model.sort) { sortModel, itemTitle ->
                    loadNewDataBySort(sortModel)
                    it.text = itemTitle
                }
            }
        }

        // Reassigned on each Success, so the dialog gets the latest model; drateRenState is read
        // at click time.
        moreSortActionsButton?.setOnClickListener {
            IDialogManager.Impl.get().showDialog(
                0,
                childFragmentManager,
                Bundle().apply { putBoolean("FOR_READ", true) },
                IMakeNewDialogFragment {
                    SortDialogFragment.newInstance(model, drateRenState)
                }
            )
        }
    }

    private fun initChannelLogo(model: DrateRenChannelModel) {
        // An id of "-1" is treated as no single channel: the picker logo is hidden and items show
        // their own channel logos.
        if (model.id != "-1") {
            elementController.shouldShowChannelLogo = false
            filterPickerChannelLogoImageView?.visible()
            filterPickerChannelLogoImageView?.let {
                ImageLoader
                    .with(it.context)
                    .url(model.logo)
                    .into(it)
            }
        } else {
            elementController.shouldShowChannelLogo = true
            filterPickerChannelLogoImageView?.gone()
        }
    }

    private fun loadNewDataByChannel(model: DrateRenChannelModel) {
        // "-1" maps to null, which clears the channel filter; for example "-1" gives channelId
        // null, "42" gives "42".
        val extractedId = model.run { if (id == "-1") null else id }
        drateRenState = drateRenState.copy(channelId = extractedId)
        loadData()
    }

    private fun loadNewDataByGenre(model: DrateRenGenreModel) {
        // Same rule as channels: "-1" becomes null and clears the genre filter.
        val extractedId = model.run { if (id == "-1") null else id }
        drateRenState = drateRenState.copy(genreId = extractedId)
        loadData()
    }

    private fun loadNewDataByDay(model: DrateRenDateModel) {
        // The date change is worked out by the updateTvStateByDate extension applied to the
        // current state.
        drateRenState = with(drateRenState) { updateTvStateByDate(model) }
        loadData()
    }

    private fun loadNewDataBySort(model: DrateRenSortModel) {
        // Only the sort type's value is kept in the state.
        drateRenState = drateRenState.copy(sort = model.type.value)
        loadData()
    }

    private fun openTitleCard(model: DrateRenProgramModel) {
        // Does nothing when the fragment has no context.
        context?.apply {
            val args = viewModel.getTitleCardArguments(model)
            val intent = HgoActivities.getTitleCardActivityIntent(this, isLarge)
            // The title card arguments from the view model travel in the intent under this key.
            intent.putExtra("title_card_arguments_key", args)
            startActivity(intent)
        }
    }
}
