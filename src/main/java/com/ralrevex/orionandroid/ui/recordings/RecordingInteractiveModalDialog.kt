/*
 * Fills a recording modal dialog from its argument bundle. A map of actions keyed by Int picks one
 * of three layouts, and a dialog type adds a warning message or the retention-days state.
 * initViews reads the bundle that newInstance completes, wires buttons or a RecyclerView inside
 * mDecorationView, then calls showCancelView. Action clicks reach onInteractiveDialogClickListener
 * with the chosen map value.
 */
package com.ralrevex.orionandroid.ui.recordings

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrevex.m4w.ui.adapter.decoration.ItemDecorationLinear
import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.extensions.visible

class RecordingInteractiveModalDialog<T : Parcelable> : BaseRecordingInteractiveModalDialog<T>() {
    override fun initViews() {
        // With no attached context, nothing is set up, not even the cancel view.
        val context = context ?: return
        arguments?.also { args ->

            val recordActionMap = args.getSerializable(RECORDING_ACTIONS) as? HashMap<Int, T>
            val recordingDialogType = args.getSerializable(EXTRA_RECORDING_DIALOG_TYPE) as? RecordingDialogType

            recordActionMap?.also { map ->
                when {
                    // The single-action case needs the size to equal SINGLE_BOOK_ACTION.count and
                    // key 2 to be present.
                    map.size == RecordingActionsType.SINGLE_BOOK_ACTION.count && map.containsKey(2) -> {
                        title = getString(R.string.NDVR_MESSAGE_RECORDING_SINGLE_RETENTION_TITLE)

                        val positiveButton = mDecorationView.findViewById<View>(R.id.recordingDialogPositiveButton)
                        val negativeButton = mDecorationView.findViewById<View>(R.id.recordingDialogNegativeButton)
                        val action = mDecorationView.findViewById<View>(R.id.recordingDialogHorizontalActionsFrame)
                        positiveButton?.setOnClickListener {
                            // With exactly one entry, the iterator's first value is the only
                            // action, sent with the keep-recording flag.
                            onInteractiveDialogClickListener?.onActionClick(map.entries.iterator().next().value, isIsKeepRecordingChecked)
                        }
                        negativeButton?.setOnClickListener { dismiss() }
                        action?.visible()
                    }

                    // The pair case needs both keys 1 and 2. Any other shape goes to the vertical
                    // list, for example a pair-sized map with keys 1 and 3.
                    map.size == RecordingActionsType.PAIR_BOOK_ACTIONS.count && map.containsKey(2) && map.containsKey(1) -> {
                        title = getString(R.string.NDVR_MESSAGE_RECORDING_SERIES_RETENTION_TITLE)
                        val actionsRecyclerView = mDecorationView.findViewById<RecyclerView>(R.id.recordingActionsRecyclerView)
                        val margin = context.resources.getDimensionPixelSize(R.dimen.dialog_recording_action_horizontal_margin)

                        // Only a horizontal gap is added, separating the two grid columns.
                        actionsRecyclerView.addItemDecoration(ItemDecorationLinear(margin, 0))
                        actionsRecyclerView.setHasFixedSize(true)
                        actionsRecyclerView.layoutManager = GridLayoutManager(context, GRID_SPAN_COUNT, RecyclerView.VERTICAL, false)
                        // Item order follows the map's iteration order, not key order.
                        actionsRecyclerView.adapter = RecordingActionAdapter(context, RecordingActionsType.PAIR_BOOK_ACTIONS, ArrayList(map.values as Collection<T>), onInteractiveDialogClickListener)
                        actionsRecyclerView?.visible()
                    }

                    else -> {
                        title = getString(R.string.NDVR_MESSAGE_RECORDING_RETENTION_LIKE_TO_DO)
                        val actionsRecyclerView = mDecorationView.findViewById<RecyclerView>(R.id.recordingActionsRecyclerView)
                        val margin = context.resources.getDimensionPixelSize(R.dimen.dialog_recording_action_vertical_margin)

                        // Only a vertical gap is added, separating the stacked rows.
                        actionsRecyclerView.addItemDecoration(ItemDecorationLinear(0, margin))
                        actionsRecyclerView.setHasFixedSize(true)
                        actionsRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                        actionsRecyclerView.adapter = RecordingActionAdapter(context, RecordingActionsType.MULTIPLE_ACTIONS, ArrayList(map.values as Collection<T>), onInteractiveDialogClickListener)
                        actionsRecyclerView?.visible()
                    }
                }
            }

            // This runs after the action layout, whichever branch ran. Other dialog types leave
            // the message as it was.
            recordingDialogType?.also {
                when (it) {
                    RecordingDialogType.LDVR_UHD_RESOLUTION -> message = getString(R.string.REMOTE_BOOKING_UHD_RECORD_WARNING)
                    RecordingDialogType.NDVR_RETENTION_PERIOD -> setRetentionDaysState()
                    else -> { }
                }
            }
        }

        // This is reached even when arguments are null, so the cancel view is always shown once a
        // context exists.
        showCancelView()
    }

    override fun getLayoutId() = R.layout.dialog_recording_interactive_modal

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val EXTRA_RECORDING_DIALOG_TYPE = "EXTRA_RECORDING_DIALOG_TYPE"
        /**
         * This is the number of columns for the pair layout.
         */
        const val GRID_SPAN_COUNT = 2

        fun <T : Parcelable> newInstance(args: Bundle, recordingDialogType: RecordingDialogType): RecordingInteractiveModalDialog<T> {
            val dialog = RecordingInteractiveModalDialog<T>()
            // The caller's Bundle is changed in place and becomes the dialog's arguments, so the
            // caller's object now also holds the type key.
            args.putSerializable(EXTRA_RECORDING_DIALOG_TYPE, recordingDialogType)
            dialog.arguments = args
            return dialog
        }
    }
}
