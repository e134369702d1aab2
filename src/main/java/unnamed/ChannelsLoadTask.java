package unnamed;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.ralrevex.orionandroid.ui.settings.tvsetting.TVSettingsSortView;
import com.ralrevex.orionandroid.ui.settings.tvsetting.cursors.ChannelCursor;

import java.util.ArrayList;
import java.util.List;

/** Reads the channels in their stored order off the UI thread, then fills the order panel's list. */
public final class ChannelsLoadTask extends AsyncTask<Void, Void, List<ContentValues>> {
    private final TVSettingsSortView view;

    public ChannelsLoadTask(TVSettingsSortView view) {
        this.view = view;
    }

    @Override
    protected List<ContentValues> doInBackground(Void... params) {
        return ChannelCursor.getChannels(view.getContext());
    }

    @Override
    protected void onPostExecute(List<ContentValues> channels) {
        show(view, channels);
    }

    // The panel's channel list and its adapter share the rows, so a drop moves the rows shown.
    static void show(TVSettingsSortView view, List<ContentValues> channels) {
        TVSettingsSortView.setProgressVisible(view, false);
        if (channels != null) {
            TVSettingsSortView.getAdapter(view).setItems(TVSettingsSortView.setChannels(view, new ArrayList<>(channels)));
        }
    }
}
