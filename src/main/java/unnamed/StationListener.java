package unnamed;

import android.database.Cursor;
import android.view.View;

import com.ralrevex.orionandroid.ui.activity.DialogActivity;
import com.ralrevex.orionandroid.ui.dialogs.fullscreen.OnFilterItemSelected;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupContainerFragment;

/** A pick in DialogActivity's station list: broadcast to the media group container as ACTION_STATION_CHANGED, then the dialog closes. */
public final class StationListener implements OnFilterItemSelected {

    private final DialogActivity activity;

    public StationListener(DialogActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public void onFilterItemSelected(Cursor cursor, View view, int position) {
        DialogActivity.sendResultBroadcast(activity, cursor, position, MediaGroupContainerFragment.EXTRA_NEW_STATION_VALUE,
                MediaGroupContainerFragment.EXTRA_NEW_STATION_TITLE, MediaGroupContainerFragment.ACTION_STATION_CHANGED);
    }
}
