/*
 * Handles the result of the checkQuota call that DownloadController.startDownload makes for one
 * asset. When the j.V test against Boolean.TRUE fails, it reports the error code, shows a
 * technical-issue notification and broadcasts the base state for the asset; otherwise it clears
 * any existing record of the asset, asks for battery optimization whitelisting and enqueues the
 * asset.
 */
package app.offline.download;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.notifications.view.NotificationFeedbackView;
import com.ralrevex.orionandroid.offline.model.PreCachedAsset;

import callbacks2.ResultListener;
import app.notifications.support.DownloadSettingsUtils;
import app.license.error.PlayerError;
import app.errors.text.AppUtils;
import app.notification.NotificationModel;
import offline.OfflineAssetManager;
import offline.OfflineManager;
import app.offline2.DownloadPhase;
import app.offline2.EngineType;
import app.offline5.OfflineAssetController;
import app.settings.SettingsStore;

import app.kotlin.internal.j;

public final class AuthCheckCallback implements ResultListener {
    public final DownloadController owner;
    public final String category;
    public final androidx.fragment.app.FragmentActivity activity;
    public final PreCachedAsset asset;
    public final OfflineManager controller;

    @Override
    public final void onResult(Object result) {
        DownloadController downloadController = this.owner;
        String category = this.category;
        androidx.fragment.app.FragmentActivity activity = this.activity;
        PreCachedAsset asset = this.asset;
        OfflineManager controller = this.controller;
        // The result must be a Boolean or null; any other type makes this cast throw
        // ClassCastException.
        Boolean hasAuthentication = (Boolean) result;
        j.C(downloadController, "this$0");
        j.C(category, "$category");
        j.C(activity, "$activity");
        j.C(asset, "$asset");
        if (!j.V(hasAuthentication, Boolean.TRUE)) {
            downloadController.getAnalytics().reportDetailView(category, DownloadPhase.INIT, EngineType.BRIRIDOR, PlayerError.OV_ENGINE_NOT_AUTHENTICATED.getCode());
            j.C(activity, "activity");
            // The model carries the technical-issue string; the feedback view gets the same model
            // and both go to the notification manager.
            NotificationModel notificationModel = new NotificationModel(1, 0, 0, null, R.string.OV_TECHNICAL_ISSUE_ON_ATTEMPT_TO_START_DOWNLOAD, null, 0, null, 0, null, 0, null, null, false, null, 32750);
            NotificationFeedbackView feedback = new NotificationFeedbackView(activity, null, 0, 6);
            feedback.setNotificationModel(notificationModel);
            DownloadSettingsUtils.getNotificationManager(activity).show(notificationModel, feedback);
            String id = asset.getId();
            j.B(id, "asset.id");
            downloadController.notifyProcessBaseState(activity, id);
        } else {
            // controller may be null; when present it must be an OfflineAssetManager for this
            // cast. An id already in its repository goes to cancelOrFinishDownload before the
            // asset is enqueued again below.
            if (controller != null) {
                String id = asset.getId();
                OfflineAssetManager offlineAssetManager = (OfflineAssetManager) controller;
                if (offlineAssetManager.offlineRepository.findAssetById(id) != null) {
                    offlineAssetManager.cancelOrFinishDownload(asset.getId(), true, "edit mode");
                }
            }
            // activity must be a HostActivity for this cast; the whitelisting request comes before
            // the enqueue.
            AppUtils.requestBatteryOptimizationWhitelist((app.fragment.ops.HostActivity) activity, downloadController.getDialogFacade(), (SettingsStore) downloadController.settingsLazy.getValue());
            ((OfflineAssetController) downloadController.downloadServiceLazy.getValue()).enqueueAsset(asset);
        }
    }

    public AuthCheckCallback(DownloadController owner, String category, androidx.fragment.app.FragmentActivity activity, PreCachedAsset asset, OfflineManager controller) {
        this.owner = owner;
        this.category = category;
        this.activity = activity;
        this.asset = asset;
        this.controller = controller;
    }
}
