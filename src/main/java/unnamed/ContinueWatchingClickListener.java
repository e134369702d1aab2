package unnamed;

import androidx.fragment.app.FragmentActivity;
import android.util.Pair;
import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.myvideos.section.ContinueWatchingFragment;
import com.ralrevex.orionandroid.ui.helper.BookMarkHelper;

/**
 * A continue-watching row's button (tag: real id and bookmark _id): the title's bookmark is deleted;
 * BookMarkHelper's delete broadcast makes the list reload.
 */
public final class ContinueWatchingClickListener implements View.OnClickListener {

    private final ContinueWatchingFragment fragment;

    public ContinueWatchingClickListener(ContinueWatchingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null && view.getTag() instanceof Pair) {
            BookMarkHelper.deleteBookMark(activity, (String) ((Pair<?, ?>) view.getTag()).first);
        }
    }
}
