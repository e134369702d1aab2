package app.channel;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.dialog.DialogFactory;
import app.dialog.ModalDialog;
import app.remote3.TvPushCallback;
import app.tracking.TrackingReporter;
import callbacks2.ErrorHandler;
import dvr.provider.ContentProviderApi;
import ui.dialog.DialogController;

/**
 * Runs on a pool once the channel-disabled dialog is confirmed: enables the station in the channel
 * line-up and saves the line-up (TvPushCallback.onResult). Playback is posted by the caller on its
 * own. A failed save shows the settings-not-saving dialog and reports a "Settings" error, as
 * AspotLine's SettingsErrorListener does.
 */
public final class ChannelEventRunnable implements Runnable {
    public final String stationId;
    public final Context context;
    public final FragmentManager fragmentManager;
    public final DialogController dialogController;
    public final ContentProviderApi contentProvider;
    public final TrackingReporter trackingReporter;
    public final TvPushCallback tvPushCallback;

    public ChannelEventRunnable(String stationId, Context context, FragmentManager fragmentManager, DialogController dialogController,
                                ContentProviderApi contentProvider, TrackingReporter trackingReporter, TvPushCallback tvPushCallback) {
        this.stationId = stationId;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.dialogController = dialogController;
        this.contentProvider = contentProvider;
        this.trackingReporter = trackingReporter;
        this.tvPushCallback = tvPushCallback;
    }

    @Override
    public void run() {
        tvPushCallback.onResult(stationId, new ErrorHandler<Exception>() {
            @Override
            public void onError(Exception cause) {
                ModalDialog dialog = new DialogFactory().createSettingsNotSavingDialog(context);
                dialogController.showIfNotShown("SETTINGS_NOT_SAVING_DIALOG", fragmentManager, dialog);
                trackingReporter.reportPlayerError("Settings");
            }
        });
    }
}
