package app.companion4;

import android.content.Intent;
import android.content.IntentSender;
import android.app.AlertDialog;
import android.view.View;

import com.google.android.gms.common.api.Status;

import org.koin.java.KoinJavaComponent;

import app.activity.ActivityAccess;
import app.dvr.recordings.LdvrActionServiceImpl;
import app.navigation.ContainerProvider;
import app.notifications.overlay.ControllerProvider;
import app.notifications.overlay.NotificationController;
import app.notifications.support.NotificationModelList;
import com.ralrevex.orionandroid.notifications.NotificationManager;
import app.cq5.ConfigProvider;
import app.screens.ScreenLauncher;
import app.session5.AccountCapabilities;
import app.settings.SettingsStore;
import kotlin.Lazy;
import kotlin.LazyKt;
import time.ClockService;
import ui.dialog.DialogController;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.activity.PlayerActivity;
import language.LanguageChangeActivity;

import java.util.List;

/**
 * Base of the app's content activities (the home menu chain, offline PIN, sign-in): one of the
 * app's own activities (a MediaItem2 through LanguageChangeActivity, which follows app language
 * changes; callers such as TitleCardCallback cast it to BaseMenuActivity) that shows the given
 * layout and reaches the session, settings and dialog services through Koin.
 */
public abstract class CompanionBaseActivity extends LanguageChangeActivity implements ContainerProvider, ControllerProvider {

    public final Lazy<DialogController> dialogControllerLazy = KoinJavaComponent.inject(DialogController.class);
    public final Lazy<SettingsStore> settingsLazy = KoinJavaComponent.inject(SettingsStore.class);
    public final Lazy<ConfigProvider> configProviderLazy = KoinJavaComponent.inject(ConfigProvider.class);
    public final Lazy<AccountCapabilities> accountCapabilitiesLazy = KoinJavaComponent.inject(AccountCapabilities.class);
    public final Lazy<ScreenLauncher> screenLauncherLazy = KoinJavaComponent.inject(ScreenLauncher.class);
    /** The tablet-mode checker (DeviceTypeResolver): canOpen(context) is the is_tablet_mode check. */
    public final Lazy<ActivityAccess> tabletLazy = KoinJavaComponent.inject(ActivityAccess.class);
    private final Lazy<ClockService> clockServiceLazy = KoinJavaComponent.inject(ClockService.class);
    public final Lazy<CompanionNavigator> companionNavigator = LazyKt.lazy(CompanionNavigator::new);
    public final Lazy<PlaybackQueue> playbackQueue = LazyKt.lazy(() -> PlaybackQueue.INSTANCE);

    /** The screen's in-app notifications its action buttons report to: made on first use, bound to its lifecycle. */
    public NotificationController notificationController;

    public CompanionBaseActivity(int layout) {
        super(layout);
    }

    @Override
    public NotificationController getController() {
        if (notificationController == null) {
            NotificationManager manager = new NotificationManager(this, new NotificationModelList(), context -> {
            });
            getLifecycle().addObserver(manager);
            notificationController = manager;
        }
        return notificationController;
    }

    public final ClockService getClockService() {
        return clockServiceLazy.getValue();
    }

    /**
     * Called when the companion (set-top box remote) is started from this screen; screens that show
     * the companion override it.
     */
    public void onCompanionStart() {
    }

    /**
     * Rebuilds the options menu, so the remote control item follows the companion state.
     */
    public void refreshCompanion() {
        invalidateOptionsMenu();
    }

    /**
     * Playback on the companion device ended: the mini bar goes and the menu follows (a guess; no
     * file holds it).
     */
    public void resetCompanionConnection() {
        setMiniCompanionVisible(false);
        refreshCompanion();
    }

    /** Queues the items for the open player and brings it to the front (guess: no file holds it). */
    public void playInPlayer(List items, PlayerActivity player) {
        playbackQueue.getValue().edit().addAll(items).commit();
        startActivity(new Intent(this, player.getClass()).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }

    /** A Smart Lock request that needs the user's choice (LoginViewModel.statusState) starts its resolution; LoginFragment takes request 13. */
    public void resolveGmsStatus(Status status) {
        if (status != null && status.hasResolution()) {
            try {
                status.startResolutionForResult(this, 13);
            } catch (IntentSender.SendIntentException e) {
                // The resolution can't start; the user signs in by typing the credentials.
            }
        }
    }

    /** The view that holds the screen's content fragments (R.id.content); screens with their own container override it. */
    @Override
    public int getContainerId() {
        return R.id.content;
    }

    /**
     * Shows or hides the mini companion bar (R.id.mini_companion) on layouts that have one; screens
     * pass whether they want it (BaseFragment.needShowMinicompanionBar).
     */
    public void setMiniCompanionVisible(boolean visible) {
        View bar = findViewById(R.id.mini_companion);
        if (bar != null) {
            bar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Asks whether the watched recordings (their ids) go now; yes deletes them after watching. The
     * action (may be null) runs when the dialog closes.
     */
    public void showDeleteAfterWatchingDialog(List<String> recordingIds, Runnable onClose) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.DELETE_RECORDINGS_TITLE)
                .setPositiveButton(R.string.BUTTON_OK, (dialog, which) -> new LdvrActionServiceImpl().deleteAfterWatch(recordingIds).restart())
                .setNegativeButton(R.string.BUTTON_CANCEL, null)
                .setOnDismissListener(dialog -> {
                    if (onClose != null) {
                        onClose.run();
                    }
                })
                .show();
    }
}
