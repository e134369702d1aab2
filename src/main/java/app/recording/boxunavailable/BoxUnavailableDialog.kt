/*
 * Offers a picker of other boxes when a recording action cannot run on the box that caused it, and
 * sends a rewritten action for the chosen box through the view model's action channel. setupState
 * reads the action, cause box, reason and box list that newInstance packs into the arguments, and
 * picks the title and button strings from the reason. bindViews sets the selected device id, the
 * picker adapter updates it on each choice, and onSaveInstanceState keeps it across recreation.
 * createAdapter and handleConfirm read that lateinit id, so they must run after bindViews.
 * handleConfirm sets actionTaken so onDismiss sends OkDialogAction only when the user leaves
 * without confirming.
 */
package app.recording.boxunavailable

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.box.RemoteBoxService
import app.event.channel.ContextAction
import app.modal.DialogAction
import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.model.base.ItemDescription
import com.ralrevex.orionandroid.model.base.ListingDescription
import com.ralrevex.orionandroid.model.recordings.ldvr.BookingDetailsData
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionRequest
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrBookingActionDetails
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOfflineActionRequest
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOnlineActionRequest
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOnlineBookingActionRequest
import com.ralrevex.orionandroid.model.titlecard.PaddingModel
import com.ralrevex.orionandroid.uicomponents.styleguide.PrimaryButton
import viewmodel.RecordingDialogViewModel
import popup2.fromScopeId
import popup2.toScopeId
import koin.scope.d_2

class BoxUnavailableDialog : ResolveConflictDialog(), d_2 {

    private lateinit var actionRequest: LdvrOnlineActionRequest
    private lateinit var causeBox: MultiroomBox
    private lateinit var boxUnavailableType: UnavailableReason
    /**
     * Stays 0 until setupState picks a string from the unavailable reason.
     */
    private var titleResId: Int = DEFAULT_VALUE
    private var buttonResId: Int = DEFAULT_VALUE
    private lateinit var availableBoxes: List<MultiroomBox>
    /**
     * Set in bindViews and replaced by the picker callback each time a box is chosen.
     */
    private lateinit var selectedDeviceId: String
    /**
     * Set only by handleConfirm and read by onDismiss, so confirming and then dismissing sends one
     * action rather than two.
     */
    private var actionTaken = false

    private val viewModel by viewModels<RecordingDialogViewModel>()
    /**
     * RemoteBoxService is fetched from the Koin scope only on the first getDeviceRepository call.
     */
    private val remoteDeviceRepository: Lazy<RemoteBoxService> = getKoin().I.let { scope ->
        lazy<RemoteBoxService> { scope.Z(RemoteBoxService::class, null, null) }
    }

    /**
     * Rebuilds the pending request so it targets the selected box, then sends it wrapped with the
     * unavailable reason.
     */
    fun handleConfirm(view: View) {
        var action = actionRequest as LdvrActionRequest

        val deviceId = selectedDeviceId

        val selectedBox = getDeviceRepository()
            .findDevice(familyType = listOf("EOS", "HZN3PLUS"), deviceId = deviceId)
        // A box counts as on only for these two status values, and a failed lookup leaves boxOn
        // false, so an unknown box takes the offline path.
        val boxOn = selectedBox?.status == "ONLINE_STANDBY" || selectedBox?.status == "ONLINE_RUNNING"

        // Only online booking requests are rebuilt, and any other request type is forwarded as it
        // was passed in.
        action = when (actionRequest) {
            is LdvrOnlineBookingActionRequest -> {
                val onlineBookingActionRequest = action as LdvrOnlineBookingActionRequest
                if (boxOn) {
                    val bookingDetails = onlineBookingActionRequest.bookingDetails
                    val sourceBoxId = actionRequest.boxId
                    var paddingBefore = bookingDetails.bookingDetails.prePaddingOffset
                    var paddingAfter = bookingDetails.bookingDetails.postPaddingOffset

                    val currentBoxPadding =
                        getDeviceRepository().findDevice(
                            familyType = listOf("EOS", "HZN3PLUS"),
                            deviceId = deviceId
                        )?.paddings
                    val sourceBoxPadding =
                        getDeviceRepository().findDevice(
                            familyType = listOf("EOS", "HZN3PLUS"),
                            deviceId = sourceBoxId
                        )?.paddings
                    // Paddings still equal to the source box defaults take the selected box defaults
                    if (null != currentBoxPadding && null != sourceBoxPadding) {
                        // Destructures each paddings value into before and after; the selected box
                        // gives the defaults to switch to and the source box gives the defaults to
                        // compare against. For example, if the source default before is 5, the
                        // booking's pre-padding is 5 and the selected default is 10, the new
                        // pre-padding is 10; a booking value of 7 would stay 7.
                        val (beforeDefault, afterDefault) = currentBoxPadding
                        val (beforePadding, afterPadding) = sourceBoxPadding
                        if (null != beforePadding && bookingDetails.bookingDetails.prePaddingOffset == beforePadding && null != beforeDefault) {
                            paddingBefore = beforeDefault
                        }
                        if (null != afterPadding && bookingDetails.bookingDetails.postPaddingOffset == afterPadding && null != afterDefault) {
                            paddingAfter = afterDefault
                        }
                    }
                    // Keeps the source, silence flag and item info, and only the target device and
                    // the two paddings change.
                    LdvrOnlineBookingActionRequest(
                        deviceId,
                        actionRequest.source,
                        actionRequest.isSilent,
                        onlineBookingActionRequest.itemInfo,
                        bookingDetails.copy(
                            bookingDetails = bookingDetails.bookingDetails.copy(
                                prePaddingOffset = paddingBefore,
                                postPaddingOffset = paddingAfter,
                            )
                        )
                    )
                } else {
                    // Reads the booking details from the first action details entry, which first()
                    // requires to exist, and casts it to LdvrBookingActionDetails.
                    val bookingDetails = (actionRequest.actionDetails.first() as LdvrBookingActionDetails)
                        .bookingDetails
                    val seriesExpansionType = bookingDetails.seriesExpansionType
                    LdvrOfflineActionRequest(
                        onlineBookingActionRequest.bookingDetails.eventId,
                        ItemDescription(listingDescription = ListingDescription(bookingDetails.eventId)),
                        deviceId,
                        if (seriesExpansionType.isNullOrEmpty()) 2 else 1,
                        BookingDetailsData(
                            paddings = PaddingModel(
                                before = bookingDetails.prePaddingOffset.toLong(),
                                after = bookingDetails.postPaddingOffset.toLong()
                            ),
                            retentionPeriod = bookingDetails.retention,
                            numberToKeep = bookingDetails.numberToKeep,
                            isAutoDeleteProtected = bookingDetails.isAutoDeleteProtected,
                            seriesExpansionType = fromScopeId(
                                toScopeId(bookingDetails.seriesExpansionType)
                            )?.backendValue,
                            isNewBooking = true
                        ),
                        actionRequest.source,
                        onlineBookingActionRequest.itemInfo
                    )
                }
            }

            else -> action
        }
        val dialogAction =
            DialogAction.MultiroomDiskFullRecordDialogAction(action, boxUnavailableType)
        // If the view model has no action channel, nothing is sent, but the dialog still marks the
        // action as taken and closes.
        actionChannel?.perform(view.context, dialogAction)
        // Must be set before dismiss(), which leads to onDismiss checking this flag.
        actionTaken = true
        dismiss()
    }

    /**
     * The header formats the cause box's device name into the title string, falling back to an
     * empty header when the string is missing.
     */
    override fun createAdapter(): RecyclerView.Adapter<*> {
        val selectedId = selectedDeviceId
        val headerString = stringProvider.get(titleResId)
            ?.format(causeBox.deviceName).orEmpty()
        // The adapter starts with the current selection and writes each new choice back into
        // selectedDeviceId, which handleConfirm and onSaveInstanceState read.
        return BoxPickerAdapter(selectedId, headerString, availableBoxes) { selectedDeviceId = it }
    }

    /**
     * The first and last ids come from setupState, so calling this earlier would put 0 in both
     * places.
     */
    override fun getHeaderStringIds(): List<Int> {
        val boxAvailable = titleResId
        return listOf(
            boxAvailable,
            R.string.BOX2BOX_ACTIONS_RECORD_BOX_PICKER_BOX_FULL_DISK_MODAL_RECORD_ON,
            R.string.BOX2BOX_ACTIONS_RECORD_BOX_PICKER_BOX_FULL_DISK,
            R.string.BOX2BOX_ACTIONS_RECORD_TITLE,
            R.string.BOX2BOX_ACTIONS_RECORD_BUTTON,
            buttonResId
        )
    }

    /**
     * Each required argument missing from a non-null bundle throws IllegalStateException. A null
     * bundle sets nothing, and the first read of a lateinit field then fails.
     */
    override fun setupState() {
        arguments?.apply {
            actionRequest = getParcelable(ACTION_KEY)
                ?: throw IllegalStateException("Action should be defined for ${BoxUnavailableDialog::class.simpleName}")
            causeBox = getParcelable(CAUSE_KEY)
                ?: throw IllegalStateException("Cause box should be defined for ${BoxUnavailableDialog::class.simpleName}")
            boxUnavailableType = getParcelable(TYPE)
                ?: throw IllegalStateException("Reason of box unavailable should be defined for ${BoxUnavailableDialog::class.simpleName}")
            // DISC_FULL gets the full-disk title and button, and every other reason gets the
            // conflict title and button.
            if (boxUnavailableType == UnavailableReason.DISC_FULL) {
                buttonResId =
                    R.string.BOX2BOX_ACTIONS_RECORD_BOX_PICKER_BOX_FULL_DISK_MODAL_GO_TO_RECORDINGS
                titleResId = R.string.BOX2BOX_ACTIONS_RECORD_BOX_PICKER_BOX_FULL_DISK_MODAL_TITLE
            } else {
                buttonResId =
                    R.string.BOX2BOX_ACTIONS_RECORD_BOX_PICKER_BOX_CONFLICT_MODAL_SEE_OTHER_RECORDINGS
                titleResId = R.string.BOX2BOX_ACTIONS_RECORD_BOX_PICKER_BOX_CONFLICT_MODAL_TITLE
            }
            availableBoxes =
                getParcelableArrayList(ITEMS_KEY)
                    ?: throw IllegalStateException("Boxes list should be defined for ${BoxUnavailableDialog::class.simpleName}")
        }
    }

    override fun bindViews(decorView: View, savedInstanceState: Bundle?) {
        // A saved selection wins, and otherwise the first listed box is chosen, which throws if
        // the list is empty.
        selectedDeviceId =
            savedInstanceState?.getString(SELECTED_ITEM_KEY) ?: availableBoxes.first().deviceId

        with(decorView) {
            findViewById<ImageView>(R.id.dismissButton).setOnClickListener(
                CancelClickListener(
                    this@BoxUnavailableDialog
                )
            )

            findViewById<TextView>(R.id.modalDialogTitleTextView).text =
                stringProvider.get(R.string.BOX2BOX_ACTIONS_RECORD_TITLE).orEmpty()
            // Both buttons are forced visible and enabled because the shared layout may hide or
            // disable them. The left one confirms the selection.
            with(findViewById<PrimaryButton>(R.id.modalLeftResponseButton)) {
                if (visibility != View.VISIBLE) {
                    visibility = View.VISIBLE
                }
                isEnabled = true
                text = stringProvider.get(buttonResId).orEmpty()
                setOnClickListener(ConfirmClickListener(this@BoxUnavailableDialog))
            }
            // The right button gets ResolveButtonListener rather than the confirm listener.
            with(findViewById<PrimaryButton>(R.id.modalDialogRightResponseButton)) {
                if (visibility != View.VISIBLE) {
                    visibility = View.VISIBLE
                }
                isEnabled = true
                text = stringProvider.get(R.string.BOX2BOX_ACTIONS_RECORD_BUTTON).orEmpty()
                setOnClickListener(ResolveButtonListener(this@BoxUnavailableDialog))
            }
        }
    }

    private fun getDeviceRepository(): RemoteBoxService {
        return remoteDeviceRepository.value
    }

    /**
     * Read from the view model on every access rather than cached, and null when the view model
     * has no channel.
     */
    private val actionChannel: ContextAction<DialogAction>?
        get() = viewModel.getActionsState()

    override fun getAnalyticsName(): String {
        return "RECORDING_MULTIBOX_BOX_UNAVAILABLE_DIALOG"
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (!actionTaken) {
            // Reached on any dismissal without confirmation, for example the close button or back,
            // so the caller still gets a result.
            actionChannel?.perform(context = context, action = DialogAction.OkDialogAction)
        }
        super.onDismiss(dialog)
    }

    companion object {
        private const val DEFAULT_VALUE = 0
        private const val ACTION_KEY = "ACTION_KEY"
        private const val CAUSE_KEY = "CAUSE_KEY"
        private const val TYPE = "TYPE"
        private const val ITEMS_KEY = "ITEMS_KEY"
        private const val SELECTED_ITEM_KEY = "SELECTED_ITEM_KEY"

        /**
         * Builds the dialog only through arguments, so setupState can rebuild its state after the
         * fragment is recreated.
         */
        fun newInstance(
            action: LdvrOnlineActionRequest,
            causeBox: MultiroomBox,
            boxUnavailableType: UnavailableReason,
            availableBoxes: List<MultiroomBox>
        ): BoxUnavailableDialog {
            val boxUnavailableDialog = BoxUnavailableDialog()
            val arguments = Bundle()
            arguments.putParcelable(ACTION_KEY, action)
            arguments.putParcelable(TYPE, boxUnavailableType)
            arguments.putParcelable(CAUSE_KEY, causeBox)
            // putParcelableArrayList needs an ArrayList, so the list is copied into one.
            arguments.putParcelableArrayList(ITEMS_KEY, ArrayList(availableBoxes))
            boxUnavailableDialog.arguments = arguments
            return boxUnavailableDialog
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the current choice so bindViews restores it instead of falling back to the first
        // box.
        outState.putString(SELECTED_ITEM_KEY, selectedDeviceId)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val onCreateDialog = super.onCreateDialog(savedInstanceState)
        // Passes the analytics name to the view model as the dialog type when the dialog is
        // created.
        viewModel.setDialogType(getAnalyticsName())
        return onCreateDialog
    }

}
