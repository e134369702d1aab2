package unnamed;

import android.content.ContentValues;

import com.ralrevex.orionandroid.ui.settings.tvsetting.TVSettingsSortView;
import com.ralrevex.orionandroid.ui.settings.tvsetting.cursors.ChannelCursor;

import java.util.List;

/** Reads the channels in their stored order and shows them in the order panel on the UI thread. */
public final class RefreshChannelsRunnable implements Runnable {
    private final TVSettingsSortView view;

    public RefreshChannelsRunnable(TVSettingsSortView view) {
        this.view = view;
    }

    @Override
    public void run() {
        final List<ContentValues> channels = ChannelCursor.getChannels(view.getContext());
        view.post(new Runnable() {
            @Override
            public void run() {
                ChannelsLoadTask.show(view, channels);
            }
        });
    }
}
