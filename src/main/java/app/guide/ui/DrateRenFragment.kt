/*
 * Shows a replay catalog: programs in a list or a grid, optionally led by an A-spot lane or a
 * promo lane, with channel, date and genre pickers and a background image for the chosen channel.
 * The current filter lives in drateRenState. It is restored from the saved bundle, replaced by the
 * filter dialog's result, and sent to the view model by reloadPrograms(). The view model's
 * programs LiveData is observed through ProgramsStateObserver. renderContent() takes a catalog
 * model and rebuilds the adapter items, the header and footer positions and the picker popups. The
 * date and genre popups are created on the first render after each view is created and dropped in
 * onDestroyView().
 */
package app.guide.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.accessibility3.ButtonRoleDelegate
import app.accessibility3.RecyclerAccessibilityDelegate
import app.accessibility3.ViewAccessibilityDelegate
import app.activity.ActivityAccess
import app.fragment.applyAccessibilityDelegate
import app.fragment.setVisibleOrGone
import app.format.IsoDateFormatter
import app.tile.Tile
import app.listing.adapter.ListItemBuilder
import app.media.model.TitleCardArguments
import app.metrics.StringCatalog
import app.paging.PaginationState
import app.playback.state.PlaybackStateQuery
import app.profiles2.ProfileManager
import app.profiles2.TeltaRel2
import app.drateren.state.DrateRenCatalogViewModel
import app.drateren.state.DrateRenState
import app.screens.ScreenLauncher
import app.settings.SettingsStore
import app.ui.recycler.GridTitleAdapterDelegate
import app.ui.recycler.GutterItemDecoration
import app.ui.recycler.DrateRenModelAdapterDelegate
import app.ui.recycler.DrateRenProgramAdapterDelegate
import app.ui.recycler.DrateRenPromoLaneAdapterDelegate
import app.ui.recycler.DrateRenSpanSizeLayout
import app.ui.recycler.SideMarginDecoration
import app.scroll.EndOfListScrollListener
import app.url.UrlBuilder
import app.util.getThemeColor
import bitmap.filter.BitmapFilter
import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.imagerendering.view.BitmapRendererView
import com.ralrevex.orionandroid.tileResizer.layoutmanager.AccessibilityAdaptiveGridLayoutManager
import com.ralrevex.orionandroid.uicomponents.styleguide.PickerButton
import com.ralrevex.orionandroid.uicomponents.styleguide.SecondaryMaterialButton
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.currentScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.ext.getFullName
import popup2.AnchoredPopup
import popup2.KeyedCallback
import replay2.DrateRenGenreModel
import telvolia.DrateRenDate
import replay.catalog.DrateRenCatalogModel
import replay.networks.DrateRenNetworkModel
import drateren.ui.DrateRenUiHelpers
import telvolia.ReplayDayRange
import velnelin.DrateRenProgramModel
import velnelin.DrateRenPromoModel
import time.ClockService
import ui.dialog.DialogController
import ui.layout.ColumnLayout
import ui.sheet.ActiveStateSource

class DrateRenFragment : Fragment(R.layout.fragment_replay_tv_catalog) {

    private val contextCheckerLazy = inject<ActivityAccess>()
    /**
     * Parses the timestamp strings held in drateRenState (dayStart and start) when renderContent()
     * picks the selected date.
     */
    @JvmField val dateFormatter = IsoDateFormatter()
    private val dateFormatterLazy = inject<ClockService>()
    private val dialogManagerLazy = inject<DialogController>()
    /**
     * Scope keyed by this class's full name. It is closed in onDestroyView(), so it lasts no
     * longer than the fragment's view.
     */
    private val koinScope = getKoin().getOrCreateScope(DrateRenFragment::class.getFullName(), TypeQualifier(DrateRenFragment::class))
    private val playbackStateLazy = inject<UrlBuilder>()
    private val tkServiceLazy = inject<ActiveStateSource>()
    @JvmField val titleCardRouterLazy = inject<ScreenLauncher>()
    private val configLazy = inject<SettingsStore>()
    private val styleProviderLazy = inject<StringCatalog>()
    private val connectionMonitorLazy = inject<ProfileManager>()
    /**
     * The view model is built with the id of the fragment's current Koin scope as its parameter.
     */
    val viewModel: DrateRenCatalogViewModel by viewModel { parametersOf(currentScope.id) }

    /**
     * The single adapter for programsList. renderContent() replaces its items and sets its
     * headerPosition and footerPosition.
     */
    @JvmField val programsAdapter = DrateRenSpanSizeLayout(R.layout.replay_tv_pagination_footer_layout)
    /**
     * Stays -1 until the first end-of-list event. After that it holds the program count that the
     * scroll listener reported.
     */
    @JvmField var selectedIndex = -1
    /**
     * Default filter: the six leading fields are unset, and the playable-only flag starts from the
     * stored setting. onCreate() overwrites this when there is a saved state.
     */
    @JvmField var drateRenState: DrateRenState = DrateRenState(null, null, null, null, null, null, configLazy.value.isShowPlayableOnly, 32)
    /**
     * Each time the list is scrolled to its end, this records the reported program count in
     * selectedIndex and asks the view model for the next page.
     */
    @JvmField val scrollListener = EndOfListScrollListener { programsCount ->
        selectedIndex = programsCount
        viewModel.loadNextPage()
        functional.j.V
    }

    /**
     * The four delegates are assigned in onViewCreated() only when a context is available.
     * renderContent() reads them, so it must run after that.
     */
    lateinit var elementController: DrateRenProgramAdapterDelegate
    lateinit var promoModelController: DrateRenPromoLaneAdapterDelegate
    lateinit var aSpotController: DrateRenModelAdapterDelegate
    lateinit var gridTitleController: GridTitleAdapterDelegate

    // Reloads the content on profile events unless only the language has changed
    private val connectionListener = object: ProfileManager.ProfileListener {
        // A newly added profile re-applies the current filter through reloadPrograms(). The
        // changed and removed cases below call viewModel.reload() instead.
        override fun onProfileAdded(teltaRel: TeltaRel2) {
            if (!teltaRel.isLanguageChanged) {
                reloadPrograms()
            }
        }

        override fun onProfileChanged(teltaRel: TeltaRel2?) {
            // Comparing with != true means a null event also triggers a reload. Only an explicit
            // language change is ignored.
            if (teltaRel?.isLanguageChanged != true) {
                viewModel.reload()
            }
        }

        override fun onProfileRemoved(teltaRel: TeltaRel2?) {
            if (teltaRel?.isLanguageChanged != true) {
                viewModel.reload()
            }
        }
    }

    /**
     * Filters applied to the channel background poster. They stay null until onViewCreated()
     * builds them, and until then updateBackground() does nothing for real channels.
     */
    private var backgroundOverlays: Array<BitmapFilter>? = null
    /**
     * Each popup is the one last created for its picker. The channel popup is replaced on every
     * render, while the date and genre popups persist until onDestroyView().
     */
    @JvmField var datePopup: AnchoredPopup? = null
    @JvmField var channelPopup: AnchoredPopup? = null
    @JvmField var genresPopup: AnchoredPopup? = null

    /**
     * Every DrateRenFilterDialog attached as a child gets a result callback. The chosen state
     * replaces drateRenState and is re-applied immediately, so the dialog needs no reference to
     * the view model.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is DrateRenFilterDialog) {
            childFragment.resultListener = app.functional2.Function1 { filter: DrateRenState ->
                drateRenState = filter
                reloadPrograms()
                functional.Unit.INSTANCE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // Restores the filter saved under STATE_STORE by onSaveInstanceState(), so a recreated
            // fragment keeps the user's selection.
            drateRenState = it[STATE_STORE] as DrateRenState
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any popups still present are dismissed when the fragment itself is destroyed.
        datePopup?.popupWindow?.dismiss()
        channelPopup?.popupWindow?.dismiss()
        genresPopup?.popupWindow?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the error listener from the background view before the view goes away.
        requireView().findViewById<BitmapRendererView>(R.id.backgroundImage).mErrorListener = null
        // The date and genre popups are bound to this view's buttons and are rebuilt with the next view.
        datePopup?.popupWindow?.dismiss()
        datePopup = null
        genresPopup?.popupWindow?.dismiss()
        genresPopup = null
        // Closing the scope here ties its lifetime to the view rather than to the fragment.
        koinScope.close()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The whole filter state is stored as one parcelable and read back in onCreate().
        outState.putParcelable(STATE_STORE, drateRenState)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Profile events are handled only between onStart() and onStop(). A profile change made
        // while the fragment is stopped therefore causes no reload from this listener.
        connectionMonitorLazy.value.addListener(connectionListener)
    }

    override fun onStop() {
        super.onStop()
        connectionMonitorLazy.value.removeListener(connectionListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = context
        if (context != null) {
            val columnCountLayout = ColumnLayout.ColumnCountLayout.MediumColumns.INSTANCE

            val mGridLayoutManager: LinearLayoutManager
            // When canOpen() is true for the context, the programs use the adaptive large grid
            // with gutter spacing. Otherwise they use a plain vertical list with side margins. The
            // chosen span layout is also handed to the program delegate so that its items match.
            val gridSpanLayout = if (contextCheckerLazy.value.canOpen(context)) {
                mGridLayoutManager = AccessibilityAdaptiveGridLayoutManager(requireView().findViewById(R.id.programsList), ColumnLayout.GridSpanLayout.LargeGrid.INSTANCE)
                requireView().findViewById<RecyclerView>(R.id.programsList).addItemDecoration(GutterItemDecoration(context))
                ColumnLayout.GridSpanLayout.LargeGrid.INSTANCE
            } else {
                mGridLayoutManager = LinearLayoutManager(context)
                requireView().findViewById<RecyclerView>(R.id.programsList).addItemDecoration(SideMarginDecoration(context))
                ColumnLayout.DefaultLayout.INSTANCE
            }

            elementController = DrateRenProgramAdapterDelegate(gridSpanLayout, DrateRenLaunchAction(this) as Function1<Tile.DrateRenCatalog, Unit>)
            // Promo lane items and A-spot items both open the title card through openTitleCard().
            promoModelController = DrateRenPromoLaneAdapterDelegate(columnCountLayout, styleProvider, { model: DrateRenProgramModel -> openTitleCard(this, model) })
            aSpotController = DrateRenModelAdapterDelegate(tkServiceLazy.value, playbackStateLazy.value, styleProvider, { model: DrateRenProgramModel -> openTitleCard(this, model) })
            gridTitleController = GridTitleAdapterDelegate()

            requireView().findViewById<RecyclerView>(R.id.programsList).layoutManager = mGridLayoutManager
            requireView().findViewById<RecyclerView>(R.id.programsList).adapter = programsAdapter
            // The RecyclerView's accessibility delegate is given the same list view it is attached
            // to.
            requireView().findViewById<RecyclerView>(R.id.programsList).setAccessibilityDelegateCompat(RecyclerAccessibilityDelegate(requireView().findViewById(R.id.programsList)))
        }

        view?.findViewById<PickerButton>(R.id.pickerChannelFilter)?.let { filter ->
            filter.setOnClickListener(ControlClickListener(this))
            filter.setFilterDescription(styleProvider, filter.text)
            filter.applyAccessibilityClick(styleProvider)
        }

        view?.findViewById<PickerButton>(R.id.pickerDateFilter)?.let { filter ->
            filter.setOnClickListener(FilterClickListener(this))
            filter.setFilterDescription(styleProvider, filter.text)
        }

        view?.findViewById<PickerButton>(R.id.pickerGenresFilter)?.let { filter ->
            filter.setOnClickListener(SortClickListener(this))
            filter.setFilterDescription(styleProvider, filter.text)
            filter.applyAccessibilityClick(styleProvider)
        }

        // A single filter derived from the theme's colorNight_15 colour, used as the overlay for
        // background posters.
        backgroundOverlays = arrayOf(BitmapFilter.createWithRadius(view.context.getThemeColor(R.attr.colorNight_15)))

        requireView().findViewById<View>(R.id.progress).applyAccessibilityDelegate(ViewAccessibilityDelegate())

        // Catalog results reach this fragment only through this observer, which is bound to the
        // view lifecycle and stops when the view is destroyed.
        viewModel.programsLiveData.observe(viewLifecycleOwner, ProgramsStateObserver(this))

        // Pushes the current filter, which may be restored, so that the first catalog for this
        // view is requested.
        reloadPrograms()
    }

    val styleProvider: StringCatalog
        get() = styleProviderLazy.value

    fun updateBackground(ctvod: DrateRenNetworkModel) {
        // A network id of "-1" means no background is shown at all.
        if (ctvod.id == "-1") {
            requireView().findViewById<View>(R.id.backgroundImage).visibility = View.GONE
        } else {
            backgroundOverlays?.let {
                requireView().findViewById<View>(R.id.backgroundImage).visibility = View.GONE
                // The image stays hidden while loading is active and becomes visible only once the
                // renderer reports it ready, so a stale or half-loaded poster is not shown.
                requireView().findViewById<BitmapRendererView>(R.id.backgroundImage).setLoadListener(object : PlaybackStateQuery {
                    override fun isActive() = true.also { requireView().findViewById<View>(R.id.backgroundImage).visibility = View.GONE }
                    override fun isReady() = true.also { requireView().findViewById<View>(R.id.backgroundImage).visibility = View.VISIBLE }
                })
                // The filters are passed as a copy of the array, so the renderer cannot change the
                // stored array.
                requireView().findViewById<BitmapRendererView>(R.id.backgroundImage).loadPoster(ctvod.backgroundImage, *it.clone())
            }
        }
    }

    private fun PickerButton.applyAccessibilityClick(styleProvider: StringCatalog) {
        // Sets the spoken label for the button's click action from the accessibility strings.
        setAccessibilityActionClick(styleProvider.getAccessibilityStrings().getDoubleOpenLabel())
    }

    /**
     * Returns whether the first A-spot of [promoModel] has a non-empty treatment.
     */
    fun isFirstItemTitled(promoModel: DrateRenPromoModel): Boolean =
            promoModel.aSpots.isNotEmpty() && promoModel.aSpots[0].aSpotMetadata?.treatment.isNullOrEmpty().not()

    /**
     * All filter changes funnel through here: the dialog result, profile events and the first view
     * creation.
     */
    fun reloadPrograms() {
        viewModel.applyDrateRenState(drateRenState)
    }

    fun renderContent(model: DrateRenCatalogModel) {
        // An empty program list still shows whichever lane is present. Only when both lanes are
        // absent does the no-result message replace the list.
        val programs = model.programsModel.programs

        val promoModel: DrateRenPromoModel = model.programsModel.promoModel
        val hasASpotTitle: Boolean = isFirstItemTitled(promoModel)
        // The promo lane is shown only when the A-spot lane is not, so at most one lead item sits
        // at index 0.
        val hasPromoModel = !hasASpotTitle && model.programsModel.promoModel.promoReplayPrograms.isNotEmpty()
        val programsTitle: String? = context?.getString(R.string.REPLAY_TV_GRID_TITLE)
        // The grid title appears only under a lead lane and only if the string resource is
        // non-empty.
        val hasProgramsTitle: Boolean = (hasASpotTitle || hasPromoModel) && !programsTitle.isNullOrEmpty()

        val emptyResults = programs.isEmpty()
        if (emptyResults) {
            programsAdapter.updateItems(ListItemBuilder()
                    .addItemIf(hasASpotTitle, model.programsModel.promoModel.aSpots, aSpotController)
                    .addItemIf(hasPromoModel, model.programsModel.promoModel, promoModelController), PaginationState.COMPLETE)

            // Example: no programs, no A-spot treatment and no promo programs gives hideAllResults
            // true, so the message is shown and the list is gone.
            val hideAllResults = !hasPromoModel && !hasASpotTitle
            requireView().findViewById<View>(R.id.noResultMessage).setVisibleOrGone(hideAllResults)
            requireView().findViewById<View>(R.id.programsList).setVisibleOrGone(!hideAllResults)
        } else {
            programsAdapter.updateItems(ListItemBuilder()
                    .addItemIf(hasASpotTitle, model.programsModel.promoModel.aSpots, aSpotController)
                    .addItemIf(hasPromoModel, model.programsModel.promoModel, promoModelController)
                    .addItemIf(hasProgramsTitle, programsTitle, gridTitleController)
                    .addAllItems(programs as Collection<Any>, elementController), PaginationState.COMPLETE)

            requireView().findViewById<View>(R.id.noResultMessage).visibility = View.GONE
            requireView().findViewById<View>(R.id.programsList).visibility = View.VISIBLE
        }

        // Example: a titled A-spot plus a non-empty title string gives items [aSpots, title,
        // programs...], so headerPosition is 0 and footerPosition is 1. With no lead lane, both
        // positions are -1.
        programsAdapter.headerPosition = if (hasASpotTitle || hasPromoModel) 0 else -1
        programsAdapter.footerPosition = if (hasProgramsTitle) 1 else -1

        val channels = model.networks

        // The channel popup is rebuilt on every render from the current networks and the selected
        // channel. Picking a network also updates the background image.
        view?.findViewById<PickerButton>(R.id.pickerChannelFilter)?.let { filter ->
            DrateRenUiHelpers.updateLocalizedButtonState(filter, drateRenState.channelId, drateRenState.isOnlyGoPlayable, channels, PickerNetworkCallback(filter, this) as KeyedCallback<DrateRenNetworkModel>) { currentFilterNetwork, _ ->
                updateBackground(currentFilterNetwork)
            }.let {
                channelPopup = it
            }
        }

        // The genre picker is made visible once a model has genres. Nothing here hides it again
        // when a later model has none.
        model.genres.takeIf { it.isNotEmpty() }?.also {
            view?.findViewById<PickerButton>(R.id.pickerGenresFilter)?.let { filter ->
                if (filter.visibility != View.VISIBLE) {
                    filter.visibility = View.VISIBLE
                }
            }
        }
        // The genre popup is built once per view, from the first model's genres and selection.
        // Later renders of the same view do not rebuild it.
        if (genresPopup == null) {
            // The popup starts from drateRenState.genreId, and the genre callback is bound to this
            // picker button.
            view?.findViewById<PickerButton>(R.id.pickerGenresFilter)?.let { filter ->
                DrateRenUiHelpers.createGenrePopup(filter, drateRenState.genreId, model.genres, 0, PickerGenreCallback(filter, this) as KeyedCallback<DrateRenGenreModel>).let {
                    genresPopup = it
                }
            }
        }

        val dates = model.dates

        view?.findViewById<PickerButton>(R.id.pickerDateFilter)?.let { filter ->
            val currentDay: ReplayDayRange? = drateRenState.dayStart?.let { DrateRenUiHelpers.resolveDayRange(dateFormatterLazy.value, dateFormatter.parseTimestamp(it)) }
            val currentDate = currentDay ?: drateRenState.start?.let { DrateRenUiHelpers.resolveDaysSince(dateFormatterLazy.value, dateFormatter.parseTimestamp(it)) }

            // Picks the first date whose days equal currentDate, with its index. If none matches,
            // the first date is used, so dates must be non-empty here.
            with(dates.mapIndexed { index, date -> index to date}.firstOrNull { (_, date) -> date.days == currentDate } ?: dates.mapIndexed { index, date -> index to date }.first() ) {
                filter.text = second.name
                filter.setFilterDescription(styleProvider, second.name)
                filter.applyAccessibilityClick(styleProvider)
                // The date popup and its click listener are set up once per view. Later renders
                // only refresh the button text and description.
                if (datePopup == null) {
                    // The index found above is the popup's initial selection. The click listener
                    // is replaced here so that tapping the picker opens this popup.
                    datePopup = DrateRenUiHelpers.createDatePopup(filter, dates, first, PickerDateCallback(filter, this@DrateRenFragment) as KeyedCallback<DrateRenDate>)
                    filter.setOnClickListener(PickerClickListener(this@DrateRenFragment, filter))
                }
            }

        }

        // The more-actions button opens details for this exact model. Its listener is replaced on
        // every render, so it always refers to the latest catalog.
        view?.findViewById<SecondaryMaterialButton>(R.id.moreSortActionsButton)?.setOnClickListener(ShowDetailsClickListener(this, model))
        view?.findViewById<SecondaryMaterialButton>(R.id.moreSortActionsButton)?.applyAccessibilityDelegate(ButtonRoleDelegate(styleProvider.getAccessibilityStrings().getButtonLabel()))
    }

    fun PickerButton.setFilterDescription(styleProvider: StringCatalog, description: CharSequence?) {
        // The spoken description wraps the given text in the picker template from the
        // accessibility strings.
        contentDescription = styleProvider.getAccessibilityStrings().pickerContentDescription(description.toString())
    }

    companion object {
        const val INITIAL_INDEX = 0
        /**
         * Bundle key for the saved filter state.
         */
        private const val STATE_STORE = "replay_tv_state"
        @JvmStatic
        fun openTitleCard(activity: DrateRenFragment, model: DrateRenProgramModel) {
            // Nothing happens once the fragment has no context. Otherwise the title card is opened
            // for this program with the view model's current channel, day and playable-only
            // filter.
            activity.context?.let { context ->
                val viewModel = activity.viewModel
                val mostRelevantParams = viewModel.mostRelevantParamsUseCase.createMostRelevantParams(
                        model.params.eventId,
                        model.params.id,
                        model.params.type,
                        viewModel.model.channelId,
                        viewModel.model.dayStart,
                        viewModel.model.isOnlyGoPlayable)

                // The router supplies the intent. The built parameters travel in it under
                // "title_card_arguments_key", and the activity is started from the fragment's
                // context.
                activity.titleCardRouterLazy.value.titleCardIntent(context).also {
                    it.putExtra("title_card_arguments_key", TitleCardArguments(null, null, null, null, null, null, null, null, null, null, mostRelevantParams, null, false, false, null, null, null, null, 261119))
                    context.startActivity(it)
                }
            }
        }
        fun showFilterDialog(drateRenFragment: DrateRenFragment, drateRenModel: DrateRenCatalogModel) {
            Bundle().apply {
                putBoolean("FOR_READ", true)
            }.also {
                // The dialog is shown through the child fragment manager. onAttachFragment()
                // therefore sees it and installs the result callback. It receives the current
                // catalog model and filter state as arguments.
                drateRenFragment.dialogManagerLazy.value.showDialog("FILTER_DIALOG_FRAGMENT", drateRenFragment.childFragmentManager, DrateRenFilterDialog().apply {
                    arguments = Bundle().apply {
                            putParcelable("REPLAY_TV_MODEL_KEY", drateRenModel)
                            putParcelable("CURRENT_REPLAY_TV_STATE_KEY", drateRenFragment.drateRenState)
                    }
                })
            }
        }
    }
}
