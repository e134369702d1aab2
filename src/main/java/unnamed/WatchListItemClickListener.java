package unnamed;

import androidx.fragment.app.FragmentActivity;
import android.util.Pair;
import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.myvideos.section.WatchListFragment;
import com.ralrevex.orionandroid.ui.helper.WatchListHelper;

/**
 * A watch list row's action control (tag: real id and title): the title is taken off the watch
 * list, and the list's status receiver shows progress and reloads. Removal as the row action is a
 * guess: the tag and the receiver are all the row shows.
 */
public final class WatchListItemClickListener implements View.OnClickListener {

    private final WatchListFragment fragment;

    public WatchListItemClickListener(WatchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null && view.getTag() instanceof Pair) {
            Pair<?, ?> item = (Pair<?, ?>) view.getTag();
            WatchListHelper.deleteItem(activity, (String) item.first, WatchListFragment.getStatusReceiver(fragment));
        }
    }
}
