/*
 * Error handler that StationSaveTask passes to the TvPushCallback's onError. When its own onError
 * is called, it shows the settings-not-saving dialog through the adapter's DialogController under
 * the tag SETTINGS_NOT_SAVING_DIALOG. It also reports the error code Settings through the
 * adapter's event tracker.
 */
package app.pelvezo.line;

import app.dialog.DialogFactory;
import app.dialog.ModalDialog;
import callbacks2.ErrorHandler;

public final class SaveErrorCallback implements ErrorHandler {
    public final ChannelLineClickListener parent;

    public SaveErrorCallback(ChannelLineClickListener channelLineClickListener) {
        this.parent = channelLineClickListener;
    }

    @Override
    public final void onError(Throwable th1) {
        ChannelLineClickListener channelLineClickListener = parent;
        Exception exception = (Exception) th1;
        ModalDialog dialog = new DialogFactory().createSettingsNotSavingDialog(channelLineClickListener.adapter.context);
        channelLineClickListener.adapter.settingsProvider.getValue().showDialog("SETTINGS_NOT_SAVING_DIALOG", channelLineClickListener.adapter.getFragmentManager(), dialog);
        channelLineClickListener.adapter.eventTracker.getValue().reportErrorCode("Settings");
    }
}
