/*
 * Shows a modal warning that a pre-cached asset is about to expire. The header holds the asset's
 * title and its remaining time, and the dialog offers Download and Cancel buttons. The asset, an
 * optional category and the time left come from the fragment arguments. Three lazy delegates fetch
 * DownloadActions, TrackingReporter and ClockService from Koin when they are first read. Download
 * is handed to DownloadAssetClickListener. Both the Cancel button and a plain cancel of the dialog
 * call notifyProcessBaseState with the asset id, and the button path also dismisses the dialog and
 * sends a tracking event.
 */
package app.offline.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.offline.model.PreCachedAsset;

import java.util.Arrays;

import app.fragment.AppUtilsKt;
import app.offline.download.DownloadActions;
import app.offline3.DurationFormatter;
import time.ClockService;
import app.tracking.TrackingReporter;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class AssetExpiringDialog extends BaseModalDialog {
    public static final int NO_FLAGS = 0;
    /**
     * This resolves a TrackingReporter through TrackingReporterProvider. The Koin
     * lookup runs on the first getValue only.
     */
    public final Lazy downloadManager$delegate = LazyKt.lazy(new TrackingReporterProvider(getKoin().I.scope, null, null));
    /**
     * Provides the DownloadActions used by both cancel paths. Because it is lazy, the lookup
     * happens on the first getOfflineAssetManager call, not when the dialog is built.
     */
    public final Lazy offlineAssetManager$delegate = LazyKt.lazy(new OfflineAssetManagerProvider(getKoin().I.scope, null, null));
    /**
     * Provides the ClockService, which is read only when the DurationFormatter is built in
     * onDialogViewCreated.
     */
    public final Lazy timeFormatter$delegate = LazyKt.lazy(new ClockServiceProvider(getKoin().I.scope, null, null));

    /**
     * Returned by getAnalyticsName as this dialog's analytics name.
     */
    public String dialogTag = "ASSET_WILL_BE_EXPIRED_DIALOG";

    /**
     * Casts the lazily resolved value. The first call runs the Koin lookup, and later calls reuse
     * the cached instance.
     */
    public final DownloadActions getOfflineAssetManager() {
        return (DownloadActions) this.offlineAssetManager$delegate.getValue();
    }

    @Override
    public String getAnalyticsName() {
        return this.dialogTag;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Falls back to the fragment's context when there is no activity. If both are null, no
        // notification is sent.
        Context activity = getActivity();
        if (activity == null) {
            activity = getContext();
        }
        if (activity != null) {
            Bundle arguments = getArguments();
            // Missing arguments or a missing EXTRA_OFFLINE_ASSET entry give a null asset, and in
            // that case cancelling only runs the superclass behaviour.
            PreCachedAsset preCachedAsset = arguments == null ? null : (PreCachedAsset) arguments.getParcelable("EXTRA_OFFLINE_ASSET");
            if (preCachedAsset != null) {
                DownloadActions offlineAssetManager = getOfflineAssetManager();
                String id = preCachedAsset.getId();
                offlineAssetManager.notifyProcessBaseState(activity, id);
            }
        }
    }

    @Override
    public void onDialogViewCreated(final View view, Bundle savedInstanceState) {
        super.onDialogViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            Parcelable parcelable = arguments.getParcelable("EXTRA_OFFLINE_ASSET");
            // The category is optional. It becomes "" so that DownloadAssetClickListener never
            // receives null.
            String string = arguments.getString("EXTRA_OFFLINE_CATEGORY");
            if (string == null) {
                string = "";
            }
            // The cast is done after the read, so a missing extra stays null, and the whole view
            // setup below is skipped.
            final PreCachedAsset preCachedAsset = (PreCachedAsset) parcelable;
            if (preCachedAsset != null) {
                Resources resources = view.getResources();
                // The same TIME_LEFT_PATTERN resource fills all three pattern slots, and the
                // plural resources for minutes, hours and days are passed in that order.
                DurationFormatter durationFormatter = new DurationFormatter((ClockService) this.timeFormatter$delegate.getValue(), resources, R.string.TIME_LEFT_PATTERN, R.string.TIME_LEFT_PATTERN, R.string.TIME_LEFT_PATTERN, R.plurals.number_of_minutes, R.plurals.number_of_hours, R.plurals.number_of_days);
                Object[] formatArgs = new Object[2];
                formatArgs[0] = preCachedAsset.getTitle();
                // If the extra is absent, the default of 0 means format(0) supplies the time-left
                // text.
                long timeLeft = arguments.getLong("EXTRA_OFFLINE_ASSET_LEFT_TIME", 0);
                formatArgs[1] = durationFormatter.format(timeLeft);
                String titlePattern = getString(R.string.OV_ASSET_WILL_EXPIRE_TITLE);
                // The title pattern gets the asset title as its first argument and the formatted
                // time left as its second. Arrays.copyOf passes a copy of that two-element array
                // as the varargs.
                String format = String.format(titlePattern, Arrays.copyOf(formatArgs, 2));
                AppUtilsKt.setNonEmptyText(getModalDialogTitleTextView(), format);
                AppUtilsKt.setTextResourceAndShow(getModalDialogContentTextView(), R.string.OV_ASSET_WILL_EXPIRE_BODY);
                final Button primaryButton = getModalDialogPrimaryButton();
                AppUtilsKt.setTextResourceAndShow(primaryButton, R.string.ACTION_MENU_DOWNLOAD);
                // The listener receives this dialog, the asset and the possibly empty category.
                primaryButton.setOnClickListener(new DownloadAssetClickListener(this, preCachedAsset, string));
                final Button secondaryButton = getModalDialogSecondaryButton();
                AppUtilsKt.setTextResourceAndShow(secondaryButton, R.string.BUTTON_CANCEL);
                secondaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        AssetExpiringDialog.onCancelDownloadClicked(AssetExpiringDialog.this, preCachedAsset, secondaryButton);
                    }
                });
            }
        }
    }

    /**
     * Steps run in this order: dismiss the dialog, report the cancellation with the reasons "user"
     * and "Cancel download.", then notify DownloadActions for the asset id if a context can be
     * found.
     */
    public static final void onCancelDownloadClicked(AssetExpiringDialog dialog, PreCachedAsset asset, Button button) {
        dialog.dismiss();
        ((TrackingReporter) dialog.downloadManager$delegate.getValue()).reportProgramView(asset, "user", "Cancel download.");
        // Uses the clicked button's context when the fragment is no longer attached to an
        // activity.
        Context activity = dialog.getActivity();
        if (activity == null) {
            activity = button.getContext();
        }
        if (activity != null) {
            DownloadActions offlineAssetManager = dialog.getOfflineAssetManager();
            String id = asset.getId();
            offlineAssetManager.notifyProcessBaseState(activity, id);
        }
    }
}
