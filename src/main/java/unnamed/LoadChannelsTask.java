package unnamed;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.ralrevex.orionandroid.ui.settings.tvsetting.TVSettingsVisibilityView;
import com.ralrevex.orionandroid.ui.settings.tvsetting.cursors.ChannelCursor;

import java.util.List;

/** Reads all channels off the UI thread, then fills the visibility panel's list. */
public final class LoadChannelsTask extends AsyncTask<Void, Void, List<ContentValues>> {
    private final TVSettingsVisibilityView view;

    public LoadChannelsTask(TVSettingsVisibilityView view) {
        this.view = view;
    }

    @Override
    protected List<ContentValues> doInBackground(Void... params) {
        return ChannelCursor.getChannels(view.getContext());
    }

    @Override
    protected void onPostExecute(List<ContentValues> channels) {
        TVSettingsVisibilityView.setLoading(view, false);
        if (channels == null) {
            return;
        }
        TVSettingsVisibilityView.getAdapter(view).setItems(channels);
    }
}
