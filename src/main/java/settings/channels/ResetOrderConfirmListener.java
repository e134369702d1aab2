package settings.channels;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.channel.ChannelQueries;
import app.theme2.CursorUtils;

/**
 * The reset button of the reset-order dialog: puts every channel back at its channel number and
 * reloads the list. When the screen pauses, the store is asked for the server's default order
 * (useAlternateLoad) instead of being sent this list.
 */
public final class ResetOrderConfirmListener implements View.OnClickListener {
    public final SettingsTvChannelsFragment fragment;

    public ResetOrderConfirmListener(SettingsTvChannelsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            fragment.useAlternateLoad = true;
            fragment.isReady = true;
            fragment.backgroundExecutor.getValue().getMainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    CursorUtils.getDbHelper().execSQL(ChannelQueries.SQL_UPDATE_CHANNEL_NUMBER);
                    fragment.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (fragment.getView() != null) {
                                fragment.loadChannels();
                            }
                        }
                    });
                }
            });
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
