/*
 * Button controller that restarts a program from its beginning on the companion device. A click
 * through StartOverClickListener tracks the event and loads start-over params built from the
 * program's service ID, listing ID and CRID. It then refreshes this button and the surrounding
 * buttons and sets actionTaken, so a later attach refreshes again.
 */
package app.actions;

import android.view.View;

import app.actions3.ActionButtonsBuilder;
import app.companion.model.CompanionController;
import app.companion.player.CompanionPlayerParams;
import app.media.model.ProgramItem;
import ui.button.AbstractButtonController;
import ui.button.TrackEvent;

public final class StartOverActions extends AbstractButtonController {

	public final CompanionController companionController;

	public ActionButtonsBuilder.Refreshable actionsClickListener;

	public ProgramItem details;

	public boolean actionTaken;

	public String trackingKey;

	public StartOverActions(TrackEvent tracker, ActionButtonsBuilder.Refreshable actionsClickListener, CompanionController companionDeviceController, ProgramItem detailsModel) {
		rf0.Intrinsics.C(tracker, "tracker");
		rf0.Intrinsics.C(actionsClickListener, "actionsClickListener");
		rf0.Intrinsics.C(companionDeviceController, "companionDeviceController");
		rf0.Intrinsics.C(detailsModel, "detailsModel");
		this.event = tracker;
		this.actionsClickListener = actionsClickListener;
		this.companionController = companionDeviceController;
		this.details = detailsModel;
		// The key joins service ID, listing ID, CRID and start time as text: "svc", "L1", "c9" and
		// 1000 give "svcL1c91000", and a null part appears as "null". The key is also returned as
		// the content description.
		this.trackingKey = new StringBuilder().append(this.details.getStationServiceId()).append(this.details.getListingIdAsString()).append(this.details.getListingCridImiId()).append(this.details.getStartTime()).toString();
	}

	public static final void performStartOver(StartOverActions actions) {
		rf0.Intrinsics.C(actions, "this$0");
		actions.trackEvent();
		// Unlike back-to-live, no station ID is passed here, but the listing ID is.
		actions.companionController.load(new CompanionPlayerParams(CompanionPlayerParams.CompanionPlaybackType.STARTOVER, false, null, actions.details.getStationServiceId(), actions.details.getListingIdAsString(), actions.details.getListingCridImiId(), null, null, null, 0L, null, null, null, null, 16326));
		actions.view.refresh();
		actions.actionsClickListener.update();
		// Set after the refreshes so that onAttachedToWindow refreshes the button after any later
		// attach.
		actions.actionTaken = true;
	}

	@Override
	public View.OnClickListener getClickListener() {
		return new StartOverClickListener(this);
	}

	@Override
	public String getContentDescription() {
		return this.trackingKey;
	}

	@Override
	public void onAttachedToWindow() {
		this.attached = true;

		if (this.actionTaken) {
			this.view.refresh();
		}
	}
}
