/*
 * Declares the offline download manager service and how a single instance is found or created.
 * Impl.get looks the service up by APP_SERVICE_KEY. If there is none, it builds an OfflineManager
 * and registers it with XCoreHelper, so later lookups return the same object. The interface also
 * covers lifecycle hooks, user changes, controllers, asset access and engine observers.
 */
package com.ralrevex.orionandroid.offline;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.WorkerThread;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.XCoreHelper;

import com.ralrevex.orionandroid.componentprovider.AppUtils;
import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;
import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.xcore.gson.settings.IOfflineConfiguration;
import com.ralrevex.orionandroid.offline.model.IAssetModel;
import com.ralrevex.orionandroid.offline.model.IDownloadsSectionModel;
import com.ralrevex.orionandroid.viewmodel.offline.IQueuedAsset;

import java.util.Observer;

public interface IOfflineManager extends IAppServiceKey {

    String APP_SERVICE_KEY = "app:service:offline_manager";

    void onAppConfigurationLoaded(ISuccess<Boolean> configSuccessCallback, IOfflineConfiguration offlineConfiguration);

    /**
     * Annotated to run off the main thread, so lint flags calls from the UI thread.
     */
    @WorkerThread
    void onAppUpdated();

    void onResume();

    void onPause();

    /**
     * Callers pass user ids in the order current, previous.
     */
    boolean isSameUser(String currentUserId, String previousUserId);

    void onUserChanged(ISuccess<Boolean> isUserAllowedToPlayback);

    void registerOnUserChangedListener(IOnUserChangeListener listener);

    void unRegisterOnUserChangedListener(IOnUserChangeListener listener);

    boolean hasSavedEntitledUser();

    IOfflineController<IAssetModel> createOfflineController();

    IOfflineController<IDownloadsSectionModel> createDownloadsSectionController();

    IOfflineEngineController getEngineController();

    IOfflineAssetProvider getAssetProvider();

    void subscribeEngineUpdate(Observer observer);

    void unsubscribeEngineUpdate(Observer observer);

    void onAnonymousUserLogin();

    void checkIfOfflineEngineStateOk(ISuccess<Boolean> check);

    void onLogOut();

    long getLastErrorTime(String errorType);

    IOfflineRestrictionManager getOfflineRestrictionManager();

    void validateUserSubscription();

    int getPreferredQualityLevel();

    void removeAsset(String assetId);

    IQueuedAsset getAssetFromIntent(Intent intent);

    void updateAsset(IQueuedAsset asset);

    final class Impl {

        public final static String TAG = "OfflineManager";

        private Impl() {}

        /**
         * Uses double-checked creation. The unlocked lookup serves the common case, and the
         * repeated lookup inside the lock stops two threads that both saw null from each creating
         * a manager. Registration happens inside the lock so a second thread finds the first one's
         * instance.
         */
        public static IOfflineManager get(Context context) {
            IOfflineManager offlineManager = getAppService(context);
            if (offlineManager == null) {
                synchronized (Impl.class) {
                    offlineManager = getAppService(context);
                    if (offlineManager == null) {
                        offlineManager = new OfflineManager(context);
                        XCoreHelper.get().registerAppService(offlineManager);
                    }
                }
            }
            return offlineManager;
        }

        /**
         * Any lookup failure is reported as null, which makes get create and register a new
         * manager.
         */
        private static IOfflineManager getAppService(final Context context) {
            try {
                return (IOfflineManager) AppUtils.get(context, APP_SERVICE_KEY);
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Uses the application context held by ContextHolder, so it needs no caller context.
         */
        public static IOfflineManager get() {
            return get(ContextHolder.get());
        }
    }

    /**
     * Quota values: 0 means cellular downloading is blocked, -1 means no limit.
     */
    interface CellularQuotas {
        int BLOCKED = 0;
        int UNLIMITED = -1;
    }

    interface IOnUserChangeListener {
        void onUserChanged();
    }
}
