/*
 * Shows a modal where the user picks how long a recording should start early and run late, then
 * hands the pair back to the caller. Choices for each dropdown come from the padding lists in the
 * CQ5 configuration. The initial selections are filled in later, when the personalization customer
 * arrives asynchronously. Pressing the record button reads both current selections, passes them to
 * resultListener and dismisses. A resume action hides the pre-padding dropdown and forces its
 * value to zero.
 */
package com.ralrevex.orionandroid.ui.recordings

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes
import androidx.core.util.Pair

import com.ralrevex.horizon.ui.views.DropdownView
import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.basedialogfragment.BaseDialogFragment
import com.ralrevex.orionandroid.componentprovider.resourceprovider.IResourceDependencies
import com.ralrevex.orionandroid.executors.IAliveUpdate
import com.ralrevex.orionandroid.extensions.gone
import com.ralrevex.orionandroid.extensions.isContextAlive
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig
import com.ralrevex.orionandroid.model.cq5.CQ5
import com.ralrevex.orionandroid.model.cq5.Padding
import com.ralrevex.orionandroid.ui.settings.recordings.PaddingTimeFormatter
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.recordings.RecordingPaddingModel
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory
import com.ralrevex.orionandroid.viewmodel.settingsrecording.PersonalizationCustomer

import org.koin.android.ext.android.inject

class RecordingPaddingChooserDialog : BaseDialogFragment() {
    private lateinit var prePaddingController: DropdownViewController<Int>
    private lateinit var postPaddingController: DropdownViewController<Int>
    /**
     * Set by the caller before the user presses record; if it is null the selection is dropped,
     * but the dialog still closes.
     */
    var resultListener: ((RecordingPaddingModel) -> Unit)? = null
    private val dependencies: IResourceDependencies by inject()
    private var resumeAction = false
    /**
     * Read once, when the fragment is constructed, so later configuration changes do not alter the
     * options of an open dialog.
     */
    private val cq5: CQ5 = HorizonConfig.getInstance().cq5

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Missing arguments or a missing key both fall back to false, giving the normal
        // two-dropdown mode.
        resumeAction = arguments?.getBoolean("EXTRA_IS_RESUME_ACTION") ?: false

        var width = ViewGroup.LayoutParams.MATCH_PARENT
        var height = ViewGroup.LayoutParams.MATCH_PARENT

        // Large devices get a fixed-size window from dimension resources; all others fill the
        // screen.
        if (HorizonConfig.getInstance().isLarge) {
            width = resources.getDimensionPixelSize(R.dimen.DIALOG_CONTENT_FRAGMENT_WIDTH)
            height = resources.getDimensionPixelSize(R.dimen.DIALOG_PROFILE_CREATE_HEIGHT)
        }
        mDialogWindow.setLayout(width, height)
        val prePaddingDropdownView = findDropdownView(mDecorationView, R.id.prepaddingDropdownView)
        prePaddingController = DropdownViewController(
            0,
            prePaddingDropdownView,
            cq5.recordingPrePadding.toPaddingOptions()
        )
        postPaddingController = DropdownViewController(
            0,
            findDropdownView(
                mDecorationView,
                R.id.postPaddingDropdownView
            ),
            cq5.recordingPostPadding.toPaddingOptions()
        )
        // The pre-padding controller still exists while hidden, so its selection is still sent on
        // record; onResult pins it to 0 in this mode.
        if (resumeAction) {
            prePaddingDropdownView.gone()
        }
        val recordActionButton = mDecorationView.findViewById<View>(R.id.recordActioButton)
        recordActionButton.setOnClickListener { onRecordClick(it) }
        mDecorationView.findViewById<View>(R.id.close_button).setOnClickListener { dismiss() }
        val factory = IViewModelFactory.Impl.get()
        factory.getPersonalizationCustomer()
                .enqueueAutoUnsubscribe(object : IAliveUpdate<PersonalizationCustomer> {
                    override fun isAlive(): Boolean {
                        return context.isContextAlive()
                    }

                    override fun onError(error: Throwable?) {
                        javaClass.simpleName
                    }

                    override fun onResult(data: PersonalizationCustomer?) {
                        // For example, with resumeAction true and a saved pre-padding of 5, the
                        // selection stays 0; with no customer data, both selections become 0.
                        prePaddingController.selected = when {
                            resumeAction -> 0
                            data != null -> data.dvrPrePadding
                            else -> 0
                        }
                        postPaddingController.selected = data?.dvrPostPadding ?: 0
                    }
                })
        return dialog
    }

    // Non-zero paddings in ascending order, followed by zero.
    private fun Padding?.toPaddingOptions(): List<Pair<Int, String>> =
        (this?.joinedList?.asSequence() ?: emptySequence()).filter { it != 0 }.sorted().plus(0)
            .map { Pair(it, PaddingTimeFormatter(dependencies).format(it)) }.toList()

    /**
     * Reads the selections at click time, so any change the user made after the customer data
     * loaded is what gets reported.
     */
    private val onRecordClick = { _: View ->
        resultListener?.invoke(
            RecordingPaddingModel(
                prePaddingController.selected,
                postPaddingController.selected
            )
        )
        dismiss()
    }

    /**
     * The cast checks only that the view is a DropdownView; the Int type argument is erased at
     * runtime and is not verified.
     */
    private fun findDropdownView(view: View, @IdRes id: Int): DropdownView<Int> =
        view.findViewById<View>(id) as DropdownView<Int>

    override fun getLayoutId(): Int = R.layout.dialog_recording_edit_paddings_modal

    override fun getStyleId(): Int = R.style.RecordingInteractiveModal

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(extras: Bundle?): RecordingPaddingChooserDialog {
            return RecordingPaddingChooserDialog().apply {
                arguments = extras ?: Bundle()
            }
        }
    }
}
