package settings.channels;

import app.fragment.ops.HostActivity;
import callbacks2.ErrorHandler;

/**
 * Told when the channel list could not be saved to the server: shows the "not saving" dialog while
 * the screen is still attached.
 */
public final class ChannelsLoadCallback implements ErrorHandler<Exception> {
    public final SettingsTvChannelsFragment fragment;
    public final HostActivity activity;

    public ChannelsLoadCallback(SettingsTvChannelsFragment fragment, HostActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onError(Exception cause) {
        if (fragment.isAdded()) {
            fragment.showNotSavingDialog(activity);
        }
    }
}
