package unnamed;

import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.ralrevex.orionandroid.ui.home.PhoneHomeFragment;

/**
 * The phone home's channels have loaded: the progress goes and the continue watching row loads below them (the
 * footer progress shows meanwhile).
 */
public final class ChannelsSuccessListener implements Runnable {
    private final PhoneHomeFragment fragment;

    public ChannelsSuccessListener(PhoneHomeFragment fragment, FragmentActivity activity, ListView listView) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showProgress(View.GONE);
        fragment.showFooterProgress(View.VISIBLE);
        PhoneHomeFragment.loadContinueWatching(fragment);
    }
}
