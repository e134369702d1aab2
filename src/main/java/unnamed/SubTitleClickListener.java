package unnamed;

import android.app.Activity;
import android.database.Cursor;
import androidx.cursoradapter.widget.CursorAdapter;
import android.view.View;
import android.widget.ListAdapter;

import com.ralrevex.orionandroid.ui.fragment.myvideos.section.ContinueWatchingFragment;
import com.ralrevex.orionandroid.ui.helper.BookMarkHelper;

/** Continue watching's "remove all": every listed bookmark is deleted and the link hides. */
public final class SubTitleClickListener implements View.OnClickListener {

    private final ContinueWatchingFragment fragment;
    private final Activity activity;

    public SubTitleClickListener(ContinueWatchingFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ListAdapter adapter = fragment.getListAdapter();
        Cursor cursor = adapter instanceof CursorAdapter ? ((CursorAdapter) adapter).getCursor() : null;
        if (cursor != null) {
            BookMarkHelper.deleteBookMarks(activity, cursor);
            ContinueWatchingFragment.hideRemoveAllLinkOf(fragment);
        }
    }
}
