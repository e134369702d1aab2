/*
 * Central base activity that ties shared behaviour into the activity lifecycle. It adds broadcast
 * receivers, companion-device listeners, and profile, LDVR and offline subscriptions in onResume,
 * and removes them in onPause, so a screen only handles these events while it is in the
 * foreground. Outage, reminder and opt-in broadcasts become dialogs or toasts. Companion player
 * and session callbacks are forwarded to overridable protected hooks, which update a mini
 * companion bar that is bound on demand. A remote-device popup is built from either the connected
 * companion device or the box provider, and the remoteDevices map links each popup entry's id back
 * to its model for click handling.
 */
package com.ralrevex.orionandroid.ui.activity;

import android.app.Activity;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import language.LanguageChangeActivity;

import com.ralrevex.horizon.ui.companion.IBaseCompanionDeviceListener;
import com.ralrevex.horizon.ui.companion.MiniCompanionDeviceView;
import com.ralrevex.horizon.ui.popup.v1.HznPopupListView;
import popup2.DevicesPopupItem;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.auth.LoginHelper;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ICustomAlertDialog;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ICustomUIAlertDialog;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.companion.ICompanionActionsDetails;
import com.ralrevex.orionandroid.companion.ICompanionDeviceController;
import com.ralrevex.orionandroid.companion.ICompanionDevicePlayerListener;
import com.ralrevex.orionandroid.companion.ICompanionDeviceSessionListener;
import com.ralrevex.orionandroid.componentprovider.boxes.IBoxProvider;
import com.ralrevex.orionandroid.componentprovider.bulk.IBulkListingManager;
import com.ralrevex.orionandroid.componentprovider.bulk.ICacheHelper;
import com.ralrevex.orionandroid.componentprovider.db.IDBFactoryReset;
import com.ralrevex.orionandroid.componentprovider.editmodel.IModelEditor;
import com.ralrevex.orionandroid.componentprovider.exception.IErrorCallHandler;
import com.ralrevex.orionandroid.componentprovider.mydeviceshelper.IMyDevicesHelper;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.componentprovider.recordings.ldvr.ILdvrActionManager;
import com.ralrevex.orionandroid.componentprovider.settings.IConfiguration;
import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder;
import com.ralrevex.orionandroid.componentprovider.ralritec.IRalriTecModel;
import com.ralrevex.orionandroid.extensions.FragmentManagerExtension;
import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.externalStreaming.companion.CompanionActionsInitializer;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.horizonconfig.util.NetworkTypeUtils;
import com.ralrevex.orionandroid.legacy.IForceRefreshable;
import app.events.BackOfficeListener;
import com.ralrevex.orionandroid.legacy.backoffice.BackOfficeObserverSupport;
import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;
import com.ralrevex.orionandroid.model.dvr.BoxType;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionError;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionResult;
import com.ralrevex.orionandroid.network.outage.IOutage;
import com.ralrevex.orionandroid.notifications.common.INotificationManager;
import com.ralrevex.orionandroid.notifications.common.INotificationManagerSupport;
import com.ralrevex.orionandroid.offline.DownloadErrorListener;
import com.ralrevex.orionandroid.offline.IDownloadErrorListener;
import com.ralrevex.orionandroid.offline.IOfflineAssetProvider;
import com.ralrevex.orionandroid.offline.IOfflineManager;
import com.ralrevex.orionandroid.offline.OfflineInsufficientStorageReceiver;
import com.ralrevex.orionandroid.player.InternalPlaybackException;
import com.ralrevex.orionandroid.player.PlaybackException;
import com.ralrevex.orionandroid.programReminder.ProgramReminderHelper;
import com.ralrevex.orionandroid.remotecontrol.RemoteActivity;
import com.ralrevex.orionandroid.remotecontrol.keyboard.RemoteKeyboardActivity;
import app.remotecontrol.RemoteKeyboardParams;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.ui.activity.notification.BaseActivityNotifications;
import com.ralrevex.orionandroid.ui.base.interfaces.IOnBackPressedListener;
import com.ralrevex.orionandroid.ui.base.utils.CqConfigurationsManager;
import com.ralrevex.orionandroid.ui.landing.generic.LaneFragment;
import com.ralrevex.orionandroid.ui.myvideos.offline.download.IDownloadBarController;
import com.ralrevex.orionandroid.ui.myvideos.recordings.LdvrNotificationController;
import com.ralrevex.orionandroid.ui.settings.CommonSettingsFragment;
import com.ralrevex.orionandroid.ui.settings.OptedInNotificationsKt;
import com.ralrevex.orionandroid.ui.settings.PhoneSettingsFragment;
import com.ralrevex.orionandroid.ui.settings.SettingsItem;
import com.ralrevex.orionandroid.ui.settings.TabletSettingsFragment;
import com.ralrevex.orionandroid.ui.settings.country.LocaleHelper;
import com.ralrevex.orionandroid.ui.settings.pin.IShowPinDialog;
import com.ralrevex.orionandroid.ui.settings.pin.NorvaRenVerificationFragment;
import com.ralrevex.orionandroid.ui.settings.pin.PinHelper;
import app.norvaren.PinType;
import com.ralrevex.orionandroid.ui.settings.pin.PinVerificationModel;
import com.ralrevex.orionandroid.ui.titlecard.other.DialogHelper;
import com.ralrevex.horizon.common.util.SystemUIUtils;
import com.ralrevex.orionandroid.viewmodel.companiondevice.CompanionPlayerMetadata;
import com.ralrevex.orionandroid.viewmodel.companiondevice.ICastPlayerAppsStateModel;
import com.ralrevex.orionandroid.viewmodel.companiondevice.ICastPlayerInterruptionModel;
import com.ralrevex.orionandroid.viewmodel.companiondevice.ICompanionDeviceModel;
import com.ralrevex.orionandroid.viewmodel.ralritec.EmptyActiveProfileUpdatedListener;
import com.ralrevex.ui.base.popup.HznPopupMenu;
import com.ralrevex.ui.base.popup.HznPopupOnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.koin.java.KoinJavaComponent;

/**
 * Subclasses inherit all lifecycle wiring below. companionDeviceController is only assigned in
 * onResume, so the companion hooks, the popup builder, onItemClick and updateMinicompanionBar all
 * expect onResume to have run at least once before they are used.
 */
@SuppressLint("Registered")
@SuppressWarnings("squid:MaximumInheritanceDepth")
public class BaseActivity extends LanguageChangeActivity implements ILdvrActionManager.ILdvrActionStateListener, IForceRefreshable, BackOfficeListener, INotificationManagerSupport, IShowPinDialog, HznPopupOnItemClickListener<DevicesPopupItem> {
    /**
     * Collaborators are injected lazily through Koin, and getValue() resolves each one on first
     * use. bulkListingManager, errorCallHandler and dbFactoryReset are handed on still wrapped as
     * Lazy to LocaleHelper and LoginHelper.
     */
    private final Lazy<IActiveTeltaRelHolder> activeTeltaRelHolder = KoinJavaComponent.inject(IActiveTeltaRelHolder.class);
    private final Lazy<IBulkListingManager> bulkListingManager = KoinJavaComponent.inject(IBulkListingManager.class);
    private final Lazy<ICacheHelper> cacheHelper = KoinJavaComponent.inject(ICacheHelper.class);
    private final Lazy<IDBFactoryReset> dbFactoryReset = KoinJavaComponent.inject(IDBFactoryReset.class);
    private final Lazy<IErrorCallHandler> errorCallHandler = KoinJavaComponent.inject(IErrorCallHandler.class);
    private final Lazy<IMyDevicesHelper> myDevicesHelper = KoinJavaComponent.inject(IMyDevicesHelper.class);
    /**
     * Filled by getListForPopupMenu, which keys each device by the id string paired with its popup
     * entry, and read back by onItemClick. In this class entries are only put or overwritten, so
     * ids from earlier popups stay mapped.
     */
    private final Map<String, RemoteDeviceModel> remoteDevices = new HashMap<>();
    /**
     * The same instance is subscribed in onResume and unsubscribed in onPause, which is why it is
     * held in a final field rather than created per call.
     */
    private final IActiveTeltaRelHolder.IActiveProfileUpdated profileUpdatedListener = new ActiveProfileListener();
    /**
     * Registered in onResume with a filter covering exactly these four actions and removed in
     * onPause. Each action maps to one handler, and actions outside the four are ignored.
     */
    private final BroadcastReceiver outageReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if ("com.ralrevex.orionandroid.ACTION_CHECK_OUTAGE".equals(action)) {
                checkOutage(true);
            } else if ("com.ralrevex.orionandroid.ACTION_SHOW_OUTAGE_DIALOG".equals(action)) {
                onOutageActive();
            } else if ("com.ralrevex.orionandroid.ACTION_CLOSE_OUTAGE_DIALOG".equals(action)) {
                // Passing true is what lets onOutageInactive actually cancel a showing outage
                // dialog; the checkOutage callback passes false, which leaves the dialog open.
                onOutageInactive(true);
            } else if ("com.ralrevex.orionandroid.ACTION_SHOW_MICROSERVICES_NOT_AVAILABLE_DIALOG".equals(action)) {
                onMicroServicesUnavailable();
            }
        }
    };
    /**
     * Receives the in-process opt-in result broadcast. A missing extra reads as false, so the
     * toast then reports the negative result.
     */
    private final BroadcastReceiver optInResultReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            final boolean result = intent.getBooleanExtra("extra_opt_in_result", false);
            OptedInNotificationsKt.showOptInResultToast(BaseActivity.this, result);
        }
    };
    /**
     * Added to the controller in onResume and removed in onPause. Most callbacks are forwarded to
     * the protected hooks further down, so subclasses change behaviour by overriding those hooks
     * rather than this listener.
     */
    private final ICompanionDevicePlayerListener companionPlayerListener = new ICompanionDevicePlayerListener() {
        @Override
        public final void onPlayerInitialized() {
            onCompanionDevicePlayerReady();
        }

        @Override
        public final void onPlayerDetailsUpdated(final CompanionPlayerMetadata metadata) {
            onCompanionDeviceDetailsUpdated(metadata);
        }

        // This overload bypasses the hooks and runs on the calling thread, unlike the
        // CompanionPlayerMetadata variant, which posts through onCompanionDeviceDetailsUpdated to
        // the UI thread.
        @Override
        public final void onPlayerDetailsUpdated(final ICompanionDeviceModel metadata) {
            if (companionDeviceView != null) {
                companionDeviceView.onCastDeviceDetailsUpdated(metadata);
            }
        }

        @Override
        public void onPlayerActionsUpdated(final ICompanionActionsDetails actions) {
            onCompanionDeviceActionsUpdated(actions);
        }

        // Position, padding and volume updates are not used by this activity.
        @Override
        public final void onPlayerPositionChanged(final long childPosition,
                                                  final long childDuration,
                                                  final long parentPosition,
                                                  final long parentDuration) {
            // Stub implementation
        }

        @Override
        public void onPlayerPaddingChanged(final long childPaddingStart,
                                           final long childPaddingEnd) {
            // Stub implementation
        }

        @Override
        public final void onPlayerBufferingStarted() {
            onCompanionDevicePlayerBufferingStarted();
        }

        @Override
        public final void onPlayerBufferingEnded() {
            onCompanionDevicePlayerBufferingEnded();
        }

        @Override
        public final void onPlayerStatusUpdated(final int status) {
            onCompanionPlayerStatusUpdated(status);
        }

        @Override
        public void onUserInputNeeded(final int keyboardType) {
            onCompanionDeviceInputNeeded(keyboardType);
        }

        @Override
        public final void onPlayerAppActive(@Nullable final ICastPlayerAppsStateModel details) {
            onCompanionPlayerAppActive(details);
        }

        @Override
        public final void onPlayerAppInactive() {
            onCompanionPlayerAppInactive();
        }

        // Routes on the interruption reason. Reason 1 starts adult PIN verification, whose outcome
        // arrives at pinVerificationListener. Reasons 4, 2 and 3 go to the matching
        // device-registration handler, with playerActionListener deciding afterwards whether
        // playback resumes. Reason 0 shows the model's own message in an error dialog. Any other
        // reason does nothing.
        @Override
        public void onPlayerInterrupted(final ICastPlayerInterruptionModel interruptionModel) {
            switch (interruptionModel.getReason()) {
                case 1:
                    PinHelper.handleAdultVerification(BaseActivity.this, pinVerificationListener);
                    break;
                case 4:
                    myDevicesHelper.getValue()
                            .handleDeviceUnregisteredDeviceLimitReached(BaseActivity.this,
                                    playerActionListener, false);
                    break;
                case 2:
                    myDevicesHelper.getValue()
                            .handleDeviceUnregistered(BaseActivity.this, playerActionListener,
                                    false);
                    break;
                case 3:
                    myDevicesHelper.getValue()
                            .handleDeviceUnregisteredActionLimitReached(BaseActivity.this,
                                    playerActionListener);
                    break;
                case 0:
                    DialogHelper.showCompanionErrorDialog(BaseActivity.this,
                            interruptionModel.getMessage(), null);
                    break;
                default:
                    //Do nothing
            }
        }

        @Override
        public final void onPlayerVolumeUpdated() {
         // Stub implementation
        }

        @Override
        public void onPlayerWarning(final String message) {
            BaseActivityNotifications.showPlayerWarningNotification(BaseActivity.this, message);
        }

    };

    /**
     * Session events are forwarded to the connecting, connected, disconnected and
     * connection-failed hooks. A failed connection additionally shows an error dialog after its
     * hook has run.
     */
    private final ICompanionDeviceSessionListener companionSessionListener = new ICompanionDeviceSessionListener() {
        @Override
        public final void onConnecting(final ICompanionDeviceModel castDevice) {
            onCompanionDeviceConnecting(castDevice);
        }

        @Override
        public final void onConnected(final ICompanionDeviceModel castDevice) {
            onCompanionDeviceConnected(castDevice);
        }

        @Override
        public final void onDisconnected(final ICompanionDeviceModel castDevice) {
            onCompanionDeviceDisconnected(castDevice);
        }

        @Override
        public final void onConnectionFailed(final ICompanionDeviceModel castDevice, final int errorCode) {
            onCompanionDeviceConnectionFailed(castDevice, errorCode);
            // Error 2005 shows a dedicated message only when the mini bar is bound and reads as
            // VISIBLE at this point, and closing that dialog replays onDisconnected for the same
            // device. Every other case uses the generic message with the code formatted as text;
            // for example, error 2010 is shown as "2010".
            if (errorCode == 2005 && companionDeviceView != null
                    && companionDeviceView.getVisibility() == View.VISIBLE) {
                DialogHelper.showCompanionErrorDialog(BaseActivity.this,
                        getString(R.string.CHROMECAST_ERROR_OOPS_ON_TV),
                        v -> onDisconnected(castDevice));
            } else {
                DialogHelper.showCompanionErrorDialog(BaseActivity.this,
                        getString(R.string.COMPANION_DEVICE_CHROMECAST_ERROR_MESSAGE_WITH_CODE,
                                String.valueOf( errorCode)), null);
            }
        }
    };

    /**
     * A local (in-process) receiver, registered through registerReminderReceiver in both onCreate
     * and onResume and unregistered in onPause. Only the show-reminder action triggers a dialog.
     */
    private final BroadcastReceiver reminderReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if ("com.ralrevex.orionandroid.ACTION_SHOW_REMINDER".equals(intent.getAction())) {
                ProgramReminderHelper.showDialog(intent, BaseActivity.this);
            }
        }
    };
    /**
     * Handles the PIN result requested for interruption reason 1. Action 1 resumes playback on the
     * companion by sending player action 0. Action 3 suspends the companion and shows the locked
     * dialog with the model's lock time, passing this listener along. Every other action just
     * suspends.
     */
    private final NorvaRenVerificationFragment.IPinVerificationListener pinVerificationListener = new NorvaRenVerificationFragment.IPinVerificationListener() {
        @Override
        public final void onPinAction(final PinVerificationModel model) {
            switch (model.getPinAction()) {
                case 1:
                    companionDeviceController.sendPlayerAction(0);
                    break;
                case 3:
                    companionDeviceController.suspend();
                    DialogHelper.showPinLockedDialog(BaseActivity.this, this, model.getLockTime());
                    break;
                default:
                    companionDeviceController.suspend();
                    break;
            }

        }
    };
    /**
     * Raw ISuccess, so the payload arrives as Object and is cast to Integer. Only the value 2
     * resumes playback with sendPlayerAction(0); null or any other value suspends the companion.
     * For example, 2 resumes, while 1 or null suspends.
     */
    private final ISuccess<Integer> playerActionListener = new ISuccess() {
        @Override
        public final void success(final Object data) {
            final Integer value = (Integer) data;
            if (value != null && value == 2) {
                companionDeviceController.sendPlayerAction(0);
            } else {
                companionDeviceController.suspend();
            }
        }
    };

    /**
     * Assigned on the UI thread by showOutageDialog and read by onOutageInactive to decide whether
     * there is anything to cancel.
     */
    private ICustomAlertDialog outageDialog;

    /**
     * Created on the first resume with offline viewing enabled and reused afterwards, so onPause
     * can unsubscribe the same instance that onResume subscribed.
     */
    private IDownloadErrorListener downloadErrorListener;

    /**
     * Created on demand by getNotificationManager and cleared in onDestroy.
     */
    private INotificationManager notificationManager;

    /**
     * Bound on demand by updateMinicompanionBar from R.id.mini_companion. It stays null when the
     * layout has no such view or that method was never called, which is why every companion hook
     * checks it first.
     */
    private MiniCompanionDeviceView companionDeviceView;

    /**
     * Re-fetched on every onResume. The popup, click handling and mini-bar listeners read this
     * field at call time, so they use the most recently fetched controller.
     */
    private ICompanionDeviceController companionDeviceController;

    /**
     * Created at the very start of onCreate and removed in onDestroy. onDestroy checks it for null
     * before removing it.
     */
    private BoxChangeListener boxProviderObserver;
    /**
     * Created on demand in onResume when offline viewing is enabled, and unregistered in onPause
     * only if it exists.
     */
    private BroadcastReceiver offlineStorageReceiver;
    /**
     * Holds the last popup shown by onRemoteControlButtonClicked; onItemClick dismisses it after
     * handling a selection.
     */
    private HznPopupMenu popupMenu;
    /**
     * Built in onCreate from getNotificationManager() and used by the LDVR success and error
     * callbacks.
     */
    private LdvrNotificationController ldvrNotificationController;
    private BackOfficeObserverSupport backOfficeSupport;

    public BaseActivity() {
        super(0);
    }

    /**
     * Gives the fragment in R.id.content the first chance to handle Back. The event is consumed
     * only if that fragment implements IOnBackPressedListener and returns true; a null or
     * non-listener fragment falls through to the default behaviour.
     */
    @Override
    public void onBackPressed() {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);

        if (fragment instanceof IOnBackPressedListener && ((IOnBackPressedListener) fragment).onBackButtonPressed()) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * For request 101 ending with a non-OK result and a data intent, the serialized "EXCEPTION"
     * extra is examined. Code 50001 is the same code PlayerActivity is closed with in
     * onActiveProfileDeleted, so the calling screen then shows the profile-deleted dialog. Any
     * other code, a missing extra, or an OK result is ignored.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101 && resultCode != RESULT_OK
                && data != null) {
            final PlaybackException exception = (PlaybackException) data.getSerializableExtra("EXCEPTION");

            if (exception != null && exception.getCode() == 50001) {
                showProfileDeletedDialog();
            }
        }
    }

    /**
     * Creates the manager on first call and registers it as a lifecycle observer once. Because
     * onDestroy nulls the field, a later call creates and registers a fresh instance.
     */
    @Override
    public INotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = INotificationManager.Impl.create(this);
            getLifecycle().addObserver(notificationManager);
        }
        return notificationManager;
    }

    /**
     * Only top-level fragments of the support fragment manager are visited. Nested child fragments
     * are refreshed only if their parent passes the call on.
     */
    @Override
    public void forceRefresh() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IForceRefreshable) {
                ((IForceRefreshable) fragment).forceRefresh();
            }
        }
    }

    /**
     * Order matters here. Tracker context, forced locale and orientation are applied before
     * super.onCreate, so the superclass starts with them in place. The notification controller is
     * created via getNotificationManager, which also attaches that manager to this lifecycle.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {

        boxProviderObserver = new BoxChangeListener();

        ILgiTracker.Impl.get().getConfiguration().setContext(getApplicationContext());
        LocaleHelper.forceLocale(this, bulkListingManager, errorCallHandler, cacheHelper.getValue());
        setupOrientation();
        super.onCreate(savedInstanceState);
        // Also called again in onResume. The helper unregisters before registering, so the
        // repeated call does not stack registrations.
        registerReminderReceiver();
        SystemUIUtils.initializeDefaultStatusBarColor(ContextCompat.getColor(this, R.color.Darkness));
        IBoxProvider.Impl.get().addObserver(boxProviderObserver);
        ldvrNotificationController = new LdvrNotificationController(getNotificationManager());
        backOfficeSupport = new BackOfficeObserverSupport(this, getLifecycle(), this);
    }

    /**
     * Overridable hook that runs before super.onCreate; the default delegates to the global
     * config.
     */
    protected void setupOrientation() {
        HorizonConfig.getInstance().setupOrientation(this);
    }

    /**
     * Mirrors onPause: every receiver, listener and subscription added here is removed there.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Lifecycle data is collected only outside debug builds, while onPause stops collection
        // unconditionally.
        if (!HorizonConfig.getInstance().isDebug()) {
            ILgiTracker.Impl.get().startCollectLifecycleData(this);
        }
        final HorizonConfig horizonConfig = HorizonConfig.getInstance();
        // CQ layouts reload only when the app has just been restored and the first config is in
        // use. The restore flag is cleared right after whether or not loading ran, so this happens
        // at most once per restore.
        if (horizonConfig.isReadyForActionAfterRestoring() && horizonConfig.isFirstConfigUsed()) {
            CqConfigurationsManager.loadCq5WithLayoutsCq(this);
        }
        horizonConfig.setReadyForActionAfterRestoring(false);

        // Forces the options menu to be rebuilt on every resume, so items can reflect changes that
        // happened while the screen was in the background.
        invalidateOptionsMenu();
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralrevex.orionandroid.ACTION_SHOW_OUTAGE_DIALOG");
        filter.addAction("com.ralrevex.orionandroid.ACTION_CHECK_OUTAGE");
        filter.addAction("com.ralrevex.orionandroid.ACTION_CLOSE_OUTAGE_DIALOG");
        filter.addAction("com.ralrevex.orionandroid.ACTION_SHOW_MICROSERVICES_NOT_AVAILABLE_DIALOG");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of the outage receiver. Each
        // registration here is paired with the unregisterReceiver call in onPause.
        registerReceiver(outageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        registerReminderReceiver();
        final IntentFilter optInResultFilter = new IntentFilter();
        optInResultFilter.addAction("intent_sko_result");
        // Uses the in-process LocalBroadcastManager, unlike the outage receiver, which goes
        // through the activity's registerReceiver.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(optInResultReceiver, optInResultFilter);

        // The LDVR listener is added only when the "ldvr" permission is held; onPause runs the
        // same check before removing it.
        if (IPermissionManager.Impl.get().hasPermissions("ldvr")) {
            ILdvrActionManager.Impl.get().addListener(this);
        }

        // Offline work is skipped entirely when offline viewing is disabled. Otherwise the storage
        // receiver, the offline manager, the download-error subscription and the download bar are
        // all resumed together.
        if (horizonConfig.isOfflineViewingEnabled()) {
            if (offlineStorageReceiver == null) {
                offlineStorageReceiver = new OfflineInsufficientStorageReceiver(this);
            }

            registerReceiver(offlineStorageReceiver, OfflineInsufficientStorageReceiver.buildFilter());
            final IOfflineManager offlineManager = IOfflineManager.Impl.get();
            offlineManager.onResume();
            final IOfflineAssetProvider offlineAssetProvider = offlineManager.getAssetProvider();

            // The asset provider may be null, in which case no download-error listener is
            // subscribed.
            if (offlineAssetProvider != null) {
                if (this.downloadErrorListener == null) {
                    this.downloadErrorListener = new DownloadErrorListener(this);
                }

                offlineAssetProvider.subscribeDownloadErrorListener(this.downloadErrorListener);
            }

            IDownloadBarController.Impl.get().onResume();
        }

        // Subscribes the profile listener before resuming update processing, so updates processed
        // after resuming reach this activity; onPause reverses both steps.
        activeTeltaRelHolder.getValue().subscribe(profileUpdatedListener);
        activeTeltaRelHolder.getValue().resumeProfileUpdateProcessing();
        // The controller is fetched again on each resume and both companion listeners are attached
        // to it; onPause detaches them from the same field.
        companionDeviceController = ICompanionDeviceController.Impl.get();
        companionDeviceController.addPlayerSubscriber(companionPlayerListener);
        companionDeviceController.addSessionSubscriber(companionSessionListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Companion listeners are detached first, so no companion callback reaches this activity
        // once it is paused.
        companionDeviceController.removePlayerSubscriber(companionPlayerListener);
        companionDeviceController.removeSessionListener(companionSessionListener);
        try {
            unregisterReceiver(outageReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(reminderReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(optInResultReceiver);

            if (offlineStorageReceiver != null) {
                unregisterReceiver(offlineStorageReceiver);
            }

        } catch (Exception e) {
            // a receiver that is not registered throws here
        }
        // Unsubscribes the download-error listener only when both the provider and the listener
        // exist, then pauses the offline manager. This mirrors the offline block in onResume.
        final HorizonConfig config = HorizonConfig.getInstance();
        if (config.isOfflineViewingEnabled()) {
            final IOfflineManager offlineManager = IOfflineManager.Impl.get();
            final IOfflineAssetProvider offlineAssetProvider = offlineManager.getAssetProvider();
            if (offlineAssetProvider != null) {
                if (downloadErrorListener != null) {
                    offlineAssetProvider.unSubscribeDownloadListener(downloadErrorListener);
                }
            }
            offlineManager.onPause();
        }
        if (IPermissionManager.Impl.get().hasPermissions("ldvr")) {
            ILdvrActionManager.Impl.get().removeListener(this);
        }
        ILgiTracker.Impl.get().stopCollectLifecycleData();
        // Unsubscribes the profile listener and pauses profile update processing, reversing the
        // two calls made in onResume.
        activeTeltaRelHolder.getValue().unsubscribe(profileUpdatedListener);
        activeTeltaRelHolder.getValue().pauseProfileUpdateProcessing();
    }

    /**
     * Clears dialog bookkeeping, hides any reminder dialog, records the page for tracking, removes
     * the box observer and drops the notification manager reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DialogHelper.clearDialogStatuses();
        ProgramReminderHelper.hideReminderDialog();
        CurrentPage.get().trackPreviousPage();

        final IBoxProvider boxProvider = IBoxProvider.Impl.get();
        if (boxProviderObserver != null) {
            boxProvider.removeObserver(boxProviderObserver);
        }
        notificationManager = null;
    }

    /**
     * Re-applies the forced locale, because a new Configuration can carry a different locale from
     * the one forced in onCreate.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleHelper.forceLocale(this, bulkListingManager, errorCallHandler, cacheHelper.getValue());
    }

    /**
     * Asks the outage service for the current state. Active shows the outage dialog. Inactive
     * calls onOutageInactive(false), which in this class leaves any open dialog untouched.
     */
    protected void checkOutage(final boolean isChecking) {
        IOutage.Impl.get().checkOutage(isChecking, new IOutage.ISuccessOutageCallback() {
            @Override
            public final void onActive() {
                onOutageActive();
            }

            @Override
            public final void onInactive() {
                onOutageInactive(false);
            }
        });
    }

    /**
     * Overridable hook; the default shows the outage dialog.
     */
    protected void onOutageActive() {
        showOutageDialog();
    }

    /**
     * Shows a no-service dialog that cannot be cancelled. Its OK button restarts the app with a
     * cleared task stack, using the injected reset, cache and profile helpers. The dialog is not
     * shown if the activity is finishing.
     */
    protected void onMicroServicesUnavailable() {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog dialog = dialogManager.getCustomAlertDialog(this);
        dialog.setPositiveButton(R.string.BUTTON_OK, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginHelper.restartAppClearStack(BaseActivity.this, true, dbFactoryReset, cacheHelper.getValue(), activeTeltaRelHolder.getValue());
            }
        });
        dialog.setCancelableDialog(false);
        dialog.setTitleText(R.string.GENERAL_NO_SERVICE_HEADER);
        dialog.setMessage(getString(R.string.GENERAL_NO_SERVICE_ERROR));
        if (!isFinishing()) {
            dialogManager.showAlertDialog(dialog);
        }

    }

    /**
     * Acts only when the flag is true and an outage dialog is currently showing. The cancel is
     * posted with runOnUiThread, so it runs on the UI thread whatever thread calls this method.
     */
    protected void onOutageInactive(final boolean withMicroServicesInactive) {
        if (withMicroServicesInactive) {
            if (outageDialog != null && outageDialog.isShowingDialog()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        outageDialog.cancelDialog();
                    }
                });
            }
        }
    }

    /**
     * Builds the dialog on the UI thread and stores it in outageDialog so it can be cancelled
     * later. When the dialog closes, normal builds finish this activity. In test-lab or
     * pre-production configurations the activity stays open and onOutageInactive(false) is called
     * instead, which subclasses can override.
     */
    public void showOutageDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                outageDialog = DialogHelper.showOutageDialog(BaseActivity.this,
                        new DialogHelper.IDialogClosed() {
                            @Override
                            public final void onDialogClosed() {
                                final IConfiguration config = IConfiguration.Impl.get();
                                if (!config.isTestLab() && !config.isPreProduction()) {
                                    finish();
                                } else {
                                    onOutageInactive(false);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Unregisters before registering, so calling this from both onCreate and onResume leaves
     * exactly one registration of reminderReceiver.
     */
    private void registerReminderReceiver() {
        final IntentFilter reminderFilter = new IntentFilter();
        reminderFilter.addAction("com.ralrevex.orionandroid.ACTION_SHOW_REMINDER");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(reminderReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(reminderReceiver, reminderFilter);
    }

    /**
     * Delegates to the global config; the same check chooses the tablet settings fragment in
     * showSettingsFragment.
     */
    protected boolean isLarge() {
        return HorizonConfig.getInstance().isLarge();
    }

    /**
     * Builds the popup entries as pairs of item and key, and records every selectable device in
     * remoteDevices under its key. A connected "Mediabox" gives two entries: the device itself and
     * a disconnect action keyed "action_disconnect". Otherwise, EOS and then HZN sections are
     * added for whichever box kinds exist, with null-keyed headers. For example, two HZN boxes
     * with one unavailable yield four entries: header, two devices and the help entry.
     */
    protected List<Pair<DevicesPopupItem, String>> getListForPopupMenu() {
        final List<Pair<DevicesPopupItem, String>> itemsList = new ArrayList<>();
        final ICompanionDeviceModel castDevice = companionDeviceController.getConnectedDevice();
        // Only a connected device of type "Mediabox" takes this branch; any other connected type
        // falls through to the box-provider list.
        if (castDevice != null && castDevice.getDeviceType().equals("Mediabox")) {
            final DevicesPopupItem companionDevice = new DevicesPopupItem(1
                    , castDevice.getDeviceName(), castDevice.getDeviceIcon(), true);
            final DevicesPopupItem disconnectButton = new DevicesPopupItem(3
                    , getResources()
                    .getString(R.string.COMPANION_DEVICE_BOX_DISCONNECT), 0, false);
            final String companionDeviceModelId = castDevice.getId();
            itemsList.add(new Pair<>(companionDevice, companionDeviceModelId));
            itemsList.add(new Pair<>(disconnectButton, "action_disconnect"));
            remoteDevices.put(companionDeviceModelId
                    , new RemoteDeviceModel(companionDeviceModelId, "Mediabox"
                    , castDevice.getDeviceName(), "", null, false, true, false, null));
        } else {
            final IBoxProvider iBoxProvider = IBoxProvider.Impl.get();
            if (iBoxProvider.hasBox(0, "EOS")) {
                String headerText = getResources().getString(R.string.CAST_DIALOG_CONNECT_TITLE);
                // The cast to Activity allows the instanceof test against PlayerActivity; inside
                // the player the header uses the watch-on wording.
                if ((Activity) this instanceof PlayerActivity) {
                    headerText = getResources().getString(R.string.PUSH_TO_TV_DIALOG_TITLE_WATCH_ON);
                }
                final DevicesPopupItem connectToDeviceTitle = new DevicesPopupItem(1
                        , headerText, 0, false);
                itemsList.add(new Pair<>(connectToDeviceTitle, null));
                final List<RemoteDeviceModel> devices = iBoxProvider
                        .getBoxes(0, 1, "EOS");
                for (final RemoteDeviceModel deviceModel : devices) {
                    // Device entries use type 0 and take their enabled state from availability,
                    // which onItemClick checks before acting.
                    final DevicesPopupItem item = new DevicesPopupItem(0
                            , deviceModel.getName()
                            , R.drawable.ic_general_remote_control_with_tint
                            , deviceModel.isAvailable());
                    itemsList.add(new Pair<>(item, deviceModel.getId()));
                    remoteDevices.put(deviceModel.getId(), deviceModel);
                }
            }
            if (iBoxProvider.hasBox(0, "HZN")) {
                final DevicesPopupItem companionDevicesTitle = new DevicesPopupItem(1
                        , getResources().getString(R.string.CAST_DIALOG_REMOTE_CONTROL_TITLE)
                        , 0, false);
                itemsList.add(new Pair<>(companionDevicesTitle, null));
                final List<RemoteDeviceModel> devices = iBoxProvider
                        .getBoxes(0, 1, "HZN");
                boolean isNeedHelpButtonToShow = false;
                for (final RemoteDeviceModel deviceModel : devices) {
                    final DevicesPopupItem item = new DevicesPopupItem(0
                            , deviceModel.getName()
                            , R.drawable.ic_general_remote_control_with_tint
                            , deviceModel.isAvailable());
                    itemsList.add(new Pair<>(item, deviceModel.getId()));
                    remoteDevices.put(deviceModel.getId(), deviceModel);
                    // A single unavailable HZN box is enough to append the help entry keyed
                    // "action_help" after the devices.
                    if (!deviceModel.isAvailable()) {
                        isNeedHelpButtonToShow = true;
                    }
                }
                if (isNeedHelpButtonToShow) {
                    final DevicesPopupItem companionDevicesHelp = new DevicesPopupItem(3
                            , getResources()
                            .getString(R.string.CAST_DIALOG_REMOTE_CONTROL_NEED_HELP)
                            , 0, true);
                    itemsList.add(new Pair<>(companionDevicesHelp, "action_help"));
                }
            }
        }
        return itemsList;
    }

    /**
     * True only when at least one EOS or HZN box exists, the device has a network connection and
     * the user is logged in. All three conditions are required.
     */
    protected boolean isNeedToShowRemoteControlButton() {
        IBoxProvider iBoxProvider = IBoxProvider.Impl.get();
        boolean isHasEosBoxes = iBoxProvider.hasBox(0, "EOS");
        boolean isHasHznBoxes = iBoxProvider.hasBox(0, "HZN");
        return (isHasEosBoxes || isHasHznBoxes) && NetworkTypeUtils.isConnected(this) && HorizonConfig.getInstance().isLoggedIn();
    }

    /**
     * Rebuilds the entry list on every click, which also refreshes remoteDevices. The popup is
     * anchored to the view with a vertical offset of its top plus height; for example, top 40 and
     * height 56 give 96.
     */
    protected void onRemoteControlButtonClicked(final View view) {
        HznPopupListView<DevicesPopupItem> listView = new HznPopupListView<>(this);
        listView.setItems(getListForPopupMenu(), 3);
        listView.setSelected(-1);
        listView.setOnItemClickListener(this);
        popupMenu = new HznPopupMenu(this, listView);
        popupMenu.show(view, 0, view.getTop() + view.getHeight());
    }

    /**
     * Dispatches on the key paired with the clicked entry. "action_help" opens a dialog whose
     * positive button goes to device settings. "action_disconnect" asks for confirmation, where
     * positive calls watchOnDevice and negative calls disconnect. Any other key is treated as a
     * device id from remoteDevices.
     */
    @Override
    public void onItemClick(DevicesPopupItem item, String device) {
        if ("action_help".equals(device)) {
            IDialogManager.Impl.get().showDialog(0
                    , getSupportFragmentManager(), null, new DialogListenerAdapter() {
                        @Override
                        public final void onDialogPositiveClick(final Bundle args) {
                            ActivityUtils.openDeviceSettings(BaseActivity.this);
                        }
                    });
        } else if ("action_disconnect".equals(device)) {
            DialogHelper.showCompanionDisconnectConfirmationDialog(this,
                    companionDeviceController.getConnectedDevice()
                    .getDeviceName(), new DialogHelper.IDialogClickListener() {
                        @Override
                        public void onPositiveClick() {
                            companionDeviceController.watchOnDevice();
                        }

                        @Override
                        public void onNegativeClick() {
                            companionDeviceController.disconnect();
                        }
            });
        } else {
            // Headers (type 1) and disabled devices return here before the dismiss at the end, so
            // the popup stays open after such a click.
            if (item.getType() != 0 || !item.isEnabled()) {
                return;
            }
            final RemoteDeviceModel model = remoteDevices.get(device);
            // HZN boxes open the remote-control screen. Other types are connected through the
            // companion controller, and CompanionActivity opens only if the controller reports
            // connected right away and the subclass allows it.
            if (model.getType().equals(BoxType.HZN.name())) {
                RemoteActivity.start(this, model);
            } else {
                companionDeviceController.connect(model.getId(), model.getType());
                if (companionDeviceController.isConnected() && isNeedShowCompanionOnConnect()) {
                    CompanionActivity.start(this);
                }
            }
        }
        popupMenu.dismiss();
    }

    /**
     * Tablets get the tablet fragment with the offline flag, while phones get the phone fragment,
     * which takes no offline flag. Either one is added to R.id.content with a back-stack entry.
     */
    public void showSettingsFragment(SettingsItem settingsItem, boolean isOfflineMode) {
        CommonSettingsFragment fragment = HorizonConfig.getInstance().isLarge()
                ? TabletSettingsFragment.newInstance(settingsItem, isOfflineMode)
                : PhoneSettingsFragment.newInstance(settingsItem);
        FragmentManagerExtension.addFragmentWithBackStackTag(getSupportFragmentManager(), R.id.content, fragment, null);
    }

    /**
     * LDVR action results and errors are shown through the notification controller created in
     * onCreate; pending-state changes are ignored.
     */
    @Override
    public void onSuccess(@NotNull LdvrActionResult result) {
        ldvrNotificationController.showResultMessage(result, this);
    }

    @Override
    public void onError(@NotNull LdvrActionError result) {
        ldvrNotificationController.showErrorMessage(result, this);
    }

    @Override
    public void onPendingStateChanged(@NotNull String playableAssetId, boolean newState) {
        // nothing to do here
    }

    @Override
    public void onBackOfficeChanged() {
        // nothing to do here
    }

    /**
     * Delegates to the support object created in onCreate, so this must not be called before
     * onCreate.
     */
    public boolean isBackOfficeChanged() {
        return backOfficeSupport.isBackOfficeChanged();
    }

    /**
     * Does nothing when no mini bar is bound. Otherwise it shows the bar and opens
     * CompanionActivity.
     */
    protected void onCompanionDevicePlayerReady() {
        if (companionDeviceView == null) {
            return;
        }
        companionDeviceView.makeVisible();
        CompanionActivity.start(this);
    }

    /**
     * Metadata is applied on the UI thread, because player callbacks may arrive on other threads.
     */
    protected void onCompanionDeviceDetailsUpdated(final CompanionPlayerMetadata metadata) {
        if (companionDeviceView == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                companionDeviceView.onCastPlayerDetailsUpdated(metadata);
            }

        });
    }

    /**
     * A new initializer is built for each update and fills the bar's more-actions view on the UI
     * thread.
     */
    protected void onCompanionDeviceActionsUpdated(final ICompanionActionsDetails actions) {
        if (companionDeviceView == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                final CompanionActionsInitializer actionsInitializer = new CompanionActionsInitializer(actions);
                actionsInitializer.initializeView(BaseActivity.this, companionDeviceView.getMoreActionsView());
            }

        });
    }

    protected void onCompanionDevicePlayerBufferingStarted() {
        if (companionDeviceView == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                companionDeviceView.onCastPlayerBufferingStarted();
            }

        });
    }

    protected void onCompanionDevicePlayerBufferingEnded() {
        if (companionDeviceView == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                companionDeviceView.onCastPlayerBufferingEnded();
            }

        });
    }

    protected void onCompanionPlayerStatusUpdated(final int status) {
        if (companionDeviceView == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                companionDeviceView.onCastPlayerStatusUpdated(status);
            }

        });
    }

    /**
     * Only keyboard type 1 is handled. The connected device's id is looked up among the known
     * boxes, and the remote keyboard opens only if that box is found, passing its type and an
     * empty initial text.
     */
    protected void onCompanionDeviceInputNeeded(final int keyboardType) {
        if (keyboardType == 1) {
            final String companionBoxId = companionDeviceController.getConnectedDevice().getId();
            final RemoteDeviceModel companionBox =IBoxProvider.Impl.get().getBoxById(companionBoxId);
            if (companionBox != null) {
                RemoteKeyboardActivity.start(this, new RemoteKeyboardParams(companionBox.getType(), false, ""));
            }
        }
    }

    /**
     * The default hook clears the bar's connection state and hides it; the session listener shows
     * the error dialog after this returns.
     */
    protected void onCompanionDeviceConnectionFailed(ICompanionDeviceModel castDevice, int errorCode) {
        if (companionDeviceView == null) {
            return;
        }
        companionDeviceView.onConnectionFailed();
        companionDeviceView.makeInvisible();
    }

    /**
     * Model editor refresh events fire before the null check, so action and episode data update
     * even on screens without a mini bar.
     */
    protected void onCompanionDeviceDisconnected(final ICompanionDeviceModel castDevice) {
        final IModelEditor modelEditor = IModelEditor.Impl.get();
        modelEditor.onActionEvent("ACTION_UPDATE_ACTIONS");
        modelEditor.onActionEvent("ACTION_UPDATE_EPISODES");
        if (companionDeviceView == null) {
            return;
        }
        companionDeviceView.makeInvisible();
    }

    /**
     * Sends the same refresh events as disconnect, then pushes the connected device's details into
     * the bar when both the bar and the device are present.
     */
    protected void onCompanionDeviceConnected(final ICompanionDeviceModel castDevice) {
        final IModelEditor modelEditor = IModelEditor.Impl.get();
        modelEditor.onActionEvent("ACTION_UPDATE_ACTIONS");
        modelEditor.onActionEvent("ACTION_UPDATE_EPISODES");
        if (companionDeviceView == null) {
            return;
        }
        if (castDevice != null) {
            companionDeviceView.onCastDeviceDetailsUpdated(castDevice);
        }
    }

    protected void onCompanionDeviceConnecting(final ICompanionDeviceModel castDevice) {
        if (companionDeviceView == null) {
            return;
        }
        if (castDevice != null) {
            companionDeviceView.onCastDeviceDetailsUpdated(castDevice);
        }
    }

    protected void onCompanionPlayerAppInactive() {
        if (companionDeviceView == null) {
            return;
        }
        companionDeviceView.onCastPlayerAppInactive();
    }

    protected void onCompanionPlayerAppActive(@Nullable final ICastPlayerAppsStateModel details) {
        if (companionDeviceView == null) {
            return;
        }
        companionDeviceView.onCastPlayerAppActive(details);
    }


    /**
     * Binds the bar once per activity: a click opens CompanionActivity, and remote and player
     * actions are forwarded to the current controller. The bar is then shown with device details
     * only while a device is connected and playing, and hidden otherwise. Finally it requests the
     * actual player status so later callbacks bring the bar up to date. This needs a non-null
     * controller.
     */
    protected void updateMinicompanionBar() {
        if (companionDeviceView == null) {
            final MiniCompanionDeviceView deviceView = findViewById(R.id.mini_companion);
            if (deviceView == null) {
                return;
            }
            deviceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CompanionActivity.start(BaseActivity.this);
                }
            });
            deviceView.setEventListener(
                    new IBaseCompanionDeviceListener() {
                        @Override
                        public void onRemoteAction(final int action) {
                            companionDeviceController.sendRemoteAction(action);
                        }

                        @Override
                        public void onPlayerAction(final int action) {
                            companionDeviceController.sendPlayerAction(action);
                        }
                    });
            companionDeviceView = deviceView;
        }
        final ICompanionDeviceModel castDevice = companionDeviceController.getConnectedDevice();
        if (castDevice != null && companionDeviceController.isPlaying()) {
            companionDeviceView.makeVisible();
            companionDeviceView.onCastDeviceDetailsUpdated(castDevice);
        } else {
            companionDeviceView.makeInvisible();
        }
        companionDeviceController.requestActualPlayerStatus();
    }

    protected void hideMinicompanionBar() {
        if (companionDeviceView == null) {
            return;
        }
        companionDeviceView.makeInvisible();
    }

    /**
     * Built with the custom UI dialog factory; the dismiss button has no listener and simply
     * closes the dialog.
     */
    private void showProfileDeletedDialog() {
        final IDialogManager dialogManager = IDialogManager.Impl.get();
        final ICustomAlertDialog dialog = ICustomUIAlertDialog.Impl.newInstance(this);
        dialog.setTitleText(R.string.VP_PROFILE_WAS_DELETED_ON_OTHER_DEVICE_TITLE);
        dialog.setMessage(R.string.VP_PROFILE_WAS_DELETED_ON_OTHER_DEVICE_MESSAGE);
        dialog.setNegativeButton(R.string.ACCESSIBILITY_DISMISS_BUTTON, null);
        dialogManager.showAlertDialog(dialog);
    }

    /**
     * Both PIN dialogs share PinHelper and differ only in the PinType passed: parental here, adult
     * below.
     */
    @Override
    public void showNorvaRenDialog(NorvaRenVerificationFragment.IPinVerificationListener listener) {
        PinHelper.showPinDialog(this, listener, PinType.PARENTAL);
    }

    @Override
    public void showAdultPinDialog(NorvaRenVerificationFragment.IPinVerificationListener listener) {
        PinHelper.showPinDialog(this, listener, PinType.ADULT);
    }

    /**
     * Defaults to true; subclasses can return false so that connecting from the popup does not
     * open CompanionActivity.
     */
    public boolean isNeedShowCompanionOnConnect() {
        return true;
    }

    /**
     * Each callback posts its work to the UI thread, because profile events may be delivered from
     * other threads.
     */
    final class ActiveProfileListener extends EmptyActiveProfileUpdatedListener {

        @Override
        public void onProfileUpdated(@Nullable final IRalriTecModel ralriTecModel) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The stored CQ5 language is compared case-insensitively with the profile's
                    // app language. For example, "en" against "EN" is equal and shows nothing,
                    // while "en" against "nl" shows the profile-changed notification. A null
                    // profile or null settings shows nothing, and a null app language compares
                    // unequal.
                    final String lastSelectedLanguage = HorizonConfig.getInstance().getCQ5Language();
                    if (ralriTecModel != null
                            && ralriTecModel.getProfileSettings() != null
                            && !lastSelectedLanguage.equalsIgnoreCase(ralriTecModel.getProfileSettings().getAppLanguage())) {
                        BaseActivityNotifications.showProfileChangedNotification(BaseActivity.this);
                    }
                }
            });

        }

        @Override
        public void onActiveProfileDeleted(final IRalriTecModel ralriTecModel) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Inside the player, the screen closes with code 50001, which the caller's
                    // onActivityResult turns into the profile-deleted dialog; every other screen
                    // shows that dialog directly.
                    if ((Activity) BaseActivity.this instanceof PlayerActivity) {
                        ((PlayerActivity) (Activity) BaseActivity.this).close(new InternalPlaybackException(50001));
                    } else {
                        showProfileDeletedDialog();
                    }
                }
            });
        }

        @Override
        public void onProfileChanged(final @Nullable IRalriTecModel model) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only a LaneFragment in R.id.content is refreshed, and only its
                    // "my_most_watched" lane.
                    final Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.content);

                    if (contentFragment instanceof LaneFragment) {
                        ((LaneFragment)contentFragment).updateLane("my_most_watched");
                    }
                }
            });
        }
    }

    /**
     * Observer added to the box provider in onCreate. On any box change it rebuilds the options
     * menu. If the remote-control page is open and its SELECTED_BOX argument is no longer among
     * the HZN boxes returned by getBoxes(1, 0, "HZN"), it pops the back stack. The contains check
     * relies on RemoteDeviceModel equality.
     */
    final class BoxChangeListener implements ISuccess {
        @Override
        public final void success(final Object data) {
            invalidateOptionsMenu();

            // The remote-control page is found by a tag equal to the REMOTE_REMOTE string
            // resource, so the same string must be used as the tag when that fragment is added.
            final Fragment remoteControlPage = getSupportFragmentManager()
                    .findFragmentByTag(getResources().getString(R.string.REMOTE_REMOTE));

            if (remoteControlPage != null) {
                final Bundle arguments = remoteControlPage.getArguments();

                if (arguments != null && arguments.containsKey("SELECTED_BOX")) {
                    final RemoteDeviceModel selectedBox = (RemoteDeviceModel) arguments.get("SELECTED_BOX");
                    if (!IBoxProvider.Impl.get().getBoxes(1, 0, "HZN").contains(selectedBox)) {
                        getSupportFragmentManager().popBackStack();
                    }
                }
            }
        }

    }

}
