package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrevex.orionandroid.ui.home.PhoneHomeFragment;

/** A bookmark changed: the phone home loads its continue watching row again (it is built from the bookmarks). */
public final class BookmarkUpdateReceiver extends BroadcastReceiver {
    private final PhoneHomeFragment fragment;

    public BookmarkUpdateReceiver(PhoneHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PhoneHomeFragment.loadContinueWatching(fragment);
    }
}
