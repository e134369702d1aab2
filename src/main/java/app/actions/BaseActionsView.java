/*
 * Base button controller for watching a program on a companion device. Every other constructor
 * first runs the two-argument one, which obtains the companion controller, clock and content
 * repository holders, builds the shared click listener and creates the device dialog. The other
 * constructors then fill contentId, the device-to-action map and the button params, or store a
 * details request. On click, a stored request loads the program details first and then plays or
 * shows the dialog; without one the dialog opens at once. While attached, a playback listener
 * enables, disables and refreshes the button as companion playback changes.
 */
package app.actions;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.actions4.Actions;
import app.actions4.WatchAction;
import app.companion.model.CompanionController;
import app.companion.model.PlaybackListener;
import app.companion.player.CompanionDeviceModel;
import app.companion2.WatchOnDeviceController;
import app.data.repository.ContentRepository;
import app.listing2.DetailsParams;
import app.details.viewmodel.TitleCardLoader;
import app.listings.actions.ActionHandle;
import app.listings.actions.PositionProvider;
import app.media.model.ProgramItem;
import app.notifications.overlay.NotificationController;
import app.query.util.LongRanges;
import app.task.ActiveSubscriber;
import app.task.CancellableTask;
import callbacks2.Dismissable;
import app.util.CommonExtensionsKt;
import time.ClockService;
import ui.button.AbstractButtonController;

public abstract class BaseActionsView extends AbstractButtonController {

	public final Context context;

	public final ff0.c_2<CompanionController> companionController;

	/**
	 * Clock whose last sync time decides, in the program constructor, whether a live listing's own
	 * ID is used.
	 */
	public final ff0.c_2<ClockService> subscriptionManager;

	/**
	 * One listener instance, so the object added on attach is the same one removed on detach.
	 */
	public final PlaybackListener companionCallback;

	/**
	 * Supplies the search config that the position constructor casts to TitleCardLoader to build
	 * its request.
	 */
	public final ff0.c_2<ContentRepository> userPreferences;

	public final View.OnClickListener actionClickListener;

	/**
	 * Params handed to the dialog; replaced with the loaded item and position when a details
	 * request returns.
	 */
	public ExternalDeviceButtonParams actionsModel;

	public String contentId;

	/**
	 * Built during construction through the overridable createDialog, so a subclass override runs
	 * before the subclass constructor body.
	 */
	public WatchOnDeviceController actionDialog;

	/**
	 * Starts empty and, in this class, is only replaced whole by resolveActions results.
	 */
	public Map<CompanionDeviceType, WatchAction> actionsByDevice;

	/**
	 * Set only by the position constructor; when non-null, each click starts it instead of opening
	 * the dialog directly.
	 */
	public CancellableTask<ProgramItem> playRequest;

	/**
	 * Null except in the position constructor; copied into the params built from the loaded item.
	 */
	public Integer position;

	public BaseActionsView(Context context, NotificationController notificationController) {
		this.actionsByDevice = new HashMap<>();
		this.companionController = lh0.b_2.B(CompanionController.class, null, null, 6);
		this.subscriptionManager = lh0.b_2.B(ClockService.class, null, null, 6);
		this.companionCallback = new CompanionCallback();
		this.userPreferences = lh0.b_2.B(ContentRepository.class, null, null, 6);
		this.actionClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View viewAction) {
				Callback.onClick_ENTER(viewAction);
				try {
					// A pending request loads the details first; otherwise the device dialog opens directly
					if (BaseActionsView.this.playRequest != null) {
						BaseActionsView.this.playRequest.start(new ActionCallback(viewAction));
					} else {
						actionDialog.showWatchOnDialog(viewAction, actionsByDevice, actionsModel);
					}
					Callback.onClick_EXIT();
					return;
				} catch (Throwable e) {
					Callback.onClick_EXIT();
					throw e;
				}
			}
		};
		this.context = context;
		// The dialog gets a TrackerProvider that reads this controller's view field at each call
		// rather than copying it now.
		actionDialog = createDialog(context, notificationController, null);
	}

	public BaseActionsView(Context context, ProgramItem programItem, NotificationController notificationController) {
		this(context, notificationController);
		// Read once up front, though only the live-listing branch uses it.
		long lastSyncTime = subscriptionManager.getValue().getLastSyncTime();
		String resolvedId;
		// Order of choice: a non-empty local recording ID that is available wins, then the
		// recording ID for a recording, else the live-listing rule below.
		if (programItem == null) {
			resolvedId = null;
		} else {
			String localRecordingId = programItem.getLocalRecordingId();
			if (localRecordingId != null && localRecordingId.length() != 0 && programItem.isLocalRecordingAvailable()) {
				resolvedId = programItem.getLocalRecordingId();
			} else if (programItem.isRecording()) {
				resolvedId = programItem.getRecordingId();
			} else {
				rf0.Intrinsics.C(programItem, "liveAssetInfo");
				Long startTime = programItem.getStartTime();
				long start = startTime == null ? 0L : startTime.longValue();
				Long endTime = programItem.getEndTime();
				// Example for a listing from 100 to 200: if isWithinRange reports a sync time of
				// 150 inside, the listing ID is used. If it reports 250 outside, the fallback ID
				// is used unless the listing ID is preferred. Missing start or end times count as
				// 0.
				resolvedId = !LongRanges.isWithinRange(lastSyncTime, start, endTime != null ? endTime.longValue() : 0L) && !programItem.isListingIdPreferred() ? programItem.getFallbackContentId() : programItem.getListingIdAsString();
			}
		}
		contentId = resolvedId;
		updateActions(programItem.getPlaybackOptions());
		// Params built here carry no position.
		actionsModel = new ExternalDeviceButtonParams(programItem, null);
	}

	public BaseActionsView(Activity activity, NotificationController notificationController, Actions actions, ExternalDeviceButtonParams actionsModel) {
		this(activity, notificationController);
		// The device map and params arrive ready-made, and the dialog is created again with the
		// context stored by the chained constructor.
		actionsByDevice = resolveActions(actions);
		this.actionsModel = actionsModel;
		actionDialog = createDialog(this.context, notificationController, null);
	}

	public BaseActionsView(Context context, int position, DetailsParams watchParams, NotificationController notificationController) {
		this(context, notificationController);
		// The item description becomes the content ID; the title-card request is only stored here,
		// and its start call is made on click.
		contentId = watchParams.itemDescription.toString();
		this.position = position;
		playRequest = ((TitleCardLoader) userPreferences.getValue().getSearchConfig()).loadTitleCardDetailsWithFlag(position, watchParams, false);
	}

	@Override
	public void release() {
		// Dismisses the dialog currently held by the device dialog controller, if there is one.
		Dismissable dialog = actionDialog.currentDialog;
		if (dialog!=null)
			dialog.dismiss();
	}

	@Override
	public View.OnClickListener getClickListener() {
		return this.actionClickListener;
	}

	@Override
	public String getContentDescription() {
		return contentId;
	}

	/**
	 * An empty external-device map falls back to a single MEDIABOX entry holding the
	 * third-party-app action; a non-empty map is returned as it is. The fallback map is immutable,
	 * since Collections.singletonMap rejects changes.
	 */
	public Map<CompanionDeviceType, WatchAction> resolveActions(Actions actions) {
		Map<CompanionDeviceType, WatchAction> actionsMap = actions.watchOnExternalDeviceActionMap;
		return actionsMap.isEmpty() ? Collections.singletonMap(CompanionDeviceType.MEDIABOX, actions.watchThirdPartyAppOnExternalDeviceAction) : actionsMap;
	}

	/**
	 * Hook run after companion pause or stop; it does nothing here.
	 */
	public void onActionFinished() {
	}

	/**
	 * Overridable factory; the PositionProvider wraps the given handle, which every call in this
	 * class passes as null.
	 */
	public WatchOnDeviceController createDialog(Context context, NotificationController notificationController, ActionHandle phoneActionModel) {
		return new WatchOnDeviceController(context, new PositionProvider(phoneActionModel), notificationController, new TrackerProvider(this));
	}

	public void updateActions(Actions actions) {
		actionsByDevice = resolveActions(actions);
	}

	@Override
	public void onAttachedToWindow() {
		attached = true;
		// The listener is registered first, so a later progress, pause or stop event can re-enable
		// a button disabled by the connecting check.
		companionController.getValue().addListener(companionCallback);
		if (companionController.getValue().isConnecting()) {
			view.setEnabled(false);
			view.refresh();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		// Removes the listener added on attach, so the button gets no playback events while
		// detached.
		super.onDetachedFromWindow();
		companionController.getValue().removeListener(companionCallback);
	}

	/**
	 * Progress, pause and stop re-enable the button and hide its progress, and pause and stop also
	 * call onActionFinished. Play disables the button and refreshes it.
	 */
	public class CompanionCallback implements PlaybackListener {

		@Override
		public void onProgress(CompanionDeviceModel streamParams, int progress) {
			BaseActionsView.this.view.setEnabled(true);
			BaseActionsView.this.view.hideProgress();
		}

		@Override
		public void onPause2(CompanionDeviceModel streamParams) {
			BaseActionsView.this.view.setEnabled(true);
			BaseActionsView.this.view.hideProgress();
			BaseActionsView.this.onActionFinished();
		}

		@Override
		public void onStop2(CompanionDeviceModel streamParams) {
			BaseActionsView.this.view.setEnabled(true);
			BaseActionsView.this.view.hideProgress();
			BaseActionsView.this.onActionFinished();
		}

		@Override
		public void onPlay(CompanionDeviceModel streamParams) {
			BaseActionsView.this.view.setEnabled(false);
			BaseActionsView.this.view.refresh();
		}
	}

	/**
	 * Receives the result of a click's details request for the clicked view. isActive reports
	 * whether the context's activity is still alive, and onError does nothing.
	 */
	public final class ActionCallback implements ActiveSubscriber {

		public final View view;

		public ActionCallback(View view) {
			this.view = view;
		}

		// Lets the posted refresh task reach the enclosing actions view
		BaseActionsView getOwner() {
			return BaseActionsView.this;
		}

		@Override
		public boolean isActive() {
			return CommonExtensionsKt.isActivityAlive(BaseActionsView.this.context);
		}

		@Override
		public void onError(Throwable error) {
		}

		@Override
		public void onResult(Object result) {
			// The result is cast to ProgramItem, so any other result type throws here. The params
			// gain the stored position, and the device map is rebuilt from the item's playback
			// options.
			ProgramItem model = (ProgramItem) result;
			actionsModel = new ExternalDeviceButtonParams(model, position);
			updateActions(model.getPlaybackOptions());

			// With a connected companion, the item plays on the selected device at once. Otherwise
			// a ViewRefreshTask is given to h.post and, when run, shows the watch dialog for the
			// clicked view.
			if (companionController.getValue().isConnected())
			{	actionDialog.playOnSelectedDevice(actionsByDevice, actionsModel);
			} else {
				BaseActionsView.this.h.post(new ViewRefreshTask(this));
			}
		}
	}
}
