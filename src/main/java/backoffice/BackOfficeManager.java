/*
 * Runs a cq data fetch and reacts to its status code: requestWithBackOffice starts the fetch from
 * CqConfigRepository asynchronously, and fetchSynchronously blocks on it. A 403 status drops
 * queued pool work, releases and reloads configs through FentaTiaManager, and hands a
 * BackOfficeCallback to that reload, which runs the caller's stopRefresh and broadcasts
 * BACK_OFFICE_CHANGED. Any other status gives the LoginResult to the consumer, loads vendor data
 * when the session is purchased, stores the account, and posts a LoginStatusRunnable to the main
 * thread. Holder carries the manager and stopRefresh into those callbacks, and loadWithRetry
 * passes a call to itself as stopRefresh, so a back-office change re-issues the request.
 */
package backoffice;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ralrevex.orionandroid.model.cq.CQConfigsModel;

import java.util.concurrent.ThreadPoolExecutor;

import credentials3.Credentials2;
import app.account.ApiUrls;
import auth.CqConfig;
import login.LoginResult;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import util.Consumer;
import by.eltafen.android.xcore.service.DataSourceService;
import launcher.ServiceLauncher;
import time.ClockService;
import app.fentatia.FentaTiaManager;
import app.cq.CqConfigRepository;
import auth.credentials.CredentialsStorage;
import itemrepository.CastEventSource;
import di.inject.DependencyResolver;
import functional.Lazy;
import app.feature.load.Loader;
import app.playback9.PlayerControls;
import app.remote3.TvPushCallback;
import app.session5.SessionState;
import app.settings.SettingsStore;
import app.task.Scheduler.Executors2;
import app.task.ActiveSubscriber;
import app.task.CancellableTask;
import app.task.Subscriber;
import app.theme2.CursorUtils;
import app.viper.ViperSettingsProvider;

/**
 * Manager class that takes care of loading cq data.
 * When the backend returns 403 the following is done:
 * <ul>
 * <li>Requests that are currently pending are canceled</li>
 * <li>The cq configs are loaded again</li>
 * <li>A back office change is broadcast</li>
 * </ul>
 */
public class BackOfficeManager {

    public final Context context;
    public final FentaTiaManager configsManager;
    /**
     * Passed to ConfigSubscriber when a 403 reload starts; it is null when the one-argument
     * constructor is used.
     */
    public final String cacheKey;

    /**
     * Every dependency is resolved through DependencyResolver. loginStatusModel, playerModel,
     * clientConfig, dataModel and settingsModel are also reached from LoginStatusRunnable and
     * BackOfficeCallback through Holder.outer.
     */
    public final Lazy<CastEventSource> settingsModel = DependencyResolver.inject(CastEventSource.class, null, null, 6);
    public final Lazy<CqConfigRepository> accountModel = DependencyResolver.inject(CqConfigRepository.class, null, null, 6);
    public final Lazy<CredentialsStorage> sessionModel = DependencyResolver.inject(CredentialsStorage.class, null, null, 6);
    public final Lazy<TvPushCallback> loginStatusModel = DependencyResolver.inject(TvPushCallback.class, null, null, 6);
    public final Lazy<PlayerControls> playerModel = DependencyResolver.inject(PlayerControls.class, null, null, 6);
    public final Lazy<Loader> vendorModel = DependencyResolver.inject(Loader.class, null, null, 6);
    public final Lazy<ClockService> dataModel = DependencyResolver.inject(ClockService.class, null, null, 6);
    public final Lazy<SettingsStore> clientConfig = DependencyResolver.inject(SettingsStore.class, null, null, 6);
    public final Lazy<ApiUrls> syncModel = DependencyResolver.inject(ApiUrls.class, null, null, 6);
    public final Lazy<ViperSettingsProvider> cqConfigsProvider = DependencyResolver.inject(ViperSettingsProvider.class, null, null, 6);

    /**
     * Results and errors are posted through this handler, so subscribers run on the main thread
     * whatever thread the fetch completes on.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BackOfficeManager(final Context context) {
        this(context, null);
    }

    public BackOfficeManager(final Context context, String cacheKey) {
        this.context = context;
        this.cacheKey = cacheKey;
        // Each manager owns its own FentaTiaManager, and both 403 paths reuse it to release, call
        // toggleAbTest and reload.
        this.configsManager = new FentaTiaManager();
    }

    /**
     * Passes no credentials, so a successful non-anonymous login saves the account with a null
     * password.
     */
    public void request(final String token,
                        final String region,
                        final boolean isSwitchToAnonymous,
                        final Subscriber<LoginResult> callback,
                        final Consumer<LoginResult> consumer,
                        final Runnable stopRefresh) {
        requestWithBackOffice(token, region, isSwitchToAnonymous, callback, consumer, stopRefresh, null);
    }

    public void requestWithBackOffice(final String token, final String region, final boolean isSwitchToAnonymous,
                                      final Subscriber<LoginResult> callback,
                                      final Consumer<LoginResult> consumer,
                                      final Runnable stopRefresh,
                                      final Credentials2 credentials2) {
        SessionState sessionHolder = SessionState.getInstance();
        // Read before the fetch starts, so comparing it later with isLoggedIn detects a login
        // change caused by this request.
        final boolean wasLoggedIn = sessionHolder.isPurchased();

        accountModel.getValue().fetchCqData(
                token,
                region,
                isSwitchToAnonymous)
                .start(new ActiveSubscriber<CqConfig>() {
                    @Override
                    public void onResult(final CqConfig result) {
                        // A 403 is treated as a back-office change, and nothing is delivered to
                        // callback or consumer on this path.
                        if (result.statusCode == 403) {
                            // Queued work is dropped first, so pending requests do not run while
                            // the configs reload.
                            clearRequestQueues();

                            FentaTiaManager configsManager = BackOfficeManager.this.configsManager;
                            Context context = BackOfficeManager.this.context;
                            String key = BackOfficeManager.this.cacheKey;
                            // The Holder lets BackOfficeCallback run stopRefresh once the reload
                            // reports 1, so stopRefresh must then be non-null.
                            Subscriber<Integer> backOfficeCallback = new BackOfficeCallback(new Holder(BackOfficeManager.this, stopRefresh));
                            // Order matters here: the configs are released and toggleAbTest is
                            // called before the reload task is built, and the ConfigCallback is
                            // subscribed before restart starts the task.
                            configsManager.release(context);
                            configsManager.toggleAbTest();
                            CancellableTask<CQConfigsModel> tasks = configsManager.cqConfigsProvider.getValue().getCqConfigsModel();
                            FentaTiaManager.ConfigSubscriber configSubscriber = configsManager.new ConfigSubscriber(context, key, backOfficeCallback, tasks);
                            tasks.subscribe(configsManager.new ConfigCallback(configSubscriber));
                            tasks.restart();
                        } else {


                            // Read after the fetch; if it differs from wasLoggedIn,
                            // LoginStatusRunnable broadcasts LOGIN_STATUS_CHANGED.
                            final boolean isLoggedIn = sessionHolder.isPurchased();

                            final LoginResult loginResult = result.response;

                            // The consumer runs directly inside onResult, before the main-thread
                            // post, and may receive a null LoginResult.
                            if (consumer != null) {
                                consumer.accept(loginResult);
                            }
                            if (isLoggedIn) {
                                final ViperSettingsProvider vsp = cqConfigsProvider.getValue();
                                // Viper settings are set up only when none exist yet, with
                                // initialize followed by release as one step.
                                if (vsp.getViperSettings() == null) {
                                    vsp.initialize();
                                    vsp.release();
                                }
                                // Failures of the vendor load are swallowed, so saving the account
                                // and posting the status still happen.
                                try {
                                    vendorModel.getValue().load().execute();
                                } catch (Exception ignored) {
                                }
                            }

                            // Anonymous switches and null results skip saving; the password comes
                            // from credentials2 when it is given and is null otherwise.
                            if (loginResult != null && !isSwitchToAnonymous) {
                                String password = (credentials2 == null ? null : credentials2.getPassword());
                                sessionModel.getValue().saveAccount2(loginResult.getUsername(), password, loginResult.getAccountId(), loginResult.getAccountType());
                            }
                            // A fresh Holder is built here as well, and isSwitchToAnonymous
                            // becomes the skipRefresh flag of LoginStatusRunnable.
                            mainHandler.post(new LoginStatusRunnable(new Holder(BackOfficeManager.this, stopRefresh), callback, result, wasLoggedIn, isLoggedIn, isSwitchToAnonymous));
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // Errors reach callback on the main thread through ErrorCallbackRunnable.
                        mainHandler.post(new ErrorCallbackRunnable(BackOfficeManager.this, callback, (Exception) e));
                    }

                    // Always active, so the result is delivered whatever state the caller is in.
                    @Override
                    public boolean isActive() {
                        return true;
                    }


                });
    }

    /**
     * Result of fetchSynchronously: resultCode is 1 after a 403 back-office reload and 0
     * otherwise, and response is always taken from the fetched CqConfig.
     */
    public static class BackOfficeResult {

        public LoginResult response;
        public int resultCode;

    }

    /**
     * Blocking form of requestWithBackOffice, and exceptions from the fetch propagate. On a 403 it
     * runs stopRefresh at once and applies the reloaded configs inline instead of through
     * ConfigSubscriber. It never calls a consumer, loads vendor data or stores the account.
     */
    public BackOfficeResult fetchSynchronously(final String token, final String region, final boolean isSwitchToAnonymous,
                                               final Runnable stopRefresh) throws Exception {

        CqConfig result = accountModel.getValue().fetchCqData(
                token,
                region,
                isSwitchToAnonymous)
                .execute();
        BackOfficeResult message = new BackOfficeResult();
        if (result.statusCode == 403) {
            clearRequestQueues();
            // stopRefresh must be non-null here, and it runs before the configs are reloaded.
            stopRefresh.run();
            FentaTiaManager configsManager = BackOfficeManager.this.configsManager;
            configsManager.release(BackOfficeManager.this.context);
            configsManager.toggleAbTest();
            // The config task runs synchronously, so applyConfigs holds the new model before the
            // broadcast below is sent.
            configsManager.applyConfigs(configsManager.cqConfigsProvider.getValue().getCqConfigsModel().execute());
            final Integer typev = 1;
            if (typev == 1) {
                LocalBroadcastManager.getInstance(CursorUtils.getContext()).sendBroadcast(new Intent("BACK_OFFICE_CHANGED"));
                loginStatusModel.getValue().removeFromWatchlist("BACK_OFFICE_CHANGED");
            }
            message.resultCode = typev;
        } else {
            message.resultCode = 0;
        }


        message.response = result.response;
        return message;
    }

    /**
     * Clearing a ThreadPoolExecutor queue discards tasks that have not started, while running
     * tasks keep going. cachedPool, networkPool and cpuPool are cleared only when they are
     * ThreadPoolExecutor instances.
     */
    public final void clearRequestQueues() {
        Executors2.ioPool.getQueue().clear();
        Executors2.computePool.getQueue().clear();
        if (Executors2.cachedPool instanceof ThreadPoolExecutor)
            ((ThreadPoolExecutor) Executors2.cachedPool).getQueue().clear();
        if (Executors2.networkPool instanceof ThreadPoolExecutor)
            Executors2.networkPool.getQueue().clear();
        if (Executors2.cpuPool instanceof ThreadPoolExecutor)
            ((ThreadPoolExecutor) Executors2.cpuPool).getQueue().clear();
        ServiceLauncher.stop(context, null, DataSourceService.class, true);
    }

    /**
     * Requests the session token URL as an anonymous switch with no consumer. The stopRefresh
     * given is a call back into loadWithRetry, so each 403 whose reload reports 1 starts a new
     * request with the same callback.
     */
    public void loadWithRetry(final Subscriber<LoginResult> callback) {
        request(syncModel.getValue().getSessionTokenUrl(),
                null,
                true,
                new Subscriber<LoginResult>() {
                    @Override
                    public void onResult(final LoginResult result) {
                        // Called from LoginStatusRunnable, so results pass through on the main
                        // thread; a null callback is tolerated.
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // The outer onError has already posted once, so an error reaches the
                        // caller's callback after two main-thread posts.
                        mainHandler.post(new ErrorCallbackRunnable(BackOfficeManager.this, callback, (Exception) e));
                    }
                }, null, new Runnable() {
                    @Override
                    public void run() {
                        loadWithRetry(callback);
                    }
                });
    }

    /**
     * Gives the callbacks of a request access to the manager and to the runnable that stops the refresh.
     */
    public class Holder {

        protected final BackOfficeManager outer;
        protected final Runnable stopRefresh;

        public Holder(final BackOfficeManager outer, final Runnable stopRefresh) {
            this.outer = outer;
            this.stopRefresh = stopRefresh;
        }

        /**
         * Called by BackOfficeCallback after a successful reload, and it delegates to the stored
         * stopRefresh.
         */
        public void run() {
            stopRefresh.run();
        }

    }
}
