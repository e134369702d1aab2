package settings.channels;

import android.app.Activity;

import app.util.CommonExtensionsKt;

/**
 * Handed the screen when the channel query comes back empty: shows the empty state (the
 * channelEmpty view instead of the list, header and buttons) on the UI thread, if the screen is
 * still attached.
 */
public final class ContentLocatorSqlType implements Runnable {
    public final SettingsTvChannelsFragment fragment;

    public ContentLocatorSqlType(SettingsTvChannelsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        final Activity activity = fragment.getActivity();
        if (CommonExtensionsKt.isActivityAlive(activity)) {
            activity.runOnUiThread(() -> fragment.setContentVisible(true));
        }
    }
}
