package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrevex.orionandroid.ui.settings.tvsetting.TVSettingsVisibilityView;

/** "ChannelsUpdated": the visibility panel reads the channels again. */
public final class ChannelsUpdatedReceiver extends BroadcastReceiver {
    private final TVSettingsVisibilityView view;

    public ChannelsUpdatedReceiver(TVSettingsVisibilityView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TVSettingsVisibilityView.requestChannels(view);
    }
}
