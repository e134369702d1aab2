package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.myvideos.section.WatchHistoryFragment;

/** The watch history's delete-all control: deletes every bookmark of the history. */
public final class DeleteAllBookmarksClickListener implements View.OnClickListener {
    private final WatchHistoryFragment fragment;

    public DeleteAllBookmarksClickListener(WatchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.deleteAllBookMarks();
    }
}
