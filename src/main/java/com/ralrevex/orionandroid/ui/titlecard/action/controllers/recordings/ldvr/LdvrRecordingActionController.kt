/*
 * Drives the local-recording action for one listing on a title card, from loading its status to
 * sending the chosen recording action. startActionStateLoading subscribes to a status-details call
 * and registers with the action manager. Each result is cached in recordingStatusDetails and
 * mapped to an integer state for the IRecordingStateListener. On a click, processAction resolves
 * the available actions from that cache and the box status. It then runs one action directly,
 * opens a UHD resolution dialog, or shows a popup or bottom-sheet list, and handleAction and
 * enqueueActionCall send the choice over MQTT or the backend. Manager callbacks re-enqueue the
 * status call so the shown state refreshes, and stopActionStateLoading must undo the subscription
 * and listener registration.
 */
package com.ralrevex.orionandroid.ui.titlecard.action.controllers.recordings.ldvr

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.core.util.Pair
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ralrevex.horizon.ui.base.popup.HznBottomSheetDialog
import com.ralrevex.horizon.ui.base.popup.IDismissable
import com.ralrevex.horizon.ui.base.tooltip.Tooltip
import com.ralrevex.horizon.ui.base.tooltip.impl.FeedbackOverlayTooltipView
import com.ralrevex.horizon.ui.popup.v1.HznPopupListView
import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.basedialogfragment.IMakeNewDialogFragment
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager
import com.ralrevex.orionandroid.componentprovider.boxes.IBoxProvider
import com.ralrevex.orionandroid.componentprovider.recordings.ldvr.ILdvrActionManager
import com.ralrevex.orionandroid.executors.ICall
import com.ralrevex.orionandroid.executors.IUpdate
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig
import com.ralrevex.orionandroid.model.recordings.RecordingResolution
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionError
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionGeneralError
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionResult
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionType
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOfflineActionRequest
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOfflineActionResult
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOnlineActionResult
import com.ralrevex.orionandroid.ui.recordings.RecordingActionAdapter
import com.ralrevex.orionandroid.ui.recordings.RecordingActionsType
import com.ralrevex.orionandroid.ui.recordings.RecordingDialogType
import com.ralrevex.orionandroid.ui.recordings.RecordingInteractiveModalDialog
import com.ralrevex.orionandroid.ui.recordings.RecordingOnActionClickListener
import com.ralrevex.orionandroid.ui.recordings.RecordingPaddingChooserDialog
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.IActionViewController
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.IRecordingStateListener
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.recordings.RecordingActionsModel
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.recordings.RecordingPaddingModel
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory
import com.ralrevex.orionandroid.viewmodel.recording.ldvr.actions.LdvrActionModel
import com.ralrevex.orionandroid.viewmodel.recording.ldvr.actions.LdvrRecordingStatusDetails
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.RecordingState
import com.ralrevex.ui.base.popup.HznPopupMenu
import com.ralrevex.ui.base.popup.HznPopupOnItemClickListener

/**
 * listingId keys both the status-details call and every action request this controller sends.
 */
class LdvrRecordingActionController(
    private val activity: FragmentActivity,
    private val listingId: String,
    private val recordingStateListener: IRecordingStateListener,
) : IActionViewController {

    /**
     * Used both to build the status call and to perform MQTT actions in enqueueActionCall.
     */
    private val viewModelFactory = IViewModelFactory.get().ldvrRecordingViewModelFactory

    /**
     * A single call instance that is enqueued at start and again after matching manager results,
     * so every refresh reaches the subscribed OnStatusDetailsResultListener.
     */
    private val statusDetailsCall: ICall<LdvrRecordingStatusDetails?> = viewModelFactory.getLdvrStatusDetailsModel(listingId)

    /**
     * Kept as one instance so removeListener in stopActionStateLoading removes the same object
     * that addListener registered.
     */
    private val ldvrResponseListener = OnLdvrResponseListener()

    /**
     * Stays null until the first non-null status result arrives; processAction returns silently
     * while it is null, so clicks before loading do nothing.
     */
    private var recordingStatusDetails: LdvrRecordingStatusDetails? = null

    /**
     * Holds whichever popup menu or bottom sheet is shown last, so itemClickListener can dismiss
     * it after a pick.
     */
    private var dismissablePopup: IDismissable? = null

    /**
     * Assigned inside the dialog factory in showGroupedDialog so ldvrActionClickListener can
     * dismiss it.
     */
    private var dialog: RecordingInteractiveModalDialog<LdvrRecordingActionModel>? = null

    /**
     * Resolved once, at construction, from the first returned box; if there is none, handleAction
     * does nothing and resolveBoxStatus yields "UNKNOWN".
     */
    private var boxId: String? = IBoxProvider.get().getBoxes(0, 0, "EOS", 4).firstOrNull()?.id

    override fun startActionStateLoading() {
        // Progress starts before the call is enqueued; it ends only in applyRecordingState.
        recordingStateListener.onActionStartProgress()
        // Subscribing before enqueue keeps the first result from being missed; each start adds a
        // new subscriber, and stopActionStateLoading removes them all.
        statusDetailsCall.subscribe(OnStatusDetailsResultListener())
        statusDetailsCall.enqueue()
        ILdvrActionManager.get().addListener(ldvrResponseListener)
    }

    override fun stopActionStateLoading() {
        statusDetailsCall.unsubscribeAll()
        ILdvrActionManager.get().removeListener(ldvrResponseListener)
    }

    override fun processAction(view: View) {
        val eventId = recordingStatusDetails ?: return
        // An empty eventId skips the pending check; a pending event only shows a tooltip above the
        // view and opens no action UI.
        if (eventId.eventId.isNotEmpty() && ILdvrActionManager.get().isPendingState(eventId.eventId)) {
            FeedbackOverlayTooltipView("PENDING_TOOLTIP", view.context) { anchor(view, Tooltip.Gravity.TOP) }.apply {
                show()
                setMessage(this.context.getString(R.string.LOCAL_RECORDINGS_MESSAGES_REQUEST_SENT))
            }
            return
        }

        // The resolver yields either a Single or a Grouped model, whose map is keyed by action
        // type, or something else such as null, which falls to the else branch.
        val recordingActionsModel = LdvrRecordingActionsResolver.getRecordingActions(resolveBoxStatus(), eventId)

        when {
            recordingActionsModel is RecordingActionsModel.LdvrRecording.Single -> {
                // UHD details with a type 2 or 1 action always go to the resolution dialog, even
                // when the resolver returned a single action.
                if (isUhdResolutionChoice(recordingActionsModel.result, eventId)) {
                    showGroupedDialog(recordingActionsModel.result)
                } else {
                    // Without the UHD choice, the first entry's action is run straight away.
                    handleAction(recordingActionsModel.result.entries.iterator().next().value)
                }
            }

            recordingActionsModel is RecordingActionsModel.LdvrRecording.Grouped -> {
                if (isUhdResolutionChoice(recordingActionsModel.result, eventId)) {
                    showGroupedDialog(recordingActionsModel.result)
                } else {
                    // Each action is paired with the option text that the adapter builds for the
                    // multiple-actions layout.
                    val items = ArrayList<Pair<LdvrRecordingActionModel, String>>()
                    for (value in recordingActionsModel.result.values) {
                        items.add(Pair(value, RecordingActionAdapter.getRecordOptionText(view.context, value.type, RecordingActionsType.MULTIPLE_ACTIONS)))
                    }

                    val listView = HznPopupListView<LdvrRecordingActionModel>(activity)
                    listView.setItems(items, 0)
                    listView.selected = -1
                    listView.setOnItemClickListener(itemClickListener)

                    // Large layouts anchor a popup menu to the clicked view; others use a bottom
                    // sheet.
                    if (HorizonConfig.getInstance().isLarge) {
                        dismissablePopup = HznPopupMenu(activity, listView).apply {
                            show(view)
                        }
                    } else {
                        dismissablePopup = HznBottomSheetDialog(activity).apply {
                            setContentView(listView as View)
                            // The sheet is forced expanded with an unbounded peek height so the
                            // whole list opens at once instead of at a partial peek.
                            findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                                val behavior = BottomSheetBehavior.from(bottomSheet)
                                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                behavior.peekHeight = Int.MAX_VALUE
                            }
                            show()
                        }
                    }
                }
            }
            else -> recordingStateListener.onActionNotAvailable()
        }
    }

    private fun showPaddingChooser(recordingAction: LdvrRecordingActionModel, boxId: String) {
        val args = Bundle()
        // Only action type 9 sets the resume flag passed to the padding chooser.
        args.putBoolean(EXTRA_IS_RESUME_ACTION, recordingAction.type == 9)
        IDialogManager.get().showDialog(0,
                activity.supportFragmentManager,
                args,
                object : IMakeNewDialogFragment {

                    override fun makeNewInstance(args: Bundle?): DialogFragment {
                        return RecordingPaddingChooserDialog.newInstance(args).apply {
                            // The chosen padding flows into enqueueActionCall together with the
                            // captured action and box id.
                            setResultListener { recordingPadding ->
                                enqueueActionCall(
                                    recordingAction = recordingAction,
                                    boxId = boxId,
                                    recordingPadding = recordingPadding
                                )
                            }
                        }
                    }
                })
    }

    /**
     * Types 2, 1 and 9 ask for padding first; every other type is sent at once with a default
     * RecordingPaddingModel.
     */
    private fun handleAction(recordingAction: LdvrRecordingActionModel) {
        val boxId = boxId ?: return
        if (isRecordingActionType(recordingAction.type)) {
            showPaddingChooser(recordingAction, boxId)
        } else {
            enqueueWithDefaultPadding(recordingAction, boxId)
        }
    }

    private fun enqueueWithDefaultPadding(
        recordingAction: LdvrRecordingActionModel,
        boxId: String
    ) {
        enqueueActionCall(
            recordingAction = recordingAction,
            boxId = boxId,
            recordingPadding = RecordingPaddingModel()
        )
    }

    /**
     * The isKeepRecording flag is ignored; the action runs and then the resolution dialog is
     * dismissed.
     */
    private val ldvrActionClickListener = object : RecordingOnActionClickListener<LdvrRecordingActionModel> {
        override fun onActionClick(action: LdvrRecordingActionModel, isKeepRecording: Boolean) {
            handleAction(action)
            dialog?.dismiss()
        }
    }

    /**
     * Runs the picked action, then closes the popup menu or bottom sheet stored in
     * dismissablePopup.
     */
    private val itemClickListener: HznPopupOnItemClickListener<LdvrRecordingActionModel> = object : HznPopupOnItemClickListener<LdvrRecordingActionModel> {
        override fun onItemClick(item: LdvrRecordingActionModel, extra: String) {
            handleAction(item)
            dismissablePopup?.dismiss()
        }
    }

    private fun hasSelectableActions(actions: HashMap<Int, LdvrRecordingActionModel>): Boolean {
        // True when the map holds an action of type 2 or type 1.
        return actions.containsKey(2) || actions.containsKey(1)
    }

    /**
     * For example, UHD details with actions {1, 5} give true, UHD with only {5} gives false, and
     * any other resolution gives false.
     */
    private fun isUhdResolutionChoice(
        actions: HashMap<Int, LdvrRecordingActionModel>,
        eventId: LdvrRecordingStatusDetails
    ): Boolean {
        return RecordingResolution.UHD == eventId.recordingResolution &&
            hasSelectableActions(actions)
    }

    private fun showGroupedDialog(
        actions: HashMap<Int, LdvrRecordingActionModel>
    ) {
        val bundle = Bundle()
        // The whole action map travels to the dialog as a Serializable under "RECORDING_ACTIONS".
        bundle.putSerializable("RECORDING_ACTIONS", actions)

        IDialogManager.get().showDialog(0,
            activity.supportFragmentManager,
            bundle,
            object : IMakeNewDialogFragment {

                override fun makeNewInstance(args: Bundle): DialogFragment? {
                    // The dialog manager calls this factory, which stores the new dialog in the
                    // field before returning it.
                    dialog = RecordingInteractiveModalDialog.newInstance(args, RecordingDialogType.LDVR_UHD_RESOLUTION)
                    dialog?.setOnItemClickListener(ldvrActionClickListener)
                    return dialog
                }
            })
    }

    private fun enqueueActionCall(
        recordingAction: LdvrRecordingActionModel,
        boxId: String,
        recordingPadding: RecordingPaddingModel,
    ) {
        // The action's approach picks the transport; both branches send the same listing, box,
        // type and padding values.
        when (recordingAction.approach) {
            LdvrRecordingActionApproach.MQTT -> {
                // No subscriber is attached to this call here.
                viewModelFactory.performMqttAction(
                    LdvrActionModel(
                        listingId,
                        boxId,
                        recordingAction.type,
                        recordingPadding.prePadding,
                        recordingPadding.postPadding,
                    )
                ).enqueue()
            }
            LdvrRecordingActionApproach.BACKEND -> {
                ILdvrActionManager.get().performRecordingAction(
                    LdvrOfflineActionRequest(
                        listingId,
                        boxId,
                        recordingAction.type,
                        recordingPadding.prePadding,
                        recordingPadding.postPadding
                    )
                )
            }
        }
    }

    /**
     * Feeds the resolver in both processAction and onResult; without a box, the status is
     * "UNKNOWN".
     */
    private fun resolveBoxStatus(): String = boxId?.let { IBoxProvider.get().getBoxStatus("EOS", it) } ?: "UNKNOWN"

    inner class OnStatusDetailsResultListener : IUpdate<LdvrRecordingStatusDetails?> {

        override fun onResult(statusDetails: LdvrRecordingStatusDetails?) {
            // Null results are ignored, so the cache keeps its previous value and progress is not
            // ended.
            if (statusDetails == null) {
                return
            }
            recordingStatusDetails = statusDetails

            // Unavailability is reported here, but the state below is still applied.
            if (LdvrRecordingActionsResolver.getRecordingActions(resolveBoxStatus(), statusDetails) == null) {
                recordingStateListener.onActionNotAvailable()
            }

            val isInPendingState = ILdvrActionManager.get().isPendingState(statusDetails.eventId)

            // While the event is pending, the state is not applied, so progress started by
            // onPendingStateChanged stays shown.
            if (!isInPendingState) {
                activity.runOnUiThread {
                    applyRecordingState(recordingStatusDetails?.recordingState)
                }
            }
        }

        override fun onError(throwable: Throwable?) {
            activity.runOnUiThread {
                // Errors map to UNDEFINED, which applyRecordingState turns into Int.MIN_VALUE.
                applyRecordingState(RecordingState.UNDEFINED)
            }
        }
    }

    inner class OnLdvrResponseListener : ILdvrActionManager.ILdvrActionStateListener {

        override fun onPendingStateChanged(eventId: String, isInPendingState: Boolean) {
            val recordingStatusDetails = recordingStatusDetails ?: return

            // Only entering a pending state matters, and only for this listing's recording or
            // series id; leaving pending waits for onSuccess or onError.
            if (isInPendingState) {
                if (eventId == recordingStatusDetails.recordingId || eventId == recordingStatusDetails.seriesId) {
                    recordingStateListener.onActionStartProgress()
                }
            }
        }

        override fun onSuccess(actionResult: LdvrActionResult) {
            when (actionResult) {
                is LdvrOnlineActionResult -> {
                    if (matchesRecording(actionResult)) {
                        // Only the first action detail's type decides whether onDelete fires, and
                        // its eventId is passed on.
                        if (actionResult.actionRequest.actionDetails.first().actionType == LdvrActionType.DELETE) {
                            recordingStateListener.onDelete(actionResult.actionRequest.actionDetails.first().eventId)
                        }
                    } else return
                }
                is LdvrOfflineActionResult -> {} // continue
                else -> return
            }

            // Re-runs the status call, so the state shown reflects the action's outcome.
            statusDetailsCall.enqueue()
        }

        override fun onError(error: LdvrActionError) {
            // Only general errors carrying an online result for this recording trigger a refresh;
            // all others are dropped.
            if (error !is LdvrActionGeneralError) {
                return
            }
            when (val actionResult = error.actionResult) {
                is LdvrOnlineActionResult -> if (matchesRecording(actionResult)) {
                    statusDetailsCall.enqueue()
                }
            }
        }

        private fun matchesRecording(result: LdvrOnlineActionResult): Boolean {
            val details = recordingStatusDetails ?: return false
            // Any one matching detail is enough; for example, a "show" detail whose eventId equals
            // seriesId matches even if recordingId differs.
            return result.actionRequest.actionDetails.any {
                when {
                    it.sourceType == "single" && it.eventId == details.recordingId -> true
                    it.sourceType == "show" && it.eventId == details.seriesId -> true
                    else -> false
                }
            }
        }
    }

    private fun applyRecordingState(state: RecordingState?) {
        // Progress ends first, so even a null or unlisted state stops the indicator without a
        // state update.
        recordingStateListener.onActionEndProgress()
        val recordingState = when (state) {
            // For example, PLANNED yields 1, PARTIALLY_RECORDED yields 3, and FAILED yields -1.
            RecordingState.ONGOING -> 2
            RecordingState.BOOKING_PENDING, RecordingState.PLANNED -> 1
            RecordingState.RECORDED -> 4
            RecordingState.PARTIALLY_RECORDED -> 3
            RecordingState.BLACKOUT, RecordingState.FAILED, RecordingState.QUOTA_EXCEEDED, RecordingState.REPLACED -> -1
            RecordingState.UNDEFINED -> Int.MIN_VALUE
            else -> null
        }
        if (recordingState != null) {
            recordingStateListener.onActionStateUpdated(recordingState)
        }
    }

    private fun isRecordingActionType(actionType: Int): Boolean {
        // Types that open the padding chooser in handleAction; 2 and 1 are also the keys checked
        // by hasSelectableActions.
        return actionType == 2 || actionType == 1 || actionType == 9
    }

    companion object {
        /**
         * Bundle key under which showPaddingChooser passes the resume flag to the padding dialog.
         */
        const val EXTRA_IS_RESUME_ACTION = "EXTRA_IS_RESUME_ACTION"
    }
}
