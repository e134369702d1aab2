package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.myvideos.section.WatchListFragment;
import com.ralrevex.orionandroid.ui.fragment.myvideos.section.WatchListPlaylistStatusReceiver;
import com.ralrevex.orionandroid.ui.helper.WatchListHelper;

/**
 * The watch list's subtitle control: the "later" list is deleted as a whole (no item id), and
 * WatchListPlaylistStatusReceiver then creates it again empty and the list reloads. Clearing as the
 * control's work is a guess from that receiver; no confirmation text exists for it.
 */
public final class WatchListPlaylistClickListener implements View.OnClickListener {

    public final WatchListFragment fragment;
    public final Activity activity;

    public WatchListPlaylistClickListener(WatchListFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WatchListHelper.deleteItem(activity, null, new WatchListPlaylistStatusReceiver(new WatchListPlaylistHolder(this), new Handler()));
    }
}
