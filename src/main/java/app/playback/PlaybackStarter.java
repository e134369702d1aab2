/*
 * Routes a play request to a connected Chromecast, to a set-top box addressed by a recording's CPE
 * id, or to the local PlayerActivity. Companion.startPlayback, and the static startPlayback that
 * repeats it, choose the route. castPlayback turns PlayerParams into CompanionPlayerParams, and
 * launchPlayer may post a StreamingDialogTask instead of starting the player. CastPlaybackHandler
 * checks the box's standby state, availability and IP before playing, opening a title card, or
 * showing an error and queuing recording tracking through DeepLinkKt.executeAsync. A handler is
 * created per request and uses the context and dialog controller it was given.
 */
package app.playback;

import android.app.Activity;
import android.content.Context;

import app.box.EosBoxCallbacks;
import app.box.RemoteBoxService;
import app.coachmark.DeepLinkKt;
import app.companion.CompanionServices;
import app.companion.model.CompanionController;
import app.companion.player.CompanionDeviceModel;
import app.companion.player.CompanionPlayerParams;
import app.fragment.ops.HostActivity;
import app.license.error.CastingErrorCode;
import app.listing2.ProgramItemTask;
import app.media.model.ProgramItem;
import app.media.model.TitleCardArguments;
import app.media.model.TitleCardMessageArguments;
import app.recording2.RecordingUtils;
import app.session5.SessionState;
import app.settings.SettingsStore;
import app.theme2.CursorUtils;
import app.tracking.TrackingReporter;
import app.util.CommonExtensionsKt;
import playback.PlayerParams;
import app.details.viewmodel.ItemDescriptionMapper;
import player.PlaybackPresenter2;
import ui.PlayerScreen;
import player.PlayerViewWithOverlay;
import recording.input.PlaybackRequest;
import ui.dialog.DialogController;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;
import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;
import com.ralrevex.orionandroid.model.omniture.executable.RecordingTrackingBundleExecutable;
import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;
import com.ralrevex.orionandroid.ui.activity.PlayerActivity;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class PlaybackStarter {

	public static final Companion Companion = new Companion(null);

	public static final class Companion {

		public Companion(rf0.DefaultConstructorMarker marker) {
		}

		/**
		 * Offline params are refused with CASTING_VIDEO_NOT_AVAILABLE before anything else is
		 * shown. Otherwise a toast naming the connected device comes first; the name is null when
		 * there is no device state. The playback type then picks the companion type and the single
		 * id that is forwarded, and a missing description gives a null id rather than an error.
		 * Example: playbackType 4 with a media item loads a VOD request carrying only that item's
		 * id.
		 */
		public final void castPlayback(Context context, PlayerParams playerParams, CompanionController companionDeviceController) {
			if (playerParams.isOffline) {
				CompanionServices.Companion.showError(CastingErrorCode.CASTING_VIDEO_NOT_AVAILABLE, context);
			} else {
				CompanionDeviceModel connectedDevice = companionDeviceController.getPlaybackState();
				String message = context.getString(R.string.COMPANION_DEVICE_PLAYBACK_STARTING_ON,
						new Object[] { connectedDevice == null ? null : connectedDevice.deviceName });
				CommonExtensionsKt.showShortToast(context, message);
				switch (playerParams.playbackType) {
					case 0: {
						StationDescription stationDescription = playerParams.itemDescription.getStationDescription();
						CompanionPlayerParams liveParams = new CompanionPlayerParams(CompanionPlayerParams.CompanionPlaybackType.LIVE, false,
								stationDescription == null ? null : stationDescription.getStationId(),
								null, null, null, null, null, null, 0L, null, null, null, null, 16378);
						companionDeviceController.load(liveParams);
						break;
					}
					case 1: {
						ListingDescription listingDescription = playerParams.itemDescription.getListingDescription();
						CompanionPlayerParams replayParams = new CompanionPlayerParams(CompanionPlayerParams.CompanionPlaybackType.REPLAY, false, null, null,
								listingDescription == null ? null : listingDescription.getListingId(),
								null, null, null, null, 0L, null, null, null, null, 16366);
						companionDeviceController.load(replayParams);
						break;
					}
					// Start-over forwards the listing id exactly as replay does; only the
					// companion type differs.
					case 3: {
						ListingDescription listingDescription = playerParams.itemDescription.getListingDescription();
						CompanionPlayerParams startOverParams = new CompanionPlayerParams(CompanionPlayerParams.CompanionPlaybackType.STARTOVER, false, null, null,
								listingDescription == null ? null : listingDescription.getListingId(),
								null, null, null, null, 0L, null, null, null, null, 16366);
						companionDeviceController.load(startOverParams);
						break;
					}
					case 4: {
						MediaItemDescription mediaItemDescription = playerParams.itemDescription.getMediaItemDescription();
						CompanionPlayerParams vodParams = new CompanionPlayerParams(CompanionPlayerParams.CompanionPlaybackType.VOD, false, null, null, null, null,
								mediaItemDescription == null ? null : mediaItemDescription.getMediaItemId(),
								null, null, 0L, null, null, null, null, 16318);
						companionDeviceController.load(vodParams);
						break;
					}
					case 5: {
						RecordingDescription recordingDescription = playerParams.itemDescription.getRecordingDescription();
						CompanionPlayerParams ndvrParams = new CompanionPlayerParams(CompanionPlayerParams.CompanionPlaybackType.NDVR, false, null, null, null, null, null,
								recordingDescription == null ? null : recordingDescription.getRecordingId(),
								null, 0L, null, null, null, null, 16254);
						companionDeviceController.load(ndvrParams);
						break;
					}
					// Type 2, type 6 and any other value end in the same error as offline content,
					// after the toast has already been shown.
					default:
						CompanionServices.Companion.showError(CastingErrorCode.CASTING_VIDEO_NOT_AVAILABLE, context);
				}
			}
		}

		/**
		 * True while the controller holds a companion session (it is busy), whatever the device
		 * type; WatchButtonLauncher then picks the external action by the device type.
		 */
		public final boolean isCompanionSession(CompanionController companionDeviceController) {
			return companionDeviceController.isBusy();
		}

		/**
		 * Requires both a busy controller and a connected device of type CHROMECAST. With no
		 * device state the comparison is against null and gives false, so other companion device
		 * types never take the cast route.
		 */
		public final boolean isCastingToChromecast(CompanionController companionDeviceController) {
			CompanionDeviceModel connectedDevice = companionDeviceController.getPlaybackState();
			boolean isChromecast = CompanionDeviceType.CHROMECAST == (connectedDevice == null ? null : connectedDevice.deviceType);
			return companionDeviceController.isBusy() && isChromecast;
		}

		/**
		 * Starts PlayerActivity at once unless three things all hold: getNetworkType returns 0,
		 * the session subscription is enabled, and the params are not offline. In that case the
		 * player still starts if the settings store reports online. Otherwise a
		 * StreamingDialogTask is posted to the UI thread, but only when the context is a
		 * HostActivity. Example: network type 0, subscription on, online setting off and a plain
		 * Activity context: nothing starts and nothing is posted.
		 */
		public final void launchPlayer(Context context, PlayerParams playerParams, DialogController dialogFacade, SettingsStore settingsPreferences) {
			final int networkType = CommonExtensionsKt.getNetworkType(context);
			final boolean enabled = SessionState.getInstance().getSubscription().enabled;
			if (networkType == 0 && enabled && !playerParams.isOffline) {
				if (settingsPreferences.isOnline()) {
					PlayerActivity.start(context, playerParams);
				} else {
					Activity activity;
					if (context instanceof HostActivity) {
						activity = (HostActivity) context;
					} else {
						activity = null;
					}
					if (activity != null) {
						activity.runOnUiThread(new StreamingDialogTask(dialogFacade, context, playerParams, settingsPreferences));
					}
				}
			} else {
				PlayerActivity.start(context, playerParams);
			}
		}

		/**
		 * Does nothing for null params. A Chromecast session takes priority over every other
		 * route, so type 6 while casting ends in castPlayback's error. Outside casting, only type
		 * 6 goes to a new CastPlaybackHandler with the recording's CPE id, which is null without a
		 * recording description. Every other type goes to launchPlayer, which ignores titleCard
		 * and showError.
		 */
		public final void startPlayback(Context context, PlayerParams playerParams,
				CompanionController companionDeviceController, DialogController dialogFacade,
				boolean titleCard, boolean showError, SettingsStore settingsPreferences) {
			if (playerParams != null) {
				Companion companion = PlaybackStarter.Companion;
				if (companion.isCastingToChromecast(companionDeviceController)) {
					companion.castPlayback(context, playerParams, companionDeviceController);
				} else {
					RecordingDescription recordingDescription = playerParams.itemDescription.getRecordingDescription();
					String cpeId = recordingDescription == null ? null : recordingDescription.getCpeId();
					if (playerParams.playbackType == 6) {
						new CastPlaybackHandler(context, dialogFacade).playOnBox(settingsPreferences, playerParams, cpeId, titleCard, showError);
					} else {
						companion.launchPlayer(context, playerParams, dialogFacade, settingsPreferences);
					}
				}
			}
		}

		/**
		 * Applies the mask before delegating: bit 16 forces titleCard to false and bit 32 forces
		 * showError to false, whatever values were passed. Example: mask 16 with showError true
		 * passes false, true.
		 */
		public static void startPlaybackWithFlags(Companion companion, Context context,
				PlayerParams playerParams, CompanionController companionController,
				DialogController dialogController, boolean titleCard, boolean showError,
				SettingsStore settingsStore, int mask) {
			boolean withTitleCard;
			boolean withError;
			if ((mask & 16) != 0) {
				withTitleCard = false;
			} else {
				withTitleCard = titleCard;
			}
			if ((mask & 32) != 0) {
				withError = false;
			} else {
				withError = showError;
			}
			companion.startPlayback(context, playerParams, companionController, dialogController, withTitleCard, withError, settingsStore);
		}
	}

	/**
	 * Runs box playback for one request; the dialogs and activities it opens use the context it
	 * was built with.
	 */
	public static final class CastPlaybackHandler implements zg0.d_2 {
		public final Context context;
		public final DialogController dialogFacade;
		/**
		 * These are read through getValue at each use and cast to RemoteBoxService,
		 * TrackingReporter and EosBoxCallbacks respectively.
		 */
		public final ff0.c_2 boxServiceLazy;
		public final ff0.c_2 trackingServiceLazy;
		public final ff0.c_2 boxDialogServiceLazy;
		public final ItemDescriptionMapper playerParamsMapper;

		/**
		 * Handed to the box callbacks when the box is in network standby; invoke ignores its
		 * argument and reruns playOnBox with the captured values. That branch is only reached with
		 * titleCard false, so the retry keeps titleCard false. If the box is still in standby, the
		 * retry can send another box update.
		 */
		final class RetryBoxPlaybackCallback extends rf0.Lambda<kotlin.Unit> implements app.functional2.Function1<Object, kotlin.Unit> {
			private final SettingsStore settingsPreferences;
			private final PlayerParams playerParams;
			private final String cpeId;
			private final boolean titleCard;
			private final boolean showError;

			RetryBoxPlaybackCallback(SettingsStore settingsPreferences,
					PlayerParams playerParams,
					String cpeId,
					boolean titleCard,
					boolean showError) {
				super(1);
				this.settingsPreferences = settingsPreferences;
				this.playerParams = playerParams;
				this.cpeId = cpeId;
				this.titleCard = titleCard;
				this.showError = showError;
			}

			@Override
			public kotlin.Unit invoke(Object box) {
				playOnBox(settingsPreferences, playerParams, cpeId, titleCard, showError);
				return kotlin.Unit.INSTANCE;
			}
		}

		/**
		 * Presenter-route counterpart of the callback above; invoke ignores its argument and
		 * reruns playWithPresenter, which reads the CPE id from the params again.
		 */
		final class RetryPresenterPlaybackCallback extends rf0.Lambda<kotlin.Unit> implements app.functional2.Function1<Object, kotlin.Unit> {
			private final PlayerViewWithOverlay<PlayerScreen> playerPresenter;
			private final PlayerParams playerParams;
			private final boolean titleCard;
			private final boolean showError;

			RetryPresenterPlaybackCallback(PlayerViewWithOverlay<PlayerScreen> playerPresenter,
					PlayerParams playerParams,
					boolean titleCard,
					boolean showError) {
				super(1);
				this.playerPresenter = playerPresenter;
				this.playerParams = playerParams;
				this.titleCard = titleCard;
				this.showError = showError;
			}

			@Override
			public kotlin.Unit invoke(Object box) {
				playWithPresenter(playerPresenter, playerParams, titleCard, showError);
				return kotlin.Unit.INSTANCE;
			}
		}

		/**
		 * Builds a playback tracking event for the recording in the params and passes it to
		 * reportRecordingCancel. Every step, including the program item and tracking bundle
		 * lookups, sits in one try block, so any Throwable skips the report and is caught rather
		 * than thrown. The task always returns Unit.
		 */
		final class RecordingTrackingTask extends rf0.Lambda implements Function0 {
			private final PlayerParams playerParams;

			RecordingTrackingTask(PlayerParams playerParams) {
				super(0);
				this.playerParams = playerParams;
			}

			@Override
			public Object invoke() {
				CastPlaybackHandler handler = CastPlaybackHandler.this;
				PlayerParams params = playerParams;
				Object result;
				try {
					ProgramItem initialProgramItem = new ProgramItemTask(params.itemDescription, true, null, false, false, 16).execute();
					String recordingId = initialProgramItem.getRecordingId();
					RecordingTrackingBundleExecutable trackingBundleExecutable = new RecordingTrackingBundleExecutable(recordingId);
					EntityTrackingBundle recordingTrackingBundle = trackingBundleExecutable.execute();
					RecordingDescription recordingDescription = params.itemDescription.getRecordingDescription();
					String cpeId = recordingDescription == null ? null : recordingDescription.getCpeId();
					// The device id is looked up among EOS devices only for a non-empty CPE id;
					// otherwise the bundle gets a null device id.
					PlaybackRequest request = RecordingUtils.createPlaybackEvent(
							RecordingUtils.createPlayerTrackingBundle(initialProgramItem, false, 0L,
									cpeId == null || cpeId.length() == 0 ? null : handler.getBoxService().findDeviceId(CollectionsKt.listOf("EOS"), cpeId)),
							recordingTrackingBundle);
					result = request;
					((TrackingReporter) handler.trackingServiceLazy.getValue()).reportRecordingCancel(request);
				} catch (Throwable throwable) {
					result = nc0.a.d0(throwable);
				}
				Throwable error = ff0.f.V(result);
				if (error != null) {
					error.getMessage();
				}
				return Unit.INSTANCE;
			}
		}

		@Override
		public zg0.a getKoin() {
			return nc0.a.E0();
		}

		public final RemoteBoxService getBoxService() {
			return (RemoteBoxService) this.boxServiceLazy.getValue();
		}

		/**
		 * With showError, the mapped arguments are copied with a message chosen in priority order.
		 * No network, checked on CursorUtils' context rather than this handler's, comes first;
		 * then box playback unavailable; then a null or empty box IP. If none applies, a null
		 * message is passed to copy.
		 */
		public final void openTitleCard(RemoteDeviceModel box, PlayerParams playerParams, boolean showError) {
			if (showError) {
				TitleCardArguments arguments = this.playerParamsMapper.invoke(playerParams.itemDescription);
				TitleCardMessageArguments message;
				if (!CommonExtensionsKt.isNetworkConnected(CursorUtils.getContext())) {
					message = new TitleCardMessageArguments("GENERAL_NO_INTERNET_ERROR_DIALOG", null, null, false, 14);
				} else if (!box.isPlaybackAvailable()) {
					message = new TitleCardMessageArguments("BOX_OFFLINE", null, null, false, 14);
				} else {
					String ip = box.getIp();
					message = ip == null || ip.length() == 0
							? new TitleCardMessageArguments("RECORDING_OUT_OF_HOME_DIALOG", null, null, false, 14) : null;
				}
				TitleCardArguments argumentsWithMessage = TitleCardArguments.copy(arguments, null, null, null, null, null, null, null, null, null,
						message, null, null, false, false, null, null, null, null, 261631);
				TitleCardActivity.start(this.context, argumentsWithMessage);
			} else {
				TitleCardActivity.start(this.context, this.playerParamsMapper.invoke(playerParams.itemDescription));
			}
		}

		/**
		 * Returns silently unless the handler's context is a HostActivity; the dialog key is
		 * chosen in the same order as in openTitleCard.
		 */
		public final void showBoxErrorDialog(RemoteDeviceModel box) {
			final Context context = this.context;
			TitleCardMessageArguments message = null;
			HostActivity activity;
			if (context instanceof HostActivity) {
				activity = (HostActivity) context;
			} else {
				activity = null;
			}
			if (activity != null) {
				if (!CommonExtensionsKt.isNetworkConnected(CursorUtils.getContext())) {
					message = new TitleCardMessageArguments("GENERAL_NO_INTERNET_ERROR_DIALOG", null, null, false, 14);
				} else if (!box.isPlaybackAvailable()) {
					message = new TitleCardMessageArguments("BOX_OFFLINE", null, null, false, 14);
				} else {
					String ip = box.getIp();
					if (ip == null || ip.length() == 0) {
						message = new TitleCardMessageArguments("RECORDING_OUT_OF_HOME_DIALOG", null, null, false, 14);
					}
				}
				String dialog;
				// When no case applied, for example network up, box available and a non-empty IP,
				// the key falls back to GENERAL_NO_INTERNET_ERROR_DIALOG, so a dialog is still
				// shown.
				if (message == null || (dialog = message.dialog) == null) {
					dialog = "GENERAL_NO_INTERNET_ERROR_DIALOG";
				}
				this.dialogFacade.showErrorDialog(dialog, activity, activity.getActionBarFilter());
			}
		}

		/**
		 * The caller gets no result or error from the queued task.
		 */
		public final void trackRecordingPlayback(PlayerParams playerParams) {
			DeepLinkKt.executeAsync(new RecordingTrackingTask(playerParams));
		}

		/**
		 * Looks up the box by cpeId among EOS and HZN3PLUS devices; a null or empty cpeId, or no
		 * matching device, returns with no feedback. The standby check runs before the
		 * availability checks, so a box in standby goes to the box callbacks instead of the error
		 * paths.
		 */
		public final void playOnBox(SettingsStore settingsPreferences,
				PlayerParams playerParams, String cpeId, boolean titleCard, boolean showError) {
			if (cpeId == null || cpeId.length() == 0) {
				return;
			}
			RemoteDeviceModel box = this.getBoxService().findDevice(ArraysKt.asList(new String[]{"EOS", "HZN3PLUS"}), cpeId);
			if (box == null) {
				return;
			}
			EosBoxModel eosBox = this.getBoxService().getEosBox(cpeId);
			// The standby branch applies only to a HostActivity context; for any other context a
			// standby box falls through to the checks below. With titleCard set, the title card
			// opens without an error message.
			if ("OFFLINE_NETWORK_STANDBY".equals(eosBox == null ? null : eosBox.getStatus())) {
				Context context = this.context;
				if (context instanceof HostActivity) {
					if (titleCard) {
						TitleCardActivity.start(context, this.playerParamsMapper.invoke(playerParams.itemDescription));
						return;
					}
					// box in standby: playback is retried from the box callback
					((EosBoxCallbacks) this.boxDialogServiceLazy.getValue()).sendBoxUpdate((HostActivity) this.context, eosBox,
							new RetryBoxPlaybackCallback(settingsPreferences, playerParams, cpeId, titleCard, showError));
					return;
				}
			}
			// Available with a non-empty IP is the only case that plays. Every other case opens
			// the title card when titleCard is set, or shows the error dialog and tracks the
			// recording when it is not.
			if (box.isPlaybackAvailable()) {
				String ip = box.getIp();
				if (ip == null || ip.length() == 0) {
					if (titleCard) {
						openTitleCard(box, playerParams, showError);
					} else {
						showBoxErrorDialog(box);
						trackRecordingPlayback(playerParams);
					}
				} else {
					// The page title is reported right after this call, even when launchPlayer
					// posts a dialog or does nothing instead of starting the player.
					PlaybackStarter.Companion.launchPlayer(this.context, playerParams, this.dialogFacade, settingsPreferences);
					((TrackingReporter) this.trackingServiceLazy.getValue()).reportPageTitle(cpeId);
				}
			} else if (titleCard) {
				openTitleCard(box, playerParams, showError);
			} else {
				showBoxErrorDialog(box);
				trackRecordingPlayback(playerParams);
			}
		}

		/**
		 * Follows the same decision sequence as playOnBox, but takes the CPE id from the params'
		 * recording description. A playable box switches the given presenter instead of launching
		 * PlayerActivity, and no page title is reported.
		 */
		public final void playWithPresenter(PlayerViewWithOverlay<PlayerScreen> playerPresenter, PlayerParams playerParams, boolean titleCard, boolean showError) {
			RecordingDescription recordingDescription = playerParams.itemDescription.getRecordingDescription();
			String cpeId = recordingDescription == null ? null : recordingDescription.getCpeId();
			if (cpeId == null || cpeId.length() == 0) {
				return;
			}
			RemoteDeviceModel box = this.getBoxService().findDevice(ArraysKt.asList(new String[]{"EOS", "HZN3PLUS"}), cpeId);
			if (box == null) {
				return;
			}
			EosBoxModel eosBox = this.getBoxService().getEosBox(cpeId);
			if ("OFFLINE_NETWORK_STANDBY".equals(eosBox != null ? eosBox.getStatus() : null)) {
				Context context = this.context;
				if (context instanceof HostActivity) {
					if (titleCard) {
						TitleCardActivity.start(context, this.playerParamsMapper.invoke(playerParams.itemDescription));
						return;
					}
					// box in standby: playback is retried from the box callback
					((EosBoxCallbacks) this.boxDialogServiceLazy.getValue()).sendBoxUpdate((HostActivity) this.context, eosBox,
							new RetryPresenterPlaybackCallback(playerPresenter, playerParams, titleCard, showError));
					return;
				}
			}
			// On the playable path the presenter is cast to PlaybackPresenter2, so a presenter of
			// another type throws ClassCastException.
			if (box.isPlaybackAvailable()) {
				String ip = box.getIp();
				if (ip == null || ip.length() == 0) {
					if (titleCard) {
						openTitleCard(box, playerParams, showError);
					} else {
						showBoxErrorDialog(box);
						trackRecordingPlayback(playerParams);
					}
				} else {
					((PlaybackPresenter2) playerPresenter).switchPresenter(playerParams);
				}
			} else if (titleCard) {
				openTitleCard(box, playerParams, showError);
			} else {
				showBoxErrorDialog(box);
				trackRecordingPlayback(playerParams);
			}
		}

		/**
		 * Each service field wraps its own provider over the E0().I scope, and each handler gets a
		 * new mapper.
		 */
		public CastPlaybackHandler(Context context, DialogController dialogFacade) {
			this.context = context;
			this.dialogFacade = dialogFacade;
			ih0.a boxServiceScope = nc0.a.E0().I;
			boxServiceLazy = nc0.a.k1(new BoxServiceProvider(boxServiceScope, null, null));
			ih0.a trackingServiceScope = nc0.a.E0().I;
			trackingServiceLazy = nc0.a.k1(new TrackingServiceProvider(trackingServiceScope, null, null));
			ih0.a boxDialogServiceScope = nc0.a.E0().I;
			boxDialogServiceLazy = nc0.a.k1(new BoxDialogServiceProvider(boxDialogServiceScope, null, null));
			playerParamsMapper = new ItemDescriptionMapper();
		}
	}

	/**
	 * Repeats Companion.startPlayback step for step; a change to one route must be made in both to
	 * keep the two entry points in step.
	 */
	public static final void startPlayback(Context context, PlayerParams playerParams,
			CompanionController companionDeviceController, DialogController dialogFacade,
			boolean titleCard, boolean showError, SettingsStore settingsPreferences) {
		if (playerParams != null) {
			Companion companion = Companion;
			if (companion.isCastingToChromecast(companionDeviceController)) {
				companion.castPlayback(context, playerParams, companionDeviceController);
			} else {
				RecordingDescription recordingDescription = playerParams.itemDescription.getRecordingDescription();
				String cpeId = recordingDescription == null ? null : recordingDescription.getCpeId();
				if (playerParams.playbackType == 6) {
					new CastPlaybackHandler(context, dialogFacade).playOnBox(settingsPreferences, playerParams, cpeId, titleCard, showError);
				} else {
					companion.launchPlayer(context, playerParams, dialogFacade, settingsPreferences);
				}
			}
		}
	}

	/**
	 * Mask 48 sets both bits 16 and 32, so titleCard and showError reach startPlayback as false.
	 * The false literals alone would give the same result.
	 */
	public static final void startPlaybackWithDefaults(Context context, PlayerParams playerParams,
			CompanionController companionDeviceController, DialogController dialogFacade,
			SettingsStore settingsPreferences) {
		Companion.startPlaybackWithFlags(Companion,
				context,
				playerParams,
				companionDeviceController,
				dialogFacade,
				false,
				false,
				settingsPreferences,
				48);
	}
}
