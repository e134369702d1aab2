package unnamed;

import android.database.Cursor;

import com.ralrevex.orionandroid.ui.anim.SmoothSlidingController;
import com.ralrevex.orionandroid.ui.epg.list.ListEpgPagerFragment;

/** The loaded channels become the list guide's pages once no slide animation runs. */
public final class CursorSuccessCallback extends SmoothSlidingController.CursorFutureApply {
    private final ListEpgPagerFragment fragment;

    public CursorSuccessCallback(ListEpgPagerFragment fragment, Cursor cursor) {
        super(cursor);
        this.fragment = fragment;
    }

    @Override
    public void smoothUpdate(Cursor cursor) {
        if (fragment.getView() != null) {
            ListEpgPagerFragment.bindChannels(fragment);
        }
    }
}
