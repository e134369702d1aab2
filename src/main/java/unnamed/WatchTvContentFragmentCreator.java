package unnamed;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.ui.BaseMenuActivity$ContentFragmentCreator;
import com.ralrevex.orionandroid.ui.watchtv.WatchTvListingsFragment;

/** The Watch TV channel list as a menu screen's content: a new WatchTvListingsFragment each time. */
public final class WatchTvContentFragmentCreator implements BaseMenuActivity$ContentFragmentCreator {

    @Override
    public Fragment create() {
        return WatchTvListingsFragment.newInstance();
    }
}
