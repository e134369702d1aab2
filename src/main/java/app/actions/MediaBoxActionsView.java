/*
 * Watch-on-device button for the media box, built from one program item. It changes two steps of
 * BaseActionsView: the device map is the external-device map as given, with no MEDIABOX fallback,
 * and the dialog is a BuyOnTvCompanion.
 */
package app.actions;

import android.content.Context;

import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;

import java.util.Map;

import app.actions4.Actions;
import app.actions4.WatchAction;
import app.companion2.BuyOnTvCompanion;
import app.companion2.WatchOnDeviceController;
import app.listings.actions.ActionHandle;
import app.listings.actions.PositionProvider;
import app.media.model.ProgramItem;
import app.notifications.overlay.NotificationController;

public final class MediaBoxActionsView extends BaseActionsView {

	public MediaBoxActionsView(Context context, ProgramItem programItem, NotificationController notificationController) {
		super(context, programItem, notificationController);
		// These checks run only after the superclass constructor has already used programItem and
		// called createDialog.
		rf0.Intrinsics.C(context, "context");
		rf0.Intrinsics.C(programItem, "detailsModel");
		rf0.Intrinsics.C(notificationController, "notificationManager");
	}

	@Override
	public Map<CompanionDeviceType, WatchAction> resolveActions(Actions actions) {
		rf0.Intrinsics.C(actions, "actions");
		// An empty map stays empty here, unlike in the base class.
		return actions.watchOnExternalDeviceActionMap;
	}

	@Override
	public WatchOnDeviceController createDialog(Context context, NotificationController notificationController, ActionHandle cardActionModel) {
		rf0.Intrinsics.C(context, "context");
		rf0.Intrinsics.C(notificationController, "notificationManager");
		// Runs from the base constructor, so it uses only its arguments and this.
		return new BuyOnTvCompanion(context, new PositionProvider(cardActionModel), notificationController, new TrackerProvider(this));
	}
}
