package unnamed;

import android.database.Cursor;
import android.view.View;

import com.ralrevex.orionandroid.ui.activity.DialogActivity;
import com.ralrevex.orionandroid.ui.dialogs.fullscreen.OnFilterItemSelected;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupContainerFragment;

/** A pick in DialogActivity's category list: broadcast to the media group container as ACTION_CATEGORY_CHANGED, then the dialog closes. */
public final class CategoryListener implements OnFilterItemSelected {

    private final DialogActivity activity;

    public CategoryListener(DialogActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public void onFilterItemSelected(Cursor cursor, View view, int position) {
        DialogActivity.sendResultBroadcast(activity, cursor, position, MediaGroupContainerFragment.EXTRA_NEW_CATEGORY_VALUE,
                MediaGroupContainerFragment.EXTRA_NEW_CATEGORY_TITLE, MediaGroupContainerFragment.ACTION_CATEGORY_CHANGED);
    }
}
