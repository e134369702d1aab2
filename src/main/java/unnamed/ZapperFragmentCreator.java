package unnamed;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.ui.BaseMenuActivity$ContentFragmentCreator;
import com.ralrevex.orionandroid.ui.tablet.remotecontrol.ZapperFragment;

/** Builds a new ZapperFragment with no arguments. */
public final class ZapperFragmentCreator implements BaseMenuActivity$ContentFragmentCreator {
    @Override
    public Fragment create() {
        return ZapperFragment.newInstance(null);
    }
}
