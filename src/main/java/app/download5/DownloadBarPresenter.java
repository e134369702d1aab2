/*
 * Runs the download bar. It listens for download progress, asset-list changes and three local
 * broadcasts, turns each into a Runnable on the network executor, and lets those tasks push a new
 * DownloadState back through handleEvent or setState. Each call to handleEvent with a non-null
 * state, and each setState or reset, posts RefreshRunnable to the main-thread handler. That
 * runnable either dismisses all registered views or binds the state's icon, title, progress and
 * texts to them. start must run before asset and status events flow, since it creates the asset
 * repository, the StateResolver and the status listener. onResume and onPause toggle whether views
 * are reset on refresh.
 */
package app.download5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.offline.model.IAssetModel;

import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;

import app.offline2.ContentItem;
import app.downloadbar.DownloadBarView;
import app.offline3.AssetRepository;
import app.offline3.ConnectionListenerStub;
import app.offline3.DownloadTabIntentFactory;
import app.offline3.OfflineDownloadsManager;
import app.offline3.ProgressListener;
import app.offline3.RequestHandler;
import app.task.Subscriber;
import app.session5.SessionState;
import login.LoginResult;
import concurrency.ExecutorProvider;
import callbacks2.ResultListener;

public class DownloadBarPresenter implements DownloadBarContract {

    public final Runnable refreshRunnable = new RefreshRunnable();
    public final Handler handler;
    public final ExecutorService executor;
    /**
     * A set, so a view is held once; null entries are allowed and every loop over it skips them.
     */
    public final Collection<DownloadBarView> views = new HashSet<>();
    public final ProgressListener callback = new DownloadEventListener();
    public final ff0.c_2<OfflineDownloadsManager> downloadManagerProvider = lh0.b_2.B(OfflineDownloadsManager.class, null, null, 6);
    public final ff0.c_2<DownloadTabIntentFactory> storageProvider = lh0.b_2.B(DownloadTabIntentFactory.class, null, null, 6);
    public final String percentFormat;
    public Context context;
    public AssetRepository<IAssetModel> assetObservable;
    /**
     * Starts null; handleEvent, AssetCallback, onProgress and NewAssetReceiver all ignore a null
     * state, so the first value comes from a StateResolver run or a reset.
     */
    public DownloadState state;
    public boolean refreshBlocked;
    public RequestHandler downloadQueue;
    public StateResolver stateUpdater;
    public boolean visible;
    /**
     * Last status code reported by the download queue; -1 until the first report, which makes a
     * StateResolver built with it fall to the default branch and produce idle.
     */
    public int downloadStatus = -1;
    public boolean loggedIn;

    @SuppressWarnings("PMD.OnlyOneReturn")
    public final boolean isLoggedIn() {
        LoginResult loginResult = SessionState.getInstance().getSubscription();
        return loginResult != null && loginResult.profile != null;
    }

    public final void postRefresh() {
        handler.post(refreshRunnable);
    }

    /**
     * Calls reset on every view only when refresh is not blocked, the bar is visible between
     * onResume and onPause, and the state is neither null nor idle.
     */
    public final void refreshViewsIfVisible() {
        if (!refreshBlocked) {
            if (visible && (state != null && !(state instanceof IdleState)) && !views.isEmpty()) {
                for (DownloadBarView view : views) {
                    if (view != null) {
                        view.reset();
                    }
                }
            }
        }
    }

    @Override
    public void refreshState() {
        bindState(state);
    }

    /**
     * Pushes one state into every registered view; with no views or a null state it does nothing.
     */
    public final void bindState(DownloadState state) {
        if (!views.isEmpty() && state != null) {
            for (DownloadBarView view : views) {
                if (view != null) {
                    view.setIconResourceId(state.getStatus());
                    String name = state.getMediaName();
                    int percents = 0;
                    // Pending states show their state code as both title percent and progress; for
                    // example a code of 40 formats percentFormat with the media name and "40" and
                    // sets progress 40, while non-pending states show the bare name and progress
                    // 0.
                    if (state.isPending()) {
                        percents = state.getStateCode();
                        name = String.format(percentFormat, state.getMediaName(), String.valueOf(percents));
                    }
                    view.setTitle(name);
                    view.setProgress(percents);
                    view.setLinkText(context.getString(R.string.OV_VIEW_DOWNLOADS_ACTION));
                    // Multiple-download text is the state's string resource formatted with index
                    // then total, such as 2 and 3; other states set the resource id directly.
                    if (state instanceof MultipleDownloadingState) {
                        view.setStateText(String.format(context.getString(state.getType()), ((MultipleDownloadingState) state).index, ((MultipleDownloadingState) state).total));
                    } else {
                        view.setStateTextResId(state.getType());
                    }
                }
            }
        }
    }

    @Override
    public void start() {
        // Guarded by the repository field, so repeated start calls wire the listeners only once.
        if (assetObservable == null) {
            OfflineDownloadsManager downloadsManager = downloadManagerProvider.getValue();
            downloadsManager.addListener(new LicenseCallback());
            assetObservable = downloadsManager.getAssets();
            assetObservable.addQueueUpdateObserver();
            assetObservable.subscribe(new AssetCallback());
            // The resolver is built with the status known now; later reports update its
            // requestType in place.
            stateUpdater = new StateResolver(downloadsManager.getNetworkChecker(),
                    this, assetObservable, downloadStatus);
            downloadQueue = downloadsManager.getDownloadStatus();
            // Captured here and refreshed only by LoginStatusReceiver; RefreshRunnable dismisses
            // the bar while it is false.
            loggedIn = isLoggedIn();
            downloadQueue.addListener(callback);
        }
    }

    /**
     * Dismisses every registered view; used when the bar should disappear, as on idle, logout,
     * pause or an asset-stream error.
     */
    public final void refreshViews() {
        if (views.isEmpty()) {
            return;
        }
        for (DownloadBarView view : views) {
            if (view != null) {
                view.dismiss();
            }
        }
    }

    @Override
    public void resetStateAsync() {
        // Posts the refresh to the main thread. resetState does the same, so views are never
        // dismissed on the executor in AssetResultTask.
        state = new IdleState();
        postRefresh();
    }

    @Override
    public void resetState() {
        state = new IdleState();
        postRefresh();
    }

    /**
     * Any update from the downloads manager drops the bar back to idle.
     */
    public class LicenseCallback implements OfflineDownloadsManager.DownloadsListener {
        @Override
        public void onUpdate() {
            resetStateAsync();
        }
    }

    @Override
    public void removeView(DownloadBarView view) {
        views.remove(view);
    }

    @Override
    public void onPause() {
        // Dismisses at once; refreshViewsIfVisible will not reset views again until onResume sets
        // visible back.
        visible = false;
        refreshViews();
    }

    @Override
    public void addView(DownloadBarView view) {
        // Duplicate views are ignored, so the listeners are not attached twice.
        if (views.contains(view)) {
            return;
        }
        views.add(view);
        if (view != null) {
            view.setSwipeListener(new ErrorListenerAdapter(this));
            view.setViewDownloadsListener(new AssetListenerAdapter(this));
        }
        // Posts a refresh so a newly added view receives the current state.
        handler.post(refreshRunnable);
    }

    @Override
    public void setState(DownloadState state) {
        this.state = state;
        postRefresh();
    }

    @Override
    public void handleEvent(DownloadBarEvent event) {
        if (state != null) {
            // The current state decides the next one from the event.
            state = state.nextState(event);
            if (state instanceof StartingState) {
                // Cancels any queued resolver run, such as the 3-second retry from RefreshRunnable
                // or a login post, so it cannot replace the starting state through setState.
                handler.removeCallbacks(stateUpdater);
            }
            postRefresh();
        }

    }

    @Override
    public void onResume() {
        visible = true;
        refreshViewsIfVisible();
    }

    public final class AssetCallback implements Subscriber<IAssetModel> {
        @Override
        public void onResult(IAssetModel assetModel) {
            if (state != null) {
                // Refresh is unblocked only for updates that do not merely raise a download
                // percentage.
                if (!assetModel.isIncreaseDownloadingPercentage()) {
                    refreshBlocked = false;
                }
                // Captures the status code and asset details as they are now; the model itself is
                // fetched again inside the task on the executor.
                executor.execute(new AssetResultTask(DownloadBarPresenter.this, downloadStatus, assetObservable,
                        assetModel.getDeletedAssets(), assetModel.isRemovingHappendByUser(),
                        assetModel.getExpiredAsset()));
            }
        }

        @Override
        public void onError(Throwable error) {
            // An asset-stream error sets idle and dismisses the views directly, without posting to
            // the handler.
            state = new IdleState();
            refreshViews();
        }
    }

    public final class DownloadEventListener extends ConnectionListenerStub {
        @Override
        public void onTick() {
            // Asks the queue for fresh statistics; the callback stores the status and keeps the
            // resolver's requestType in step, creating the resolver if none exists yet.
            downloadQueue.doStatisticUpdate(new ResultListener<Integer>() {
                @Override
                public void onResult(Integer result) {
                    downloadStatus = result;
                    if (stateUpdater != null) {
                        stateUpdater.requestType = downloadStatus;
                    } else {
                        stateUpdater = new StateResolver(downloadManagerProvider.getValue().getNetworkChecker(), DownloadBarPresenter.this, assetObservable, downloadStatus);
                    }
                    // Runs the resolver when there is no state yet, or when a download is shown
                    // and the status is not 0; for example status 4 with DownloadingState shown
                    // schedules it, status 0 does not.
                    if (state == null || state instanceof DownloadingState && downloadStatus != 0) {
                        executor.execute(stateUpdater);
                    }
                }
            });
        }

        @Override
        public void onProgress(int type) {
            refreshBlocked = false;
            if (state == null) {
                return;
            }
            // Because && binds tighter than ||, the task is scheduled for status 2, 5 or 4 in any
            // state, for status 1 only while a DownloadingState or subclass is shown, and for any
            // status while MultipleDownloadingState is shown.
            if (type == 2 || type == 5 || type == 4 || type == 1 && state instanceof DownloadingState || state instanceof MultipleDownloadingState) {
                executor.execute(new AssetResultTask(DownloadBarPresenter.this, type, assetObservable, null
                        , false, null));
            }
            // The status is stored after scheduling; the task already carries the type it was
            // built with.
            downloadStatus = type;
            if (stateUpdater != null) {
                stateUpdater.requestType = downloadStatus;
            }
        }
    }

    public final class LicenseErrorReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshBlocked = false;
            // Only the license-error action starts a task; missing id or title extras arrive as
            // null and are passed on unchanged.
            if ("com.ralrevex.orionandroid.offline.ACTION_ON_LICENCE_ERROR_OFFLINE_LICENSE".equals(intent.getAction())) {
                executor.execute(new LicenseErrorTask(DownloadBarPresenter.this
                        , intent.getStringExtra("ASSET_ID")
                        , intent.getStringExtra("ASSET_TITLE")));
            }
        }
    }

    public final class NewAssetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (state == null) {
                return;
            }
            // A missing NEW_ASSET extra schedules nothing; the task records the status code
            // current at broadcast time as its action.
            ContentItem newAsset = intent.getParcelableExtra("NEW_ASSET");
            if (newAsset != null) {
                executor.execute(new StartDownloadTask(DownloadBarPresenter.this, newAsset, downloadStatus));
            }
        }
    }

    public final class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            // Reads the field once so the choice below works on one snapshot even if another
            // thread replaces state meanwhile.
            DownloadState current = state;
            if (current == null || current instanceof IdleState || !loggedIn) {
                refreshViews();
            } else {
                bindState(current);
                refreshViewsIfVisible();
                // Waiting states poll: the resolver is posted to the main thread after 3000 ms
                // only if the live state is still waiting, and each later refresh in that state
                // schedules it again.
                if (current.isWaiting()) {
                    if (state != null && state.isWaiting()) {
                        handler.postDelayed(stateUpdater, 3000);
                    }
                }
            }
        }

    }

    public class LoginStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On login the resolver recomputes the state on the main thread; on logout the refresh
            // dismisses the bar because loggedIn is false.
            loggedIn = isLoggedIn();
            if (loggedIn) {
                handler.post(stateUpdater);
            } else {
                handler.post(refreshRunnable);
            }
        }
    }

    public DownloadBarPresenter(Context context, ExecutorProvider executorProvider) {
        // Refreshes and delayed resolver runs use the main looper, while tasks run on the
        // provider's network executor.
        handler = new Handler(Looper.getMainLooper());
        executor = executorProvider.getNetworkExecutor();
        percentFormat = context.getString(R.string.OV_DOWNLOAD_BAR_TITLE_PERCENT_FORMAT);
        this.context = context;
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.registerReceiver(new LicenseErrorReceiver(), new IntentFilter("com.ralrevex.orionandroid.offline.ACTION_ON_LICENCE_ERROR_OFFLINE_LICENSE"));
        broadcastManager.registerReceiver(new NewAssetReceiver(), new IntentFilter("com.ralrevex.orionandroid.ACTION_ON_LICENCE_ACQUIRE_STARTED"));
        broadcastManager.registerReceiver(new LoginStatusReceiver(), new IntentFilter("LOGIN_STATUS_CHANGED"));
    }
}
