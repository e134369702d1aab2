package unnamed;

import android.database.Cursor;
import android.view.View;

import com.ralrevex.orionandroid.ui.activity.DialogActivity;
import com.ralrevex.orionandroid.ui.dialogs.fullscreen.OnFilterItemSelected;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupContainerFragment;

/** A pick in DialogActivity's genre list: broadcast to the media group container as ACTION_GENRE_CHANGED, then the dialog closes. */
public final class GenreListener implements OnFilterItemSelected {

    private final DialogActivity activity;

    public GenreListener(DialogActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public void onFilterItemSelected(Cursor cursor, View view, int position) {
        DialogActivity.sendResultBroadcast(activity, cursor, position, MediaGroupContainerFragment.EXTRA_NEW_GENRE_VALUE,
                MediaGroupContainerFragment.EXTRA_NEW_GENRE_TITLE, MediaGroupContainerFragment.ACTION_GENRE_CHANGED);
    }
}
