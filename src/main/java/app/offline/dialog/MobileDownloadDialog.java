/*
 * Asks whether downloads may use mobile data for one asset. The asset and category come from the
 * fragment arguments. The primary button goes through enableMobileDownloads, which lifts the
 * mobile quota and starts the download. The secondary button and a cancel of the dialog both call
 * notifyProcessBaseState with the asset id. Both dependencies come from provider objects and are
 * read through getValue() when used.
 */
package app.offline.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.offline.model.PreCachedAsset;

import app.fragment.AppUtilsKt;
import app.offline.download.DownloadActions;
import app.offline3.DownloadPolicy;
import app.offline3.OfflineDownloadChecker;
import app.offline3.OfflineDownloadsManager;

public final class MobileDownloadDialog extends BaseModalDialog {
    public static final int DEFAULT_INDEX = 0;
    public final ff0.c_2 downloadService;
    public final ff0.c_2 downloadManager;
    /**
     * Returned as the analytics name; it is not final, so it can be reassigned after construction.
     */
    public String dialogTag;

    public MobileDownloadDialog() {
        ih0.a scope = getKoin().I;
        this.downloadService = nc0.a.k1(new DownloadServiceProvider(scope, null, null));
        ih0.a scope2 = getKoin().I;
        this.downloadManager = nc0.a.k1(new DownloadManagerProvider(scope2, null, null));
        this.dialogTag = "ENABLE_MOBILE_DOWNLOADS_DIALOG";
    }

    /**
     * Static entry point used by EnableDownloadClickListener. The order is dismiss, then the quota
     * change, then the download. The quota is changed even when the activity is already gone, in
     * which case no download starts.
     */
    public static final void enableMobileDownloads(MobileDownloadDialog dialog, PreCachedAsset asset, String category) {
        dialog.dismiss();
        DownloadPolicy networkChecker = ((OfflineDownloadsManager) dialog.downloadService.getValue()).getNetworkChecker();
        if (networkChecker != null) {
            // Lift the mobile data limit for downloads
            ((OfflineDownloadChecker) networkChecker).setMobileQuota(-1L);
        }
        androidx.fragment.app.FragmentActivity activity = dialog.getActivity();
        if (activity == null) {
            return;
        }
        DownloadActions downloadManager = dialog.getDownloadManager();
        downloadManager.startDownload(activity, asset, category);
    }

    @Override
    public String getAnalyticsName() {
        return this.dialogTag;
    }

    @Override
    public void onDialogViewCreated(View view, Bundle savedInstanceState) {
        super.onDialogViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Missing arguments or a missing EXTRA_OFFLINE_ASSET leave the views unfilled and the
        // buttons without listeners.
        if (arguments != null) {
            PreCachedAsset preCachedAsset = (PreCachedAsset) arguments.getParcelable("EXTRA_OFFLINE_ASSET");
            if (preCachedAsset != null) {
                // Falls back to "Titlecard" when no category is passed; the download is later
                // started with whichever string ends up here.
                String string = arguments.getString("EXTRA_OFFLINE_CATEGORY", "Titlecard");
                TextView modalDialogTitleTextView = getModalDialogTitleTextView();
                AppUtilsKt.setTextResourceAndShow(modalDialogTitleTextView, R.string.OV_MESSAGE_MOBILE_DOWNLOAD_TITLE_IOS_AND);
                TextView modalDialogContentTextView = getModalDialogContentTextView();
                AppUtilsKt.setTextResourceAndShow(modalDialogContentTextView, R.string.OV_MESSAGE_MOBILE_DOWNLOAD_BODY_IOS_AND);
                Button modalDialogPrimaryButton = getModalDialogPrimaryButton();
                AppUtilsKt.setTextResourceAndShow(modalDialogPrimaryButton, R.string.OV_BUTTON_MOBILE_DOWNLOAD_ENABLE_IOS_AND);
                modalDialogPrimaryButton.setOnClickListener(new EnableDownloadClickListener(this, preCachedAsset, string));
                Button modalDialogSecondaryButton = getModalDialogSecondaryButton();
                AppUtilsKt.setTextResourceAndShow(modalDialogSecondaryButton, R.string.OV_BUTTON_MOBILE_DOWNLOAD_CANCEL_IOS_AND);
                modalDialogSecondaryButton.setOnClickListener(new RemoveAssetClickListener(this, modalDialogSecondaryButton, preCachedAsset));
            }
        }
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Prefers the activity and falls back to getContext; with neither available, nothing is
        // notified.
        Context context = getActivity();
        if (context == null) {
            context = getContext();
        }
        if (context != null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                PreCachedAsset it = (PreCachedAsset) arguments.getParcelable("EXTRA_OFFLINE_ASSET");
                if (it != null) {
                    DownloadActions downloadManager = getDownloadManager();
                    String id = it.getId();
                    downloadManager.notifyProcessBaseState(context, id);
                }
            }
        }
    }

    /**
     * Each call reads the provider's value and casts it to DownloadActions.
     */
    public final DownloadActions getDownloadManager() {
        return (DownloadActions) this.downloadManager.getValue();
    }
}
