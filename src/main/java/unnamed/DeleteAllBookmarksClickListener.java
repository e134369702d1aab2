package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.myvideos.section.WatchHistoryFragment;

/** WatchHistoryFragment's delete-all control: asks the fragment to delete all bookmarks. */
public final class DeleteAllBookmarksClickListener implements View.OnClickListener {
    private final WatchHistoryFragment fragment;

    public DeleteAllBookmarksClickListener(WatchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.deleteAllBookMarks();
    }
}
