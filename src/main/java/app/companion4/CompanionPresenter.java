/*
 * Turns companion-player callbacks into updates of an attached MiniCompanionDeviceView and into
 * dialogs, notifications, title-card launches and PIN prompts for the host activity. Services come
 * from the Koin root scope through Lazy fields, and view work is posted with runOnUiThread using
 * the view read at callback time. onPlaybackEvent is the main router: an ended state resets the
 * connection, other states swap the view's buttons, and an idle state with an error reason is
 * dispatched by its interruption code. PIN requests pass through PinGate, while the PIN listener,
 * result callbacks and repository built in the constructor each hold this presenter and drive the
 * CompanionController.
 */
package app.companion4;

import android.os.Handler;
import android.widget.TextView;

import com.ralrevex.horizon.ui.companion.MiniCompanionDeviceView;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.MediaGroupDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.pin.IPinRepository;
import com.ralrevex.orionandroid.model.pin.IPinVerificationResultReceiver;
import com.ralrevex.orionandroid.notifications.view.NotificationFeedbackView;
import com.ralrevex.orionandroid.remotecontrol.keyboard.RemoteKeyboardActivity;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import app.box.RemoteBoxService;
import app.companion.CompanionActionBinder;
import app.companion.model.CompanionActionsDetails;
import app.companion.model.CompanionCallback;
import app.companion.model.CompanionController;
import app.companion.model.ResultCallback;
import app.companion.player.CastPlayerAppsStateModel;
import app.companion.player.CastPlayerInterruptionModel;
import app.companion.player.CompanionDeviceModel;
import app.companion.player.CompanionPlayerControlsModel;
import app.companion.player.PlaybackChangeReason;
import app.companion.player.PlaybackTiming;
import app.companion.player.PlayerState;
import app.companion.player.PlayerState2;
import app.dialog.DialogFactory;
import app.devices.MyDevicesManager;
import app.di.scope.KoinScope;
import app.fragment.ViewFragmentKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import app.fragment.ops.HostActivity;
import app.functional2.Function0;
import app.functional2.Function2;
import app.home.MainActivity2;
import functional.Lazy;
import functional.Unit;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.Reflection;
import app.media.model.TitleCardArguments;
import app.media.model.TitleCardMessageArguments;
import app.notification.NotificationModel;
import app.notifications.support.DownloadSettingsUtils;
import app.norvaren.PinFragment;
import app.norvaren.PinType;
import app.norvaren.PinVerificationModel;
import app.norvaren.PinVerifier;
import app.playback.ViewUtils;
import com.ralrevex.horizon.common.util.UiUtil;
import app.playback3.ParentalRating;
import app.remotecontrol.RemoteKeyboardParams;
import app.tracking.TrackingReporter;
import app.util2.AppUtils;
import callbacks2.ResultListener;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import menu.MenuItem;
import time.ClockService;
import ui.dialog.DialogController;

public class CompanionPresenter implements CompanionCallback, KoinComponent {

    /**
     * Holds a RemoteBoxService from the Koin root scope; onVolumeChanged uses it to turn a device
     * id into a device name.
     */
    public final Lazy actionsModelLazy;
    public final CompanionBaseActivity activity;
    /**
     * Holds the DialogController that showError uses to display the companion error dialog.
     */
    public final Lazy analyticsLazy;
    public final CompanionActionBinder moreActionsController;
    /**
     * Null until attachView; every callback that touches the view checks it first, so events
     * arriving before a view is attached only do their non-view work.
     */
    public MiniCompanionDeviceView deviceView;
    /**
     * Read only by updateVisibility: false means the view is reset rather than made visible.
     */
    public boolean keepVisible;
    /**
     * Holds the ClockService whose current time PinRequestHandler passes to the PIN lockout check.
     */
    public final Lazy parentalControlLazy;
    /**
     * Holds the MyDevicesManager that runs the device flows for interruption codes 2, 3 and 4, all
     * reporting to pinResultCallback.
     */
    public final Lazy pinDialogLazy;
    public IPinVerificationResultReceiver pinResultReceiver;
    public final Lazy pinVerifierLazy;
    public final Lazy playbackEventsLazy;
    /**
     * Holds the CompanionController that receives subtitle, session and discovery calls from this
     * presenter and its callbacks, and that is asked for the playback state.
     */
    public final Lazy playerControllerLazy;
    /**
     * Built directly rather than from Koin; showError asks it for a new error dialog on each call.
     */
    public final Lazy errorMessageFactoryLazy;
    /**
     * WARNING makes error codes 0, 6 and 7 show only a message; any other mode opens a title card
     * when the interruption names an item and falls back to the message otherwise.
     */
    public final PlaybackFallbackMode companionErrorBehaviour;
    /**
     * Given to the PIN verifier by PinRequestHandler; its onPinResult maps the verifier's action
     * to controller commands.
     */
    public final PinFragment.PinListener verificationCallback;
    public final ResultListener<Integer> pinResultCallback;
    /**
     * Passed with verificationCallback to verifyPinWithLockout so the verifier can check entered
     * PINs.
     */
    public final IPinRepository pinRepository;
    public final ResultCallback verificationHandler;

    public CompanionPresenter(CompanionBaseActivity companionBaseActivity, PlaybackFallbackMode playbackFallbackMode) {
        Intrinsics.checkNotNullParameter(companionBaseActivity, "activity");
        Intrinsics.checkNotNullParameter(playbackFallbackMode, "companionErrorBehaviour");
        this.activity = companionBaseActivity;
        this.companionErrorBehaviour = playbackFallbackMode;
        // Each lookup below runs inside Function0.invoke, not in this constructor; only the root
        // scope is read here, once per dependency.
        KoinScope koinScope = AppUtils.getKoinContext().rootScope;
        this.actionsModelLazy = AppUtils.lazyValue(new Function0() {
            private final KoinScope rootScope = koinScope;

            @Override
            public Object invoke() {
                return this.rootScope.get(Reflection.getOrCreateKotlinClass(RemoteBoxService.class), null, null);
            }
        });
        KoinScope koinScope2 = AppUtils.getKoinContext().rootScope;
        this.playerControllerLazy = AppUtils.lazyValue(new Function0() {
            private final KoinScope rootScope = koinScope2;

            @Override
            public Object invoke() {
                return this.rootScope.get(Reflection.getOrCreateKotlinClass(CompanionController.class), null, null);
            }
        });
        KoinScope koinScope3 = AppUtils.getKoinContext().rootScope;
        this.analyticsLazy = AppUtils.lazyValue(new Function0() {
            private final KoinScope rootScope = koinScope3;

            @Override
            public Object invoke() {
                return this.rootScope.get(Reflection.getOrCreateKotlinClass(DialogController.class), null, null);
            }
        });
        KoinScope koinScope4 = AppUtils.getKoinContext().rootScope;
        this.playbackEventsLazy = AppUtils.lazyValue(new Function0() {
            private final KoinScope rootScope = koinScope4;

            @Override
            public Object invoke() {
                return this.rootScope.get(Reflection.getOrCreateKotlinClass(TrackingReporter.class), null, null);
            }
        });
        KoinScope koinScope5 = AppUtils.getKoinContext().rootScope;
        this.pinDialogLazy = AppUtils.lazyValue(new Function0() {
            private final KoinScope rootScope = koinScope5;

            @Override
            public Object invoke() {
                return this.rootScope.get(Reflection.getOrCreateKotlinClass(MyDevicesManager.class), null, null);
            }
        });
        KoinScope koinScope6 = AppUtils.getKoinContext().rootScope;
        this.parentalControlLazy = AppUtils.lazyValue(new Function0() {
            private final KoinScope rootScope = koinScope6;

            @Override
            public Object invoke() {
                return this.rootScope.get(Reflection.getOrCreateKotlinClass(ClockService.class), null, null);
            }
        });
        KoinScope koinScope7 = AppUtils.getKoinContext().rootScope;
        this.pinVerifierLazy = AppUtils.lazyValue(new Function0() {
            private final KoinScope rootScope = koinScope7;

            @Override
            public Object invoke() {
                return this.rootScope.get(Reflection.getOrCreateKotlinClass(PinVerifier.class), null, null);
            }
        });
        this.errorMessageFactoryLazy = AppUtils.lazyValue(new Function0() {
            @Override
            public final DialogFactory invoke() {
                return new DialogFactory();
            }
        });
        this.moreActionsController = new CompanionActionBinder(null);
        this.verificationCallback = new PinFragment.PinListener() {
            @Override
            public void onPinResult(PinVerificationModel pinVerificationModel) {
                Intrinsics.checkNotNullParameter(pinVerificationModel, "verificationAction");
                // Action 1 closes the PIN dialog before calling setSubtitleIndex(2); action 2 sets
                // the session with INPUT_CANCELLED_BY_USER; any other value leaves state
                // untouched.
                int pinAction = pinVerificationModel.pinAction;
                if (pinAction == 1) {
                    ((PinVerifier) CompanionPresenter.this.pinVerifierLazy.getValue()).dismissPinDialog(CompanionPresenter.this.activity);
                    CompanionPresenter.this.getPlayerController().setSubtitleIndex(2);
                } else if (pinAction == 2) {
                    CompanionPresenter.this.getPlayerController().setSession(PlaybackChangeReason.INPUT_CANCELLED_BY_USER);
                }
            }

            // A dismissal without a result changes nothing; only onPinResult drives the
            // controller.
            @Override
            public void onPinDismissed() {
            }
        };
        // These three wrap this presenter and are handed to the PIN and device flows below rather
        // than being invoked here.
        this.pinResultCallback = new CompanionStateCallback(this);
        this.pinRepository = new CompanionPinRepository(this);
        this.verificationHandler = new PinVerificationCallback(this);
    }

    @Override
    public void onConnected() {
        // Connected and connecting mirror each other: one plays hideAnimation on the indicator and
        // hides the progress view, the other plays showAnimation and shows it.
        MiniCompanionDeviceView miniCompanionDeviceView = this.deviceView;
        if (miniCompanionDeviceView != null) {
            miniCompanionDeviceView.connectionIndicatorView.startAnimation(miniCompanionDeviceView.hideAnimation);
            ViewFragmentKt.setGone(miniCompanionDeviceView.progressView);
        }
    }

    @Override
    public void onConnecting() {
        MiniCompanionDeviceView miniCompanionDeviceView = this.deviceView;
        if (miniCompanionDeviceView != null) {
            miniCompanionDeviceView.connectionIndicatorView.startAnimation(miniCompanionDeviceView.showAnimation);
            ViewFragmentKt.setVisible(miniCompanionDeviceView.progressView);
        }
    }

    @Override
    public void onPlaybackStarted() {
        MiniCompanionDeviceView miniCompanionDeviceView = this.deviceView;
        if (miniCompanionDeviceView != null) {
            // Clears the warning flag that onAction sets to 1.
            miniCompanionDeviceView.warningState = 0;
        }
    }

    @Override
    public void onMediaChanged(CompanionPlayerControlsModel mediaModel) {
        MiniCompanionDeviceView miniCompanionDeviceView = this.deviceView;
        if (miniCompanionDeviceView == null) {
            return;
        }
        // The view is read into a local before posting, so the runnable updates the view attached
        // now even if attachView swaps it before the post runs.
        this.activity.runOnUiThread(new CompanionViewApplyRunnable(miniCompanionDeviceView, mediaModel));
    }

    @Override
    public void onPlaybackStateChanged(CompanionDeviceModel companionDeviceModel) {
        Intrinsics.checkNotNullParameter(companionDeviceModel, "deviceModel");
        MiniCompanionDeviceView miniCompanionDeviceView = this.deviceView;
        if (miniCompanionDeviceView != null) {
            // Unlike most callbacks this updates the view on the calling thread, not through
            // runOnUiThread.
            miniCompanionDeviceView.updateState(companionDeviceModel);
            int i = companionDeviceModel.deviceStatus;
            // Only statuses 1, 3, 4 and 5 re-evaluate visibility; status 2, for example, updates
            // the view's state but leaves its visibility as it is.
            if (i == 1 || i == 3 || i == 4 || i == 5) {
                updateVisibility(miniCompanionDeviceView);
            }
        }
    }

    @Override
    public void onVolumeChanged(int i) {
        String deviceId;
        // Only the value 1 opens anything; every other value returns at once.
        if (i != 1) {
            return;
        }
        CompanionDeviceModel playbackState = getPlayerController().getPlaybackState();
        // With no playback state or no device id the lookup uses an empty id; a null device name
        // then means no activity is started.
        if (playbackState == null || (deviceId = playbackState.deviceId) == null) {
            deviceId = "";
        }
        String deviceName = ((RemoteBoxService) this.actionsModelLazy.getValue()).getDeviceName(deviceId);
        if (deviceName != null) {
            RemoteKeyboardParams remoteKeyboardParams = new RemoteKeyboardParams(deviceName, false, "");
            RemoteKeyboardActivity.start(this.activity, remoteKeyboardParams);
        }
    }

    @Override
    public void onStateChanged(PlaybackTiming playbackTiming) {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onDetailsChanged(CompanionActionsDetails actionsDetails) {
        Intrinsics.checkNotNullParameter(actionsDetails, "actionsModel");
        MiniCompanionDeviceView miniCompanionDeviceView = this.deviceView;
        if (miniCompanionDeviceView == null) {
            return;
        }
        this.activity.runOnUiThread(new CompanionActionsRunnable(this, actionsDetails, miniCompanionDeviceView));
    }

    @Override
    public void onPlaybackEvent(PlayerState2 playbackState) {
        Intrinsics.checkNotNullParameter(playbackState, "playerState");
        // An ended state resets the connection even when no view is attached.
        if (playbackState instanceof PlayerState2.EndedState) {
            this.activity.resetCompanionConnection();
            return;
        }
        if (playbackState instanceof PlayerState2.BufferingState) {
            // Dispatches on the phase's ordinal, so reordering that enum's constants changes which
            // runnable runs; phases 0 and 1 get different runnables and any later phase is
            // ignored.
            int i = ((PlayerState2.BufferingState) playbackState).phase.ordinal();
            if (i == 0) {
                MiniCompanionDeviceView miniCompanionDeviceView = this.deviceView;
                if (miniCompanionDeviceView == null) {
                    return;
                }
                this.activity.runOnUiThread(new MiniCompanionShowRunnable(this, miniCompanionDeviceView));
                return;
            }
            if (i != 1) {
                return;
            }
            MiniCompanionDeviceView miniCompanionDeviceView2 = this.deviceView;
            if (miniCompanionDeviceView2 == null) {
                return;
            }
            this.activity.runOnUiThread(new MiniCompanionShowRunnable2(this, miniCompanionDeviceView2));
            return;
        }
        if (playbackState instanceof PlayerState2.StartingState) {
            MiniCompanionDeviceView miniCompanionDeviceView3 = this.deviceView;
            if (miniCompanionDeviceView3 == null) {
                return;
            }
            // Starting shows the loading buttons as buffering does (a guess).
            this.activity.runOnUiThread(new MiniCompanionShowRunnable(this, miniCompanionDeviceView3));
            return;
        }
        if (playbackState instanceof PlayerState2.ResumedState) {
            MiniCompanionDeviceView miniCompanionDeviceView4 = this.deviceView;
            if (miniCompanionDeviceView4 == null) {
                return;
            }
            this.activity.runOnUiThread(new MiniCompanionShowPlayingRunnable(this, miniCompanionDeviceView4));
            return;
        }
        if (playbackState instanceof PlayerState2.StoppedState) {
            MiniCompanionDeviceView miniCompanionDeviceView5 = this.deviceView;
            if (miniCompanionDeviceView5 == null) {
                return;
            }
            this.activity.runOnUiThread(new CompanionBindRunnable(this, miniCompanionDeviceView5));
            return;
        }
        if (playbackState instanceof PlayerState2.InitialState) {
            MiniCompanionDeviceView miniCompanionDeviceView6 = this.deviceView;
            if (miniCompanionDeviceView6 == null) {
                return;
            }
            this.activity.runOnUiThread(new CompanionRefreshRunnable(this, miniCompanionDeviceView6));
            return;
        }
        // The standby runnable is posted only when a view exists, but the reason checks below run
        // either way.
        if (playbackState instanceof PlayerState2.IdleState) {
            MiniCompanionDeviceView miniCompanionDeviceView7 = this.deviceView;
            if (miniCompanionDeviceView7 != null) {
                this.activity.runOnUiThread(new MiniCompanionStandbyRunnable(this, miniCompanionDeviceView7));
            }
            PlayerState2.IdleState.IdleReason idleReason = ((PlayerState2.IdleState) playbackState).reason;
            // User cancellation and dismissal stop after the standby update; a reason of any other
            // non-error type also ends without further action.
            if ((idleReason instanceof PlayerState2.IdleState.IdleReason.UserCancelledReason) || (idleReason instanceof PlayerState2.IdleState.IdleReason.DismissedReason)) {
                return;
            }
            if (idleReason instanceof PlayerState2.IdleState.IdleReason.ErrorReason) {
                PlayerState2.IdleState.IdleReason.ErrorReason errorReason = (PlayerState2.IdleState.IdleReason.ErrorReason) idleReason;
                CastPlayerInterruptionModel castPlayerInterruptionModel = errorReason.details;
                // Codes 0 and 7 share an error path, 6 takes the same path with a notification
                // instead of a dialog, 1 and 5 request a PIN, 2 to 4 run device-manager flows, and
                // any other code does nothing.
                int i2 = castPlayerInterruptionModel.reason;
                Unit titleCardOpened = null;
                switch (i2) {
                    case 0:
                    case 7: {
                        // Example: in WARNING mode only the dialog appears; in another mode with
                        // itemDescription null, titleCardOpened stays null and the dialog shows
                        // the same details message.
                        if (this.companionErrorBehaviour == PlaybackFallbackMode.WARNING) {
                            showError(this.activity, castPlayerInterruptionModel.message);
                            return;
                        }
                        ItemDescription itemDescription = castPlayerInterruptionModel.itemDescription;
                        if (itemDescription != null) {
                            openTitleCard(itemDescription, castPlayerInterruptionModel.titleCardType, castPlayerInterruptionModel.message);
                            titleCardOpened = Unit.INSTANCE;
                        }
                        if (titleCardOpened == null) {
                            showError(this.activity, errorReason.details.message);
                        }
                        return;
                    }
                    case 1: {
                        PinGate pinGate = PinGate.INSTANCE;
                        // Goes through PinGate, so an adult PIN request quickly followed by
                        // another PIN request yields only the later one.
                        PinGate.showPin(PinType.ADULT, castPlayerInterruptionModel.parentalRatingDescription);
                        return;
                    }
                    case 2: {
                        MyDevicesManager pinDialog = getPinDialog();
                        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "activity.supportFragmentManager");
                        // The outcome arrives at pinResultCallback, the CompanionStateCallback
                        // built in the constructor.
                        pinDialog.sendDeviceCommand(supportFragmentManager, this.pinResultCallback, false);
                        return;
                    }
                    case 3:
                        getPinDialog().updateDeviceState(this.activity, this.pinResultCallback);
                        return;
                    case 4:
                        getPinDialog().refreshDevice(this.activity, this.pinResultCallback, false);
                        return;
                    case 5: {
                        PinGate pinGate2 = PinGate.INSTANCE;
                        PinGate.showPin(PinType.PARENTAL, castPlayerInterruptionModel.parentalRatingDescription);
                        return;
                    }
                    case 6: {
                        // Same decision as codes 0 and 7, but the message goes to onMessage as a
                        // notification rather than to an error dialog.
                        if (this.companionErrorBehaviour == PlaybackFallbackMode.WARNING) {
                            onMessage(castPlayerInterruptionModel.message);
                            return;
                        }
                        ItemDescription itemDescription = castPlayerInterruptionModel.itemDescription;
                        if (itemDescription != null) {
                            openTitleCard(itemDescription, castPlayerInterruptionModel.titleCardType, castPlayerInterruptionModel.message);
                            titleCardOpened = Unit.INSTANCE;
                        }
                        if (titleCardOpened == null) {
                            onMessage(errorReason.details.message);
                        }
                        return;
                    }
                    default:
                        return;
                }
            }
        }
    }

    @Override
    public void onError(PlayerState playerState) {
        MiniCompanionDeviceView miniCompanionDeviceView = this.deviceView;
        if (miniCompanionDeviceView == null) {
            return;
        }
        // Hands the player state and the view read here to the UI thread.
        this.activity.runOnUiThread(new DeviceModelRunnable(miniCompanionDeviceView, playerState));
    }

    @Override
    public void onMessage(String str) {
        // Wraps the message in a NotificationModel and a NotificationFeedbackView bound to that
        // same model, then has the activity's notification manager show both.
        Intrinsics.checkNotNullParameter(str, "warningMessage");
        CompanionBaseActivity companionBaseActivity = this.activity;
        Intrinsics.checkNotNullParameter(companionBaseActivity, "activity");
        Intrinsics.checkNotNullParameter(str, "warningMessage");
        NotificationModel notificationModel = new NotificationModel(1, 3, 0, null, 0, str, 0, null, 0, null, 0, null, null, false, null, 32732);
        NotificationFeedbackView notificationFeedbackView = new NotificationFeedbackView(companionBaseActivity, null, 0, 6);
        notificationFeedbackView.setNotificationModel(notificationModel);
        DownloadSettingsUtils.getNotificationManager(companionBaseActivity).show(notificationModel, notificationFeedbackView);
    }

    @Override
    public void onAction(CastPlayerAppsStateModel castPlayerAppsStateModel) {
        MiniCompanionDeviceView miniCompanionDeviceView = this.deviceView;
        if (miniCompanionDeviceView != null) {
            // Marks a warning, which onPlaybackStarted clears, and sets the title, subtitle,
            // controls and connection indicator to View.GONE.
            miniCompanionDeviceView.warningState = 1;
            UiUtil.setVisibility(8, miniCompanionDeviceView.titleView, miniCompanionDeviceView.subtitleView, miniCompanionDeviceView.controlsView, miniCompanionDeviceView.connectionIndicatorView);
            // The state message is written only while the view's state is 0; in other states the
            // views are hidden without a message.
            if (miniCompanionDeviceView.state == 0) {
                TextView messageView = miniCompanionDeviceView.messageView;
                ViewUtils.setTextOrHide(messageView, castPlayerAppsStateModel.stateMessage, messageView);
            }
        }
    }

    /**
     * Collects listing, media group and media item ids from whichever descriptions exist, null
     * where one is missing, then starts discovery before launching TitleCardActivity with the
     * message as a CUSTOM message argument.
     */
    public final void openTitleCard(ItemDescription itemDescription, Integer num, String str) {
        String recordingId;
        String listingCridId;
        ListingDescription listingDescription = itemDescription.getListingDescription();
        String listingId = listingDescription == null ? null : listingDescription.getListingId();
        MediaGroupDescription mediaGroupDescription = itemDescription.getMediaGroupDescription();
        String mediaGroupId = mediaGroupDescription == null ? null : mediaGroupDescription.getMediaGroupId();
        MediaItemDescription mediaItemDescription = itemDescription.getMediaItemDescription();
        String mediaItemId = mediaItemDescription == null ? null : mediaItemDescription.getMediaItemId();
        // The recording id and listingCridId are looked up only when the type is 5. Example: type
        // 5 without a recording description gives null, while a type of null or 3 gives "".
        if (num != null && num.intValue() == 5) {
            RecordingDescription recordingDescription = itemDescription.getRecordingDescription();
            recordingId = recordingDescription == null ? null : recordingDescription.getRecordingId();
        } else {
            recordingId = "";
        }
        if (num != null && num.intValue() == 5) {
            ListingDescription listingDescription2 = itemDescription.getListingDescription();
            listingCridId = listingDescription2 == null ? null : listingDescription2.getListingCridId();
        } else {
            listingCridId = "";
        }
        TitleCardArguments titleCardArguments = new TitleCardArguments(mediaItemId, mediaGroupId, listingId, null, recordingId, listingCridId, null, null, null, new TitleCardMessageArguments(null, "CUSTOM", str, false, 9), null, null, false, false, null, null, null, null, 261576);
        getPlayerController().startDiscovery();
        TitleCardActivity.start(this.activity, titleCardArguments);
    }

    public final void showError(HostActivity hostActivity, String str) {
        // A new dialog is built on each call before it is handed to showIfNotShown under the
        // COMPANION_ERROR tag.
        DialogFragment companionErrorDialog = ((DialogFactory) this.errorMessageFactoryLazy.getValue()).createCompanionError(hostActivity, str, null);
        ((DialogController) this.analyticsLazy.getValue()).showIfNotShown("COMPANION_ERROR", hostActivity.getSupportFragmentManager(), companionErrorDialog);
    }

    /**
     * Binds the mini device view the callbacks above update.
     */
    public final void attachView(MiniCompanionDeviceView miniCompanionDeviceView) {
        this.deviceView = miniCompanionDeviceView;
    }

    public final CompanionController getPlayerController() {
        return (CompanionController) this.playerControllerLazy.getValue();
    }

    public final MyDevicesManager getPinDialog() {
        return (MyDevicesManager) this.pinDialogLazy.getValue();
    }

    /**
     * Resets the view when the host is a MainActivity2 whose selected page has type "settings" or
     * when keepVisible is false; otherwise makes it visible. Example: a MainActivity2 on another
     * page with keepVisible true shows the view, and a non-MainActivity2 host skips the page
     * check.
     */
    public final void updateVisibility(MiniCompanionDeviceView miniCompanionDeviceView) {
        boolean z;
        CompanionBaseActivity companionBaseActivity = this.activity;
        if (companionBaseActivity instanceof MainActivity2) {
            MenuItem currentItem = ((MainActivity2) companionBaseActivity).layoutState.selectedPage;
            z = Intrinsics.areEqual(currentItem == null ? null : currentItem.type, "settings");
        } else {
            z = false;
        }
        if (z || !this.keepVisible) {
            miniCompanionDeviceView.reset();
        } else {
            ViewFragmentKt.setVisible(miniCompanionDeviceView);
        }
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    // Holds the latest PIN request and hands it on after a short delay, dropping any request still waiting.
    public static final class PinGate {
        /**
         * Set to true by every showPin call.
         */
        public static boolean pending;
        public static PinType pinType;
        public static Function2<? super PinType, ? super ParentalRating, Unit> pinRequestListener;
        public static ParentalRating parentalRating;
        public static final PinGate INSTANCE = null;
        /**
         * Created with the no-argument Handler constructor, so it uses the looper of the thread
         * that first initializes PinGate.
         */
        public static final Handler handler = new Handler();

        public static final void showPin(PinType pinType, ParentalRating parentalRating) {
            Intrinsics.checkNotNullParameter(pinType, "pinType");
            PinGate.pinType = pinType;
            PinGate.parentalRating = parentalRating;
            Handler handler = PinGate.handler;
            // A null token removes every callback and message on this handler, cancelling earlier
            // delayed hand-offs. Example: ADULT at 0 ms then PARENTAL at 200 ms leaves one post
            // firing at 700 ms, with pinType and parentalRating then holding PARENTAL and its
            // rating.
            handler.removeCallbacksAndMessages(null);
            pending = true;
            handler.postDelayed(PinOperationResetRunnable.INSTANCE, 500L);
        }
    }
}
