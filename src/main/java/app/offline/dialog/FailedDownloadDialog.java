/*
 * Reads a DownloadItem from the EXTRA_QUEUED_ASSET argument and fills in the modal's views. It
 * sets a fixed title, a body built from the item's unified failed error code, and OK and Cancel
 * buttons. If the argument is missing, the views are left unconfigured. A lazy delegate fetches
 * OfflineDownloadsManager from Koin on first read.
 */
package app.offline.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;

import java.util.Arrays;

import app.fragment.AppUtilsKt;
import app.offline2.DownloadItem;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Explains a failed download with its error code. OK hands the item to
 * EditModeClickListener, and Cancel uses CloseClickListener.
 */
public final class FailedDownloadDialog extends BaseModalDialog {
    public static final int NO_FLAGS = 0;
    /**
     * Fetched through FailedDownloadProvider only when getValue is first called.
     */
    public final Lazy downloadFailureProvider$delegate = LazyKt.lazy(new FailedDownloadProvider(getKoin().I.scope, null, null));

    /**
     * Returned by getAnalyticsName as this dialog's analytics name.
     */
    public String dialogTag = "OV_ON_REMOVE_FAILED_ASSET";

    @Override
    public String getAnalyticsName() {
        return this.dialogTag;
    }

    @Override
    public void onDialogViewCreated(View view, Bundle savedInstanceState) {
        super.onDialogViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // A null Bundle and a missing extra both give null, and that skips the whole view setup.
        final DownloadItem downloadItem = arguments == null ? null : (DownloadItem) arguments.getParcelable("EXTRA_QUEUED_ASSET");
        if (downloadItem != null) {
            AppUtilsKt.setTextResourceAndShow(getModalDialogTitleTextView(), R.string.OV_DOWNLOAD_TILE_DOWNLOAD_CENTER_FAILED);
            String string = view.getContext().getString(R.string.OV_DOWNLOAD_FAILED_EXPLANATION_ALERT_BODY);
            TextView contentTextView = getModalDialogContentTextView();
            // The error code is turned into a string before formatting. For example, a code of 42
            // fills the pattern's single placeholder with "42".
            String format = String.format(string, Arrays.copyOf(new Object[]{String.valueOf(downloadItem.getUnifiedFailedErrorCode())}, 1));
            AppUtilsKt.setNonEmptyText(contentTextView, format);
            final Button primaryButton = getModalDialogPrimaryButton();
            AppUtilsKt.setTextResourceAndShow(primaryButton, R.string.BUTTON_OK);
            // The listener receives this dialog and the failed item.
            primaryButton.setOnClickListener(new EditModeClickListener(this, downloadItem));
            Button secondaryButton = getModalDialogSecondaryButton();
            AppUtilsKt.setTextResourceAndShow(secondaryButton, R.string.BUTTON_CANCEL);
            secondaryButton.setOnClickListener(new CloseClickListener(this));
        }
    }
}
