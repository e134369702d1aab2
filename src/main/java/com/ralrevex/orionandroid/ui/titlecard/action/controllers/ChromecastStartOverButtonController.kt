/*
 * Start-over button for a Chromecast session. A click sends the title's listing details to the
 * companion device controller as playback type 3, shows progress on the button and refreshes the
 * compact action row. The clicked flag brings the progress indicator back when the view is
 * attached again.
 */
package com.ralrevex.orionandroid.ui.titlecard.action.controllers

import android.view.View
import app.actions3.ActionButtonsBuilder
import com.ralrevex.horizon.ui.titlecard.action.BaseButtonController
import com.ralrevex.orionandroid.companion.ICompanionDeviceController
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel
import com.ralrevex.orionandroid.viewmodel.companiondevice.CompanionPlayerParams

class ChromecastStartOverButtonController internal constructor(
    var detailsModel: ITitleCardDetailsModel,
    var actionsCompactView: ActionButtonsBuilder.Refreshable)
    : BaseButtonController() {

    /**
     * Set on click and never cleared in this class, so the progress state outlives a detach.
     */
    private var wasClicked: Boolean = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (wasClicked) {
            mActionButton.showDefaultProgress()
        }
    }

    override fun getOnClickListener(): View.OnClickListener =
        View.OnClickListener {
            ICompanionDeviceController.Impl.get().watchOnTv(CompanionPlayerParams.builder()
                .setPlaybackType(3)
                .setStartTime(detailsModel.startTime)
                .setListingId(detailsModel.listingIdAsString)
                .setStationServiceId(detailsModel.stationServiceId)
                .setListingCridId(detailsModel.listingCridImiId)
                .build())
            mActionButton.showDefaultProgress()
            actionsCompactView.update()
            wasClicked = true
        }
}
