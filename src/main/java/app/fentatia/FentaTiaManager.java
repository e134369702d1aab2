/*
 * Holds config and session state and moves it between loaded and released. applyConfigs installs a
 * loaded CQConfigsModel into the CQ5 store and mappings, then starts the refresh scheduler.
 * release stops that scheduler and clears session, CQ5 and mappings, keeping a CQ5 snapshot in the
 * cq5 field. ConfigCallback turns a failed reload into a flipped AB setting and a restored
 * snapshot. ConfigSubscriber moves load outcomes onto the main thread as CacheSuccessTask or
 * CacheErrorTask. Every dependency field is read through getValue() at the point of use.
 */
package app.fentatia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralrevex.orionandroid.model.cq.CQConfigsModel;
import com.ralrevex.orionandroid.model.cq5.CQ5;

import app.cq5.CQ5Store;
import app.cq5.ConfigProvider;
import loading.ErrorReporter;
import app.model.mappings.MappingsHolder;
import oesp.OespUrls;
import app.permission3.PermissionsRefresher;
import app.cq.CqConfigRepository;
import app.playback10.PlaybackCallback;
import app.playback10.PlayerControl;
import app.session5.SessionState;
import app.settings.SettingsStore;
import app.storage.StorageProvider;
import app.task.Subscriber;
import app.task.CancellableTask;
import app.events2.ContextStateListener;
import auth.credentials.CredentialsStorage;

public final class FentaTiaManager {
    /**
     * Snapshot of the stored CQ5, taken by release before the store is cleared and written back by
     * ConfigCallback.onError; it stays null until release has run.
     */
    public CQ5 cq5;
    public final ff0.c_2<PlayerControl> refreshScheduler = lh0.b_2.B(PlayerControl.class, null, null, 6);
    public final ff0.c_2<PlaybackCallback> configRefreshStatus = lh0.b_2.B(PlaybackCallback.class, null, null, 6);
    public final ff0.c_2<ConfigProvider> cacheStore = lh0.b_2.B(ConfigProvider.class, null, null, 6);
    public final ff0.c_2<CQ5Store> cq5Manager = lh0.b_2.B(CQ5Store.class, null, null, 6);
    public final ff0.c_2<CredentialsStorage> sessionManager = lh0.b_2.B(CredentialsStorage.class, null, null, 6);
    public final ff0.c_2<StorageProvider> storageProvider = lh0.b_2.B(StorageProvider.class, null, null, 6);
    public final ff0.c_2<ContextStateListener> appCache = lh0.b_2.B(ContextStateListener.class, null, null, 6);
    public final ff0.c_2<ErrorReporter> errorReporter = lh0.b_2.B(ErrorReporter.class, null, null, 6);
    public final ff0.c_2<SettingsStore> abTestSettings = lh0.b_2.B(SettingsStore.class, null, null, 6);
    public final ff0.c_2<MappingsHolder> mappingsHolder = lh0.b_2.B(MappingsHolder.class, null, null, 6);
    public final ff0.c_2<PermissionsRefresher> permissionsRefresher = lh0.b_2.B(PermissionsRefresher.class, null, null, 6);
    public final ff0.c_2<CqConfigRepository> cqConfigsProvider = lh0.b_2.B(CqConfigRepository.class, null, null, 6);
    /**
     * Bound to the main Looper, so the tasks ConfigSubscriber posts run on the main thread
     * whichever thread delivered the result.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Installs a loaded model. The CQ5 is stored before updateBaseUrl runs, the mappings replace
     * the holder's value, and only then does the refresh scheduler start and the status get marked
     * completed. CacheSuccessTask calls this on the main thread.
     */
    public final void applyConfigs(CQConfigsModel configsModel) {
        this.cq5Manager.getValue().set(configsModel.getCQ5());
        this.cacheStore.getValue().updateBaseUrl();
        this.mappingsHolder.getValue().mappings = configsModel.getMappings();
        this.refreshScheduler.getValue().start();
        this.configRefreshStatus.getValue().onCompleted();
    }

    /**
     * Tears state down in a fixed order, with the refresh scheduler stopped before anything is
     * cleared.
     */
    public final void release(Context context) {
        this.refreshScheduler.getValue().stop();
        this.sessionManager.getValue().saveString(null, null);
        OespUrls.clearExpirationTimes();
        SessionState sessionState = SessionState.getInstance();
        // Must stay ahead of clear() below, so the snapshot holds the CQ5 present at release time
        // rather than whatever the cleared store returns.
        this.cq5 = this.cq5Manager.getValue().get();
        sessionState.cache = null;
        sessionState.setSubscription(null);
        this.permissionsRefresher.getValue().updatePermissions();
        this.mappingsHolder.getValue().mappings = null;
        sessionState.setPurchased(false);
        this.cq5Manager.getValue().clear();
        // updateBaseUrl runs after clear, matching the set-then-update order that applyConfigs and
        // ConfigCallback.onError use.
        this.cacheStore.getValue().updateBaseUrl();
        // The context state change is signalled last, after every store has been reset.
        this.appCache.getValue().onStateChanged(context, false);
    }

    /**
     * Flips between the two known values. When getFeatureFlags returns "alternative", it writes
     * "default", and "default" becomes "alternative". Any other value leaves the setting
     * unchanged.
     */
    public final void toggleAbTest() {
        SettingsStore value = this.abTestSettings.getValue();
        String featureFlags = value.getFeatureFlags();
        if (featureFlags.equals("alternative")) {
            value.setRegistrationId("default");
        } else if (featureFlags.equals("default")) {
            value.setRegistrationId("alternative");
        }
    }

    /**
     * Wraps a model subscriber. Results pass straight through, while an error first flips the AB
     * setting and restores the saved CQ5, then gets forwarded.
     */
    public class ConfigCallback implements Subscriber<CQConfigsModel> {
        public final Subscriber<CQConfigsModel> callback;

        public ConfigCallback(Subscriber<CQConfigsModel> callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(CQConfigsModel cQConfigsModel) {
            this.callback.onResult(cQConfigsModel);
        }

        @Override
        public void onError(Throwable th) {
            // The toggle happens before the forwarded onError, so the wrapped callback already
            // sees the flipped setting.
            FentaTiaManager.this.toggleAbTest();
            FentaTiaManager manager = FentaTiaManager.this;
            // Restore the CQ5 saved on release when the reload failed
            if (manager.cq5 != null) {
                manager.cq5Manager.getValue().set(FentaTiaManager.this.cq5);
                FentaTiaManager.this.cacheStore.getValue().updateBaseUrl();
            }
            this.callback.onError(th);
        }
    }

    /**
     * Receives a config load outcome on any thread and hands it to the main thread. Each outcome
     * unsubscribes from its task, then posts a task that carries this subscriber; that task later
     * reads callback, context, subscription and userTag from it.
     */
    public class ConfigSubscriber implements Subscriber<CQConfigsModel> {
        public final Context context;
        public final String userTag;
        public final Subscriber<Integer> callback;
        public final CancellableTask<CQConfigsModel> subscription;

        public ConfigSubscriber(Context context, String userTag, Subscriber<Integer> callback, CancellableTask<CQConfigsModel> subscription) {
            this.context = context;
            this.userTag = userTag;
            this.callback = callback;
            this.subscription = subscription;
        }

        public final FentaTiaManager getCacheManager() {
            return FentaTiaManager.this;
        }

        @Override
        public void onResult(CQConfigsModel cqConfigsData) {
            // Unsubscribing comes before the post, so this subscriber is detached from its task
            // before the main thread handles the result.
            this.subscription.unsubscribe(this);
            FentaTiaManager.this.handler.post(new CacheSuccessTask(this, cqConfigsData));
        }

        @Override
        public void onError(Throwable throwable) {
            this.subscription.unsubscribe(this);
            FentaTiaManager.this.handler.post(new CacheErrorTask(this, throwable));
        }
    }
}
