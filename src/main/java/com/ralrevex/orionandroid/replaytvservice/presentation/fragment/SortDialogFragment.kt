/*
 * Shows a dialog for choosing the sort order, date and genre of a replay TV catalogue. newInstance
 * stores the catalogue model and the current state in the fragment arguments, and onCreateDialog
 * reads them back. It then wires three picker buttons to popup menus whose clicks replace
 * drateRenState with changed copies and relabel the button. OK sends the final state to the
 * listener given by setOnFilterChangedListener and dismisses, while Cancel only dismisses.
 */
package com.ralrevex.orionandroid.replaytvservice.presentation.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.ralrevex.horizon.ui.base.PickerButton
import com.ralrevex.orionandroid.basedialogfragment.BaseDialogFragment
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime
import com.ralrevex.orionandroid.replaytvservice.R
import com.ralrevex.orionandroid.replaytvservice.domain.model.DrateRenCatalogModel
import com.ralrevex.orionandroid.replaytvservice.domain.model.date.DrateRenDateModel
import com.ralrevex.orionandroid.replaytvservice.domain.model.genre.DrateRenGenreModel
import com.ralrevex.orionandroid.replaytvservice.domain.model.sort.DrateRenSortModel
import com.ralrevex.orionandroid.replaytvservice.presentation.OnFilterChanged
import com.ralrevex.orionandroid.replaytvservice.presentation.DrateRenState
import com.ralrevex.orionandroid.replaytvservice.presentation.extensions.calculateDaysBetween
import com.ralrevex.orionandroid.replaytvservice.presentation.extensions.getDatePopupMenu
import com.ralrevex.orionandroid.replaytvservice.presentation.extensions.getGenresPopupMenu
import com.ralrevex.orionandroid.replaytvservice.presentation.extensions.getSortPopupMenu
import com.ralrevex.orionandroid.replaytvservice.presentation.extensions.updateTvStateByDate
import com.ralrevex.orionandroid.utils.DateFormatUtils
import com.ralrevex.ui.base.popup.HznPopupOnItemClickListener
import kotlin.TypeCastException
import kotlin.math.max

class SortDialogFragment : BaseDialogFragment() {

    companion object {
        private const val REPLAY_TV_MODEL_KEY = "REPLAY_TV_MODEL_KEY"
        private const val CURRENT_REPLAY_TV_STATE_KEY = "CURRENT_REPLAY_TV_STATE_KEY"

        /**
         * Both values go into the arguments under fixed keys; onCreateDialog throws if either key
         * is missing.
         */
        fun newInstance(model: DrateRenCatalogModel, drateRenState: DrateRenState): DialogFragment
                = Bundle().apply {
            putParcelable(REPLAY_TV_MODEL_KEY, model)
            putParcelable(CURRENT_REPLAY_TV_STATE_KEY, drateRenState)
        }.let {
            SortDialogFragment().apply { arguments = it }
        }

    }

    /**
     * Lazy, so the server time provider is fetched only when the date picker first needs it.
     */
    private val serverTime: IServerTime by lazy { IServerTime.Impl.get() }
    private var catalogModel: DrateRenCatalogModel? = null
    /**
     * Working state, null until onCreateDialog reads the arguments; each menu pick replaces it
     * with a changed copy.
     */
    private var drateRenState: DrateRenState? = null
    /**
     * Null unless setOnFilterChangedListener was called, and reset in onDetach; while null, OK
     * only dismisses.
     */
    private var onFilterChanged: OnFilterChanged? = null

    /**
     * Edits go to a private copy of drateRenState and reach the listener only when OK is pressed.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // With no arguments both fields stay null, so the catalogModel block below is skipped and
        // no picker or button is wired.
        arguments?.apply {
            // A missing model throws TypeCastException here instead of leaving the field null.
            catalogModel = getParcelable(REPLAY_TV_MODEL_KEY)
                    ?: throw TypeCastException("null cannot be cast to non-null type com.ralrevex.orionandroid.replaytvservice.domain.model.DrateRenCatalogModel")
            drateRenState = getParcelable(CURRENT_REPLAY_TV_STATE_KEY)
                    ?: throw TypeCastException("null cannot be cast to non-null type com.ralrevex.orionandroid.replaytvservice.presentation.DrateRenState")
        }

        catalogModel?.apply {
            // If the decoration view or this id is absent, the sort picker is left unwired.
            mDecorationView?.findViewById<PickerButton>(R.id.sortingPickerFilter)?.let {
                // Sort entries are matched by comparing type.value with the sort value held in the
                // state.
                val currentSort = sort.find { sort -> sort.type.value == drateRenState?.sort }
                // falls back to the first entry when the current value is not in the list
                val currentSortIndex = max(sort.indexOf(currentSort), 0)
                val sortPopupMenu = getSortPopupMenu(it, sort, currentSortIndex, object : HznPopupOnItemClickListener {
                    override fun onItemClick(item: Any?, navigationItem: String?) {
                        // The sort menu must hand back DrateRenSortModel items, or this cast
                        // throws.
                        drateRenState = drateRenState?.copy(sort = (item as DrateRenSortModel).type.value)
                        it.text = navigationItem
                    }
                })
                // When the state's sort matches no entry, the label falls back to the popularity
                // string.
                it.text = (currentSort?.name ?: getString(R.string.REPLAY_TV_SORT_POPULARITY))
                it.setOnClickListener { sortPopupMenu?.show(it) }
            }

            mDecorationView?.findViewById<PickerButton>(R.id.datesPickerFilter)?.let {
                // dayStart takes precedence over start; if both are null, days is null and only an
                // entry whose days equals null can match.
                val currentDate = drateRenState?.let { it.dayStart ?: it.start }
                val days = currentDate?.let {
                    // The stored date string is parsed with the full date pattern and compared
                    // with server time in whole days, to match DrateRenDateModel.days.
                    val longValue = DateFormatUtils.getMillisecondsByPatternDateFull(it)
                    calculateDaysBetween(serverTime.getServerTime(), longValue)
                }
                val currentDateModel = dates.find { date -> date.days == days }
                val currentDateIndex = max(dates.indexOf(currentDateModel), 0)

                val datePopupMenu = getDatePopupMenu(it, dates, currentDateIndex, object : HznPopupOnItemClickListener {
                    override fun onItemClick(dateModel: Any?, navigationItem: String?) {
                        // The cast requires the date menu to hand back DrateRenDateModel items;
                        // the state returned by updateTvStateByDate replaces the working copy.
                        drateRenState = drateRenState?.updateTvStateByDate(dateModel as DrateRenDateModel)
                        it.text = navigationItem
                    }
                })

                it.text = (currentDateModel?.name ?: getString(R.string.REPLAY_TV_FILTER_SHOW_ALL))

                // v is the clicked button, so the popup is anchored to it.
                it.setOnClickListener { v -> datePopupMenu?.show(v) }
            }

            mDecorationView?.findViewById<PickerButton>(R.id.genresPickerFilter)?.let {
                val currentGenre = genres.find { genre -> genre.id == drateRenState?.genreId }
                // Example: a genreId of 7 that matches no genre gives currentGenre null and
                // indexOf -1, so index 0 is used and the label shows the all-genres string.
                val currentGenreIndex = max(genres.indexOf(currentGenre), 0)
                val genresPopupMenu = getGenresPopupMenu(it, genres, currentGenreIndex, object : HznPopupOnItemClickListener {
                    override fun onItemClick(item: Any?, navigationItem: String?) {
                        drateRenState = drateRenState?.copy(genreId = (item as DrateRenGenreModel).id)
                        it.text = navigationItem
                    }
                })

                it.text = (currentGenre?.name ?: getString(R.string.REPLAY_TV_FILTER_ALL_GENRES))
                it.setOnClickListener { v -> genresPopupMenu?.show(v) }
            }

            // If drateRenState is null the listener is skipped, but the dialog still dismisses.
            setPositiveButton(getString(R.string.BUTTON_OK), View.OnClickListener {
                drateRenState?.let { state ->
                    onFilterChanged?.applyFilterChanges(state)
                }
                dismiss()
            })

            // Cancel discards all picks; the listener hears nothing.
            setNegativeButton(getString(R.string.CANCEL), View.OnClickListener {
                dismiss()
            })
        }

        return dialog

    }

    /**
     * The layout must contain sortingPickerFilter, datesPickerFilter and genresPickerFilter for
     * the pickers to be wired.
     */
    override fun getLayoutId() = R.layout.sort_picker_view

    override fun getStyleId() = R.style.SortDialog

    /**
     * After detach the listener is gone, so a later OK notifies no one.
     */
    override fun onDetach() {
        super.onDetach()
        onFilterChanged = null
    }

    /**
     * The listener is not kept in the arguments, so a recreated dialog has none until this is
     * called again.
     */
    fun setOnFilterChangedListener(onFilterChanged: OnFilterChanged) {
        this.onFilterChanged = onFilterChanged
    }

    /**
     * Adds nothing beyond the base class behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
