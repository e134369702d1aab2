/*
 * Button controller that moves companion playback back to the live point of a program. A click
 * through BackToLiveClickListener tracks the event and loads back-to-live params built from the
 * program's station, service and listing CRID IDs. It then refreshes this button and the
 * surrounding buttons and sets actionTaken.
 */
package app.actions;

import android.view.View;

import app.actions3.ActionButtonsBuilder;
import app.companion.model.CompanionController;
import app.companion.player.CompanionPlayerParams;
import app.media.model.ProgramItem;
import ui.button.AbstractButtonController;
import ui.button.TrackEvent;

public final class BackToLiveActions extends AbstractButtonController {

	public final CompanionController companionController;

	public ActionButtonsBuilder.Refreshable actionsClickListener;

	public ProgramItem details;

	public boolean actionTaken;

	public String trackingKey;

	public BackToLiveActions(TrackEvent tracker, ActionButtonsBuilder.Refreshable actionsClickListener, CompanionController companionDeviceController, ProgramItem detailsModel) {
		rf0.Intrinsics.C(tracker, "tracker");
		rf0.Intrinsics.C(actionsClickListener, "actionsClickListener");
		rf0.Intrinsics.C(companionDeviceController, "companionDeviceController");
		rf0.Intrinsics.C(detailsModel, "detailsModel");
		this.event = tracker;
		this.actionsClickListener = actionsClickListener;
		this.companionController = companionDeviceController;
		this.details = detailsModel;
		// The key is the plain concatenation of station ID, service ID and CRID: "s1", "svc" and
		// "c9" give "s1svcc9", and a null part appears as the text "null". The same key is
		// returned as the content description.
		this.trackingKey = new StringBuilder().append(this.details.getStationId()).append(this.details.getStationServiceId()).append(this.details.getListingCridImiId()).toString();
	}

	public static final void performBackToLive(BackToLiveActions actions) {
		rf0.Intrinsics.C(actions, "this$0");
		actions.trackEvent();
		actions.companionController.load(new CompanionPlayerParams(CompanionPlayerParams.CompanionPlaybackType.BACK_TO_LIVE, false, actions.details.getStationId(), actions.details.getStationServiceId(), null, actions.details.getListingCridImiId(), null, null, null, 0L, null, null, null, null, 16338));
		actions.view.refresh();
		actions.actionsClickListener.update();
		// Set after the refreshes so that any later attach to a window refreshes the button again.
		actions.actionTaken = true;
	}

	@Override
	public View.OnClickListener getClickListener() {
		return new BackToLiveClickListener(this);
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
