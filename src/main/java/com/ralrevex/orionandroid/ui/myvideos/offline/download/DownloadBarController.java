/*
 * Keeps every subscribed download bar in step with one DownloadState, which is swapped by state
 * events, engine status changes, asset updates and local broadcasts. Background work is handed to
 * task objects run one at a time on a single-thread executor, each given this controller.
 * Rendering is posted to the main thread as updateRunnable, which binds each bar from the state
 * and then shows or hides it. onResume must run first: it creates the offline controller and
 * initBarRunnable and registers the engine and asset listeners, once only.
 */
package com.ralrevex.orionandroid.ui.myvideos.offline.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.ui.myvideos.offline.download.IDownloadBar;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.offline.EngineListener;
import com.ralrevex.orionandroid.offline.IEngineListener;
import com.ralrevex.orionandroid.offline.IOfflineController;
import com.ralrevex.orionandroid.offline.IOfflineEngineController;
import com.ralrevex.orionandroid.offline.IOfflineManager;
import com.ralrevex.orionandroid.offline.model.IAssetModel;
import com.ralrevex.orionandroid.offline.util.OfflineIntentHelper;
import com.ralrevex.orionandroid.viewmodel.offline.IBaseAssetItem;

import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadBarController implements IDownloadBarController
{
    /**
     * Action NewAssetReceiver is registered for; its intent carries the new asset under NEW_ASSET.
     */
    private static final String ACTION_ON_LICENCE_ACQUIRE_STARTED = "com.ralrevex.orionandroid.ACTION_ON_LICENCE_ACQUIRE_STARTED";
    private static final String NEW_ASSET = "NEW_ASSET";

    private final Runnable updateRunnable = new UpdateRunnable();
    private IOfflineController<IAssetModel> offlineController;
    private IOfflineEngineController engineController;
    private InitBarRunnable initBarRunnable;
    private final String percentFormat;
    /**
     * Stays -1 until the engine reports a status; each change is also copied into initBarRunnable
     * so a later initialisation sees the latest value.
     */
    private int engineStatus = -1;
    /**
     * False until onEnabledScreen, so bars cannot be shown before a screen enables them.
     */
    private boolean screenEnabled;
    private boolean swipeInProgress;
    /**
     * Null until initByState or a reset; handleEvent, the engine and asset callbacks and
     * NewAssetReceiver skip their state work while it is null.
     */
    private DownloadState state;

    /**
     * A set, so a bar is held at most once; null may be added, so every loop over it checks for
     * null.
     */
    private final Collection<IDownloadBar> bars = new HashSet<>();

    private final IEngineListener engineListener = new EngineStatusListener();
    /**
     * updateRunnable and initBarRunnable are posted here, so bar rendering and re-initialisation
     * run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread runs status, asset, licence and init tasks strictly in submission order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private boolean customerLoggedIn;

    /**
     * The three receivers are registered in the constructor, so broadcasts arrive even before
     * onResume has set up the offline controller.
     */
    public DownloadBarController(Context context) {
        percentFormat = context.getString(R.string.OV_DOWNLOAD_BAR_TITLE_PERCENT_FORMAT);
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context);
        instance.registerReceiver(new LicenceErrorReceiver(), new IntentFilter("com.ralrevex.orionandroid.offline.ACTION_ON_LICENCE_ERROR_OFFLINE_LICENSE"));
        instance.registerReceiver(new NewAssetReceiver(), new IntentFilter(ACTION_ON_LICENCE_ACQUIRE_STARTED));
        instance.registerReceiver(new LoginStatusReceiver(), new IntentFilter("LOGIN_STATUS_CHANGED"));
    }

    @Override
    public void subscribeDownloadBar(final IDownloadBar downloadBar) {
        // Adding a bar that is already present does nothing; a new bar gets its listeners and a
        // render pass so it shows the current state straight away.
        if (!bars.contains(downloadBar)) {
            bars.add(downloadBar);
            if(downloadBar != null) {
                // A swipe down sets swipeInProgress, which blocks showBarsIfNeeded until the flag
                // is cleared.
                downloadBar.setSwipeListener((IDownloadBar.IOnSwipeBottomListener) () -> swipeInProgress = true);
                downloadBar.setViewDownloadsListener(context -> context.startActivity(OfflineIntentHelper.getShowDownloadsIntent()));
            }
            handler.post(updateRunnable);
        }
    }

    @Override
    public void onResume() {
        // The null check makes setup happen on the first resume only; later resumes do nothing.
        if(offlineController == null) {
            final IOfflineManager offlineManager = IOfflineManager.Impl.get();
            offlineManager.registerOnUserChangedListener(new UserChangeListener());
            offlineController = offlineManager.createOfflineController();
            offlineController.onResume();
            offlineController.subscribe(new AssetUpdateCallback());
            // Created with the status known now, which is -1 if the engine has not reported yet;
            // the engine listener updates it afterwards.
            initBarRunnable = new InitBarRunnable(this, offlineController, engineStatus);
            engineController = offlineManager.getEngineController();
            customerLoggedIn = hasCustomer();
            engineController.addEngineListener(engineListener);
        }
    }

    /**
     * A customer counts as logged in only when a session exists and it has a customer.
     */
    private static boolean hasCustomer() {
        WebSession session = HorizonConfig.getInstance().getSession();
        return session != null && session.getCustomer() != null;
    }

    @Override
    public void unSubscribeDownloadBar(IDownloadBar downloadBar) {
        bars.remove(downloadBar);
    }

    @Override
    public void initByState(DownloadState state) {
        this.state = state;
        scheduleUpdate();
    }

    @Override
    public void handleEvent(DownloadEvent event) {
        // Events are dropped until a state exists; each event replaces the state with whatever the
        // current state returns for it.
        if(this.state != null) {
            this.state = this.state.handle(event);
            if (this.state instanceof CompletedState) {
                // Cancels the 3000 ms re-initialisation that UpdateRunnable may have queued, so a
                // finished download is not re-initialised.
                handler.removeCallbacks(initBarRunnable);
            }
            scheduleUpdate();
        }
    }

    @Override
    public void onError() {
        // Hides the bars directly instead of posting a render pass.
        this.state = new IdleState();
        hideBars();
    }

    @Override
    public void onLocaleChanged() {
        // Rebinds texts from the current state but leaves visibility as it is.
        updateBars(state);
    }

    private void showBarsIfNeeded() {
        // All five must hold. A swipe on a bar sets swipeInProgress, and only an engine status
        // change, a non-progress asset update or a licence error clears it, so a swiped-away bar
        // stays hidden until one of those arrives.
        if (!swipeInProgress
                && customerLoggedIn
                && screenEnabled
                && state != null && !state.isHidden()
                && !bars.isEmpty()) {
            for (IDownloadBar bar : bars) {
                if (bar != null) {
                    bar.show();
                }
            }
        }
    }

    private void scheduleUpdate() {
        // Posting rather than running inline keeps rendering on the main thread whichever thread
        // changed the state.
        handler.post(updateRunnable);
    }

    @Override
    public void onEnabledScreen() {
        screenEnabled = true;
        showBarsIfNeeded();
    }

    @Override
    public void onDisabledScreen() {
        screenEnabled = false;
        hideBars();
    }

    private void hideBars() {
        if (bars.isEmpty()) {
            return;
        }
        for (IDownloadBar bar : bars) {
            if(bar != null) {
                bar.hide();
            }
        }
    }

    private void updateBars(DownloadState state) {
        if (bars.isEmpty() || state == null) {
            return;
        }
        for (IDownloadBar bar : bars) {
            bindBar(bar, state);
        }

    }

    /**
     * When progress is visible, title "Movie" with progress 42 becomes
     * String.format(percentFormat, "Movie", "42"); otherwise the plain title is shown and progress
     * is set to 0.
     */
    private void bindBar(IDownloadBar bar, @NonNull DownloadState state) {
        if(bar == null){
            return;
        }
        bar.setIconResourceId(state.getIconResId());
        String title = state.title;
        int progress = 0;
        if (state.isProgressVisible()) {
            progress = state.getProgress();
            title = String.format(percentFormat, title, String.valueOf(progress));
        }
        bar.setTitle(title);
        bar.setProgress(progress);
        Context context = ContextHolder.get();
        bar.setLinkText(context.getString(R.string.OV_VIEW_DOWNLOADS_ACTION));
        // ProgressState fills its two text args into the state-text string; other states pass only
        // the resource id.
        if (state instanceof ProgressState) {
            bar.setStateText(String.format(context.getString(state.getStateTextResId()), ((ProgressState)state).firstTextArg, ((ProgressState)state).secondTextArg));
        } else {
            bar.setStateTextResId(state.getStateTextResId());
        }

    }

    @Override
    public void resetDownloadBar() {
        this.state = new IdleState();
        scheduleUpdate();
    }

    @NonNull
    @Override
    public String getAppServiceKey() {
        return "app:service:downloadbar_controller";
    }

    final class EngineStatusListener extends EngineListener
    {
        private EngineStatusListener() {
        }

        @Override
        public void onEngineStatusChanged(int status) {
            swipeInProgress = false;
            DownloadState state = DownloadBarController.this.state;
            if(state == null){
                return;
            }
            // && binds tighter than ||, so status 2, 4 or 5 always starts a task, status 1 only
            // while pending, and any status while in ProgressState. For example, status 1 in
            // IdleState starts no task, but the status is still recorded below.
            if(status == 2
                    || status == 5
                    || status == 4
                    || status == 1 && state instanceof PendingState
                    || state instanceof ProgressState) {
                executor.execute(new StatusUpdateTask(DownloadBarController.this, status, offlineController, null, false, null));
            }
            engineStatus = status;
            if(initBarRunnable != null) {
                initBarRunnable.engineStatus = engineStatus;
            }
        }

        @Override
        public void onConnectedToEngine() {
            // The status arrives asynchronously; if onResume has not yet built initBarRunnable, it
            // is built here with that status.
            engineController.getEngineStatus(new ISuccess<Integer>() {
                @Override
                public void success(Integer integer) {
                    engineStatus = integer;
                    if(initBarRunnable != null) {
                        initBarRunnable.engineStatus = engineStatus;
                    }else{
                        initBarRunnable = new InitBarRunnable(DownloadBarController.this, offlineController, engineStatus);
                    }
                    // Reads as state == null || (pending && engineStatus != 0), so initialisation
                    // runs when there is no state yet or a pending state meets a non-zero engine
                    // status.
                    if(state == null || state instanceof PendingState && engineStatus != 0) {
                        executor.execute(initBarRunnable);
                    }
                }
            });
        }
    }

    final class AssetUpdateCallback implements IUpdate
    {
        private AssetUpdateCallback() {
        }

        @Override
        public void onResult(Object args) {
            // The callback is expected to deliver an IAssetModel; any other type throws
            // ClassCastException on this cast.
            IAssetModel model = (IAssetModel) args;
            if(state != null) {
                // Progress-only updates keep a swiped-away bar hidden; any other kind of update
                // lets it show again.
                if(!model.isIncreaseDownloadingPercentage()) {
                    swipeInProgress = false;
                }
                executor.execute(new StatusUpdateTask(DownloadBarController.this, engineStatus, offlineController, model.getDeletedAssets(), model.isRemovingHappendByUser(), model.getExpiredAsset()));
            }
        }

        /**
         * A failed asset subscription drops to IdleState and hides bars at once, like onError.
         */
        @Override
        public void onError(Throwable throwable) {
            state = new IdleState();
            hideBars();
        }
    }

    final class NewAssetReceiver extends BroadcastReceiver
    {
        private NewAssetReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if(state == null){
                return;
            }
            IBaseAssetItem newAsset = intent.getParcelableExtra(NEW_ASSET);
            // Broadcasts without a NEW_ASSET extra are ignored.
            if(newAsset != null) {
                executor.execute(new AddAssetTask(DownloadBarController.this, newAsset, engineStatus));
            }
        }
    }

    final class LoginStatusReceiver extends BroadcastReceiver
    {
        private LoginStatusReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Login status is read again from the session; logging in posts a re-initialisation,
            // and logging out posts a render pass that hides bars because customerLoggedIn is now
            // false.
            customerLoggedIn = hasCustomer();
            if (customerLoggedIn) {
                handler.post(initBarRunnable);
            } else {
                handler.post(updateRunnable);
            }
        }
    }

    final class LicenceErrorReceiver extends BroadcastReceiver
    {
        private LicenceErrorReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast reaching this receiver clears the swipe flag; only the offline-licence
            // error action starts a task, with the asset id and title from its extras.
            swipeInProgress = false;
            if("com.ralrevex.orionandroid.offline.ACTION_ON_LICENCE_ERROR_OFFLINE_LICENSE".equals(intent.getAction())) {
                String assetId = intent.getStringExtra("ASSET_ID");
                String assetTitle = intent.getStringExtra("ASSET_TITLE");
                executor.execute(new LicenceErrorTask(DownloadBarController.this, assetId, assetTitle));
            }
        }
    }

    @UiThread
    final class UpdateRunnable implements Runnable {

        private UpdateRunnable() {
        }

        @Override
        public void run() {
            // The state is read once so the checks and the binding use the same object even if the
            // field changes meanwhile.
            final DownloadState downloadState = state;
            if (downloadState == null || downloadState.isHidden() || !customerLoggedIn) {
                hideBars();
            } else {
                updateBars(downloadState);
                showBarsIfNeeded();
                // re-run the initialisation shortly while the state keeps asking for it
                if(downloadState.isReinitRequired() && state != null && state.isReinitRequired()) {
                    handler.postDelayed(initBarRunnable, 3000);
                }
            }
        }
    }

    final class UserChangeListener implements IOfflineManager.IOnUserChangeListener {

        private UserChangeListener() {
        }

        @Override
        public void onUserChanged() {
            resetDownloadBar();
        }
    }
}
